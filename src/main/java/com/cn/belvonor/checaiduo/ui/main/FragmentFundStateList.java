/*
 * Shows one status tab's list of funding items, loading the first page and adding later pages on
 * demand. newInstance stores the tab index in the arguments, onCreate reads it back, and
 * onActivityCreated configures the list and calls initData, which maps the index to a status
 * string and requests the first page. doOnLoadMore maps an index to a status again and requests
 * the next page from the adapter's last id, appending to mCarPositionList. Both paths share
 * mAdapter and mCarPositionList, and the first page must arrive before more can follow.
 */
package com.cn.belvonor.checaiduo.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.adapter.RecyclerViewCarAdapter;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseCarStatusSet;
import com.cn.belvonor.checaiduo.util.TT;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FragmentFundStateList extends FragmentBase {

    private static final String TAG = FragmentFundStateList.class.getSimpleName();

    /**
     * Both are filled by ButterKnife in initView; emptyView is made visible when a load yields no
     * items.
     */
    @Bind(R.id.recyclerViewCar) RecyclerView mRecyclerView;
    @Bind(R.id.emptyView) TextView emptyView;

    private LinearLayoutManager mLayoutManager;
    /**
     * Null until a first page with items arrives; each later page swaps in a new adapter built
     * over the same growing mCarPositionList.
     */
    private RecyclerViewCarAdapter mAdapter;
    private static final String ARG_POSITION = "position";
    /**
     * Tab index read from the arguments; it selects the status filter and is passed to the
     * first-page adapter.
     */
    private int position;

    private List<ResponseCarStatusSet.DataBean> mCarPositionList = new ArrayList<>();
    private int PAGE_NUM = 1;

    /**
     * Fragments must be made here rather than by the constructor: onCreate reads the index from
     * the arguments Bundle, and a fragment without arguments would throw there. Example:
     * newInstance(2) gives the "saling" tab.
     */
    public static FragmentFundStateList newInstance(int position) {
        FragmentFundStateList f = new FragmentFundStateList();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
    }


    @Override protected int getLayoutId() {
        return R.layout.fragment_car_list;
    }


    /**
     * ButterKnife.bind fills mRecyclerView and emptyView, which onActivityCreated and the network
     * callbacks use, so it has to run before them. The elevation value is in pixels.
     */
    @Override protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        ViewCompat.setElevation(view, 50.0F);
    }


    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nested scrolling is turned off so the list does not pass its scroll to a scrolling
        // parent; fixed size lets adapter changes skip re-measuring the list itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(mLayoutManager);
        // 设置增加或删除条目的动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        initData(position);
    }


    /**
     * Maps the tab index to a status: 0 "all", 1 "crowdfunding", 2 "saling", 3 "subscripting", 4
     * "rewarded", each asking for the first page from cursor 0. The dialog shown here is dismissed
     * in the request callbacks; any other index sends no request.
     */
    private void initData(int position) {
        showDialog();
        switch (position) {

            case 0:
                obtainDataListForPullDown(0, "all");
                break;
            case 1:
                obtainDataListForPullDown(0, "crowdfunding");
                break;
            case 2:
                obtainDataListForPullDown(0, "saling");
                break;
            case 3:
                obtainDataListForPullDown(0, "subscripting");
                break;
            case 4:
                obtainDataListForPullDown(0, "rewarded");
                break;
            default:
                break;

        }
    }


    /**
     * LoadMoreByPosition runs on a new thread. The adapter is reattached and refreshed on the main
     * thread, because views may only be touched there. A list that showed no first page has no
     * cursor, so it loads nothing more.
     */
    public void doOnLoadMore(Integer current) {
        if (mAdapter == null) {
            return;
        }
        // A one-item stream: it emits current once, then completes.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> sub) {
                sub.onNext(current);
                sub.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer current) {
                        // This only starts the next-page request; the page's items arrive later
                        // through obtainDataListForPullUp's own main-thread subscriber.
                        LoadMoreByPosition(current);
                    }
                }).doOnCompleted(new Action0() {
            @Override
            public void call() {
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        // The argument here is the emitted current, not the field position.
                        // Whatever mAdapter holds when this step runs is set on the list.
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Same index-to-status table as initData, but each case passes the adapter's getLastId value
     * as the "down" cursor and current as the adapter column. Example: current 3 gives
     * obtainDataListForPullUp(mAdapter.getLastId(), "subscripting", 3). Indexes outside 0–4
     * request nothing.
     */
    private void LoadMoreByPosition(Integer current) {
        switch (current) {
            case 0:
                obtainDataListForPullUp(mAdapter.getLastId(), "all",
                        current);
                break;
            case 1:
                obtainDataListForPullUp(mAdapter.getLastId(),
                        "crowdfunding", current);
                break;
            case 2:
                obtainDataListForPullUp(mAdapter.getLastId(),
                        "saling", current);
                break;
            case 3:
                obtainDataListForPullUp(mAdapter.getLastId(),
                        "subscripting", current);
                break;
            case 4:
                obtainDataListForPullUp(mAdapter.getLastId(),
                        "rewarded", current);
                break;
            default:
                break;
        }
    }


    /**
     * The first page is requested in the "up" direction from cursor first, and initData passes 0.
     * On success it replaces both the list and the adapter. Null or empty data or a body code other
     * than 1 shows the empty view instead.
     */
    private void obtainDataListForPullDown(int first, String status) {

        Call<ResponseCarStatusSet> carListCall =
                ServiceCarAnt.Factory.initializeApi().getCarPositionListFromUp("up",
                        new BigDecimal(first), status);

        // enqueue returns at once; Retrofit runs the callback later, on Android's main thread by
        // default, where views may be changed.
        carListCall.enqueue(new Callback<ResponseCarStatusSet>() {
            @Override
            public void onResponse(Call<ResponseCarStatusSet> call,
                    Response<ResponseCarStatusSet> response) {
                // isAdded guards against a reply that lands after the fragment was detached, when
                // getContext may return null; the dialog is still dismissed below either way.
                if (isAdded()) {
                    // Only HTTP 200 counts as success; any other status, including other 2xx
                    // codes, goes to the toast branch.
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().getCode() == 1) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // The response's own list becomes mCarPositionList, so later pages
                                // append into it and the adapter built here reads that same
                                // object.
                                mCarPositionList = response.body().getData();
                                mAdapter = new RecyclerViewCarAdapter(
                                        new WeakReference<Context>(getContext()), mCarPositionList,
                                        position);
                                mRecyclerView.setAdapter(mAdapter);
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // error responses carry no parsed body
                        TT.showShort(response.body() != null ? response.body().getMsg()
                                : response.message(), getActivity());
                    }
                }
                dismissDialog();
            }


            @Override
            public void onFailure(Call<ResponseCarStatusSet> call, Throwable t) {
                // On a network or parsing failure the dialog is closed first, then the throwable's
                // message is shown as a toast.
                dismissDialog();
                TT.showShort(t.getMessage(), getActivity());
            }
        });
    }


    /**
     * The next page is requested in the "down" direction from cursor last. Its items are appended
     * to mCarPositionList on the main thread, where the shown adapter reads that list, and PAGE_NUM
     * goes up once per page with data. Errors are ignored.
     */
    public void obtainDataListForPullUp(int last, String status, final int column) {

        // The API returns an Observable here rather than a Call, and no subscribeOn is applied, so
        // it is subscribed on the calling thread, which from doOnLoadMore is the new-thread
        // worker.
        Observable<ResponseCarStatusSet> carListObservable =
                ServiceCarAnt.Factory.initializeApi().getCarPositionListFromDown("down",
                        new BigDecimal(last), status);

        carListObservable.doOnNext(new Action1<ResponseCarStatusSet>() {
            @Override
            public void call(ResponseCarStatusSet responseCarStatusSet) {
            }
        }).doOnCompleted(new Action0() {
            @Override
            public void call() {

                //执行完毕
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseCarStatusSet>() {
            @Override
            public void onCompleted() {

            }


            @Override
            public void onError(Throwable e) {

            }


            @Override
            public void onNext(ResponseCarStatusSet responseCarStatusSet) {
                // Non-null data counts as a page even when it is empty: PAGE_NUM still rises and
                // the adapter is rebuilt. Null data shows emptyView without hiding the list, so
                // earlier items stay on screen.
                if (responseCarStatusSet.getData() != null) {
                    PAGE_NUM++;
                    mCarPositionList.addAll(responseCarStatusSet.getData());
                    // The new adapter is not set on mRecyclerView here; doOnLoadMore's main-thread
                    // step attaches whatever mAdapter holds when it runs.
                    mAdapter = new RecyclerViewCarAdapter(new WeakReference<Context>(getContext()),
                            mCarPositionList, column);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
