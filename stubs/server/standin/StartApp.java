/*
 * The README's start command: starts the app as Android does, with Robolectric as the host, against
 * the stand-in server. Core is created from the manifest, the launcher activity is started from its
 * MAIN/LAUNCHER entry and followed to the main screen; when the home screen's replies have arrived,
 * it prints what the screen shows, then stops.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cn.belvonor.checaiduo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void startApp() throws Exception {
        Application app = Host.boot();
        System.out.println("application: " + app.getClass().getName());
        Activity launcher = Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("launcher: " + launcher.getClass().getName());
        final Activity main = Host.follow(launcher);
        System.out.println("main screen: " + main.getClass().getName());
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !cardTitles(main).isEmpty();
            }
        });
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) main.findViewById(R.id.tabs)).getChildAt(0);
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabTitles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        ViewPager banner = ((ConvenientBanner<?>) main.findViewById(R.id.zoroBanner)).getViewPager();
        System.out.println("tabs: " + tabTitles);
        System.out.println("banner pages: " + banner.getAdapter().getCount());
        System.out.println("cards on the first tab: " + cardTitles(main));
    }

    static List<String> cardTitles(Activity main) {
        List<String> titles = new ArrayList<>();
        View list = main.findViewById(R.id.recyclerViewCar);
        if (list != null) {
            RecyclerView recyclerView = (RecyclerView) list;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View card = recyclerView.getChildAt(i);
                TextView title = card.findViewById(R.id.tvSequence_Big);
                if (title == null) {
                    title = card.findViewById(R.id.tvSequence);
                }
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
