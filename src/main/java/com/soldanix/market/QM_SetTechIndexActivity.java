/*
 * Lists technical indicators in an expandable list with two groups, main-chart and sub-chart, both
 * expanded at start. Each child row shows an indicator key and its caption, taken from parallel
 * arrays in IndexListAdapter. Tapping a row's line layout opens QM_SetTechHelpActivity, and
 * tapping its button opens QM_SetTechIndexValuesActivity. Each is given the key as the 'indexname'
 * extra. The adapter's viewHolder field holds the most recently bound row's holder, and both click
 * listeners check view ids against it.
 */
package com.soldanix.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cf8.live.R;
import com.umeng.analytics.MobclickAgent;

public class QM_SetTechIndexActivity extends Activity {
	private ExpandableListView listView;
	private ExpandableListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qm_settechindexlist);
		listView = (ExpandableListView) findViewById(R.id.elv_techindex);
		adapter = new IndexListAdapter();
		listView.setAdapter(adapter);
		// Groups can be expanded only after the adapter is set, and 0 and 1 are the only group
		// indexes.
		listView.expandGroup(0);
		listView.expandGroup(1);

		this.findViewById(R.id.tvTitle).setOnClickListener(
				new TechIndexCloseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public class IndexListAdapter extends BaseExpandableListAdapter {

		public String[] groupNames = new String[] { "主图指标", "副图指标" };
		/**
		 * childKeys and childTitles must keep the same shape, because the title at [g][c] is the
		 * caption of the key at [g][c]. The keys are the names sent to the help and params pages.
		 */
		public String[][] childKeys = new String[][] { { "EXPMA", "BOLL" },
				{ "MACD", "KDJ", "RSI", "WR", "ROC", "BIAS", "CCI", "DMA",
						"TRIX", "BRAR", "VR", "PSY", "MTM", "CR", "DKX", "EMV",
						"MFI", "WVAD" } };
		public String[][] childTitles = new String[][] { { "指数平均数", "布林指数" },
				{ "指数平滑异同平均线", "随机指标", "相对强弱指标", "威廉指标", "变动速率", "乖离率", "顺势指标",
						"平行线差指标", "三重指数平滑平均线", "人气意愿指标", "成交量变异率", "心理线指标", "动量指标",
						"能量指标", "多空线", "简易波动指标", "资金流量指标", "威廉变异离散量" } };

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childKeys[groupPosition][childPosition];
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return childKeys[groupPosition].length;
		}

		/**
		 * Walks up the parent chain until a view carries a tag and returns that tag as a
		 * ChildViewHolder, so a click on an inner view can reach its row's holder.
		 */
		public ChildViewHolder holderOf(View v) {
			if (v.getTag() == null) {
				return holderOf((View) v.getParent());
			}
			return (ChildViewHolder) v.getTag();
		}

		/**
		 * This is the holder of the most recently bound child row, not necessarily the clicked
		 * row; the listeners read only view ids from it.
		 */
		private ChildViewHolder viewHolder;

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				viewHolder = new ChildViewHolder();
				convertView = LayoutInflater.from(QM_SetTechIndexActivity.this)
						.inflate(R.layout.qm_settechindexlist_child, null);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.tv_indexname);
				viewHolder.captionView = (TextView) convertView
						.findViewById(R.id.tv_indexname_caption);
				viewHolder.setParamsButton = (Button) convertView
						.findViewById(R.id.btnSetParams);
				viewHolder.lineLayout = (LinearLayout) convertView
						.findViewById(R.id.tv_line);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ChildViewHolder) convertView.getTag();
			}

			// New listeners are set on every bind, so a recycled row's button and line open the
			// indicator the row now shows.
			viewHolder.position = childPosition;
			viewHolder.nameView.setText(childKeys[groupPosition][childPosition]);
			viewHolder.captionView
					.setText(childTitles[groupPosition][childPosition]);
			viewHolder.setParamsButton.setOnClickListener(new OpenParamsListener(
					groupPosition, childPosition));
			viewHolder.lineLayout.setOnClickListener(new OpenHelpListener(
					groupPosition, childPosition));

			return convertView;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupNames[groupPosition];
		}

		@Override
		public int getGroupCount() {
			return groupNames.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A new group view is inflated on every call, and convertView is not reused.
			View view = LayoutInflater.from(QM_SetTechIndexActivity.this)
					.inflate(R.layout.qm_settechindexlist_group, null);
			TextView tvGroupName = (TextView) view
					.findViewById(R.id.tvGroupName);
			String s = groupNames[groupPosition];
			tvGroupName.setText(s);
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		public class ChildViewHolder {
			int position;
			TextView nameView;
			TextView captionView;
			Button setParamsButton;
			LinearLayout lineLayout;
		}

		class OpenHelpListener implements View.OnClickListener { // 进入帮助页面
			private int groupIndex, childIndex;

			OpenHelpListener(int groupPosition, int childPosition) {
				groupIndex = groupPosition;
				childIndex = childPosition;
			}

			@Override
			public void onClick(View v) {
				// Every row uses the same child layout and so the same ids, so this check holds
				// for any row's line layout, whichever row viewHolder points to.
				if (v.getId() == viewHolder.lineLayout.getId()) {
					Intent intent = new Intent(QM_SetTechIndexActivity.this,
							QM_SetTechHelpActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("indexname",
							childKeys[groupIndex][childIndex]);
					intent.putExtras(bundle);
					// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of
					// the target in the task instead of stacking another copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		}

		class OpenParamsListener implements View.OnClickListener { // 进入设置页面
			private int groupIndex, childIndex;

			OpenParamsListener(int groupPosition, int childPosition) {
				groupIndex = groupPosition;
				childIndex = childPosition;
			}

			@Override
			public void onClick(View v) {
				// This is the same id check as in the help listener, made against the params
				// button.
				if (v.getId() == viewHolder.setParamsButton.getId()) {
					Intent intent = new Intent(QM_SetTechIndexActivity.this,
							QM_SetTechIndexValuesActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("indexname",
							childKeys[groupIndex][childIndex]);
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		}

	}

}
