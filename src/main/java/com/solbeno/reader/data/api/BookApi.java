/*
 * Retrofit endpoints for book city listings, rankings, search, chapter lists and text, chapter
 * purchase, bookshelf and start-up adverts. Most return an RxJava Observable; getChapterCall
 * returns a Retrofit Call for the same request as getChapter, which the caller can execute or
 * enqueue. Many list results arrive wrapped in Bookbc. Methods with a {type} or {typePath} path
 * take the PHP script name without its extension, such as the BOOK_ constants below.
 */
package com.solbeno.reader.data.api;

import io.reactivex.Observable;

import com.solbeno.reader.data.bean.remote.AdverAll;
import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BookCation;
import com.solbeno.reader.data.bean.remote.BookChapter;
import com.solbeno.reader.data.bean.remote.BookLeisure;
import com.solbeno.reader.data.bean.remote.BookRank;
import com.solbeno.reader.data.bean.remote.BookSearch;
import com.solbeno.reader.data.bean.remote.BookShelf;
import com.solbeno.reader.data.bean.remote.BookTxt;
import com.solbeno.reader.data.bean.remote.Bookbc;
import com.solbeno.reader.data.bean.remote.BookcityItem;
import com.solbeno.reader.data.bean.remote.BookcityItemTitle;
import com.solbeno.reader.data.bean.remote.BuyBalance;
import com.solbeno.reader.data.bean.remote.BuyInfo;
import com.solbeno.reader.data.bean.remote.HotBookNameItem;
import com.solbeno.reader.data.bean.remote.HotWord;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookApi {
    /**
     * Script names for the path-templated methods; e.g. getBooksByType(BOOK_RANK, 2) requests
     * bookRank.php?page=2.
     */
    String BOOK_END = "bookEnd";
    String BOOK_FREE = "bookFree";
    String BOOK_NEW = "bookNew";
    String BOOK_RANK = "bookRank";
    String BOOK_COLLECT = "bookCollect";
    /**
     * Values passed as the itype query parameter.
     */
    int ITYPE_2 = 2;
    int ITYPE_3 = 3;
    int ITYPE_4 = 4;
    int ITYPE_5 = 5;
    int ITYPE_6 = 6;

    @GET("citybookmoder.php")
    Observable<Bookbc<List<BookcityItemTitle>>> getCityTitles();

    @GET("bookCityNew.php")
    Observable<Bookbc<List<BookcityItem>>> getCityBooks(@Query("itype") int itype);

    @GET("bookCitylat.php")
    Observable<Bookbc<List<BaseBook>>> getLatestBooks(@Query("itype") int itype, @Query("page") int page);

    @GET("cityBookMore.php")
    Observable<Bookbc<List<BaseBook>>> getMoreCityBooks(@Query("itype") int itype, @Query("type") int type, @Query("page") int page);

    /**
     * Retrofit leaves out a query parameter whose value is null, so the Integer parameters here
     * and below can be omitted by passing null.
     */
    @GET("hotWord.php")
    Observable<Bookbc<List<HotWord>>> getHotWords(@Query("igenDer") Integer igenDer);

    @GET("bookCityMore.php")
    Observable<Bookbc<List<BaseBook>>> getCityBookPage(@Query("igenDer") Integer igenDer, @Query("typeBookCity") Integer typeBookCity, @Query("page") int page);

    @GET("{type}.php")
    Observable<Bookbc<List<BaseBook>>> getBooksByType(@Path("type") String type, @Query("page") int page);

    @GET("bookSearch.php")
    Observable<BookSearch> searchBooks(@Query("cbkName") String name, @Query("igenDer") Integer igenDer);

    @GET("remainChapterAndMoney.php")
    Observable<Bookbc<List<BuyInfo>>> getBuyInfo(@Query("ibKid") String ibKid, @Query("chid") String chid);

    /**
     * Same request as getChapterCall, delivered as an Observable.
     */
    @GET("{typePath}.php")
    Observable<BookChapter> getChapter(@Path("typePath") String typePath, @Query("ibKid") String bkId, @Query("nickid") String nickid);

    /**
     * payMoney is optional (omitted when null), while sum and auto are always sent.
     */
    @GET("buyNovel.php")
    Observable<BuyBalance> buyChapter(@Query("nickid") String nickid, @Query("password") String password, @Query("ibKid") String bkId, @Query("chid") String chid, @Query("sum") int chapterCount, @Query("payMoney") Integer payMoney, @Query("auto") int auto);

    /**
     * All string parameters are optional in the same way: each null value drops its query key.
     */
    @GET("{typePath}.php")
    Observable<BookLeisure> getLeisure(@Path("typePath") String typePath, @Query("ibKid") String ibKid, @Query("itype") String itype, @Query("itypenew") String itypenew, @Query("nickid") String nickid, @Query("password") String password);

    @GET("appstartimg.php")
    Observable<AdverAll> getAdverts();

    @GET("bookCation.php")
    Observable<BookCation> getBookCation(@Query("igenDer") Integer igenDer);

    @GET("bookClassification.php")
    Observable<Bookbc<List<BaseBook>>> getClassBooks(@Query("cbkClassId") String cbkClassId, @Query("page") int page);

    @GET("bookShelfNew.php")
    Observable<BookShelf> getBookShelf(@Query("cUsid") String userId, @Query("igenDer") Integer igenDer);

    /**
     * A Call rather than an Observable, so it can run synchronously with execute().
     */
    @GET("{typePath}.php")
    Call<BookChapter> getChapterCall(@Path("typePath") String type, @Query("ibKid") String bkId, @Query("nickid") String nickid);

    @GET("{type}.php")
    Observable<BookRank> getRank(@Path("type") String type, @Query("page") int page);

    @GET("{typePath}.php")
    Observable<Bookbc<List<BookTxt>>> getBookTxt(@Path("typePath") String typePath, @Query("ibKid") String ibKid, @Query("chid") String chid);

    /**
     * encoded = true inserts ids exactly as given, so the caller must already have URL-encoded the
     * value.
     */
    @GET("bookIction.php")
    Observable<BaseBean> queryBookIction(@Query("nickid") String nickid, @Query("password") String password, @Query(value = "ids", encoded = true)String bookId);

    /**
     * The ids value is inserted unchanged, as in queryBookIction.
     */
    @GET("deleteBookShelf.php")
    Observable<BaseBean> deleteBookShelf(@Query("nickid") String nickid, @Query("password") String password, @Query(value = "ids",encoded = true) String bookIds);

    @GET("hotBookName.php")
    Observable<Bookbc<List<HotBookNameItem>>> getHotBookNames();
}
