/*
 * Checks the 我的理财 tab of ActivityMain: the account figures it shows logged in or out, the login
 * round trip a cell starts when logged out, long-press reordering of the grid, and the WebView
 * page each cell opens. openTab taps the second bottom-bar item, waits until the grid has a child
 * at position 6, then lets two seconds of main-looper time pass so delayed posts settle before
 * texts are read. cell reads grid children by position, so after a reorder position 0 holds
 * whatever item now sits first. Tests that open pages launch each started intent and read the
 * loaded URL and the WebView cookie for it.
 */
package com.cn.belvonor.checaiduo.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.belvonor.checaiduo.AppTest;
import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.data.local.GridItem;
import com.cn.belvonor.checaiduo.network.PersistentCookieStore;
import com.cn.belvonor.checaiduo.ui.account.ActivityLogin;
import com.cn.belvonor.checaiduo.ui.main.ActivityMain;
import com.cn.belvonor.checaiduo.ui.my_finance.ActivityInvestHistory;
import com.cn.belvonor.checaiduo.ui.my_finance.ActivityMyBankCard;
import com.cn.belvonor.checaiduo.ui.my_finance.ActivityMyWallet;
import com.cn.belvonor.checaiduo.ui.my_finance.ActivityRecharge;
import com.cn.belvonor.checaiduo.ui.my_finance.ActivitySubscribeInvest;
import com.cn.belvonor.checaiduo.ui.my_finance.ActivityWithdraw;
import com.cn.belvonor.checaiduo.ui.my_finance.FragmentFinance;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FinanceTest extends AppTest {

    /**
     * Prefix of the recharge and withdraw page URLs and of the links their clients are asked
     * about.
     */
    private static final String LOAN = "http://www.carloan.example/Wap/Usercenter/";

    /** Opens the main screen, taps the 我的理财 tab and waits for the grid. */
    private ActivityMain openTab() throws Exception {
        final ActivityMain main = start(ActivityMain.class);
        // Item container of the bottom navigation library; child 1 is the second tab.
        ViewGroup tabs = (ViewGroup) main.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(1).performClick();
        // The grid fills after a load, so waiting for the cell at position 6 means all seven cells
        // exist.
        waitUntil(() -> cell(main, 6) != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View cell(Activity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.dgvMyFinance);
        // Null while the tab's view is not inflated, which lets waitUntil poll before the grid
        // exists.
        return grid == null ? null : grid.getChildAt(position);
    }

    @Test
    public void loggedInTabShowsTheAccountsProfitRateAndRank() throws Exception {
        logIn();
        ActivityMain main = openTab();
        assertEquals("1368.52", text(main, R.id.rnTextViewProfits));
        assertEquals("12.5%", text(main, R.id.tvAvgAnnualRate));
        assertEquals("排名 18", text(main, R.id.tvRankingNumber));
    }

    @Test
    public void loggedOutShowsZerosAndACellAsksForLoginThenTheResultReloadsTheTab() throws Exception {
        final ActivityMain main = openTab();
        // Logged out, the tab shows formatted zeros instead of the account's figures.
        assertEquals("0.00", text(main, R.id.rnTextViewProfits));
        assertEquals("0.0%", text(main, R.id.tvAvgAnnualRate));
        assertEquals("排名 0", text(main, R.id.tvRankingNumber));

        // The cell at position 1 first asks for login when no one is logged in.
        cell(main, 1).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityLogin.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.intent.getIntExtra("login_enter", 0));
        // Request codes started from a support fragment carry the fragment's index in the upper 16
        // bits, so only the low 16 are compared with 99.
        assertEquals(99, login.requestCode & 0xffff);

        logIn();
        // Delivers result code 98 to main, as the login screen returns it, which makes the tab
        // reload with the logged-in figures.
        shadowOf(main).receiveResult(login.intent, 98, null);
        // Waits both for the new rank and for the rebuilt grid.
        waitUntil(() -> "排名 18".equals(text(main, R.id.tvRankingNumber)) && cell(main, 6) != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1368.52", text(main, R.id.rnTextViewProfits));

        // Clears the queue so the next assert sees only the intent from this tap.
        shadowOf(main).clearNextStartedActivities();
        cell(main, 1).performClick();
        // Logged in, the same cell opens ActivityRecharge instead of login.
        assertEquals(ActivityRecharge.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void longPressThenMoveReordersTheGridAndAnEarlyMoveDoesNot() throws Exception {
        logIn();
        ActivityMain main = openTab();
        GridView grid = (GridView) main.findViewById(R.id.dgvMyFinance);
        // 100 ms past the long-press timeout, so idling this long lets the long press fire.
        long pressTime = ViewConfiguration.getLongPressTimeout() + 100;

        // moving before the long press is a scroll: nothing moves
        touch(grid, MotionEvent.ACTION_DOWN, 0);
        // This move comes before the timeout, which makes the press a scroll, so the later idle
        // and move reorder nothing.
        touch(grid, MotionEvent.ACTION_MOVE, 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(pressTime));
        touch(grid, MotionEvent.ACTION_MOVE, 4);
        touch(grid, MotionEvent.ACTION_UP, 4);
        assertEquals(Arrays.asList("我的钱包", "充值", "提现", "我的银行卡"), titles(grid));

        // forward over cell 2, then back over cell 1
        touch(grid, MotionEvent.ACTION_DOWN, 0);
        // Holding cell 0 past the timeout starts a drag.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(pressTime));
        touch(grid, MotionEvent.ACTION_MOVE, 2);
        // Moving over cell 2 puts the dragged item there at once and shifts the two items it
        // passed one place forward.
        assertEquals(Arrays.asList("充值", "提现", "我的钱包", "我的银行卡"), titles(grid));
        touch(grid, MotionEvent.ACTION_MOVE, 1);
        touch(grid, MotionEvent.ACTION_UP, 1);
        // Moving back over cell 1 places the item there, and the up ends the drag in that order.
        assertEquals(Arrays.asList("充值", "我的钱包", "提现", "我的银行卡"), titles(grid));

        // a moved cell still opens its own page
        shadowOf(getMainLooper()).idle();
        cell(main, 0).performClick();
        // Cell 0 now holds 充值, and it opens the recharge page, so clicks follow the item rather
        // than the position.
        assertEquals(ActivityRecharge.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    private static void touch(GridView grid, int action, int overCell) {
        View c = grid.getChildAt(overCell);
        long now = SystemClock.uptimeMillis();
        // Touches the centre of the cell's current bounds, so positions follow the laid-out
        // children rather than adapter order.
        MotionEvent e = MotionEvent.obtain(now, now, action, c.getLeft() + c.getWidth() / 2f, c.getTop() + c.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(e);
        // Returns the event to the pool once dispatched.
        e.recycle();
    }

    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        // Reads only the first four adapter items, the ones the drags move.
        for (int i = 0; i < 4; i++) {
            titles.add(((GridItem) grid.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void loggedInCellsOpenTheirPagesWithTheSessionCookie() throws Exception {
        logIn();
        // The session id logIn stored, read back from the app's cookie store to match against each
        // page's WebView cookie.
        String sid = new PersistentCookieStore(app).getCookies().get(0).value();
        ActivityMain main = openTab();
        // Parallel arrays indexed by cell position: page class, expected URL and WebView id.
        Class<?>[] pages = {ActivityMyWallet.class, ActivityRecharge.class, ActivityWithdraw.class,
                ActivityMyBankCard.class, ActivitySubscribeInvest.class, ActivityInvestHistory.class};
        String[] urls = {"http://www.carfinance.example/Wap/Usercenter/wallet", LOAN + "recharge", LOAN + "withdraw",
                "http://www.carfinance.example/Wap/Usercenter/bankcard", "http://www.carfinance.example/Wap/Finance/autoTender",
                "http://www.carfinance.example/Wap/Usercenter/financeHistory"};
        // Recharge and withdraw use their own WebView ids; the other pages use wvHtml5.
        int[] webViews = {R.id.wvHtml5, R.id.wvRecharge, R.id.wvWithDraw, R.id.wvHtml5, R.id.wvHtml5, R.id.wvHtml5};
        for (int i = 0; i < pages.length; i++) {
            cell(main, i).performClick();
            Intent intent = nextStarted(main);
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            Activity page = start(intent);
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(webViews[i])).getLastLoadedUrl());
            assertTrue(CookieManager.getInstance().getCookie(urls[i]).contains("sid=" + sid));
        }
        // The cell at position 6 starts nothing.
        cell(main, 6).performClick();
        assertNull(nextStarted(main));
    }

    @Test
    public void financeLinkOfRechargeAndWithdrawReturnsToTheFinanceTab() throws Exception {
        // Keeps the last page's back intent, which is launched after the loop.
        Intent back = null;
        for (Class<? extends Activity> pageClass : Arrays.asList(ActivityRecharge.class, ActivityWithdraw.class)) {
            Activity page = start(pageClass);
            WebView web = (WebView) page.findViewById(pageClass == ActivityRecharge.class ? R.id.wvRecharge : R.id.wvWithDraw);
            WebViewClient client = shadowOf(web).getWebViewClient();
            // Both pages refuse mixed content.
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

            // A link to financeHistory stays in the WebView: the client takes it, loads it itself
            // and starts no activity.
            assertTrue(client.shouldOverrideUrlLoading(web, LOAN + "financeHistory"));
            assertEquals(LOAN + "financeHistory", shadowOf(web).getLastLoadedUrl());
            assertNull(nextStarted(page));

            // A link ending in finance is left to the WebView, yet the page finishes and starts
            // ActivityMain with fromCertificate 2.
            assertFalse(client.shouldOverrideUrlLoading(web, LOAN + "finance"));
            assertTrue(page.isFinishing());
            back = nextStarted(page);
            assertEquals(ActivityMain.class.getName(), back.getComponent().getClassName());
            assertEquals(2, back.getIntExtra("fromCertificate", 0));
        }
        FragmentActivity main = start(back);
        // That extra makes main open on FragmentFinance.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof FragmentFinance);
    }
}
