/*
 * Finds or creates the database row for a local txt book, then splits the file into chapters
 * stored as byte ranges. parseChapters reads the whole file, works out its charset and BOM, and
 * walks it line by line in raw bytes. Each line matching TITLE closes the chapter before it and
 * names the next one. A file with no title lines is cut into parts of about CHUNK bytes that end
 * at line breaks. The chapters are saved with ids below every stored negative id, and the book is
 * told to reload them.
 */
package com.solbeno.reader.widget.read;

import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.data.dao.gen.BaseBookDao;
import com.solbeno.reader.data.dao.gen.ChapterDao;
import com.solbeno.reader.utils.StorageUtils;
import com.solbeno.reader.widget.read.util.CharsetInfo;
import com.solbeno.reader.widget.read.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地 txt 书: 建书, 按章节标题行分章. Chapters are byte ranges of the file; local books and their
 * chapters take negative ids, below every id already stored.
 */
public class TxtBookParser {
    /**
     * Matches a whole line that starts with a chapter marker, such as a numbered 第…章 form, Chapter
     * N or a named part, followed by at most 30 more characters. Group 1 is the title without the
     * surrounding spaces.
     */
    private static final Pattern TITLE = Pattern.compile("^[\\s\u3000\uFEFF]*((?:第[0-9零一二三四五六七八九十百千万两〇]+[章节回卷集部篇]|[Cc]hapter\\s*\\d+|序章|楔子|引子|尾声|后记|番外).{0,30}?)[\\s\u3000]*$");
    /** Size of a part when the text has no title lines. */
    private static final int CHUNK = 16 * 1024;

    public BaseBook createBook(File file) {
        BaseBookDao dao = LocalDataManager.getInstance().daoSession.getBaseBookDao();
        // A book already stored for the same absolute path is reused, so the file is not added
        // twice.
        BaseBook book = dao.queryBuilder().where(BaseBookDao.Properties.LocalPath.eq(file.getAbsolutePath())).unique();
        if (book == null) {
            // The lowest stored negative id; the new book takes the next id below it.
            BaseBook last = dao.queryBuilder().where(BaseBookDao.Properties.Id.lt(0)).orderAsc(BaseBookDao.Properties.Id).limit(1).unique();
            book = new BaseBook();
            // greenDAO takes a row id of -1 for a failed insert, so local ids start at -2.
            book.setId(last == null ? -2L : last.getId() - 1);
            book.setName(file.getName().replaceFirst("(?i)\\.txt$", ""));
            book.setLocalPath(file.getAbsolutePath());
            book.setStatus(BaseBook.LOCAL);
            dao.insert(book);
        }
        return book;
    }

    public void parseChapters(File file, BaseBook book) throws IOException {
        CharsetInfo info = StorageUtils.getCharset(file.getAbsolutePath());
        Charset charset = Charset.forName(info.getCharset());
        byte[] data = new byte[(int) file.length()];
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            raf.readFully(data);
        } finally {
            IoUtils.closeQuietly(raf);
        }
        // Bytes per code unit; UTF-16 needs the newline search to step in pairs.
        int unit = info == CharsetInfo.UTF16LE || info == CharsetInfo.UTF16BE ? 2 : 1;
        // Skips a UTF-16 BOM (either byte order gives the same sum) or a UTF-8 BOM.
        int bom = unit == 2 && data.length >= 2 && (data[0] & 0xff) + (data[1] & 0xff) == 0xFF + 0xFE ? 2
                : data.length >= 3 && (data[0] & 0xff) == 0xEF && (data[1] & 0xff) == 0xBB && (data[2] & 0xff) == 0xBF ? 3 : 0;
        Chapter last = LocalDataManager.getInstance().daoSession.getChapterDao().queryBuilder()
                .where(ChapterDao.Properties.Id.lt(0)).orderAsc(ChapterDao.Properties.Id).limit(1).unique();
        // Example: if the lowest stored chapter id is -40, the new chapters get -41, -42 and so
        // on; with none stored they start at -1.
        long idBase = last == null ? 0 : last.getId();
        List<Chapter> chapters = new ArrayList<>();
        String name = null;
        int chapterStart = bom;
        for (int pos = bom; pos < data.length; ) {
            int end = lineEnd(data, pos, unit, info);
            // Steps past the newline. A carriage return stays in the line text, and TITLE's
            // trailing whitespace absorbs it.
            int next = Math.min(end + unit, data.length);
            Matcher m = TITLE.matcher(new String(data, pos, end - pos, charset));
            if (m.matches()) {
                // Text before the first title becomes a 前言 chapter only if it is not blank. Each
                // later title ends the previous chapter where the title line begins.
                if (name != null || !new String(data, chapterStart, pos - chapterStart, charset).trim().isEmpty()) {
                    chapters.add(chapter(book, idBase - chapters.size() - 1, name == null ? "前言" : name, chapterStart, pos));
                }
                name = m.group(1);
                // The body starts after the title line, so the title is not repeated in the text.
                chapterStart = next;
            }
            pos = next;
        }
        if (name != null) {
            chapters.add(chapter(book, idBase - chapters.size() - 1, name, chapterStart, data.length));
        } else {
            for (int start = bom; start < data.length; ) {
                // Each part runs CHUNK bytes, then on to the end of the line it falls in; a part
                // reaching past the data ends at the end of the data.
                int end = start + CHUNK >= data.length ? data.length : Math.min(lineEnd(data, start + CHUNK, unit, info) + unit, data.length);
                chapters.add(chapter(book, idBase - chapters.size() - 1, "第" + (chapters.size() + 1) + "节", start, end));
                start = end;
            }
        }
        LocalDataManager.getInstance().saveChapters(chapters);
        // Lets the book load the new chapter list.
        book.resetChapters();
    }

    /** Offset of the newline that ends the line starting at pos, or the end of the data. */
    private static int lineEnd(byte[] data, int pos, int unit, CharsetInfo info) {
        // The newline byte is the second of the pair in UTF-16BE and the first in LE; the other
        // byte of the pair must be zero.
        int hi = info == CharsetInfo.UTF16BE ? 1 : 0;
        while (pos + unit <= data.length && !(data[pos + hi] == '\n' && (unit == 1 || data[pos + 1 - hi] == 0))) {
            pos += unit;
        }
        return Math.min(pos, data.length);
    }

    /**
     * start and end are byte offsets into the file.
     */
    private static Chapter chapter(BaseBook book, long id, String name, long start, long end) {
        Chapter chapter = new Chapter();
        chapter.setBookId(book.getId());
        chapter.setId(id);
        chapter.setName(name);
        chapter.setStart(start);
        chapter.setEnd(end);
        return chapter;
    }
}
