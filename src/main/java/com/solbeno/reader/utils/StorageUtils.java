package com.solbeno.reader.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solbeno.reader.MyApp;
import com.solbeno.reader.widget.read.util.CharsetInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The app's directories (under the FileProvider paths) and local file access.
 */
public class StorageUtils {

    /** The app's external directory of that name, null while external storage is unavailable. */
    public static File getStorageDir(String name) {
        return MyApp.getInstance().getExternalFilesDir(name);
    }

    /** Like getStorageDir, falling back to internal storage. */
    public static File getDir(String name) {
        File dir = getStorageDir(name);
        if (dir == null) {
            dir = new File(MyApp.getInstance().getFilesDir(), name);
            dir.mkdirs();
        }
        return dir;
    }

    /** The file path of a file:// or media content:// Uri, null when there is none. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
            }
        }
        return null;
    }

    /** A text file's charset: from its UTF-16 byte order mark, else UTF-8 when its head is valid UTF-8, else GBK. */
    public static CharsetInfo getCharset(String path) throws IOException {
        byte[] head = new byte[64 * 1024];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            n = Math.max(in.read(head), 0);
        }
        if (n >= 2 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xFE) return CharsetInfo.UTF16LE;
        if (n >= 2 && (head[0] & 0xff) == 0xFE && (head[1] & 0xff) == 0xFF) return CharsetInfo.UTF16BE;
        // A sequence cut off at the end of the head is no error (endOfInput false).
        boolean utf8 = !StandardCharsets.UTF_8.newDecoder()
                .decode(ByteBuffer.wrap(head, 0, n), CharBuffer.allocate(n), false).isError();
        return utf8 ? CharsetInfo.UTF8 : CharsetInfo.GBK;
    }
}
