/*
 * Lets the user pick a gender from two radio buttons, saves the choice, loads the bookshelf and
 * then opens MainActivity. onActivityCreated sizes the two icons and places them above the button
 * text, then connects the group's check-change event to saveGenderAndLoad. That method stores the
 * gender, shows a loading message and requests the bookshelf. cacheSystemBooks runs on each
 * emitted shelf before onBooksLoaded. A success and a KnownException both dismiss the loader and
 * start MainActivity.
 */
package com.solbeno.reader.core.splash;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.MainActivity;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BookShelf;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;

public class GenderFragment extends BaseFragment {

	@BindView(R.id.rb)
	RadioGroup rb;

	@BindView(R.id.rb_boy)
	RadioButton rb_boy;

	@BindView(R.id.rb_girl)
	RadioButton rb_girl;

	@BindDrawable(R.drawable.ic_vec_gender_boy_d)
	Drawable boyDrawable;

	@BindDrawable(R.drawable.ic_vec_gender_girl_d)
	Drawable girlDrawable;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_gender;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// setCompoundDrawables draws with the bounds already on the drawable, so the 100dp square
		// must be set first or the icons get no size.
		boyDrawable.setBounds(0, 0, DisplayUtils.dpToPx(100f), DisplayUtils.dpToPx(100f));
		girlDrawable.setBounds(0, 0, DisplayUtils.dpToPx(100f), DisplayUtils.dpToPx(100f));

		rb_boy.setCompoundDrawables(null, boyDrawable, null, null);
		rb_girl.setCompoundDrawables(null, girlDrawable, null, null);

		// Fires on every check change, so choosing the other button saves again and starts another
		// load.
		rb.setOnCheckedChangeListener(this::saveGenderAndLoad);

	}

	private void saveGenderAndLoad(RadioGroup group, int checkedId) {
		// Any id other than rb_boy is stored as 1, so only the boy button gives 0; SplashFragment
		// and GuideFragment treat -1 as "not chosen yet".
		LocalUserInfo.userInfo().setGender(checkedId == R.id.rb_boy ? 0 : 1);
		loadHelper.showMessage("正在加载...");

		// Caching sits in doOnNext ahead of the scheduler transform, so the shelf is stored before
		// onBooksLoaded sees it.
		DataRepository.getInstance()
				.getBookShelf()
				.doOnNext(GenderFragment::cacheSystemBooks)
				.compose(RxSchedulers.applySchedulers())
				.as(bindToLifecycle())
				.subscribe(
						this::onBooksLoaded,
						new ErrorConsumer() {
							@Override
							public void onError(KnownException e) {
								loadHelper.dismiss();
								// The error path also opens MainActivity, so a failed load does
								// not keep the user on this screen.
								startActivity(new Intent(getContext(), MainActivity.class));
							}
						}
				);
	}

	//本地还没有书籍时，把系统推荐书籍存为已收藏
	private static void cacheSystemBooks(BookShelf bookShelf) throws Exception {
		// Runs only when the local book table holds no rows; on later loads, books already stored
		// are not overwritten or added to.
		if (LocalDataManager.getInstance().daoSession.getBaseBookDao().queryBuilder().list().isEmpty()) {
			for (BaseBook book : bookShelf.getSystems()) {
				book.setRecomStatus(1);
				book.setCollected(true);
			}
			LocalDataManager.getInstance().saveBaseBooks(bookShelf.getSystems());
		}
	}

	/**
	 * The shelf argument is unused here; its books were already handled by cacheSystemBooks.
	 */
	private void onBooksLoaded(BookShelf bookShelf) throws Exception {
		loadHelper.dismiss();
		startActivity(new Intent(getContext(), MainActivity.class));
	}
}
