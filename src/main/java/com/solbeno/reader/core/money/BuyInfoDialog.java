/*
 * Shows a bottom-anchored purchase sheet for a chapter, loads the purchase options for that
 * chapter's book and lets the user pick one and either pay or go to recharge. Control runs from
 * show() into loadBuyInfo(), whose success callback rebuilds one button per option, auto-clicks
 * the first and installs the buy button's handler over the loaded list. The option handlers and
 * the buy handler share selectedIndex and the buy button's text, which decides whether a click
 * pays or opens recharge. A successful payment updates the locally held balance, notifies the
 * optional listener, posts a Flag event and dismisses the sheet after a delay.
 */
package com.solbeno.reader.core.money;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.event.Flag;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.BuyBalance;
import com.solbeno.reader.data.bean.remote.BuyInfo;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.data.bean.remote.login.UserInfo;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.load.ReaderLoadView;
import com.warm.flowlayout.FlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog whose view fields stay null until the first show() triggers onCreate, so they must not be
 * touched before that.
 */
public class BuyInfoDialog extends AlertDialog {

    /**
     * Chapter being bought from; must be set before show(), because loadBuyInfo reads its book id,
     * id and name.
     */
    private Chapter chapter;
    /**
     * Context kept for inflating views, building option buttons, toasts and starting the recharge
     * activity.
     */
    private Context context;
    ImageButton closeButton;
    ProgressBar progressBar;
    LinearLayout infoLayout;
    FrameLayout discountsLayout;
    FlowLayout flowLayout;
    TextView discountsText;
    TextView firstChapterText;
    TextView priceText;
    TextView balanceText;
    TextView tipText;
    TextView totalText;
    Button buyButton;
    LinearLayout rulesLayout;
    Button rulesBackButton;
    ReaderLoadView loadView;
    /**
     * Index of the chosen option, used both as a child index of flowLayout and as an index into
     * the loaded list; reset to 0 on every load.
     */
    private int selectedIndex;
    /**
     * These texts double as the buy button's mode flag: the buy click compares the button text
     * with BUY_TEXT, so changing either string changes behaviour, not just the label.
     */
    public static final String BUY_TEXT = "购 买";
    public static final String RECHARGE_TEXT = "充 值";

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    public void setListener(BuySuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; a null listener is simply skipped on success.
     */
    private BuySuccessListener listener;

    public BuyInfoDialog(@NonNull Context context) {
        // The transparent buy-info theme supplies the dialog's look; the window shape is set later
        // in onCreate.
        super(context, R.style.AppTheme_Dialog_Transparent_BuyInfo);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, because AlertDialog builds its content
        // from the view given to setView during that call.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_buy_info, null);
        setView(rootView);

        closeButton = rootView.findViewById(R.id.ib_back);
        progressBar = rootView.findViewById(R.id.pb);

        loadView = rootView.findViewById(R.id.loadView);
        infoLayout = rootView.findViewById(R.id.line_info);
        discountsLayout = rootView.findViewById(R.id.frame_discounts);
        flowLayout = rootView.findViewById(R.id.flow);
        discountsText = rootView.findViewById(R.id.tv_discounts);
        firstChapterText = rootView.findViewById(R.id.tv_first_chapter);
        priceText = rootView.findViewById(R.id.tv_price);
        balanceText = rootView.findViewById(R.id.tv_balance);
        tipText = rootView.findViewById(R.id.tv_tip);
        totalText = rootView.findViewById(R.id.tv_total);
        buyButton = rootView.findViewById(R.id.bt_buy);
        rulesLayout = rootView.findViewById(R.id.line_rules);
        rulesBackButton = rootView.findViewById(R.id.bt_back);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        discountsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoLayout.setVisibility(View.GONE);
                // Slides the info panel left by its own measured width while the rules panel
                // slides in to offset 0; the back button below reverses both moves.
                infoLayout.animate().translationX(-infoLayout.getMeasuredWidth()).start();
                rulesLayout.setVisibility(View.VISIBLE);
                rulesLayout.animate().translationX(0).start();
            }
        });

        rulesBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoLayout.setVisibility(View.VISIBLE);
                infoLayout.animate().translationX(0).start();
                rulesLayout.setVisibility(View.GONE);
                rulesLayout.animate().translationX(rulesLayout.getMeasuredWidth()).start();
            }
        });

        super.onCreate(savedInstanceState);
        // After super.onCreate the window exists, so it is stretched to full width, wrapped in
        // height and pinned to the bottom of the screen.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(params);
        }
    }

    /**
     * Preferred entry point, since it guarantees chapter is set before show() starts loading.
     */
    public void showForChapter(Chapter chapter) {
        setChapter(chapter);
        show();
    }

    @Override
    public void show() {
        // super.show() comes first because on the first show it runs onCreate, which assigns the
        // view fields used by the following lines.
        super.show();

        infoLayout.setVisibility(View.VISIBLE);
        infoLayout.animate().translationX(0).start();
        rulesLayout.setVisibility(View.GONE);
        // Every show starts on the info panel, with the rules panel parked a full screen width to
        // the right regardless of where the last session left it.
        rulesLayout.animate().translationX(DisplayUtils.getScreenWidth()).start();

        // Options are reloaded on each show, so balances and prices reflect the latest server
        // data.
        loadBuyInfo();
    }

    private void loadBuyInfo() {
        // Keep the loading view bottom-aligned with whichever panel is visible
        if (infoLayout.isShown()) {
            ((android.widget.RelativeLayout.LayoutParams) loadView.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, R.id.line_info);
        } else {
            ((android.widget.RelativeLayout.LayoutParams) loadView.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, R.id.line_rules);
        }

        loadView.showMessage("正在加载");
        // Fetches user info first and only then, for each emitted user info, requests the buy
        // options; the user info value itself is not used.
        DataRepository.getInstance()
                .getUserInfo()
                .flatMap(new Function<UserInfo, ObservableSource<? extends List<BuyInfo>>>() {
                    @Override
                    public ObservableSource<? extends List<BuyInfo>> apply(UserInfo userInfo) throws Exception {
                        return DataRepository.getInstance().getBuyInfo(chapter.getBookIdString(), chapter.getIdString());
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<List<BuyInfo>>() {
                    @Override
                    public void accept(final List<BuyInfo> list) throws Exception {
                        firstChapterText.setText(Html.fromHtml("起始章节：<font color=#A0A0A0>" + chapter.getName() + "</font>"));
                        flowLayout.removeAllViews();
                        // Reset before the buttons are rebuilt so the click handler's
                        // getChildAt(selectedIndex) refers to a child of the new list rather than
                        // a stale index.
                        selectedIndex = 0;
                        for (int i = 0; i < list.size(); i++) {
                            final BuyInfo buyInfo = list.get(i);
                            Button button = new Button(context);
                            button.setBackgroundResource(R.drawable.bg_buy_info);
                            button.setTextColor(ContextCompat.getColor(context, R.color.text_read_rb));
                            button.setText(buyInfo.getChapterCount() + "章");
                            button.setTextSize(14);

                            final int index = i;
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Deselects the previously chosen button unless it is the one
                                    // clicked; e.g. with option 0 selected, clicking option 2 sets
                                    // child 0 unselected, then selectedIndex becomes 2 and child 2
                                    // is selected.
                                    flowLayout.getChildAt(selectedIndex).setSelected(flowLayout.indexOfChild(v) == selectedIndex);
                                    selectedIndex = index;
                                    v.setSelected(flowLayout.indexOfChild(v) == selectedIndex);

                                    priceText.setText(Html.fromHtml("原价：<font color=#EC6941>" + buyInfo.getBuyCoinText() + "购书币</font>\u3000折扣价：<font color=#EC6941>" +
                                            buyInfo.getDiscountCoinText() + "购书币</font>"));
                                    balanceText.setText(Html.fromHtml("余额：<font color=#A0A0A0>" + LocalUserInfo.userInfo().getBuyCoin() + "购书币 " +
                                            LocalUserInfo.userInfo().getReadCoin() + "阅读币</font>"));
                                    totalText.setText(Html.fromHtml("支付：<font color=#EC6941>" + buyInfo.getDiscountCoinText() + "购书币</font>"));
                                    discountsText.setText("最高可享受8折");

                                    // Recharge mode is chosen when the option's original price
                                    // exceeds buy coins plus read coins; e.g. price 100 against 60
                                    // buy and 30 read coins gives 100 > 90, so the button reads
                                    // RECHARGE_TEXT.
                                    if (buyInfo.getBuyCoin() > LocalUserInfo.userInfo().getBuyCoin() + LocalUserInfo.userInfo().getReadCoin()) {
                                        buyButton.setText(RECHARGE_TEXT);
                                        tipText.setText(R.string.no_enough_go_recharge);
                                    } else {
                                        buyButton.setText(BUY_TEXT);
                                        tipText.setText("当前余额充足");
                                    }
                                }
                            });
                            flowLayout.addView(button);
                        }

                        if (flowLayout.getChildCount() != 0) {
                            // Clicking the first option fills the price, balance, total and tip
                            // texts and sets the button mode; with an empty list nothing is
                            // clicked and those texts keep their previous values.
                            flowLayout.getChildAt(0).performClick();
                        }

                        // Installed after the buttons so the handler closes over the freshly
                        // loaded list, and it reads selectedIndex at click time rather than at
                        // install time.
                        buyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (buyButton.getText().toString().equals(BUY_TEXT)) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    DataRepository.getInstance()
                                            .payBook(chapter.getBookIdString(), chapter.getIdString(), list.get(selectedIndex).getChapterCount(), list.get(selectedIndex).getBuyCoin(), 0)
                                            .compose(RxSchedulers.applySchedulers())
                                            .subscribe(new Consumer<BuyBalance>() {
                                                @Override
                                                public void accept(BuyBalance buyBalance) throws Exception {
                                                    if (listener != null) {
                                                        // The listener hears about the purchase before the
                                                        // local balance is updated and before the sheet
                                                        // closes.
                                                        listener.onBought(list.get(selectedIndex).getChapterCount());
                                                    }
                                                    // The local balance is replaced with the server's
                                                    // returned balance, so the next load shows it and
                                                    // uses it for the recharge check.
                                                    LocalUserInfo.userInfo().setBuyCoin(buyBalance.getBuyCoin());
                                                    LocalUserInfo.userInfo().setReadCoin(buyBalance.getReadCoin());
                                                    EventBus.getDefault().post(new Flag());
                                                    // The progress bar stays visible for 1500 ms before
                                                    // the success toast and dismissal.
                                                    progressBar.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(context, "购买成功", Toast.LENGTH_SHORT).show();
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            dismiss();
                                                        }
                                                    }, 1500);
                                                }
                                            }, new ErrorConsumer() {
                                                @Override
                                                public void onError(KnownException error) {
                                                    // After the shared error handling, the spinner is
                                                    // hidden, the message shown and the sheet closed, so
                                                    // a failed payment never leaves the sheet open.
                                                    super.onError(error);
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                                                    dismiss();
                                                }
                                            });
                                } else {
                                    dismiss();
                                    // Recharge mode closes the sheet and opens the recharge screen
                                    // through its route URI.
                                    Intent intent = new Intent(AppInfo.ACTION_VIEW, RechargeActivity.getRouteUri());
                                    context.startActivity(intent);
                                }
                            }
                        });
                        loadView.dismiss();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(final KnownException error) {
                        // A load failure shows the message with an action; tapping it runs the
                        // error's own action listener if it has one, then closes the sheet.
                        loadView.showAction(error.getMessage(), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (error.getActionListener() != null) {
                                    error.getActionListener().onClick(v);
                                }
                                dismiss();
                            }
                        });
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Callback run once per successful purchase with the bought option's chapter count, before the
     * local balance update and the delayed dismissal.
     */
    public interface BuySuccessListener {
        /**
         * chapterCount is the chapter count of the option that was bought.
         */
        void onBought(int chapterCount);
    }
}
