/*
 * Start screen with no layout. It stores no under logtag when nothing is stored yet, opens
 * ActivityMain and finishes, so back from the main screen does not return here.
 */
package com.cn.belvonor.checaiduo.ui.launch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cn.belvonor.checaiduo.base.ActivityBaseApp;
import com.cn.belvonor.checaiduo.ui.main.ActivityMain;
import com.cn.belvonor.checaiduo.util.SharedPreferenceUtil;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;

/**
 * 启动界面：未记录登录标记时记为未登录，然后进入主界面
 */
public class ActivityLauncher extends ActivityBaseApp {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferenceUtil preferenceUtil = SharedPreferenceUtil.getInstance(getApplicationContext());
        // An existing yes or no is kept; only a missing or empty value, as on the first run, is
        // set to no.
        if (TextUtils.isEmpty(preferenceUtil.getString("logtag", ""))) {
            preferenceUtil.setString("logtag", "no");
        }
        startActivity(new Intent(this, ActivityMain.class));
        finish();
    }

    @Override
    protected FragmentBase getFirstFragment() {
        // Null means no fragment is added, since this activity finishes during onCreate.
        return null;
    }
}
