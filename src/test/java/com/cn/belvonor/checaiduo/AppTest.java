package com.cn.belvonor.checaiduo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.util.SharedPreferenceUtil;
import com.github.johnpersano.supertoasts.SuperToast;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String MOBILE = "13800138000";
    protected static final String PASSWORD = "abc123";

    protected Application app;

    @Before
    public void bootHost() throws Exception {
        app = Host.boot();
        toastQueue().clear();
    }

    /** Logs the seeded account in through the app's own API client, as ActivityLogin does. */
    protected void logIn() throws Exception {
        assertTrue(ServiceCarAnt.Factory.initializeApi().getLoginResult(MOBILE, PASSWORD).execute().body().getCode() == 1);
        SharedPreferenceUtil.getInstance(app).setString("logtag", "yes");
    }

    protected <T extends Activity> T start(Class<T> activityClass) throws Exception {
        return start(new Intent(app, activityClass));
    }

    /** Starts the activity an intent names, e.g. one the app started. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) throws Exception {
        return (T) Host.start(intent);
    }

    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        assertTrue("timed out", Host.waitFor(condition));
    }

    /** The activity started last from the given one (or from the application when null). */
    protected Intent nextStarted(Activity from) {
        return from == null ? shadowOf(app).getNextStartedActivity() : shadowOf(from).getNextStartedActivity();
    }

    /** Texts of the TT messages shown so far (SuperToast keeps them queued until their time is up). */
    protected List<String> toasts() throws Exception {
        List<String> texts = new ArrayList<>();
        for (Object toast : toastQueue()) {
            texts.add(((SuperToast) toast).getText().toString());
        }
        return texts;
    }

    protected String lastToast() throws Exception {
        List<String> texts = toasts();
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    private static Collection<?> toastQueue() throws Exception {
        Class<?> manager = Class.forName("com.github.johnpersano.supertoasts.ManagerSuperToast");
        Method getInstance = manager.getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        Field queue = manager.getDeclaredField("mQueue");
        queue.setAccessible(true);
        return (Collection<?>) queue.get(getInstance.invoke(null));
    }
}
