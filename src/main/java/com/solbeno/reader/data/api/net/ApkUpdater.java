/*
 * Downloads an APK to a local file and hands it to the system package installer. If the target
 * file already holds a higher version of this same app, that file is reused instead of downloading
 * again. Builder collects the settings and build() copies them into the updater. start() checks
 * the target file and then either installs at once or asks Downloader for the file and installs
 * from its onFinish callback. Progress and errors reach the optional UpdateListener through
 * Downloader's callbacks, which run on the main thread. A reused file reports 100 once, just
 * before the install.
 */
package com.solbeno.reader.data.api.net;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * apk更新管理
 */
public class ApkUpdater {
    private Context context;
    private String appName;
    private String versionName;
    private String url;
    private String directory;
    private String fileName;
    private int flags;
    private UpdateListener listener;

    private ApkUpdater(Builder builder) {
        this.context = builder.context;
        this.appName = builder.appName;
        this.versionName = builder.versionName;
        this.url = builder.url;
        this.directory = builder.directory;
        this.fileName = builder.fileName;
        this.flags = builder.flags;
        this.listener = builder.listener;
    }

    public void start() {
        //安装应用的权限没有处理 需要的时候自己加上
        downloadApk();
    }

    private void downloadApk() {
        final File file = getApkFile();
        // exists() is checked first because isNewerVersion parses the file as a package archive. A
        // missing file, or an older or foreign APK, leads to a fresh download that overwrites the
        // same path.
        boolean newerApk = file.exists() && isNewerVersion(file);
        // 文件存在且下载的是最新版本，直接安装
        if (newerApk) {
            if (listener != null) {
                listener.onProgress(100);
            }
            install(file);
            return;
        }
        Downloader.getInstance().download(url, file, new Downloader.DownloadListener() {
            @Override
            public void onFinish(File file) {
                // Runs on the main thread, because Downloader posts onFinish through its
                // main-looper Handler, so starting the installer activity here happens on the UI
                // thread.
                install(file);
            }

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * fileName must be set before start(), because it is the child name of the file. With no
     * directory set, the file goes under the app's external Downloads folder, so reuse checks and
     * downloads always look at the same path.
     */
    private File getApkFile() {
        File file;
        if (directory == null) {
            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        } else {
            file = new File(directory, fileName);
        }
        return file;
    }

    private void install(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.solbeno.reader.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        launchInstaller(uri);
    }

    private void launchInstaller(Uri downloadedApkUri) {
        if (downloadedApkUri == null)
            return;
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(downloadedApkUri, "application/vnd.android.package-archive");
        // Lets the installer read the content URI that FileProvider issued; without this grant,
        // the installer cannot open the file.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Launches installer
        context.startActivity(install);
    }

    //判断版本
    private boolean isNewerVersion(File file) {
        // Returns null when the file is not a readable package, for example a partial download,
        // which then counts as not newer.
        PackageInfo downloadPackageInfo = context.getPackageManager().getPackageArchiveInfo(file.getPath(),
                PackageManager.GET_ACTIVITIES);
        if (downloadPackageInfo == null) {
            return false;
        }
        String currentPackageName = context.getPackageName();
        boolean samePackage = downloadPackageInfo.packageName.equals(currentPackageName);
        if (samePackage) {
            try {
                PackageInfo curPackageInfo = context.getPackageManager().getPackageInfo(currentPackageName, 0);
                //下载更高版本的应用
                if (downloadPackageInfo.versionCode > curPackageInfo.versionCode) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    public interface UpdateListener {
        void onProgress(int progress);

        void onError(Exception e);
    }

    /**
     * None of the setters validate their input. context comes from the constructor, and url and
     * fileName are the values start() actually depends on.
     */
    public static class Builder {
        private Context context;
        private String appName;
        private String versionName;
        private String url;
        private String directory;
        private String fileName;
        private int flags;
        private UpdateListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public ApkUpdater build() {
            return new ApkUpdater(this);
        }
    }
}
