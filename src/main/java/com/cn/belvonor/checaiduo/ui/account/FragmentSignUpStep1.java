/*
 * Runs the first sign-up step: the user types a phone number, asks the server for a verification
 * code, and sends number and code to be checked before moving on to step 2. click reads both
 * fields and routes taps by view id. A code request goes through doCountDown, whose success starts
 * a countdown that disables the request button. When the countdown ends, the button is rebound to
 * this fragment's onClick, so later taps ask for a refreshed code instead. StepToNext sends number
 * and code, and on success hands a FragmentSignUpStep2 for that number to the host ActivityLogin.
 */
package com.cn.belvonor.checaiduo.ui.account;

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
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseBase;
import com.cn.belvonor.checaiduo.util.RxCountDown;
import com.cn.belvonor.checaiduo.util.StringUtil;
import com.cn.belvonor.checaiduo.util.TT;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class FragmentSignUpStep1 extends FragmentBase implements View.OnClickListener {


    /**
     * VERIFY_TAG selects the first code request and VERIFY_REFRESH_TAG the re-request; TAG keeps
     * the choice last passed to doCountDown.
     */
    private static final int VERIFY_TAG = 0x00;
    private static final int VERIFY_REFRESH_TAG = 0x01;
    private int TAG;

    @Bind(R.id.etSignUpMobile)
    EditText etSignUpMobile;
    @Bind(R.id.etTypeVerifyCode)
    EditText etTypeVerifyCode;
    @Bind(R.id.tvCountDownTime_SignUp)
    TextView tvCountDownTime_SignUp;
    @Bind(R.id.ivSignUpStep1PhoneClear)
    ImageView ivSignUpStep1PhoneClear;
    @Bind(R.id.btnSignUp_NextStep1)
    Button btnSignUp_NextStep1;
    /**
     * Both fields are re-read from the views at the start of every click, and the phone also at
     * each refresh tap. StepToNext and doCountDown read these fields, not the views.
     */
    String mobilePhone, verifyCode;

    /**
     * 验证码倒计时,离开页面时停止
     */
    private Subscription countDownSubscription;

    public static FragmentSignUpStep1 newInstance() {
        return new FragmentSignUpStep1();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_up_step_1;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Binding must come before any use of the fields below, which are null until then.
        ButterKnife.bind(this, rootView);
        /**
         * 初始话验证按钮获取
         */
        String tvVerifyCodeInit = getString(R.string.string_verify_timer, "获取验证码");
        tvCountDownTime_SignUp.setText(tvVerifyCodeInit);

        /**
         * 设置手机号码栏特显
         */
        etSignUpMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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

        /**
         *  输入框监听
         */
        etSignUpMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the caret to the end after every edit; for example, after setText("") from
                // the clear icon it sits at 0.
                etSignUpMobile.setSelection(s.length());
                // The clear icon shows only while the number is non-empty. INVISIBLE rather than
                // GONE keeps its space in the layout.
                if (etSignUpMobile.getText().toString().length() > 0) {
                    ivSignUpStep1PhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivSignUpStep1PhoneClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        etTypeVerifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
        etTypeVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same caret rule for the code field.
                etTypeVerifyCode.setSelection(editable.length());
            }
        });

    }

    @OnClick(value = {R.id.ivSignUpStep1PhoneClear, R.id.tvCountDownTime_SignUp, R.id.btnSignUp_NextStep1})
    void click(View view) {
        mobilePhone = etSignUpMobile.getText().toString();
        verifyCode = etTypeVerifyCode.getText().toString();
        // Only taps from the three views bound by the view binder reach here. Once
        // refreshClickEvent has replaced the count-down text's listener, its taps go to onClick
        // instead.
        switch (view.getId()) {
            case R.id.ivSignUpStep1PhoneClear:
                // Clearing fires the watcher above, which hides this icon again.
                etSignUpMobile.setText("");
                break;
            case R.id.tvCountDownTime_SignUp:
                // Only emptiness is checked here; doCountDown repeats that check and also tests
                // the format.
                if (!TextUtils.isEmpty(mobilePhone)) {
                    TAG = VERIFY_TAG;
                    doCountDown(TAG);
                } else {
                    TT.showShort("请输入手机号码", getActivity());
                }

                break;
            case R.id.btnSignUp_NextStep1:
                StepToNext();
                break;
            default:
                break;

        }
    }

    private void StepToNext() {
        // These two checks only show a message and do not stop the method. Whether a request is
        // sent rests on isMobileNo and a non-empty code below. For example, a well-formed number
        // with an empty code shows the empty-code message and sends nothing.
        if (TextUtils.isEmpty(mobilePhone)) {
            TT.showShort("账号/手机号为空", getActivity());
        }
        if (TextUtils.isEmpty(verifyCode)) {
            TT.showShort("验证码不能为空", getActivity());
        }
        if (!StringUtil.isMobileNo(mobilePhone)) {
            TT.showShort("请确保手机号格式输入正确", getActivity());
        } else {
            /**
             *  再判断校验码输入与否
             */
            if (!TextUtils.isEmpty(verifyCode)) {
                // Sends number and code for checking; the reply arrives later on a callback.
                Call<ResponseBase> signUpNextCall = ServiceCarAnt.Factory.initializeApi().getRegisterStep4Next(mobilePhone, verifyCode);
                signUpNextCall.enqueue(new Callback<ResponseBase>() {
                    @Override
                    public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                        // Success needs both HTTP 200 and a body code of 1. For example, 200 with
                        // code 0 falls to the else branch and shows the body's message.
                        if (response.code() == 200 && response.body().getCode() == 1) {
                            // Wraps a step 2 fragment for this number in an Observable that emits
                            // it once and completes. The host must be an ActivityLogin for the
                            // cast below to succeed, and that activity's doSubscriber decides what
                            // happens with it.
                            Observable<FragmentBase> observableSignIn = Observable.create(
                                    new Observable.OnSubscribe<FragmentBase>() {
                                        @Override
                                        public void call(Subscriber<? super FragmentBase> subscriber) {
                                            subscriber.onNext(FragmentSignUpStep2.newInstance(mobilePhone));
                                            subscriber.onCompleted();
                                        }
                                    });
                            ((ActivityLogin) getActivity()).doSubscriber(observableSignIn);
                        } else {
                            // Uses the body's message when a body was parsed, otherwise the HTTP
                            // status message.
                            TT.showShort(response.body() != null ? response.body().getMsg() : response.message(), getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBase> call, Throwable t) {
                        TT.showShort(t.getMessage(), getActivity());
                    }
                });
            }

        }
    }

    /**
     * The parameter TAG hides the field of the same name. Both callers pass the field's freshly
     * set value, so the two agree.
     */
    private void doCountDown(int TAG) {
        if (TextUtils.isEmpty(mobilePhone)) {
            TT.showShort("请输入手机号码", getActivity());
        } else {
            if (StringUtil.isMobileNo(mobilePhone)) {
                // The dialog stays up until the first countdown tick or one of the error paths
                // below dismisses it.
                showDialog("验证码获取中");
                Call<ResponseBase> getPhoneCall = null;
                // Each tag maps to its own endpoint, both keyed by the same number.
                if(TAG == VERIFY_TAG){
                    getPhoneCall = ServiceCarAnt.Factory.initializeApi().getRegisterStep4Verify(mobilePhone);
                }else if(TAG == VERIFY_REFRESH_TAG){
                    getPhoneCall =  ServiceCarAnt.Factory.initializeApi().getRefreshVerifyCode(mobilePhone);
                }
                assert getPhoneCall != null;
                getPhoneCall.enqueue(new Callback<ResponseBase>() {
                    @Override
                    public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                        if (response.code() == 200) {
                            if (response.body().getCode() == 1) {
                                // The subscription is kept in countDownSubscription so onDestroy
                                // can stop it; a new countdown replaces the stored one.
                                countDownSubscription = RxCountDown.countdown(60).doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {

                                    }
                                }).subscribe(new Subscriber<Integer>() {
                                    @Override
                                    public void onCompleted() {
                                        // When the countdown ends, the text offers a re-request
                                        // and the view's taps are rerouted to onClick.
                                        String tvVerifyCodeRefresh = getString(R.string.string_verify_timer, "重新获取验证码");
                                        tvCountDownTime_SignUp.setText(tvVerifyCodeRefresh);
                                        refreshClickEvent(tvCountDownTime_SignUp);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Integer integer) {
                                        // Runs on every tick, so the loading dialog closes as soon
                                        // as the first value arrives.
                                        dismissDialog();
                                       /**
                                        * 倒计时中按钮不可点击
                                        */
                                        tvCountDownTime_SignUp.setClickable(false);
                                        // Each emitted value fills the timer string; for example,
                                        // a value of 42 becomes 倒计时42s inside
                                        // R.string.string_verify_timer.
                                        String tvVerifyCodeCountDown = getString(R.string.string_verify_timer,"倒计时"+integer+"s");
                                        tvCountDownTime_SignUp.setText(tvVerifyCodeCountDown);
                                    }
                                });
                            } else {
                                // HTTP 200 but a code other than 1: the dialog is closed, the
                                // server's message is shown, and no countdown starts.
                                dismissDialog();
                                TT.showShort(response.body().getMsg(), getActivity());

                            }
                        } else {
                            dismissDialog();
                            TT.showShort(response.body() != null ? response.body().getMsg() : response.message(), getActivity());

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBase> call, Throwable t) {
                        dismissDialog();
                        TT.showShort(t.getMessage(), getActivity());
                    }
                });

            } else {
                TT.showShort("输入手机号码格式错误", getActivity());
            }
        }
    }

    private void refreshClickEvent(TextView tvCountDownTime_signUp) {
        // Replaces the debouncing listener from the view binder with this fragment, so later taps
        // reach onClick. setOnClickListener also makes the view clickable again after the
        // countdown turned that off.
        tvCountDownTime_signUp.setOnClickListener(this);
    }

    /**
     * Reached only after refreshClickEvent has run, so every tap here is a re-request, for the
     * phone number in the field now.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvCountDownTime_SignUp:
                mobilePhone = etSignUpMobile.getText().toString();
                TAG = VERIFY_REFRESH_TAG;
                doCountDown(TAG);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownSubscription is null when no code request has succeeded. Unsubscribing stops
        // further ticks from touching the views of a destroyed fragment.
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }
    }
}
