package com.solbeno.reader.utils.picker.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.solbeno.reader.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageUtils {

    /** Writes the bitmap as JPEG at the given quality into the Uri's stream. */
    public static void saveOutput(Context context, Uri uri, Bitmap bitmap, int quality) {
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogUtils.logDebug("saveOutput: " + e);
        }
    }

    /** A file:// Uri gives its file; any other Uri is copied into a file in the cache dir. */
    public static File uriToFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtils.logDebug("uriToFile: " + e);
        }
        return file;
    }
}
