/*
 * Runs the personal settings screen: an SMS notification switch, password change entries, cache
 * clearing and log-out. On create it fetches the notification settings, and that response also
 * tells whether the user is logged in; this flag later decides whether log-out is allowed. Switch
 * changes send true or false to the same config endpoint. Log-out calls the server, then wipes
 * stored preferences and cookies and opens the login screen for a result. All network calls run
 * asynchronously through Retrofit and report failures as short toasts.
 */
package com.cn.belvonor.checaiduo.ui.p_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.config.Constants;
import com.cn.belvonor.checaiduo.base.ActivityBaseToolBar;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseBase;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseUpdateConfig;
import com.cn.belvonor.checaiduo.network.AppCookieManager;
import com.cn.belvonor.checaiduo.ui.account.ActivityLogin;
import com.cn.belvonor.checaiduo.ui.account.ActivityUpdateLoginPwd;
import com.cn.belvonor.checaiduo.ui.account.ActivityUpdateTradePwd;
import com.cn.belvonor.checaiduo.util.SharedPreferenceUtil;
import com.cn.belvonor.checaiduo.util.TT;
import com.cn.belvonor.checaiduo.widget.PopupWindowClearCache;
import com.cn.belvonor.checaiduo.widget.SwitcherView;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityIndividualSettings extends ActivityBaseToolBar {

    @Bind(R.id.svCloseNotification)
    SwitcherView svCloseNotification;
    @Bind(R.id.tvCurrentVersion)
    TextView tvCurrentVersion;

    /**
     * Login flag taken from the notification response. It stays 0 until a successful response with
     * code 1 sets it, so after a failed or rejected request log-out refuses with a message.
     */
    private int mIsLogged = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_settings);
        setHeaderProperty(getString(R.string.header_name_individual_settings), "", true);
        ButterKnife.bind(this);
        initViewAndData();
    }

    @Override
    protected FragmentBase getFirstFragment() {
        return null;
    }

    /**
     * 初始化数据,短信提醒开关
     */
    private void initViewAndData() {
        Call<ResponseUpdateConfig> call = ServiceCarAnt.Factory.initializeApi().getNotificationInfo();
        call.enqueue(new Callback<ResponseUpdateConfig>() {
            @Override
            public void onResponse(Call<ResponseUpdateConfig> call, Response<ResponseUpdateConfig> response) {
                // Only HTTP 200 with body code 1 sets the switch from sms_subscribe, where "1"
                // means on and any other value means off. The switch listener is attached only on
                // this path, so after a rejected or failed request, toggling the switch sends
                // nothing from this class.
                if (response.code() == 200) {
                    if (response.body().getCode() == 1) {
                        mIsLogged = response.body().getIsLogged();
                        if (response.body().getData().getSms_subscribe().equals("1")) {
                            svCloseNotification.setState(true);
                        } else {
                            svCloseNotification.setState(false);
                        }
                        svCloseNotification.setSwitcherListener(new SwitcherNotificationListener());
                    } else {
                        svCloseNotification.setState(false);
                    }
                } else {
                    // Retrofit leaves body() null for non-2xx responses, so the toast usually
                    // falls back to the HTTP status message.
                    TT.showShort(response.body() != null ? response.body().getMsg() : response.message(), ActivityIndividualSettings.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseUpdateConfig> call, Throwable t) {
                TT.showShort(t.getMessage(), ActivityIndividualSettings.this);
            }
        });
    }

    /**
     * 短信提醒开关监听事件,监听赋值,判断调用打开短信提醒接口还是关闭短信提醒接口
     */
    private class SwitcherNotificationListener implements SwitcherView.SwitcherListener {

        /**
         * Switching on sends "true" and switching off sends "false"; the value is also kept in
         * switcherTag, though each request receives it as an argument.
         */
        @Override
        public void open() {
            switcherTag = "true";
            ActivityIndividualSettings.this.openSMS(switcherTag);
        }

        @Override
        public void close() {
            switcherTag = "false";
            ActivityIndividualSettings.this.closeSMS(switcherTag);
        }
    }

    /**
     * Last value sent to updateConfig; null until the switch is first toggled.
     */
    private String switcherTag;

    /**
     * 打开短信提醒
     */
    private void openSMS(String switcherTag) {
        // openSMS and closeSMS send the same request and differ only in the success toast text;
        // success needs both HTTP 200 and body code 1.
        Call<ResponseBase> call = ServiceCarAnt.Factory.initializeApi().updateConfig(switcherTag);
        call.enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                if (response.code() == 200 && response.body().getCode() == 1) {
                    TT.showShortSuccess("短信提醒已打开", ActivityIndividualSettings.this);
                } else {
                    TT.showShort(response.body() != null ? response.body().getMsg() : response.message(),
                            ActivityIndividualSettings.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                TT.showShort(t.getMessage(), ActivityIndividualSettings.this);
            }
        });
    }

    /**
     * 关闭短信提醒
     */
    private void closeSMS(String switcherTag) {
        Call<ResponseBase> call = ServiceCarAnt.Factory.initializeApi().updateConfig(switcherTag);
        call.enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                if (response.code() == 200 && response.body().getCode() == 1) {
                    TT.showShortSuccess("短信提醒已关闭", ActivityIndividualSettings.this);
                } else {
                    TT.showShort(response.body() != null ? response.body().getMsg() : response.message(),
                            ActivityIndividualSettings.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                TT.showShort(t.getMessage(), ActivityIndividualSettings.this);
            }
        });
    }


    @OnClick({R.id.llUpdateLoginPwd, R.id.llUpdateTradePwd, R.id.llClearCache, R.id.btnLogOut})
    void click(View view) {
        // All four bound views share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.llUpdateLoginPwd:               //修改登录密码
                startActivity(new Intent(this, ActivityUpdateLoginPwd.class));
                break;
            case R.id.llUpdateTradePwd:                  //修改交易密码
                startActivity(new Intent(this, ActivityUpdateTradePwd.class));
                break;
            case R.id.llClearCache:                      //清除缓存
                // The popup gets only a weak reference to this activity, so it does not keep the
                // screen alive on its own.
                PopupWindowClearCache.show(new WeakReference<>(this));
                break;
            case R.id.btnLogOut:                         //退出登录
                // Log-out is only attempted when the notification request reported a logged-in
                // user; otherwise a toast asks the user to log in first.
                if (mIsLogged == 1) {
                    logout();
                } else {
                    TT.showShort("当前处于未登录状态,请先登录", this);
                }
            default:
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        Call<ResponseBase> call = ServiceCarAnt.Factory.initializeApi().getLogoutInfo();
        call.enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // On success, local state is cleared before the login screen opens: stored
                // preferences first, then all cookies, so later requests send no cookies from this
                // session. The login activity starts with login_enter=0 and the home request code,
                // and this screen stays on the back stack.
                if (response.code() == 200 && response.body().getCode() == 1) {
                    SharedPreferenceUtil.getInstance(getApplicationContext()).clear();
                    AppCookieManager.clearAllCookie(getApplicationContext());   //清除所有cookie
                    startActivityForResult(new Intent(ActivityIndividualSettings.this, ActivityLogin.class).putExtra("login_enter", 0), Constants.HOME.REQUEST_CODE_FORM_HOME);
                } else {
                    TT.showShort(response.body() != null ? response.body().getMsg() : response.message(),
                            ActivityIndividualSettings.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                TT.showShort(t.getMessage(), ActivityIndividualSettings.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported to the analytics agent together with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
