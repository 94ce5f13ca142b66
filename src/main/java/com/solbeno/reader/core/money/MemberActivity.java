/*
 * Shows the user's membership status and a paged list of free books on one screen. loadMembers
 * fetches the current page of member info, fills the header and open button from the first Member
 * record and the local login state, and replaces or appends the books; a full page advances page
 * and enables load-more. The open button checks login, then stacks OpenMemberFragment over the
 * content. A Flag event from EventBus, such as the one OpenMemberFragment posts after a successful
 * payment, resets paging and reloads. Registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.solbeno.reader.core.money;

import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.event.Flag;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.core.book.bookdetail.BookDetailActivity;
import com.solbeno.reader.core.login.check.LoginGuard;
import com.solbeno.reader.core.money.adapter.MemberAdapter;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.AppMember;
import com.solbeno.reader.data.bean.remote.Member;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.DateUtils;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.Preconditions;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.ItemClickListener;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.iv_vip_label)
    ImageView iv_vip_label;
    @BindView(R.id.tv_vip_state)
    TextView tv_vip_state;
    @BindView(R.id.tv_vip_word)
    TextView tv_vip_word;
    @BindView(R.id.bt_open_member)
    Button bt_open_member;
    @BindView(R.id.list)
    LoadRecyclerView list;
    private MemberAdapter adapter;
    private LoginGuard loginChecker;

    /**
     * Next page to request from getMemberInfo. It starts at 1, advances only after a full page
     * arrives, and a Flag event resets it to 1 so the list is replaced rather than appended.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginChecker = new LoginGuard(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new MemberAdapter();
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked book's string id opens its detail screen. position indexes the
                // adapter's current items, which hold every page loaded so far.
                BookDetailActivity.start(MemberActivity.this, adapter.getItems().get(position).getStringId());
            }
        });
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Scrolling to the end loads with the current page value, which the previous success has
        // already advanced.
        list.setOnLoadMoreListener(new LoadRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMembers();
            }
        });
        loadMembers();
        // Without the matching unregister in onDestroy, the default bus would keep this activity
        // referenced.
        EventBus.getDefault().register(this);
    }

    /**
     * Requests member info for the current page on the schedulers RxSchedulers applies, bound to
     * this activity's lifecycle. The adapter shows a loading footer first; on failure it shows the
     * error, whose action retries the same page.
     */
    private void loadMembers() {
        adapter.showLoading("正在加载...");
        DataRepository.getInstance()
                .getMemberInfo(page)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new Consumer<AppMember>() {
                    @Override
                    public void accept(AppMember appMember) throws Exception {
                        // The header image comes from the locally stored user, not from the
                        // response.
                        LocalUserInfo userInfo = LocalUserInfo.userInfo();
                        ImageLoader2.loadCover(MemberActivity.this,
                                iv_header,
                                userInfo.getImageUrl());
                        // The open button is enabled on every successful response, whatever the
                        // membership state.
                        bt_open_member.setEnabled(true);
                        Member current;
                        // Only the first Member entry is used; a null or empty list is handled
                        // like having no membership record.
                        if (!Preconditions.isNullOrEmpty(appMember.getMember())) {
                            current = appMember.getMember().get(0);
                        } else {
                            current = null;
                        }
                        if (current != null) {
                            // Membership fields are written back into LocalUserInfo only for a
                            // logged-in user, keeping the stored user in step with the server.
                            if (userInfo.isLogin()) {
                                userInfo.setMember(current.getMember());
                                userInfo.setMemberEndTime(current.getEndtime());
                                //1:vip生效中，2:预购vip，3:VIP过期，其余:未开通
                                switch (current.getMember()) {
                                    case Member.membering:
                                        // Active members see their nickname in place of a status
                                        // label, and only this case marks the label icon as
                                        // selected.
                                        tv_vip_state.setText(LocalUserInfo.userInfo().getNickName());
                                        tv_vip_word.setText(DateUtils.formatDate(current.getEndtime(),
                                                "yyyy-MM-dd") + "到期");
                                        iv_vip_label.setSelected(true);
                                        bt_open_member.setText("立即续费");
                                        break;
                                    case Member.member_inactive:
                                        tv_vip_state.setText("预购会员");
                                        tv_vip_word.setText(DateUtils.formatDate(current.getEndtime(),
                                                "yyyy-MM-dd") + "到期");
                                        iv_vip_label.setSelected(false);
                                        bt_open_member.setText("立即续费");
                                        break;
                                    case Member.member_over_time:
                                        tv_vip_state.setText("会员已过期");
                                        tv_vip_word.setText("开通会员，全场好书免费看");
                                        iv_vip_label.setSelected(false);
                                        bt_open_member.setText("立即续费");
                                        break;
                                    default:
                                        tv_vip_state.setText("尚未开通会员");
                                        tv_vip_word.setText("开通会员，全场好书免费看");
                                        iv_vip_label.setSelected(false);
                                        bt_open_member.setText("立即开通 ");
                                        break;
                                }
                            } else {
                                tv_vip_state.setText("登录后查看");
                                tv_vip_word.setText("开通会员，全场好书免费看");
                                iv_vip_label.setSelected(false);
                                bt_open_member.setText("立即开通 ");
                            }
                        } else {
                            // A response with no Member entry gets the same prompt as a logged-out
                            // user.
                            tv_vip_state.setText("登录后查看");
                            tv_vip_word.setText("开通会员，全场好书免费看");
                            iv_vip_label.setSelected(false);
                            bt_open_member.setText("立即开通 ");
                        }
                        // Page 1 replaces the list, so a reload after a Flag event drops the
                        // earlier pages; later pages append.
                        if (page == 1) {
                            adapter.replaceItems(appMember.getFreeBooks());
                        } else {
                            adapter.addItems(appMember.getFreeBooks());
                        }
                        // A page of exactly AppInfo.MAX_ITEMS books means more may follow. With a
                        // full first page, page becomes 2 and load-more stays on. If page 2 then
                        // returns fewer books, the footer says everything is loaded, load-more is
                        // turned off and page stays 2.
                        if (appMember.getFreeBooks().size() == AppInfo.MAX_ITEMS) {
                            adapter.showMessage("加载成功");
                            page++;
                            list.setLoadMoreAble(true);
                        } else {
                            adapter.showMessage("已加载全部数据");
                            list.setLoadMoreAble(false);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException e) {
                        // The base ErrorConsumer handling runs first. The retry action reloads the
                        // same page, because page is not advanced on failure.
                        super.onError(e);
                        e.setActionListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadMembers();
                            }
                        });
                        adapter.showError(e);
                    }
                });
    }

    @OnClick(R.id.bt_open_member)
    void onClick(View view) {
        // Only a true result from the login check opens the purchase form; false does nothing
        // here.
        loginChecker.checkLogin()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Adding the form to the back stack lets Back close it and return to
                            // this screen.
                            FragmentUtils.addFragmentToBackStack(getSupportFragmentManager(), new OpenMemberFragment(), android.R.id.content);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(Flag event) {
        // Any Flag event restarts from page 1, so both the status block and the book list are
        // refreshed.
        page = 1;
        loadMembers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static final String PATH = "member";

    @NonNull
    public static Uri getRouteUri() {
        return new Uri.Builder().scheme(AppInfo.APP_SCHEME)
                .authority(AppInfo.APP_HOST)
                .path(PATH)
                .build();
    }

    public static void start(final BaseView baseView) {
        // start uses AppInfo.ACTION_VIEW with the route URI instead of naming this class, so it
        // reaches whichever activity the system resolves for that URI.
        Intent intent = new Intent(AppInfo.ACTION_VIEW, getRouteUri());
        baseView.startIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member;
    }
}
