/*
 * Shows a swipeable guide of banner images, with a "go" view that appears only on the last page.
 * BannerAdapter inflates one banner view per page and loads its image resource. Tapping the go
 * view turns off the guide flag and then opens GenderFragment in place of this fragment, or opens
 * MainActivity when a gender is already stored.
 */
package com.solbeno.reader.core.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.MainActivity;
import com.solbeno.reader.data.bean.AppSetting;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.imageloader.ImageLoader2;

public class GuideFragment extends BaseFragment {

	@BindView(R.id.pager)
	ViewPager pager;

	@BindView(R.id.view_go)
	View view_go;

	/**
	 * The array order is the page order, and its length drives both the page count and the
	 * last-page test.
	 */
	private int[] bannerIds = {R.drawable.bga, R.drawable.bgb, R.drawable.bgc};

	@Override
	public int getLayoutId() {
		return R.layout.fragment_guide;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		pager.setAdapter(new BannerAdapter(bannerIds));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// With three images, position 2 gives 2 + 1 == 3, so the view shows; positions 0
				// and 1 hide it. The listener does not run for the first page shown, so the view's
				// starting visibility comes from the layout.
				view_go.setVisibility(position + 1 == bannerIds.length ? View.VISIBLE : View.GONE);
			}
		});
		view_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cleared before navigating, so on the next launch SplashActivity adds
				// SplashFragment instead of the guide.
				AppSetting.setGuide(false);

				//性别未设置时先进入性别选择页，否则直接进入主页面
				if (LocalUserInfo.userInfo().getGender() == -1) {
					// getFragmentManager is null once the fragment is detached; the tap then does
					// nothing.
					if (getFragmentManager() != null) {
						FragmentUtils.replaceFragment(getFragmentManager(), new GenderFragment(), android.R.id.content);
					}
				} else {
					startActivity(new Intent(getContext(), MainActivity.class));
				}
			}
		});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	class BannerAdapter extends PagerAdapter {

		int[] images;

		public BannerAdapter(int[] images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.length;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			// Inflated with attachToRoot false and added by hand, and the same view is returned as
			// the page key so isViewFromObject can match by identity.
			View view = LayoutInflater.from(container.getContext()).inflate(R.layout.viewholder_banner, container, false);

			ImageView imageView = view.findViewById(R.id.iv_banner);
			ImageLoader2.loadImage(container.getContext(), imageView, images[position]);
			container.addView(view);
			return view;
		}

		@Override
		public int getItemPosition(@NonNull Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
			// Removes the exact view that instantiateItem returned for this page.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
