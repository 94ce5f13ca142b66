/*
 * Connects SplashFragment's advert container and countdown button to the inflated layout, and
 * unbind clears both fields.
 */
package com.solbeno.reader.core.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class SplashFragment_ViewBinding implements Unbinder {
	private SplashFragment target;

	@UiThread
	public SplashFragment_ViewBinding(SplashFragment target, View source) {
		this.target = target;

		target.rela = Utils.findRequiredViewAsType(source, R.id.rela, "field 'rela'", RelativeLayout.class);
		// A missing bt_time fails here with the field name, before SplashFragment uses it.
		target.bt_time = Utils.findRequiredViewAsType(source, R.id.bt_time, "field 'bt_time'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SplashFragment target = this.target;
		// A second unbind fails here because target was already nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rela = null;
		target.bt_time = null;
	}
}
