/*
 * Runs CropActivity under Robolectric's native graphics mode, so bitmaps are really decoded,
 * scaled and compressed. cropFile starts the activity on a file URI with a 600 by 600 target and a
 * byte limit. It fires the crop_done menu action and waits until the activity finishes, after
 * which the result code and result intent can be read from the shadow. The tests check the
 * output's dimensions and byte limit, and the result for a file that is not an image.
 */
package com.solbeno.reader.utils.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.solbeno.reader.R;
import com.solbeno.reader.TestWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    private CropActivity cropFile(File source, int maxBytes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .setData(Uri.fromFile(source))
                .putExtra(CropActivity.EXTRA_CROP_INFO, new CropActivity.CropInfo(600, 600, maxBytes));
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        activity.tb.getMenu().performIdentifierAction(R.id.crop_done, 0);
        TestWait.until("crop result", activity::isFinishing);
        return activity;
    }

    @Test
    public void cropGivesImageOfTheAskedSizeWithinMaxBytes() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // The 1200x900 source is not square, so a 600x600 result shows the image was cropped to
        // shape as well as scaled.
        Bitmap photo = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(source)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CropActivity activity = cropFile(source, 100 * 1024);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File output = new File(shadowOf(activity).getResultIntent().getData().getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and decodes no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), options);
        assertEquals(600, options.outWidth);
        assertEquals(600, options.outHeight);
        // The limit of 100 * 1024 is 102400 bytes, the same maxBytes passed to cropFile.
        assertTrue(output.length() <= 100 * 1024);

        // a limit no quality reaches gives the smallest file, not an error
        assertEquals(Activity.RESULT_OK, shadowOf(cropFile(source, 1)).getResultCode());
    }

    @Test
    public void fileThatIsNoImageIsUnsupported() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write("no image".getBytes("UTF-8"));
        }
        // A text file must give RESULT_UNSUPPORTED rather than RESULT_OK.
        assertEquals(CropActivity.RESULT_UNSUPPORTED, shadowOf(cropFile(source, 100 * 1024)).getResultCode());
    }
}
