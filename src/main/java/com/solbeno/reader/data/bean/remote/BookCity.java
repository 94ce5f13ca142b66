package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills these fields from the response by the SerializedName keys, so Java fields can be
 * renamed but keys must match the server exactly. A list missing from the JSON stays null, so
 * every getter may return null.
 */
public class BookCity extends BaseBean {

    @SerializedName("scgg")
    private List<Banner> banners;

    @SerializedName("rmgg")
    private List<HotBanner> hotBanners;

    @SerializedName("zblj")
    private List<BookItem> recommend;

    @SerializedName("rmjx")
    private List<BookItem> hot;

    /**
     * This section alone deserializes as FreeBookItem, not BookItem.
     */
    @SerializedName("mfsj")
    private List<FreeBookItem> free;

    @SerializedName("zxsj")
    private List<BookItem> recent;

    @SerializedName("rqdj")
    private List<BookItem> click;

    public List<HotBanner> getHotBanners() {
        return hotBanners;
    }

    public void setHotBanners(List<HotBanner> hotBanners) {
        this.hotBanners = hotBanners;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<BookItem> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<BookItem> recommend) {
        this.recommend = recommend;
    }

    public List<BookItem> getHot() {
        return hot;
    }

    public void setHot(List<BookItem> hot) {
        this.hot = hot;
    }

    public List<FreeBookItem> getFree() {
        return free;
    }

    public void setFree(List<FreeBookItem> free) {
        this.free = free;
    }

    public List<BookItem> getRecent() {
        return recent;
    }

    public void setRecent(List<BookItem> recent) {
        this.recent = recent;
    }

    public List<BookItem> getClick() {
        return click;
    }

    public void setClick(List<BookItem> click) {
        this.click = click;
    }
}
