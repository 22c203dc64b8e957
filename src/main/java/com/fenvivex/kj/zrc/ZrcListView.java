/*
 * A ListView with pull-to-refresh at the top and load-more at the bottom. The header and footer
 * are drawn into top and bottom padding that grows and shrinks with the state. The touch code
 * turns a downward drag at the top into pull distance and a refresh. Scrolls, layouts and finished
 * pages post a check that starts a load when the last row is visible. Listener calls are held
 * until the padding change has been laid out. The caller closes each round with setRefreshSuccess,
 * setRefreshFail, setLoadMoreSuccess or stopLoadMore.
 */
package com.fenvivex.kj.zrc;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新、滑到底部加载更多的列表。头部和底部画在列表的内边距里，不占列表项，
 * 所以点击的position就是数据的下标。同一个Headable/Footable可以给几个列表共用。
 */
public class ZrcListView extends ListView {

	public interface OnStartListener {
		void onStart();
	}

	public interface OnItemClickListener {
		void onItemClick(ZrcListView parent, View view, int position, long id);
	}

	private Headable mHeadable;
	private Footable mFootable;
	private OnStartListener mRefreshListener, mLoadMoreListener;
	/**
	 * One of the Headable states. mMsg is the text shown with a success or failure result.
	 */
	private int mState = Headable.STATE_REST;
	private String mMsg = "";
	/**
	 * mPull is the drag distance already halved. mHeadShown is the header height now in the
	 * padding. The base values are the padding from the layout, which later padding is added to.
	 */
	private int mTopOffset, mPull, mHeadShown, mBaseTop, mBaseBottom;
	/**
	 * mRefreshPosted and mCheckPosted stop the same runnable from being queued twice before it
	 * runs.
	 */
	private boolean mLoadMoreOn = true, mLoadingMore, mPulling, mRefreshPosted, mCheckPosted;
	/**
	 * A listener start waiting for the next layout pass.
	 */
	private Runnable mPendingStart;
	private float mDownY;
	private final int mSlop;

	public ZrcListView(Context context) {
		this(context, null);
	}

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The layout's padding is saved once, because updatePadding rewrites padding from these
		// values every time.
		mBaseTop = getPaddingTop();
		mBaseBottom = getPaddingBottom();
	}

	public void setFirstTopOffset(int offset) {
		mTopOffset = offset;
		updatePadding();
	}

	public void setHeadable(Headable headable) {
		mHeadable = headable;
		updatePadding();
	}

	public void setFootable(Footable footable) {
		mFootable = footable;
		updatePadding();
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		mLoadMoreListener = listener;
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(ZrcListView.this, view, position, id);
			}
		});
	}

	/**
	 * 主动刷新：显示刷新头，布局之后再通知刷新监听（调用时监听可能还没设置）
	 */
	public void refresh() {
		// A refresh replaces a running page load, so the footer space goes away along with it.
		mLoadingMore = false;
		setState(Headable.STATE_LOADING, "");
		// Posting lets the caller set the refresh listener after calling refresh. Repeated calls
		// in the same frame start only one refresh.
		if (!mRefreshPosted) {
			mRefreshPosted = true;
			post(mStartRefresh);
		}
	}

	public void setRefreshSuccess(String msg) {
		endRefresh(Headable.STATE_SUCCESS, msg);
	}

	public void setRefreshFail(String msg) {
		endRefresh(Headable.STATE_FAIL, msg);
	}

	/** 开启加载更多 */
	public void startLoadMore() {
		mLoadMoreOn = true;
		postCheck();
	}

	/** 关闭加载更多（没有下一页了） */
	public void stopLoadMore() {
		mLoadMoreOn = false;
		mLoadingMore = false;
		updatePadding();
	}

	/** 这一页加载完了，滑到底部时再加载下一页 */
	public void setLoadMoreSuccess() {
		mLoadingMore = false;
		updatePadding();
		postCheck();
	}

	private final Runnable mStartRefresh = new Runnable() {
		@Override
		public void run() {
			mRefreshPosted = false;
			if (mRefreshListener != null) {
				mRefreshListener.onStart();
			}
		}
	};

	// 结果显示一会儿后收起刷新头
	private final Runnable mRest = new Runnable() {
		@Override
		public void run() {
			// The header is hidden only if it still shows a result. A refresh started during the
			// delay keeps its loading header.
			if (mState == Headable.STATE_SUCCESS || mState == Headable.STATE_FAIL) {
				setState(Headable.STATE_REST, "");
			}
		}
	};

	// 最后一项可见、加载更多开着、没在加载时，通知加载更多
	private final Runnable mCheck = new Runnable() {
		@Override
		public void run() {
			mCheckPosted = false;
			ListAdapter adapter = getAdapter();
			// No load starts while a refresh runs, while a layout is pending, or before the last
			// row is really on screen.
			if (!mLoadMoreOn || mLoadingMore || mState == Headable.STATE_LOADING
					|| mLoadMoreListener == null || adapter == null || adapter.getCount() == 0
					|| isLayoutRequested() || getLastVisiblePosition() != adapter.getCount() - 1) {
				return;
			}
			// The flag is set before updatePadding, so the footer's height is added to the bottom
			// padding.
			mLoadingMore = true;
			updatePadding();
			startAfterLayout(mStartLoadMore);
		}
	};

	private final Runnable mStartLoadMore = new Runnable() {
		@Override
		public void run() {
			// mCheck has already checked the listener for null before queueing this.
			mLoadMoreListener.onStart();
		}
	};

	// 内边距变了会重新布局：布局完再通知监听，免得监听在后台改数据时列表正在布局
	private void startAfterLayout(Runnable start) {
		// The padding changed just before this call, so a layout is usually pending and the start
		// is held until it finishes.
		if (isLayoutRequested()) {
			mPendingStart = start;
		} else {
			start.run();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mPendingStart != null) {
			// The start is posted, not run, so it happens after the layout pass has finished.
			post(mPendingStart);
			mPendingStart = null;
		}
	}

	private void endRefresh(int state, String msg) {
		setState(state, msg);
		// Shown only when the list is not visible and there is a message. The state is pushed
		// before the toast, because the header reads its text from its stored state.
		if (mHeadable != null && !isShown() && msg != null && msg.length() > 0) {
			// 列表看不见时，结果换一种方式提示
			mHeadable.stateChange(state, msg);
			mHeadable.toastResultInOtherWay(getContext(), state);
		}
		// A second result restarts the 800 ms delay instead of queueing another reset.
		removeCallbacks(mRest);
		postDelayed(mRest, 800);
		// After a refresh, a list shorter than the screen shows its last row, and this starts
		// loading the next page.
		postCheck();
	}

	private void postCheck() {
		if (!mCheckPosted) {
			mCheckPosted = true;
			post(mCheck);
		}
	}

	private void setState(int state, String msg) {
		mState = state;
		mMsg = msg == null ? "" : msg;
		updatePadding();
		invalidate();
	}

	private void updatePadding() {
		// In the pull states the header takes the drag distance, and in the loading and result
		// states its full height. For example, a base of 0, an offset of 20 and a 100 px loading
		// header give top padding 120.
		if (mHeadable == null || mState == Headable.STATE_REST) {
			mHeadShown = 0;
		} else if (mState == Headable.STATE_PULL || mState == Headable.STATE_RELEASE) {
			mHeadShown = mPull;
		} else {
			mHeadShown = mHeadable.getHeight();
		}
		int bottom = mBaseBottom + (mLoadingMore && mFootable != null ? mFootable.getHeight() : 0);
		int top = mBaseTop + mTopOffset + mHeadShown;
		// Padding is set only when it changed, since each set asks for a new layout.
		if (top != getPaddingTop() || bottom != getPaddingBottom()) {
			setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
		}
	}

	private boolean atTop() {
		// The first row is visible and not scrolled above the padding. An empty list always counts
		// as at the top.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// ListView调用它的时机：每次布局和滚动之后
		super.onScrollChanged(l, t, oldl, oldt);
		// Runs after every layout and scroll, so load-more is checked whenever the visible rows
		// may have changed.
		postCheck();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPulling = false;
		} else if (action == MotionEvent.ACTION_MOVE && !mPulling && mHeadable != null
				&& mState != Headable.STATE_LOADING && !mLoadingMore && ev.getY() - mDownY > mSlop && atTop()) {
			// 在顶部往下拉（刷新中或加载更多中不能拉）：列表自己不再处理这次触摸
			mPulling = true;
			// Counting starts again from here, so the header begins at zero rather than jumping by
			// the slop.
			mDownY = ev.getY();
			// A cancel sent to the list ends any scroll or pressed row before the drag is taken
			// over.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
		}
		if (!mPulling) {
			return super.dispatchTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_MOVE) {
			// The header moves at half the finger's speed. With a 150 px header, a 240 px drag
			// gives 120 (PULL) and a 300 px drag gives 150 (RELEASE).
			mPull = (int) Math.max(0, (ev.getY() - mDownY) / 2);
			setState(mPull >= mHeadable.getHeight() ? Headable.STATE_RELEASE : Headable.STATE_PULL, "");
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mPulling = false;
			mPull = 0;
			// Letting go past the header height starts a refresh. Any smaller pull, or a cancel
			// before the threshold, just hides the header.
			if (mState == Headable.STATE_RELEASE) {
				mLoadingMore = false;
				setState(Headable.STATE_LOADING, "");
				startAfterLayout(mStartRefresh);
			} else {
				setState(Headable.STATE_REST, "");
			}
		}
		// While pulling, the list gets no further events, so it neither scrolls nor clicks.
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		boolean more = false;
		if (mHeadable != null && mHeadShown > 0) {
			int top = mBaseTop + mTopOffset;
			// The state is pushed before each draw, because a header shared with other lists may
			// hold another list's state.
			mHeadable.stateChange(mState, mMsg);
			more = mHeadable.draw(canvas, 0, top, getWidth(), top + mHeadShown);
		}
		if (mFootable != null && mLoadingMore) {
			// The footer fills the bottom strip inside the padding added for it.
			more |= mFootable.draw(canvas, 0, getHeight() - mFootable.getHeight(), getWidth(), getHeight());
		}
		if (more) {
			// A redraw every 40 ms keeps the animation going while the header or footer asks for
			// more frames.
			postInvalidateDelayed(40);
		}
	}
}
