/*
 * Response bean whose only content is a list of ranked books read from one JSON key.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookRank extends BaseBean{

    @SerializedName("bookac")
    private List<BaseBook> ranks;


    public List<BaseBook> getRanks() {
        return ranks;
    }

    public void setRanks(List<BaseBook> ranks) {
        this.ranks = ranks;
    }




}
