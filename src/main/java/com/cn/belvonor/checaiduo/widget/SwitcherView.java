/*
 * Toggle switch drawn as a rounded track with a white circular knob. A click flips the state,
 * redraws and calls the listener's open or close; setState changes the state without calling it.
 * Drawing fills the padded area. The track's corner radius is half its height, so both ends are
 * semicircles, and the knob sits at the right end when on and at the left end when off.
 */
package com.cn.belvonor.checaiduo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关: 圆角底条加圆形滑块, 点击切换.
 */
public class SwitcherView extends View {

    private static final int COLOR_ON = Color.parseColor("#E53935");
    private static final int COLOR_OFF = Color.parseColor("#BDBDBD");

    private boolean mOpened = false;
    private SwitcherListener mSwitcherListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public SwitcherView(Context context) {
        this(context, null);
    }

    public SwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view clickable so a tap reaches performClick.
        setClickable(true);
    }

    /**
     * 设置开关状态, 不回调.
     */
    public void setState(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    public void setSwitcherListener(SwitcherListener listener) {
        mSwitcherListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so the method called matches the new state.
        mOpened = !mOpened;
        invalidate();
        if (mSwitcherListener != null) {
            if (mOpened) {
                mSwitcherListener.open();
            } else {
                mSwitcherListener.close();
            }
        }
        // Super still runs any click listener and sends the accessibility click event.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 50 by 28 dp; resolveSize uses an exact parent size instead, or caps the
        // default at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = height / 2;

        mPaint.setColor(mOpened ? COLOR_ON : COLOR_OFF);
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // 滑块: 开在右, 关在左
        float inset = 2 * getResources().getDisplayMetrics().density;
        // The knob is 2 dp smaller than half the track height, leaving a rim of track colour
        // around it. Example: 28 dp high at density 2 gives radius 28 px and knob radius 24 px.
        float knobRadius = radius - inset;
        // The centre sits one radius in from the chosen end, so the knob is concentric with the
        // track's rounded end.
        float cx = mOpened ? left + width - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
    }

    public interface SwitcherListener {
        void open();

        void close();
    }
}
