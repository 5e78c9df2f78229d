/*
 * Builds the finance tab: a summary of profit, average annual rate and ranking, above a draggable
 * grid of shortcut tiles that launch other activities. initView binds the views and calls init.
 * init requests the finance data through Retrofit, fills the summary with initProfits (or with
 * zeros when the user is logged out) and rebuilds the grid with initGridView. Each tile keeps its
 * row index in GridDatas, so a tap opens that row's screen however the tiles have been dragged.
 * When the user is logged out, a tap opens ActivityLogin for a result, and a matching result code
 * runs init again.
 */
package com.cn.belvonor.checaiduo.ui.my_finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.config.Constants;
import com.cn.belvonor.checaiduo.adapter.CommonAdapter;
import com.cn.belvonor.checaiduo.adapter.ViewHolder;
import com.cn.belvonor.checaiduo.data.local.GridDatas;
import com.cn.belvonor.checaiduo.data.local.GridItem;
import com.cn.belvonor.checaiduo.data.remote.ServiceCarAnt;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseMyFinance;
import com.cn.belvonor.checaiduo.ui.account.ActivityLogin;
import com.cn.belvonor.checaiduo.util.TT;
import com.cn.belvonor.checaiduo.widget.DragGridView;
import com.cn.belvonor.checaiduo.widget.RiseNumberTextView;
import com.cn.belvonor.checaiduo.widget.WrapScrollView;
import com.set.leo.andlibrary.lib_uiframework.FragmentBase;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentFinance extends FragmentBase {

    @Bind(R.id.scroller)
    WrapScrollView scroller;
    @Bind(R.id.dgvMyFinance)
    DragGridView dgvMyFinance;
    @Bind(R.id.rnTextViewProfits)
    RiseNumberTextView rnTextViewProfits;
    @Bind(R.id.tvAvgAnnualRate)
    TextView tvAvgAnnualRate;
    @Bind(R.id.tvRankingNumber)
    TextView tvRankingNumber;

    /**
     * Backs the grid adapter in display order; drags reorder this list in place.
     */
    private ArrayList<GridItem> mDatas = new ArrayList<GridItem>();

    private CommonAdapter mAdapter;
    private int accountFund = 0;
    private double avgAnnualProfit;//平均年化利率
    private double profitFund;//累计收益
    private String rankingNumber = "";//排名信息
    private String investingFund = "";

    public FragmentFinance() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_my_money;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        init();
    }

    private void init() {

        // The dialog is dismissed on both callback paths, even when the fragment is no longer
        // added.
        showDialog();
        Call<ResponseMyFinance> myFinanceCall = ServiceCarAnt.Factory.initializeApi().getMyFinanceInfo();
        myFinanceCall.enqueue(new Callback<ResponseMyFinance>() {
            @Override
            public void onResponse(Call<ResponseMyFinance> call, Response<ResponseMyFinance> response) {
                // Replies that arrive after the fragment has detached are ignored, since getString
                // and the bound views need an attached fragment.
                if (isAdded()) {
                    if (response.code() == 200) {
                        // A logged value of 0 marks the user as logged out; the flag is kept in
                        // the field and also passed to the grid.
                        isLoggedOut = response.body().getIsLogged() == 0;

                        if (response.body().getCode() == 1) {
                            accountFund = response.body().getData().getAvailableAmount();
                            avgAnnualProfit = response.body().getData().getAvg_rewardrate();
                            profitFund = response.body().getData().getProfit();
                            rankingNumber = response.body().getData().getRank();
                            investingFund = response.body().getData().getInvesting();

                            initProfits();
                        } else {
                            // Logged-out users see zero placeholders rather than an error; any
                            // other failure code shows the server's message instead.
                            if (response.body().getIsLogged() == 0) {
                                String money = getString(R.string.string_finance_profits, "0");

                                rnTextViewProfits.setNumber(Float.parseFloat(money));
                                rnTextViewProfits.Start();

                                String AvgAnnualRate = getString(R.string.string_finance_annual_rate, "0.0", "%");
                                tvAvgAnnualRate.setText(AvgAnnualRate);

                                String rankingNum = getString(R.string.string_finance_rank_number, "0");
                                tvRankingNumber.setText(rankingNum);
                            } else {
                                TT.showShort(response.body().getMsg(), getActivity());
                            }
                        }

                        // The grid is rebuilt on every HTTP 200 reply, whatever the business code.
                        initGridView(isLoggedOut);
                    } else {
                        // 非 2xx 响应没有 body
                        TT.showShort(response.body() != null ? response.body().getMsg() : response.message(), getActivity());
                    }
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Call<ResponseMyFinance> call, Throwable t) {
                TT.showShort(t.getMessage(), getActivity());
                dismissDialog();
            }
        });
    }

    private void initProfits() {
        // The formatted string goes through Float.parseFloat, so the profits format must produce
        // only a number; profitFund 12.5 has to come out as 12.5, or parsing throws.
        String money = getString(R.string.string_finance_profits, String.valueOf(profitFund));

        rnTextViewProfits.setNumber(Float.parseFloat(money));
        rnTextViewProfits.Start();

        String AvgAnnualRate = getString(R.string.string_finance_annual_rate, Float.parseFloat(String.valueOf(avgAnnualProfit)), "%");
        tvAvgAnnualRate.setText(AvgAnnualRate);

        String rankingNum = getString(R.string.string_finance_rank_number, rankingNumber);
        tvRankingNumber.setText(rankingNum);
    }

    /**
     * Set from each HTTP 200 reply; the parameter of the same name in initGridView shadows it.
     */
    private boolean isLoggedOut = false;

    private void initGridView(final boolean isLoggedOut) {

        // Clearing first keeps a repeated init, such as the one after login, from duplicating
        // tiles.
        mDatas.clear();
        for (int i = 0; i < GridDatas.gridDatas.length; i++) {
            // Each tile takes its two texts from one row of GridDatas.gridDatas and its image from
            // the same index of gridImages.
            GridItem gridItem = new GridItem(GridDatas.gridDatas[i][0], GridDatas.gridDatas[i][1], GridDatas.gridImages[i]);
            mDatas.add(gridItem);
        }
        dgvMyFinance.setAdapter(mAdapter = new CommonAdapter<GridItem>(getActivity(), mDatas, R.layout.adapter_grid_item) {
            @Override
            public void convert(ViewHolder helper, GridItem item, final int position) {
                // 拖动换位后格子的页面跟着格子走，不按位置
                int page = 0;
                // Finds the tile's row by title, so its page follows it through drags: a tile from
                // row 2 dragged to position 0 still gets page 2 and opens the case-2 screen. The
                // loop has no bound, so every title must appear in gridDatas; with duplicate
                // titles, the first row wins.
                while (!GridDatas.gridDatas[page][0].equals(item.getTitle())) {
                    page++;
                }

                helper.setText(R.id.tv_item, item.getTitle());
                helper.setImageResource(R.id.iv_item, item.getImgId());
                // The tile whose row index equals the adapter's last position shows the add-more
                // icon in place of its own image.
                if (page == mAdapter.getCount() - 1) {
                    helper.setImageResource(R.id.iv_item, R.drawable.ic_finance_add_more);
                }

                // The listener captures the page and the logged-out flag at bind time; a later
                // login takes effect only after init rebuilds the grid.
                helper.setViewClickListener(R.id.icon, new OnClickItemListener(page, isLoggedOut));
            }
        });

        dgvMyFinance.setOnDragChangeListener(new DragGridView.OnDragChangeListener() {

            @Override
            public void onChange(int from, int to) {

                // Moves the item at from to to by adjacent swaps, shifting the items between by
                // one place. For example, [A,B,C,D] with from 1 and to 3 swaps 1-2 and then 2-3,
                // giving [A,C,D,B]; set then writes B at index 3, where it already is.
                GridItem temp = mDatas.get(from);

                // 这里的处理需要注意下，即拖动后的结果顺序，不然顺序会乱
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(mDatas, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(mDatas, i, i - 1);
                    }
                }
                mDatas.set(to, temp);
                // Redraws the tiles; convert works out each tile's page again from its title.
                mAdapter.notifyDataSetChanged();
            }
        });

        mAdapter.notifyDataSetChanged();
        // Lets the scroll container stop an active drag and switch dragging on or off.
        scroller.setScrollState(new WrapScrollView.ScrollState() {

            @Override
            public void stopTouch() {
                dgvMyFinance.stopDrag();
            }

            @Override
            public void isCanDrag(boolean isCanDrag) {
                dgvMyFinance.setCanDrag(isCanDrag);
            }
        });
        dgvMyFinance.setOnDragStartListener(new DragGridView.OnDragStartListener() {

            @Override
            public void onDragStart() {
                scroller.requestDisallowInterceptTouchEvent(false);
                // setInControl stays false for the length of a drag and is set back to true when
                // the drag ends.
                scroller.setInControl(false);
            }
        });
        dgvMyFinance.setOnDragEndListener(new DragGridView.OnDragEndListener() {

            @Override
            public void onDragEnd() {
                scroller.requestDisallowInterceptTouchEvent(false);
                scroller.setInControl(true);
                // Queues a redraw of the grid after the drop.
                dgvMyFinance.postInvalidate();
            }
        });
    }

    /**
     * Holds the tile's GridDatas row index, not its current position, together with the login
     * state seen when the grid was built.
     */
    public class OnClickItemListener implements View.OnClickListener {
        int clickPos = 0;
        boolean isLoggedOut = false;

        public OnClickItemListener(int position, boolean isLoggedOut) {
            this.clickPos = position;
            this.isLoggedOut = isLoggedOut;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.icon:
                    // Logged-in users go straight to the page; others go to login with
                    // REQUEST_CODE_FORM_FINANCE, the code onActivityResult checks.
                    if (!isLoggedOut) {
                        skipToPage(clickPos);
                    } else {
                        startActivityForResult(new Intent(getContext(), ActivityLogin.class)
                                .putExtra("login_enter", 1), Constants.MFinance.REQUEST_CODE_FORM_FINANCE);
                    }
                    break;
            }
        }
    }

    private void skipToPage(int pos) {
        // Indexes 0 to 5 each open one activity with a fade transition; any other index does
        // nothing.
        switch (pos) {
            case 0:
                startActivity(new Intent(getContext(), ActivityMyWallet.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 1:
                startActivity(new Intent(getContext(), ActivityRecharge.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 2:
                startActivity(new Intent(getContext(), ActivityWithdraw.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 3:
                startActivity(new Intent(getContext(), ActivityMyBankCard.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 4:
                startActivity(new Intent(getContext(), ActivitySubscribeInvest.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 5:
                startActivity(new Intent(getContext(), ActivityInvestHistory.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.MFinance.REQUEST_CODE_FORM_FINANCE:
                // Only the matching result code reloads: init fetches the data again, resets
                // isLoggedOut and, on an HTTP 200 reply, rebuilds the grid with fresh listeners.
                if (resultCode == Constants.MFinance.RESULT_CODE_FRO_FINANCE) {
                    init();
                }
                break;
        }
    }
}
