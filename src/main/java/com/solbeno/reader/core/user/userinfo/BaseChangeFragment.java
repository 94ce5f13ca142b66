/*
 * Shared base for the profile edit screens, each of which changes one field. It tints the root
 * view grey, wires the toolbar's back arrow to goBack, and gives subclasses updateUserInfo to call
 * from their complete button. A subclass supplies the layout and passes only the field it edits,
 * leaving the other arguments null. On success the screen shows a message, pops itself and posts a
 * Flag event, which UserInfoFragment uses to redraw its summary.
 */
package com.solbeno.reader.core.user.userinfo;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.event.Flag;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于 修改个人信息的 基类
 */
public abstract class BaseChangeFragment extends BaseFragment {

    /**
     * Bound together with bt_complete by BaseChangeFragment_ViewBinding, so every subclass layout
     * must contain both ids.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bt_complete)
    Button bt_complete;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(getColorValue(R.color.bg_grey));
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        goBack();
    }

    /**
     * Callers fill in only the changed value; for example, ChangeGenderFragment choosing women
     * calls (null, 1, null). Failures reach onError as a KnownException and are shown with
     * showError, and the screen stays open.
     */
    public void updateUserInfo(@Nullable String imageUrl, @Nullable Integer gender, @Nullable String nickName) {

        DataRepository.getInstance().updateUserProfile(imageUrl, gender, nickName)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean result) throws Exception {
                        showMessage("修改成功");
                        goBack();
                        // The Flag carries no data; a receiver must re-read the stored profile
                        // itself.
                        EventBus.getDefault().post(new Flag());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException error) {
                        showError(error);
                    }
                });
    }


}
