/*
 * Grid in which the user long-presses a cell and then drags it to other positions. Each step is
 * reported to a listener as a from/to pair. dispatchTouchEvent drives the gesture: DOWN records
 * the cell and schedules a long-press runnable. MOVE either cancels that runnable once the finger
 * passes the touch slop or, while dragging, reports the cell under the finger. UP or CANCEL ends
 * the drag. While dragging, interception and onTouchEvent swallow the events, and onMeasure makes
 * the grid tall enough for all its rows.
 */
package com.cn.belvonor.checaiduo.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * 长按格子后可拖动换位的 GridView, 高度展开全部行 (放在 ScrollView 中).
 */
public class DragGridView extends GridView {

    /**
     * When cleared, no new drag starts; it is checked at DOWN and again when the long press fires.
     */
    private boolean mCanDrag = true;
    private boolean mDragging = false;
    private int mDownPosition = INVALID_POSITION;
    /**
     * Cell the dragged item now occupies; it moves with each reported change, so the next from
     * equals the previous to.
     */
    private int mDragPosition = INVALID_POSITION;
    private float mDownX;
    private float mDownY;
    private int mTouchSlop;
    private Handler mHandler = new Handler();

    private OnDragChangeListener mOnDragChangeListener;
    private OnDragStartListener mOnDragStartListener;
    private OnDragEndListener mOnDragEndListener;

    /**
     * Fires after the long-press timeout unless a MOVE past the slop, an UP or a CANCEL removed it
     * first.
     */
    private Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCanDrag) {
                startDrag();
            }
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes the grid measure the height of every row, so inside a
        // ScrollView it shows them all. The shift keeps the size within the 30 bits a MeasureSpec
        // can hold.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // INVALID_POSITION when DOWN lands on a gap or past the last cell, and then no
                // drag is scheduled.
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                if (mCanDrag && mDownPosition != INVALID_POSITION) {
                    mHandler.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // A gap between cells gives INVALID_POSITION, which moveTo ignores.
                    moveTo(pointToPosition((int) ev.getX(), (int) ev.getY()));
                } else if (Math.abs(ev.getX() - mDownX) > mTouchSlop
                        || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    // Movement past the slop before the timeout means a scroll or swipe, not a
                    // long press.
                    mHandler.removeCallbacks(mLongPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(mLongPressRunnable);
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getAction();
        // stopDrag runs after super, so the final UP is still swallowed while mDragging is true
        // and does not act as a click.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopDrag();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拖动开始后收回格子里的触摸, 格子收到 CANCEL 不会触发点击
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragging) {
            // Consumes the rest of the gesture so the grid does not scroll or select while
            // dragging.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag() {
        mDragging = true;
        // The drag starts from the cell pressed at DOWN, even if the finger has drifted within the
        // slop.
        mDragPosition = mDownPosition;
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        if (getParent() != null) {
            // Keeps ancestors such as a scroll view from taking over the gesture mid-drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mOnDragStartListener != null) {
            mOnDragStartListener.onDragStart();
        }
    }

    private void moveTo(int to) {
        // Skips gaps and the cell already occupied, so every listener call is a real move.
        // Example: dragging cell 2 over cells 5 then 6 reports (2, 5) then (5, 6).
        if (to == INVALID_POSITION || to == mDragPosition) {
            return;
        }
        int from = mDragPosition;
        mDragPosition = to;
        if (mOnDragChangeListener != null) {
            mOnDragChangeListener.onChange(from, to);
        }
    }

    /**
     * 结束正在进行的拖动.
     */
    public void stopDrag() {
        // Also clears a pending long press, so calling this before a drag begins still stops one
        // from starting.
        mHandler.removeCallbacks(mLongPressRunnable);
        if (!mDragging) {
            return;
        }
        mDragging = false;
        // Reset so a later drag cannot report a stale from position.
        mDragPosition = INVALID_POSITION;
        if (mOnDragEndListener != null) {
            mOnDragEndListener.onDragEnd();
        }
    }

    public void setCanDrag(boolean canDrag) {
        mCanDrag = canDrag;
    }

    public void setOnDragChangeListener(OnDragChangeListener listener) {
        mOnDragChangeListener = listener;
    }

    public void setOnDragStartListener(OnDragStartListener listener) {
        mOnDragStartListener = listener;
    }

    public void setOnDragEndListener(OnDragEndListener listener) {
        mOnDragEndListener = listener;
    }

    public interface OnDragChangeListener {
        /**
         * @param from 拖动格子原来的位置
         * @param to   移到的位置
         */
        void onChange(int from, int to);
    }

    public interface OnDragStartListener {
        void onDragStart();
    }

    public interface OnDragEndListener {
        void onDragEnd();
    }
}
