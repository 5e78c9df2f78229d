/*
 * Drives the retrieve-password screen. The user types a phone number, requests a verification
 * code, then submits the code with a new password. Taps land in click(), which copies all three
 * inputs into fields that the validation and network methods read. Requesting a code calls the
 * step-1 endpoint and, on success, runs a 60-step countdown that relabels the code button and
 * blocks taps on it. When the countdown ends, the button's listener is swapped to onClick, so
 * later taps ask for a refreshed code instead. Submitting validates the inputs, calls the step-2
 * endpoint and opens the login screen when the server reports code 1.
 */
package com.cn.belvonor.checaiduo.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.config.Constants;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseBase;
import com.cn.belvonor.checaiduo.util.RxCountDown;
import com.cn.belvonor.checaiduo.util.StringUtil;
import com.cn.belvonor.checaiduo.util.TT;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

/**
 * Description: 找回密码页面
 */
public class FragmentRetrievePwd extends FragmentBase implements View.OnClickListener {

    /**
     * Description: 手机号
     */
    @Bind(R.id.etRetrievePhone) EditText etRetrievePhone;
    /**
     * Description: 验证码
     */
    @Bind(R.id.etRetrieveVerifyCode) EditText etRetrieveVerifyCode;
    /**
     * Description: 新密码
     */
    @Bind(R.id.etRetrieveNewPwd) EditText etRetrieveNewPwd;
    /**
     * Description: 验证码倒计时及获取
     */
    @Bind(R.id.tvCountDownTime) TextView tvCountDownTime;
    /**
     * Description: 手机号清除按钮
     */
    @Bind(R.id.ivRetrievePhoneClear) ImageView ivRetrievePhoneClear;
    /**
     * Description: 新密码可见或隐藏按钮
     */
    @Bind(R.id.ivRetrievePwdVisible) ImageView ivRetrievePwdVisible;
    /**
     * Description: 找回密码提交按钮
     */
    @Bind(R.id.btnRetrievePwd) Button btnRetrievePwd;

    private String obtainVerifyCode;

    /**
     * Snapshot of the phone input, taken at the start of each click() and each refresh tap.
     * doRetrievePwd and doCountDown read this field, not the EditText.
     */
    private String mobilePhone;

    /**
     * Copy of the verification code field, overwritten at the start of every click().
     * commitRetrieveInterface sends this copy, not the live text.
     */
    private String verifyCode;

    /**
     * Copy of the new password field, taken at the same moment as verifyCode and checked by
     * doRetrievePwd before it is sent.
     */
    private String newPassword;

    private static final int VERIFY_TAG = 0;

    private static final int VERIFY_REFRESH_TAG = 1;

    /**
     * Holds the last value passed to doCountDown. It is assigned just before each call and is not
     * read anywhere else.
     */
    private int TAG;

    /**
     * 验证码倒计时,离开页面时停止
     */
    private Subscription countDownSubscription;

    /**
     * Takes no arguments, so the fragment carries no initial state. Everything comes from user
     * input.
     */
    public static FragmentRetrievePwd newInstance() {
        return new FragmentRetrievePwd();
    }


    @Override protected int getLayoutId() {
        return R.layout.fragment_retrieve_password;
    }

    /**
     * ButterKnife.bind must run first, because every listener registered below dereferences the
     * bound fields.
     */
    @Override protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        String tvVerifyCodeInit = getString(R.string.string_verify_timer, "获取验证码");
        tvCountDownTime.setText(tvVerifyCodeInit);
        //为电话号码输入框添加焦点事件
        etRetrievePhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    String hint = editText.getHint().toString();
                    editText.setTag(hint);
                    editText.setHint("");
                } else {
                    String hint = editText.getTag().toString();
                    editText.setHint(hint);
                }
            }
        });
        //为电话号码输入框添加内容变化监听事件
        etRetrievePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the cursor at the end after every edit. If the field has text, the clear icon
            // shows; if empty, it hides. INVISIBLE rather than GONE keeps the icon's space in the
            // layout.
            @Override public void afterTextChanged(Editable s) {
                etRetrievePhone.setSelection(s.length());
                if (etRetrievePhone.getText().toString().length() > 0) {
                    ivRetrievePhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivRetrievePhoneClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        //为验证码输入框添加焦点事件
        etRetrieveVerifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    String hint = editText.getHint().toString();
                    editText.setTag(hint);
                    editText.setHint("");
                } else {
                    String hint = editText.getTag().toString();
                    editText.setHint(hint);
                }
            }
        });
        //为验证码输入框添加内容输入改变事件
        etRetrieveVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                etRetrieveVerifyCode.setSelection(s.length());
            }
        });
        //为新密码输入框添加焦点事件
        etRetrieveNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    String hint = editText.getHint().toString();
                    editText.setTag(hint);
                    editText.setHint("");
                } else {
                    String hint = editText.getTag().toString();
                    editText.setHint(hint);
                }
            }
        });

        //为输入的密码输入框添加内容输入改变事件
        etRetrieveNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                etRetrieveNewPwd.setSelection(s.length());
            }
        });

    }

    @OnClick({
            R.id.ivRetrievePhoneClear, R.id.tvCountDownTime, R.id.ivRetrievePwdVisible,
            R.id.btnRetrievePwd
    }) void click(View view) {
        // All three inputs are snapshotted on every tap, including the clear and visibility taps,
        // so the fields always reflect the latest text.
        mobilePhone = etRetrievePhone.getText().toString();
        verifyCode = etRetrieveVerifyCode.getText().toString();
        newPassword = etRetrieveNewPwd.getText().toString();

        switch (view.getId()) {
            case R.id.ivRetrievePhoneClear:
                // Setting empty text fires the phone watcher, which then hides the clear icon.
                etRetrievePhone.setText("");
                break;
            case R.id.tvCountDownTime://开始倒计时的方法
                // Only emptiness is checked here. The number's format is checked inside
                // doCountDown.
                if (!TextUtils.isEmpty(mobilePhone)) {
                    TAG = VERIFY_TAG;
                    doCountDown(TAG);
                } else {
                    TT.showShort("请输入手机号码", getActivity());
                }
                break;
            case R.id.ivRetrievePwdVisible:
                // 每次点击在显示和隐藏密码之间切换
                etRetrieveNewPwd.setInputType(Constants.PASSWORD.toggled(etRetrieveNewPwd.getInputType()));
                break;
            case R.id.btnRetrievePwd:
                // Uses the values snapshotted at the top of this method.
                doRetrievePwd();

                break;
        }
    }

    private void doRetrievePwd() {


        // Checks run in order and only the first failure is shown. Example: phone "138", code
        // "1234", password "abc" passes the three empty checks, then stops at the phone format
        // check, so the password rule is never reached.
        if (TextUtils.isEmpty(mobilePhone)) {
            TT.showShort("请输入手机号", getActivity());
        } else if (TextUtils.isEmpty(verifyCode)) {
            TT.showShort("请输入验证码", getActivity());
        } else if (TextUtils.isEmpty(newPassword)) {
            TT.showShort("请输入新密码", getActivity());
        } else if (!TextUtils.isEmpty(mobilePhone) && !TextUtils.isEmpty(verifyCode)
                && !TextUtils.isEmpty(newPassword)) {
            if (!StringUtil.isMobileNo(mobilePhone)) {
                TT.showShort("请确保手机号格式输入正确", getActivity());
            } else if (!StringUtil.isValidPassword(newPassword)) {
                TT.showShort("请确保密码是6~20位字母或数字的组成", getActivity());
            } else {
                commitRetrieveInterface();
            }
        }
    }

    /**
     * Sends the snapshotted phone, code and new password in one asynchronous call while a progress
     * dialog is shown. Both callbacks close the dialog.
     */
    private void commitRetrieveInterface() {

        showDialog("密码重置中");

        Call<ResponseBase> retrieveCall = ServiceCarAnt.Factory.initializeApi()
                .getRetrieveStep2(mobilePhone, verifyCode, newPassword);

        retrieveCall.enqueue(new Callback<ResponseBase>() {
            @Override public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // A non-200 status shows no message. Only the dialog is dismissed.
                if (response.code() == 200) {
                    if (response.body().getCode() == 1) {
                        // Server code 1 means the reset succeeded, and the user is sent to the
                        // login screen. Any other code shows the server's message.
                        getActivity().startActivity(
                                new Intent(getActivity(), ActivityLogin.class));
                    } else {
                        TT.showShort(response.body().getMsg(), getActivity());
                    }
                }
                dismissDialog();
            }

            @Override public void onFailure(Call<ResponseBase> call, Throwable t) {

                dismissDialog();

                TT.showShort(t.getMessage(), getActivity());

            }
        });

    }
    //TAG值0代表初次请求验证码；1代表刷新验证码

    private void doCountDown(int tag) {
        //首先判断输入的手机号格式是否正确
        if (!StringUtil.isMobileNo(mobilePhone)) {
            TT.showShort("输入手机号码格式错误", getActivity());
        } else {
            showDialog("验证码获取中");
            Call<ResponseBase> getPhoneCall = null;
            if (tag == VERIFY_TAG) {
                getPhoneCall = ServiceCarAnt.Factory.initializeApi()
                        .getRetrieveStep1(mobilePhone);
            } else if (tag == VERIFY_REFRESH_TAG) {
                getPhoneCall =
                        ServiceCarAnt.Factory.initializeApi().getRefreshVerifyCode(mobilePhone);
            }
            assert getPhoneCall != null;
            getPhoneCall.enqueue(new Callback<ResponseBase>() {
                @Override
                public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                    // Success needs both an HTTP 200 and a body code of 1. Anything else leaves
                    // the button clickable and untouched.
                    if (response.code() == 200 && response.body().getCode() == 1) {
                        // Kept in a field so onDestroy can stop the countdown when the screen goes
                        // away. Each successful request replaces the stored subscription.
                        countDownSubscription = RxCountDown.countdown(60)
                                .doOnSubscribe(
                                        new Action0() {
                                            @Override public void call() {

                                            }
                                        })
                                .subscribe(new Subscriber<Integer>() {
                                    // Runs once the countdown finishes. It relabels the button and
                                    // hands its taps to onClick, which refreshes the code.
                                    @Override public void onCompleted() {
                                        String tvVerifyCodeRefresh =
                                                getString(R.string.string_verify_timer,
                                                        "重新获取验证码");
                                        tvCountDownTime.setText(tvVerifyCodeRefresh);
                                        refreshClickEvent(tvCountDownTime);
                                    }

                                    @Override public void onError(Throwable e) {

                                    }

                                    // Runs on each countdown step. The integer is shown as the
                                    // remaining seconds, for example "倒计时59s".
                                    @Override public void onNext(Integer integer) {
                                        // 倒计时中按钮不可点击
                                        tvCountDownTime.setClickable(false);
                                        String tvVerifyCodeCountDown =
                                                getString(R.string.string_verify_timer,
                                                        "倒计时" + integer + "s");
                                        tvCountDownTime.setText(tvVerifyCodeCountDown);

                                    }
                                });
                    } else if (response.body() != null) {
                        TT.showShort(response.body().getMsg(), getActivity());
                    }
                    // Runs whether or not the countdown started, so the dialog never stays open
                    // after a response.
                    dismissDialog();
                }

                @Override public void onFailure(Call<ResponseBase> call, Throwable t) {
                    dismissDialog();
                    TT.showShort(t.getMessage(), getActivity());
                }
            });
        }

    }

    /**
     * Replaces the debounced listener from bind, so from now on taps reach onClick instead of
     * click(). Android's setOnClickListener also makes the view clickable again, undoing the
     * setClickable(false) from the countdown.
     */
    private void refreshClickEvent(TextView tvCountDownTime) {
        tvCountDownTime.setOnClickListener(this);
    }

    /**
     * Handles only the code button after its first countdown. Every tap here asks for a refreshed
     * code, for the phone number in the field now.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCountDownTime: {
                mobilePhone = etRetrievePhone.getText().toString();
                // Selects the refresh endpoint in doCountDown. The phone format is still checked
                // there before any request.
                TAG = VERIFY_REFRESH_TAG;
                doCountDown(TAG);
            }
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The field stays null unless a code request has succeeded, so there may be nothing to
        // stop.
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }
    }
}
