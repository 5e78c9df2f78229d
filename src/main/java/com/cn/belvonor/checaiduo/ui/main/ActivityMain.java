/*
 * Runs the app's main screen, where a three-tab bottom bar (home, finance, personal center) swaps
 * one fragment at a time into flContainer, each under its own tag so a tab can reuse the fragment
 * it left there. The intent extra fromCertificate picks the starting tab. Pulling the swipe layout
 * from the top reloads the home fragment, and pulling from the bottom asks the current fund-list
 * page to load more. Two back presses within a second clear login state and end the process.
 */
package com.cn.belvonor.checaiduo.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.base.ActivityTransparentToolBar;
import com.cn.belvonor.checaiduo.network.AppCookieManager;
import com.cn.belvonor.checaiduo.ui.my_finance.FragmentFinance;
import com.cn.belvonor.checaiduo.ui.p_center.FragmentCenter;
import com.cn.belvonor.checaiduo.util.SharedPreferenceUtil;
import com.cn.belvonor.checaiduo.util.network.NetworkStateReceiver;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;
import com.set.leo.andlibrary.lib_uiframework.swiperefresh.SwipeRefreshLayout;
import com.set.leo.andlibrary.lib_uiframework.swiperefresh.SwipeRefreshLayoutDirection;
import com.set.leo.andlibrary.lib_uiframework.widget.BottomNavigationBar;
import com.set.leo.andlibrary.lib_uiframework.widget.BottomNavigationItem;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityMain extends ActivityTransparentToolBar implements
		BottomNavigationBar.OnTabSelectedListener,SwipeRefreshLayout.OnRefreshListener{

	private static final String TAG_MAIN_HOME = "MAIN_HOME";
	private static final String TAG_MAIN_MONEY = "MAIN_MONEY";
	private static final String TAG_MAIN_CENTER = "MAIN_CENTER";
	@Bind(R.id.bottom_navigation_bar)BottomNavigationBar bottomNavigationBar;
	@Bind(R.id.flContainer)FrameLayout flContainer;
	@Bind(R.id.srlLoadMore)SwipeRefreshLayout mSwipeLayout;
	@Bind(R.id.nested_scroll_view)NestedScrollView nested_scroll_view;
	/**
	 * Index of the tab chosen last, 0 to 2; onTabSelected updates it and initNavigation reads it.
	 */
	private int lastSelectedPosition = 0;
	/**
	 * Time of the back press that showed the exit toast; at 0 any first press is more than 1000 ms
	 * later, so it always shows the toast.
	 */
	private long exitTime=0;

	@Override
	protected FragmentBase getFirstFragment() {
		return null;
	}

	@Override
	protected int getToolBarType() {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the field already holds this activity while the base
		// class's onCreate runs.
		this.mActivity=this;
		super.onCreate(savedInstanceState);
        Fresco.initialize(this);
		setContentView(R.layout.activity_main);
		// Fills the four @Bind fields; initView uses all of them, so binding has to come after
		// setContentView and before initView.
		ButterKnife.bind(this);
		setHeaderProperty("","",false,false,1);
		initView();
	}

	private void initView(){
		bottomNavigationBar.setTabSelectedListener(this);
		bottomNavigationBar.clearAll();
		// fromCertificate 1 opens the personal center tab (2), 2 opens the finance tab (1), and
		// anything else, including a missing extra (default 0), goes to initNavigation and the
		// home fragment; onTabSelected is then called directly to put the fragment, header and
		// swipe state in place.
		if (getIntent().getIntExtra("fromCertificate", 0)==1) {
			bottomNavigationBar.setMode(BottomNavigationBar.MODE_DEFAULT)
					.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
					.addItem(new BottomNavigationItem(R.drawable.ic_nav_home, "首页").setActiveColorResource(R.color.red))
					.addItem(new BottomNavigationItem(R.drawable.ic_nav_money, "我的理财").setActiveColorResource(R.color.red))
					.addItem(new BottomNavigationItem(R.drawable.ic_nav_person, "个人中心").setActiveColorResource(R.color.red))
                    .setFirstSelectedPosition(2)
					.initialise();
			onTabSelected(2);
		}else if(getIntent().getIntExtra("fromCertificate", 0)==2){
            bottomNavigationBar.setMode(BottomNavigationBar.MODE_DEFAULT)
                    .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                    .addItem(new BottomNavigationItem(R.drawable.ic_nav_home, "首页").setActiveColorResource(R.color.red))
                    .addItem(new BottomNavigationItem(R.drawable.ic_nav_money, "我的理财").setActiveColorResource(R.color.red))
                    .addItem(new BottomNavigationItem(R.drawable.ic_nav_person, "个人中心").setActiveColorResource(R.color.red))
                    .setFirstSelectedPosition(1)
                    .initialise();
            onTabSelected(1);
        } else {
			initNavigation();
		}
		initRefreshAndLoadMore();
	}

	private void initRefreshAndLoadMore(){
		mSwipeLayout.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh(SwipeRefreshLayoutDirection direction) {
		// From the top, the home fragment is replaced with a new FragmentHome, so its content
		// loads again from scratch.
		if(direction == SwipeRefreshLayoutDirection.TOP) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSwipeLayout.setRefreshing(false);
					getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, new FragmentHome(), TAG_MAIN_HOME).commit();
				}
			});
		}else if(direction == SwipeRefreshLayoutDirection.BOTTOM) {
			// From the bottom, the saved page index "current" (default 0) builds the pager tag,
			// e.g. 1 gives "android:switcher:" + R.id.pager + ":1", which finds the matching
			// FragmentFundStateList inside the fragment now in flContainer.
			int current=SharedPreferenceUtil.getInstance(getApplicationContext()).getInt("current",0);
            Fragment homeFragment = getSupportFragmentManager().findFragmentById(R.id.flContainer);
            String currentTag="android:switcher:"+R.id.pager+":"+current;
            FragmentFundStateList ffsl= (FragmentFundStateList)homeFragment.getChildFragmentManager().findFragmentByTag(currentTag);
            Class mTargetFragment = ffsl.getClass();
			Method mInvoke;
			try {
				// The method must be declared on that class itself with an Integer parameter;
				// current is boxed for the call. Any of the three exceptions is only printed, and
				// no more items are loaded.
				mInvoke = mTargetFragment.getDeclaredMethod("doOnLoadMore", Integer.class);
				mInvoke.invoke(ffsl, current);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		// Reached after either direction, so the spinner stops whether or not a load was started.
		mSwipeLayout.setRefreshing(false);
	}

	private void initNavigation(){
        // Adds the same three items as initView; the start position is capped at 2 so it stays
        // within them.
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_DEFAULT)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .addItem(new BottomNavigationItem(R.drawable.ic_nav_home, "首页").setActiveColorResource(R.color.red))
                .addItem(new BottomNavigationItem(R.drawable.ic_nav_money, "我的理财").setActiveColorResource(R.color.red))
                .addItem(new BottomNavigationItem(R.drawable.ic_nav_person, "个人中心").setActiveColorResource(R.color.red))
                .setFirstSelectedPosition(lastSelectedPosition <= 2 ? lastSelectedPosition : 2)
                .initialise();
		// Committed under TAG_MAIN_HOME, so a later onTabSelected(0) finds and reuses this
		// fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, new FragmentHome(), TAG_MAIN_HOME).commit();
	}
	
	@Override
	public void onTabSelected(int position) {
		// Each tab looks up its fragment by tag and creates it only if the manager has none. Only
		// the home tab turns the swipe layout on. A position outside 0 to 2 leaves TAG null, so
		// nothing is replaced.
		lastSelectedPosition = position;
		String TAG = null;
		Fragment f = null;
		switch (lastSelectedPosition) {
		case 0:
			TAG = TAG_MAIN_HOME;
			mSwipeLayout.setEnabled(true);
			setHeaderProperty("", "", false,false, 1);
			f = getSupportFragmentManager().findFragmentByTag(TAG);
			if (f == null) {
				f = new FragmentHome();
			}
			break;
		case 1:
			TAG = TAG_MAIN_MONEY;
			mSwipeLayout.setEnabled(false);
			setHeaderProperty(getString(R.string.string_main_money_header), "", false,false, 1);
			f = getSupportFragmentManager().findFragmentByTag(TAG);
			if (f == null) {
				f = new FragmentFinance();
			}
			break;
		case 2:
			TAG = TAG_MAIN_CENTER;
			mSwipeLayout.setEnabled(false);
			setHeaderProperty(getString(R.string.string_main_center_header), "", false,false, 1);
			f = getSupportFragmentManager().findFragmentByTag(TAG);
			if (f == null) {
				f = new FragmentCenter();
			}
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(TAG)) {
			getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, f, TAG).commit();
		}
	}

	@Override
	public void onTabUnselected(int position) {
		
	}

	@Override
	public void onTabReselected(int position) {
		
	}

	/**
	 * Paired with MobclickAgent.onPause below, so each visible stretch of this screen is reported
	 * to Umeng analytics.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * A back press more than 1000 ms after the last toast shows the toast again. For example, with
	 * presses at 5000 ms and then at 5600 ms, the gap is 600 ms and the app exits, while a press
	 * at 6200 ms would show the toast. On exit it removes "logtag", clears cookies, unregisters
	 * the network receiver and calls System.exit. Returning true keeps the default back handling
	 * from running; other keys and actions go to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(event.getAction() == KeyEvent.ACTION_DOWN) {
				if(System.currentTimeMillis() - exitTime > (1 * 1000)) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					SharedPreferenceUtil.getInstance(getApplicationContext()).remove("logtag");
					AppCookieManager.clearAllCookie(getApplicationContext());
					this.finish();
					NetworkStateReceiver.unRegisterNetworkStateReceiver(getApplicationContext());
					MobclickAgent.onKillProcess(getApplicationContext());
					System.exit(0);
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode,event);
	}
}
