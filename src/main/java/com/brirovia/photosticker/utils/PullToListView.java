/*
 * ListView whose header row at position 0 is dragged down to ask for a refresh. Scroll and touch
 * callbacks move headerState through TAP_TO_REFRESH, PULL_TO_REFRESH, RELEASE_TO_REFRESH and
 * REFRESHING by comparing the header's top and bottom with its height measured once in init.
 * Releasing in RELEASE_TO_REFRESH, or tapping the header, calls startRefresh and then
 * notifyRefresh. Otherwise the list scrolls to position 1 to keep the header off screen.
 */
package com.brirovia.photosticker.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brirovia.photosticker.R;

/**
 * A ListView subclass with a pull to refresh header.
 */
public class PullToListView extends ListView implements AbsListView.OnScrollListener {

	private static final int TAP_TO_REFRESH = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	static final int REFRESHING = 4;
	int headerState;
	/*
	 * The height of the header component and the number of pixels the header
	 * view has to be dragged in order to be considered in a pulled state
	 */
	private int headerHeight;
	private int headerPaddingTop;
	/**
	 * Set when a fling reaches the top so later fling frames keep jumping back to position 1;
	 * cleared by any touch event or when scrolling goes idle.
	 */
	private boolean refreshPending;
	private LayoutInflater inflater;
	private ImageView headerImage;
	private static int headerImageRes = R.drawable.cat_top;
	private RelativeLayout headerView;
	private OnRefreshListener refreshListener;

	private OnScrollListener scrollListener;

	private int scrollState;
	private int touchDownY;

	public PullToListView(Context context) {
		super(context);
		init(context);
	}

	public PullToListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private final void init(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (RelativeLayout) inflater.inflate(R.layout.pull_to_header, this, false);
		headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerImage.setMinimumHeight(50);
		headerView.setOnClickListener(new HeaderClickListener(this,(byte) 0));
		headerPaddingTop = headerView.getPaddingTop();
		headerState = TAP_TO_REFRESH;
		addHeaderView(headerView);
		// Calls the superclass because this class's own setOnScrollListener only stores an outside
		// listener; registering this makes onScroll and onScrollStateChanged run.
		super.setOnScrollListener(this);
		View view = headerView;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = lp.width;
		int height = lp.height;

		// The header is measured by hand, with an unconstrained width and an unconstrained height
		// unless its layout gives a positive one, so headerHeight is known before the first
		// layout.
		int width_ms = getChildMeasureSpec(0, 0, width);
		int height_ms;
		if (height > 0) {
			height_ms = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			height_ms = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(width_ms, height_ms);

		headerHeight = headerView.getMeasuredHeight();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Position 1 is the first row after the header, so this hides the header on attach and
		// after each new adapter.
		setSelection(1);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		setSelection(1);
	}

	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		scrollListener = onScrollListener;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		refreshListener = onRefreshListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int y = (int) event.getY();
		refreshPending = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (!isVerticalScrollBarEnabled()) {
				setVerticalScrollBarEnabled(true);
			}
			if (getFirstVisiblePosition() == 0 && headerState != REFRESHING) {

				// With headerHeight 80, a release with the header bottom at 85 in
				// RELEASE_TO_REFRESH starts a refresh; a release with bottom 60 and top -20 resets
				// the header and scrolls it away.
				if ((headerView.getBottom() >= headerHeight || headerView.getTop() >= 0)
						&& headerState == RELEASE_TO_REFRESH) {
					// Initiate the refresh
					headerState = REFRESHING;

					// startRefresh runs before notifyRefresh, so the state is already REFRESHING
					// when the listener runs and further pulls and taps are ignored.
					startRefresh();
					notifyRefresh();

				} else if (headerView.getBottom() < headerHeight
						|| headerView.getTop() <= 0) {
					// Display your normal contents
					resetHeader();
					setSelection(1);
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			int historySize = event.getHistorySize();

			// Each historical sample in RELEASE_TO_REFRESH sets the same padding, 100 px top and 0
			// bottom; with no history nothing changes.
			for (int i = 0; i < historySize; i++) {
				if (headerState == RELEASE_TO_REFRESH) {

					if (isVerticalFadingEdgeEnabled()) {
						setVerticalScrollBarEnabled(false);
					}

					event.getHistoricalY(i);
					headerView.setPadding(headerView.getPaddingLeft(),
							100, headerView.getPaddingRight(), 0);
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	private final void restorePadding() {
		headerView.setPadding(headerView.getPaddingLeft(),
				headerPaddingTop, headerView.getPaddingRight(),
				headerView.getPaddingBottom());
	}

	private final void resetHeader() {
		if (headerState != TAP_TO_REFRESH) {
			headerState = TAP_TO_REFRESH;
			restorePadding();
			headerImage.setImageResource(headerImageRes);
			headerImage.setVisibility(View.GONE);

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& headerState != REFRESHING) {

			if (firstVisibleItem == 0) {
				headerImage.setVisibility(View.VISIBLE);
				// The release threshold is 20 px past headerHeight: with 80, bottom 105 gives
				// RELEASE_TO_REFRESH, and bottom 90 with top -10 gives PULL_TO_REFRESH.
				if ((headerView.getBottom() >= headerHeight + 20 || headerView
						.getTop() >= 0)
						&& headerState != RELEASE_TO_REFRESH) {
					headerState = RELEASE_TO_REFRESH;

				} else if (headerView.getBottom() < headerHeight + 20
						&& headerState != PULL_TO_REFRESH) {
					headerState = PULL_TO_REFRESH;

				}
			} else {
				headerImage.setVisibility(View.GONE);
				resetHeader();
			}
		} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING
				&& firstVisibleItem == 0 && headerState != REFRESHING) {
			// A fling that reaches the top does not start a pull: the list jumps back to position
			// 1 and refreshPending repeats that for the rest of the fling.
			setSelection(1);
			refreshPending = true;
		} else if (refreshPending
				&& scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			setSelection(1);
		}

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		
		if (this.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			refreshPending = false;
		}

		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Restores the padding, hides and clears the header image and sets REFRESHING, but leaves
	 * calling the listener to notifyRefresh.
	 */
	public final void startRefresh() {

		restorePadding();

		headerImage.setVisibility(View.GONE);
		
		headerImage.setImageDrawable(null);
		headerState = REFRESHING;
	}

	public final void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

}
