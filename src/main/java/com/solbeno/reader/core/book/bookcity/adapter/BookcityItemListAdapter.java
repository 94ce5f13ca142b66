/*
 * Turns a list of BookcityItem sections into views. Each item's view-type index is looked up in
 * BookcityItem.getTypes() to pick a holder layout, and bindData hands the item at that position to
 * the holder's bind. Holders are inner classes, so their click handlers can read the adapter's
 * activity and itemType to log analytics events and to open BookDetailActivity, BookListActivity,
 * a BookType, or a banner's route as a view Intent. Holders that show a varying number of books or
 * types reuse their child views when the counts match and rebuild them otherwise. The banner
 * holder runs its own auto-scroll loop on the pager's message queue and stops it when the pager
 * detaches.
 */
package com.solbeno.reader.core.book.bookcity.adapter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.core.book.bookcase.adapter.BannerAdapter;
import com.solbeno.reader.core.book.bookdetail.BookDetailActivity;
import com.solbeno.reader.core.book.type.BookListActivity;
import com.solbeno.reader.data.bean.remote.Banner;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BookType;
import com.solbeno.reader.data.bean.remote.BookcityItem;
import com.solbeno.reader.data.bean.remote.FreeBookItem;
import com.solbeno.reader.data.bean.remote.Recommend;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.Preconditions;
import com.solbeno.reader.utils.StringUtils;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.widget.CountLayout;
import com.solbeno.reader.widget.IndicatorView;
import com.solbeno.reader.widget.ItemClickListener;
import com.solbeno.reader.core.book.bookcity.adapter.BannerPagerAdapter;
import com.solbeno.reader.widget.banner.ScalePageTransformer;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;
import com.solbeno.reader.widget.recycleview.ReaderExpandAdapter;
import com.warm.flowlayout.FlowLayout;

import java.util.List;

/**
 * Adapter for the book city list. Each item's view type string picks its holder. The constructor's
 * item type is kept for the list screen's "more" links and for analytics event names.
 */
public class BookcityItemListAdapter extends ReaderExpandAdapter<BookcityItem> {
    /**
     * Supplies the context for analytics, and is passed to the detail, list and type screens when
     * a child is clicked.
     */
    private BaseView activity;
    /**
     * The book city tab's type. Event names use it minus 3, so type 5 gives the prefix "JX02".
     */
    private int itemType;
    /**
     * Milliseconds between automatic banner advances, as postDelayed reads it. Each page selection
     * restarts the wait, so a manual swipe also earns a full 6000 ms.
     */
    public static final int AUTO_SCROLL_DELAY = 6000;

    /**
     * Stores the host and the tab type. Both are read later, from click handlers and during bind,
     * never in the constructor itself.
     */
    public BookcityItemListAdapter(BaseView activity, int itemType) {
        this.activity = activity;
        this.itemType = itemType;
    }


    /**
     * Every holder is built by createViewHolderForType, so view-type indexes mean the same thing
     * here as in getExtraItemType.
     */
    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole item. Holders that aren't a
     * BookcityItemViewHolder pass through untouched. position indexes the base adapter's items
     * directly.
     */
    @Override
    protected void bindData(BaseViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof BookcityItemViewHolder)
            ((BookcityItemViewHolder) holder).bind(items.get(position));
    }

    /**
     * Returns the index that createViewHolderForType looks up in BookcityItem.getTypes(). An
     * item's getItemViewType must therefore be a valid index into that list, or negative.
     */
    @Override
    public int getExtraItemType(int pos) {
        return items.get(pos).getItemViewType();
    }

    /**
     * A negative type becomes the empty name and falls to default, so it gets a single-book row;
     * for example, -1 builds a BookItemViewHolder. A non-negative type past the end of getTypes()
     * makes List.get throw. Each layout is inflated with parent only for its layout params, with
     * attachToRoot false, so the list attaches the view itself.
     */
    public BaseViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
        switch (viewType < 0 ? "" : BookcityItem.getTypes().get(viewType)) {
            case "banner":
                return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_banner, parent, false));
            case "type":
                return new TypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_type, parent, false));
            case "bannTwo":
                return new BannerTwoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_banner_two, parent, false));
            case "recommend":
                return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_recommend, parent, false));
            case "five":
                return new FiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_five, parent, false));
            case "free":
                return new FreeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_free, parent, false));
            case "title":
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_title, parent, false));
            case "book_item":
                return new BookItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_bookitem_bookcity_h, parent, false));
            // Any name without a case of its own also renders as a single-book row, the same as
            // "book_item".
            default:
                return new BookItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_bookitem_bookcity_h, parent, false));
        }
    }

    /**
     * Shows banners in a pager that advances by itself every AUTO_SCROLL_DELAY ms, with an
     * indicator that follows the current banner.
     */
    public class BannerViewHolder extends BookcityItemViewHolder {
        @BindView(R.id.pager)
        ViewPager pager;

        @BindView(R.id.indicator)
        IndicatorView indicator;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Advances one page per run, except on page 499, where it jumps back to 250; for example,
         * 498 goes to 499, then 499 goes to 250. The task doesn't repost itself: the page change
         * it causes runs onPageSelected, and that schedules the next run.
         */
        private Runnable autoScrollTask = new Runnable() {
            @Override
            public void run() {
                if (pager.getCurrentItem() != 499) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    pager.setCurrentItem(250);
                }
            }
        };

        @Override
        public void bind(final BookcityItem bannerItem) {
            // Its size is a modulo divisor below, so an empty list skips setup, as in the second
            // banner holder.
            final List<Banner> banners = (List<Banner>) bannerItem.getData();
            if (Preconditions.isNullOrEmpty(banners)) return;
            // A new adapter is made on each bind, replacing the pages the pager showed for the
            // previous item.
            BannerAdapter bannerAdapter = new BannerAdapter(itemView.getContext(), banners);
            bannerAdapter.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // pos is the clicked index into banners.
                    AnalyticsUtils.trackEvent(activity.getContext(),"JX0"+(itemType-3)+"-W1-banner");
                    Banner banner = banners.get(pos);
                    // A banner without a route still logs the click event but opens nothing.
                    if (banner.getRoute() != null) {
                        Intent intent = new Intent(AppInfo.ACTION_VIEW, banner.getRoute());
                        itemView.getContext().startActivity(intent);
                    }
                }
            });
            // true makes the pager draw its pages from last to first while the scale transformer
            // runs.
            pager.setPageTransformer(true, new ScalePageTransformer());
            pager.setAdapter(bannerAdapter);
            // Keeps three pages on each side of the current one alive.
            pager.setOffscreenPageLimit(3);
            // The largest multiple of the banner count not above 250, so the pager starts on the
            // first banner. For example, with 3 banners, 250 % 3 = 1, so the start is 249, and 249
            // % 3 = 0.
            int startPosition = 250 - 250 % banners.size();
            pager.setCurrentItem(startPosition);
            indicator.setCount(banners.size());
            // Reads the position back from the pager and maps it onto the indicator by its child
            // count. With three children, page 249 selects child 0.
            indicator.setSelectPosition(pager.getCurrentItem() % indicator.getChildCount());
            // A rebound holder drops the listener of its earlier bind.
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Applies the same mapping for each new page, then drops the pending advance
                    // and schedules a new one, restarting the 6000 ms wait.
                    indicator.setSelectPosition(position % indicator.getChildCount());
                    pager.removeCallbacks(autoScrollTask);
                    pager.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
                }
            });
            // Starts the loop for this bind; later runs are chained through onPageSelected.
            pager.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
            // Removes the queued advance when the pager leaves the window. Reattaching restarts
            // nothing: the loop resumes only when a later bind posts again or a page gets
            // selected.
            pager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    pager.removeCallbacks(autoScrollTask);
                }
            });
        }
    }

    /**
     * A second banner style with the same pager setup and click handling, logged under a W2 event
     * name, and with no indicator and no auto-scroll.
     */
    public class BannerTwoViewHolder extends BookcityItemViewHolder {

        @BindView(R.id.pager)
        ViewPager pager;

        public BannerTwoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(BookcityItem item) {
            final List<Banner> banners = (List<Banner>) item.getData();
            // A null or empty list leaves the pager showing whatever the previous bind set,
            // adapter and position included.
            if (!Preconditions.isNullOrEmpty(banners)) {
                // The banners go to the pager adapter. Clicks map back into them by the same index.
                BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(itemView.getContext(), banners);
                bannerAdapter.setClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        AnalyticsUtils.trackEvent(activity.getContext(),"JX0"+(itemType-3)+"-W2-banner");
                        Banner banner = banners.get(pos);
                        if (banner.getRoute() != null) {
                            Intent intent = new Intent(AppInfo.ACTION_VIEW, banner.getRoute());
                            itemView.getContext().startActivity(intent);
                        }
                    }
                });
                pager.setPageTransformer(true, new ScalePageTransformer());
                pager.setAdapter(bannerAdapter);
                pager.setOffscreenPageLimit(3);
                // For example, with 4 banners, 250 % 4 = 2, so the start is 248, which shows the
                // first banner.
                int startPosition = 250 - 250 % banners.size();
                pager.setCurrentItem(startPosition);
            }
        }
    }


    /**
     * Lays out one child view per book type in a row. A click logs an event and opens that type
     * through BookType.go.
     */
    public class TypeViewHolder extends BookcityItemViewHolder {
        @BindView(R.id.line)
        LinearLayout line;

        public TypeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(BookcityItem item) {
            // types must be non-null, because its size is read before any check. An empty list
            // with existing children takes the rebuild path and simply clears the row.
            final List<BookType> types = (List<BookType>) item.getData();
            // When the counts match, the children are rebound in place. Each click reads the type
            // that its child holds now.
            if(types.size() == line.getChildCount()){
                for (int i = 0; i < types.size(); i++) {
                    View child = line.getChildAt(i);
                    ImageView iv_cover = (ImageView) child.findViewById(R.id.iv_cover);
                    TextView tv_name = (TextView) child.findViewById(R.id.tv_name);
                    ImageLoader2.loadImage(itemView.getContext(), iv_cover, types.get(i).getCover());
                    tv_name.setText(types.get(i).getName());
                    child.setTag(types.get(i));
                }
            }else{
                // The counts differ, so every old child is dropped and fresh ones are inflated,
                // each with its own listener.
                if(line.getChildCount()!=0)
                    line.removeAllViews();
                for (int i = 0; i < types.size(); i++) {
                    // Copied to a final local so the listener can log its slot. For example,
                    // itemType 5 and the third child give "JX02-W1-fl02".
                    final int index = i;
                    View child = LayoutInflater.from(itemView.getContext()).inflate(R.layout.viewholder_item_type_item, line, false);
                    ImageView iv_cover = (ImageView) child.findViewById(R.id.iv_cover);
                    TextView tv_name = (TextView) child.findViewById(R.id.tv_name);
                    ImageLoader2.loadImage(itemView.getContext(), iv_cover, types.get(i).getCover());
                    tv_name.setText(types.get(i).getName());
                    child.setTag(types.get(i));
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsUtils.trackEvent(activity.getContext(),"JX0"+(itemType-3)+"-W1-fl0"+index);
                            ((BookType) v.getTag()).go(activity);
                        }
                    });
                    line.addView(child);
                }
            }
        }
    }


    /**
     * Section header: shows the item's title, and shows the "more" text when the item's data
     * string is non-empty.
     */
    public class TitleViewHolder extends BookcityItemViewHolder {
        @BindView(R.id.tv_type_name)
        TextView tv_type_name;

        @BindView(R.id.tv_more)
        TextView tv_more;

        public TitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(BookcityItem item) {
            // An empty title leaves the text from this holder's last bind in place.
            if (!TextUtils.isEmpty(item.getTitle()))
                tv_type_name.setText(item.getTitle());
            // The item's data must be a String or null here; any other type throws
            // ClassCastException. This holder attaches no click handler to tv_more.
            if (!TextUtils.isEmpty((String) item.getData())) {
                tv_more.setVisibility(View.VISIBLE);
            } else {
                tv_more.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Three fixed recommendation slots, each opening its entry's route when clicked.
     */
    public class RecommendViewHolder extends BookcityItemViewHolder {
        //recommend
        @BindView(R.id.line1)
        LinearLayout line1;
        @BindView(R.id.tv_title1)
        TextView tv_title1;
        @BindView(R.id.tv_body1)
        TextView tv_body1;
        @BindView(R.id.iv_cover1)
        ImageView iv_cover1;
        @BindView(R.id.line2)
        LinearLayout line2;
        @BindView(R.id.tv_title2)
        TextView tv_title2;
        @BindView(R.id.tv_body2)
        TextView tv_body2;
        @BindView(R.id.iv_cover2)
        ImageView iv_cover2;
        @BindView(R.id.line3)
        LinearLayout line3;
        @BindView(R.id.tv_title3)
        TextView tv_title3;
        @BindView(R.id.tv_body3)
        TextView tv_body3;
        @BindView(R.id.iv_cover3)
        ImageView iv_cover3;

        public RecommendViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(BookcityItem item) {
            final List<Recommend> data = (List<Recommend>) item.getData();
            // Only a list of exactly three fills the slots. Any other size, such as 2 or 4, leaves
            // the text, covers and listeners from the previous bind. data must be non-null because
            // size() is called first.
            if (data.size() == 3) {
                tv_title1.setText(data.get(0).getTitle());
                tv_body1.setText(data.get(0).getWord());
                ImageLoader2.loadCover(iv_cover1.getContext(), iv_cover1, data.get(0).getCover());
                // Each lambda captures this bind's data list and ignores its view argument. The
                // entry index is fixed by the method the lambda calls.
                line1.setOnClickListener(view -> openFirstRoute(data, view));


                tv_title2.setText(data.get(1).getTitle());
                tv_body2.setText(data.get(1).getWord());
                ImageLoader2.loadCover(iv_cover2.getContext(), iv_cover2, data.get(1).getCover());
                line2.setOnClickListener(view -> openSecondRoute(data, view));


                tv_title3.setText(data.get(2).getTitle());
                tv_body3.setText(data.get(2).getWord());
                ImageLoader2.loadCover(iv_cover3.getContext(), iv_cover3, data.get(2).getCover());
                line3.setOnClickListener(view -> openThirdRoute(data, view));
            }
        }

        /**
         * Launches the first entry's route as an ACTION_VIEW Intent from the item's context, and
         * does nothing if the route is null. The next two methods do the same for entries 1 and 2.
         */
        private void openFirstRoute(List<Recommend> data, View view) {
            if (data.get(0).getRoute() != null) {
                Intent intent = new Intent(AppInfo.ACTION_VIEW, data.get(0).getRoute());
                itemView.getContext().startActivity(intent);
            }
        }

        private void openSecondRoute(List<Recommend> data, View view) {
            if (data.get(1).getRoute() != null) {
                Intent intent = new Intent(AppInfo.ACTION_VIEW, data.get(1).getRoute());
                itemView.getContext().startActivity(intent);
            }
        }

        private void openThirdRoute(List<Recommend> data, View view) {
            if (data.get(2).getRoute() != null) {
                Intent intent = new Intent(AppInfo.ACTION_VIEW, data.get(2).getRoute());
                itemView.getContext().startActivity(intent);
            }
        }
    }


    /**
     * A section in which the first book gets a full detail row and the other books go into the
     * flow layout as small cover-and-name cells.
     */
    public class FiveViewHolder extends BookcityItemViewHolder {

        @BindView(R.id.tv_type_name)
        TextView tv_type_name;

        @BindView(R.id.tv_more)
        TextView tv_more;

        @BindView(R.id.line_item)
        LinearLayout line_item;

        //first
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_book_type)
        TextView tv_book_type;
        @BindView(R.id.tv_size)
        TextView tv_size;
        @BindView(R.id.tv_intro)
        TextView tv_intro;

        @BindView(R.id.flow)
        FlowLayout flow;

        public FiveViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(BookcityItem item) {
            if (!TextUtils.isEmpty(item.getTitle()))
                tv_type_name.setText(item.getTitle());
            // A negative recid hides "more". A recid of zero or above shows it and opens the book
            // list for this title, tab type and recid.
            if (item.getRecid() >= 0) {
                tv_more.setVisibility(View.VISIBLE);
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is captured from the enclosing bind, so the click uses the item of
                        // the bind that set this listener.
                        BookListActivity.startByTitle(activity, item.getTitle(), itemType, item.getRecid());
                    }
                });
            } else {
                tv_more.setVisibility(View.GONE);
            }
            // data must be a non-null list. When it is empty, the header is updated but the lead
            // row and the flow keep the previous bind's books.
            final List<BaseBook> data = (List<BaseBook>) item.getData();
            if (data.isEmpty()) return;
            ImageLoader2.loadCover(itemView.getContext(), iv_cover, data.get(0).getCover());
            tv_name.setText(data.get(0).getName());
            tv_author.setText(data.get(0).getAuthor());
            tv_intro.setText(data.get(0).getIntro());
            // getStatus() must be non-null. Any status other than BaseBook.SERIAL shows its status
            // text, and SERIAL hides the label.
            if(!data.get(0).getStatus().equals(BaseBook.SERIAL)){
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setText(data.get(0).getStatusText());
            }else{
                tv_state.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(data.get(0).getBookType())){
                tv_book_type.setVisibility(View.VISIBLE);
                tv_book_type.setText(data.get(0).getBookType());
            }else{
                tv_book_type.setVisibility(View.GONE);
            }
            // The size label is formatWan's text followed by the literal 字.
            tv_size.setText(StringUtils.formatWan(data.get(0).getSizeLong())+"字");

            line_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookDetailActivity.start(activity, data.get(0).getStringId());
                }
            });
            // The flow holds every book but the first, so children are reused when it has exactly
            // data.size() - 1 of them. For example, 5 books and 4 children are reused, while 6
            // books and 4 children are rebuilt with 5.
            if (data.size() == flow.getChildCount() + 1) {
                //相同
                for (int i = 1; i < data.size(); i++) {
                    // Child i - 1 shows book i. The local iv_cover and tv_name shadow the holder's
                    // fields and refer to the child's own views.
                    View child = flow.getChildAt(i - 1);
                    ImageView iv_cover = (ImageView) child.findViewById(R.id.iv_cover);
                    ImageLoader2.loadCover(itemView.getContext(), iv_cover, data.get(i).getCover());
                    TextView tv_name = (TextView) child.findViewById(R.id.tv_name);
                    tv_name.setText(data.get(i).getName());
                    final int index = i;
                    // Listeners are replaced on reuse too, because the old ones would open books
                    // from the previous list.
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BookDetailActivity.start(activity, data.get(index).getStringId());
                        }
                    });
                }

            } else {
                if (flow.getChildCount() != 0)
                    flow.removeAllViews();
                for (int i = 1; i < data.size(); i++) {
                    int index = i;
                    View child = LayoutInflater.from(itemView.getContext()).inflate(R.layout.viewholder_book_item_v, flow, false);
                    ImageView iv_cover = (ImageView) child.findViewById(R.id.iv_cover);
                    ImageLoader2.loadCover(itemView.getContext(), iv_cover, data.get(i).getCover());
                    // Only freshly inflated children get setGridItemSize with 4; reused children
                    // keep the size they were given when made.
                    DisplayUtils.setGridItemSize(iv_cover,4);
                    TextView tv_name = (TextView) child.findViewById(R.id.tv_name);
                    tv_name.setText(data.get(i).getName());
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BookDetailActivity.start(activity, data.get(index).getStringId());
                        }
                    });
                    flow.addView(child);
                }
            }


        }
    }


    /**
     * A section of free books, all shown as cells in the flow, under a CountLayout set from the
     * first book's over time.
     */
    public class FreeViewHolder extends BookcityItemViewHolder {


        @BindView(R.id.tv_type_name)
        TextView tv_type_name;

        @BindView(R.id.tv_more)
        TextView tv_more;

        @BindView(R.id.count_free)
        CountLayout count_free;

        @BindView(R.id.flow)
        FlowLayout flow;

        public FreeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(BookcityItem item) {
            if (!TextUtils.isEmpty(item.getTitle()))
                tv_type_name.setText(item.getTitle());
            // Same rule as the five-book section: a recid of 0 or above shows "more" and opens the
            // book list.
            if (item.getRecid()>=0) {
                tv_more.setVisibility(View.VISIBLE);
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookListActivity.startByTitle(activity, item.getTitle(), itemType, item.getRecid());
                    }
                });
            } else {
                tv_more.setVisibility(View.GONE);
            }

            final List<FreeBookItem> data = (List<FreeBookItem>) item.getData();
            // Empty data keeps the previous cells and count, and data itself must be non-null.
            if (data.isEmpty()) return;
            count_free.setOverTime(data.get(0).getOverTime());
            // Unlike the five-book section, every book is a cell here, so reuse needs the counts
            // to match exactly. For example, 3 books and 3 children are reused, while 3 books and
            // 4 children are rebuilt.
            if (data.size() == flow.getChildCount()) {
                //相同
                for (int i = 0; i < data.size(); i++) {
                    View child = flow.getChildAt(i);
                    ImageView iv_cover = (ImageView) child.findViewById(R.id.iv_cover);
                    ImageLoader2.loadCover(itemView.getContext(), iv_cover, data.get(i).getCover());
                    TextView tv_name = (TextView) child.findViewById(R.id.tv_name);
                    tv_name.setText(data.get(i).getName());
                    final int index = i;
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A free book opens the detail screen with its source and two type
                            // values as well as its id.
                            BookDetailActivity.start(activity, data.get(index).getBookFrom(), data.get(index).getStringId(),
                                    data.get(index).getItype(), data.get(index).getItypenew());
                        }
                    });
                }

            } else {
                if (flow.getChildCount() != 0)
                    flow.removeAllViews();
                for (int i = 0; i < data.size(); i++) {
                    int index = i;
                    View child = LayoutInflater.from(itemView.getContext()).inflate(R.layout.viewholder_book_item_v, flow, false);
                    ImageView iv_cover = (ImageView) child.findViewById(R.id.iv_cover);
                    ImageLoader2.loadCover(itemView.getContext(), iv_cover, data.get(i).getCover());
                    // Cells here are sized with 3 rather than the 4 used by the five-book section,
                    // again only when they are inflated.
                    DisplayUtils.setGridItemSize(iv_cover,3);
                    TextView tv_name = (TextView) child.findViewById(R.id.tv_name);
                    tv_name.setText(data.get(i).getName());
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BookDetailActivity.start(activity, data.get(index).getBookFrom(), data.get(index).getStringId(),
                                    data.get(index).getItype(), data.get(index).getItypenew());
                        }
                    });
                    flow.addView(child);
                }
            }


        }
    }


    /**
     * A single-book row whose item data is one BaseBook rather than a list.
     */
    public class BookItemViewHolder extends BookcityItemViewHolder {

        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_book_type)
        TextView tv_book_type;

        @BindView(R.id.tv_size)
        TextView tv_size;

        @BindView(R.id.tv_intro)
        TextView tv_intro;

        public BookItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(BookcityItem item) {
            final BaseBook book = (BaseBook) item.getData();
            // A null book leaves every view and the click listener from the previous bind
            // unchanged.
            if (book != null) {
                ImageLoader2.loadCover(itemView.getContext(), iv_cover, book.getCover());
                tv_name.setText(book.getName());
                tv_author.setText(book.getAuthor());
                tv_intro.setText(book.getIntro());
                // getStatus() must be non-null; only non-SERIAL books show the state label.
                if(!book.getStatus().equals(BaseBook.SERIAL)){
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText(book.getStatusText());
                }else{
                    tv_state.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(book.getBookType())){
                    tv_book_type.setVisibility(View.VISIBLE);
                    tv_book_type.setText(book.getBookType());
                }else{
                    tv_book_type.setVisibility(View.GONE);
                }
                tv_size.setText(StringUtils.formatWan( book.getSizeLong())+"字");
                // The whole row is the click target, opening the book's detail by its string id.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookDetailActivity.start(activity, book.getStringId());
                    }
                });
            }
        }
    }


    /**
     * Base for every holder in this adapter, and the only kind bindItem binds. It is inner rather
     * than static so bind can reach the adapter's activity and item type.
     */
    abstract class BookcityItemViewHolder extends BaseViewHolder {
        public BookcityItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called by bindData with the item at the holder's position. Because recycled holders
         * reach here, any view an implementation skips for the new item still shows the previous
         * item.
         */
        public abstract void bind(BookcityItem item);
    }

}
