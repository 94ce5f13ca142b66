/*
 * Hosts a crop screen for the image URI in the launching intent's data, sized by a CropInfo extra
 * that must be present. Any toolbar menu item runs saveCrop, which writes the CropView output as a
 * JPEG at quality 100 into the crop_image storage dir. compressImage then re-decodes that file
 * subsampled toward the CropInfo size and re-saves it at falling quality until it fits maxBytes.
 * The file's path goes back as the result intent's data with RESULT_OK, failures reported to the
 * ErrorConsumer end with RESULT_UNSUPPORTED, and the back arrow finishes with no result. The
 * rotate buttons keep a running angle in rotation.
 */
package com.solbeno.reader.utils.picker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.StorageUtils;
import com.solbeno.reader.utils.picker.crop.CropImageUtils;
import com.solbeno.reader.utils.picker.crop.CropView;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;

import java.io.File;

public class CropActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar tb;
    @BindView(R.id.crop)
    CropView cropView;

    /**
     * Intent extra key under which callers put the Parcelable CropInfo; onCreate reads it.
     */
    public static final String EXTRA_CROP_INFO = "CropInfo";
    /**
     * Custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), which
     * PhotoFragment turns into an error on the crop subject.
     */
    public static final int RESULT_UNSUPPORTED = -10;

    private Uri sourceUri;
    /**
     * Running angle in degrees, changed by 90 per button press and never wrapped, so two right
     * presses give 180 and one left press from zero gives -90.
     */
    private int rotation;
    private CropInfo cropInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceUri = getIntent().getData();
        cropInfo = getIntent().getParcelableExtra(EXTRA_CROP_INFO);
        // Fails at once when launched without CropInfo, because its width and height feed the crop
        // view and the later subsampling.
        if (cropInfo == null) {
            throw new IllegalArgumentException("缺少CropInfo");
        }
        // The same width and height set both the frame's aspect and the output size, so
        // CropInfo(300, 400, n) asks for a 3:4 frame output at 300 by 400.
        cropView.of(sourceUri).withAspect(cropInfo.width, cropInfo.height).withOutputSize(cropInfo.width, cropInfo.height).initialize(this);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller gets RESULT_CANCELED, and PhotoFragment
                // emits nothing for that.
                finish();
            }
        });
        tb.inflateMenu(R.menu.menu_crop);
        tb.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                saveCrop()
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String path) throws Exception {
                                onCropped(path);
                            }
                            public void onCropped(String path) throws Exception {
                                // Reuses the launching intent, so the CropInfo extra stays on it
                                // while its data becomes the cropped file's URI, which
                                // PhotoFragment turns back into a path.
                                Intent i = getIntent();
                                i.setData(Uri.fromFile(new File(path)));
                                setResult(RESULT_OK, i);
                                finish();
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void onError(KnownException knownException) {
                                Intent i = getIntent();
                                // The KnownException's message is not passed back; the caller only
                                // sees this result code.
                                setResult(RESULT_UNSUPPORTED, i);
                                finish();
                            }
                        });
                return true;
            }
        });
    }

    private Observable<String> saveCrop() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                // A null directory means storage is unavailable, and the stream errors instead of
                // writing anything.
                File path = StorageUtils.getStorageDir("crop_image");
                if (path != null) {
                    // Named by the current millisecond, so each save gets its own file unless two
                    // fall in the same millisecond.
                    File imgZipFile = new File(path, System.currentTimeMillis() + ".jpg");
                    final Bitmap bitmap = cropView.getOutput();
                    if (bitmap != null) {
                        Uri uri = Uri.fromFile(imgZipFile);
                        // Saved at full quality first; compressImage re-reads this file from disk,
                        // which is why the bitmap can be recycled right after.
                        CropImageUtils.saveOutput(CropActivity.this, uri, bitmap, 100);
                        bitmap.recycle();
                        emitter.onNext(imgZipFile.getPath());
                        emitter.onComplete();
                    } else  {
                        emitter.onError(new KnownException("暂时不支持改格式!"));
                    }
                } else {
                    emitter.onError(new KnownException("存储卡不可用！无法裁剪图片"));
                }
            }
        }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(@NonNull String path) throws Exception {
                // Hands the saved path to compressImage, which overwrites that same file and emits
                // the path unchanged.
                return cropImage(path);
            }

            public ObservableSource<String> cropImage(@NonNull String o) throws Exception {
                return compressImage(o, cropInfo);
            }
        });
    }

    /**
     * Re-decodes the saved crop, subsampled toward the CropInfo size, and overwrites the same
     * file. It then lowers quality 90, 80, 70... down to 0 at most, until the file is no larger
     * than maxBytes.
     * Returns the same path.
     */
    public Observable<String> compressImage(String imgFile, CropInfo cropInfo) {
        // This first pass only fills outWidth and outHeight; no pixels are allocated.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile, options);

        options.inSampleSize = calculateInSampleSize(options, cropInfo.width, cropInfo.height);

        options.inJustDecodeBounds = false;
        Bitmap zipBitmap = BitmapFactory.decodeFile(imgFile, options);
        int zipQuality = 90;
        File file =  new File(imgFile);
        Uri uri = Uri.fromFile(file);
        // The subsampled bitmap first replaces the file at quality 100; file.length() is read
        // again at each loop check, so every pass sees the size just written.
        CropImageUtils.saveOutput(this, uri, zipBitmap, 100);
        // Lower the quality until the file fits into maxBytes
        while (cropInfo.maxBytes < file.length() && zipQuality >= 0) {
            // When maxBytes is zero or negative the condition never turns false, so all passes run
            // and the file ends at quality 0.
            CropImageUtils.saveOutput(this, uri, zipBitmap, zipQuality);
            zipQuality -= 10;
        }
        zipBitmap.recycle();
        // Emits the input path, since the file was overwritten in place.
        return Observable.just(imgFile);
    }

    /**
     * Returns 1 when the image fits the (possibly swapped) bounds, otherwise the larger of the
     * height and width ratios.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width > height) {
            // Landscape image: swap the requested bounds
            int tmp = reqHeight;
            reqHeight = reqWidth;
            reqWidth = tmp;
        }

        if (width > reqWidth || height > reqHeight) {
            // Both operands are ints, so the division truncates before Math.round; for 1000x700
            // with requested 400x300, the swap gives reqWidth 300 and reqHeight 400, the ratios
            // are 700/400 = 1 and 1000/300 = 3, and 3 is returned.
            final int heightRatio = Math.round(height / reqHeight);
            final int widthRatio = Math.round(width / reqWidth);
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                rotation -= 90;
                break;
            case R.id.iv_right:
                rotation += 90;
                break;
        }
        // rotateTo gets the absolute running angle, not the 90-degree step.
        cropView.rotateTo(rotation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop;
    }

    /**
     * Crop request passed across the activity boundary: target width and height, and the byte
     * limit for the saved JPEG.
     */
    public static class CropInfo implements Parcelable {
        int width;
        int height;
        int maxBytes;
        public CropInfo(int width, int height, int maxBytes) {
            this.width = width;
            this.height = height;
            this.maxBytes = maxBytes;
        }
        public static final Creator<CropInfo> CREATOR = new Creator<CropInfo>() {
            @Override
            public CropInfo createFromParcel(Parcel in) {
                return new CropInfo(in);
            }

            @Override
            public CropInfo[] newArray(int size) {
                return new CropInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor, which reads width, height and
            // maxBytes in that same sequence.
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeInt(maxBytes);
        }

        protected CropInfo(Parcel in) {
            width = in.readInt();
            height = in.readInt();
            maxBytes = in.readInt();
        }
    }
}
