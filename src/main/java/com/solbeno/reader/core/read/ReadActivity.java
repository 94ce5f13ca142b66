/*
 * Shows a book page by page in a PageView and connects its PageController to the toolbar, the
 * bottom action bar, the chapter/bookmark drawer, the chapter seek bar and the settings popup.
 * onCreate reads a book id, a content Uri and an optional start chapter from the intent, then asks
 * ReadPresenter to open the book. The presenter answers through loadBook, which builds the
 * adapters, gets the controller from page.initLoader, registers the battery/time receiver, applies
 * settings, restores the position and starts reading. Until then book and pageController are null,
 * so click, back and lifecycle code checks them first. Presenter callbacks feed sync, download,
 * bookmark and share results back into the controller and views.
 */
package com.solbeno.reader.core.read;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.core.book.bookdetail.BookDetailActivity;
import com.solbeno.reader.core.read.adapter.ChapterAdapter;
import com.solbeno.reader.core.read.adapter.MarkAdapter;
import com.solbeno.reader.core.web.WebActivity;
import com.solbeno.reader.data.bean.BookRecord;
import com.solbeno.reader.data.bean.Bookmark;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.PageSetting;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.data.bean.remote.ShareBook;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.event.Flag;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.LogUtils;
import com.solbeno.reader.utils.imageloader.ImageLoader;
import com.solbeno.reader.widget.dialog.ShareDialog;
import com.solbeno.reader.widget.popup.MenuPopup;
import com.solbeno.reader.widget.popup.PageSettingPopup;
import com.solbeno.reader.widget.read.PageController;
import com.solbeno.reader.widget.read.PageView;
import com.solbeno.reader.widget.recycleview.decoration.DividerItemDecoration;
import com.solbeno.reader.widget.load.LoadView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;
import java.util.Locale;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读界面
 */
public class ReadActivity extends BaseActivity implements ReadContract.View, PageSettingPopup.OnSettingChangedListener {

	/**
	 * Intent extra keys written by start and startAtChapter and read back in onCreate.
	 */
	private static final String PARAM_BOOK_ID = "bookId";
	private static final String PARAM_BOOK_CHAPTER = "chapterPos";
	@BindView(R.id.rela_page) RelativeLayout rela_page;
	@BindView(R.id.page) PageView page;
	@BindView(R.id.drawer) DrawerLayout drawer;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.line_action) LinearLayout line_action;
	@BindView(R.id.line_toolbar) LinearLayout line_toolbar;
	@BindView(R.id.rsl_status) StatusLayout rsl_status;
	@BindView(R.id.iv_gesture) ImageView iv_gesture;
	@BindView(R.id.tv_title) TextView tv_title;
	@BindView(R.id.ib_night) ImageButton ib_night;
	@BindView(R.id.iv_bookmark) ImageView iv_bookmark;
	@BindView(R.id.bt_bookmark) ImageButton bt_bookmark;
	@BindView(R.id.line_nav) LinearLayout line_nav;
	@BindView(R.id.tv_chapter_name) TextView tv_chapter_name;
	@BindView(R.id.line_chapter) LinearLayout line_chapter;
	@BindView(R.id.line_from) LinearLayout line_from;
	@BindView(R.id.tv_from) TextView tv_from;
	@BindView(R.id.sb) SeekBar sb;
	@BindView(R.id.rb_chapter) RadioButton rb_chapter;
	@BindView(R.id.frame_chapter) FrameLayout frame_chapter;
	@BindView(R.id.tv_sort) TextView tv_sort;
	@BindView(R.id.cb_sort) CheckBox cb_sort;
	@BindView(R.id.rg) RadioGroup rg;
	@BindView(R.id.list) RecyclerView list;
    @BindView(R.id.bt_more) ImageButton bt_more;
    @BindView(R.id.line_action2) LinearLayout line_action2;

    private ReadContract.Presenter readPresenter;
	private PageSettingPopup settingPopup;
	private ShareDialog shareDialog;
	private MenuPopup moreMenu;
	/**
	 * Set by the page status listener to the bookmark whose chapter and page match the current
	 * page, or null; the bookmark button deletes this one.
	 */
	private Bookmark currentBookmark;//当前书签
	private LinearLayoutManager layoutManager;
	private BaseBook book;

	private PageController pageController;
	private ChapterAdapter chapterAdapter;
	private MarkAdapter bookmarkAdapter;
	private PageSetting pageSetting;
	/**
	 * Kept so onSettingChanged can remove the previous divider before adding a new one.
	 */
	private RecyclerView.ItemDecoration listDivider;

	/**
	 * Registered only in loadBook, after pageController exists; the book check also drops
	 * broadcasts that arrive before a book is loaded.
	 */
	private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (book == null) return;
			if (TextUtils.isEmpty(intent.getAction())) return;
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				// A battery broadcast without a level extra reports 0.
				int level = intent.getIntExtra("level", 0);
				pageController.updateBattery(level);
			} else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
				pageController.updateTime();
			}
		}
	};

	private RxPermissions rxPermissions;
	private Uri bookUri;
	private String bookId;
	/**
	 * -1 means no start chapter was requested, so the saved reading record decides the position.
	 */
	private int startChapterPos = -1;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//阅读界面常亮显示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Paired with the unregister in onDestroy; Flag events arrive in onUserInfoEvent.
		EventBus.getDefault().register(this);

		rxPermissions = new RxPermissions(this);
		bookUri = getIntent().getData();
		bookId = getIntent().getStringExtra(PARAM_BOOK_ID);
		startChapterPos = getIntent().getIntExtra(PARAM_BOOK_CHAPTER, -1);

		pageSetting = PageSetting.setting();
		// On first use a gesture hint covers the page; tapping it clears the first-use flag so it
		// does not show again.
		if (pageSetting.isFirst()) {
			//提示框
			iv_gesture.setVisibility(View.VISIBLE);
			ImageLoader.with(this).load(R.drawable.bg_gesture).centerCrop().transition(DrawableTransitionOptions.withCrossFade(300)).placeholder(0).error(0).into(iv_gesture);
			iv_gesture.setOnClickListener(v -> {
				pageSetting.setFirst(false);
				iv_gesture.setVisibility(View.GONE);
			});
		}
		//初始化设置菜单
		settingPopup = new PageSettingPopup(this, pageSetting, this);

		rsl_status.setOnReadStatusListener(new StatusLayout.ReadStatusListener() {
			@Override
			public void onStateChanged() {
				// The status layout is drawn into the page, so each change must be redrawn through
				// the controller.
				pageController.drawViews(new View[]{rsl_status});
			}

			@Override
			public void onCoinsChanged(int chapterCount) {
				if (chapterCount == 1) {
					// One chapter bought reloads the current chapter; any other count re-syncs the
					// whole book.
					readPresenter.markChapterBought(pageController.getChapterList().get(pageController.getChapterIndex()));
				} else {
					readPresenter.syncBook(book);
				}
			}

			@Override
			public void onRetry() {
				pageController.reload();
			}
		});

		// The toolbar starts untranslated, so toggleBars sees it as visible and slides both bars
		// away 500 ms after start.
		toolbar.postDelayed(this::toggleBars, 500);
		toolbar.setNavigationOnClickListener(this::onNavigationClick);
		rg.setOnCheckedChangeListener(this::onChapterTabChecked);

		layoutManager = new LinearLayoutManager(this);
		list.setLayoutManager(layoutManager);

		// Menu positions 0 and 1 match the two cases in onMoreMenuItemClick.
		moreMenu = new MenuPopup(this, new MenuPopup.MenuItem("书籍详情", R.drawable.ic_vec_detail_go_detail_d), new MenuPopup.MenuItem("分享书籍", R.drawable.ic_vec_detail_share_d));
		moreMenu.setListener(this::onMoreMenuItemClick);

		readPresenter = new ReadPresenter();
		readPresenter.attachView(this);
		// Id and Uri are handled separately, so an intent carrying both asks the presenter to open
		// both.
		if (!TextUtils.isEmpty(bookId)) {
			readPresenter.openBook(bookId);
		}
		if (bookUri != null) {
			// The Uri is opened only if write-storage permission is granted; a refusal leaves the
			// screen without a book.
			rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean value) throws Exception {
					if (value) readPresenter.openUri(bookUri);
				}
			});
		}

		page.setTouchListener(new PageView.TouchListener() {
			@Override
			public boolean isTouchEnabled() {
				// While the bars are shown, a touch only hides them and is consumed instead of
				// turning the page.
				if (isToolbarVisible()) {
					ReadActivity.this.toggleBars();
					return false;
				}
				return true;
			}

			@Override
			public void onCenterClick() {
				ReadActivity.this.toggleBars();
			}

			@Override
			public void onPrevRequested() {}

			@Override
			public void onNextRequested() {
				LogUtils.logDebug("nextPage: ");
				// Only acts when the reader is already on the last page.
				if (!pageController.isLastPage()) return;
				// When confirmExit returns true the finish fragment is shown at once; otherwise
				// the same fragment is added later from the dialog's click callback.
				if (book != null && readPresenter.confirmExit(book, pageController.getChapterPos(), pageController.getPagePos(), (dialog, which) ->
						FragmentUtils.addFragmentToBackStack(getSupportFragmentManager(), ReadFinishFragment.newInstance(book.isLocal(), book.getBookFrom(), book.getStringId()), android.R.id.content))) {
					FragmentUtils.addFragmentToBackStack(getSupportFragmentManager(), ReadFinishFragment.newInstance(book.isLocal(), book.getBookFrom(), book.getStringId()), android.R.id.content);
				}
			}

			@Override
			public void onAnimFinished() {}
		});
	}

	private void onNavigationClick(View v) {
		onBackPressed();
	}

	/**
	 * 按钮切换显示列表
	 */
	private void onChapterTabChecked(RadioGroup group, int checkedId) {
		// The sort header is shown only for the chapter tab; resetting the sort box on every
		// switch turns reverse order off again.
		if (checkedId == R.id.rb_chapter) {
			frame_chapter.setVisibility(View.VISIBLE);
			if (chapterAdapter != null) list.setAdapter(chapterAdapter);
		} else {
			frame_chapter.setVisibility(View.GONE);
			if (bookmarkAdapter != null) list.setAdapter(bookmarkAdapter);
		}
		cb_sort.setChecked(false);
	}

	private void onMoreMenuItemClick(int position) {
		switch (position) {
			case 0:
				if (book != null) BookDetailActivity.start(this, book.getBookFrom(), book.getStringId());
				break;
			case 1:
				// A share dialog built earlier is reused; otherwise the presenter loads share data
				// and shareBook builds the dialog, and before the book loads only a wait message
				// appears.
				if (shareDialog != null) {
					shareDialog.show();
				} else if (book != null) {
					readPresenter.loadShareBook(book);
				} else {
					showMessage("正在加载,请稍后...");
				}
				break;
		}
	}

	@Override
	public void loadBook(BaseBook book) {
		this.book = book;
		// Local books get no more menu.
		bt_more.setVisibility(book.isLocal() ? View.GONE : View.VISIBLE);

		rsl_status.attach(readPresenter, this);
		tv_title.setText(book.getName());

		List<Chapter> chapters = book.getChapters();
		tv_sort.setText(String.format(Locale.CHINA, "共%d章", chapters.size()));
		cb_sort.setOnCheckedChangeListener(this::onSortOrderChanged);

		chapterAdapter = new ChapterAdapter();
		chapterAdapter.setData(chapters);
		chapterAdapter.setOnItemClickListener(this::onChapterSelected);
		// Selecting the chapter tab makes onChapterTabChecked install chapterAdapter on the list.
		rb_chapter.toggle();
		// Runs before pageController exists, which is fine because showBookmarks only touches the
		// adapter.
		this.showBookmarks(book.getBookmarks());
		this.pageController = page.initLoader(book);
		//注册广播
		IntentFilter intent = new IntentFilter();
		intent.addAction(Intent.ACTION_BATTERY_CHANGED);
		intent.addAction(Intent.ACTION_TIME_TICK);
		// Registering here instead of in onCreate means battery and time updates only reach an
		// existing controller.
		this.registerReceiver(statusReceiver, intent);

		//初始化设置
		onSettingChanged(pageSetting);
		//恢复阅读位置
		restoreReadPosition(book);
        // Every status except 2 shows the status layout over the page and redraws it; status 8
        // also tries auto-buy. On status 2 or 8 the bookmarks are scanned in order and the first
        // one matching both chapter pos and page pos becomes currentBookmark, drawn on the page
        // and reflected in the bookmark button.
        pageController.setPageStateListener(new PageController.PageStateListener() {
            @Override
            public void onPageStatusChanged(int status) {
                if (status != 2) {
                    rsl_status.showChapterStatus(book, pageController.getChapterList().get(pageController.getChapterIndex()), status);
                    pageController.drawViews(new View[]{rsl_status});
                }
                if (status == 8) {
                    autoBuyChapter(pageController.getChapterIndex());
                }
                // 同步当前页的书签状态
                if (status == 8 || status == 2) {
                    if (bookmarkAdapter != null) {
                        currentBookmark = null;
                        List<Bookmark> bookmarks = bookmarkAdapter.getData();
                        for (int i = 0; i < bookmarks.size(); i++) {
                            Bookmark mark = bookmarks.get(i);
                            if (mark.getChapterPos() == pageController.getChapterPos() && mark.getPagePos() == pageController.getPagePos()) {
                                currentBookmark = mark;
                                pageController.drawBookmark(iv_bookmark);//绘制书签
                                break;
                            }
                        }
                        bt_bookmark.setSelected(currentBookmark != null);
                    }
                }
            }
        });

		// Progress maps to chapter indexes; with 30 chapters the maximum is 29.
		sb.setMax(Math.max(0, pageController.getChapterList().size()) - 1);
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					line_chapter.setVisibility(View.VISIBLE);
					// Shows the chapter name and a one-based count, e.g. progress 4 with maximum
					// 29 gives the name then 5/30.
					tv_chapter_name.setText((pageController.getChapterList().get(progress).getName()) + "\n" + (progress + 1) + "/" + (sb.getMax() + 1));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The jump happens only on release and only to a different chapter, so dragging
				// alone never reloads the page.
				int progress = seekBar.getProgress();
				if (progress != pageController.getChapterIndex()) {
					pageController.skipToChapter(progress);
				}
				line_chapter.setVisibility(View.GONE);
			}
		});
		pageController.setPageChapterListener(new PageController.PageChapterListener() {
			@Override
			public void onChapterChange(int chapterPos) {
				// The seek bar is disabled while the page status is 1 or 3 and enabled for every
				// other status.
				if (pageController.getPageStatus() == 1 || pageController.getPageStatus() == 3) {
					sb.setEnabled(false);
				} else {
					sb.setEnabled(true);
				}
				sb.post(() -> updateProgress(chapterPos));
				// The source row is shown only for chapters with a from-URL; clicking it opens
				// that URL.
				if (!TextUtils.isEmpty(pageController.getChapterList().get(chapterPos).getFromUrl())) {
					line_from.setVisibility(View.VISIBLE);
					tv_from.setText(pageController.getChapterList().get(chapterPos).getFromUrl());
				} else {
					line_from.setVisibility(View.GONE);
				}
			}

			private void updateProgress(int chapterPos) {
				sb.setProgress(chapterPos);
			}

			@Override
			public void requestChapters(List<Chapter> loaded) {
				LogUtils.logDebug("onChaptersLoad: " + loaded.size());
				// Passes the book's full chapter list from loadBook together with the chapters the
				// controller asked for.
				readPresenter.downloadChapters(ReadActivity.this.book.getBookFrom(), chapters, loaded);
			}

			@Override
			public void onPageCountChanged(int count) {}

			@Override
			public void onPageChanged(int pos) {}
		});
		pageController.startRead();
		// Only books opened by id are synced; a book opened from a Uri is not.
		if (!TextUtils.isEmpty(bookId)) readPresenter.syncBook(book);
	}

	private void onSortOrderChanged(CompoundButton v, boolean checked) {
		// Checking jumps to the last item and reverses the layout, e.g. 120 chapters scroll to
		// position 119; unchecking returns to the top.
		int position = checked ? chapterAdapter.getItemCount() - 1 : 0;
		list.scrollToPosition(position);
		layoutManager.setReverseLayout(checked);
	}

	private void onChapterSelected(int position) {
		chapterAdapter.setCurrentPos(chapterAdapter.getClickedPos());
		drawer.closeDrawer(line_nav);
		// The skip waits 300 ms after the drawer starts closing and passes the clicked position
		// plus one.
		drawer.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageController.skipToChapter(position + 1);
			}
		}, 300);
	}

	/**
	 * 优先使用传入的章节, 否则使用阅读记录, 都没有则从头开始
	 */
	private void restoreReadPosition(BaseBook book) {
		int chapterPos = 0;
		int pagePos = 0;
		// A requested start chapter 3 gives setReadPosition(4, 0); a record of chapter 4, page 7
		// gives (5, 7); with neither the reader starts at (0, 0).
		if (startChapterPos != -1) {
			chapterPos = startChapterPos + 1;
		} else {
			BookRecord bookRecord = book.getBookRecord();
			if (bookRecord != null) {
				chapterPos = bookRecord.getChapter() + 1;
				pagePos = bookRecord.getPage();
			}
		}
		pageController.setReadPosition(chapterPos, pagePos);
	}

	/**
	 * 自动购买章节
	 */
	private void autoBuyChapter(int chapterPos) {
		// Buys only when the book's auto-buy flag is set, and only VIP chapters.
		if (!book.isAutoBuy()) return;
		// The index is checked against the controller's chapter list before that list is read.
		if (chapterPos >= pageController.getChapterList().size()) return;
		if (pageController.getChapterList().get(chapterPos).isVip()) {
			readPresenter.buyChapter(true, pageController.getChapterList().get(chapterPos), book);
		}
	}

	@Override
	public void onChaptersSynced(boolean changed) {
		// An unchanged chapter list leaves the page as it is.
		if (changed) {
			// When the chapters changed, the page cache is cleared before the reload only for users
			// who are not logged in.
			if (!LocalUserInfo.userInfo().isLogin()) {
				pageController.clearCache();
			}
			pageController.reload();
		}
	}

	@Override
	public void showSyncError(KnownException exception) {
		showMessage("同步章节失败,请检查网络");
	}

	@Override
	public void reloadPage() {
		pageController.reload();
	}

	@Override
	public void onChapterDownloaded() {
		// A finished download reloads the page only while its status is 1; otherwise it waits for
		// normal page turns.
		if (pageController.getPageStatus() == 1) {
			pageController.reload();
		}
	}

	@Override
	public void onDownloadError(KnownException exception) {
		// A download error matters only while the page is in status 1. It moves the page to status
		// 3, redraws it and shows the message.
		if (pageController.getPageStatus() == 1) {
			pageController.setPageStatus(3);
			page.updatePage(false);
			Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void showBookmarks(List<Bookmark> bookmarks) {
		// The adapter and its click listener are created once; later calls only replace the data.
		if (bookmarkAdapter == null) {
			bookmarkAdapter = new MarkAdapter();
			bookmarkAdapter.setOnItemClickListener(this::onBookmarkItemClick);
		}

		bookmarkAdapter.setData(bookmarks);
	}

	private void onBookmarkItemClick(int i) {
		// Jumps to the bookmark's chapter pos plus one, then to its page.
		pageController.skipToChapter(bookmarkAdapter.getData().get(i).getChapterPos() + 1);
		pageController.skipToPage(bookmarkAdapter.getData().get(i).getPagePos());
		drawer.closeDrawer(line_nav);
	}

	@Override
	public void shareBook(ShareBook book) {
		// The dialog is kept, so the next share tap reuses it without another load.
		shareDialog = new ShareDialog(this, AppInfo.getShareWeb(book));
		shareDialog.show();
	}

	@Override
	public void onSettingChanged(PageSetting pageSet) {
		// Brightness, text size (converted from sp to px), page animation and colors are all
		// applied from the setting; the status bar follows the page background on API 21 and
		// above.
		DisplayUtils.setScreenBrightness(this, pageSet.getBrightness());
		pageController.setTextSize(DisplayUtils.spToPx(pageSet.getTextSize()));
		pageController.setPageAnim(pageSet.getAnim());
		pageController.setColors(pageSet.getBgColor(), pageSet.getTextColor());
		//同步到状态栏
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(pageSet.getBgColor());
		}

		// Mode 1 selects the night button; the button state then chooses the bar style below.
		ib_night.setSelected(pageSet.getMode() == 1);
		//只保留一条分割线
		if (listDivider != null) list.removeItemDecoration(listDivider);
		// In mode 1 the bars take the page background and a dark divider; otherwise bars are white
		// with a grey divider. The seek bar thumb drawable is swapped to match.
		if (ib_night.isSelected()) {
			setBarsColor(pageSet.getBgColor());
			listDivider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DisplayUtils.dpToPx(1.0F), Color.parseColor("#5E5E5F"));
			list.addItemDecoration(listDivider);
			sb.setThumb(ContextCompat.getDrawable(this, R.drawable.seekbar_thumb_night));
		} else {
			setBarsColor(ContextCompat.getColor(this, R.color.white));
			listDivider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DisplayUtils.dpToPx(1.0F), ContextCompat.getColor(this, R.color.bg_grey));
			list.addItemDecoration(listDivider);
			sb.setThumb(ContextCompat.getDrawable(this, R.drawable.seekbar_thumb));
		}
		rela_page.setBackgroundColor(pageSet.getBgColor());

		// The popup is updated last so its controls show the values just applied.
		settingPopup.applySetting(pageSet);
	}

	// 顶部、底部Bar整体色调;
	private void setBarsColor(@ColorInt int color) {
		// The drawer, toolbar, chapter hint and second action bar share one color; the system
		// navigation bar follows on API 21 and above.
		line_nav.setBackgroundColor(color);
		line_toolbar.setBackgroundColor(color);
		line_chapter.setBackgroundColor(color);
		line_action2.setBackgroundColor(color);
		//修改底部导航栏颜色
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setNavigationBarColor(color);
		}
	}

	public boolean isToolbarVisible() {
		// Visible means untranslated, so a bar still sliding back counts as hidden.
		return line_toolbar.getTranslationY() == 0;
	}

	public void toggleBars() {
		if (isToolbarVisible()) {
			// Both bars slide out by their own height over 300 ms, the toolbar upward and the
			// action bar downward.
			line_toolbar.animate().translationY(-line_toolbar.getHeight()).setDuration(300).start();
			line_action.animate().translationY(line_action.getHeight()).setDuration(300).start();
		} else {
			line_toolbar.animate().translationY(0).setDuration(300).start();
			line_action.animate().translationY(0).setDuration(300).start();
		}
	}

	@OnClick({R.id.bt_bookmark, R.id.bt_more, 2131230919, R.id.bt_previous, R.id.bt_next, R.id.ib_chapter, R.id.ib_night, R.id.ib_setting, 2131230924})
	void onClick(View view) {
		// Until the book has loaded there is no controller, and only the more menu works.
		if (pageController == null && view.getId() != R.id.bt_more) return;
		switch (view.getId()) {
			case R.id.ib_chapter:
				//打开侧滑, 每次打开均同步书签/目录列表
				chapterAdapter.setCurrentPos(pageController.getChapterPos());
				chapterAdapter.notifyDataSetChanged();
				list.scrollToPosition(pageController.getChapterPos());

				bookmarkAdapter.setEmptyView("", R.drawable.ic_read_no_bookmark);
				bookmarkAdapter.notifyDataSetChanged();
				drawer.openDrawer(line_nav);
				break;
			case R.id.ib_night:
				// Flips the button, stores mode 1 or 0 in the shared setting and reapplies all
				// settings.
				view.setSelected(!view.isSelected());
				pageSetting.setMode(view.isSelected() ? 1 : 0);
				this.onSettingChanged(pageSetting);
				break;
			case R.id.ib_setting:
				settingPopup.showAtLocation(drawer, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.bt_more:
				moreMenu.showAsDropDown(bt_more, -DisplayUtils.dpToPx(60.0F), -DisplayUtils.dpToPx(16.0F));
				break;
			case R.id.bt_bookmark:
				// A selected button means the current page already has a bookmark, so the tap
				// deletes it from storage and from the list; otherwise a new one is created,
				// except on the cover page.
				if (view.isSelected()) {
					if (currentBookmark != null) {
						LocalDataManager.getInstance().deleteBookmark(currentBookmark);
						bookmarkAdapter.getData().remove(currentBookmark);
					}
				} else {
					if (pageController.isCoverPage()) {//不能添加封面书签
						showMessage("封面页不能添加书签");
						return;
					}
					Bookmark mark = new Bookmark();
					mark.setBookId(book.getId());
					mark.setChapterName(pageController.getChapterList().get(pageController.getChapterIndex()).getName());
					mark.setChapterPos(pageController.getChapterPos());
					mark.setPagePos(pageController.getPagePos());
					mark.setRatio(pageController.getReadRatio());
					// Start text is taken only when pages exist and the status is 2: the first two
					// lines joined, or the only line.
					if (pageController.getPages() != null && pageController.getPageStatus() == 2) {
						if (pageController.getPages().get(pageController.getPagePos()).lines.size() >= 2) {
							mark.setStartText(pageController.getPages().get(pageController.getPagePos()).lines.get(0) + pageController.getPages().get(pageController.getPagePos()).lines.get(1));
						} else {
							mark.setStartText(pageController.getPages().get(pageController.getPagePos()).lines.get(0));
						}
					}

					mark.setTime(System.currentTimeMillis());
					LocalDataManager.getInstance().saveBookmark(mark);
					// Added at the head, so the newest bookmark is listed first.
					bookmarkAdapter.getData().add(0, mark);
				}
				// Redraws the page after the bookmark change.
				page.updatePage(false);
				break;
			case R.id.bt_previous:
				pageController.previousChapter();
				break;
			case R.id.bt_next:
				pageController.nextChapter();
				break;
			case R.id.line_from:
				if (!TextUtils.isEmpty(tv_from.getText())) {
					// The source URL is passed both as the page title and as the address to open.
					WebActivity.startWebActivity(this, tv_from.getText().toString(), tv_from.getText().toString(), 14);
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the drawer, then pops fragments such as the finish page, and only then
		// asks about leaving.
		if (drawer.isDrawerOpen(line_nav)) {
			drawer.closeDrawer(line_nav);
			return;
		}
		//未获取书
		if (book == null) super.onBackPressed();
		if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
			super.onBackPressed();
			return;
		}
		// When confirmExit returns true the activity closes at once; otherwise it closes from the
		// dialog's click callback.
		if (book != null && readPresenter.confirmExit(book, pageController.getChapterPos(), pageController.getPagePos(), (dialog, which) -> super.onBackPressed())) {
			super.onBackPressed();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserInfoEvent(Flag event) {
		// Redraws the page and re-syncs the book's chapters whenever a Flag event arrives.
		page.updatePage(false);
		if (book != null) {
			readPresenter.syncBook(book);
		}
	}

	@Override
	protected void onDestroy() {
		// The presenter is detached first so its callbacks no longer reach this view.
		readPresenter.detachView();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The receiver is registered only in loadBook, so it is unregistered only when a book was
		// loaded.
		if (book != null) unregisterReceiver(statusReceiver);
	}

	@Override
	public LoadView getLoadLayout() {
		return super.getLoadLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtils.trackPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtils.trackPageEnd(getClass().getSimpleName());
		//保存当前书籍阅读位置
		if (book != null) {
			// The current chapter and page are saved on every pause, so a later open can resume
			// from this record.
			readPresenter.saveReadPosition(book, pageController.getChapterPos(), pageController.getPagePos());
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_read;
	}

	/**
	 * Opens the reader by book id; the start chapter stays -1, so the saved record decides the
	 * position.
	 */
	public static void start(BaseView view, String bookId) {
		Intent intent = new Intent(view.getContext(), ReadActivity.class);
		intent.putExtra(PARAM_BOOK_ID, bookId);
		view.startIntent(intent);
	}

	/**
	 * The chapter given here is restored as chapterPos plus one by restoreReadPosition.
	 */
	public static void startAtChapter(BaseView view, String bookId, int chapterPos) {
		Intent intent = new Intent(view.getContext(), ReadActivity.class);
		intent.putExtra(PARAM_BOOK_ID, bookId);
		intent.putExtra(PARAM_BOOK_CHAPTER, chapterPos);
		view.startIntent(intent);
	}
}
