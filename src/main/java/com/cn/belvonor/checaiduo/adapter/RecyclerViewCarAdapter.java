/*
 * Feeds a RecyclerView with car position cards from a list of DataBean items. Each item's progress
 * value chooses between a large card with an animated progress ring and a small card with a
 * one-character status tag. getItemViewType picks the type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it through bindBigData or bindData. It then attaches
 * a click listener that carries the item's detail URL. The list passed in is held, not copied, and
 * the Context is held through a WeakReference used by both binding and click handling.
 */
package com.cn.belvonor.checaiduo.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.belvonor.checaiduo.R;
import com.cn.belvonor.checaiduo.data.remote.api.response.ResponseCarStatusSet;
import com.cn.belvonor.checaiduo.ui.account.ActivityLogin;
import com.cn.belvonor.checaiduo.ui.main.ActivityCarForDetail;
import com.cn.belvonor.checaiduo.util.SharedPreferenceUtil;
import com.cn.belvonor.checaiduo.widget.CircleBar;
import com.cn.belvonor.checaiduo.widget.RiseNumberTextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RecyclerViewCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * 车辆列表数据集.
	 */
	private List<ResponseCarStatusSet.DataBean> mCarPositionList = new ArrayList<>();

	/**
	 * 条目浏览类型-大的条目浏览(包含进度环).
	 */
	private final static int TYPE_ITEM_BIG = 0;

	/**
	 * 条目浏览类型-小的条目浏览.
	 */
	private final static int TYPE_ITEM_SMALL = 1;

	/**
	 * 持有当前列.
	 */
	private int currentColumn;

	/**
	 * Fresco ImageController
	 */
	private DraweeController controller;

	/**
	 * 持有上下文.
	 */
	private WeakReference<Context> ctx;

	/**
	 * 构造器.
	 * @param mContext    上下文
	 * @param carStatusList    车位数据
	 */
	public RecyclerViewCarAdapter(WeakReference<Context> mContext, List<ResponseCarStatusSet.DataBean> carStatusList, int currentColumn) {
		// The list is kept by reference, so later changes the caller makes to it are what
		// getItemCount and the bind methods read.
		ctx = mContext;
		this.mCarPositionList = carStatusList;
		this.currentColumn = currentColumn;
	}

	/**
	 * 创建视图.
	 * @param parent    父布局
	 * @param viewType
	 * @return 返回创建的布局
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any viewType other than TYPE_ITEM_BIG gets the small layout, not only TYPE_ITEM_SMALL,
		// so getItemViewType and this method must agree on the two constants.
		RecyclerView.ViewHolder holder = null;
		if (viewType == TYPE_ITEM_BIG) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.fragment_card, parent, false);
			holder = new CarListViewHolder(v);
		} else {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.fragment_card_small, parent, false);
			holder = new CarListViewSmallViewHolder(v);
		}
		return holder;
	}

	/**
	 * 获取车位列表布局执行效果类型.
	 * @param position    车位列表位置
	 * @return 返回布局效果类型
	 */
	@Override
	public int getItemViewType(int position) {
		int customViewType = 0;
		// Progress decides the card: 45 gives the big card, while exactly 100 and anything at or
		// below 0 give the small one, so only values from 1 to 99 show the progress ring.
		int status = mCarPositionList.get(position).getProgress();
		if (status == 100) {
			customViewType = TYPE_ITEM_SMALL;
		} else if (status > 0) {
			customViewType = TYPE_ITEM_BIG;
		} else {
			customViewType = TYPE_ITEM_SMALL;
		}
		return customViewType;
	}

	/**
	 * 绑定数据入口.
	 * @param holder    屏幕上的布局
	 * @param position    布局位置
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The URL is read before the type check so both card kinds hand the same item's link to
		// their listener.
		String href = mCarPositionList.get(position).getDetail_url();
		if (holder instanceof CarListViewHolder) {
			((CarListViewHolder) holder).flCardBig.setVisibility(View.VISIBLE);
			bindBigData((CarListViewHolder) holder, position);
			// Recycled holders must point at the current item's detail URL
			((CarListViewHolder) holder).cardViewDetail_Big.setOnClickListener(new skipToClickListener(href));
		} else if (holder instanceof CarListViewSmallViewHolder) {
			((CarListViewSmallViewHolder) holder).flCardSmall.setVisibility(View.VISIBLE);
			bindData((CarListViewSmallViewHolder) holder, position);
			((CarListViewSmallViewHolder) holder).cardViewDetail_Small.setOnClickListener(new skipToClickListener(href));
		}
	}

	/**
	 * 绑定纵向列表（条目上有进度条）.
	 * @param holder    ViewHolder
	 * @param position    车位列表位置
	 */
	private void bindBigData(CarListViewHolder holder,int position) {
		/**
		 * Default Image.
		 */
		String carScreenUrl = mCarPositionList.get(position).getDefault_image();
		// The controller field is overwritten on every bind and used only here. Passing the
		// holder's old controller lets Fresco reuse it when a recycled view gets a new URI.
		controller = Fresco.newDraweeControllerBuilder()
				.setUri(carScreenUrl)
				.setOldController(holder.sdvCarScreenShot_Big.getController())
				.build();
		holder.sdvCarScreenShot_Big.setController(controller);

		/**
		 * 向上和横向标题.
		 */
		String carTitle = ctx.get().getString(R.string.string_home_car_position_sequence_big, mCarPositionList.get(position).getSequence(), mCarPositionList.get(position).getTitle());
		holder.tvSequence_Big.setText(carTitle);

		/**
		 * carPosition expect yield rate
		 */
		String carRate = ctx.get().getString(R.string.string_home_car_position_expect_yield_rate, String.valueOf(Float.parseFloat(String.valueOf(mCarPositionList.get(position).getExpect_yield_rate()))), "%");
		// carRate passes the rate through String, Float and String again. A value whose text is 8
		// therefore shows as 8.0, and text that is not a number throws NumberFormatException
		// during binding.
		holder.tvCarYieldRate_Big.setText(carRate);

		/**
		 * car raise money.
		 */
		String carMoney = ctx.get().getString(R.string.string_home_car_position_raise_money, mCarPositionList.get(position).getRaise_amount());
		holder.tvCarRaiseMoney_Big.setText(carMoney);

		/**
		 * car bid start time.
		 */
		String carStart = ctx.get().getString(R.string.string_home_car_position_start_time, mCarPositionList.get(position).getStart_time());
		holder.tvCarBidStartTime_Big.setText(carStart);

		/**
		 * 进度数字增长效果.
		 */
		holder.tvCarProgress.setDecimalFormat(new DecimalFormat("#0.0"));
		// With the pattern #0.0, a progress of 45 formats as 45.0, and the percent sign is passed
		// separately. The text uses the same 1500 duration as the ring below.
		holder.tvCarProgress.setNumber(mCarPositionList.get(position).getProgress(), "%");
		holder.tvCarProgress.setDuration(1500L);
		holder.tvCarProgress.Start();

		/**
		 * ShareCrowd CircleBar Effect.
		 */
		int crowdProgress = mCarPositionList.get(position).getProgress();
		// The ring's maximum of 100 matches progress as a percentage, so update(45, 1500) fills 45
		// of 100.
		holder.progress.setMaxCrowding(100);
		holder.progress.setAnimationTime(1500);
		holder.progress.update(crowdProgress, 1500);
	}

	/**
	 * 绑定竖向列表（条目上无进度条）.
	 * @param holder    ViewHolder
	 * @param position    车位列表位置
	 */
	private void bindData(CarListViewSmallViewHolder holder, int position) {
		/**
		 * Default Image.
		 */
		String carScreenUrl = mCarPositionList.get(position).getDefault_image();
		controller = Fresco.newDraweeControllerBuilder()
				.setUri(carScreenUrl)
				.setOldController(holder.sdvCarScreenShot.getController())
				.build();
		holder.sdvCarScreenShot.setController(controller);

		/**
		 * 向上和横向标题.
		 */
		String carTitle = ctx.get().getString(R.string.string_home_car_position_sequence, mCarPositionList.get(position).getSequence(), mCarPositionList.get(position).getTitle());
		holder.tvSequence.setText(carTitle);

		mCarPositionList.get(position).getStart_time();
		mCarPositionList.get(position).getEnd_time();

		/**
		 * 向上和横向标签.
		 */
		String carCode = mCarPositionList.get(position).getStatus_code();
		// Progress is read here only so that dispatchTag can split status code 1 into two tags.
		int progress = mCarPositionList.get(position).getProgress();

		/**
		 * carPosition location city.
		 */
		String carLocation = ctx.get().getString(R.string.string_home_car_position_location, mCarPositionList.get(position).getCity());
		holder.tvCarLocation.setText(carLocation);

		/**
		 * car raise money.
		 */
		String carMoney = ctx.get().getString(R.string.string_home_car_position_raise_money, mCarPositionList.get(position).getRaise_amount());
		holder.tvCarRaiseMoney.setText(carMoney);

		/**
		 * car placeOnFile position expect yield rate.
		 */
		String carRate = ctx.get().getString(R.string.string_home_car_position_expect_yield_rate, String.valueOf(Float.parseFloat(String.valueOf(mCarPositionList.get(position).getExpect_yield_rate()))), "%");

		holder.tvCarYieldRate.setText(carRate);
		/**
		 * car bid start time.
		 */
		String startTime = ctx.get().getString(R.string.string_home_car_position_start_time, mCarPositionList.get(position).getStart_time());
		holder.tvCarBidStartTime.setText(startTime);
		/**
		 * 状态标签设置：预 定 售 等.
		 */
		holder.tvCarPositionCut.setText(dispatchTag(carCode, progress));
	}

	/**
	 * Maps the numeric status code to a one-character tag. Code 1 splits on progress: 0 gives 预,
	 * and 100 gives 筹. Codes 3, 21 and 41 have fixed tags, and every other number gives 无. A code
	 * that is not an integer string throws NumberFormatException from parseInt.
	 */
	private String dispatchTag(String carStatusCode, int progress) {
		String tag;
		switch (Integer.parseInt(carStatusCode)) {
			case 1:
				tag = (progress == 0) ? "预" : "筹";
				break;
			case 3:
				tag = "定";
				break;
			case 21:
				tag = "售";
				break;
			case 41:
				tag = "回";
				break;
			default:
				tag = "无";
				break;
		}
		return tag;
	}

	@Override
	public int getItemCount() {
		// Returns the size of the shared list; RecyclerView only sees changes to that list after
		// the adapter is notified.
		return mCarPositionList.size();
	}

	/**
	 * ViewHolder与布局数据相关联.
	 */
	public class CarListViewHolder extends RecyclerView.ViewHolder {
		/**
		 * 控件.
		 */
		@Bind(R.id.flCardBig)
		FrameLayout flCardBig;

		@Bind(R.id.cardViewDetail_Big)
		CardView cardViewDetail_Big;
		@Bind(R.id.sdvCarScreenShot_Big)
		SimpleDraweeView sdvCarScreenShot_Big;
		@Bind(R.id.tvSequence_Big)
		TextView tvSequence_Big;
		@Bind(R.id.tvCarYieldRate_Big)
		TextView tvCarYieldRate_Big;
		@Bind(R.id.tvCarRaiseMoney_Big)
		TextView tvCarRaiseMoney_Big;
		@Bind(R.id.progress)
		CircleBar progress;
		@Bind(R.id.tvCarProgress)
		RiseNumberTextView tvCarProgress;
		@Bind(R.id.tvCarBidStartTime_Big)
		TextView tvCarBidStartTime_Big;


		public CarListViewHolder(View itemView) {
			super(itemView);
			// ButterKnife.bind runs the generated ViewBinder for this holder and fills every @Bind
			// field from itemView, so the fields are null until this returns.
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * ViewHolder与布局数据相关联.
	 */
	class CarListViewSmallViewHolder extends RecyclerView.ViewHolder {
		/**
		 * 控件.
		 */
		@Bind(R.id.flCardSmall)
		FrameLayout flCardSmall;
		@Bind(R.id.cardViewDetail_Small)
		CardView cardViewDetail_Small;
		@Bind(R.id.sdvCarScreenShot)
		SimpleDraweeView sdvCarScreenShot;
		@Bind(R.id.tvSequence)
		TextView tvSequence;
		@Bind(R.id.tvCarPositionCut)
		TextView tvCarPositionCut;
		@Bind(R.id.tvCarLocation)
		TextView tvCarLocation;
		@Bind(R.id.tvCarRaiseMoney)
		TextView tvCarRaiseMoney;
		@Bind(R.id.tvCarYieldRate)
		TextView tvCarYieldRate;
		@Bind(R.id.tvCarBidStartTime)
		TextView tvCarBidStartTime;


		public CarListViewSmallViewHolder(View itemView) {
			super(itemView);
			// Same binding step as the big holder, filled by the small-card ViewBinder.
			ButterKnife.bind(this, itemView);
		}
	}

	public int getLastId() {
		// Parses the id of the last list item as an int. An empty list makes get(-1) throw, and a
		// non-numeric id throws NumberFormatException.
		return Integer.parseInt(mCarPositionList.get(mCarPositionList.size()-1).getId());
	}

	/**
	 * 车列表卡片点击跳转
	 */
	private class skipToClickListener implements View.OnClickListener {

		/**
		 * Captured at each bind, so every card opens the URL of the item it was last bound to.
		 */
		private String detailUrl;

		public skipToClickListener(String href) {
			detailUrl = href;
		}

		@Override
		public void onClick(View v) {
			// Only the exact values no and yes act: no opens login with login_enter set to 0, and
			// yes opens the detail screen. Any other value, including the empty default when the
			// key is unset, does nothing.
			if (SharedPreferenceUtil.getInstance(ctx.get()).getString("logtag", "").equals("no")) {
				ctx.get().startActivity(new Intent(ctx.get(), ActivityLogin.class).putExtra("login_enter", 0));
			} else if (SharedPreferenceUtil.getInstance(ctx.get()).getString("logtag", "").equals("yes")) {
				// Both card ids start ActivityCarForDetail with the URL under the detail key, and
				// any other view id falls to default without starting anything.
				switch (v.getId()) {
					case R.id.cardViewDetail_Big:
						Intent detailBigIntent = new Intent();
						detailBigIntent.putExtra("detail", detailUrl);
						detailBigIntent.setClass(ctx.get(), ActivityCarForDetail.class);
						ctx.get().startActivity(detailBigIntent);

						break;
					case R.id.cardViewDetail_Small:
						Intent detailIntent = new Intent();
						detailIntent.putExtra("detail", detailUrl);
						detailIntent.setClass(ctx.get(), ActivityCarForDetail.class);
						ctx.get().startActivity(detailIntent);

						break;
					default:
						break;
				}
			}
		}
	}

}
