/*
 * Stock search screen. Typed keys are matched against a code table into a shared results list, and
 * a parallel selectedFlags list marks which results are already in the custom stock store. One
 * adapter serves both the result list and the history list, so whichever list is visible shows the
 * same data. Recent picks are kept in the private preferences file "searchnotes" as numbered
 * name/code/status slots plus a count key, and are reloaded newest first when the input is empty.
 * setSearchInput must be called before onCreate, which builds the keyboard popup and text watcher
 * on that field.
 */
package com.soldanix.simulatetrade;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cf8.live.R;
import com.b.c.stock.CodeTable;
import com.b.c.stock.CustomStockStore;
import com.b.c.stock.model.StockQuote;
import com.b.c.stock.model.TextInfo;
import com.soldanix.code.check.SearchKeyChecker;
import com.soldanix.ui.KeyboardPopup;
import com.soldanix.other.CustomStockManager;
import com.soldanix.data.StartupHelper;
import com.soldanix.simulatetrade.application.BaseFragment;
import com.soldanix.simulatetrade.application.BaseFragmentActivity;
import com.soldanix.simulatetrade.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

public class SearchStockFragment extends BaseFragment {

	EditText searchInput;
	/**
	 * results and selectedFlags are index-aligned: flag i is 1 when result i's id is in the custom
	 * stock store. Every change to results must be followed by refreshSelectedFlags or by clearing
	 * both lists.
	 */
	CopyOnWriteArrayList<TextInfo> results = new CopyOnWriteArrayList<TextInfo>();
	CopyOnWriteArrayList<Byte> selectedFlags = new CopyOnWriteArrayList<Byte>();
	ListView resultList, highFreqList;
	ResultAdapter resultAdapter = new ResultAdapter();

	private View rootView;
	private KeyboardPopup searchHelper;
	private TextView highFreqHeader;
	private View clearFooter;

	private AdapterView.OnItemClickListener itemClickListener = new StockItemClickListener(
			this);

	private CustomStockManager tradeHelper;
	private View searchLayout, deleteNotes;
	/**
	 * Holder of the row most recently bound by getView. The click listeners compare the clicked
	 * view against its button ids, then replace it with the holder found from the clicked view.
	 */
	private ViewHolder currentHolder;

	public SearchStockFragment setSearchInput(EditText searchInput) {
		this.searchInput = searchInput;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once in onCreate; on a later call it is detached from its previous
		// parent so the container can attach it again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartupHelper.initialize(getActivity());

		rootView = inflateView(R.layout.fragment_search_stock);
		searchLayout = rootView.findViewById(R.id.search_lin);
		deleteNotes = rootView.findViewById(R.id.search_delnotes);
		resultList = (ListView) rootView.findViewById(R.id.lvStockList);
		highFreqList = (ListView) rootView.findViewById(R.id.lvStockList2);
		resultAdapter = new ResultAdapter();
		// searchInput is used here, so it must already have been set through setSearchInput.
		searchHelper = new KeyboardPopup(getActivity(), searchInput);
		searchHelper.setCallback(new SearchStockRefreshListener(this));

		CodeTable.getInstance().setContext(getActivity());
		bindListeners();
		initHistoryViews();
		resultList.setAdapter(resultAdapter);
		// Both lists share one adapter over results, so only the list currently made visible
		// matters.
		highFreqList.setAdapter(resultAdapter);
		loadHistory();

	}

	private void bindListeners() {
		resultList.setOnItemClickListener(itemClickListener);
		highFreqList.setOnItemClickListener(itemClickListener);

		tradeHelper = new CustomStockManager(getActivity(),
				((BaseFragmentActivity) getActivity()).getLoadingHelper());
		tradeHelper.setListener(new TradeResultListener(this));

		searchInput.addTextChangedListener(new SearchInputWatcher(this));
	}

	public void resumeSearch() {
		if (!searchHelper.isShowing())
			searchHelper.switchKeyboard();
	}

	final void refreshList() {
		if (results != null) {
			// The adapter is detached while both lists are cleared and reattached afterwards. When
			// results is null, getCount already reports zero, so only the flags are cleared.
			resultList.setAdapter(null);
			results.clear();
			selectedFlags.clear();
			resultList.setAdapter(resultAdapter);
			resultAdapter.notifyDataSetChanged();
		} else {
			if (selectedFlags != null) {
				resultList.setAdapter(null);
				selectedFlags.clear();
				resultList.setAdapter(resultAdapter);
			}
			resultAdapter.notifyDataSetChanged();
		}
	}

	boolean searchStock(String key) {
		boolean found = false;
		// Keys longer than six characters are rejected. Key kinds are tried in the order code,
		// pinyin, name, so a key passing several checks is searched as the first one. A key
		// passing none returns false without touching the list.
		if (key.length() == 0 || key.length() > 6)
			return found;

		int type;
		if (SearchKeyChecker.isCodeKey(key))
			type = 0;
		else if (SearchKeyChecker.isPinyinKey(key))
			type = 1;
		else if (SearchKeyChecker.isNameKey(key))
			type = 2;
		else
			return found;

		resultList.setAdapter(null);
		// results is replaced by the code table's list, which may be null; in that case the
		// adapter reports zero rows and false is returned so the caller clears the list.
		results = CodeTable.getInstance().searchResults(key, type);

		if (results == null) {
			resultList.setAdapter(resultAdapter);
		} else {
			// Flags must be rebuilt before reattaching, because getView reads selectedFlags at the
			// same positions as results.
			refreshSelectedFlags();
			resultList.setAdapter(resultAdapter);
			resultAdapter.notifyDataSetChanged();
			found = true;
		}

		return found;
	}

	private void initHistoryViews() {
		highFreqHeader = new TextView(getActivity());
		// The header row is 30 dp tall. Because of this header, the history list's click positions
		// are one higher than results indices, which StockItemClickListener corrects for.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(getActivity(),
						30.0F), Gravity.CENTER_VERTICAL);

		highFreqHeader.setText("最近搜索记录");
		highFreqHeader.setPadding(15, 10, 0, 0);
		highFreqHeader.setLayoutParams(layoutParams);
		// The background comes from the theme's col_backgroundColor attribute, or transparent if
		// unset; the TypedArray is recycled after reading.
		TypedArray a = this.getActivity().obtainStyledAttributes(
				new int[] { R.attr.col_backgroundColor });
		highFreqHeader.setBackgroundColor(a.getColor(0, Color.TRANSPARENT));
		a.recycle();
		highFreqHeader.setTextSize(13);

		clearFooter = LayoutInflater.from(getActivity()).inflate(
				R.layout.footer_clear_search, null);
		clearFooter.findViewById(R.id.clear).setOnClickListener(
				new ClearHistoryListener(this));

		highFreqList.addFooterView(clearFooter);
		highFreqList.addHeaderView(highFreqHeader);
		highFreqList.setVisibility(View.GONE);

	}

	/**
	 * Appends a picked stock to search history unless a slot already holds the same name; code,
	 * name and status are stored per slot. count holds the highest used slot index and is absent
	 * when there is no history. Example: with count 2, a new entry goes to slot 3 and count
	 * becomes 3.
	 */
	void saveHistory(String name, int id, byte value) {
		SharedPreferences sp = getActivity().getSharedPreferences("searchnotes",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		int index = sp.getInt("count", -1);
		if (index != -1) {
			// The duplicate check is by name only, so an existing entry's stored code and status
			// are never updated.
			for (int i = 0; i <= index; i++)
				if (name.equals(sp.getString("name" + i, null)))
					return;
		}

		// When full (count 9), slot i takes slot i+1, the data in slot 0 is dropped, the new entry
		// goes to slot 9, and count stays 9. Reads come from sp, which pending editor writes do
		// not change before commit.
		if (index == 9)
			for (int i = 0; i <= index; i++) {
				if (i == index) {
					editor.putInt("code" + i, id);
					editor.putString("name" + i, name);
					editor.putInt("status" + i, value);
				} else {
					editor.putInt("code" + i, sp.getInt("code" + (i + 1), 0));
					editor.putString("name" + i,
							sp.getString("name" + (i + 1), null));
					editor.putInt("status" + i,
							sp.getInt("status" + (i + 1), 0));
				}
			}
		else {
			index = (index != -1) ? index + 1 : 0;
			editor.putInt("code" + index, id);
			editor.putString("name" + index, name);
			editor.putInt("count", index);
			editor.putInt("status" + index, value);
		}
		// commit writes synchronously, and all queued edits land together.
		editor.commit();
	}

	/**
	 * Removes every numbered slot up to count, then count itself. It then empties results and
	 * flags and shows the empty result list in place of the history list.
	 */
	final void clearHistory() {
		SharedPreferences sp = getActivity().getSharedPreferences("searchnotes",
				Activity.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();
		int max = sp.getInt("count", -1);
		if (max != -1) {
			for (int i = 0; i <= max; i++) {
				editor.remove("name" + i);
				editor.remove("code" + i);
				editor.remove("status" + i);
			}
			editor.remove("count");
			editor.commit();
		}
		resultList.setVisibility(View.VISIBLE);
		highFreqList.setVisibility(View.GONE);
		if (results == null)
			results = new CopyOnWriteArrayList<TextInfo>();
		results.clear();
		if (selectedFlags == null)
			selectedFlags = new CopyOnWriteArrayList<Byte>();
		selectedFlags.clear();
		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds results from the history slots in reverse, so the newest entry becomes row 0.
	 * Returns false and leaves results untouched when no count is stored. Only id and title are
	 * filled in, and the flags are recomputed from the custom store rather than from the saved
	 * status.
	 */
	final boolean loadHistory() {
		boolean hasHistory = false;
		SharedPreferences sp = getActivity().getSharedPreferences("searchnotes",
				Activity.MODE_PRIVATE);
		int max = sp.getInt("count", -1);
		if (max != -1) {
			hasHistory = true;
			if (results == null)
				results = new CopyOnWriteArrayList<TextInfo>();
			results.clear();
			if (selectedFlags == null)
				selectedFlags = new CopyOnWriteArrayList<Byte>();
			selectedFlags.clear();
			for (int i = max; i >= 0; i--) {
				TextInfo info = new TextInfo();
				info.id = sp.getInt("code" + i, 0);
				info.title = sp.getString("name" + i, null);
				results.add(info);
			}
			refreshSelectedFlags();

			if (results.size() > 0) {
				resultList.setVisibility(View.GONE);
				highFreqList.setVisibility(View.VISIBLE);
			}
		}
		return hasHistory;
	}

	/**
	 * Rebuilds selectedFlags to the size of results by scanning the custom store keys once per
	 * result. Example: result ids [1600000, 2000001] with keys [2000001] give flags [0, 1].
	 */
	private void refreshSelectedFlags() {
		boolean selected;

		int resultSize = results.size();
		selectedFlags.clear();

		int[] selectedIds = CustomStockStore.getInstance().getKeys();
		int selectedSize = (selectedIds == null) ? 0 : selectedIds.length;
		if (selectedSize == 0)
			for (int i = 0; i < resultSize; i++) {
				selectedFlags.add((byte) 0);
			}
		else {
			for (int i = 0; i < resultSize; i++) {
				selected = false;
				for (int j = 0; j < selectedSize; j++)
					if (results.get(i).id == selectedIds[j]) {
						selected = true;
						break;
					}
				selectedFlags.add(selected ? (byte) 1 : (byte) 0);
			}
		}
	}

	class ResultAdapter extends BaseAdapter {
		private ResultAdapter() {
		}

		@Override
		public int getCount() {
			return results == null ? 0 : results.size();
		}

		@Override
		public Object getItem(int position) {
			return results == null ? null : results.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled; the holder is stored as the row view's tag so findHolder can
			// recover it from a clicked child view.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.keywizard_item, null);
				currentHolder = new ViewHolder();
				convertView.setTag(currentHolder);
				currentHolder.codeView = (TextView) convertView
						.findViewById(R.id.tvCode);
				currentHolder.nameView = (TextView) convertView
						.findViewById(R.id.tvName);
				currentHolder.selectButton = (ImageView) convertView
						.findViewById(R.id.btnSelect);
				currentHolder.cancelButton = (ImageView) convertView
						.findViewById(R.id.btnCancelSelect);
				convertView.setTag(currentHolder);
			} else {
				currentHolder = (ViewHolder) convertView.getTag();
				currentHolder.position = position;
			}

			currentHolder.position = position;
			// New listeners are attached on every bind; they take the row position from the holder
			// found at click time, not from this bind.
			currentHolder.selectButton
					.setOnClickListener(new SelectClickListener());

			currentHolder.cancelButton
					.setOnClickListener(new CancelClickListener());

			TextInfo text = results.get(position);
			// An id packs a market and a code: id / 1000000 is the market and the remainder is the
			// code, shown zero-padded to six digits. For example, id 1000001 shows as "000001".
			currentHolder.codeView.setText(String.format("%06d",
					text.id % 1000000));
			currentHolder.nameView.setText(text.title.trim());
			// A selected row shows only the cancel button, and an unselected row shows only the
			// select button.
			if (selectedFlags.get(position) == 1) {
				currentHolder.selectButton.setVisibility(View.GONE);
				currentHolder.cancelButton.setVisibility(View.VISIBLE);
			} else {
				currentHolder.selectButton.setVisibility(View.VISIBLE);
				currentHolder.cancelButton.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	private final class ViewHolder {
		TextView codeView;
		TextView nameView;
		ImageView selectButton;
		ImageView cancelButton;
		int position;
	}

	/**
	 * Adds the clicked row's stock to the custom set, marks the row selected and syncs.
	 */
	private class SelectClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The id check passes for the select button of any row, since all rows share the same
			// layout ids; the actual row comes from findHolder.
			if (v.getId() == currentHolder.selectButton.getId()) {
				currentHolder = findHolder(v);
				StockQuote quote = new StockQuote();
				String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date());
				// The quote keeps the full packed id as its code, and the market is id / 1000000
				// (e.g. id 1600000 gives market 1). The time is the current local time as
				// yyyy-MM-dd HH:mm:ss.
				quote.code = results.get(currentHolder.position).id;
				quote.name = results.get(currentHolder.position).title;
				quote.market = results.get(currentHolder.position).id
						/ 1000000;
				quote.time = timeStr;

				// The flag update, redraw and sync happen only when addStock reports success.
				if (CustomStockManager.addStock(getActivity(), quote)) {
					selectedFlags.set(currentHolder.position, (byte) 1);
					resultAdapter.notifyDataSetChanged();

					tradeHelper.syncToServer();
				}
			}
		}
	}

	/**
	 * Walks up the parent chain until it finds a view with a tag. The row's root view carries the
	 * ViewHolder, so a button inside the row resolves to that row's holder.
	 */
	public ViewHolder findHolder(View v) {
		Object tag = v.getTag();
		if (tag == null) {
			return findHolder((View) v.getParent());
		} else {
			return (ViewHolder) tag;
		}

	}

	/**
	 * Clears the clicked row's flag, removes its stock from the custom store, redraws and syncs.
	 * Unlike adding, no result of the removal is checked before syncing.
	 */
	private class CancelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == currentHolder.cancelButton.getId()) {
				currentHolder = findHolder(v);
				selectedFlags.set(currentHolder.position, (byte) 0);

				// 更新列表
				int deleteStockId = results.get(currentHolder.position).id;
				String deleteStockName = results.get(currentHolder.position).title;

				CustomStockStore.getInstance().remove(deleteStockId);

				resultAdapter.notifyDataSetChanged();

				tradeHelper.syncToServer();
			}
		}

	}
}
