/*
 * Shows the splash screen: a background, an optional advert read from preferences and a
 * three-second countdown button. When the countdown ends, it opens GenderFragment if no gender is
 * stored, otherwise MainActivity. Two requests start at creation. The auto-buy book list is
 * fetched with its result discarded. The advert request saves the splash and dialog adverts to
 * preferences. The advert is read from preferences right after that request is started, so it
 * shows the stored value unless the request has already finished. Tapping the button, or the
 * advert when it has a route, cancels the timer and runs onFinish at once.
 */
package com.solbeno.reader.core.splash;

import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.MainActivity;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.Adver;
import com.solbeno.reader.data.bean.remote.AdverAll;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.pref.AdverPrefs;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;

import java.util.List;

public class SplashFragment extends BaseFragment {

	@BindView(R.id.rela)
	RelativeLayout rela;

	@BindView(R.id.bt_time)
	Button bt_time;

	private CountDownTimer countDownTimer;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_splash;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ImageLoader2.loadBackgroundRes(this, view, R.drawable.bg_splash);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Not bound to the lifecycle, so this request runs on after the fragment leaves.
		DataRepository.getInstance()
				.getAutoBuyBooks()
				.compose(RxSchedulers.applySchedulers())
				.subscribe(
						new Consumer<List<BaseBook>>() {
							@Override
							public void accept(List<BaseBook> books) throws Exception {
								onBooksLoaded(books);
							}

							// Intentionally empty.
							public void onBooksLoaded(List<BaseBook> baseBooks) throws Exception {
								//不用处理
							}
						},
						new ErrorConsumer()
				);


		//获取广告
		DataRepository.getInstance()
				.getAdverts()
				.compose(RxSchedulers.applySchedulers())
				.as(bindToLifecycle())
				.subscribe(
						new Consumer<AdverAll>() {
							@Override
							public void accept(AdverAll adverts) throws Exception {
								onAdvertsLoaded(adverts);
							}

							public void onAdvertsLoaded(AdverAll adverts) throws Exception {
								// Saved for later reads of the splash and dialog adverts.
								AdverPrefs.getInstance().setSplashAdver(adverts.getSplashAdv());
								AdverPrefs.getInstance().setDialogAdver(adverts.getDialogAdv());
							}
						},
						new ErrorConsumer()
				);


		Adver adver = AdverPrefs.getInstance().getSplashAdver();

		if (adver != null) {
			ImageLoader2.loadBackground(this, rela, adver.getCover());

			//只有当路由不为空的时候  才执行 点击事件
			if (adver.getRoute() != null) {
				rela.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// cancel stops the pending finish, so the direct onFinish call is the only
						// one. The timer is assigned before this method returns, so it exists by
						// the time a tap can arrive.
						countDownTimer.cancel();
						countDownTimer.onFinish();
						Intent intent = new Intent(AppInfo.ACTION_VIEW, adver.getRoute());
						startActivity(intent);
					}
				});
			}
		}


		// Ticks every 1000 ms for 3000 ms. With 2999 ms left, 2999 / 1000 + 1 gives "3 s"; with
		// 999 ms left it gives "1 s".
		countDownTimer = new CountDownTimer(3000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// bt_time becomes null after the bindings are cleared, while the timer can still
				// tick.
				if (bt_time != null) {
					bt_time.setText(String.format("%d s", millisUntilFinished / 1000 + 1));
				}
			}

			@Override
			public void onFinish() {

				if (LocalUserInfo.userInfo().getGender() == -1) {

					// Guards against a detached fragment, where getFragmentManager returns null
					// and nothing happens.
					if (getFragmentManager() != null) {

						FragmentUtils.replaceFragment(
								getFragmentManager(),
								new GenderFragment(),
								android.R.id.content
						);
					}

				} else {
					// Same guard for starting MainActivity once the fragment has no context.
					if (getContext() != null) {
						startActivity(new Intent(getContext(), MainActivity.class));
					}
				}
			}
		};
		countDownTimer.start();


		bt_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Skip: cancel the timer and finish now.
				countDownTimer.cancel();
				countDownTimer.onFinish();
			}
		});


	}
}
