package com.solbeno.reader.data.api;

import a.a.ab;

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
import com.solbeno.reader.data.bean.remote.HotWord;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookApi {
    String BOOK_END = "bookEnd";
    String BOOK_FREE = "bookFree";
    String BOOK_NEW = "bookNew";
    String BOOK_RANK = "bookRank";
    String BOOK_COLLECT = "bookCollect";
    int ITYPE_2 = 2;
    int ITYPE_3 = 3;
    int ITYPE_4 = 4;
    int ITYPE_5 = 5;
    int ITYPE_6 = 6;

    @GET("citybookmoder.php")
    ab<Bookbc<List<BookcityItemTitle>>> getCityTitles();

    @GET("bookCityNew.php")
    ab<Bookbc<List<BookcityItem>>> getCityBooks(@Query("itype") int itype);

    @GET("bookCitylat.php")
    ab<Bookbc<List<BaseBook>>> getLatestBooks(@Query("itype") int itype, @Query("page") int page);

    @GET("cityBookMore.php")
    ab<Bookbc<List<BaseBook>>> getMoreCityBooks(@Query("itype") int itype, @Query("type") int type, @Query("page") int page);

    @GET("hotWord.php")
    ab<Bookbc<List<HotWord>>> getHotWords(@Query("igenDer") Integer igenDer);

    @GET("bookCityMore.php")
    ab<Bookbc<List<BaseBook>>> getCityBookPage(@Query("igenDer") Integer igenDer, @Query("typeBookCity") Integer typeBookCity, @Query("page") int page);

    @GET("{type}.php")
    ab<Bookbc<List<BaseBook>>> getBooksByType(@Path("type") String type, @Query("page") int page);

    @GET("bookSearch.php")
    ab<BookSearch> searchBooks(@Query("cbkName") String name, @Query("igenDer") Integer igenDer);

    @GET("remainChapterAndMoney.php")
    ab<Bookbc<List<BuyInfo>>> getBuyInfo(@Query("ibKid") String ibKid, @Query("chid") String chid);

    @GET("{typePath}.php")
    ab<BookChapter> getChapter(@Path("typePath") String typePath, @Query("ibKid") String bkId, @Query("nickid") String nickid);

    @GET("buyNovel.php")
    ab<BuyBalance> buyChapter(@Query("nickid") String nickid, @Query("password") String password, @Query("ibKid") String bkId, @Query("chid") String chid, @Query("sum") int type, @Query("payMoney") Integer auto, @Query("auto") int type2);

    @GET("{typePath}.php")
    ab<BookLeisure> getLeisure(@Path("typePath") String typePath, @Query("ibKid") String ibKid, @Query("itype") String itype, @Query("itypenew") String itypenew, @Query("nickid") String nickid, @Query("password") String password);

    @GET("appstartimg.php")
    ab<AdverAll> getAdverts();

    @GET("bookCation.php")
    ab<BookCation> getBookCation(@Query("igenDer") Integer igenDer);

    @GET("bookClassification.php")
    ab<Bookbc<List<BaseBook>>> getClassBooks(@Query("cbkClassId") String cbkClassId, @Query("page") int page);

    @GET("bookShelfNew.php")
    ab<BookShelf> getBookShelf(@Query("cUsid") String userId, @Query("igenDer") Integer igenDer);

    @GET("{typePath}.php")
    Call<BookChapter> getChapterCall(@Path("typePath") String type, @Query("ibKid") String bkId, @Query("nickid") String nickid);

    @GET("{type}.php")
    ab<BookRank> getRank(@Path("type") String type, @Query("page") int page);

    @GET("{typePath}.php")
    ab<Bookbc<List<BookTxt>>> getBookTxt(@Path("typePath") String typePath, @Query("ibKid") String ibKid, @Query("chid") String chid);

    @GET("bookIction.php")
    ab<BaseBean> queryBookIction(@Query("nickid") String nickid, @Query("password") String password, @Query(value = "ids", encoded = true)String bookId);

    @GET("deleteBookShelf.php")
    ab<BaseBean> deleteBookShelf(@Query("nickid") String nickid, @Query("password") String password, @Query(value = "ids",encoded = true) String bookIds);
}
