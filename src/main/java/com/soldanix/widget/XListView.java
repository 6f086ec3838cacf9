package com.soldanix.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.cf8.live.R;

/**
 * A ListView with a pull-down refresh header and a pull-up (or tap) load-more footer.
 */
public class XListView extends ListView {

	/** Told when the user (or the code) asks for a refresh or for the next page. */
	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	// a finger move of 1.8 px pulls the header or footer by 1 px
	private static final float OFFSET_RATIO = 1.8f;
	// dp the footer must be pulled up by before a release loads more
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private XListViewListener listener;
	private final Scroller scroller;
	private int scrollBack;
	private float lastY = -1;

	private final View headerView;
	private final int fullHeaderHeight;
	private final View headerContent;
	private final ImageView headerArrow;
	private final View headerProgress;
	private final TextView headerHint;
	private final TextView headerTime;
	private int headerState = STATE_NORMAL;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing;

	private final View footerView;
	private final View footerContent;
	private final View footerProgress;
	private final TextView footerHint;
	private boolean footerAdded;
	private boolean enablePullLoad;
	private boolean pullLoading;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		headerView = inflater.inflate(R.layout.xlistview_header, null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headerContent = headerView.findViewById(R.id.header_content);
		fullHeaderHeight = headerContent.getLayoutParams().height;
		setHeaderVisibleHeight(0);
		headerArrow = (ImageView) headerView.findViewById(R.id.header_arrow);
		headerProgress = headerView.findViewById(R.id.header_progressbar);
		headerHint = (TextView) headerView.findViewById(R.id.header_hint_text);
		headerTime = (TextView) headerView.findViewById(R.id.header_hint_time);
		addHeaderView(headerView, null, false);

		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerProgress = footerView.findViewById(R.id.footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.footer_hint_text);
		footerContent = (View) footerHint.getParent();
		// the footer shows only after setPullLoadEnable(true)
		footerContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes in once, after any footer the caller added before, so it stays last
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enable) {
			footerContent.setVisibility(View.GONE);
			footerView.setOnClickListener(null);
		} else {
			pullLoading = false;
			footerContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			footerView.setOnClickListener(new FooterClickListener());
		}
	}

	public boolean isPullLoadEnable() {
		return enablePullLoad;
	}

	/** True from a load-more's start until stopLoadMore(). */
	public boolean isLoadingMore() {
		return pullLoading;
	}

	/** Shows the refreshing header and asks the listener for a refresh. */
	public void startRefresh() {
		pullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (enablePullRefresh) {
			setHeaderVisibleHeight(headerHeight());
		}
		if (listener != null) {
			listener.onRefresh();
		}
	}

	/** Shows the loading footer and asks the listener for the next page. */
	public void startLoadMore() {
		pullLoading = true;
		setFooterState(STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			headerTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (headerVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (getLastVisiblePosition() == getCount() - 1 && (footerBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		default:
			// released: a header or footer pulled far enough starts its load, then slides back
			lastY = -1;
			if (headerVisibleHeight() > 0) {
				if (enablePullRefresh && !pullRefreshing && headerVisibleHeight() > headerHeight()) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (footerBottomMargin() > 0) {
				if (enablePullLoad && !pullLoading && footerBottomMargin() > dp(PULL_LOAD_MORE_DELTA)) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				setHeaderVisibleHeight(scroller.getCurrY());
			} else {
				setFooterBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + headerVisibleHeight());
		if (enablePullRefresh && !pullRefreshing) {
			setHeaderState(headerVisibleHeight() > headerHeight() ? STATE_READY : STATE_NORMAL);
		}
		// keeps the list at its top while the header grows
		setSelection(0);
	}

	/** Scrolls the header back: away, or to its full height while refreshing. */
	private void resetHeaderHeight() {
		int height = headerVisibleHeight();
		if (height == 0 || (pullRefreshing && height <= headerHeight())) {
			return;
		}
		int finalHeight = pullRefreshing ? headerHeight() : 0;
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int margin = footerBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			setFooterState(margin > dp(PULL_LOAD_MORE_DELTA) ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(margin);
	}

	private void resetFooterHeight() {
		int margin = footerBottomMargin();
		if (margin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	/** The header's full height, the fixed height xlistview_header gives its content. */
	private int headerHeight() {
		return fullHeaderHeight;
	}

	private int headerVisibleHeight() {
		return headerContent.getLayoutParams().height;
	}

	/** Sizes the header's content; a list row of height 0 would otherwise be measured unbounded. */
	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		if (state == headerState) {
			return;
		}
		headerArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		// the arrow points up once a release would refresh
		headerArrow.setRotation(state == STATE_READY ? 180 : 0);
		if (state == STATE_READY) {
			headerHint.setText(R.string.xlistview_header_hint_ready);
		} else if (state == STATE_LOADING) {
			headerHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			headerHint.setText(R.string.xlistview_header_hint_normal);
		}
		headerState = state;
	}

	private int footerBottomMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = Math.max(margin, 0);
		footerContent.setLayoutParams(lp);
	}

	private void setFooterState(int state) {
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		footerHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		footerHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A tap on the footer loads the next page too. */
	private class FooterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!pullLoading) {
				startLoadMore();
			}
		}
	}
}
