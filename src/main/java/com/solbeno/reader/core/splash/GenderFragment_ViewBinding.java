/*
 * Connects GenderFragment's fields to the inflated layout and later releases them. The constructor
 * looks up the three required views by id, which fails with the field name if a view is absent. It
 * also loads the two drawables through the source view's context. unbind clears the view fields
 * and the stored target.
 */
package com.solbeno.reader.core.splash;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class GenderFragment_ViewBinding implements Unbinder {
	private GenderFragment target;

	@UiThread
	public GenderFragment_ViewBinding(GenderFragment target, View source) {
		this.target = target;

		target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RadioGroup.class);
		target.rb_boy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'rb_boy'", RadioButton.class);
		target.rb_girl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'rb_girl'", RadioButton.class);
		// The drawables use the layout's context, so they follow that view's theme and resources.
		Context context = source.getContext();
		target.boyDrawable =  ContextCompat.getDrawable(context, R.drawable.ic_vec_gender_boy_d);
		target.girlDrawable =  ContextCompat.getDrawable(context, R.drawable.ic_vec_gender_girl_d);
	}

	@Override
	@CallSuper
	public void unbind() {
		GenderFragment target = this.target;
		// target is nulled on the next line, so a second unbind call fails here instead of
		// clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rb = null;
		target.rb_boy = null;
		target.rb_girl = null;
	}
}
