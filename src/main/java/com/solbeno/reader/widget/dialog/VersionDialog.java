/*
 * Offers an app update and runs its APK download inside the same dialog. onCreate builds the
 * downloader and views, fills the title and notes from the Version, and for a forced update hides
 * cancel and blocks dismissal. The action button switches the dialog to a progress state and
 * starts the download. The downloader's listener sends progress back through updateProgress. At
 * 100 it shows a success state for forced updates and closes the dialog otherwise, while errors
 * bring back the buttons with the error message.
 */
package com.solbeno.reader.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.api.net.ApkUpdater;
import com.solbeno.reader.data.bean.remote.Version;
import com.solbeno.reader.utils.LogUtils;

import java.util.Locale;

public class VersionDialog extends android.support.v7.app.AlertDialog {
    private Button cancelButton;
    private Button actionButton;
    private ProgressBar progressBar;
    private LinearLayout buttonLayout;
    private TextView titleView;
    private TextView messageView;
    private Version version;
    private ApkUpdater downloader;
    private Context context;

    public VersionDialog(@NonNull Context context, Version version) {
        super(context);
        this.context = context;
        this.version = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built here rather than in the constructor, so nothing is created until the dialog is
        // first shown.
        downloader = createDownloader(version);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version, null);
        titleView = (TextView) view.findViewById(R.id.title);
        messageView = (TextView) view.findViewById(R.id.message);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        buttonLayout = (LinearLayout) view.findViewById(R.id.line_bt);
        actionButton = (Button) view.findViewById(R.id.action);
        cancelButton = (Button) view.findViewById(R.id.cancel);

        // Shows the numeric version; for example, cversion 12 gives a title ending in V12.
        titleView.setText(String.format(Locale.CHINA, "新版本\u2000V%d", version.getCversion()));
        messageView.setText(version.getCcontent());
        if (version.isForce()) {
            cancelButton.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The UI switches to the progress state before the download begins, so early
                // progress callbacks find the bar visible.
                startDownload();
                downloader.start();
            }
        });

        // The custom view must be set before super.onCreate, which builds the AlertDialog content.
        setView(view);
        super.onCreate(savedInstanceState);
    }

    private void startDownload() {
        // Cancel stays off after this, including after a download error.
        setCancelable(false);
        titleView.setText("正在下载");
        updateProgress(0);
        buttonLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showDownloadError(Exception e) {
        titleView.setText("下载失败，重新下载");
        messageView.setText(e.getMessage());
        progressBar.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    private void showDownloadSuccess() {
        titleView.setText("下载成功");
        messageView.setText("下载成功,请安装最新版本!");
        progressBar.setVisibility(View.GONE);
        actionButton.setText("去安装");
        buttonLayout.setVisibility(View.VISIBLE);
    }

    public void updateProgress(int progress) {
        // Progress that arrives after the dialog is closed is dropped.
        if (!isShowing())
            return;

        // Zero or negative values are shown as 0%; for example, 42 sets the bar to 42 and the
        // message to a 42% reading.
        if (progress > 0) {
            progressBar.setProgress(progress);
            messageView.setText(String.format(Locale.CHINA, "当前进度：%d%%", progress));
        } else {
            progressBar.setProgress(0);
            messageView.setText(String.format(Locale.CHINA, "当前进度：%d%%", 0));
        }
    }

    private ApkUpdater createDownloader(Version version) {
        return new ApkUpdater.Builder(context)
                .setUrl(version.getCapkhttp())
                .setFileName(context.getString(R.string.app_name) + version.getCversion() + ".apk")
                .setListener(new ApkUpdater.UpdateListener() {
                    @Override
                    public void onProgress(int progress) {
                        LogUtils.logDebug("onDownloading: " + progress);
                        updateProgress(progress);
                        // Only exactly 100 counts as finished; a non-forced update simply closes
                        // the dialog at that point.
                        if (progress == 100) {
                            if (VersionDialog.this.version.isForce()) {
                                showDownloadSuccess();
                            } else {
                                VersionDialog.this.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        showDownloadError(e);
                    }
                })
                .build();
    }
}
