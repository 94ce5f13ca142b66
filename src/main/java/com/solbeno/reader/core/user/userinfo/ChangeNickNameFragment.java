/*
 * Nickname edit screen: shows the current nickname as the input's hint and submits the typed text
 * through updateUserInfo, with image and gender left null.
 */
package com.solbeno.reader.core.user.userinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.LocalUserInfo;

public class ChangeNickNameFragment extends BaseChangeFragment {

    @BindView(R.id.ed_nickname)
    EditText ed_nickname;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_change_nick_name;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set as a hint rather than as text, so the field starts empty and the old name appears
        // only as a placeholder.
        ed_nickname.setHint(LocalUserInfo.userInfo().getNickName());
    }

    @OnClick(R.id.bt_complete)
    void onClick(View view) {
        // The text is sent as typed, without trimming; an empty field sends an empty string.
        updateUserInfo(null, null, ed_nickname.getText().toString());
    }


}
