/*
 * Gender edit screen: preselects a radio button from the stored profile and sends the chosen value
 * through updateUserInfo when complete is tapped.
 */
package com.solbeno.reader.core.user.userinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.LocalUserInfo;

public class ChangeGenderFragment extends BaseChangeFragment {

    @BindView(R.id.rg_gender)
    RadioGroup rg_gender;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_change_gendar;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A stored gender of 0 checks the men button; any other value checks women.
        rg_gender.check(LocalUserInfo.userInfo().getGender() == 0 ? R.id.rb_men : R.id.rb_women);
    }

    @OnClick(R.id.bt_complete)
    void onClick(View view) {
        // Maps back the same way: rb_men sends 0, and anything else, including no selection (-1),
        // sends 1.
        updateUserInfo(null, rg_gender.getCheckedRadioButtonId() == R.id.rb_men ? 0 : 1, null);
    }


}
