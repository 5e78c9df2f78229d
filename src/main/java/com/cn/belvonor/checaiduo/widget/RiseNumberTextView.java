/*
 * Text view that counts up from zero to a target number over a set duration. The setNumber
 * overloads store the target, the suffix and whether to show the number as an integer. Start then
 * builds a value animator whose frames format each value into the text. At the end it writes the
 * exact target and calls the end listener. Settings take effect at the next Start.
 */
package com.cn.belvonor.checaiduo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字从 0 增长到设定值的 TextView.
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {

    private float number;
    /**
     * Set by whichever setNumber overload ran last: the int overload sets it and the float
     * overloads clear it.
     */
    private boolean isInt = false;
    private String postFix = "";
    private long duration = 1500;
    /**
     * Two fixed decimals by default, with at least one integer digit: 3.14159 shows as 3.14 and
     * 0.5 as 0.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    private EndListener mEndListener;
    private ValueAnimator mAnimator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void Start() {
        if (mAnimator != null) {
            // 复用时停掉上一次的动画, 不回调结束
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        if (isInt) {
            // ofInt keeps every intermediate frame a whole number.
            mAnimator = ValueAnimator.ofInt(0, (int) number);
        } else {
            mAnimator = ValueAnimator.ofFloat(0, number);
        }
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Both animator kinds produce a Number, so one listener handles either.
                showNumber(((Number) animation.getAnimatedValue()).floatValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Writes the exact target, so the final text never depends on the value of the
                // last frame.
                showNumber(number);
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        mAnimator.start();
    }

    private void showNumber(float value) {
        if (isInt) {
            // Integer mode casts and drops any fraction of the frame value.
            setText((int) value + postFix);
        } else {
            setText(decimalFormat.format(value) + postFix);
        }
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        mEndListener = callback;
    }

    @Override
    public void setNumber(float number) {
        setNumber(number, "");
    }

    @Override
    public void setNumber(float number, String postFix) {
        this.number = number;
        // A null suffix becomes empty so the text never ends in the word null.
        this.postFix = postFix == null ? "" : postFix;
        isInt = false;
    }

    @Override
    public void setNumber(int number) {
        this.number = number;
        // The int overload resets the suffix, so only the float overload can set one.
        this.postFix = "";
        isInt = true;
    }

    public void setDecimalFormat(DecimalFormat decimalFormat) {
        this.decimalFormat = decimalFormat;
    }

    /**
     * 数字增长结束的回调.
     */
    public interface EndListener {
        void onEndFinish();
    }
}
