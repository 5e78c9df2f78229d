/*
 * Dialog that offers to share the app name and the release base URL as plain text. The positive
 * button sends an ACTION_SEND intent through the system chooser, and the negative button only
 * dismisses the dialog.
 */
package com.cn.belvonor.checaiduo.ui.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.data.remote.api.ApiCarAnt;

/**
 * 快捷分享：通过系统的分享选择器分享应用名称和网址
 */
public class FragmentQuickShare extends DialogFragment {

    /**
     * The fragment holds no arguments or state, so the framework can recreate it with the
     * no-argument constructor and get the same dialog.
     */
    public static FragmentQuickShare newInstance() {
        return new FragmentQuickShare();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // BASE_URL is used even in debug builds, so every build shares the same address. The
        // variable is final so the click listener can read it.
        final String shareText = getString(R.string.app_name) + " " + ApiCarAnt.BASE_URL;
        return new AlertDialog.Builder(getActivity())
                .setTitle("分享")
                .setMessage(shareText)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        // createChooser shows the app picker on every share, even when a default
                        // app is set.
                        startActivity(Intent.createChooser(shareIntent, "分享到"));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
