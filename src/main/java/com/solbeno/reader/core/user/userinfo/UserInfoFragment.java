/*
 * Profile summary screen that shows the avatar, nickname, id and gender, and opens the edit
 * screens. Tapping the avatar row runs one chain: a permission request, picking from the album or
 * camera, cropping, then upload. Tapping the gender or nickname row pushes ChangeGenderFragment or
 * ChangeNickNameFragment onto the back stack. The screen registers with EventBus once its view is
 * created, redraws from the stored profile whenever a Flag arrives from an edit screen or a
 * finished upload, and unregisters in onDestroy.
 */
package com.solbeno.reader.core.user.userinfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.ImgUpload;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.event.Flag;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.utils.picker.CropActivity;
import com.solbeno.reader.utils.picker.PhotoPicker;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息编辑页
 */
public class UserInfoFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.frame_nickname)
    FrameLayout frame_nickname;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_nickid)
    TextView tv_nickid;
    @BindView(R.id.tv_gender)
    TextView tv_gender;

    /**
     * Profile object read once in onViewCreated; refreshUserInfo always draws from this reference.
     */
    private LocalUserInfo userInfo;
    /**
     * Created in onViewCreated with this fragment as host; the avatar chain in onClick relies on
     * both being set.
     */
    private PhotoPicker imagePicker;
    private RxPermissions permissions;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(getColorValue(R.color.bg_grey));
        toolbar.setNavigationOnClickListener(this::onBackClick);
        // Must be read before refreshUserInfo, which dereferences it.
        userInfo =  LocalUserInfo.userInfo();
        refreshUserInfo();
        // Registered after the first draw; from this point each posted Flag triggers
        // refreshUserInfo on the main thread until onDestroy.
        EventBus.getDefault().register(this);
        imagePicker = new PhotoPicker(this);
        permissions = new RxPermissions(this);
    }

    private void onBackClick(View view) {
        goBack();
    }

    /**
     * Redraws every bound view from userInfo. A gender of 0 shows R.string.men and any other value
     * shows women, matching ChangeGenderFragment's mapping.
     */
    private void refreshUserInfo() {
        ImageLoader2.loadCover(this, iv_header, userInfo.getImageUrl());
        tv_nickname.setText(userInfo.getNickName());
        tv_nickid.setText(userInfo.getNickId());
        tv_gender.setText(userInfo.getGender() == 0 ? R.string.men : R.string.women);

        // A nickname equal to the phone number is the case in which onClick opens the nickname
        // editor, and only then does the row get a right arrow; otherwise the drawables are
        // cleared.
        if (userInfo.getNickName().equals(userInfo.getPhone())) {
            tv_nickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vec_go_right_d, 0);
        } else {
            tv_nickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    @OnClick({R.id.frame_header, R.id.frame_nickname, R.id.frame_gender})
    void onClick(View view) {
        if (view.getId() == R.id.frame_header) {

            // The order matters: the index of the tapped item is mapped to a picker source below.
            String[] select = {"相册", "相机"};

            // Item 0 is preselected, but the chain starts only when the user taps an item, which
            // first dismisses the dialog.
            new AlertDialog.Builder(getContext()).setSingleChoiceItems(select, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // Both the camera and storage permissions are requested whichever source is
                    // chosen; RxPermissions emits one Boolean that is true only if all of them
                    // were granted.
                    permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .flatMap(new Function<Boolean, ObservableSource<String>>() {
                                @Override
                                public ObservableSource<String> apply(Boolean aBoolean) throws Exception {
                                    // If granted, tapping item 0 passes 1 to requestSource and
                                    // item 1 passes 0. If denied, the chain ends with a
                                    // KnownException that reaches onError.
                                    if (aBoolean)
                                        return imagePicker.requestSource(which == 0 ? 1 : 0);
                                    else
                                        return Observable.error(new KnownException("请打开权限"));
                                }
                            }).flatMap(new Function<String, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(String path) throws Exception {
                            // The picked path goes to the cropper with a 600 by 600 CropInfo; the
                            // path it emits is the one that gets uploaded.
                            return imagePicker.requestCrop(path, new CropActivity.CropInfo(600, 600, 100 * 1024));
                        }
                    }).flatMap(new Function<String, ObservableSource<ImgUpload>>() {
                        @Override
                        public ObservableSource<ImgUpload> apply(String path) throws Exception {
                            // Loading is shown only once cropping has produced a path, so picking
                            // and cropping run without it. The schedulers are applied to the upload
                            // alone.
                            loadHelper.showMessage("正在上传");
                            return DataRepository.getInstance().uploadAvatar(path).compose(RxSchedulers.applySchedulers());
                        }
                    }).as(bindToLifecycle()).subscribe(new Consumer<ImgUpload>() {
                        @Override
                        public void accept(ImgUpload imgUpload) throws Exception {
                            // Posts Flag so that onUserInfoEvent redraws the summary from
                            // userInfo.
                            loadHelper.showToast("修改成功");
                            EventBus.getDefault().post(new Flag());
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void onError(KnownException error) {
                            // Clears the uploading message before the error is shown. This also
                            // runs when permission is refused or when picking or cropping fails,
                            // before any message was shown.
                            loadHelper.dismiss();
                            showError(error);
                        }
                    });


                }
            }).create().show();

        } else {
            // Without a FragmentManager, for example when the fragment is detached, nothing is
            // pushed.
            if (getFragmentManager() == null) return;
            switch (view.getId()) {
                case R.id.frame_gender:
                    // getId() is the id of the container holding this fragment, and it is passed
                    // as the place for the editor.
                    FragmentUtils.addFragmentToBackStack(getFragmentManager(), new ChangeGenderFragment(), getId());
                    break;
                case R.id.frame_nickname:
                    // Same check as in refreshUserInfo: only a nickname still equal to the phone
                    // number may be changed; otherwise a message says the nickname can be changed
                    // only once.
                    if (userInfo.getNickName().equals(userInfo.getPhone())) {
                        FragmentUtils.addFragmentToBackStack(getFragmentManager(), new ChangeNickNameFragment(), getId());
                    } else {
                        showMessage("昵称只能修改一次");
                    }
                    break;
            }

        }


    }

    /**
     * 接收到用户信息修改成功的通知,刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(Flag flag) {
        // ThreadMode.MAIN delivers on the UI thread, so the views can be updated directly.
        refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than with the view, so the fragment keeps receiving
        // Flag events from the edit screens until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
