/*
 * Shows the state of the current chapter in the reader, such as loading, failed, empty or paid,
 * and runs the paid-chapter purchase flow from that screen. The host calls attach and
 * setOnReadStatusListener, then showChapterStatus with a book, a chapter and a state code. State 8
 * fills the buy panel through showBuyInfo, and the button text chosen there later tells onClick
 * whether to buy, log in or open recharge. A purchase goes through DataRepository.payBook, copies
 * the auto-buy checkbox into the local AutoBuy table, updates the cached coin balance and posts a
 * Flag event. Results reach the host only through the optional ReadStatusListener, and errors and
 * navigation go through baseView.
 */
package com.solbeno.reader.core.read;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.core.login.check.LoginGuard;
import com.solbeno.reader.core.money.BuyInfoDialog;
import com.solbeno.reader.core.money.MemberActivity;
import com.solbeno.reader.core.money.RechargeActivity;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.AutoBuy;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BuyBalance;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.data.dao.gen.AutoBuyDao;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.event.Flag;
import com.solbeno.reader.utils.FormatUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

public class StatusLayout extends RelativeLayout {
    /**
     * Optional: every use is null-checked, so callbacks are dropped until setOnReadStatusListener
     * is called.
     */
    private ReadStatusListener listener;
    private ReadContract.Presenter presenter;
    private BaseView baseView;
    /**
     * Created once in the constructor; its purchase callback forwards the bought chapter count to
     * listener.onCoinsChanged.
     */
    private BuyInfoDialog buyManager;
    /**
     * Set only when the inflating context is a FragmentActivity; otherwise it stays null.
     */
    private LoginGuard loginChecker;
    /**
     * Call this before any click reaches onClick, which uses both presenter and baseView.
     */
    public void attach(ReadContract.Presenter presenter,BaseView baseView){
        this.presenter = presenter;
        this.baseView = baseView;
    }

    public void setOnReadStatusListener(ReadStatusListener listener) {
        this.listener = listener;
    }


    /**
     * Both shorter constructors delegate down to the three-argument one, so setup runs in one
     * place.
     */
    public StatusLayout(@NonNull Context context) {
        this(context, null);
    }

    public StatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before ButterKnife.bind, which looks up the
        // bound ids among these children; cb_auto_buy can only be used after binding.
        inflate(context, R.layout.layout_read_status, this);
        ButterKnife.bind(this);
        buyManager = new BuyInfoDialog(getContext());
        buyManager.setListener(new BuyInfoDialog.BuySuccessListener() {
            @Override
            public void onBought(int chapterCount) {
                if(listener!=null){
                    listener.onCoinsChanged(chapterCount);
                }
            }
        });
        if (context instanceof FragmentActivity) {
            loginChecker = new LoginGuard(((FragmentActivity) context));
        }
        // Toggling auto-buy only notifies the listener; the choice is written to the AutoBuy table
        // later, and only when a purchase succeeds.
        cb_auto_buy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onStateChanged();
                }
            }
        });

        // The drawing cache and a hardware layer are turned on here, and showChapterStatus turns
        // the cache on again on every call.
        setDrawingCacheEnabled(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @BindView(R.id.tv_chapter)
    TextView tv_chapter;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.bt_action)
    Button bt_action;

    @BindView(R.id.line_buy_info)
    LinearLayout line_buy_info;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.cb_auto_buy)
    CheckBox cb_auto_buy;
    @BindView(R.id.frame_many_buy_info)
    FrameLayout frame_many_buy_info;
    @BindView(R.id.tv_many_buy_info)
    TextView tv_many_buy_info;
    @BindView(R.id.bt_buy)
    Button bt_buy;
    @BindView(R.id.tv_state_member)
    TextView tv_state_member;


    @BindString(R.string.load_again)
    String load_again;
    @BindString(R.string.b_uy)
    String b_uy;
    @BindString(R.string.go_login)
    String go_login;
    @BindString(R.string.no_enough_go_recharge)
    String no_enough_go_recharge;


    /**
     * Hold the values of the last showChapterStatus call; onClick and showBuyInfo read chapter and
     * book from here, so both are null until that first call.
     */
    private int chapterState;
    private Chapter chapter;
    private BaseBook book;


    /**
     * Each state only changes the views it touches: 1 hides bt_action and the buy panel, 3 shows
     * bt_action as the retry button, and 8 hides bt_action and fills the buy panel. States 4, 5, 6
     * and 7 only change the text, so visibility left by an earlier call stays; for example, going
     * from 3 to 4 keeps the retry button shown. Any other code shows the unknown-state text.
     */
    public void showChapterStatus(BaseBook book, Chapter chapter, int state) {
        this.book = book;
        setDrawingCacheEnabled(true);
        this.chapter = chapter;
        this.chapterState = state;
        tv_chapter.setText(chapter.getName());
        String status = "";
        switch (state) {
            case 1:
                status = "正在加载...";
                bt_action.setVisibility(INVISIBLE);
                line_buy_info.setVisibility(GONE);
                break;

            case 3:
                status = "加载失败";
                bt_action.setVisibility(VISIBLE);
                bt_action.setText(load_again);
                break;
            case 4:
                status = "文章内容为空";
                break;

            case 5:
                status = "正在排版文字...";
                break;

            case 8:
                status = "本章为付费章节，您需要购买后方可继续阅读!";
                bt_action.setVisibility(INVISIBLE);

                // showBuyInfo reads this.chapter, which is why the fields are assigned before the
                // switch.
                showBuyInfo();
                break;

            case 7:
                status = "目录哪去了?";
                break;
            case 6:
                status = "文字解析错误";
                break;
            default:
                status = "未知状态";
        }
        tv_status.setText(status);

    }


    /**
     * frame_many_buy_info hands the current chapter to BuyInfoDialog, and tv_state_member starts
     * MemberActivity through baseView.
     */
    @OnClick({R.id.bt_action, R.id.bt_buy, R.id.frame_many_buy_info, R.id.tv_state_member})
    void onClick(final View view) {
        switch (view.getId()) {
            case R.id.bt_action:
                if (listener != null) {
                    listener.onRetry();
                }
                break;
            case R.id.frame_many_buy_info:
                buyManager.showForChapter(chapter);
                break;
            case R.id.tv_state_member:
                MemberActivity.start(baseView);
                break;
            case R.id.bt_buy:
                // When logged out, bt_buy shows the go_login text. A passed login check refreshes
                // the buy panel so the text becomes buy or recharge, and this click makes no
                // purchase.
                if(!LocalUserInfo.userInfo().isLogin()){
                    loginChecker.checkLogin().subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                showBuyInfo();
                                if (listener != null) {
                                    listener.onStateChanged();
                                }
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void onError(KnownException error) {
                            baseView.showError(error);
                        }
                    });
                    return;
                }
                // When logged in, the action is picked from the text that showBuyInfo last gave
                // the button, so that text also serves as the buy panel's state.
                loginChecker.checkLogin().subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (((Button) view).getText().toString().equals(b_uy)) {
                                // Buys one chapter at its listed price, and the last argument
                                // sends the auto-buy checkbox as 1 or 0.
                                DataRepository.getInstance().payBook(chapter.getBookIdString(),
                                        chapter.getIdString(), 1, chapter.getMoney(),
                                        cb_auto_buy.isChecked() ? 1 : 0)
                                        .doOnNext(new Consumer<BuyBalance>() {
                                            @Override
                                            public void accept(BuyBalance buyBalance) throws Exception {
                                                // Copies the checkbox into the AutoBuy table, keyed
                                                // by book id: an existing row is deleted when
                                                // unchecked, a missing row is inserted when checked,
                                                // and the other two cases leave the table as it is.
                                                // This runs only when the server returns a balance,
                                                // so a failed payment leaves the table unchanged.
                                                AutoBuy data = LocalDataManager.getInstance().daoSession.getAutoBuyDao().queryBuilder()
                                                        .where(AutoBuyDao.Properties.BookId.eq(chapter.getBookIdString()))
                                                        .unique();
                                                if (data != null) {
                                                    if (!cb_auto_buy.isChecked()) {
                                                        LocalDataManager.getInstance().daoSession.getAutoBuyDao().delete(data);
                                                    }
                                                } else {
                                                    if (cb_auto_buy.isChecked()) {
                                                        LocalDataManager.getInstance().daoSession.getAutoBuyDao().insert(
                                                                new AutoBuy(Long.parseLong(chapter.getBookIdString())));
                                                    }
                                                }
                                            }
                                        })
                                        .compose(RxSchedulers.<BuyBalance>applySchedulers())
                                        .as(baseView.<BuyBalance>bindToLifecycle())
                                        .subscribe(new Consumer<BuyBalance>() {
                                            @Override
                                            public void accept(BuyBalance info) throws Exception {
                                                // Reports one bought chapter, stores the new coin
                                                // counts returned by the server, then posts a Flag
                                                // event on the default EventBus for other
                                                // subscribers.
                                                if(listener!=null) {
                                                    listener.onCoinsChanged(1);
                                                }
                                                LocalUserInfo.userInfo().setBuyCoin(info.getBuyCoin());
                                                LocalUserInfo.userInfo().setReadCoin(info.getReadCoin());
                                                EventBus.getDefault().post(new Flag());
                                            }
                                        }, new ErrorConsumer() {
                                            @Override
                                            public void onError(KnownException error) {
                                                super.onError(error);
                                                // Error code "_0001" reloads the whole book through
                                                // the presenter instead of showing the error.
                                                if (error.getErrorCode().equals(KnownException.CODE_SERVER_0001)) {
                                                    presenter.syncBook(book);
                                                } else {
                                                    baseView.showError(error);
                                                }
                                            }
                                        });
                            } else if (((Button) view).getText().toString().equals(go_login)) {
                                // Reached when the user is logged in but the button still shows
                                // go_login; refreshing swaps the text to buy or recharge.
                                showBuyInfo();
                            } else {
                                //充值
                                Intent intent = new Intent(AppInfo.ACTION_VIEW,
                                        RechargeActivity.getRouteUri());
                                baseView.startIntent(intent);
                            }
                            // Runs as soon as the branch has started its work, so for a purchase
                            // it fires before the payment result arrives.
                            if (listener != null) {
                                listener.onStateChanged();
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException error) {
                        super.onError(error);
                        baseView.showError(error);
                    }
                });


                break;

        }

    }

    /**
     * Both coin kinds count toward the price. Logged in with a price above buy coins plus read
     * coins gives the recharge text, otherwise the buy text; logged out shows a zero balance and
     * the login text. For example, a price of 30 with 10 buy coins and 15 read coins gives 30 >
     * 25, so the button asks to recharge; with 20 read coins, 30 > 30 is false and the button
     * offers to buy.
     */
    private void showBuyInfo() {
        line_buy_info.setVisibility(VISIBLE);//先显示
        // Html.fromHtml renders the font tag, so only the amount and unit are coloured.
        tv_price.setText(Html.fromHtml("价格：<font color=#EC6941>" + chapter.getMoney()+"购书币</font>"));
        if (LocalUserInfo.userInfo().isLogin()) {
            tv_balance.setText(Html.fromHtml("余额：<font color=#A0A0A0>" + FormatUtils.formatCoin(LocalUserInfo.userInfo().getBuyCoin()) + "购书币 " + FormatUtils.formatCoin(LocalUserInfo.userInfo().getReadCoin()) + "阅读币</font>"));
            if(chapter.getMoney() > (LocalUserInfo.userInfo().getBuyCoin()+ LocalUserInfo.userInfo().getReadCoin())){
                bt_buy.setText(no_enough_go_recharge);//余额不足，立即充值
            }else {
                bt_buy.setText(b_uy);//立即购买
            }
        } else {
            tv_balance.setText(Html.fromHtml("余额：<font color=#A0A0A0>0购书币 0阅读币</font>"));
            bt_buy.setText(go_login);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * onRetry comes from bt_action, which state 3 shows as the retry button. onCoinsChanged
     * follows a purchase made here or in BuyInfoDialog.
     */
    interface ReadStatusListener {
        void onRetry();

        /**
         * Fired when the auto-buy checkbox changes and after each bt_buy click whose login check
         * passes.
         */
        void onStateChanged();

        void onCoinsChanged(int chapterCount);
    }
}
