/*
 * Robolectric tests for the personal settings screen and the change-avatar popup.
 * loggedInSettings() logs in, starts ActivityIndividualSettings and waits until the SMS switch's
 * private mOpened flag turns true, which means the config reply has been applied. The tests click
 * views, then check toasts, the latest popup or dialog, started intents, and the server's state
 * read back through ServiceCarAnt's API. StandIn.fail makes chosen paths answer with an error so
 * that the error toasts can be checked.
 */
package com.cn.belvonor.checaiduo.p_center;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.belvonor.checaiduo.AppTest;
import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.ui.account.ActivityLogin;
import com.cn.belvonor.checaiduo.ui.p_center.ActivityAboutUs;
import com.cn.belvonor.checaiduo.ui.p_center.ActivityIndividualSettings;
import com.cn.belvonor.checaiduo.util.SharedPreferenceUtil;
import com.cn.belvonor.checaiduo.widget.PopupWindowChangeAvatar;
import com.cn.belvonor.checaiduo.widget.SwitcherView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * Page handed to initializeLoadHtml before logout, then checked for a cookie afterwards;
     * logout must leave it with none.
     */
    private static final String PAGE = "http://www.carfinance.example/Wap/Usercenter/index";

    /** The settings screen of the logged-in account, once appConfig's reply has set the switch. */
    private ActivityIndividualSettings loggedInSettings() throws Exception {
        logIn();
        ActivityIndividualSettings settings = start(ActivityIndividualSettings.class);
        final SwitcherView sms = (SwitcherView) settings.findViewById(R.id.svCloseNotification);
        // The switch state is read by reflection from its private mOpened field, and the wait ends
        // once the logged-in account's config has turned it on.
        waitUntil(() -> opened(sms));
        return settings;
    }

    private static boolean opened(SwitcherView switcher) throws Exception {
        Field opened = SwitcherView.class.getDeclaredField("mOpened");
        opened.setAccessible(true);
        return opened.getBoolean(switcher);
    }

    private static String sms() throws Exception {
        // The server stores the SMS subscription as the string "1" for on and "0" for off.
        return ServiceCarAnt.Factory.initializeApi().getNotificationInfo().execute().body().getData().getSms_subscribe();
    }

    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsSwitchShowsTheConfigAndStoresEachTap() throws Exception {
        ActivityIndividualSettings settings = loggedInSettings();
        assertEquals("1.0.0", ((TextView) settings.findViewById(R.id.tvCurrentVersion)).getText().toString());
        SwitcherView sms = (SwitcherView) settings.findViewById(R.id.svCloseNotification);
        // Each tap flips the switch and stores the new value: the first turns SMS off and stores
        // "0", the second turns it on again and stores "1".
        sms.performClick();
        waitUntil(() -> "短信提醒已关闭".equals(lastToast()));
        assertFalse(opened(sms));
        assertEquals("0", sms());
        sms.performClick();
        waitUntil(() -> "短信提醒已打开".equals(lastToast()));
        assertEquals("1", sms());
    }

    @Test
    public void serverErrorsShowTheirStatus() throws Exception {
        ActivityIndividualSettings settings = loggedInSettings();
        // The config update, logout and config read paths all fail, so both switch taps, the
        // logout tap and a fresh start of the screen must each show the server's status text.
        for (String path : new String[]{"Wap/Usercenter/updateConfig", "Wap/Auth/logout", "Wap/Usercenter/appConfig"}) {
            StandIn.fail(path);
        }
        View sms = settings.findViewById(R.id.svCloseNotification);
        for (View tap : new View[]{sms, sms, settings.findViewById(R.id.btnLogOut)}) {
            // The toast count is taken before each tap, so the wait sees a new toast even when its
            // text matches the one before.
            int shown = toasts().size();
            tap.performClick();
            waitUntil(() -> toasts().size() > shown);
            assertEquals("Internal Server Error", lastToast());
        }
        // A failed logout must not go on to the login screen.
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        int shown = toasts().size();
        start(ActivityIndividualSettings.class);
        waitUntil(() -> toasts().size() > shown);
        assertEquals("Internal Server Error", lastToast());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolderASecondAfterYes() throws Exception {
        ActivityIndividualSettings settings = start(ActivityIndividualSettings.class);
        File cached = new File(app.getCacheDir(), "dir/cached.txt");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());

        settings.findViewById(R.id.llClearCache).performClick();
        // Idling lets the confirm popup appear before its content view is read.
        idle();
        popup().getContentView().findViewById(R.id.tvNoClear).performClick();
        assertFalse(popup().isShowing());

        settings.findViewById(R.id.llClearCache).performClick();
        popup().getContentView().findViewById(R.id.tvYesClear).performClick();
        assertFalse(popup().isShowing());
        // Right after yes, the progress dialog is showing and the file still exists; clearing
        // happens only after one second of looper time, which also removes the subfolder and
        // closes the dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        idle();
        assertTrue(progress.isShowing());
        assertTrue(cached.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, app.getCacheDir().list().length);
        assertFalse(progress.isShowing());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        ActivityIndividualSettings settings = loggedInSettings();
        ServiceCarAnt.Factory.initializeLoadHtml(PAGE);
        settings.findViewById(R.id.btnLogOut).performClick();
        waitUntil(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
        IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ActivityLogin.class.getName(), login.intent.getComponent().getClassName());
        // Logout opens login with login_enter 0, unlike the 2 the centre's gated entries send; 99
        // is compared unmasked because the settings activity starts it itself.
        assertEquals(0, login.intent.getIntExtra("login_enter", -1));
        assertEquals(99, login.requestCode);
        // Logout must clear the stored logtag, drop the page's cookie, and leave the server
        // reporting the session as not logged in (0).
        assertEquals("", SharedPreferenceUtil.getInstance(app).getString("logtag", ""));
        assertNull(android.webkit.CookieManager.getInstance().getCookie(PAGE));
        assertEquals(0, ServiceCarAnt.Factory.initializeApi().getIndividualInfo().execute().body().getIsLogged());
    }

    @Test
    public void logoutWhenLoggedOutOnlyTellsSo() throws Exception {
        // No logIn() here, so logout shows only the not-logged-in toast and starts nothing.
        ActivityIndividualSettings settings = start(ActivityIndividualSettings.class);
        settings.findViewById(R.id.btnLogOut).performClick();
        assertEquals("当前处于未登录状态,请先登录", lastToast());
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
    }

    @Test
    public void changeAvatarPopupTakesAPhotoIntoTheFile() throws Exception {
        // stands for the camera app, before Android turns the file:// output into a media URI (targetSdk 25)
        InstrumentationRegistry.getInstrumentation().addMonitor(new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE), null, true);
        Activity activity = start(ActivityAboutUs.class);
        File file = new File(app.getFilesDir(), "photo.jpg");
        // The file passed to show() must become the camera's EXTRA_OUTPUT as a file URI, with
        // request code 99.
        new PopupWindowChangeAvatar(activity).show(activity, file);
        popup().getContentView().findViewById(R.id.tvTakePhoto).performClick();
        assertFalse(popup().isShowing());
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(Uri.fromFile(file), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(99, camera.requestCode);

        new PopupWindowChangeAvatar(activity).show(activity, file);
        // The album row only shows a toast and closes the popup; cancel closes it without starting
        // anything.
        popup().getContentView().findViewById(R.id.tvFromPhotoAlbum).performClick();
        assertEquals("打开本地图片", lastToast());
        assertFalse(popup().isShowing());

        new PopupWindowChangeAvatar(activity).show(activity, file);
        popup().getContentView().findViewById(R.id.tvCancel).performClick();
        assertFalse(popup().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
