/*
 * Puts an SMS code request behind an image code. showCode loads the image for a phone number,
 * clears the input, binds the image and submit button to that number and callback, and shows the
 * dialog. Submitting sends the number and the typed text through DataRepository.sendSmsCode on the
 * schedulers from RxSchedulers. On success the callback runs and the dialog closes; on error it
 * stays open and shows the message in the tip view.
 */
package com.solbeno.reader.widget.dialog;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.utils.imageloader.ImageLoader2;

public class ImageCodeDialog extends AlertDialog {
    private ImageView codeImage;
    private EditText codeInput;
    private Button submitButton;
    private Button cancelButton;
    private TextView tipView;
    private Context context;

    public ImageCodeDialog(@NonNull Context context) {
        super(context);
        this.context = context;

        // The submit button gets its listener later in showCode, so until then only cancel
        // responds.
        View root = LayoutInflater.from(this.context).inflate(R.layout.dialog_image_code, null, false);
        codeInput = (EditText) root.findViewById(R.id.et_code);
        codeImage = (ImageView) root.findViewById(R.id.iv_code);
        tipView = (TextView) root.findViewById(R.id.tv_tip_code);
        submitButton = (Button) root.findViewById(R.id.action);
        cancelButton = (Button) root.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this::onCancelClick);

        setView(root);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public void showCode(String tel, SuccessCallback callback) {
        ImageLoader2.loadImage(this.context, codeImage, AppInfo.getVerifyCode(tel));
        // Clears any text left over from a previous showing.
        codeInput.setText("");
        // Listeners are rebound on every call, so a reused dialog always acts on the latest tel
        // and callback.
        codeImage.setOnClickListener(v -> refreshCode(tel, v));
        submitButton.setOnClickListener(v -> onSubmitClick(tel, callback, v));
        this.show();
    }

    private void refreshCode(String tel, View view) {
        ImageLoader2.loadImage(this.context, codeImage, AppInfo.getVerifyCode(tel));
        // Hides the previous error once a fresh image is requested.
        tipView.setVisibility(View.INVISIBLE);
    }

    private void onSubmitClick(String tel, SuccessCallback callback, View view) {
        submitCode(tel, callback);
    }

    private void submitCode(String tel, SuccessCallback callback) {
        // The typed text is sent as-is; an empty field is still submitted.
        DataRepository.getInstance().sendSmsCode(tel, codeInput.getText().toString())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean dataBaseBean) throws Exception {
                        handleResult(dataBaseBean);
                    }

                    public void handleResult(BaseBean dataBaseBean) throws Exception {
                        // The callback runs before dismissal; the response body itself is not
                        // examined.
                        callback.onSuccess();
                        tipView.setVisibility(View.INVISIBLE);
                        ImageCodeDialog.this.dismiss();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException e) {
                        // The message comes from the KnownException handed over by ErrorConsumer,
                        // and the dialog stays open for another try.
                        tipView.setText(e.getMessage());
                        tipView.setVisibility(View.VISIBLE);
                    }
                });
    }

    public interface SuccessCallback {
        void onSuccess();
    }
}
