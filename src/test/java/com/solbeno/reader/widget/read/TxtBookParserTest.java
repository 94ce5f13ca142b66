/*
 * Tests TxtBookParser by writing one short book in three encodings (UTF-16LE and UTF-8 with a
 * byte-order mark, GBK without) and parsing each copy. Each parse must give three named chapters
 * whose start and end offsets decode back to their bodies. Their ids must be negative, repeat for
 * the same file and differ across all three files. A second part checks the size-based split used
 * when there are no title lines.
 */
package com.solbeno.reader.widget.read;

import com.solbeno.reader.MyApp;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Chapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chapters of a local .txt: split at title lines, byte ranges in the file's own charset, ids that never collide. */
@RunWith(RobolectricTestRunner.class)
public class TxtBookParserTest {

    private static File write(String name, byte[] bytes) throws Exception {
        File file = new File(MyApp.getInstance().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void chaptersAreByteRangesOfTitleLinesInEachCharset() throws Exception {
        // The text mixes \r\n and \n endings, a blank line and full-width indents. The lead-in
        // before the first title must become its own chapter, named 前言 below, and indents must not
        // stay in chapter names.
        String text = "　　书前的话\r\n　第一章 山门\r\n正文一\n\n第二章 下山\n正文二";
        Set<Long> bookIds = new HashSet<>(), chapterIds = new HashSet<>();
        String[][] files = {{"UTF-16LE", "\uFEFF"}, {"UTF-8", "\uFEFF"}, {"GBK", ""}};
        for (String[] f : files) {
            byte[] bytes = (f[1] + text).getBytes(f[0]);
            File file = write("book-" + f[0] + ".txt", bytes);
            TxtBookParser parser = new TxtBookParser();
            BaseBook book = parser.createBook(file);
            parser.parseChapters(file, book);
            assertEquals(book.getId(), parser.createBook(file).getId());
            assertTrue(book.getId() < 0 && bookIds.add(book.getId()));
            List<Chapter> chapters = book.getChapters();
            assertEquals(3, chapters.size());
            String[] names = {"前言", "第一章 山门", "第二章 下山"};
            String[] bodies = {"书前的话", "正文一", "正文二"};
            for (int i = 0; i < 3; i++) {
                Chapter c = chapters.get(i);
                assertEquals(names[i], c.getName());
                // Decoding the slice in the file's own charset only gives the body back if both
                // offsets are byte offsets on character boundaries, e.g. even offsets in UTF-16LE.
                String body = new String(bytes, c.getStart().intValue(), (int) (c.getEnd() - c.getStart()), f[0]);
                // Ranges may include the byte-order mark, indents and line ends, so only the
                // remaining text is compared.
                assertEquals(f[0], bodies[i], body.replaceAll("[\\s\u3000\uFEFF]", ""));
                assertTrue(c.getId() < 0 && chapterIds.add(c.getId()));
            }
        }
        // No title lines: parts of about 16 KB, cut at line ends.
        StringBuilder plain = new StringBuilder();
        // Each line is nine CJK characters of three UTF-8 bytes plus a newline, 28 bytes, so 3000
        // lines make 84000 bytes. With parts of about 16 KB, that is five full parts and a shorter
        // sixth.
        for (int i = 0; i < 3000; i++) plain.append("没有标题的一行文字\n");
        File file = write("plain.txt", plain.toString().getBytes("UTF-8"));
        BaseBook book = new TxtBookParser().createBook(file);
        new TxtBookParser().parseChapters(file, book);
        List<Chapter> parts = book.getChapters();
        assertEquals(6, parts.size());
        for (int i = 0; i < parts.size(); i++) {
            // Each part starts where the previous one ended, and the first starts at 0, so no byte
            // is skipped or shared.
            assertEquals(i == 0 ? 0 : parts.get(i - 1).getEnd(), (long) parts.get(i).getStart());
            // An end that is a multiple of 28 falls just after a newline.
            assertEquals(0, parts.get(i).getEnd() % 28);
        }
        assertEquals(file.length(), (long) parts.get(5).getEnd());
    }
}
