/*
 * Writes the same Chinese text in four encodings to temporary files and checks that
 * StorageUtils.getCharset reports each encoding.
 */
package com.solbeno.reader.utils;

import com.solbeno.reader.widget.read.util.CharsetInfo;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

public class StorageUtilsTest {

    /** Local .txt books open in the charset they were written in. */
    @Test
    public void detectsCharsetOfLocalBooks() throws Exception {
        String text = "第一章 开始\n很久很久以前。";
        assertEquals(CharsetInfo.GBK, charsetOf(text.getBytes("GBK")));
        assertEquals(CharsetInfo.UTF8, charsetOf(text.getBytes("UTF-8")));
        // Java's UTF-16LE encoder writes no byte order mark, so one is added by hand; plain UTF-16
        // writes a big-endian mark by itself.
        assertEquals(CharsetInfo.UTF16LE, charsetOf(("\uFEFF" + text).getBytes("UTF-16LE")));
        assertEquals(CharsetInfo.UTF16BE, charsetOf(text.getBytes("UTF-16")));
    }

    private static CharsetInfo charsetOf(byte[] bytes) throws Exception {
        File file = File.createTempFile("book", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        return StorageUtils.getCharset(file.getPath());
    }
}
