/*
 * Stand-in for the device that hosts the app (Robolectric is the host here): only the host's
 * part. It starts the stand-in server, gives the application the native library folder that a
 * device always sets (Fresco's SoLoader reads it; Robolectric leaves it null), starts activities
 * from intents as Android does, and runs the main looper while the app waits for replies.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public final class Host {

    private Host() {
    }

    /** Starts (or resets) the stand-in server and prepares the application Robolectric made from the manifest. */
    public static Application boot() {
        StandIn.start();
        StandIn.reset();
        Application app = RuntimeEnvironment.getApplication();
        File nativeLibs = new File("target/native-libs");
        nativeLibs.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = nativeLibs.getAbsolutePath();
        return app;
    }

    /** Starts the activity the intent names, through its whole start-up, as Android does. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The activity that the given one started last, started in turn; null if none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads); false after 10 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
