/*
 * Lets the user buy a membership tier. loadPrices fetches the price list, and showPrices lays out
 * one selectable cell per tier in flow, tracking the choice in selectedIndex. Confirming checks
 * that both a tier and a payment method from the inherited radio group are chosen, creates an
 * order for the tier's money, and passes it to PayHelper according to the payment type. On success
 * it reloads prices, which clears the selection, and posts a Flag event that MemberActivity
 * answers by reloading its status.
 */
package com.solbeno.reader.core.money;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.event.Flag;
import com.solbeno.reader.core.web.WebActivity;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.Payment;
import com.solbeno.reader.data.bean.remote.MemberPrice;
import com.solbeno.reader.data.bean.remote.Order;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.pay.PayHelper;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.umeng.analytics.MobclickAgent;
import com.warm.flowlayout.FlowLayout;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class OpenMemberFragment extends BaseRechargeFragment {
    private PayHelper payHelper;

    @BindView(R.id.flow)
    FlowLayout flow;
    @BindView(R.id.bt_sure)
    Button bt_sure;
    private List<MemberPrice> memberPrices;
    /**
     * Index of the chosen tier, used both in memberPrices and among flow's children. -1 means none
     * is chosen, and every price reload resets it to -1.
     */
    private int selectedIndex = -1;

    @OnClick({R.id.bt_member_intro, R.id.bt_sure})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_member_intro:
                // The intro button opens the page at AppInfo.MEMBERSHIP_URL in a web screen.
                WebActivity.startWebActivity(this, AppInfo.MEMBERSHIP_URL);
                break;
            case R.id.bt_sure:
                // Both checks return before any request is made, showing a prompt instead.
                if (selectedIndex < 0) {
                    showMessage("请选择充值金额");
                    return;
                }
                if (rg_recharge_type.getCheckedRadioButtonId() == -1) {
                    showMessage("请选择充值方式");
                    return;
                }
                MobclickAgent.onEvent(getContext(), "chongzh-qd");
                // The checked radio id equals the index into payments, because
                // BaseRechargeFragment assigns ids that way.
                Payment selectedPayment = payments[rg_recharge_type.getCheckedRadioButtonId()];
                // This progress message is dismissed in both the success handler and the error
                // handler.
                loadHelper.showMessage("正在开通...");
                // The order amount is the chosen tier's money, sent as a string, together with the
                // payment code of the chosen method.
                DataRepository.getInstance()
                        .createOrderWithDiscount(String.valueOf(memberPrices.get(selectedIndex)
                                        .getMoney()),
                                0,
                                selectedPayment.getPayment(),
                                1)
                        .compose(RxSchedulers.applySchedulers())
                        .flatMap(new Function<Order, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(Order order) throws Exception {
                                // The order's pay info is passed on only for WeChat. An H5 payment
                                // counts as success at once, and an unrecognised type yields
                                // false, which shows the failure message.
                                switch (selectedPayment.getPayment()) {
                                    //微信支付
                                    case Payment.PAY_WECHAT:
                                        return payHelper.pay(order.getPayInfos());
                                    case Payment.PAY_ALI:
                                        return payHelper.pay("");
                                    case Payment.PAY_H5:
                                        return Observable.just(true);
                                    default:
                                        return Observable.just(false);
                                }
                            }
                        }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Analytics event names carry the 1-based tier number. For example,
                            // the third tier (selectedIndex 2) logs its event with the suffix 3.
                            MobclickAgent.onEvent(getContext(),
                                    "chongzhi-w" + (selectedIndex + 1));
                            MobclickAgent.onEvent(getContext(), selectedPayment
                                    .getPoint());
                            showMessage("开通成功");
                            // Reloading prices rebuilds the cells and resets selectedIndex to -1,
                            // so a further purchase needs a fresh choice.
                            loadPrices();
                            // Posting Flag tells subscribers such as MemberActivity to reload the
                            // membership state.
                            EventBus.getDefault().post(new Flag(true));
                        } else {
                            showMessage("开通失败");
                        }
                        loadHelper.dismiss();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException e) {
                        super.onError(e);
                        showError(e);
                        loadHelper.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_open_member;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // PayHelper is created before any prices load, so it exists by the time a tier can be
        // confirmed.
        payHelper = new PayHelper(this);
        loadPrices();
    }

    private void loadPrices() {
        DataRepository.getInstance()
                .getMemberPrices()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new Consumer<List<MemberPrice>>() {
                    @Override
                    public void accept(List<MemberPrice> memberPrices) throws Exception {
                        showPrices(memberPrices);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException e) {
                        showError(e);
                    }
                });
    }

    /**
     * Rebuilds flow from scratch, adding cells in list order. A cell's child index therefore
     * equals its price index, which the click handler relies on.
     */
    private void showPrices(final List<MemberPrice> prices) throws Exception {
        memberPrices = prices;
        selectedIndex = -1;
        if (flow.getChildCount() != 0) {
            flow.removeAllViews();
        }
        for (int i = 0; i < prices.size(); i++) {
            View viewHolder = LayoutInflater.from(getContext())
                    .inflate(R.layout.viewholder_open_member, flow, false);
            TextView tv_date = viewHolder.findViewById(R.id.tv_date);
            TextView tv_money = viewHolder.findViewById(R.id.tv_money);
            // The %d patterns need getNumber and getMoney to return integer types, otherwise
            // String.format throws.
            tv_date.setText(String.format(Locale.CHINA,
                    "%d个月",
                    prices.get(i)
                            .getNumber()));
            tv_money.setText(String.format(Locale.CHINA,
                    "%d元",
                    prices.get(i)
                            .getMoney()));
            flow.addView(viewHolder);
            // A final copy of i is captured because the listener outlives the loop.
            final int index = i;
            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //先取消上一次的
                    if (selectedIndex >= 0) {
                        // Deselects the previous cell unless it is the one tapped again. For
                        // example, tapping cell 2 after cell 0 unselects cell 0 and then selects
                        // cell 2.
                        flow.getChildAt(selectedIndex)
                                .setSelected(flow.indexOfChild(v) == selectedIndex);
                    }
                    //再选择当前
                    selectedIndex = index;
                    v.setSelected(flow.indexOfChild(v) == selectedIndex);
                    // The confirm button is enabled and shows the chosen tier's price.
                    bt_sure.setEnabled(true);
                    bt_sure.setText(String.format(Locale.CHINA,
                            "支付%d元开通",
                            prices.get(selectedIndex)
                                    .getMoney()));
                }
            });
        }
    }
}
