/*
 * Robolectric tests for the personal-centre tab of the main screen and the screens it opens.
 * centre() starts ActivityMain with fromCertificate set to 1 and waits until the account name is
 * filled in. Each test then taps entries, reads the next started intent from the activity's
 * shadow, and starts H5 screens to check the page their WebView loads. The tests cover logged-in,
 * newly registered and logged-out accounts, and the avatar flow from the album chooser (98)
 * through the clip screen (97) to the upload. The certification page's URL handling is checked for
 * its return to the centre tab.
 */
package com.cn.belvonor.checaiduo.p_center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.belvonor.checaiduo.AppTest;
import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.data.remote.api.ApiCarAnt;
import com.cn.belvonor.checaiduo.ui.account.ActivityLogin;
import com.cn.belvonor.checaiduo.ui.main.ActivityMain;
import com.cn.belvonor.checaiduo.ui.p_center.ActivityAboutUs;
import com.cn.belvonor.checaiduo.ui.p_center.ActivityCertification;
import com.cn.belvonor.checaiduo.ui.p_center.ActivityClipImage;
import com.cn.belvonor.checaiduo.ui.p_center.ActivityContactUs;
import com.cn.belvonor.checaiduo.ui.p_center.ActivityHelpCenter;
import com.cn.belvonor.checaiduo.ui.p_center.ActivityIndividualSettings;
import com.cn.belvonor.checaiduo.ui.p_center.ActivityMyFavorite;
import com.cn.belvonor.checaiduo.ui.p_center.ActivityMyIntegral;
import com.cn.belvonor.checaiduo.ui.p_center.ActivityMyMessage;
import com.cn.belvonor.checaiduo.ui.p_center.FragmentCenter;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CenterTest extends AppTest {

    /**
     * Entries that need a session: the logged-out test expects each of them to start ActivityLogin
     * for a result instead of its own screen.
     */
    private static final int[] GATED = {R.id.sdvAvatar, R.id.llMyMessage, R.id.llMyFavorite, R.id.llCertification, R.id.llMyIntegral};

    /** The main screen opened on the centre tab, once appIndex's reply is shown. */
    private ActivityMain centre() throws Exception {
        // fromCertificate set to 1 is what lands the main screen on the centre tab, as the last
        // test shows by finding FragmentCenter in flContainer.
        final ActivityMain main = start(new Intent(app, ActivityMain.class).putExtra("fromCertificate", 1));
        // The account name starts empty and is set from the reply, so callers read the header only
        // after this wait.
        waitUntil(() -> text(main, R.id.tvAccountName).length() > 0);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs work the click posted, so a started activity, sheet or
        // dialog can be seen before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String avatar(Activity main) {
        // The controller's string form contains the image URI, so callers use contains() to tell
        // which picture the avatar holds.
        return String.valueOf(((SimpleDraweeView) main.findViewById(R.id.sdvAvatar)).getController());
    }

    /** Taps the entry, checks the screen it opens and, for an H5 screen, the page it loads. */
    private void opens(ActivityMain main, int id, Class<?> screen, int webView, String page) throws Exception {
        tap(main.findViewById(id));
        Intent next = nextStarted(main);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // A null page marks a native screen, which is only checked by class and never started;
        // webView is then ignored, so callers pass 0.
        if (page != null) {
            Activity opened = start(next);
            // endsWith keeps the check independent of the host the page is loaded from.
            assertTrue(shadowOf((WebView) opened.findViewById(webView)).getLastLoadedUrl().endsWith(page));
        }
    }

    @Test
    public void loggedInCentreShowsTheAccountAndOpensItsEntries() throws Exception {
        logIn();
        ActivityMain main = centre();
        assertEquals("账号：" + MOBILE, text(main, R.id.tvAccountName));
        assertEquals("已认证", text(main, R.id.tvCertificateTag));
        assertTrue(avatar(main).contains("Uploads/avatar/default.jpg"));

        opens(main, R.id.llMyMessage, ActivityMyMessage.class, R.id.wvHtml5, "/Wap/Usercenter/message");
        opens(main, R.id.llMyFavorite, ActivityMyFavorite.class, R.id.wvHtml5, "/Wap/Usercenter/favorite");
        opens(main, R.id.llCertification, ActivityCertification.class, R.id.wvCertification, "/Wap/Usercenter/realauth");
        opens(main, R.id.llMyIntegral, ActivityMyIntegral.class, R.id.wvHtml5, "/Wap/Point/detail");
        // Once logged in, the avatar opens the change-avatar sheet in place rather than starting a
        // screen.
        tap(main.findViewById(R.id.sdvAvatar));
        assertNull(nextStarted(main));
        assertNotNull(main.findViewById(R.id.dialogplus_list));
    }

    @Test
    public void newAccountIsShownUncertified() throws Exception {
        String mobile = "13900139000";
        ApiCarAnt api = ServiceCarAnt.Factory.initializeApi();
        // Registration runs the three API steps directly, reading the SMS code from StandIn;
        // getCode() of 1 marks success. No logIn() follows, so the centre shows this account
        // because the completed registration leaves it logged in.
        api.getRegisterStep4Verify(mobile).execute();
        api.getRegisterStep4Next(mobile, StandIn.lastSmsCode(mobile)).execute();
        assertEquals(1, api.getRegisterStep4Complete(mobile, PASSWORD).execute().body().getCode());
        ActivityMain main = centre();
        assertEquals("账号：" + mobile, text(main, R.id.tvAccountName));
        assertEquals("未认证", text(main, R.id.tvCertificateTag));
    }

    @Test
    public void loggedOutCentreSendsGatedEntriesToLoginAndReloadsAfterIt() throws Exception {
        final ActivityMain main = centre();
        assertEquals("账号：未登录", text(main, R.id.tvAccountName));
        // The loop leaves the last gated entry's login request here, so its intent can be answered
        // with a result after the loop.
        IntentForResult login = null;
        for (int id : GATED) {
            tap(main.findViewById(id));
            login = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(ActivityLogin.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(2, login.intent.getIntExtra("login_enter", -1));
            // Requests started from a fragment carry the fragment's index in the upper 16 bits, so
            // masking with 0xffff keeps the code the fragment used, here 96.
            assertEquals(96, login.requestCode & 0xffff);
        }
        opens(main, R.id.llContactUs, ActivityContactUs.class, R.id.wvHtml5, "/Wap/Usercenter/contactus");
        opens(main, R.id.llHelpCenter, ActivityHelpCenter.class, R.id.wvHtml5, "/Wap/Usercenter/help");
        opens(main, R.id.llAboutUs, ActivityAboutUs.class, R.id.wvHtml5, "/Wap/Usercenter/aboutus");
        // Personal settings is not gated, so it opens even while logged out.
        opens(main, R.id.llPersonalSettings, ActivityIndividualSettings.class, 0, null);

        logIn();
        // After a real login, the login request gets result code 95 with no data; the wait then
        // proves the centre reloads and shows the logged-in number.
        shadowOf(main).receiveResult(login.intent, 95, null);
        waitUntil(() -> text(main, R.id.tvAccountName).equals("账号：" + MOBILE));
    }

    /** Taps the avatar and picks 从相册中选取 in its sheet: the album chooser started for 98. */
    private static IntentForResult albumChooser(ActivityMain main) {
        tap(main.findViewById(R.id.sdvAvatar));
        ListView sheet = (ListView) main.findViewById(R.id.dialogplus_list);
        // Position 1 is the sheet's second row, the album choice; clicking it through the
        // adapter's view fires the list's item listener.
        sheet.performItemClick(sheet.getAdapter().getView(1, null, sheet), 1, 1);
        IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser wraps an ACTION_PICK intent in EXTRA_INTENT, so the inner action is checked
        // separately.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(98, chooser.requestCode & 0xffff);
        return chooser;
    }

    @Test
    public void albumPictureIsClippedUploadedAndShown() throws Exception {
        logIn();
        final ActivityMain main = centre();
        IntentForResult chooser = albumChooser(main);
        // A cancelled pick must start nothing; the looper then idles one second so the sheet
        // finishes closing before it is opened again.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet slides away
        chooser = albumChooser(main);

        File picture = new File(app.getFilesDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The album picture is 40 by 30, so a square clip of the shorter side is expected to
            // come out 30 by 30.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        IntentForResult clipStart = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityClipImage.class.getName(), clipStart.intent.getComponent().getClassName());
        assertEquals(97, clipStart.requestCode & 0xffff);
        assertEquals(Uri.fromFile(picture), clipStart.intent.getData());

        Activity clip = start(clipStart.intent);
        tap(clip.findViewById(R.id.btnClipConfirm));
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        final Uri clipped = shadowOf(clip).getResultIntent().getData();
        Bitmap square = BitmapFactory.decodeFile(clipped.getPath());
        assertEquals(30, square.getWidth());
        assertEquals(30, square.getHeight());

        // The clip screen's own result intent is replayed to the main screen for request 97, which
        // uploads the clipped file and shows its URI in the avatar.
        shadowOf(main).receiveResult(clipStart.intent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        waitUntil(() -> avatar(main).contains(clipped.toString()));
        String headimgurl = ServiceCarAnt.Factory.initializeApi().getIndividualInfo().execute().body().getData().getHeadimgurl();
        // The stored head image URL must sit under Uploads/avatar and start with the account's
        // mobile number followed by an underscore.
        assertTrue(headimgurl.startsWith("http://www.carfinance.example/Uploads/avatar/" + MOBILE + "_"));
    }

    @Test
    public void clipScreenCancelsAndKeepsAnUnreadablePicture() throws Exception {
        // The file is never created, so loading fails with a toast, confirm leaves the screen
        // open, and only cancel finishes it with RESULT_CANCELED.
        Activity clip = start(new Intent(app, ActivityClipImage.class).setData(Uri.fromFile(new File(app.getFilesDir(), "none.jpg"))));
        assertEquals("图片读取失败", lastToast());
        tap(clip.findViewById(R.id.btnClipConfirm));
        assertFalse(clip.isFinishing());
        tap(clip.findViewById(R.id.btnClipCancel));
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(clip).getResultCode());
    }

    @Test
    public void certificationIndexLinkReturnsToTheCentreTab() throws Exception {
        Activity certification = start(ActivityCertification.class);
        WebView page = certification.findViewById(R.id.wvCertification);
        WebViewClient client = shadowOf(page).getWebViewClient();
        String other = "http://www.lending-site.example/Wap/Usercenter/recharge";
        // Any other URL is handled by loading it into the same WebView, and no screen is started.
        assertTrue(client.shouldOverrideUrlLoading(page, other));
        assertEquals(other, shadowOf(page).getLastLoadedUrl());
        assertNull(nextStarted(certification));

        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());

        // Both index.html and index are left to the WebView (false), but each one finishes the
        // certification screen and starts the main screen with fromCertificate 1.
        assertFalse(client.shouldOverrideUrlLoading(page, "http://www.lending-site.example/Wap/Usercenter/index.html"));
        assertTrue(certification.isFinishing());
        assertEquals(1, nextStarted(certification).getIntExtra("fromCertificate", 0));
        assertFalse(client.shouldOverrideUrlLoading(page, "http://www.lending-site.example/Wap/Usercenter/index"));
        Intent back = nextStarted(certification);
        assertEquals(1, back.getIntExtra("fromCertificate", 0));
        ActivityMain main = start(back);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof FragmentCenter);
    }
}
