/*
 * Shows one page-by-page ranking in an XListView. onCreate finds the views, attaches
 * ScripRankListener and calls loadRank. loadRank builds the request URL from the current page and
 * passes it to the loading helper, together with a ScripRankLoadCallback bound to this activity.
 * RankAdapter draws each entry of rankList, and each time the list asks for its count it shows or
 * hides the empty-state text.
 */
package com.soldanix.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cf8.live.R;
import com.soldanix.simulatetrade.application.ApiUrls;
import com.soldanix.simulatetrade.application.BaseActivity;
import com.soldanix.simulatetrade.util.ImageLoader;
import com.soldanix.simulatetrade.util.ImageOptions;
import com.soldanix.widget.XListView;

import java.util.ArrayList;

public class LiveScripRankActivity extends BaseActivity {

	View loadingView;
	XListView listView;
	RankAdapter adapter;
	private TextView emptyView;
	/**
	 * Each entry is one split server row. getView reads indexes 2, 3, 4 and 7, so every array
	 * needs at least eight items.
	 */
	ArrayList<String[]> rankList = new ArrayList<String[]>();
	/**
	 * The 1-based page number that loadRank puts into the request URL.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_scrip_rank);
		setHeadTitle("\u4eca\u65e5\u7eb8\u6761\u699c");
		listView = (XListView) findViewById(R.id.xlv);
		emptyView=(TextView)findViewById(R.id.kc);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		adapter = new RankAdapter();
		loadingView = findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		listView.setXListViewListener(new ScripRankListener(this));
		// The request goes out before setAdapter, and setAdapter asks getCount right away. That is
		// safe only because emptyView was already looked up above.
		loadRank();
		listView.setAdapter(adapter);
	}

	private class RankViewHolder {
		TextView rankView, nameView, statusView, scoreView;
		ImageView avatarView;

		public RankViewHolder(View v) {
			rankView = (TextView) v.findViewById(R.id.paiming);
			nameView = (TextView) v.findViewById(R.id.mc2);
			statusView = (TextView) v.findViewById(R.id.zt);
			scoreView = (TextView) v.findViewById(R.id.zc);
			avatarView = (ImageView) v.findViewById(R.id.tx);
		}
	}

	class RankAdapter extends BaseAdapter {
		RankViewHolder holder = null;

		private RankAdapter() {}

		@Override
		public int getCount() {
			// The list calls getCount again after data changes, so the empty text tracks the row
			// count: it is visible at zero rows and gone otherwise.
			if(rankList.size()==0){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
			return rankList.size();
		}

		@Override
		public Object getItem(int position) {
			return rankList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String[] data = rankList.get(position);
			// Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(LiveScripRankActivity.this)
						.inflate(R.layout.item_live_zhichi_rank, null);
				holder = new RankViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (RankViewHolder) convertView.getTag();
			}
			holder.nameView.setText(data[2]);
			holder.statusView.setText(data[4]);
			holder.scoreView.setText(data[7]);
			ImageLoader.getInstance().displayImage(data[3],holder.avatarView, ImageOptions.getDefaultOptions());
			// The first three positions clear the text and show a medal image. Any later position
			// shows position + 1, so position 5 shows "6", and it drops the background so a
			// recycled medal row loses its image.
			switch (position) {
			case 0:
				holder.rankView.setText("");
				holder.rankView.setBackgroundResource(R.drawable.ic_rank_1);
				break;
			case 1:
				holder.rankView.setText("");
				holder.rankView.setBackgroundResource(R.drawable.ic_rank_2);
				break;
			case 2:
				holder.rankView.setText("");
				holder.rankView.setBackgroundResource(R.drawable.ic_rank_3);
				break;

			default:
				holder.rankView.setText("" + (position + 1));
				holder.rankView.setBackgroundResource(0);
				break;
			}
			return convertView;
		}
	}

	final void loadRank() {
		// The format arguments are the constant 4, the current page and 20.
		String url = String.format(ApiUrls.LIVE_0301_URL, 4, page, 20);
		getLoadingHelper().request(url, new ScripRankLoadCallback(this));
	}

}
