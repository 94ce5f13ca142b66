/*
 * Shows one book's detail page: it fetches a BookLeisure for the type, book id and itype values
 * from its arguments, makes sure a local BaseBook row exists for that id, then fills the cover,
 * text, latest chapter, liked books and other books. The leisure and localBook fields set during
 * that load gate the click handler, which shows a wait message until detail has arrived. Adding to
 * the bookcase saves to the server when logged in and then to the local database, posting a Status
 * event; Result events from EventBus update the button. Buying checks login, loads the chapter
 * list and opens a purchase dialog.
 */
package com.solbeno.reader.core.book.bookdetail;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.login.check.LoginGuard;
import com.solbeno.reader.core.money.BuyInfoDialog;
import com.solbeno.reader.core.read.ReadActivity;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BookChapter;
import com.solbeno.reader.data.bean.remote.BookDetail;
import com.solbeno.reader.data.bean.remote.BookLeisure;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.data.dao.gen.BaseBookDao;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.event.Result;
import com.solbeno.reader.event.Status;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.utils.CenteredImageSpan;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.Preconditions;
import com.solbeno.reader.utils.StringUtils;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.warm.flowlayout.FlowLayout;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookDetailFragment extends BaseFragment {
    public static final int DEFAULT_TYPE = 3;

    public static BookDetailFragment newInstance(String bookId) {
        return newInstance(0, bookId);
    }

    public static BookDetailFragment newInstance(int type, String bookId) {
        return newInstance(type, bookId, null, null);
    }

    /**
     * Argument keys here must match the ones onCreate reads; empty itype values are not stored, so
     * onCreate gets null for them.
     */
    public static BookDetailFragment newInstance(int type, String bookId, String itype, String itypeNew) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("bookId", bookId);
        if (!TextUtils.isEmpty(itype))
            args.putString("itype", itype);
        if (!TextUtils.isEmpty(itypeNew))
            args.putString("itypenew", itypeNew);
        BookDetailFragment fragment = new BookDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_member)
    TextView tv_member;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.tv_chapter_name)
    TextView tv_chapter_name;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_likes)
    TextView tv_likes;
    @BindView(R.id.tv_others)
    TextView tv_others;
    @BindView(R.id.flow)
    FlowLayout flow;
    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.line_others)
    LinearLayout line_others;
    @BindView(R.id.line_chapter)
    LinearLayout line_chapter;
    @BindView(R.id.iv_bg_cover)
    ImageView iv_bg_cover;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.bt_add_bookcase)
    Button bt_add_bookcase;
    @BindView(R.id.bt_read)
    Button bt_read;
    @BindView(R.id.bt_buy)
    Button bt_buy;

    /**
     * Filled from arguments in onCreate and reused for every request and for the Result event
     * match.
     */
    private int type;
    private String bookId;
    private String itype;
    private String itypeNew;
    /**
     * Set when detail arrives; onClick refuses every action while this or its detail is null.
     */
    private BookLeisure leisure;
    /**
     * The local database row for bookId, looked up during loading and created by saveToBookcase
     * when absent.
     */
    @Nullable
    private BaseBook localBook;
    /**
     * Created in onActivityCreated; the buy flow asks it for the login state.
     */
    private LoginGuard loginChecker;

    /**
     * Created with each view in onViewCreated and used by the buy flow to show a chapter purchase
     * dialog.
     */
    private BuyInfoDialog moneyHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            bookId = getArguments().getString("bookId");
            itype = getArguments().getString("itype");
            itypeNew = getArguments().getString("itypenew");
            // One analytics event per fragment creation, labelled with the book id, and only when
            // arguments exist.
            AnalyticsUtils.trackEventWithLabel(getContext(), "shujixiangqing", bookId);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        moneyHelper = new BuyInfoDialog(getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus registration here is undone in onDestroy; onBookDetailEvent only receives
        // events between the two.
        loginChecker = new LoginGuard(this);
        EventBus.getDefault().register(this);
        loadView.showMessage("正在加载...");
        // The loading message is shown at once and the request itself goes through loadAfterDelay.
        loadAfterDelay(this::loadBookDetail);
    }

    /**
     * Also called again by the retry listener passed to ErrorConsumer when the request fails.
     */
    private void loadBookDetail() {
        loadView.showMessage("正在加载...");
        // doOnNext sits before the scheduler composition, so the local row is looked up and saved
        // before showDetail runs and can read localBook.
        DataRepository.getInstance().getBookLeisureDetail(type, bookId, itype, itypeNew)
                .doOnNext(new Consumer<BookLeisure>() {
                    @Override
                    public void accept(BookLeisure bookLeisure) throws Exception {
                        saveLocalBook(bookLeisure);
                    }

                    public void saveLocalBook(BookLeisure bookLeisure) throws Exception {
                        // unique() returns null when no row has this id, which leads to the insert
                        // below.
                        localBook = LocalDataManager.getInstance().daoSession.getBaseBookDao()
                                .queryBuilder().where(BaseBookDao.Properties.Id.eq(bookId))
                                .unique();
                        // Inserting a row here gives later steps a localBook: the collected state,
                        // the read button and the buy flow all read it.
                        if (localBook == null)
                            saveToBookcase(bookLeisure.getBookDetail());
                    }
                }).compose(RxSchedulers.applySchedulers())
                .as(BookDetailFragment.this.bindToLifecycle())
                .subscribe(new Consumer<BookLeisure>() {
                    @Override
                    public void accept(BookLeisure bookLeisure) throws Exception {
                        showDetail(bookLeisure);
                    }

                    public void showDetail(BookLeisure books) throws Exception {
                        // Stored first so the click handler stops answering with the wait message.
                        leisure = books;
                        BookDetail book = books.getBookDetail();
                        if (book != null) {
                            ImageLoader2.loadCover(BookDetailFragment.this, iv_cover, book.getCover());
                            ImageLoader2.loadBackground(BookDetailFragment.this, line, book.getCover());
                            tv_name.setText(book.getName());
                            tv_author.setText(String.format("%s | %s", book.getAuthor(), book.getBookType()));
                            tv_price.setText(book.getOverTimeText() + "\u3000" + StringUtils.formatWan(book.getSize()) + "字");
                            if (!TextUtils.isEmpty(book.getMemberText())) {
                                tv_member.setVisibility(View.VISIBLE);
                                tv_member.setText(book.getMemberText());
                            } else
                                tv_member.setVisibility(View.GONE);
                            tv_intro.setText(book.getIntro());
                            // Intros longer than three lines become tappable and start collapsed
                            // through showIntro; shorter ones are disabled so taps do nothing.
                            if (tv_intro.getLineCount() > 3) {
                                tv_intro.setEnabled(true);
                                showIntro(book);
                            } else
                                tv_intro.setEnabled(false);
                            line_chapter.setEnabled(true);
                            bt_read.setEnabled(true);
                            // The bookcase button's container is shown only for collectable books,
                            // with its state from the local row and not collected when there is
                            // none.
                            if (book.canCollect()) {
                                if (localBook != null) {
                                    setCollectedState(localBook.isCollected());
                                } else
                                    setCollectedState(false);
                                ((ViewGroup) bt_add_bookcase.getParent()).setVisibility(View.VISIBLE);
                            } else {
                                ((ViewGroup) bt_add_bookcase.getParent()).setVisibility(View.GONE);
                            }
                            // Paid books show the buy container with an enabled button; free ones
                            // get the all-free label and the container hidden.
                            bt_buy.setEnabled(!book.isFree());
                            if (!book.isFree()) {
                                bt_buy.setText(R.string.discount_buy);
                                ((ViewGroup) bt_buy.getParent()).setVisibility(View.VISIBLE);
                            } else {
                                bt_buy.setText(R.string.all_free);
                                ((ViewGroup) bt_buy.getParent()).setVisibility(View.GONE);
                            }

                        } else {
                            // With no detail the page leaves, while the recent chapter and list
                            // sections below still run on the same BookLeisure.
                            Toast.makeText(getActivity(), "查无此书", Toast.LENGTH_SHORT).show();
                            goBack();
                        }
                        // Only the first recent chapter is shown.
                        if (!Preconditions.isNullOrEmpty(books.getRecentChapters())) {
                            BookLeisure.RecentChapter chapter = books.getRecentChapters().get(0);
                            tv_chapter_name.setText(String.format("连载至　%s", chapter.getName()));
                            // The date line appears only when the book has a status: a serial book
                            // shows its formatted update time, hidden when formatting returns
                            // null, and any other status shows the status text.
                            if (book != null && !TextUtils.isEmpty(book.getStatus())) {
                                tv_date.setVisibility(View.VISIBLE);
                                if (book.getStatus().equals(BaseBook.SERIAL)) {
                                    String updateTime = StringUtils.formatUpdateTime(chapter.getHour());
                                    if (updateTime == null)
                                        tv_date.setVisibility(View.GONE);
                                    else
                                        tv_date.setText(updateTime);
                                } else {
                                    tv_date.setText(book.getStatusText());
                                }
                            }
                        }
                        if (!Preconditions.isNullOrEmpty(books.getBookLikes())) {
                            tv_likes.setVisibility(View.VISIBLE);
                            flow.setVisibility(View.VISIBLE);
                            // Each liked book gets its own inflated item, with its cover sized as
                            // one of three grid columns; a tap pushes a new detail fragment for
                            // that book onto the back stack, using its source as the type.
                            for (BaseBook like : books.getBookLikes()) {
                                View tv = LayoutInflater.from(getContext()).inflate(R.layout.viewholder_detail_likes, flow, false);
                                ImageView cover = tv.findViewById(R.id.iv_cover);
                                DisplayUtils.setGridItemSize(cover, 3);
                                ImageLoader2.loadImage(BookDetailFragment.this, cover, like.getCover());
                                ((TextView) tv.findViewById(R.id.tv_name)).setText(like.getName());
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        FragmentUtils.addFragmentToBackStack(getFragmentManager(), BookDetailFragment.newInstance(like.getBookFrom(), like.getStringId()), android.R.id.content);
                                    }
                                });
                                flow.addView(tv);
                            }
                        } else {
                            tv_likes.setVisibility(View.GONE);
                            flow.setVisibility(View.GONE);
                        }
                        if (!Preconditions.isNullOrEmpty(books.getBookOthers())) {
                            tv_others.setVisibility(View.VISIBLE);
                            line_others.setVisibility(View.VISIBLE);
                            // Other books use the horizontal book-city item layout and open a new
                            // detail fragment the same way the liked books do.
                            for (BaseBook other : books.getBookOthers()) {
                                View item = LayoutInflater.from(getContext())
                                        .inflate(R.layout.viewholder_bookitem_bookcity_h, flow, false);
                                ImageLoader2.loadImage(BookDetailFragment.this, (ImageView) item.findViewById(R.id.iv_cover), other.getCover());
                                ((TextView) item.findViewById(R.id.tv_name)).setText(other.getName());
                                ((TextView) item.findViewById(R.id.tv_author)).setText(other.getAuthor());
                                ((TextView) item.findViewById(R.id.tv_intro)).setText(other.getIntro());
                                ((TextView) item.findViewById(R.id.tv_state)).setText(other.getStatusText());
                                // The book type label is hidden when the type is empty, so the
                                // item doesn't keep an empty gap.
                                if (!TextUtils.isEmpty(other.getBookType())) {
                                    ((TextView) item.findViewById(R.id.tv_book_type)).setVisibility(View.VISIBLE);
                                    ((TextView) item.findViewById(R.id.tv_book_type)).setText(other.getBookType());
                                } else
                                    ((TextView) item.findViewById(R.id.tv_book_type)).setVisibility(View.GONE);

                                ((TextView) item.findViewById(R.id.tv_size)).setText(StringUtils.formatWan(other.getSizeLong()) + "字");
                                item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        FragmentUtils.addFragmentToBackStack(getFragmentManager(), BookDetailFragment.newInstance(other.getBookFrom(), other.getStringId()), android.R.id.content);
                                    }
                                });
                                line_others.addView(item);
                            }
                        } else {
                            tv_others.setVisibility(View.GONE);
                            line_others.setVisibility(View.GONE);
                        }

                        // The loading view is dismissed only after every section is filled.
                        loadView.dismiss();
                    }
                }, new ErrorConsumer(loadView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadBookDetail();
                    }
                }));


    }

    // Toggles the intro between three lines with an expand icon and the full text with a collapse icon
    private void showIntro(BookDetail data) {
        // The current line count decides the direction: while the full text is shown there are
        // more than three lines, so it collapses; once collapsed there are at most three, so the
        // next tap expands.
        if (tv_intro.getLineCount() > 3) {
            // getLineEnd(2) is the character offset just past the third line; if that line ends at
            // 90, characters 0 to 89 are kept.
            int lineEnd = tv_intro.getLayout().getLineEnd(2);
            String text = data.getIntro().substring(0, lineEnd);
            // A trailing newline is dropped so the icon stays on the third line and no fourth line
            // forms.
            if (text.endsWith("\n"))
                text = text.substring(0, text.length() - 1);
            SpannableString spannableString = new SpannableString(text);
            // The expand icon span covers the last two kept characters, drawn in their place.
            spannableString.setSpan(new CenteredImageSpan(getContext(), R.drawable.ic_vec_down_d), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_intro.setText(spannableString);
        } else {
            // A space is appended for the collapse icon to cover, so no intro character is hidden
            // in the expanded view.
            SpannableString spannableString = new SpannableString(leisure.getBookDetail().getIntro() + " ");
            spannableString.setSpan(new CenteredImageSpan(getContext(), R.drawable.ic_vec_down_up_d), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_intro.setText(spannableString);
        }
    }

    /**
     * Collected disables the button with the joined label; otherwise it is enabled for adding.
     */
    private void setCollectedState(boolean collected) {
        if (collected) {
            bt_add_bookcase.setEnabled(false);
            bt_add_bookcase.setText("已加入书架");
        } else {
            bt_add_bookcase.setEnabled(true);
            bt_add_bookcase.setText("加入书架");
        }
    }

    /**
     * The collected flag is read from the button: a disabled button means collected. Callers that
     * add the book disable the button first, while the read button saves with whatever state is
     * shown.
     */
    private void saveToBookcase(BookDetail book) {
        if (localBook != null) {
            localBook.setCollected(!bt_add_bookcase.isEnabled());
            // An existing row is only updated, which keeps its other stored fields.
            LocalDataManager.getInstance().daoSession.getBaseBookDao().update(localBook);
        } else if (book != null) {
            // A new row is built from the remote detail and then cached in localBook so later
            // calls take the update branch.
            BaseBook baseBook = BaseBook.convertBy(book);
            baseBook.setCollected(!bt_add_bookcase.isEnabled());
            LocalDataManager.getInstance().saveBaseBook(baseBook);
            localBook = baseBook;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_detail;
    }

    @OnClick({R.id.bt_add_bookcase, R.id.bt_read, R.id.bt_buy, R.id.tv_intro, R.id.line_chapter})
    void onClick(View view) {
        // Every action waits for the detail load; until then the tap only shows a wait message.
        if (leisure == null || leisure.getBookDetail() == null) {
            showMessage("正在加载请稍后...");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_intro:
                showIntro(leisure.getBookDetail());
                break;
            case R.id.bt_add_bookcase: {
                // Disabling first blocks repeat taps while the request runs and makes
                // saveToBookcase record the book as collected.
                bt_add_bookcase.setEnabled(false);
                // Logged-in users are added on the server first; failure re-enables the button,
                // and success saves locally and posts a Status event.
                if (LocalUserInfo.userInfo().isLogin()) {
                    bt_add_bookcase.setEnabled(false);
                    DataRepository.getInstance().addBooksToShelf(bookId)
                            .compose(RxSchedulers.applySchedulers())
                            .as(BookDetailFragment.this.bindToLifecycle())
                            .subscribe(new Consumer<BaseBean>() {
                                @Override
                                public void accept(BaseBean baseBean) throws Exception {
                                    onAddSuccess(baseBean);
                                }

                                public void onAddSuccess(BaseBean baseBean) throws Exception {
                                    showMessage("收藏成功");
                                    saveToBookcase(leisure.getBookDetail());
                                    EventBus.getDefault().post(new Status());
                                }
                            }, new ErrorConsumer() {
                                @Override
                                public void onError(KnownException e) {
                                    showMessage("收藏失败");
                                    bt_add_bookcase.setEnabled(true);
                                }
                            });
                } else {
                    // Without login the book is collected only locally, with the same message and
                    // Status event as the server path.
                    showMessage("收藏成功");
                    saveToBookcase(leisure.getBookDetail());
                    EventBus.getDefault().post(new Status());
                }
            }

            break;
            case R.id.line_chapter:
                // The chapter list opens on the back stack with the type, id and name of the
                // loaded book.
                if (getFragmentManager() != null && leisure != null && leisure.getBookDetail() != null)
                    FragmentUtils.addFragmentToBackStack(getFragmentManager(), ChapterFragment.newInstance(type, leisure.getBookDetail().getId(), leisure.getBookDetail().getName()), android.R.id.content);
                break;
            case R.id.bt_read:
                // Saving before reading makes sure a local row exists for bookId; its collected
                // flag follows the button's current state.
                saveToBookcase(leisure.getBookDetail());
                ReadActivity.start(this, bookId);
                break;
            case R.id.bt_buy: {
                // checkLogin emits whether the user is logged in; false ends the flow with nothing
                // shown.
                loginChecker.checkLogin()
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isLogin) throws Exception {
                                onLoginChecked(isLogin);
                            }

                            public void onLoginChecked(Boolean isLogin) throws Exception {
                                if (!isLogin) return;
                                // The chapter request needs the local row's source, so a missing
                                // row stops here with the not-found message.
                                if (localBook == null) {
                                    showMessage("查无此书");
                                    return;
                                }

                                loadHelper.showMessage("正在加载...");
                                DataRepository.getInstance().getBookChapter(localBook.getBookFrom(), bookId)
                                        .compose(RxSchedulers.applySchedulers())
                                        .as(BookDetailFragment.this.bindToLifecycle())
                                        .subscribe(new Consumer<BookChapter>() {
                                            @Override
                                            public void accept(BookChapter bookChapter) throws Exception {
                                                onChaptersLoaded(bookChapter);
                                            }

                                            public void onChaptersLoaded(BookChapter bookChapter) throws Exception {
                                                loadHelper.dismiss();
                                                // The purchase starts from the first VIP chapter
                                                Chapter notAllowedChapter = null;
                                                // The first VIP chapter in list order is passed to
                                                // the purchase dialog.
                                                for (Chapter chapter : bookChapter.getChapters()) {
                                                    if (chapter.isVip()) {
                                                        notAllowedChapter = chapter;
                                                        break;
                                                    }
                                                }
                                                if (notAllowedChapter != null) {
                                                    moneyHelper.showForChapter(notAllowedChapter);
                                                } else {
                                                    // With no VIP chapter the book is treated as free:
                                                    // the button gets the all-free label and is
                                                    // disabled.
                                                    showMessage("本书完全免费");
                                                    bt_buy.setText(R.string.all_free);
                                                    bt_buy.setEnabled(false);
                                                }
                                            }
                                        }, new ErrorConsumer() {

                                            @Override
                                            public void onError(KnownException e) {
                                                showError(e);
                                                loadHelper.dismiss();
                                            }
                                        });

                            }
                        }, new ErrorConsumer(loadHelper));


            }

            break;
        }

    }

    /**
     * Delivered on the main thread by EventBus, so the button can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookDetailEvent(Result r) {
        // Only events whose message equals this page's book id and whose code is 0 count; isOk
        // then gives the collected state, and only a success also shows a message.
        if (bookId.equals(r.getMessage()) && r.getCode() == 0) {
            setCollectedState(r.isOk());
            if (r.isOk())
                showMessage("收藏成功");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with EventBus.getDefault().register(this) in onActivityCreated, and is passed the
        // same instance.
        EventBus.getDefault().unregister(this);
    }
}
