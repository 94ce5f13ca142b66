/*
 * Entry activity: asks for the phone-state permission, then continues whatever the answer is. With
 * no stored nick id it first logs in as a visitor. It then adds either GuideFragment or
 * SplashFragment over the content area. It also records the current version code apart from that
 * flow. A failed visitor login shows a retry action that repeats the request.
 */
package com.solbeno.reader.core.splash;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.AppSetting;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.login.Visitor;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.VersionUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class SplashActivity extends BaseActivity {


	private LocalUserInfo userInfo;

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		userInfo = LocalUserInfo.userInfo();


		//1、申请读取手机状态权限

		new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean granted) throws Exception {
				// The granted flag is not used, so a denial still continues to login or
				// navigation.
				onPermissionResult(granted);
			}

			public void onPermissionResult(Boolean granted) throws Exception {
				// 2、跳转页面（引导页、启动页）
				if (TextUtils.isEmpty(userInfo.getNickId())) loginAsVisitor(); else navigateNext();
			}
		});

		//记录当前版本号
		int version = VersionUtils.getVersion();
		// The stored version is written only when it differs from the app's version code. This
		// runs right after the permission request is started, not after its result.
		if (version != AppInfo.getVersionCode()) {
			VersionUtils.setVersion(AppInfo.getVersionCode());
		}
	}

	private void loginAsVisitor() {
		loadLayout.showMessage("正在加载必要信息");
		DataRepository.getInstance()
				.visitorLogin()
				.compose(RxSchedulers.applySchedulers())
				.as(bindToLifecycle())
				.subscribe(
						new Consumer<Visitor>() {
							@Override
							public void accept(Visitor visitor) throws Exception {
								onVisitorLoaded(visitor);
							}

							public void onVisitorLoaded(Visitor visitor) throws Exception {
								// Visitor login succeeded, so navigation follows the same path as
								// for a user who already has a nick id.
								loadLayout.dismiss();
								navigateNext();
							}
						},
						new ErrorConsumer() {
							@Override
							public void onError(KnownException e) {
								super.onError(e);
								// Replaces the loading message with a retry action. Each tap calls
								// loginAsVisitor again, which shows the loader and restarts the
								// request.
								loadLayout.showAction("加载失败", "重新试试", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										loginAsVisitor();
									}
								});
							}
						}
				);

	}

	private void navigateNext() {
		// The guide flag is cleared by GuideFragment's go button, so after that SplashFragment is
		// used.
		if (AppSetting.getGuide()) {
			// Added over android.R.id.content, so the fragment covers the activity's own layout.
			FragmentUtils.addFragment(
					getSupportFragmentManager(),
					new GuideFragment(),
					android.R.id.content
			);
		} else {
			FragmentUtils.addFragment(
					getSupportFragmentManager(),
					new SplashFragment(),
					android.R.id.content
			);
		}
	}


}
