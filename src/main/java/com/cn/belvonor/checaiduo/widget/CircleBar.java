/*
 * Draws a ring: a full-circle track plus a progress arc whose sweep is animated from zero. update
 * turns progress over the maximum into degrees and drives a value animator; each frame stores the
 * sweep and invalidates the view. onDraw fits the largest square inside the padding and strokes
 * both arcs on it.
 */
package com.cn.belvonor.checaiduo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 车位众筹进度圆环: 灰色底圈加彩色进度弧.
 */
public class CircleBar extends View {

    private Paint mTrackPaint;
    private Paint mArcPaint;
    private RectF mOval = new RectF();
    private float mStrokeWidth;

    /**
     * Divisor for progress; zero or a negative value makes update target an empty arc.
     */
    private int mMaxCrowding = 100;
    /**
     * update overwrites this with its time argument, so a value from setAnimationTime only lasts
     * until the next update.
     */
    private int mAnimationTime = 1000;
    /**
     * Current sweep in degrees, written by the animator and read by onDraw.
     */
    private float mSweepAngle = 0;
    private ValueAnimator mAnimator;

    public CircleBar(Context context) {
        this(context, null);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());

        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(mStrokeWidth);
        mTrackPaint.setColor(Color.parseColor("#E0E0E0"));

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mStrokeWidth);
        // Round caps go on the progress arc only, because the track is a closed circle.
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#E53935"));
    }

    public void setMaxCrowding(int maxCrowding) {
        mMaxCrowding = maxCrowding;
    }

    public void setAnimationTime(int animationTime) {
        mAnimationTime = animationTime;
    }

    /**
     * 从 0 动画到 360 * progress / max 度.
     */
    public void update(int progress, int time) {
        mAnimationTime = time;
        // Example: progress 25 with max 100 gives 360 * 25 / 100 = 90 degrees, a quarter ring.
        float target = mMaxCrowding > 0 ? 360f * progress / mMaxCrowding : 0;
        // Cancels a running animation so two animators never write the sweep at once.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Always starts from 0, so each update replays the growth from an empty ring.
        mAnimator = ValueAnimator.ofFloat(0, target);
        mAnimator.setDuration(mAnimationTime);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Side of the largest square inside the padding; the next two lines centre it on the
        // longer axis. Example: 200 by 100 with no padding gives size 100, left 50, top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Insets by half the stroke width so the stroke is not clipped at the square's edges.
        float half = mStrokeWidth / 2;
        mOval.set(left + half, top + half, left + size - half, top + size - half);

        // The 0 to 360 track does not depend on the start angle.
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // 从正上方开始顺时针画
        canvas.drawArc(mOval, -90, mSweepAngle, false, mArcPaint);
    }
}
