/*
 * Keeps a book's chapter list with a cover entry at index 0, reads the current chapter through a
 * subclass-supplied reader and typesets its paragraphs into pages sized by the text paints and the
 * content area from setViewSize. It draws the frame and the page content into bitmaps handed in by
 * PageView. PageView drives turning: hasPrev or hasNext moves the position, opening the
 * neighbouring chapter when needed, and draws the new page silently; onPageChanged then rolls a
 * cancelled turn back or draws the page for real and notifies the chapter listener. A page wanted
 * before any layout exists waits in pendingPage. Until startRead runs, size and style changes are
 * only stored.
 */
package com.solbeno.reader.widget.read;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.widget.read.anim.PageAnimation;
import com.solbeno.reader.widget.read.anim.ScrollPageAnim;
import com.solbeno.reader.widget.read.model.PageContent;

import java.io.BufferedReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 页面控制: 章节列表(第 0 项为封面), 排版, 绘制页面和页框, 翻页与跳转.
 * Subclasses say how a chapter's text is read.
 */
public abstract class PageController {
    /** PageView modes for the settings' choices 0 仿真 (no such turn here: slide), 1 覆盖, 2 滚动, 3 无. */
    private static final int[] ANIM_MODES = {PageView.MODE_SLIDE, PageView.MODE_COVER, PageView.MODE_SCROLL, PageView.MODE_NONE};

    /**
     * Called from drawPage each time a page is freshly shown, with the page status; during this
     * call drawViews and drawBookmark paint straight onto that page.
     */
    public interface PageStateListener {
        void onPageStatusChanged(int status);
    }

    /**
     * notifyPage tells it the chapter index (0 is the cover), the page count (1 when there is no
     * layout) and the page position.
     */
    public interface PageChapterListener {
        void onChapterChange(int chapterPos);

        /** Fetches the text of these chapters. */
        void requestChapters(List<Chapter> chapters);

        void onPageCountChanged(int count);

        void onPageChanged(int pos);
    }

    protected final PageView pageView;
    protected final BaseBook book;
    /**
     * Visible clickable views gathered from the status panel; cleared when a text page is freshly
     * drawn, by drawViews and by release.
     */
    List<View> clickViews = new ArrayList<>();
    /**
     * Index 0 is the cover entry made from the book id and the book's chapters follow, so a book
     * chapter sits one index past its own position.
     */
    protected List<Chapter> chapters;
    protected int currentIndex;
    /** 页面状态: 1 加载中, 2 正文, 3 加载失败, 4 内容为空, 5 排版中, 6 解析错误, 7 目录为空, 8 付费章节. */
    protected int pageStatus = 1;
    protected PageChapterListener chapterLoader;
    private PageStateListener stateListener;

    /**
     * Trimmed non-empty lines of the open chapter; null unless the chapter's text was read.
     */
    private List<String> paragraphs;
    /**
     * Null whenever the status is not 2 or the content area has no size.
     */
    private List<PageContent> pages;
    /**
     * pendingPage is the page to show at the next layout, -1 for none. Integer.MAX_VALUE means the
     * last page, because layoutPages clamps it. oldIndex and oldPagePos hold the position from
     * before a turn so that a cancelled turn can return to it.
     */
    private int pagePos, titleLines, pendingPage = -1, oldIndex, oldPagePos;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint framePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The content area is the view less a margin on each side, and lineSpace is half the text
     * size.
     */
    private int viewWidth, viewHeight, marginWidth, marginHeight, contentWidth, contentHeight, lineSpace;
    private int bgColor = Color.WHITE, battery = 100, pageMode = PageView.MODE_COVER;
    /**
     * started holds back layout and drawing until startRead. silent marks draws that must not
     * count as a page being shown, so the state listener is not called for them.
     */
    private boolean started, silent;
    /** The page being drawn while the state listener adds its views to it. */
    private Canvas target;
    /**
     * Repainted on non-text pages when a page is redrawn without being freshly shown.
     */
    private View[] statusViews = new View[0];
    private View bookmarkView;
    /**
     * The ribbon is repainted only while this chapter and page are current.
     */
    private int markIndex = -1, markPage = -1;

    public PageController(PageView pageView, BaseBook book) {
        this.pageView = pageView;
        this.book = book;
        // Built before startRead, so the index that setReadPosition receives counts the cover.
        chapters = buildChapters();
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        framePaint.setTextSize(DisplayUtils.spToPx(12));
        // Runs before started is set, so it only sets the sizes and lineSpace and lays nothing
        // out.
        setTextSize(DisplayUtils.spToPx(18));
        setColors(Color.WHITE, Color.DKGRAY);
    }

    /**
     * Copies the book's chapters behind a new cover entry; later changes to the book's list show
     * up only after reload.
     */
    private List<Chapter> buildChapters() {
        List<Chapter> list = new ArrayList<>();
        list.add(Chapter.coverChapter(book.getId()));
        list.addAll(book.getChapters());
        return list;
    }

    /**
     * Called only for chapters that isChapterAvailable accepts; a null result keeps the page in
     * status 1.
     */
    protected abstract BufferedReader openReader(Chapter chapter) throws Exception;

    protected abstract boolean isChapterAvailable(Chapter chapter);

    /**
     * Callers check that the index stays in range before calling.
     */
    boolean onPrevPage() {
        currentIndex--;
        return openChapter();
    }

    boolean onCurrentPage() {
        return openChapter();
    }

    boolean onNextPage() {
        currentIndex++;
        return openChapter();
    }

    /** Reads the current chapter and lays it out; sets the page status. */
    private boolean openChapter() {
        // Cleared first so that a chapter which fails or has no text keeps no old layout.
        paragraphs = null;
        pages = null;
        // Only the cover entry is left, so the book has no chapters.
        if (chapters.size() <= 1) {
            pageStatus = 7;
        } else if (currentIndex == 0) {
            // The cover needs no text; layoutPages builds it from the book's name and author.
            pageStatus = 2;
        } else if (chapters.get(currentIndex).isVip()) {
            pageStatus = 8;
        } else {
            try {
                BufferedReader reader = isChapterAvailable(chapters.get(currentIndex)) ? openReader(chapters.get(currentIndex)) : null;
                if (reader == null) {
                    pageStatus = 1;
                } else {
                    paragraphs = new ArrayList<>();
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        // Strips leading whitespace, ideographic spaces and BOM characters, and
                        // trailing whitespace and ideographic spaces. Lines left empty are
                        // dropped, so blank lines never become paragraphs.
                        line = line.replaceAll("^[\\s\u3000\uFEFF]+|[\\s\u3000]+$", "");
                        if (!line.isEmpty()) paragraphs.add(line);
                    }
                    reader.close();
                    pageStatus = paragraphs.isEmpty() ? 4 : 2;
                }
            } catch (Exception e) {
                // Any exception, including one from isChapterAvailable or openReader, gives status
                // 6.
                pageStatus = 6;
            }
        }
        // Runs for every status, so a non-text page resets pages and pagePos and keeps the wanted
        // page in pendingPage.
        layoutPages();
        return pageStatus == 2;
    }

    /** Typesets the open chapter; a new layout of the same chapter keeps the text on screen. */
    private void layoutPages() {
        // No layout without text or with an unsized content area. The current page is saved into
        // pendingPage unless one is already waiting, so it returns once layout is possible.
        if (pageStatus != 2 || contentWidth <= 0 || contentHeight <= 0) {
            pages = null;
            if (pendingPage < 0) pendingPage = pagePos;
            pagePos = 0;
            return;
        }
        // Start character of the page on screen. It is used only when the same text is laid out
        // again with no page requested; openChapter clears pages, so a newly opened chapter gets
        // -1.
        int start = pages != null && pendingPage < 0 && pagePos < pages.size() ? pages.get(pagePos).startIndex : -1;
        pages = currentIndex == 0 ? Collections.singletonList(page(0, book.getName(), book.getAuthor()))
                : typeset(chapters.get(currentIndex).getName(), paragraphs);
        // A requested page wins over the current position.
        int pos = pendingPage >= 0 ? pendingPage : pagePos;
        if (start >= 0) {
            // Finds the last page that starts at or before the kept character. Example: the kept
            // page began at character 1200 and the new pages start at 0, 500, 1000 and 1500; the
            // loop stops at pos 2, the page holding character 1200.
            for (pos = 0; pos < pages.size() - 1 && pages.get(pos + 1).startIndex <= start; ) pos++;
        }
        // Clamping sends Integer.MAX_VALUE to the last page and any negative pending value to page
        // 0.
        pagePos = Math.max(0, Math.min(pos, pages.size() - 1));
        pendingPage = -1;
    }

    /**
     * startIndex is the character offset of the page's first line in the typeset text.
     */
    private PageContent page(int start, String... lines) {
        PageContent page = new PageContent();
        page.startIndex = start;
        page.lines = new ArrayList<>(Arrays.asList(lines));
        return page;
    }

    /** Breaks the title and the paragraphs into lines of the content width and pages of its height. */
    private List<PageContent> typeset(String title, List<String> paras) {
        List<PageContent> result = new ArrayList<>();
        PageContent page = page(0);
        float used = 0;
        int index = 0;
        // drawContent draws this many lines of page 0 with the title paint.
        titleLines = 0;
        for (int p = -1; p < paras.size(); p++) {
            TextPaint paint = p < 0 ? titlePaint : textPaint;
            String text = p < 0 ? (title == null ? "" : title) : "\u3000\u3000" + paras.get(p);
            float lineHeight = paint.getTextSize() + lineSpace;
            while (text.length() > 0) {
                if (used + lineHeight > contentHeight && !page.lines.isEmpty()) {
                    result.add(page);
                    page = page(index);
                    used = 0;
                }
                // At least one character per line, so a width too narrow for any glyph still moves
                // on.
                int n = Math.max(1, paint.breakText(text, true, contentWidth, null));
                page.lines.add(text.substring(0, n));
                page.length += n;
                index += n;
                text = text.substring(n);
                used += lineHeight;
                if (p < 0) titleLines++;
            }
            // A gap of one text size after the title, matching the space drawContent adds after
            // the last title line.
            if (p < 0) used += textPaint.getTextSize();
        }
        // The last, partly filled page.
        if (!page.lines.isEmpty()) result.add(page);
        return result;
    }

    /***************************** drawing ***********************************/

    void setViewSize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        // The frame's header and footer are drawn inside the top and bottom margins.
        marginWidth = DisplayUtils.dpToPx(16);
        marginHeight = DisplayUtils.dpToPx(36);
        contentWidth = w - 2 * marginWidth;
        contentHeight = h - 2 * marginHeight;
        pageView.setPageMode(pageMode);
        // After startRead the open chapter is laid out again, and the text on screen stays on
        // screen.
        if (started) {
            layoutPages();
            refresh();
        }
    }

    /**
     * The top margin, which scroll mode cuts from each page bitmap because the frame sits in the
     * background.
     */
    int getScrollOffset() {
        return marginHeight;
    }

    /** Draws the page into bitmap; in scroll mode the frame goes to the background bitmap. */
    void drawPage(Bitmap bitmap, boolean isUpdate) {
        // Nothing is drawn until setViewSize has given a width.
        if (bitmap == null || viewWidth == 0) return;
        boolean scroll = pageView.getPageAnim() instanceof ScrollPageAnim;
        // In scroll mode the frame goes to the background bitmap, and the page bitmap holds only
        // the content, shifted up by the top margin.
        if (scroll) {
            drawFrame(new Canvas(pageView.getBgBitmap()));
        }
        // In scroll mode an update redraws only the background frame.
        if (!scroll || !isUpdate) {
            Canvas canvas = new Canvas(bitmap);
            if (scroll) {
                bitmap.eraseColor(Color.TRANSPARENT);
                canvas.translate(0, -marginHeight);
            } else {
                drawFrame(canvas);
            }
            // Fresh means the page is really shown now: not an update and not a silent draw from
            // drawTurn or redrawQuietly.
            boolean fresh = !isUpdate && !silent;
            drawContent(canvas, fresh);
            if (fresh) {
                // The page is shown now: the reader adds its status views or the bookmark ribbon.
                if (pageStatus == 2) clickViews.clear();
                bookmarkView = null;
                // target lets drawViews and drawBookmark paint into this canvas during the
                // callback; it is cleared afterwards so that later calls redraw instead.
                target = canvas;
                if (stateListener != null) stateListener.onPageStatusChanged(pageStatus);
                target = null;
            }
        }
        pageView.invalidate();
    }

    /**
     * Draws the background, the header, the battery gauge, the clock and, on text pages, the page
     * number.
     */
    private void drawFrame(Canvas canvas) {
        canvas.drawColor(bgColor);
        String header = currentIndex == 0 ? book.getName() : chapters.get(currentIndex).getName();
        // Header baseline centred in the top margin. Example: a margin of 108 px and a text size
        // of 36 put it at 72.
        float top = (marginHeight + framePaint.getTextSize()) / 2;
        canvas.drawText(TextUtils.ellipsize(header == null ? "" : header, framePaint, contentWidth, TextUtils.TruncateAt.END).toString(), marginWidth, top, framePaint);
        // Footer baseline: with the same margin and size it sits 36 px above the bottom.
        float bottom = viewHeight - (marginHeight - framePaint.getTextSize()) / 2;
        float bw = DisplayUtils.dpToPx(20), bh = framePaint.getTextSize() * 0.8f;
        framePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(marginWidth, bottom - bh, marginWidth + bw, bottom, framePaint);
        framePaint.setStyle(Paint.Style.FILL);
        // The fill grows with battery as a percent of the inner width. Example: a gauge 60 px wide
        // at 50 gives (60 − 4) × 50 / 100 = 28 px.
        canvas.drawRect(marginWidth + 2, bottom - bh + 2, marginWidth + 2 + (bw - 4) * battery / 100f, bottom - 2, framePaint);
        canvas.drawRect(marginWidth + bw, bottom - bh * 0.7f, marginWidth + bw + 3, bottom - bh * 0.3f, framePaint);
        canvas.drawText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()), marginWidth + bw + DisplayUtils.dpToPx(8), bottom, framePaint);
        if (pageStatus == 2 && pages != null) {
            String pos = (pagePos + 1) + "/" + pages.size();
            canvas.drawText(pos, viewWidth - marginWidth - framePaint.measureText(pos), bottom, framePaint);
        }
    }

    private void drawContent(Canvas canvas, boolean fresh) {
        // Cover: lines are centred from a third of the way down, each two text sizes below the one
        // before.
        if (pageStatus == 2 && pages != null && currentIndex == 0) {
            float y = viewHeight / 3f;
            for (int i = 0; i < pages.get(0).lines.size(); i++) {
                TextPaint paint = i == 0 ? titlePaint : textPaint;
                String text = pages.get(0).lines.get(i) == null ? "" : pages.get(0).lines.get(i);
                canvas.drawText(text, (viewWidth - paint.measureText(text)) / 2, y, paint);
                y += paint.getTextSize() * 2;
            }
        } else if (pageStatus == 2 && pages != null) {
            float y = marginHeight;
            List<String> lines = pages.get(pagePos).lines;
            for (int i = 0; i < lines.size(); i++) {
                // Title lines are drawn only on the chapter's first page.
                boolean title = pagePos == 0 && i < titleLines;
                TextPaint paint = title ? titlePaint : textPaint;
                y += paint.getTextSize();
                canvas.drawText(lines.get(i), marginWidth, y, paint);
                // After the last title line, the extra gap of one text size that typeset reserved.
                y += lineSpace + (title && i == titleLines - 1 ? textPaint.getTextSize() : 0);
            }
        } else if (!fresh) {
            for (View v : statusViews) drawView(canvas, v);
        }
        if (!fresh && bookmarkView != null && markIndex == currentIndex && markPage == pagePos) {
            drawView(canvas, bookmarkView);
        }
    }

    /**
     * Shifts the canvas by the view's position relative to the page view in the window, so the
     * view lands where it sits on screen.
     */
    private void drawView(Canvas canvas, View view) {
        int[] at = new int[2], origin = new int[2];
        view.getLocationInWindow(at);
        pageView.getLocationInWindow(origin);
        canvas.save();
        canvas.translate(at[0] - origin[0], at[1] - origin[1]);
        view.draw(canvas);
        canvas.restore();
    }

    /**
     * Walks the tree depth-first and skips hidden subtrees whole. The root itself is neither
     * checked for visibility nor added.
     */
    private void collectClickViews(View view, boolean root) {
        if (!root && view.getVisibility() != View.VISIBLE) return;
        if (!root && view.isClickable()) clickViews.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectClickViews(((ViewGroup) view).getChildAt(i), false);
            }
        }
    }

    /** Draws the views (the status panel) as the current page; their buttons take the page's taps. */
    public void drawViews(View[] views) {
        statusViews = views;
        clickViews.clear();
        for (View v : views) {
            // A view that has no size yet takes the full page size.
            int w = v.getWidth() > 0 ? v.getWidth() : viewWidth, h = v.getHeight() > 0 ? v.getHeight() : viewHeight;
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            // Keeps the view's left and top and gives it the measured size.
            v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
            collectClickViews(v, true);
            if (target != null) drawView(target, v);
        }
        // Outside the listener callback the page is redrawn silently, so the views appear without
        // another status callback.
        if (target == null) redrawQuietly();
    }

    /** Draws the bookmark ribbon on the current page. */
    public void drawBookmark(ImageView view) {
        bookmarkView = view;
        markIndex = currentIndex;
        markPage = pagePos;
        if (target != null) drawView(target, view);
        else redrawQuietly();
    }

    /**
     * Runs only when started, ready and not animating. silent keeps drawPage from calling the
     * state listener again.
     */
    private void redrawQuietly() {
        if (started && pageView.isReady() && !pageView.isAnimRunning()) {
            silent = true;
            pageView.updatePage(false);
            silent = false;
        }
    }

    /**
     * Unlike redrawQuietly this is not silent, so the state listener runs for the drawn page.
     */
    private void refresh() {
        if (pageView.isReady() && pageView.getPageAnim() != null) {
            pageView.updatePage(false);
        }
    }

    private void notifyPage() {
        if (chapterLoader != null) {
            chapterLoader.onChapterChange(currentIndex);
            chapterLoader.onPageCountChanged(pages == null ? 1 : pages.size());
            chapterLoader.onPageChanged(pagePos);
        }
    }

    /***************************** turning ***********************************/

    boolean hasPrev() {
        // Saves the position, then steps back one page or opens the previous chapter at its last
        // page. The page is drawn silently because the turn may still be cancelled.
        if (!started) return false;
        oldIndex = currentIndex;
        oldPagePos = pagePos;
        if (pageStatus == 2 && pages != null && pagePos > 0) {
            pagePos--;
        } else if (currentIndex > 0) {
            // Any value past the end works; layoutPages clamps it to the last page.
            pendingPage = Integer.MAX_VALUE;
            onPrevPage();
        } else {
            return false;
        }
        drawTurn();
        return true;
    }

    boolean hasNext() {
        if (!started) return false;
        oldIndex = currentIndex;
        oldPagePos = pagePos;
        if (pageStatus == 2 && pages != null && pagePos < pages.size() - 1) {
            pagePos++;
        } else if (currentIndex < chapters.size() - 1) {
            // The next chapter opens on its first page.
            pendingPage = 0;
            onNextPage();
        } else {
            return false;
        }
        drawTurn();
        return true;
    }

    private void drawTurn() {
        silent = true;
        pageView.drawNextPage();
        silent = false;
    }

    /** End of a turn: a cancelled one goes back to the page it started from. */
    void onPageChanged() {
        // Nothing is redrawn for a cancelled turn here.
        PageAnimation anim = pageView.getPageAnim();
        if (anim != null && anim.isCancel()) {
            // Reopening the old chapter with pendingPage set restores its layout at the old page.
            if (currentIndex != oldIndex) {
                currentIndex = oldIndex;
                pendingPage = oldPagePos;
                openChapter();
            }
            // Set again because a non-text chapter's layout leaves pagePos at 0.
            pagePos = oldPagePos;
            return;
        }
        // A finished turn is drawn as a fresh page, so the state listener and notifyPage run for
        // it.
        drawPage(pageView.getNextBitmap(), false);
        notifyPage();
    }

    /***************************** reader calls ***********************************/

    public void setPageStateListener(PageStateListener listener) {
        this.stateListener = listener;
    }

    public void setPageChapterListener(PageChapterListener listener) {
        this.chapterLoader = listener;
    }

    /**
     * Only stored: startRead clamps the chapter index (cover included), and the page is applied at
     * the first layout.
     */
    public void setReadPosition(int chapterIndex, int pagePos) {
        currentIndex = chapterIndex;
        pendingPage = pagePos;
    }

    public void startRead() {
        started = true;
        currentIndex = Math.max(0, Math.min(currentIndex, chapters.size() - 1));
        showCurrent();
    }

    private void showCurrent() {
        onCurrentPage();
        refresh();
        notifyPage();
    }

    /**
     * A subList view without the cover, so index i here is index i + 1 in chapters.
     */
    public List<Chapter> getChapters() {
        return chapters.subList(1, chapters.size());
    }

    public List<Chapter> getChapterList() {
        return chapters;
    }

    public int getChapterIndex() {
        return currentIndex;
    }

    /**
     * -1 on the cover.
     */
    public int getChapterPos() {
        return currentIndex - 1;
    }

    public int getPagePos() {
        return pagePos;
    }

    public List<PageContent> getPages() {
        return pages;
    }

    public int getPageStatus() {
        return pageStatus;
    }

    public void setPageStatus(int status) {
        // Only sets the status; nothing is laid out or redrawn.
        pageStatus = status;
    }

    public boolean isLastPage() {
        // True on the last chapter when its last page is showing or it has no layout.
        return currentIndex >= chapters.size() - 1 && (pages == null || pagePos >= pages.size() - 1);
    }

    public boolean isCoverPage() {
        return currentIndex == 0;
    }

    /** How far into the book the current page is, 0 to 1. */
    public float getReadRatio() {
        // Example: 10 chapters (11 entries), currentIndex 3, page 3 of 4: (2 + 0.75) / 10 = 0.275.
        if (chapters.size() <= 1 || currentIndex == 0) return 0;
        float inChapter = pages == null ? 0 : (pagePos + 1f) / pages.size();
        return (currentIndex - 1 + inChapter) / (chapters.size() - 1);
    }

    public void skipToChapter(int index) {
        // Out-of-range indexes are ignored; 0 opens the cover.
        if (index < 0 || index >= chapters.size()) return;
        currentIndex = index;
        pendingPage = 0;
        showCurrent();
    }

    public void skipToPage(int pos) {
        if (pageStatus == 2 && pages != null) {
            pagePos = Math.max(0, Math.min(pos, pages.size() - 1));
            refresh();
            notifyPage();
        } else {
            // With no layout, the page waits for the next one.
            pendingPage = pos;
        }
    }

    public void previousChapter() {
        skipToChapter(currentIndex - 1);
    }

    public void nextChapter() {
        skipToChapter(currentIndex + 1);
    }

    /** Opens the current chapter again, with the chapter list as the book has it now. */
    public void reload() {
        // Rebuilds from the book's list and clamps the index in case the list shrank. openChapter
        // drops the old layout first, so the page number is kept but the character position is
        // not.
        chapters = buildChapters();
        currentIndex = Math.min(currentIndex, chapters.size() - 1);
        showCurrent();
    }

    /**
     * Drops the text and layout and calls book.resetChapters(); nothing is redrawn.
     */
    public void clearCache() {
        pages = null;
        paragraphs = null;
        book.resetChapters();
    }

    public void setTextSize(int px) {
        // The same size, compared as an int, changes nothing.
        if (px == (int) textPaint.getTextSize()) return;
        textPaint.setTextSize(px);
        // Example: 48 px text gives a 62.4 px title and a lineSpace of 24.
        titlePaint.setTextSize(px * 1.3f);
        lineSpace = px / 2;
        if (started) {
            layoutPages();
            refresh();
            notifyPage();
        }
    }

    public void setColors(int bg, int text) {
        bgColor = bg;
        textPaint.setColor(text);
        titlePaint.setColor(text);
        framePaint.setColor(text);
        pageView.setBgColor(bg);
        if (started) refresh();
    }

    public void setPageAnim(int anim) {
        // Choices 0 to 3 map through ANIM_MODES; any other value is used as a PageView mode
        // itself.
        int mode = anim >= 0 && anim < ANIM_MODES.length ? ANIM_MODES[anim] : anim;
        if (mode == pageMode) return;
        pageMode = mode;
        pageView.setPageMode(mode);
        if (started) refresh();
    }

    public void updateBattery(int level) {
        // drawFrame reads this as a percent.
        battery = level;
        updateTime();
    }

    public void updateTime() {
        if (started && pageView.isReady()) pageView.updatePage(true);
    }

    /**
     * The chapter list, position and started flag stay.
     */
    public void release() {
        stateListener = null;
        chapterLoader = null;
        clickViews.clear();
        pages = null;
        paragraphs = null;
    }
}
