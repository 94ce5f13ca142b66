/*
 * Serves an online book's chapters from its downloaded cache. Each chapter is looked up in
 * LocalDataManager by book id and chapter id, and it is readable only once it is marked downloaded
 * and has a local file path. After each page move handled by the superclass, pageStatus decides
 * which nearby chapters to check. Chapters not yet downloaded are passed to chapterLoader in one
 * request, leaving out the cover and VIP chapters.
 */
package com.solbeno.reader.widget.read;

import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.data.dao.LocalDataManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 在线加载类，完成本地查询缓存，网络请求加载
 *
 */
public class NetPageLoader extends PageController {

  private static final String TAG = "NetPageLoader";

  public NetPageLoader(PageView pageView, BaseBook collBook) {
    super(pageView, collBook);
  }

  /**
   * 从本地加载相应内容
   * 根据章节加载内容
   */
  @Override
  protected BufferedReader openReader(Chapter chapter) throws Exception {
    //获取到加载的数据流文件
    Chapter chapterClone = LocalDataManager.getInstance().loadChapter(chapter.getBookIdString(), chapter.getIdString());
    //不存在文件
    if (chapterClone == null) {
      // Null means the chapter is not readable yet: it has no cache record, it is not fully
      // downloaded, or it has no file path.
      return null;
    }
    //还未下载完成
    if (!chapterClone.isDownLoaded()) {
      return null;
    }
    //不存在文件路径，加载失败
    if (chapterClone.getLocalPath() == null) {
      return null;
    }
    //创建读取字符流
    File file = new File(chapterClone.getLocalPath());
    // FileReader decodes with the platform default charset, unlike the local loader, which detects
    // one.
    FileReader fileReader = new FileReader(file);
    return new BufferedReader(fileReader);
  }

  /**
   * 在本地缓存中查找章节，已下载完成才可读取
   */
  @Override
  protected boolean isChapterAvailable(Chapter chapter) {
    Chapter chapterClone = LocalDataManager.getInstance().loadChapter(chapter.getBookIdString(), chapter.getIdString());
    // Same lookup as openReader, but without the path check; this result decides whether
    // loadChapters requests the chapter.
    return chapterClone != null && chapterClone.isDownLoaded();
  }

  @Override
  boolean onPrevPage() {
    boolean right = super.onPrevPage();
    // Backward move: status 2 preloads the chapters behind the current one, and status 1 preloads
    // both neighbours.
    if (pageStatus == 2) {
      preloadPrev();
    } else if (pageStatus == 1) {
      preloadAround();
    }
    return right;
  }

  @Override
  boolean onCurrentPage() {
    boolean right = super.onCurrentPage();
    // Status 1 preloads both neighbours of the current chapter.
    if (pageStatus == 1) {
      preloadAround();
    }
    return right;
  }

  @Override
  boolean onNextPage() {
    boolean right = super.onNextPage();
    // Forward move: status 2 preloads the two chapters ahead, and status 1 preloads both
    // neighbours.
    if (pageStatus == 2) {
      preloadNext();
    } else if (pageStatus == 1) {
      preloadAround();
    }
    return right;
  }

  /***************************** preload ***********************************/

  private void preloadPrev() {
    if (chapterLoader != null) {
      // Covers up to two chapters before the current one plus the current one: index 5 gives 3 to
      // 5, and index 1 gives 0 to 1.
      int start = currentIndex - 2;
      start = start < 0 ? 0 : start;
      loadChapters(start, currentIndex);
    }
  }

  private void preloadAround() {
    if (chapterLoader != null) {
      // Widens by one on each side, within the list: with 10 chapters, index 0 gives 0 to 1 and
      // index 9 gives 8 to 9.
      int start = currentIndex;
      int end = currentIndex;
      if (end < chapters.size()) {
        end++;
        if (end >= chapters.size()) {
          end = chapters.size() - 1;
        }
      }
      if (start != 0) {
        start--;
        if (start < 0) {
          start = 0;
        }
      }
      loadChapters(start, end);
    }
  }

  private void preloadNext() {
    if (chapterLoader != null) {
      // The two chapters after the current one. On the last chapter nothing is requested: with
      // size 10, index 9 gives start 10 and returns.
      int start = currentIndex + 1;
      int end = start + 1;
      if (start >= chapters.size()) {
        return;
      }
      // With end equal to the size, for example size 5 and index 3 giving 4 to 5, end stays 5 here
      // and loadChapters clamps it to 4.
      end = end > chapters.size() ? chapters.size() - 1 : end;
      loadChapters(start, end);
    }
  }

  /**
   * Clamps the inclusive range to the list and keeps the chapters not yet downloaded. The local
   * list shadows the chapters field, which is read through this.chapters, and requestChapters is
   * called only when something is left.
   */
  private void loadChapters(int start, int end) {
    if (start < 0) {
      start = 0;
    }
    if (end >= chapters.size()) {
      end = chapters.size() - 1;
    }
    List<Chapter> chapters = new ArrayList<>();
    for (int i = start; i <= end; i++) {
      Chapter chapter = this.chapters.get(i);
      if (!isChapterAvailable(chapter)) {
        // The cover and VIP chapters are never requested here, even when they are missing.
        if (chapter.getId().equals(Chapter.COVER_ID) || chapter.isVip()) {
          continue;
        }
        chapters.add(chapter);
      }
    }
    if (!chapters.isEmpty()) {
      chapterLoader.requestChapters(chapters);
    }
  }
}
