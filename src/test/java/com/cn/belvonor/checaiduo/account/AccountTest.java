/*
 * Drives the login, sign-up, password-retrieval and password-change screens under Robolectric and
 * checks the messages, results and intents each produces. Each test opens ActivityLogin or a
 * password page through the inherited start helpers, fills fields with type, taps with tap, then
 * waits on toasts, finishing or a started intent. The check helper walks a table of field values
 * and expected messages, and each row's message must be the newest SuperToast after its tap.
 * Before every test the RxJava computation scheduler is hooked to one TestScheduler and restored
 * after, so a verification-code countdown only moves when refreshedCode, waitForLabel and
 * countDown drive the clock.
 */
package com.cn.belvonor.checaiduo.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.belvonor.checaiduo.AppTest;
import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.config.Constants;
import com.cn.belvonor.checaiduo.ui.account.ActivityLogin;
import com.cn.belvonor.checaiduo.ui.account.ActivityUpdateLoginPwd;
import com.cn.belvonor.checaiduo.ui.account.ActivityUpdateTradePwd;
import com.cn.belvonor.checaiduo.ui.account.FragmentRetrievePwd;
import com.cn.belvonor.checaiduo.ui.account.FragmentSignUpStep1;
import com.cn.belvonor.checaiduo.ui.account.FragmentSignUpStep2;
import com.cn.belvonor.checaiduo.ui.main.ActivityMain;
import com.cn.belvonor.checaiduo.util.SharedPreferenceUtil;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * The tests below expect sign-up to accept this number and a retrieval code request for it to
     * be answered with 该手机号未注册.
     */
    private static final String NEW_MOBILE = "13900139000";
    private static final String NEW_PASSWORD = "xyz789";

    /**
     * Virtual clock for the countdowns: nothing scheduled on it runs until triggerActions or
     * advanceTimeBy is called on it.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useTestClock() {
        // Every lookup of the computation scheduler now gets this test's clock, so a countdown the
        // screen starts waits for the test to move time.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return clock;
            }
        });
    }

    @After
    public void resetHooks() {
        // Removes the hook so this instance's clock does not reach later tests, each of which gets
        // a new clock.
        RxJavaHooks.reset();
    }

    @Test
    public void loginFromEachEntryReturnsItsResultCode() throws Exception {
        // Expected result code for login_enter 0, 1 and 2 in turn.
        int[] resultCodes = {98, 98, 95};
        for (int enter = 0; enter < 3; enter++) {
            // Resetting the flag each round makes the assert below prove that this round's login
            // set it again.
            SharedPreferenceUtil.getInstance(app).setString("logtag", "no");
            ActivityLogin login = login(enter);
            logInOn(login, PASSWORD);
            // The activity finishes only after the server replies, so reading the result code
            // before this could see the default.
            waitUntil(login::isFinishing);
            assertEquals(resultCodes[enter], shadowOf(login).getResultCode());
            assertEquals("yes", logtag());
        }
    }

    @Test
    public void loginChecksFieldsInOrderThenShowsTheServersMessage() throws Exception {
        ActivityLogin login = login(0);
        // Rows run top to bottom and each fixes what the previous row failed on; e.g. row two has
        // a mobile but no password and expects the password message, so the empty checks come
        // before the format check. The last row gets the server's own message for a wrong
        // password.
        check(login, R.id.btnLogin, new int[]{R.id.etLoginMobile, R.id.etLoginPassword}, new String[][]{
                {"", "", "请输入手机号码"},
                {"123", "", "请输入密码"},
                {"123", "abc", "请确保手机号格式输入正确"},
                {MOBILE, "abc", "请确保密码是6~20位字母或数字的组成"},
                {MOBILE, "wrong1", "密码错误"}});
        // No row logs in, so the screen stays open and the flag is never written as yes.
        assertFalse(login.isFinishing());
        assertNotEquals("yes", logtag());
    }

    @Test
    public void signUpWithARefreshedCodeOpensMainLoggedIn() throws Exception {
        // Built through a controller rather than start so the same activity can be recreated
        // below.
        ActivityController<ActivityLogin> controller = Robolectric.buildActivity(ActivityLogin.class,
                new Intent(app, ActivityLogin.class).putExtra("login_enter", 0)).setup();
        ActivityLogin first = controller.get();
        tap(first, R.id.tvToSignUp);
        assertTrue(fragment(first) instanceof FragmentSignUpStep1);
        // Asks for a code for another number first, lets that countdown run out, then asks for
        // NEW_MOBILE and returns the code issued for it.
        String code = refreshedCode(first, R.id.tvCountDownTime_SignUp, R.id.etSignUpMobile, "13700137000", NEW_MOBILE);
        type(first, R.id.etTypeVerifyCode, code);
        tap(first, R.id.btnSignUp_NextStep1);
        // Step 2 replaces step 1 only after the code is accepted, which happens asynchronously.
        waitUntil(() -> fragment(first) instanceof FragmentSignUpStep2);
        // the screen turns: step 2 is made anew
        controller.recreate();
        // After recreate the controller holds a new ActivityLogin; views of the old one are not
        // used again.
        ActivityLogin login = controller.get();
        // The restored fragment must still be step 2 yet a different instance from the one before
        // recreation.
        assertTrue(fragment(login) instanceof FragmentSignUpStep2 && fragment(login) != fragment(first));
        tap(login, R.id.tvAgreement);
        // Launches the intent the agreement link fired so its WebView can be read.
        Activity agreement = start(nextStarted(login));
        assertEquals(Constants.H5.UserAgreementURL, shadowOf((WebView) agreement.findViewById(R.id.wvHtml5)).getLastLoadedUrl());

        type(login, R.id.etNewPassword, NEW_PASSWORD);
        type(login, R.id.etConfirmPassword, NEW_PASSWORD);
        tap(login, R.id.btnSignUp_NextStep2);
        waitUntil(login::isFinishing);
        // A finished registration finishes the login screen and starts ActivityMain.
        assertEquals(ActivityMain.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("yes", logtag());
    }

    @Test
    public void backReturnsFromSignUpToTheLoginForm() throws Exception {
        ActivityLogin login = login(0);
        tap(login, R.id.tvToSignUp);
        assertNotNull(login.findViewById(R.id.etSignUpMobile));
        // The back press pops the sign-up fragment; after the looper drains the container is empty
        // and the sign-up field gone while the activity stays.
        login.onBackPressed();
        idle();
        assertNull(fragment(login));
        assertNull(login.findViewById(R.id.etSignUpMobile));
        assertFalse(login.isFinishing());
    }

    @Test
    public void signUpStep1ChecksFieldsInOrder() throws Exception {
        ActivityLogin login = login(0);
        tap(login, R.id.tvToSignUp);
        int[] fields = {R.id.etSignUpMobile, R.id.etTypeVerifyCode};
        // Only the newest toast is asserted here; the queue was cleared in setup, so the full list
        // below is this one tap's output.
        check(login, R.id.btnSignUp_NextStep1, fields, new String[][]{{"", "", "请确保手机号格式输入正确"}});
        // the empty checks don't stop the format check
        assertEquals(Arrays.asList("账号/手机号为空", "验证码不能为空", "请确保手机号格式输入正确"), toasts());
        // Mobile-format errors are reported before the server is asked, and only the last row
        // reaches the server's wrong-code reply.
        check(login, R.id.btnSignUp_NextStep1, fields, new String[][]{
                {NEW_MOBILE, "", "验证码不能为空"},
                {"123", "1", "请确保手机号格式输入正确"},
                {NEW_MOBILE, "000000", "验证码错误"}});
        // The code label runs its own checks: empty mobile, bad format, then the server refusing
        // MOBILE because it already has an account.
        check(login, R.id.tvCountDownTime_SignUp, fields, new String[][]{
                {"", "", "请输入手机号码"},
                {"123", "", "输入手机号码格式错误"},
                {MOBILE, "", "该手机号已注册"}});
        // None of these requests started a countdown, so the label keeps its first text.
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.tvCountDownTime_SignUp)).getText().toString());
        assertTrue(fragment(login) instanceof FragmentSignUpStep1);
    }

    @Test
    public void signUpStep2ChecksPasswordsInOrderAndTakesAReplyAfterTheUserLeft() throws Exception {
        ActivityLogin login = login(0);
        // Puts step 2 straight into the container with doSubscriber, skipping step 1, so no mobile
        // was verified in this session and even matching passwords end with a message.
        login.doSubscriber(Observable.<FragmentBase>just(FragmentSignUpStep2.newInstance(NEW_MOBILE)));
        idle();
        check(login, R.id.btnSignUp_NextStep2, new int[]{R.id.etNewPassword, R.id.etConfirmPassword}, new String[][]{
                {"", "", "请设置密码"},
                {"abc", "", "请设置确认密码"},
                {"abc", "abd", "请确保密码是6~20位字母或数字的组成"},
                {"abc123", "abc124", "密码和确认密码不一致,请重新输入"},
                {"abc123", "abc123", "请先验证手机号"}});
        assertFalse(login.isFinishing());
        assertNotEquals("yes", logtag());

        // Counted before the extra submit so the final assert shows the late reply added no toast.
        int shown = toasts().size();
        login.findViewById(R.id.btnSignUp_NextStep2).performClick();
        // The submit shows a progress dialog while the request runs.
        Dialog registering = ShadowDialog.getLatestDialog();
        assertTrue(registering.isShowing());
        // Pops step 2 while its dialog still shows, i.e. the user leaves before the reply.
        login.getSupportFragmentManager().popBackStackImmediate();
        waitUntil(() -> !registering.isShowing());
        // Once the dialog has closed, the toast count is unchanged, so the reply that came after
        // the fragment left added no message.
        assertEquals(shown, toasts().size());
    }

    @Test
    public void retrievedPasswordLogsIn() throws Exception {
        ActivityLogin login = login(0);
        tap(login, R.id.tvToRetrievePwd);
        assertTrue(fragment(login) instanceof FragmentRetrievePwd);
        // Runs the retrieval countdown through once; the code it returns is not used, as the
        // fields are retyped for MOBILE below.
        refreshedCode(login, R.id.tvCountDownTime, R.id.etRetrievePhone, MOBILE, NEW_MOBILE);
        type(login, R.id.etRetrievePhone, MOBILE);
        type(login, R.id.etRetrieveVerifyCode, StandIn.lastSmsCode(MOBILE));
        EditText password = (EditText) login.findViewById(R.id.etRetrieveNewPwd);
        password.setText(NEW_PASSWORD);
        // The eye icon switches the input type: the first tap shows the password as visible text,
        // the second hides it again.
        tap(login, R.id.ivRetrievePwdVisible);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        tap(login, R.id.ivRetrievePwdVisible);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        tap(login, R.id.btnRetrievePwd);
        // A successful reset starts a fresh login screen; its intent is polled for, then launched.
        ActivityLogin again = start(waitStarted(login));
        logInOn(again, NEW_PASSWORD);
        waitUntil(again::isFinishing);
        assertEquals("yes", logtag());
    }

    @Test
    public void retrievePwdChecksFieldsInOrder() throws Exception {
        ActivityLogin login = login(0);
        tap(login, R.id.tvToRetrievePwd);
        int[] fields = {R.id.etRetrievePhone, R.id.etRetrieveVerifyCode, R.id.etRetrieveNewPwd};
        // Empty fields are checked in field order, then the mobile format, then the password rule,
        // and only the last row reaches the server's wrong-code reply.
        check(login, R.id.btnRetrievePwd, fields, new String[][]{
                {"", "", "", "请输入手机号"},
                {"123", "", "", "请输入验证码"},
                {"123", "1", "", "请输入新密码"},
                {"123", "1", "abc", "请确保手机号格式输入正确"},
                {MOBILE, "1", "abc", "请确保密码是6~20位字母或数字的组成"},
                {MOBILE, "000000", NEW_PASSWORD, "验证码错误"}});
        // The code label checks the mobile and asks the server, which refuses NEW_MOBILE.
        check(login, R.id.tvCountDownTime, fields, new String[][]{
                {"", "", "", "请输入手机号码"},
                {NEW_MOBILE, "", "", "该手机号未注册"}});
        // No row succeeded, so nothing was started.
        assertNull(nextStarted(login));
    }

    @Test
    public void changedLoginPasswordLogsIn() throws Exception {
        // Stores the session through the API client and sets logtag, so the page opens as a
        // logged-in user.
        logIn();
        ActivityUpdateLoginPwd page = start(ActivityUpdateLoginPwd.class);
        type(page, R.id.etLoginOldPassword, PASSWORD);
        type(page, R.id.etLoginNewPassword, NEW_PASSWORD);
        type(page, R.id.etLoginConfirmPassword, NEW_PASSWORD);
        tap(page, R.id.btnUpdateLoginPwd);
        // A changed password sends the user back to a login screen, whose intent is polled for and
        // launched.
        ActivityLogin login = start(waitStarted(page));
        logInOn(login, NEW_PASSWORD);
        waitUntil(login::isFinishing);
        // Logging in with the new password returns result code 98.
        assertEquals(98, shadowOf(login).getResultCode());
    }

    @Test
    public void updateLoginPwdChecksFieldsInOrder() throws Exception {
        logIn();
        ActivityUpdateLoginPwd page = start(ActivityUpdateLoginPwd.class);
        // Rows cover the old password, then the new one, then the confirmation; the row whose new
        // password equals the old expects a refusal of its own, and the last row gets the server's
        // reply for a wrong old password.
        check(page, R.id.btnUpdateLoginPwd,
                new int[]{R.id.etLoginOldPassword, R.id.etLoginNewPassword, R.id.etLoginConfirmPassword}, new String[][]{
                {"", "", "", "\u8bf7\u8f93\u5165\u65e7\u767b\u5f55\u5bc6\u7801"},
                {"abc", "", "", "\u8bf7\u786e\u4fdd\u65e7\u5bc6\u7801\u662f6~20\u4f4d\u5b57\u6bcd\u6216\u6570\u5b57\u7684\u7ec4\u6210"},
                {PASSWORD, "", "", "\u8bf7\u8f93\u5165\u65b0\u767b\u5f55\u5bc6\u7801"},
                {PASSWORD, "xyz", "", "\u8bf7\u786e\u4fdd\u65b0\u5bc6\u7801\u662f6~20\u4f4d\u5b57\u6bcd\u6216\u6570\u5b57\u7684\u7ec4\u6210"},
                {PASSWORD, PASSWORD, "", "\u8bf7\u4e0d\u8981\u8f93\u5165\u8fd1\u671f\u4f7f\u7528\u8fc7\u7684\u5bc6\u7801"},
                {PASSWORD, NEW_PASSWORD, "", "\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801"},
                {PASSWORD, NEW_PASSWORD, "xyz780", "\u8bf7\u786e\u4fdd\u65b0\u5bc6\u7801\u4e0e\u786e\u8ba4\u5bc6\u7801\u4e00\u81f4"},
                {"abc999", NEW_PASSWORD, NEW_PASSWORD, "原密码错误"}});
        // No row succeeded, so the page started nothing.
        assertNull(nextStarted(page));
    }

    @Test
    public void tradePasswordPageOpensWithTheSessionCookie() throws Exception {
        logIn();
        ActivityUpdateTradePwd page = start(ActivityUpdateTradePwd.class);
        String url = Constants.H5.TradePasswordURL;
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wvHtml5)).getLastLoadedUrl());
        // The WebView cookie for the page URL must hold an sid entry once logIn has run.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("sid="));
    }

    /** Types each case's fields, taps the button and expects the case's last text as the newest message. */
    private void check(Activity a, int button, int[] fields, String[][] cases) throws Exception {
        // Each row is a full case: field values in field order, then the expected message.
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) {
                // Every field is retyped each row, so a value from an earlier row never carries
                // over.
                type(a, fields[i], c[i]);
            }
            // Taken before the tap so the wait ends only on a new toast, not on one left from an
            // earlier row.
            int shown = toasts().size();
            tap(a, button);
            waitUntil(() -> toasts().size() > shown);
            // The expected text sits right after the field values; e.g. with two fields it is
            // c[2].
            assertEquals(c[fields.length], lastToast());
        }
    }

    private ActivityLogin login(int enter) throws Exception {
        // login_enter picks the entry path; the first test shows entries 0 and 1 finish with 98
        // and entry 2 with 95.
        return start(new Intent(app, ActivityLogin.class).putExtra("login_enter", enter));
    }

    private void logInOn(ActivityLogin login, String password) throws Exception {
        type(login, R.id.etLoginMobile, MOBILE);
        type(login, R.id.etLoginPassword, password);
        tap(login, R.id.btnLogin);
    }

    private static Object fragment(ActivityLogin login) {
        // The fragment in flLoginContainer, or null while the plain login form shows.
        return login.getSupportFragmentManager().findFragmentById(R.id.flLoginContainer);
    }

    private Intent waitStarted(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // The lambda keeps the intent it found, because getNextStartedActivity removes what it
        // returns and a second call would miss it.
        waitUntil(() -> (next[0] = nextStarted(from)) != null);
        return next[0];
    }

    /**
     * Asks for a code for the first number, which blocks the label while counting down, lets the
     * countdown run out, types the mobile and asks again: the new code is the mobile's.
     */
    private String refreshedCode(ActivityLogin login, int labelId, int fieldId, String first, String mobile) throws Exception {
        type(login, fieldId, first);
        tap(login, labelId);
        TextView label = (TextView) login.findViewById(labelId);
        // The label must reach the first countdown text and then refuse clicks while counting.
        waitForLabel(label, "倒计时60s");
        assertFalse(label.isClickable());
        // A code must exist for the first number, proving the request reached the server.
        assertNotNull(StandIn.lastSmsCode(first));
        // Once all sixty seconds pass, the label offers to fetch a code again.
        countDown();
        assertEquals("重新获取验证码", label.getText().toString());
        type(login, fieldId, mobile);
        // Read before the second request so the next assert proves a new code was issued rather
        // than an old one returned.
        String before = StandIn.lastSmsCode(mobile);
        tap(login, labelId);
        waitForLabel(label, "倒计时60s");
        String code = StandIn.lastSmsCode(mobile);
        assertNotEquals(before, code);
        return code;
    }

    /** Runs the countdown's due ticks until the label reads the text. */
    private void waitForLabel(TextView label, String text) throws Exception {
        waitUntil(() -> {
            // triggerActions runs only what is due at the clock's current time, so polling never
            // moves time forward by itself.
            clock.triggerActions();
            return text.equals(label.getText().toString());
        });
    }

    /** A second at a time, as the ticks come: the main thread takes each before the next. */
    private void countDown() {
        // Sixty steps match the 60 seconds the label shows when counting starts.
        for (int i = 0; i < 60; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
        }
    }

    private String logtag() {
        // Empty when the flag was never stored.
        return SharedPreferenceUtil.getInstance(app).getString("logtag", "");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps and lets ButterKnife's debouncer take the next tap. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including those the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
