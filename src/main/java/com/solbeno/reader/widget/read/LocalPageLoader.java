/*
 * Serves chapters of a book stored as one local file, where each chapter is the byte range from
 * its start to its end offset. openReader detects the file's charset, copies that range into
 * memory and gives PageController a BufferedReader over the decoded text. Every chapter counts as
 * available, since its bytes are already in the file.
 */
package com.solbeno.reader.widget.read;

import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.utils.StorageUtils;
import com.solbeno.reader.widget.read.util.CharsetInfo;
import com.solbeno.reader.widget.read.util.IoUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/**
 *
 * 实现本地书籍加载，根据阅读进度
 * 加载章节，绘制页面，分块根据规则加载
 *
 */
public class LocalPageLoader extends PageController {

  private static final String TAG = "LocalPageLoader";
  /**
   * Built once from the book's local path; each chapter read reopens it and closes it again.
   */
  private File file;

  public LocalPageLoader(PageView pageView, BaseBook book) {
    super(pageView, book);
    file = new File(book.getLocalPath());
  }

  @Override
  public void release() {
    super.release();
  }

  /**
   * 通过本地文件，读取到字节流
   * 然后创建字符流
   * 传递给上层
   */
  @Override
  protected BufferedReader openReader(Chapter chapter) throws Exception{
    // The charset is detected again on every call and applied to the slice, so chapter offsets
    // must fall on character boundaries for the text to decode cleanly.
    CharsetInfo charsetInfo = StorageUtils.getCharset(file.getAbsolutePath());
    //通过本地Bytes传入
    byte[] bytes = readChapterBytes(chapter);
    // 获取流
    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
    //直接将整个数据加载出来
    return new BufferedReader(new InputStreamReader(bais, charsetInfo.getCharset()));
  }

  /**
   * 通过字节流传入的值进行读取
   */
  private byte[] readChapterBytes(Chapter chapter) {
    // 打开文件
    RandomAccessFile raf = null;
    try {
      raf = new RandomAccessFile(file, "r");
      // 获取区间
      long pos = chapter.getStart();
      long end = chapter.getEnd();
      // 移动到指定位置
      raf.seek(pos);
      // 申请一个缓冲区
      int length = (int) (end - pos);
      byte[] buf = new byte[length];
      raf.read(buf, 0, length);
      return buf;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      IoUtils.closeQuietly(raf);
    }
    // After an open or read error the result is an empty array, so openReader returns a reader
    // with no text instead of throwing.
    return new byte[0];
  }

  @Override
  protected boolean isChapterAvailable(Chapter chapter) {
    // Chapters are slices of the same local file, so none needs fetching.
    return true;
  }
}
