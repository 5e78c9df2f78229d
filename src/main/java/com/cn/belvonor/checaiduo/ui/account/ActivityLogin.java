/*
 * Login screen. It checks the mobile number and password locally, sends them through the Retrofit
 * API, and on a success code stores logtag as yes and finishes with a result code picked from the
 * login_enter extra. The sign-up and password-retrieval fragments replace the content of
 * flLoginContainer through doSubscriber, each with a back-stack entry. A text watcher shows the
 * clear icon only while the mobile field has text.
 */
package com.cn.belvonor.checaiduo.ui.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityBaseToolBar;
import com.cn.belvonor.checaiduo.config.Constants;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseBase;
import com.cn.belvonor.checaiduo.util.SharedPreferenceUtil;
import com.cn.belvonor.checaiduo.util.StringUtil;
import com.cn.belvonor.checaiduo.util.TT;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * 登录界面。login_enter：0 车单、标题栏或设置，1 我的理财，2 个人中心；登录成功后返回对应的 resultcode
 */
public class ActivityLogin extends ActivityBaseToolBar {

    @Bind(R.id.etLoginMobile)
    EditText etLoginMobile;
    @Bind(R.id.etLoginPassword)
    EditText etLoginPassword;
    @Bind(R.id.ivLoginPhoneClear)
    ImageView ivLoginPhoneClear;

    /**
     * Read once from the login_enter extra, defaulting to 0, and used only to pick the result code
     * after a successful login.
     */
    private int loginEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setHeaderProperty(getString(R.string.header_name_login), "", true);
        // bind must follow setContentView, because findRequiredView throws when the views are not
        // yet in the layout.
        ButterKnife.bind(this);
        loginEnter = getIntent().getIntExtra("login_enter", 0);

        etLoginMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the icon's space, so the field does not change width when typing
                // starts or the text is cleared.
                ivLoginPhoneClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @OnClick({R.id.ivLoginPhoneClear, R.id.ivLoginPwdVisible, R.id.btnLogin, R.id.tvToSignUp, R.id.tvToRetrievePwd})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ivLoginPhoneClear:
                etLoginMobile.setText("");
                break;
            case R.id.ivLoginPwdVisible:
                etLoginPassword.setInputType(Constants.PASSWORD.VISIBLE);
                break;
            case R.id.btnLogin:
                doLogin();
                break;
            case R.id.tvToSignUp:
                // Observable.just emits one fragment, so doSubscriber swaps the container once.
                // The type argument makes the emitted type FragmentBase to match the parameter.
                doSubscriber(Observable.<FragmentBase>just(FragmentSignUpStep1.newInstance()));
                break;
            case R.id.tvToRetrievePwd:
                doSubscriber(Observable.<FragmentBase>just(FragmentRetrievePwd.newInstance()));
                break;
            default:
                break;
        }
    }

    private void doLogin() {
        String mobile = etLoginMobile.getText().toString();
        String password = etLoginPassword.getText().toString();
        // The checks run in order and only the first failure is shown. For example, an empty
        // mobile field with a bad password reports only the missing mobile number.
        if (TextUtils.isEmpty(mobile)) {
            TT.showShort("请输入手机号码", this);
        } else if (TextUtils.isEmpty(password)) {
            TT.showShort("请输入密码", this);
        } else if (!StringUtil.isMobileNo(mobile)) {
            TT.showShort("请确保手机号格式输入正确", this);
        } else if (!StringUtil.isValidPassword(password)) {
            TT.showShort("请确保密码是6~20位字母或数字的组成", this);
        } else {
            // The cookie jar behind this API instance saves the session cookies from the login
            // response, and ActivityHtml5Page pages later pass them to the WebView.
            Call<ResponseBase> loginCall = ServiceCarAnt.Factory.initializeApi().getLoginResult(mobile, password);
            // On Android, Retrofit delivers enqueue callbacks on the main thread, so the toasts,
            // setResult and finish can run directly.
            loginCall.enqueue(new Callback<ResponseBase>() {
                @Override
                public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                    // Success needs both HTTP 200 and body code 1. For example, HTTP 200 with code
                    // 0 goes to the else branch and shows the server's msg.
                    if (response.code() == 200 && response.body().getCode() == 1) {
                        // ActivityLauncher stores no under this key when it is absent; yes marks
                        // the user as logged in.
                        SharedPreferenceUtil.getInstance(getApplicationContext()).setString("logtag", "yes");
                        // login_enter 2 gives RESULT_CODE_FOR_PCENTER, 1 gives
                        // RESULT_CODE_FRO_FINANCE, and 0 or any other value gives
                        // RESULT_CODE_FOR_HOME.
                        setResult(loginEnter == 2 ? Constants.PCenter.RESULT_CODE_FOR_PCENTER
                                : loginEnter == 1 ? Constants.MFinance.RESULT_CODE_FRO_FINANCE
                                : Constants.HOME.RESULT_CODE_FOR_HOME);
                        finish();
                    } else {
                        // Retrofit leaves the body null for non-2xx responses, so the HTTP status
                        // message is shown instead.
                        TT.showShort(response.body() != null ? response.body().getMsg() : response.message(), ActivityLogin.this);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBase> call, Throwable t) {
                    // Network errors and response conversion errors end up here; the exception
                    // message is shown as it is.
                    TT.showShort(t.getMessage(), ActivityLogin.this);
                }
            });
        }
    }

    /**
     * 依次显示 observable 发出的 fragment（注册、找回密码），返回键回到上一个
     */
    public void doSubscriber(Observable<FragmentBase> observable) {
        // Only onNext is handled, so an error from the observable is not caught here and RxJava
        // raises it as OnErrorNotImplementedException.
        observable.subscribe(new Action1<FragmentBase>() {
            @Override
            public void call(FragmentBase fragment) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flLoginContainer, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    protected FragmentBase getFirstFragment() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent expects onResume and onPause calls in matching pairs to measure how long
        // the screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
