/*
 * Screen for changing the login password. onCreate sets the layout and header, then binds the
 * three password fields and adds watchers that keep each cursor at the end. The eye icons swap a
 * field between hidden and visible text through Constants.PASSWORD.toggled; the submit button runs
 * judgeConditions, which shows the first failing rule as a short toast or, if all pass, calls
 * commitData2Server. That method posts the old and new password, then either opens the login
 * screen or shows the server, HTTP or network error text.
 */
package com.cn.belvonor.checaiduo.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityBaseToolBar;
import com.cn.belvonor.checaiduo.config.Constants;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseBase;
import com.cn.belvonor.checaiduo.util.StringUtil;
import com.cn.belvonor.checaiduo.util.TT;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: ActivityUpdateLoginPwd
 * @Description: 修改登录密码
 */
public class ActivityUpdateLoginPwd extends ActivityBaseToolBar {

    /**
     * Package-private so the view binder can assign it; it is null before bind and after unbind.
     */
    @Bind(R.id.etLoginOldPassword)
    EditText etLoginOldPassword; // 旧登录密码

    @Bind(R.id.etLoginNewPassword)
    EditText etLoginNewPassword; // 新登录密码

    @Bind(R.id.etLoginConfirmPassword)
    EditText etLoginConfirmPassword; // 确认登录密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_login_password);
        setHeaderProperty(getString(R.string.header_name_update_login_password), "", true);
        // Must come after setContentView, since views are looked up in the inflated layout, and
        // before initView, which dereferences the bound fields.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        // Each watcher moves the cursor to the end after every change; setSelection does not edit
        // the text, so it does not re-trigger the watcher, and s.length() is always a valid
        // position.
        etLoginOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etLoginOldPassword.setSelection(s.length());
            }
        });

        etLoginNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etLoginNewPassword.setSelection(s.length());
            }
        });

        etLoginConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etLoginConfirmPassword.setSelection(s.length());
            }
        });

    }

    @OnClick({R.id.btnUpdateLoginPwd, R.id.ivOldPwdVisible, R.id.ivNewPwdVisible, R.id.ivConfirmPwdVisible})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ivOldPwdVisible:
                // toggled returns HIDDEN only when the current type is exactly VISIBLE, so 0x81
                // becomes 0x91 and back; setInputType replaces the whole type.
                etLoginOldPassword.setInputType(Constants.PASSWORD.toggled(etLoginOldPassword.getInputType()));
                break;
            case R.id.ivNewPwdVisible:
                etLoginNewPassword.setInputType(Constants.PASSWORD.toggled(etLoginNewPassword.getInputType()));
                break;
            case R.id.ivConfirmPwdVisible:
                etLoginConfirmPassword.setInputType(Constants.PASSWORD.toggled(etLoginConfirmPassword.getInputType()));
                break;
            case R.id.btnUpdateLoginPwd:
                // Only this branch can reach the server; the icon branches change the display
                // alone.
                judgeConditions();

                break;
        }
    }

    /**
     * @Title: judgeConditions
     * @Description: 判断是否满足提交信息的条件
     */
    private void judgeConditions() {
        // Each text is read once, so every check below sees the same values.
        String oldPassword = etLoginOldPassword.getText().toString();
        String newPassword = etLoginNewPassword.getText().toString();
        String confirmPassword = etLoginConfirmPassword.getText().toString();

        // Checks run in a fixed order and only the first failure is reported: emptiness before
        // format for each field, old and new before the confirmation. For example, with old and
        // new equal and both valid, the equality message appears even if the confirmation is
        // empty.
        if (oldPassword.equals("")) {
            TT.showShort("\u8bf7\u8f93\u5165\u65e7\u767b\u5f55\u5bc6\u7801", ActivityUpdateLoginPwd.this);

        } else if (!StringUtil.isValidPassword(oldPassword)) {
            TT.showShort("\u8bf7\u786e\u4fdd\u65e7\u5bc6\u7801\u662f6~20\u4f4d\u5b57\u6bcd\u6216\u6570\u5b57\u7684\u7ec4\u6210", ActivityUpdateLoginPwd.this);
        } else if (newPassword.equals("")) {
            TT.showShort("\u8bf7\u8f93\u5165\u65b0\u767b\u5f55\u5bc6\u7801", ActivityUpdateLoginPwd.this);
        } else if (!StringUtil.isValidPassword(newPassword)) {
            TT.showShort("\u8bf7\u786e\u4fdd\u65b0\u5bc6\u7801\u662f6~20\u4f4d\u5b57\u6bcd\u6216\u6570\u5b57\u7684\u7ec4\u6210", ActivityUpdateLoginPwd.this);
        } else if (oldPassword.equals(newPassword)) {
            TT.showShort("\u8bf7\u4e0d\u8981\u8f93\u5165\u8fd1\u671f\u4f7f\u7528\u8fc7\u7684\u5bc6\u7801", ActivityUpdateLoginPwd.this);
        } else if (confirmPassword.equals("")) {
            TT.showShort("\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801", ActivityUpdateLoginPwd.this);
        } else if (!newPassword.equals(confirmPassword)) {
            TT.showShort("\u8bf7\u786e\u4fdd\u65b0\u5bc6\u7801\u4e0e\u786e\u8ba4\u5bc6\u7801\u4e00\u81f4", ActivityUpdateLoginPwd.this);
        } else {
            // 满足所有条件，向服务器提交数据
            commitData2Server(oldPassword, newPassword);
        }
    }

    private void commitData2Server(String oldPassword, String newPassword) {
        // enqueue sends the request asynchronously; Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the toasts and startActivity here run on the UI thread.
        Call<ResponseBase> updateLoginCall = ServiceCarAnt.Factory.initializeApi().updateLoginPassword(oldPassword, newPassword);
        updateLoginCall.enqueue(new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // Only status 200 reaches the body; any other status, including 201 or 204, shows
                // response.message() instead.
                if (response.code() == 200) {
                    // Body code 1 is the only success value; any other code shows the server's msg
                    // text.
                    if (response.body().getCode() == 1) { // 更新登录密码后，跳回登录界面
                        startActivity(new Intent(ActivityUpdateLoginPwd.this, ActivityLogin.class));
                    } else {
                        TT.showShort(response.body().getMsg(), ActivityUpdateLoginPwd.this);
                    }
                } else {
                    // 非2xx响应没有body，显示HTTP状态信息
                    TT.showShort(response.message(), ActivityUpdateLoginPwd.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable t) {
                // Called for transport or conversion failures, such as no connection, where no
                // HTTP response exists.
                TT.showShort(t.getMessage(), ActivityUpdateLoginPwd.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are paired so UMeng can time each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected FragmentBase getFirstFragment() {
        // No first fragment is supplied; the screen's content comes from the layout set in
        // onCreate.
        return null;
    }

}
