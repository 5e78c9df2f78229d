// Stand-in for the maker's UI library (not served by any registry): pull-to-refresh container
// around one scrollable child, pulled down at its top or up at its bottom.
package com.set.leo.andlibrary.lib_uiframework.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayoutDirection direction);
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /** Set once the gesture is taken from the child as a pull; null otherwise. */
    private SwipeRefreshLayoutDirection mPullDirection;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    /**
     * Every event passes here, so a pull is seen even when the child has asked its parents not
     * to intercept. Once a vertical drag past the touch slop starts at the child's edge, the child
     * gets a cancel and the rest of the gesture is the pull; it refreshes on release past twice
     * the touch slop.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            mPullDirection = null;
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPullDirection = null;
                super.dispatchTouchEvent(ev);
                // Keeps the rest of the gesture coming even when no child takes the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == null) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        if (dy > 0 && !canChildScrollVertically(-1)) {
                            mPullDirection = SwipeRefreshLayoutDirection.TOP;
                        } else if (dy < 0 && !canChildScrollVertically(1)) {
                            mPullDirection = SwipeRefreshLayoutDirection.BOTTOM;
                        }
                        if (mPullDirection != null) {
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                    }
                }
                if (mPullDirection != null) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPullDirection != null) {
                    SwipeRefreshLayoutDirection direction = mPullDirection;
                    mPullDirection = null;
                    float distance = direction == SwipeRefreshLayoutDirection.TOP
                            ? ev.getY() - mDownY : mDownY - ev.getY();
                    if (distance > 2 * mTouchSlop && mListener != null) {
                        mListener.onRefresh(direction);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mPullDirection != null) {
                    mPullDirection = null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * direction -1 asks about scrolling up, 1 about scrolling down. No child means no scrolling.
     */
    private boolean canChildScrollVertically(int direction) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.canScrollVertically(direction);
    }
}
