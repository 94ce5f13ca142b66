/*
 * Builds the toolbar and payment-method picker shared by recharge screens. Once the view exists,
 * the toolbar's back arrow calls goBack(), and one radio button per entry in payments is added to
 * rg_recharge_type. Subclasses read the chosen method back through the checked button id, which
 * equals that method's index in payments.
 */
package com.solbeno.reader.core.money;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.data.bean.Payment;
import com.solbeno.reader.utils.DisplayUtils;

public abstract class BaseRechargeFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rg_recharge_type)
    RadioGroup rg_recharge_type;
    /**
     * Payment methods offered, in display order. Each entry's position becomes its radio button's
     * id, so reordering the array changes which id maps to which method.
     */
    protected Payment[] payments = new Payment[]{
       Payment.wechat()
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        for (int i = 0; i < payments.length; i++) {
            Payment payment = payments[i];
            RadioButton button = new RadioButton(getContext());
            // Using i as the id lets callers index payments directly with
            // rg_recharge_type.getCheckedRadioButtonId(). With the single default entry, the only
            // id is 0.
            button.setId(i);
            //去掉单选按钮的图片
            button.setButtonDrawable(null);
            button.setText(payment.getName());
            button.setCompoundDrawablePadding(DisplayUtils.dpToPx(8));
            button.setTextSize(16);
            button.setPadding(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(16));
            //设置图片
            button.setCompoundDrawablesWithIntrinsicBounds(payment.getIcon(),
                    0, R.drawable.selector_check, 0);
            // Buttons span the group's width and wrap their height, stacking one method per row
            // inside the RadioGroup.
            button.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            //默认选中第一个
            if (i == 0) {
                button.toggle();
            }
            rg_recharge_type.addView(button);
        }
    }
}
