/*
 * Robolectric tests of app startup and shared infrastructure. They use the app, the activity start
 * helpers and the login helper inherited from the base class. They cover the launcher's login flag
 * and its hand-off to the main screen, network broadcasts reaching the application's observer,
 * restart after a crash, the mobile number and password rules, and a session cookie kept between
 * API calls and copied into the web view's cookie store.
 */
package com.cn.belvonor.checaiduo;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieManager;

import com.cn.belvonor.checaiduo.controller.Core;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseIndividualCenter;
import com.cn.belvonor.checaiduo.ui.launch.ActivityLauncher;
import com.cn.belvonor.checaiduo.ui.main.ActivityMain;
import com.cn.belvonor.checaiduo.util.SharedPreferenceUtil;
import com.cn.belvonor.checaiduo.util.StringUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTest {

    @Test
    public void launcherMarksLoggedOutAndOpensMainScreen() throws Exception {
        assertTrue(app instanceof Core);
        // Starts whatever activity the package's launch intent names.
        Activity launcher = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(launcher instanceof ActivityLauncher);
        // The launcher finishes itself after handing off.
        assertTrue(launcher.isFinishing());
        // With no earlier value, the launcher stores no under logtag.
        assertEquals("no", SharedPreferenceUtil.getInstance(app).getString("logtag", ""));
        // nextStarted gives the intent the launcher started, and starting it must produce the main
        // screen.
        assertTrue(start(nextStarted(launcher)) instanceof ActivityMain);
    }

    @Test
    public void launcherKeepsAnEarlierLogtag() throws Exception {
        // A value stored before launch must survive the launcher's startup.
        SharedPreferenceUtil.getInstance(app).setString("logtag", "yes");
        start(ActivityLauncher.class);
        assertEquals("yes", SharedPreferenceUtil.getInstance(app).getString("logtag", ""));
    }

    @Test
    public void connectivityChangeReachesCoresObserver() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(app.CONNECTIVITY_SERVICE);
        // Reads Core's private networkAvailable field through reflection.
        Field networkAvailable = Core.class.getDeclaredField("networkAvailable");
        networkAvailable.setAccessible(true);

        // A connected wifi network, so the receiver reports a connect.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the queued broadcast before the assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(networkAvailable.getBoolean(app));

        // With no active network, getAPNType returns noneNet and observers get a disconnect.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(networkAvailable.getBoolean(app));
    }

    @Test
    public void uncaughtExceptionRestartsFromTheLauncher() {
        // Calls the installed default handler directly, as an uncaught crash would.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
        Intent restart = nextStarted(null);
        assertEquals(ActivityLauncher.class.getName(), restart.getComponent().getClassName());
        // The handler must also kill the process after scheduling the restart.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void mobileNumberAndPasswordRules() {
        assertTrue(StringUtil.isMobileNo("13800138000"));
        // Ten digits fails; the next two fail on the leading 2 and on the trailing letter.
        assertFalse(StringUtil.isMobileNo("1380013800"));
        assertFalse(StringUtil.isMobileNo("23800138000"));
        assertFalse(StringUtil.isMobileNo("1380013800a"));
        assertTrue(StringUtil.isValidPassword("abc123"));
        // Exactly 20 characters passes; 5 characters, 21 characters or a space all fail.
        assertTrue(StringUtil.isValidPassword("abcdefghij1234567890"));
        assertFalse(StringUtil.isValidPassword("abc12"));
        assertFalse(StringUtil.isValidPassword("abcdefghij12345678901"));
        assertFalse(StringUtil.isValidPassword("abc 123"));
    }

    @Test
    public void sessionCookieIsKeptForTheNextCallAndHandedToTheWebView() throws Exception {
        ResponseIndividualCenter before = ServiceCarAnt.Factory.initializeApi().getIndividualInfo().execute().body();
        // Before login the server reports 0 for logged in.
        assertEquals(0, before.getIsLogged());
        logIn();
        // Builds a fresh API instance, so a pass shows the session outlives any single instance.
        ResponseIndividualCenter after = ServiceCarAnt.Factory.initializeApi().getIndividualInfo().execute().body();
        assertEquals(1, after.getIsLogged());
        assertEquals(MOBILE, after.getData().getMobile());

        String page = "http://www.lending-site.example/Wap/Usercenter/realauth";
        // Loading a page must copy the session cookie into the WebView cookie manager for that
        // page's URL.
        ServiceCarAnt.Factory.initializeLoadHtml(page);
        assertTrue(CookieManager.getInstance().getCookie(page).contains("sid="));
    }
}
