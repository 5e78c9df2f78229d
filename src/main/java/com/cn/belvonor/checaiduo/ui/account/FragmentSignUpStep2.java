/*
 * Runs the second sign-up step: the user sets and confirms a password for the phone number carried
 * over from step 1. A successful registration marks the user as logged in and opens the main
 * screen. The number travels in the arguments Bundle and is read back in initView. click reads
 * both password fields on each tap and routes by view id to a visibility toggle, the agreement
 * screen, or StepToLogin, which validates and sends the registration request.
 */
package com.cn.belvonor.checaiduo.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.cn.belvonor.checaiduo.ui.main.ActivityMain;
import com.cn.belvonor.checaiduo.util.SharedPreferenceUtil;
import com.cn.belvonor.checaiduo.util.StringUtil;
import com.cn.belvonor.checaiduo.util.TT;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentSignUpStep2 extends FragmentBase {
    /**
     * mobilePhone comes from step 1 and is kept in the arguments Bundle.
     */
    private String mobilePhone, newPassword, confirmPassword;
    @Bind(R.id.etNewPassword)
    EditText etNewPassword;
    @Bind(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @Bind(R.id.ivSignUpStep2NewVisible)
    ImageView ivSignUpStep2NewVisible;
    @Bind(R.id.ivSignUpStep2ConfirmVisible)
    ImageView ivSignUpStep2ConfirmVisible;
    @Bind(R.id.tvAgreement)
    TextView tvAgreement;

    /**
     * Creating through the one-argument constructor puts the number into the arguments, which
     * initView relies on.
     */
    public static FragmentSignUpStep2 newInstance(String phone) {
        return new FragmentSignUpStep2(phone);
    }

    /**
     * The framework recreates fragments through this no-argument constructor, and initView then
     * reads mobilePhone back from the arguments.
     */
    public FragmentSignUpStep2() {

    }

    /**
     * Lint flags non-default fragment constructors, and the annotation silences that warning. The
     * value passed here is also kept in the arguments Bundle, which survives recreation.
     */
    @SuppressLint("ValidFragment")
    public FragmentSignUpStep2(String phone) {
        this.mobilePhone = phone;
        Bundle args = new Bundle();
        args.putString("mobilePhone", phone);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_up_step_2;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        // Needs arguments holding the number, as set by the one-argument constructor.
        mobilePhone = getArguments().getString("mobilePhone");
        /**
         * 特殊显示*/
        etNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText editText = (EditText) view;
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
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the caret at the end after each edit.
                etNewPassword.setSelection(s.length());
                // The visibility icon is shown only while this field has text, so it cannot be
                // tapped on an empty field. INVISIBLE keeps its layout space.
                if (etNewPassword.getText().toString().length() > 0) {
                    ivSignUpStep2NewVisible.setVisibility(View.VISIBLE);
                } else {
                    ivSignUpStep2NewVisible.setVisibility(View.INVISIBLE);
                }
            }
        });

        etConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText editText = (EditText) view;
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
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                etConfirmPassword.setSelection(s.length());
                // Same rule for the confirmation field and its own icon.
                if (etConfirmPassword.getText().toString().length() > 0) {
                    ivSignUpStep2ConfirmVisible.setVisibility(View.VISIBLE);
                } else {
                    ivSignUpStep2ConfirmVisible.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Handles taps of the four views wired by the view binder.
     */
    @OnClick(value = {R.id.ivSignUpStep2NewVisible, R.id.ivSignUpStep2ConfirmVisible, R.id.btnSignUp_NextStep2, R.id.tvAgreement})
    void click(View view) {
        // Both values are read on every tap, even icon taps, so StepToLogin sees what the fields
        // hold at the moment of the button tap.
        newPassword = etNewPassword.getText().toString();
        confirmPassword = etConfirmPassword.getText().toString();
        switch (view.getId()) {
            case R.id.ivSignUpStep2NewVisible:
                // Constants.PASSWORD.toggled receives the field's current input type, and the
                // returned type is applied as is. What a tap shows depends only on what toggled
                // returns.
                etNewPassword.setInputType(Constants.PASSWORD.toggled(etNewPassword.getInputType()));
                break;
            case R.id.ivSignUpStep2ConfirmVisible:
                etConfirmPassword.setInputType(Constants.PASSWORD.toggled(etConfirmPassword.getInputType()));
                break;
            case R.id.tvAgreement:
                SkipToAgreement();
                break;
            case R.id.btnSignUp_NextStep2:
                /**
                 * 注册方法
                 */
                StepToLogin();
                break;
            default:
                break;
        }
    }

    private void SkipToAgreement() {
        // Opens ActivityAgreement on top of the host; the form's fields are left as they are.
        startActivity(new Intent(getActivity(), ActivityAgreement.class));
    }

    /**
     * Checks run in order: new password empty, confirmation empty, isValidPassword format (the
     * message states 6 to 20 letters or digits), then equality. Only newPassword is
     * format-checked. The confirmation passes because it must equal it.
     */
    private void StepToLogin() {
        if (TextUtils.isEmpty(newPassword)) {
            TT.showShort("请设置密码", getActivity());
        } else if (TextUtils.isEmpty(confirmPassword)) {
            TT.showShort("请设置确认密码", getActivity());
        } else {
          /**
           * 判断密码是否是6~20位字母或数字的组成
           */
            if (!StringUtil.isValidPassword(newPassword)) {
                TT.showShort("请确保密码是6~20位字母或数字的组成",getActivity());
            } else {
            /**
             * 判断密码是否与确认密码是否一致-注册请求
             */
                if (!newPassword.equals(confirmPassword)) {
                    TT.showShort("密码和确认密码不一致,请重新输入",getActivity());
                } else {
                    showDialog("努力注册中");
                    // confirmPassword equals newPassword here, so the value sent is the same
                    // either way. mobilePhone is the number read from the arguments.
                    Call<ResponseBase> resultCall = ServiceCarAnt.Factory.initializeApi().getRegisterStep4Complete(mobilePhone, confirmPassword);
                    resultCall.enqueue(new Callback<ResponseBase>() {
                        @Override
                        public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                            // The user may have left this step before the reply came.
                            if (!isAdded()) {
                                dismissDialog();
                                return;
                            }
                            // Success needs HTTP 200 and a body code of 1; any other code shows
                            // the server's message.
                            if (response.code() == 200) {
                                if (response.body().getCode() == 1) {
                                    // Stores logtag as yes, then opens ActivityMain and finishes
                                    // the host, so back does not return to sign-up.
                                    SharedPreferenceUtil.getInstance(getActivity()).setString("logtag","yes");
                                      getActivity().startActivity(new Intent(getActivity(), ActivityMain.class));
                                       getActivity().finish();
                                } else {
                                    TT.showShort(response.body().getMsg(), getActivity());

                                }
                            } else {
                                // Falls back to the HTTP status message when no body was parsed.
                                TT.showShort(response.body() != null ? response.body().getMsg() : response.message(), getActivity());

                            }
                            // Closes the dialog on every path once the fragment is still added.
                            dismissDialog();
                        }

                        @Override
                        public void onFailure(Call<ResponseBase> call, Throwable t) {
                            // The dialog is closed before the check. The message is shown only
                            // while the fragment is attached, since getActivity can be null after
                            // detach.
                            dismissDialog();
                            if (isAdded()) {
                                TT.showShort(t.getMessage(), getActivity());
                            }
                        }
                    });
                }
            }


        }
    }
}
