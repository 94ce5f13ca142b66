/*
 * Connects GuideFragment's pager and go view to the inflated layout by id, and unbind clears both
 * fields again.
 */
package com.solbeno.reader.core.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class GuideFragment_ViewBinding implements Unbinder {
	private GuideFragment target;

	@UiThread
	public GuideFragment_ViewBinding(GuideFragment target, View source) {
		this.target = target;

		target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
		// view_go is looked up as a plain View, so any widget type with this id is accepted.
		target.view_go = Utils.findRequiredView(source, R.id.view_go, "field 'view_go'");
	}

	@Override
	@CallSuper
	public void unbind() {
		GuideFragment target = this.target;
		// A second unbind fails here because target was already nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.pager = null;
		target.view_go = null;
	}
}
