/*
 * Wraps an XML-declared scrolling child (AdapterView, ScrollView or RecyclerView) in a
 * LinearLayout that adds a pull-down refresh header, a load-more indicator and a no-data
 * placeholder. The constructor adds the header and no-data view before the XML children are
 * inflated. onFinishInflate then appends the load-more view and finds the scrolling child. During
 * a drag, onInterceptTouchEvent asks canPullRefresh whether the child is at its top edge. If it
 * is, onTouchEvent moves the header's top margin and switches its labels, and on release either
 * snaps back or calls startRefreshing, which stays in effect until resetHeader. Loading more is
 * separate: bindListView installs a scroll listener gated by canLoadMore, which onLoadMoreComplete
 * reopens.
 */
package com.briterix.lcs.ghlt.refersh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brisarex.util.ImageUtils;

import com.briterix.lcs.ghlt.R;

/**
 * The header is shown or hidden only through its top margin: -headerHeight hides it above the top
 * edge, and 0 or more shows it fully.
 */
public class PullToRefreshView extends LinearLayout {

	private OnFooterRefreshListener footerRefreshListener;
	private OnHeaderRefreshListener headerRefreshListener;

	private LayoutInflater inflater;

	private View headerView;
	/**
	 * When set, each intercepted event is first passed to this layout's own onInterceptTouchEvent;
	 * its result is ignored.
	 */
	public LinearLayout contentLayout;
    private View loadMoreView;
	private View footView;
	private View noDataView;
	/**
	 * Filled by findScrollableChild; if several children match one kind, the last one wins.
	 */
	private AdapterView<?> adapterView;
	private RecyclerView recyclerView;
	private ScrollView scrollView;

	/**
	 * Measured once when the header is added; it is the hidden margin and the pull threshold.
	 */
	private int headerHeight;
	private int loadMoreHeight;
	private static final int footerTriggerOffset = 0;
	
	/**
	 * Holds PULL_To_REFRESH, RELEASE_To_REFRESH or REFRESHING once set; REFRESHING in either state
	 * blocks new pulls in canPullRefresh.
	 */
	private int headerState;
	private int footerState;

	private static final int RELEASE_To_REFRESH = 3;
	private static final int PULL_To_REFRESH = 2;
	private static final int REFRESHING = 4;
	
	/**
	 * Values for pullDirection, which canPullRefresh sets and both adjustHeaderMargin and
	 * onTouchEvent read.
	 */
	private static final int PULL_UP_State = 0;
	private static final int PULL_DOWN_STATE = 1;


	private ListView listView;

	private int pullDirection;

	/**
	 * Inflated in bindListView; addEndFooter adds it to the list and startRefreshing removes it.
	 */
	private View endFooterView;

	/**
	 * Only the attribute constructor reads the system touch slop; after the context-only
	 * constructor it stays 0.
	 */
	private float touchSlop;

	/**
	 * Raw screen coordinates, so moving the header or child does not shift the reference point;
	 * onTouchEvent advances touchDownY after each move.
	 */
	private int touchDownY;
	private int touchDownX;

	private boolean headRefreshEnabled;
	private boolean ignoreTouch;

	/**
	 * True while a load-more request may be issued; the scroll listener clears it and
	 * onLoadMoreComplete sets it again.
	 */
	private Boolean canLoadMore;

	private ImageView noDataImage;
	private TextView noDataText;

	/**
	 * initAnimations also inflates and adds the header and no-data view, so they come before any
	 * XML children.
	 */
	public PullToRefreshView(Context context) {
		super(context);
		headRefreshEnabled = true;
		canLoadMore = true;
		initAnimations();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headRefreshEnabled = true;
		canLoadMore = true;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		initAnimations();
	}

	/**
	 * Measures a view before this layout has a size, so the header and load-more heights are known
	 * at construction. A positive layout height is used exactly; otherwise the height is
	 * unspecified, so the view reports its natural content height.
	 */
	private void measureChild(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Decides whether a vertical drag of pullDistance pixels since ACTION_DOWN should be taken
	 * from the child, and records pullDirection as a side effect. Each supported child kind is
	 * checked in turn, and a branch that does not match falls through to the next.
	 */
	private boolean canPullRefresh(int pullDistance) {
		if (headerState == REFRESHING || footerState == REFRESHING) {
			return false;
		}
		// For a RecyclerView, only a vertical LinearLayoutManager whose first adapter item is
		// fully visible at scroll 0 and pulled farther than both 5 px and touchSlop qualifies.
		if ((recyclerView != null)&&(pullDistance>5)) {
			View childAt = recyclerView.getChildAt(0);
			if (childAt == null) {
				return false;
			}
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
				LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
				boolean verticalOrientation = linearLayoutManager.getOrientation() == LinearLayout.VERTICAL;
				if (verticalOrientation) {
					final View viewAtPosition = layoutManager.getChildAt(0);
					final int position = recyclerView.getChildAdapterPosition(viewAtPosition);
					if ((childAt != null)
							&& (position == 0)
							&& (recyclerView.getTop() >= 0)
							&& (recyclerView.getScrollY() == 0)
							&& (touchSlop < pullDistance)
							&& (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0)) {
						pullDirection = PULL_DOWN_STATE;
						// Pins the list to its first item so the content does not scroll along
						// with the header.
						linearLayoutManager.scrollToPosition(0);
						return true;
					}
				}
			}
		}
		// For an AdapterView a pull of exactly 5 px matches neither branch and is never
		// intercepted.
		if (adapterView!=null) {

			if (pullDistance>5) {
				View childAt = adapterView.getChildAt(0);
				if (childAt == null) {
					return false;
				}
				// Either the first item sits exactly at 0, or it lies within 8 px of the padding
				// top; for example, top 3 with padding 0 gives |3 - 0| = 3 and qualifies.
				if ((adapterView.getFirstVisiblePosition() == 0) && (childAt.getTop() == 0)) {
					pullDirection = PULL_DOWN_STATE;
					return true;
				} else {
					int top = childAt.getTop();
					int paddingTop = adapterView.getPaddingTop();
					if ((adapterView.getFirstVisiblePosition() == 0)
							&& (Math.abs(top - paddingTop) <= 8)) {
						pullDirection = PULL_DOWN_STATE;
						return true;
					}					
				}
			} else if (pullDistance < 5){
				// Any pull under 5 px, including upward drags, checks whether the last child is on
				// screen and is the adapter's last item. That marks a pull-up but still returns
				// false, so the list keeps the gesture.
				View childAt = adapterView.getChildAt(adapterView.getChildCount()-1);
				if (childAt == null) {
					return false;
				}
				if (childAt.getBottom()<=getHeight()&&(adapterView.getLastVisiblePosition()) == (adapterView
						.getCount() - 1)) {
					pullDirection = PULL_UP_State;
					return false;
				}
			}
			
		}
		// A ScrollView qualifies for any downward move at scroll 0, or for any upward move once
		// its content bottom is within the visible height.
		if (scrollView!=null) {
			View childAt = scrollView.getChildAt(0);
			if ((pullDistance > 0) && (scrollView.getScrollY() == 0)) {
				pullDirection = PULL_DOWN_STATE;
				return true;
			} else if ((pullDistance < 0)
					&& (childAt.getMeasuredHeight() <= getHeight()
							+ scrollView.getScrollY())) {
				pullDirection = PULL_UP_State;
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves the header by pullY and switches the label and arrow only on a crossing. At margin 0
	 * or more it switches to release; strictly between -headerHeight and 0 it returns from release
	 * to pull.
	 */
	private void updateHeaderState(int pullY) {
		int headerTopMargin = adjustHeaderMargin(pullY);
		Log.v("DFMDFPJDF", "headerPrepareToRefresh>>>>" + headerTopMargin);

		if ((headerTopMargin >= 0) && (headerState != RELEASE_To_REFRESH)) {
			headerText.setText(R.string.pull_to_refresh_release_label);
			headerArrowImage.clearAnimation();
			headerArrowImage.startAnimation(flipAnimation);
			headerState = RELEASE_To_REFRESH;
		} else if ((headerTopMargin < 0) && (headerTopMargin > -headerHeight)
				&& (headerState == RELEASE_To_REFRESH)) {
			headerArrowImage.clearAnimation();
			headerArrowImage.startAnimation(reverseFlipAnimation);
			headerText.setText(R.string.pull_to_refresh_pull_label);
			headerState = PULL_To_REFRESH;
		}
	}

	/**
	 * The pull-up trigger is measured on the header's margin, not on a footer's position. With
	 * headerHeight 150 the threshold is |margin| >= 150 + 0.
	 */
	private void updateFooterState(int pullY) {
		int headerTopMargin = adjustHeaderMargin(pullY);
		Log.v("DFMDFPJDF", "footerPrepareToRefresh>>>>" + headerTopMargin);

		if ((Math.abs(headerTopMargin) >= (headerHeight + footerTriggerOffset))
				&& (footerState != RELEASE_To_REFRESH)) {
			footerText
					.setText(R.string.pull_to_refresh_footer_release_label);
			footerArrowImage.clearAnimation();
			footerArrowImage.startAnimation(flipAnimation);
			footerState = RELEASE_To_REFRESH;
		} else if ((Math.abs(headerTopMargin) < (headerHeight + footerTriggerOffset))
				&& (footerState == RELEASE_To_REFRESH)) {
			footerArrowImage.clearAnimation();
			footerArrowImage.startAnimation(reverseFlipAnimation);
			footerText
					.setText(R.string.pull_to_refresh_footer_pull_label);
			footerState = PULL_To_REFRESH;
		}
	}

	/**
	 * Adds 30% of pullY to the header's top margin and returns the resulting margin, truncated
	 * toward zero. For example, margin -150 plus a 100 px pull gives -150 + 30 = -120. A single 1
	 * px move gives -149.7, stored as -149.
	 */
	private int adjustHeaderMargin(int pullY) {

		LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
		float marginInc = layoutParams.topMargin + pullY * 0.3F;
		int headerTopMargin;
		// During a pull-up, downward moves leave the margin unchanged while it is within
		// headerHeight of zero.
		if (pullY > 0 && pullDirection == PULL_UP_State && Math.abs(layoutParams.topMargin) <= headerHeight) {
			headerTopMargin = layoutParams.topMargin;
		} else if (pullY < 0 && pullDirection == PULL_DOWN_STATE && Math.abs(layoutParams.topMargin) >= headerHeight) {
			// During a pull-down, upward moves stop once the header is fully hidden, so it cannot
			// be pushed past -headerHeight.
			headerTopMargin = layoutParams.topMargin;
		} else {
            layoutParams.topMargin = (int) marginInc;
            headerView.setLayoutParams(layoutParams);
            invalidate();
            headerTopMargin = layoutParams.topMargin;
		}
		return headerTopMargin;
	}

	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;

    private TextView headerText;
    private ImageView headerArrowImage;
    private ProgressBar headerProgress;
    
    private TextView footerText;
    private ImageView footerArrowImage;
    
    
    /**
     * Both rotations turn about the arrow's centre in 250 ms at constant speed. fillAfter keeps
     * the arrow at its final angle until the opposite animation runs.
     */
    private void initAnimations() {
        this.flipAnimation = new RotateAnimation(0.0F, -180.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        this.flipAnimation.setInterpolator(new LinearInterpolator());
        this.flipAnimation.setDuration(250L);
        this.flipAnimation.setFillAfter(true);
        this.reverseFlipAnimation = new RotateAnimation(-180.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        this.reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        this.reverseFlipAnimation.setDuration(250L);
        this.reverseFlipAnimation.setFillAfter(true);

        this.inflater = LayoutInflater.from(getContext());
        addHeaderView();
        addNoDataView();
    }
        /**
         * Read on ACTION_UP to decide between refreshing and snapping back.
         */
        private int getHeaderTopMargin() {
        return ((LayoutParams) this.headerView.getLayoutParams()).topMargin;
    }

    private void addHeaderView() {
        this.headerView = inflater.inflate(R.layout.refresh_header,this , false);
        this.headerArrowImage = ((ImageView) this.headerView.findViewById(R.id.pull_to_refresh_image));
        this.headerText = ((TextView) this.headerView.findViewById(R.id.pull_to_refresh_text));
        this.headerProgress = ((ProgressBar) this.headerView.findViewById(R.id.pull_to_refresh_progress));


        // The measured height becomes a fixed layout height, so later measurements cannot change
        // the threshold.
        measureChild(this.headerView);
        this.headerHeight = this.headerView.getMeasuredHeight();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, this.headerHeight);
        // For example, a measured height of 150 gives margin -150, which places the header
        // entirely above the visible area.
        layoutParams.topMargin = (-this.headerHeight);
        this.addView(this.headerView, layoutParams);
    }
	
	private void addLoadMoreView() {
		loadMoreView = inflater.inflate(R.layout.refresh_footer_load_more,
				this, false);
		footerText = (TextView) loadMoreView.findViewById(R.id.pull_to_refresh_text);
		footerArrowImage = (ImageView) loadMoreView.findViewById(R.id.pull_to_refresh_image);

		measureChild(loadMoreView);
		loadMoreHeight = loadMoreView.getMeasuredHeight();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, loadMoreHeight);
		// Kept GONE until the list's scroll listener reaches the end.
		loadMoreView.setVisibility(View.GONE);
		addView(loadMoreView, layoutParams);
	}
	private void addNoDataView() {
		noDataView = inflater.inflate(R.layout.nodate_listview_ll,
				this, false);
		noDataImage = ((ImageView) noDataView.findViewById(R.id.img_no_data));
		noDataText = ((TextView) noDataView.findViewById(R.id.tv_no_data));

		// Fills the layout and stays GONE until showNoDataView.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		noDataView.setVisibility(View.GONE);
		addView(noDataView, layoutParams);
	}

	/**
	 * Runs from onFinishInflate, after the XML children exist. It throws IllegalArgumentException
	 * when none of the three scrollable kinds is present.
	 */
	private void findScrollableChild() {
		int childCount = getChildCount();
		if (childCount == 0) {
			throw new IllegalArgumentException(
					"this layout must contain 1 child views,and AdapterView or ScrollView must in the second position!");
		}
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) child;
			}
			if (child instanceof ScrollView) {
				scrollView = (ScrollView) child;
			}
			if (child instanceof RecyclerView) {
				recyclerView = (RecyclerView) child;
			}
		}
		if((adapterView == null) && (scrollView == null)&&(recyclerView == null)) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	private void setFootBottomMargin(int bottomMargin) {
		LayoutParams layoutParams = (LayoutParams) footView
				.getLayoutParams();
		layoutParams.bottomMargin = bottomMargin;
		footView.setLayoutParams(layoutParams);
		invalidate();
	}

	/**
	 * Setting the params again triggers a new layout, so the margin change moves the header on
	 * screen.
	 */
	private void setHeaderTopMargin(int topMargin) {
		LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
		layoutParams.topMargin = topMargin;
		headerView.setLayoutParams(layoutParams);
		invalidate();
	}

	/**
	 * Puts the header into the refreshing state and calls the header listener. It is also used on
	 * release from onTouchEvent and stays in effect until resetHeader is called.
	 */
	public void startRefreshing() {
		if (this.endFooterView != null) {
			this.listView.removeFooterView(this.endFooterView);
		}
		if (this.listView != null) {
			Log.v("OFJMPFMG", "滚动到顶部");
			this.listView.smoothScrollToPosition(0);
		}
		// Set before the listener runs, so canPullRefresh rejects new pulls during the refresh.
		this.headerState = REFRESHING;
		setHeaderTopMargin(0);
		this.headerArrowImage.setVisibility(View.GONE);
		this.headerArrowImage.clearAnimation();
		// The arrow drawable is cleared here; resetHeader restores it.
		this.headerArrowImage.setImageDrawable(null);
		this.headerProgress.setVisibility(View.VISIBLE);
		this.headerText.setText(R.string.pull_to_refresh_refreshing_label);
		
		if (this.headerRefreshListener != null) {
			this.headerRefreshListener.onRefresh(this);
		}
	}

	/**
	 * Lets a ListView take the space left by the other children through weight 1 with height 0. It
	 * also prepares the end footer and triggers loadMoreListener when scrolling stops at the last
	 * position.
	 */
	public void bindListView(final ListView listView,
			final OnLoadMoreListener loadMoreListener) {
		this.listView = listView;
		this.listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				0));
		((LayoutParams) this.listView
				.getLayoutParams()).weight = 1.0F;
		this.endFooterView = inflater.inflate(
				R.layout.refresh_to_the_end, null);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			private int lastVisiblePosition;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// lastVisiblePosition starts at 0, so a list with a count of 1 triggers on its
				// first idle; with a count of 20, position 19 is required.
				if(view.getCount()>0 && scrollState == SCROLL_STATE_IDLE && lastVisiblePosition >= view.getCount()-1){
					if (loadMoreView != null) {//正在加载更多,显示底部加载时圈
						loadMoreView.setVisibility(View.VISIBLE);
					}
					//加载更多时 canLoadMore becomes false,will prevent loading more data 重复多次加载
					//after loading completed,onLoadMoreComplete should be invoked to make canLoadMore back to true
					if(canLoadMore){
						canLoadMore = false;
						loadMoreListener.onLoadMore();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Recorded on each scroll so the idle check uses the latest position.
				lastVisiblePosition=listView.getLastVisiblePosition();
			}
		});
	}

	/**
	 * Hides the header, restores the arrow and labels, and returns headerState to PULL_To_REFRESH
	 * so the next pull is accepted.
	 */
	public void resetHeader() {
		setHeaderTopMargin(-this.headerHeight);
		this.headerArrowImage.setVisibility(View.VISIBLE);
        this.headerArrowImage.setImageDrawable(ImageUtils.rotateDrawable(getContext(), R.mipmap.little_arrow, 180.0F));
		this.headerText.setText(R.string.pull_to_refresh_pull_label);
		this.headerProgress.setVisibility(View.GONE);
		this.headerState = PULL_To_REFRESH;
	}

	/**
	 * Adds the end footer only when the list has no footer views, so repeated calls add it once.
	 */
	public void addEndFooter() {
		if ((this.endFooterView != null)
				&& (this.listView.getFooterViewsCount() <= 0))
			this.listView.addFooterView(this.endFooterView);
	}
	
	/**
	 * These toggle only the list bound through bindListView, not a child found by
	 * findScrollableChild.
	 */
	public void showNoDataView() {
		if (listView!=null) {
			listView.setVisibility(GONE);
		}
		if (noDataView!=null) {
			noDataView.setVisibility(VISIBLE);
		}
	}
	public void hideNoDataView() {
		if (listView!=null) {
			listView.setVisibility(VISIBLE);
		}
		if (noDataView!=null) {
			noDataView.setVisibility(GONE);
		}
	}

	public void onLoadMoreComplete() {
		this.canLoadMore = true;
		if (loadMoreView != null) {//隐藏正在加载更多的样式布局
			loadMoreView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Runs after the XML children are added, so the load-more view becomes the last child and
	 * findScrollableChild can see the content.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		addLoadMoreView();

		findScrollableChild();
	}

	/**
	 * Records the down point and intercepts a move only when head refresh is enabled and
	 * canPullRefresh accepts the distance since ACTION_DOWN.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent events) {

		if (contentLayout != null) {
			contentLayout.onInterceptTouchEvent(events);
		}
		int curY = (int) events.getRawY();
		int curX = (int) events.getRawX();
		switch (events.getAction()) {

		case MotionEvent.ACTION_DOWN:
			touchDownY = curY;
			touchDownX = curX;
			break;
		case MotionEvent.ACTION_MOVE:
			int moveYOffset = curY - touchDownY;
			int moveXOffset = curX - touchDownX;

			if ((headRefreshEnabled) && (canPullRefresh(moveYOffset))) {

				return true;
			}

		}

		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("PullToRefreshView", " onTouchEvent!    "+event.getY());
		// While ignoreTouch is set, every event is consumed without moving the header.
		if (ignoreTouch) {
			return true;
		}
		int curY = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int headerTopMargin = getHeaderTopMargin();
			if (pullDirection == PULL_DOWN_STATE) {
				// Releasing with the header fully visible starts a refresh; releasing anywhere
				// short of that hides it again.
				if (headerTopMargin >= 0) {
					startRefreshing();
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			} else if (pullDirection == PULL_UP_State) {
				// A pull-up always snaps back, since the header's resting margin already meets the
				// threshold; loading more is left to the list's scroll listener.
				setHeaderTopMargin(-headerHeight);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// The first move after interception uses the whole distance since ACTION_DOWN; later
			// moves use only the step since the previous event.
			int moveOffset = curY - touchDownY;
			if (pullDirection == PULL_DOWN_STATE) {
				Log.i("PullToRefreshView", " pull down!parent view move!");
				  updateHeaderState(moveOffset);
			} else if (pullDirection == PULL_UP_State) {
				Log.i("PullToRefreshView", "pull up!parent view move!");
				updateFooterState(moveOffset);
			}
			// Advancing the reference point makes each move add an increment rather than the
			// cumulative distance.
			touchDownY = curY;
			break;
		}
		return false;
	}
	
	/**
	 * With false, onInterceptTouchEvent never takes a gesture, so every drag stays with the child.
	 */
	public void setHeadRefreshUsable(boolean usable) {
		this.headRefreshEnabled = usable;
	}


	public void setLastUpdated(CharSequence lastUpdated) {
		
	}

	/**
	 * Declares no methods; the registered instance is only stored.
	 */
	public interface OnFooterRefreshListener {
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerRefreshListener = listener;
	}

	/**
	 * Called from startRefreshing with this view; the callee ends the refresh by calling
	 * resetHeader.
	 */
	public interface OnHeaderRefreshListener {
		void onRefresh(PullToRefreshView view);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	/**
	 * Called from bindListView's scroll listener at most once until onLoadMoreComplete.
	 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

}
