/*
 * Static helpers that show a short message through the SuperToasts library, each building a new
 * toast with a fly-in animation and size-12 text and showing it at once. The four methods differ
 * only in toast kind, background colour, and whether an icon and a fixed duration are set. No
 * state is kept between calls.
 */
package com.cn.belvonor.checaiduo.util;

import android.app.Activity;
import android.content.Context;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;

public class TT {
    /**
     * 普通提示
     *
     * @param msg
     * @param context
     */
    public static void showShort(String msg, Context context) {
        SuperToast superToast = new SuperToast(context);
        superToast.setAnimations(SuperToast.Animations.FLYIN);
        // Duration is in milliseconds, so the toast stays about two seconds.
        superToast.setDuration(2000);
        superToast.setText(msg);
        superToast.setTextSize(12);
        // Red background; showShortSuccess is identical except for blue.
        superToast.setBackground(SuperToast.Background.RED);
        superToast.setIcon(SuperToast.Icon.Dark.INFO, SuperToast.IconPosition.LEFT);
        superToast.show();
    }

    public static void showShortSuccess(String msg, Context context) {
        SuperToast superToast = new SuperToast(context);
        superToast.setAnimations(SuperToast.Animations.FLYIN);
        superToast.setDuration(2000);
        superToast.setText(msg);
        superToast.setTextSize(12);
        // Blue is the only difference from showShort.
        superToast.setBackground(SuperToast.Background.BLUE);
        superToast.setIcon(SuperToast.Icon.Dark.INFO, SuperToast.IconPosition.LEFT);
        superToast.show();
    }

    /**
     * 程序执行过程中提示
     *
     * @param msg
     * @param context
     */
    public static void showShortInActivity(String msg, Context context) {
        // The cast needs an Activity, and any other Context throws ClassCastException. No duration
        // or icon is set here, unlike showShort.
        SuperActivityToast superActivityToast = new SuperActivityToast((Activity) context, SuperToast.Type.PROGRESS);
        superActivityToast.setAnimations(SuperToast.Animations.FLYIN);
        superActivityToast.setText(msg);
        superActivityToast.setTextSize(12);
        superActivityToast.setBackground(SuperToast.Background.RED);
        superActivityToast.show();
    }

    /**
     * 卡片样式提示
     *
     * @param msg
     * @param context
     */
    public static void showShortInCard(String msg, Context context) {
        // Same Activity cast rule as showShortInActivity, but with a STANDARD card instead of a
        // progress toast.
        SuperCardToast superCardToast = new SuperCardToast((Activity) context, SuperToast.Type.STANDARD);
        superCardToast.setAnimations(SuperToast.Animations.FLYIN);
        superCardToast.setText(msg);
        superCardToast.setTextSize(12);
        superCardToast.setBackground(SuperToast.Background.RED);
        superCardToast.show();
    }

}
