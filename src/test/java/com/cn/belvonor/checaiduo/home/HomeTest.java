/*
 * Exercises the home side of ActivityMain: bottom-bar switching and headers, the fromCertificate
 * extra, the banner, the status tabs and their car cards, pull-up paging and pull-down reload, the
 * car detail page, double back to exit, the transparent toolbar and the card adapter. openHome
 * waits until the lists of status tabs 0 and 1 have cards; list finds a tab's fragment by the tag
 * the pager adapter gives it, and cards turns that list into a compact string such as ALL. drag
 * and pullUp feed raw touch events to the swipe layout after scrolling the nested scroll view to
 * its top or bottom. Many steps drain or advance the main looper, because the screens post their
 * updates there.
 */
package com.cn.belvonor.checaiduo.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cn.belvonor.checaiduo.AppTest;
import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.adapter.RecyclerViewCarAdapter;
import com.cn.belvonor.checaiduo.base.ActivityTransparentToolBar;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseCarStatusSet;
import com.cn.belvonor.checaiduo.ui.account.ActivityLogin;
import com.cn.belvonor.checaiduo.ui.main.ActivityCarForDetail;
import com.cn.belvonor.checaiduo.ui.main.ActivityMain;
import com.cn.belvonor.checaiduo.ui.main.FragmentHome;
import com.cn.belvonor.checaiduo.ui.main.FragmentQuickShare;
import com.cn.belvonor.checaiduo.ui.my_finance.FragmentFinance;
import com.cn.belvonor.checaiduo.ui.p_center.FragmentCenter;
import com.cn.belvonor.checaiduo.util.SharedPreferenceUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.set.leo.andlibrary.lib_uiframework.widget.BottomNavigationBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.security.Permission;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * The first page of 全部 holds four cars; 众筹中 shares three of them and ends with car 5 instead
     * of car 6.
     */
    private static final String ALL = "9 45.0%,8 预,7 82.0%,6 售";
    private static final String CROWDFUNDING = "9 45.0%,8 预,7 82.0%,5 23.0%";

    @Test
    public void bottomBarSwapsFragmentsAndHeaders() throws Exception {
        ActivityMain main = start(ActivityMain.class);
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar);
        TextView header = (TextView) main.findViewById(R.id.tvToolBarMainTitle_transparent);
        // The swipe-to-refresh layout, enabled only while the home tab shows.
        View swipe = main.findViewById(R.id.srlLoadMore);

        bar.selectTab(1);
        shadowOf(getMainLooper()).idle();
        // Each tab change swaps the fragment in flContainer and sets the header.
        assertTrue(shown(main) instanceof FragmentFinance);
        assertEquals("我的理财", header.getText().toString());
        assertFalse(swipe.isEnabled());

        bar.selectTab(2);
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof FragmentCenter);
        assertEquals("个人中心", header.getText().toString());

        bar.selectTab(0);
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof FragmentHome);
        // Home clears the header text and turns pull-down back on.
        assertEquals("", header.getText().toString());
        assertTrue(swipe.isEnabled());
    }

    @Test
    public void fromCertificateOpensOnTheCentreOrFinanceTab() throws Exception {
        // fromCertificate 1 opens straight on the centre tab, which is position 2 in the bar.
        ActivityMain centre = start(new Intent(app, ActivityMain.class).putExtra("fromCertificate", 1));
        BottomNavigationBar bar = (BottomNavigationBar) centre.findViewById(R.id.bottom_navigation_bar);
        assertTrue(shown(centre) instanceof FragmentCenter);
        assertEquals(2, bar.getCurrentSelectedPosition());
        // Read through the decor view; the header shows the centre tab's title and pull-down is
        // off.
        assertEquals("个人中心", text(centre.getWindow().getDecorView(), R.id.tvToolBarMainTitle_transparent));
        assertFalse(centre.findViewById(R.id.srlLoadMore).isEnabled());
        bar.selectTab(0);
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(centre) instanceof FragmentHome);

        // fromCertificate 2 opens on the finance tab at position 1.
        ActivityMain finance = start(new Intent(app, ActivityMain.class).putExtra("fromCertificate", 2));
        assertTrue(shown(finance) instanceof FragmentFinance);
        assertEquals(1, ((BottomNavigationBar) finance.findViewById(R.id.bottom_navigation_bar)).getCurrentSelectedPosition());
        assertEquals("我的理财", text(finance.getWindow().getDecorView(), R.id.tvToolBarMainTitle_transparent));
        assertFalse(finance.findViewById(R.id.srlLoadMore).isEnabled());
    }

    @Test
    public void bannerShowsThePicturesAndATapOpensItsLink() throws Exception {
        ActivityMain main = start(ActivityMain.class);
        final ViewPager banner = ((ConvenientBanner) main.findViewById(R.id.zoroBanner)).getViewPager();
        // The banner adapter appears only after its data loads.
        waitUntil(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        // After five seconds of main-looper time the banner has moved from page 0 to page 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());
        StringBuilder pictures = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Each page is brought into view so its SimpleDraweeView gets bound; the controllers'
            // string forms are collected and searched for the three picture URLs.
            banner.setCurrentItem(i, false);
            shadowOf(getMainLooper()).idle();
            for (int c = 0; c < banner.getChildCount(); c++) {
                pictures.append(((SimpleDraweeView) banner.getChildAt(c)).getController());
            }
        }
        for (int i = 1; i <= 3; i++) {
            assertTrue(pictures.toString().contains("http://www.carfinance.example/Uploads/banner/" + i + ".jpg"));
        }
        // Clicks whichever attached child shows the third picture; after the loop above the third
        // page is current.
        for (int c = 0; c < banner.getChildCount(); c++) {
            View page = banner.getChildAt(c);
            if (String.valueOf(((SimpleDraweeView) page).getController()).contains("banner/3.jpg")) {
                page.performClick();
            }
        }
        Activity detail = start(nextStarted(main));
        // That banner's link opens ActivityCarForDetail on the invite page.
        assertTrue(detail instanceof ActivityCarForDetail);
        assertEquals("http://www.carfinance.example/Wap/Activity/invite",
                shadowOf((WebView) detail.findViewById(R.id.wvCarDetail)).getLastLoadedUrl());
    }

    @Test
    public void statusTabsListTheirCarsInBigOrSmallCards() throws Exception {
        final ActivityMain main = openHome();
        assertEquals(ALL, cards(list(main, 0)));
        // Expected card strings per tab in strip order; tab 3 shows only the empty view.
        String[] expected = {ALL, CROWDFUNDING, "6 售,3 售", "empty", "4 回,2 回,1 回"};
        View strip = main.findViewById(R.id.tabs);
        for (int tab = 1; tab < 5; tab++) {
            final int t = tab;
            ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(tab).performClick();
            // Each tab's list loads on first selection, so the test waits for cards before
            // comparing.
            waitUntil(() -> cards(list(main, t)) != null);
            assertEquals(expected[tab], cards(list(main, tab)));
        }

        // 定金中 showed no cars, so a pull-up there has no cursor to go on from
        ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        // Pulls up on the empty tab, sleeps for any background reply, then drains the looper; the
        // tab must still be empty.
        pullUp(main);
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals("empty", cards(list(main, 3)));
        // Nothing was started from the application either.
        assertNull(nextStarted(null));
    }

    @Test
    public void pullUpAppendsTheCurrentTabsNextPageAndPullDownReloadsHome() throws Exception {
        final ActivityMain main = openHome();
        // tab 0 is current, but the list created last is tab 1's
        pullUpAppendsTheNextPageOfAll(main);
        // 众筹中 keeps its first page, so the pull-up went to the current tab and not to the list
        // created last.
        assertEquals(CROWDFUNDING, cards(list(main, 1)));

        // the user chooses 众筹中 before the reload
        View strip = main.findViewById(R.id.tabs);
        ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        // Kept to show that the reload replaces the home fragment.
        Fragment home = shown(main);
        ((NestedScrollView) main.findViewById(R.id.nested_scroll_view)).scrollTo(0, 0);
        // Dragging down from 100 to 300 with the scroll view at its top starts the refresh.
        drag(main.findViewById(R.id.srlLoadMore), 100, 300);
        shadowOf(getMainLooper()).idle();
        // The refresh puts a new FragmentHome into the container.
        assertTrue(shown(main) instanceof FragmentHome && shown(main) != home);
        waitUntil(() -> cards(list(main, 0)) != null);
        // The new home shows 全部's first page even though 众筹中 was chosen before.
        assertEquals(ALL, cards(list(main, 0)));

        // the new home shows 全部, and the replaced home leaves an empty slot first in getFragments()
        pullUpAppendsTheNextPageOfAll(main);
    }

    @Test
    public void cardTapOpensLoginOrTheCarsPageWhoseIndexLinkReturnsToMain() throws Exception {
        // Logged out, a card tap must open login instead of the car page.
        SharedPreferenceUtil.getInstance(app).setString("logtag", "no");
        ActivityMain main = openHome();
        RecyclerView cars = list(main, 0).findViewById(R.id.recyclerViewCar);
        cars.getChildAt(0).findViewById(R.id.cardViewDetail_Big).performClick();
        Intent login = nextStarted(main);
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        // A card tap starts login with login_enter 0.
        assertEquals(0, login.getIntExtra("login_enter", -1));

        logIn();
        // After logIn, the small card of the second car opens its detail page.
        cars.getChildAt(1).findViewById(R.id.cardViewDetail_Small).performClick();
        Activity detail = start(nextStarted(main));
        WebView page = (WebView) detail.findViewById(R.id.wvCarDetail);
        String url = "http://www.app-host.example/Wap/Crowdfunding/detail/id/8";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The WebView cookie for the detail URL must hold an sid entry.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("sid="));

        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // a picture that fails leaves the page; the page failing shows the not-found text
        failLoad(client, page, "http://www.app-host.example/Uploads/car/8.jpg", false);
        // A failed picture leaves the loaded URL as it was.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        failLoad(client, page, url, true);
        // A failed main frame is answered with a javascript: load.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:"));
        String other = "http://www.app-host.example/Wap/Index/index_list.html";
        // Other links stay in the WebView and start nothing.
        assertTrue(client.shouldOverrideUrlLoading(page, other));
        assertEquals(other, shadowOf(page).getLastLoadedUrl());
        assertNull(nextStarted(detail));
        // The index link is not taken by the client, yet the page starts ActivityMain and
        // finishes.
        assertFalse(client.shouldOverrideUrlLoading(page, "http://www.app-host.example/Wap/Index/index.html"));
        assertEquals(ActivityMain.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void backTwiceWithinASecondClearsLogtagAndCookiesAndExits() throws Exception {
        logIn();
        String page = "http://www.carfinance.example/Wap/Usercenter/index";
        // Sets up the HTML client with this page before main starts; its cookie is checked as gone
        // after exit.
        ServiceCarAnt.Factory.initializeLoadHtml(page);
        ActivityMain main = start(ActivityMain.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and shows the exit hint.
        assertTrue(main.dispatchKeyEvent(back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        final long first = System.currentTimeMillis();
        // Waits more than a second so the next press falls outside the window.
        waitUntil(() -> System.currentTimeMillis() - first > 1000);
        main.dispatchKeyEvent(back);
        // A late second press shows the hint again instead of exiting.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // Allows every permission but turns exit into an exception, so the app's exit call reaches
        // the test instead of ending the JVM; the previous manager comes back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // This press follows the previous one within a second, so the app exits with status 0.
            main.dispatchKeyEvent(back);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // After the exit call the activity is finishing, logtag is emptied, the page cookie is
        // gone and the server reports the session as not logged in.
        assertTrue(main.isFinishing());
        assertEquals("", SharedPreferenceUtil.getInstance(app).getString("logtag", ""));
        assertNull(CookieManager.getInstance().getCookie(page));
        assertEquals(0, ServiceCarAnt.Factory.initializeApi().getIndividualInfo().execute().body().getIsLogged());
    }

    @Test
    public void transparentToolbarTitleLogsInOrWarnsAndShareShowsQuickShare() throws Exception {
        ActivityMain main = start(ActivityMain.class);
        // setHeaderProperty is not public, so reflection sets the title to 登录 with the arguments
        // this test relies on.
        Method header = ActivityTransparentToolBar.class.getDeclaredMethod("setHeaderProperty",
                String.class, String.class, boolean.class, boolean.class, int.class);
        header.setAccessible(true);
        header.invoke(main, "", "登录", true, true, 1);
        View title = main.findViewById(R.id.tvToolBarTitle_transparent);

        SharedPreferenceUtil.getInstance(app).setString("logtag", "no");
        title.performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityLogin.class.getName(), login.intent.getComponent().getClassName());
        // Compared without a mask, since this start comes from the activity and not from a support
        // fragment.
        assertEquals(99, login.requestCode);
        assertEquals(0, login.intent.getIntExtra("login_enter", -1));

        logIn();
        title.performClick();
        // Logged in, the same tap shows a SweetAlertDialog whose text contains 已登录.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getContentText().contains("已登录"));

        main.findViewById(R.id.llShare_transparent).performClick();
        shadowOf(getMainLooper()).idle();
        // Quick share is shown as a DialogFragment tagged FragmentQuickShare.
        DialogFragment share = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FragmentQuickShare");
        assertTrue(share instanceof FragmentQuickShare);
        assertTrue(share.getDialog().isShowing());
    }

    @Test
    public void cardTypeFollowsProgressAndTagFollowsStatus() throws Exception {
        // Gson reads leniently, so unquoted keys and single quotes parse; the eight cars differ
        // only in status_code and progress.
        List<ResponseCarStatusSet.DataBean> cars = new Gson().fromJson("["
                + "{status_code:'1',progress:0},{status_code:'1',progress:1},{status_code:'1',progress:99},"
                + "{status_code:'1',progress:100},{status_code:'3',progress:0},{status_code:'21',progress:100},"
                + "{status_code:'41',progress:100},{status_code:'9',progress:100}]",
                new TypeToken<List<ResponseCarStatusSet.DataBean>>() { }.getType());
        // Fresco has to be initialized before the adapter inflates drawee views.
        Fresco.initialize(app);
        RecyclerViewCarAdapter adapter = new RecyclerViewCarAdapter(new WeakReference<Context>(app), cars, 0);
        FrameLayout parent = new FrameLayout(app);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < cars.size(); i++) {
            // Creates and binds each holder directly; big cards have no tvCarPositionCut, so they
            // print big.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView tag = holder.itemView.findViewById(R.id.tvCarPositionCut);
            shown.append(tag == null ? "big" : tag.getText()).append(' ');
        }
        // With status 1, progress 0 and 100 give small cards with different tags and 1 or 99 give
        // big cards; at progress 0 or 100 the other statuses each give their own tag.
        assertEquals("预 big big 筹 定 售 回 无 ", shown.toString());
    }

    private ActivityMain openHome() throws Exception {
        final ActivityMain main = start(ActivityMain.class);
        // Waits for tab 1 as well, since the pager also builds the neighbouring list.
        waitUntil(() -> cards(list(main, 0)) != null && cards(list(main, 1)) != null);
        return main;
    }

    /** Scrolls to the bottom and pulls up: 全部 gets its second page. */
    private void pullUpAppendsTheNextPageOfAll(ActivityMain main) throws Exception {
        pullUp(main);
        // The second page adds four cars: 5, 4, 3 and 2.
        waitUntil(() -> cards(list(main, 0)).length() > ALL.length());
        assertEquals(ALL + ",5 23.0%,4 回,3 售,2 回", cards(list(main, 0)));
    }

    private static void pullUp(ActivityMain main) {
        ((NestedScrollView) main.findViewById(R.id.nested_scroll_view)).scrollTo(0, 100000);
        // Scrolls far past the end so the scroll view sits at its bottom, then drags up from 300
        // to 100 to load more.
        drag(main.findViewById(R.id.srlLoadMore), 300, 100);
    }

    /** Tells the page's client that loading the url failed, as WebView does. */
    private static void failLoad(WebViewClient client, WebView page, String url, boolean mainFrame) {
        // Request with only the url and the main-frame flag that the client reads here.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        // A host-lookup failure, as when the name cannot be resolved.
        client.onReceivedError(page, request, new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
    }

    private static Fragment shown(ActivityMain main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    /** The view of a status tab's list, found under the pager adapter's tag; null before it is made. */
    private static View list(ActivityMain main, int tab) {
        // FragmentPagerAdapter tags its fragments android:switcher: followed by the pager id and
        // the item id, which by default is the position.
        Fragment f = shown(main).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
        return f == null ? null : f.getView();
    }

    /** e.g. "9 45.0%,8 预": id and progress of big cards, id and tag of small ones; "empty"; null while loading. */
    private static String cards(View list) {
        if (list == null) {
            return null;
        }
        if (list.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE) {
            // With the empty view visible the result is empty only when the list is gone; both
            // visible give both.
            return list.findViewById(R.id.recyclerViewCar).getVisibility() == View.GONE ? "empty" : "both";
        }
        RecyclerView cars = list.findViewById(R.id.recyclerViewCar);
        // No adapter yet means the data has not arrived.
        if (cars.getAdapter() == null) {
            return null;
        }
        // lets the progress numbers finish rising
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < cars.getChildCount(); i++) {
            View card = cars.getChildAt(i);
            boolean big = card.findViewById(R.id.cardViewDetail_Big) != null;
            String title = text(card, big ? R.id.tvSequence_Big : R.id.tvSequence);
            // Keeps the text from index 1 up to 】, e.g. a title starting 【9】 gives 9.
            s.append(i > 0 ? "," : "").append(title, 1, title.indexOf('】')).append(' ')
                    .append(text(card, big ? R.id.tvCarProgress : R.id.tvCarPositionCut));
        }
        return s.toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A vertical drag at x 160 as a finger makes it: down, move, up. */
    private static void drag(View view, float fromY, float toY) {
        // All three events share down time 0, with event times 0, 10 and 20 ms, so they form one
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 160, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 160, toY, 0));
    }
}
