/*
 * Scroll view that coordinates with draggable content inside it through a callback. At each DOWN
 * it reports that dragging is allowed. Once a vertical move passes the touch slop, it reports that
 * dragging is not allowed for the rest of the gesture, and after UP or CANCEL it reports that the
 * touch ended. While mInControl is false it neither intercepts nor scrolls, leaving the gesture to
 * its children.
 */
package com.cn.belvonor.checaiduo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 内部格子拖动时不拦截触摸的 ScrollView.
 */
public class WrapScrollView extends ScrollView {

    private ScrollState mScrollState;
    /**
     * While false, moves also never report dragging as disallowed.
     */
    private boolean mInControl = true;
    /**
     * Makes the disallow report happen at most once per gesture.
     */
    private boolean mScrolling = false;
    private float mDownY;
    private int mTouchSlop;

    public WrapScrollView(Context context) {
        this(context, null);
    }

    public WrapScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mScrolling = false;
                if (mScrollState != null) {
                    // Allows dragging again at each new gesture, undoing the previous scroll's
                    // disallow.
                    mScrollState.isCanDrag(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 开始滚动后不允许格子拖动
                if (mInControl && !mScrolling && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mScrolling = true;
                    if (mScrollState != null) {
                        mScrollState.isCanDrag(false);
                    }
                }
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getAction();
        // Runs after super, so children handle the UP or CANCEL before the callback.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mScrollState != null) {
            mScrollState.stopTouch();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mInControl) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also keeps the scroll view from scrolling or flinging on this event.
        if (!mInControl) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollState(ScrollState scrollState) {
        mScrollState = scrollState;
    }

    /**
     * @param inControl false 时 (格子拖动中) 不拦截也不滚动
     */
    public void setInControl(boolean inControl) {
        mInControl = inControl;
    }

    public interface ScrollState {
        /** 一次触摸结束 */
        void stopTouch();

        /** 是否允许格子拖动 */
        void isCanDrag(boolean isCanDrag);
    }
}
