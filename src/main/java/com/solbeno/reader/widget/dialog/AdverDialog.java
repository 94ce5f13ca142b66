/*
 * Shows an advert cover image in a themed dialog. Tapping the cover passes the click to the
 * caller's listener and then dismisses the dialog. The dismiss button only closes it.
 */
package com.solbeno.reader.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.Adver;
import com.solbeno.reader.utils.imageloader.ImageLoader2;

public class AdverDialog extends android.support.v7.app.AlertDialog {
    private ImageView coverView;
    private ImageButton dismissButton;
    private Context context;

    public AdverDialog(@NonNull Context context, Adver adver, View.OnClickListener clickListener) {
        super(context, R.style.AppTheme_AlertDialog_ThemeOverlay_DialogAdver);
        this.context = context;

        // Inflated without a parent because the dialog takes the view through setView below.
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_adver, null, false);
        coverView = (ImageView) view.findViewById(R.id.iv_cover);
        dismissButton = (ImageButton) view.findViewById(R.id.bt_dismiss);

        ImageLoader2.loadImage(this.context, coverView, adver.getCover());
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, so it still sees the dialog open;
                // clickListener must be non-null or this tap throws before dismissal.
                clickListener.onClick(v);
                AdverDialog.this.dismiss();
            }
        });
        dismissButton.setOnClickListener(this::onDismissClick);

        setView(view);
    }

    private void onDismissClick(View view) {
        dismiss();
    }
}
