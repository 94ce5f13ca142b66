/*
 * Retrofit declaration for the share lookup: the path segment picks the PHP endpoint, and ibKid is
 * sent as a query parameter.
 */
package com.solbeno.reader.data.api;

import io.reactivex.Observable;

import com.solbeno.reader.data.bean.remote.ShareBook;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShareApi {
    //获取分享信息
    @GET("{typePath}.php")
    Observable<ShareBook> fetchShareBook(@Path("typePath") String typePath, @Query("ibKid") Long ibk);
}
