/*
 * Shows the recharge screen, loading banner images, the current balance and one tile per recharge
 * amount, then turning the confirmed choice into a paid order. loadRechargeInfo fetches the data
 * and onRechargeInfo stores it, rebuilds the tiles and resets the selection, which onClick later
 * reads. onClick checks that an amount and a payment type are chosen, creates an order, hands it
 * to the matching payment channel and reports the Boolean result. On success it records analytics,
 * reloads the data so the balance and tiles refresh, and posts a Flag(true) event.
 */
package com.solbeno.reader.core.money;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.Payment;
import com.solbeno.reader.data.bean.remote.Banner;
import com.solbeno.reader.data.bean.remote.Order;
import com.solbeno.reader.data.bean.remote.RechargeInfo;
import com.solbeno.reader.event.Flag;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.utils.StringUtils;
import com.solbeno.reader.utils.pay.PayHelper;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.ItemClickListener;
import com.solbeno.reader.widget.banner.BannerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.warm.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class RechargeFragment extends BaseRechargeFragment {
    @BindView(R.id.tv_money)
    TextView tv_money;
    private RechargeInfo rechargeInfo;
    private BannerAdapter bannerAdapter;
    private PayHelper payHelper;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.flow)
    FlowLayout flow;
    @BindView(R.id.bt_sure)
    Button bt_sure;
    /**
     * Position of the chosen amount tile, or -1 while none is chosen; onClick refuses to proceed
     * at -1.
     */
    private int selectedPosition = -1;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadView.showMessage("正在加载");
        payHelper = new PayHelper(this);
        // The first load goes through the inherited loadAfterDelay, while retries and
        // post-recharge refreshes call loadRechargeInfo directly.
        loadAfterDelay(() -> loadRechargeInfo());
    }

    private void loadRechargeInfo() {
        // Shown again here because the retry and post-recharge paths reach this method without
        // passing through onActivityCreated.
        loadView.showMessage("正在加载");
        DataRepository.getInstance().getRechargeInfo()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(this::onRechargeInfo, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException error) {
                        // The retry action simply reruns the whole load.
                        loadView.showAction(error.getMessage(), "重新加载", v -> loadRechargeInfo());
                    }
                });
    }

    private void onRechargeInfo(RechargeInfo rechargeBean) throws Exception {
        // Kept so onClick can read the selected tile's amount and bonus; onClick must not run
        // before this has been set.
        rechargeInfo = rechargeBean;
        List<String> listString = new ArrayList<>();
        for (Banner banner : rechargeBean.getBanners()) {
            listString.add(banner.getCover());
        }
        bannerAdapter = new BannerAdapter(getContext(), listString);
        bannerAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The analytics event name carries the banner position, e.g. position 2 gives
                // "banner-cz2".
                AnalyticsUtils.trackEvent(getContext(), "banner-cz" + position);
                Banner banner = rechargeBean.getBanners().get(position);
                // Banners without a route are tappable but do nothing beyond the analytics event.
                if (banner.getRoute() != null) {
                    Intent intent = new Intent(AppInfo.ACTION_VIEW, banner.getRoute());
                    startActivity(intent);
                }
            }
        });
        pager.setAdapter(bannerAdapter);
        tv_money.setText(String.format("余额：%s购书币", rechargeBean.getBalance().getIbalance()));

        flow.removeAllViews();
        // Tiles are rebuilt from scratch, so any earlier choice is cleared and the user must pick
        // again after a reload.
        selectedPosition = -1;
        for (int i = 0; i < rechargeBean.getUserVo().size(); i++) {
            RechargeInfo.UserVoBean userVoBean = rechargeBean.getUserVo().get(i);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.viewholder_recharge_money, flow, false);
            TextView tv_discounts = itemView.findViewById(R.id.tv_discounts);
            TextView tv_money=itemView.findViewById(R.id.tv_money);
            TextView tv_info = itemView.findViewById(R.id.tv_info);
            if (userVoBean.getIgoldA() != 0) {
                tv_discounts.setVisibility(View.VISIBLE);
                // The bonus ratio is computed in float, since integer division would give 0; e.g.
                // 200 read coins on 1000 buy coins gives 0.2, passed to formatNumber with the
                // pattern "00%".
                tv_discounts.setText(String.format("送%s", StringUtils.formatNumber((float) userVoBean.getIgoldA() / userVoBean.getIgold(), "00%")));
                tv_info.setText(Html.fromHtml(userVoBean.getIgold() + "购书币<font color='#FFBC3D'>+" +
                        userVoBean.getIgoldA() + "</font>阅读币"));
            } else {
                tv_discounts.setVisibility(View.GONE);
                tv_info.setText(String.format(Locale.CHINA, "%d购书币", userVoBean.getIgold()));
            }
            tv_money.setText(String.format("%s元", userVoBean.getImoney()));

            final int index = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard skips deselection on the first pick, when selectedPosition is
                    // still -1 and there is no previous tile.
                    if (selectedPosition >= 0) {
                        // Deselects the previous tile unless it was the one tapped, then marks the
                        // tapped tile as the new selection.
                        flow.getChildAt(selectedPosition).setSelected(flow.indexOfChild(v) == selectedPosition);
                    }
                    selectedPosition = index;
                    v.setSelected(flow.indexOfChild(v) == selectedPosition);
                }
            });
            flow.addView(itemView);
        }
        loadView.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recharge;
    }

    @OnClick(R.id.bt_sure)
    public void onClick() {
        if (selectedPosition < 0) {
            showMessage("请选择充值金额");
            return ;
        }

        // A value of -1 means no payment radio button is checked.
        if (rg_recharge_type.getCheckedRadioButtonId() == -1) {
            showMessage("请选择充值方式");
            return;
        }

        MobclickAgent.onEvent(getContext(),"chongzh-qd");

        // The checked radio button's id is used directly as the index into payments, so the
        // buttons' ids must match the array positions.
        final Payment selectedPayment = payments[rg_recharge_type.getCheckedRadioButtonId()];

        loadHelper.showMessage("正在充值...");

        DataRepository.getInstance()
                .createOrder(rechargeInfo.getUserVo().get(selectedPosition).getImoney(), rechargeInfo.getUserVo().get(selectedPosition).getIgoldA(), selectedPayment.getPayment())
                .compose(RxSchedulers.applySchedulers())
                .flatMap(new Function<Order, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Order order) throws Exception {
                        // Hand the created order to the matching payment channel
                        switch (selectedPayment.getPayment()) {
                            case Payment.PAY_ALI:
                                return payHelper.pay("");
                            case Payment.PAY_WECHAT:
                                return payHelper.pay(order.getPayInfos());
                            case Payment.PAY_H5:
                                return Observable.just(true);
                            default:
                                return Observable.just(false);
                        }
                    }
                })
                .as(bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {

                            // Tile positions are reported starting at 1, e.g. the first tile gives
                            // "chongzhi-w1".
                            MobclickAgent.onEvent(getContext(),"chongzhi-w"+(selectedPosition+1));
                            MobclickAgent.onEvent(getContext(),selectedPayment.getPoint());

                            showMessage("充值成功");
                            // Reloading refreshes the balance text and clears the tile selection;
                            // the Flag(true) event tells other listeners the balance changed.
                            loadRechargeInfo();
                            EventBus.getDefault().post(new Flag(true));
                        } else {
                            showMessage("充值失败");
                        }
                        // The progress message is dismissed on both outcomes, and also in the
                        // error handler below.
                        loadHelper.dismiss();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException error) {
                        super.onError(error);
                        RechargeFragment.this.showError(error);
                        loadHelper.dismiss();
                    }
                });
    }
}
