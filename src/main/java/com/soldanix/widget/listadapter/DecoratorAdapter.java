package com.soldanix.widget.listadapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Wraps a ListAdapter and lets a toggle in each row slide the row's expandable part open or closed.
 */
public abstract class DecoratorAdapter implements ListAdapter {

	/** Told when a row's toggle opens (onItemClick) or closes (onItemLongClick) its expandable part. */
	public interface ItemActionListener {
		void onItemClick(View itemView, int position);

		void onItemLongClick(View itemView, int position);
	}

	private final ListAdapter wrapped;
	private int duration = 330;
	private ItemActionListener itemActionListener;
	// the row whose expandable part is open, or -1
	private int openPosition = -1;
	private View openView;

	public DecoratorAdapter(ListAdapter wrapped) {
		this.wrapped = wrapped;
	}

	/** The view in a row that opens and closes it. */
	protected abstract View getToggleView(View row);

	/** The part of a row that opens and closes. */
	protected abstract View getExpandableView(View row);

	/** Length of the open and close slide in milliseconds. */
	public void setDuration(int ms) {
		duration = ms;
	}

	public void setItemActionListener(ItemActionListener listener) {
		itemActionListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = wrapped.getView(position, convertView, parent);
		View toggle = getToggleView(row);
		View expandable = getExpandableView(row);
		if (toggle == null || expandable == null) {
			return row;
		}
		// a recycled row may have been the open one
		if (openView == expandable && openPosition != position) {
			openView = null;
		}
		ViewGroup.LayoutParams lp = expandable.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		expandable.setLayoutParams(lp);
		if (position == openPosition) {
			expandable.setVisibility(View.VISIBLE);
			openView = expandable;
		} else {
			expandable.setVisibility(View.GONE);
		}
		toggle.setOnClickListener(new ToggleClickListener(row, expandable, position));
		return row;
	}

	private void open(View row, View expandable, int position) {
		if (openView != null) {
			slide(openView, false);
		}
		openPosition = position;
		openView = expandable;
		slide(expandable, true);
		if (itemActionListener != null) {
			itemActionListener.onItemClick(row, position);
		}
	}

	private void close(View row, View expandable, int position) {
		openPosition = -1;
		openView = null;
		slide(expandable, false);
		if (itemActionListener != null) {
			itemActionListener.onItemLongClick(row, position);
		}
	}

	/** Grows the view from 0 to its full height, or shrinks it to 0 and hides it. */
	private void slide(final View view, final boolean open) {
		View parent = (View) view.getParent();
		int width = parent != null ? parent.getWidth() : 0;
		view.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int full = view.getMeasuredHeight();
		ValueAnimator animator = open ? ValueAnimator.ofInt(0, full) : ValueAnimator.ofInt(view.getHeight(), 0);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
				view.requestLayout();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				view.setVisibility(open ? View.VISIBLE : View.GONE);
				view.requestLayout();
			}
		});
		if (open) {
			view.getLayoutParams().height = 0;
			view.setVisibility(View.VISIBLE);
		}
		animator.start();
	}

	/** Opens the row, or closes it if it is the open one. */
	private class ToggleClickListener implements View.OnClickListener {
		private final View row;
		private final View expandable;
		private final int position;

		ToggleClickListener(View row, View expandable, int position) {
			this.row = row;
			this.expandable = expandable;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (position == openPosition) {
				close(row, expandable, position);
			} else {
				open(row, expandable, position);
			}
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return wrapped.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		wrapped.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrapped.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return wrapped.isEmpty();
	}
}
