/*
 * Runs as a retained fragment with no view that starts the gallery picker, the camera or
 * CropActivity for a result and turns each result into a path emitted on a PublishSubject.
 * Subjects are stored per source constant, and that same constant is the request code, so
 * onActivityResult finds its subject by requestCode. A subject must be registered with putCallback
 * before a request starts, because the result and error paths look it up and never create it.
 */
package com.solbeno.reader.utils.picker;

import io.reactivex.subjects.PublishSubject;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.SparseArray;

import com.solbeno.reader.R;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.StorageUtils;
import com.solbeno.reader.utils.picker.crop.CropImageUtils;

import java.io.File;

public class PhotoFragment extends Fragment {
    private static final String TAG = "RxPhotoFragment";

    private Uri cameraUri;
    /**
     * Absolute path of the file handed to the camera; the captured image is read from here rather
     * than from the result intent.
     */
    private String cameraPath;
    /**
     * One subject per source; a later putCallback for the same source replaces the earlier one.
     */
    private SparseArray<PublishSubject<String>> callbacks = new SparseArray<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, together with cameraPath and the subjects, across configuration
        // changes, so a result that arrives after rotation still reaches its pending subject.
        setRetainInstance(true);
    }

    public void putCallback(int source, PublishSubject<String> subject) {
        callbacks.put(source, subject);
    }
    public void startCrop(String path, CropActivity.CropInfo cropInfo) {
        dispatch(PhotoPicker.SOURCE_CROP, path, cropInfo);
    }

    public void startRequest(int source) {
        dispatch(source, null, null);
    }

    /**
     * Any source other than gallery or camera, SOURCE_CROP included, opens the crop screen.
     */
    private void dispatch(int source, String path, CropActivity.CropInfo cropInfo) {
        if (source == PhotoPicker.SOURCE_GALLERY) {
            startPick();
        } else if (source == PhotoPicker.SOURCE_CAMERA) {
            startCamera();
        }else {
            launchCropActivity(path, cropInfo);

        }
    }

    private void startPick() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setAction(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, PhotoPicker.SOURCE_GALLERY);
    }

    private void startCamera() {
        File path = StorageUtils.getStorageDir("camera_image");
        if (path != null) {
            File imgFile = new File(path, System.currentTimeMillis() + ".jpg");
            cameraPath = imgFile.getAbsolutePath();
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraUri = FileProvider.getUriForFile(getContext(), "com.solbeno.reader.provider", imgFile);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                cameraUri = Uri.fromFile(imgFile);
            }
            i.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(i, PhotoPicker.SOURCE_CAMERA);
        }  else {
            // Without storage nothing is started, and the error goes to the camera subject if one
            // is registered.
            PublishSubject<String> cb = callbacks.get(PhotoPicker.SOURCE_CAMERA);
            if (cb != null) {
                cb.onError(new KnownException("存储卡不可用，无法拍照！"));
            }
        }
    }
     private void launchCropActivity(String path, CropActivity.CropInfo cropInfo) {
        Intent i = new Intent(getActivity(), CropActivity.class);
        // CropActivity reads this URI as its source; it throws if cropInfo is null.
        i.setData(Uri.fromFile(new File(path)));
        i.putExtra(CropActivity.EXTRA_CROP_INFO, cropInfo);
        startActivityForResult(i, PhotoPicker.SOURCE_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        PublishSubject<String> cb = callbacks.get(requestCode);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoPicker.SOURCE_GALLERY) {
                path = uriToPath(data.getData());
            } else if (requestCode == PhotoPicker.SOURCE_CAMERA) {
                // The camera wrote into cameraPath through EXTRA_OUTPUT, so the result intent is
                // not read.
                path = cameraPath;
            } else if (requestCode == PhotoPicker.SOURCE_CROP) {
                // CropActivity returns its launching intent with the data replaced by the cropped
                // file's URI.
                path = uriToPath(data.getData());
            }  else {
                cb.onError(new KnownException("", getString(R.string.error_photo)));
            }
            // A null or empty path errors the subject instead of emitting.
            if (!TextUtils.isEmpty(path)) {
                cb.onNext(path);
                cb.onComplete();
            } else {
                cb.onError(new KnownException("", getString(R.string.error_photo)));
            }
        } else if (resultCode == CropActivity.RESULT_UNSUPPORTED) {
            cb.onError(new KnownException("", "暂不支持该格式"));
        }
    }

    public PublishSubject<String> getCallback(int source) {
        return callbacks.get(source);
    }
    private String uriToPath(Uri uri) {
        File destFile = CropImageUtils.uriToFile(getContext(), uri);
        return destFile.getPath();
    }
}
