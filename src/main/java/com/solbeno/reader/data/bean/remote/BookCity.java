/*
 * Gson data holder for one remote response made of seven lists, each filled from the JSON key
 * named in its SerializedName annotation. Any list whose key is absent stays null, so callers must
 * null-check every getter.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookCity extends BaseBean {

    /**
     * Gson matches by the annotation string, not the field name, so fields can be renamed freely
     * but changing a key string stops that list from parsing.
     */
    @SerializedName("scgg")
    private List<Banner> banners;

    @SerializedName("rmgg")
    private List<HotBanner> hotBanners;

    /**
     * The recommend, hot, recent and click lists all share the BaseBook element type.
     */
    @SerializedName("zblj")
    private List<BaseBook> recommend;

    @SerializedName("rmjx")
    private List<BaseBook> hot;

    /**
     * This section alone deserializes as FreeBookItem, not BaseBook.
     */
    @SerializedName("mfsj")
    private List<FreeBookItem> free;

    @SerializedName("zxsj")
    private List<BaseBook> recent;

    @SerializedName("rqdj")
    private List<BaseBook> click;

    public List<HotBanner> getHotBanners() {
        // Returns the stored list itself rather than a copy, so caller edits change this bean.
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

    public List<BaseBook> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<BaseBook> recommend) {
        this.recommend = recommend;
    }

    public List<BaseBook> getHot() {
        return hot;
    }

    public void setHot(List<BaseBook> hot) {
        this.hot = hot;
    }

    public List<FreeBookItem> getFree() {
        return free;
    }

    public void setFree(List<FreeBookItem> free) {
        this.free = free;
    }

    public List<BaseBook> getRecent() {
        return recent;
    }

    public void setRecent(List<BaseBook> recent) {
        this.recent = recent;
    }

    public List<BaseBook> getClick() {
        return click;
    }

    public void setClick(List<BaseBook> click) {
        this.click = click;
    }
}
