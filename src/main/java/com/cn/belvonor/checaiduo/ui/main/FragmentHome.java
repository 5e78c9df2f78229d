/*
 * Fetches the banner list, shows it in an auto-turning ConvenientBanner, and below it places a tab
 * strip over a pager of five FragmentFundStateList pages. loadNetworkData, called from initView
 * and from onActivityResult, fills the image and link lists in matching order on a successful
 * reply, then builds the banner and the pager. Clicking banner page i opens the detail screen with
 * link i. The selected tab index is written to SharedPreferences under "current", which initView
 * clears first.
 */
package com.cn.belvonor.checaiduo.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.config.Constants;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseHomeBanner;
import com.cn.belvonor.checaiduo.holder.NetworkImageHolderView;
import com.cn.belvonor.checaiduo.util.SharedPreferenceUtil;
import com.cn.belvonor.checaiduo.util.TT;
import com.cn.belvonor.checaiduo.widget.WrapContentHeightViewPager;
import com.cn.belvonor.checaiduo.widget.transformeranim.CustomPageTransformer;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;
import com.set.leo.andlibrary.lib_uiframework.pagetab.LazyViewPager;
import com.set.leo.andlibrary.lib_uiframework.pagetab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentHome
        extends FragmentBase
        implements LazyViewPager.OnPageChangeListener, View.OnTouchListener {

    private static final String TAG = "FragmentHome";
    @Bind(R.id.zoroBanner) ConvenientBanner zoroBanner;
    @Bind(R.id.tabs) PagerSlidingTabStrip tabs;
    @Bind(R.id.pager) WrapContentHeightViewPager pager;

    /**
     * Reply items, then their banner values and links at matching indexes; bannerLinkList is the
     * same object the click listener reads, so refilling it updates the links.
     */
    List<ResponseHomeBanner.DataBean> networkImages = new ArrayList<>();
    ArrayList<String> networkImageList = new ArrayList<>();
    ArrayList<String> bannerLinkList = new ArrayList<>();
    /**
     * Tag of the fragment most recently returned by StatePagerAdapter.instantiateItem, reused when
     * a page is swapped.
     */
    private String fragmentTag;
    private int mCurrentPosition;
    /**
     * One flag per tab; when a flag is true, the next instantiateItem for that tab replaces its
     * fragment with a fresh one and clears the flag.
     */
    boolean[] fragmentsUpdateFlag = { false, false, false, false, false };


    /**
     * Last index from onPageSelected; 0 until a page is selected.
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }


    @Override protected int getLayoutId() {
        return R.layout.fragment_main_home;
    }


    @Override protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Clears the stored tab index so "current" is absent until onPageSelected writes it.
        SharedPreferenceUtil.getInstance(getContext()).remove("current");
        loadNetworkData();
    }


    @Override public void onResume() {
        super.onResume();

        //开始自动翻页
        zoroBanner.startTurning(5000);
    }


    @Override public void onPause() {
        super.onPause();
        //停止翻页
        zoroBanner.stopTurning();
    }


    private void loadNetworkData() {
        Call<ResponseHomeBanner> bannerListCall =
                ServiceCarAnt.Factory.initializeApi().getBannerList();
        bannerListCall.enqueue(new Callback<ResponseHomeBanner>() {
            @Override
            public void onResponse(Call<ResponseHomeBanner> call,
                    Response<ResponseHomeBanner> response) {
                // Skips all view and context work when the reply comes after the fragment was
                // detached.
                if (isAdded()) {
                    if (response.code() == 200) {
                        // Only body code 1 builds the screen; any other code shows the server's
                        // message and leaves the screen as it was.
                        if (response.body().getCode() == 1) {
                            networkImages = response.body().getData();
                            // A reload replaces the pages instead of adding them again.
                            networkImageList.clear();
                            bannerLinkList.clear();
                            for (int i = 0; i < networkImages.size(); i++) {
                                networkImageList.add(networkImages.get(i).getBanner());
                                bannerLinkList.add(networkImages.get(i).getLink());
                            }
                            // Both builders run on each successful load, so a reload also gives
                            // the pager a new StatePagerAdapter.
                            initBanner(bannerLinkList);
                            initTabAndViewPager();
                        } else {
                            TT.showShort(response.body().getMsg(), getActivity());
                        }
                    } else {
                        // error responses carry no parsed body
                        TT.showShort(response.body() != null ? response.body().getMsg()
                                : response.message(), getActivity());
                    }
                }
            }


            @Override public void onFailure(Call<ResponseHomeBanner> call, Throwable t) {
                TT.showShort(t.getMessage(), getActivity());
            }
        });
    }


    /**
     * Pages come from networkImageList, each drawn by a NetworkImageHolderView; the two drawables
     * are the normal and the focused indicator, and the stack transformer is applied to the
     * banner's inner ViewPager.
     */
    private void initBanner(final ArrayList<String> bannerLinkList) {
        zoroBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, networkImageList)
                .setPageIndicator(new int[] { R.drawable.ic_page_indicator,
                        R.drawable.ic_page_indicator_focused })
                .setOnItemClickListener(new skipToBannerDetailListener(bannerLinkList))
                .getViewPager()
                .setPageTransformer(true, CustomPageTransformer.setPageTransFormer(
                        getResources().getInteger(R.integer.transformer_stack), zoroBanner));

        // View.setNestedScrollingEnabled exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            zoroBanner.setNestedScrollingEnabled(false);
        }
    }


    private void initTabAndViewPager() {
        // 4 dp converted to pixels for the current screen and truncated; at density 2.0 that is 8
        // px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(this);
        pager.setOnTouchListener(this);
        // The adapter is set before the strip is attached to the pager; this fragment listens to
        // both pager and strip for page changes.
        pager.setAdapter(new StatePagerAdapter(getChildFragmentManager()));
        tabs.setOnPageChangeListener(this);
        tabs.setViewPager(pager);
        tabs.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_tab_background));
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a page scrolls, the pager's parent is told not to intercept touches, so a
        // horizontal swipe stays with the pager.
        pager.getParent().requestDisallowInterceptTouchEvent(true);
    }


    @Override
    public void onPageSelected(int position) {
        SharedPreferenceUtil.getInstance(getContext()).remove("current");
        // Example: picking the third tab stores 2 under "current", after the old entry is removed.
        mCurrentPosition = position;
        SharedPreferenceUtil.getInstance(getContext()).setInt("current", mCurrentPosition);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the pager's own touch handling once the parent has
        // been asked not to intercept.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }


    public class StatePagerAdapter extends FragmentPagerAdapter {
        /**
         * The five titles line up by index with the status strings FragmentFundStateList.initData
         * picks, since getItem passes the same position on.
         */
        private final String[] TITLES = { "全部", "众筹中", "销售中", "定金中", "已回款" };
        FragmentManager fm;


        public StatePagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }


        @Override public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }


        @Override public int getCount() {
            return TITLES.length;
        }


        @Override public Fragment getItem(int position) {
            return FragmentFundStateList.newInstance(position);
        }


        /**
         * POSITION_NONE makes the pager drop and re-instantiate every page on
         * notifyDataSetChanged, which is when instantiateItem can swap a flagged fragment.
         */
        @Override public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


        @Override public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment already in the manager under this page's tag,
            // or calls getItem to create one.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentTag = fragment.getTag();
            // position % length keeps the index inside the five flags; with five titles it equals
            // position.
            if (fragmentsUpdateFlag[position % fragmentsUpdateFlag.length]) {
                // The swap removes the old fragment and adds a new instance under the same tag in
                // the same container in one committed transaction; clearing the flag afterwards
                // makes it happen once.
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                fragment = FragmentFundStateList.newInstance(position);
                ft.add(container.getId(), fragment, fragmentTag);
                ft.attach(fragment);
                ft.commit();
                fragmentsUpdateFlag[position % fragmentsUpdateFlag.length] = false;
            }
            return fragment;
        }
    }


    /**
     * Holds the link list by reference and opens ActivityCarForDetail with the clicked page's link
     * as the "banner" extra.
     */
    private class skipToBannerDetailListener implements OnItemClickListener {

        private ArrayList<String> linkList = new ArrayList<>();


        public skipToBannerDetailListener(ArrayList<String> bannerLinkList) {
            linkList = bannerLinkList;
        }


        @Override public void onItemClick(int position) {
            // position indexes the links in the order they were added beside the images, so page i
            // opens link i.
            String bannerUrl = linkList.get(position);
            Intent bannerIntent = new Intent();
            bannerIntent.putExtra("banner", bannerUrl);
            bannerIntent.setClass(getContext(), ActivityCarForDetail.class);
            startActivity(bannerIntent);
        }
    }


    /**
     * Only the home request code with the home result code reloads the banner.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.HOME.REQUEST_CODE_FORM_HOME:
                if (resultCode == Constants.HOME.RESULT_CODE_FOR_HOME) {
                    // The reload rebuilds both the banner and the tab pager, as on the first load.
                    loadNetworkData();
                }
                break;
        }
    }
}
