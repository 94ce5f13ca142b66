/*
 * Wraps the Retrofit service interfaces in one eagerly created singleton that the app calls for
 * books, accounts, purchases, membership, uploads and sharing. Each public method reads
 * credentials, gender or phone from the LocalUserInfo held in a field and returns an Observable
 * built from a service call. It then applies RxUtils.checkStatus and, for Bookbc envelopes,
 * unwraps the data. Input checks fail fast with Observable.error of KnownException, and methods
 * that need a session fail with BusinessException before any request is made. Several pipelines
 * write results back to local state in doOnNext, so this caching happens only for items emitted
 * after the status check.
 */
package com.solbeno.reader.data.api;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solbeno.reader.data.bean.AutoBuy;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.AdverAll;
import com.solbeno.reader.data.bean.remote.AppMember;
import com.solbeno.reader.data.bean.remote.AppVersion;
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
import com.solbeno.reader.data.bean.remote.ImgUpload;
import com.solbeno.reader.data.bean.remote.MemberPrice;
import com.solbeno.reader.data.bean.remote.Order;
import com.solbeno.reader.data.bean.remote.RechargeInfo;
import com.solbeno.reader.data.bean.remote.ShareBook;
import com.solbeno.reader.data.bean.remote.Version;
import com.solbeno.reader.data.bean.remote.login.Login;
import com.solbeno.reader.data.bean.remote.login.Register;
import com.solbeno.reader.data.bean.remote.login.ThirdLogin;
import com.solbeno.reader.data.bean.remote.login.UserInfo;
import com.solbeno.reader.data.bean.remote.login.Visitor;
import com.solbeno.reader.data.bean.remote.user.BuyBookRecord;
import com.solbeno.reader.data.bean.remote.user.ConsumeRecord;
import com.solbeno.reader.data.bean.remote.user.RechargeRecord;
import com.solbeno.reader.data.api.net.RetrofitClient;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.error.BusinessException;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.LogUtils;
import com.solbeno.reader.utils.Md5Utils;
import com.solbeno.reader.utils.Preconditions;
import com.solbeno.reader.utils.StringUtils;
import com.solbeno.reader.utils.rx.RxUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DataRepository {
    /**
     * Created when the class loads, so every caller shares one set of service proxies and one
     * userInfo reference.
     */
    private static final DataRepository instance = new DataRepository();

    public static DataRepository getInstance() {
        return instance;
    }

    /**
     * Captured once when the singleton is built; each method reads nickId, password, gender and
     * phone from it at the moment the method is called, and the doOnNext steps write back into it
     * when an item is emitted.
     */
    private LocalUserInfo userInfo = LocalUserInfo.userInfo();
    private BookApi bookService;
    private LoginApi accountService;
    private UserApi userService;
    private AppApi uploadService;
    private PayApi paymentService;
    private ShareApi shareService;

    /**
     * Builds one Retrofit proxy per API interface; every network method below goes through one of
     * these six fields.
     */
    private DataRepository() {
        bookService = RetrofitClient.create(BookApi.class);
        accountService = RetrofitClient.create(LoginApi.class);
        userService = RetrofitClient.create(UserApi.class);
        uploadService = RetrofitClient.create(AppApi.class);
        paymentService = RetrofitClient.create(PayApi.class);
        shareService = RetrofitClient.create(ShareApi.class);
    }

    //获取热门搜索词
    public Observable<List<HotWord>> getHotWords() {
        // Hot words depend on the gender stored locally; the list is unwrapped from the Bookbc
        // envelope after the status check.
        return bookService.getHotWords(userInfo.getGender())
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData);
    }

    /**
     * Same envelope handling as getHotWords, but no gender is sent.
     */
    public Observable<List<HotBookNameItem>> getHotBookNames() {
        return bookService.getHotBookNames()
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData);
    }

    //根据关键字查询书籍
    public Observable<BookSearch> searchBooks(String bookName) {
        return bookService.searchBooks(bookName, userInfo.getGender())
                .compose(RxUtils.checkStatus());
    }

    //查询我的收藏
    public Observable<BookShelf> getBookShelf() {
        // The shelf request uses the stored nickId and gender; the doOnNext step below may replace
        // the server's user list before subscribers see the BookShelf.
        return bookService.getBookShelf(userInfo.getNickId(), userInfo.getGender())
                .compose(RxUtils.checkStatus())
                .doOnNext(new Consumer<BookShelf>() {
                    @Override
                    public void accept(BookShelf bookShelf) throws Exception {
                        fillShelfUsers(bookShelf);
                    }

                    // A logged-in user keeps the server's list; otherwise setUsers receives the
                    // books collected in the local database.
                    private void fillShelfUsers(BookShelf bookShelf) throws Exception {
                        // Login is checked through LocalUserInfo.userInfo() at emission time, not
                        // through the userInfo field.
                        if (LocalUserInfo.userInfo().isLogin())
                            return;
                        bookShelf.setUsers(LocalDataManager.getInstance().loadCollectedBooks());
                    }
                });
    }

    //根据类型获取书城条目
    public Observable<List<BookcityItem>> getBookcityItems(int type) {
        return bookService.getCityBooks(type)
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData);
    }

    //根据类型获取书城图书条目
    public Observable<List<BookcityItem>> getBookcityBookItems(int type, int page) {
        // Here the server returns plain books, which are wrapped into BookcityItem entries typed
        // "book_item" to match the list type of getBookcityItems.
        return bookService.getLatestBooks(type, page)
                .compose(RxUtils.checkStatus())
                .map(new Function<Bookbc<List<BaseBook>>, List<BookcityItem>>() {
                    @Override
                    public List<BookcityItem> apply(Bookbc<List<BaseBook>> wrappedData) throws Exception {
                        return buildBookcityItems(wrappedData);
                    }

                    // Never returns null: a null or empty data list gives an empty list. For three
                    // books the result is three items, each typed "book_item" with its book as
                    // data, in server order.
                    private List<BookcityItem> buildBookcityItems(Bookbc<List<BaseBook>> wrappedData) throws Exception {
                        List<BookcityItem> list;
                        List<BaseBook> books = wrappedData.getData();
                        if (!Preconditions.isNullOrEmpty(books)) {
                            list = new ArrayList<>(books.size());
                            for (BaseBook book : books) {
                                BookcityItem item = new BookcityItem();
                                item.setType("book_item");
                                item.setData(book);
                                list.add(item);
                            }
                        } else {
                            list = new ArrayList<>(0);
                        }
                        return list;
                    }
                });
    }

    //根据code加载对应的图书网络数据
    public Observable<List<BaseBook>> getBookList(Integer gender, Integer type, int page) {
        return bookService.getCityBookPage(gender, type, page)
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData);
    }

    //根据过滤条件获取对应网络书籍数据

    public Observable<List<BaseBook>> getBookListByType(int itype, int type, int page) {
        return bookService.getMoreCityBooks(itype, type, page)
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData);
    }

    //根据对应网络书籍id获取Book的章节列表数据
    public Observable<BookChapter> getBookChapter(int type, String bookId) {
        // Type 0 maps to the bookChapter path and 1 to bookChapterTwo; any other value leaves
        // typePath null and the request is still issued.
        String typePath = null;
        if (type == 0) {
            typePath = "bookChapter";
        } else if (type == 1) {
            typePath = "bookChapterTwo";
        }
        return bookService.getChapter(typePath, bookId, userInfo.getNickId())
                .compose(RxUtils.checkStatus());
    }

    //同步获取章节列表数据
    public BookChapter fetchBookChapter(int type, String bookId) throws IOException {
        // Blocking counterpart of getBookChapter: execute() runs the call on the current thread,
        // so it must not run on the Android main thread, and transport IOExceptions propagate. No
        // status check is applied, and body() is null when the HTTP response is unsuccessful.
        String typePath = null;
        if (type == 0) {
            typePath = "bookChapter";
        } else if (type == 1) {
            typePath = "bookChapterTwo";
        }
        return bookService.getChapterCall(typePath, bookId, userInfo.getNickId()).execute().body();
    }

    //根据书籍id获取章节内容数据
    public Observable<List<BookTxt>> getBookDetails(int type, String bookId, String chapterId) {
        // Chapter text uses the same 0/1 switch with the bookDetails paths; the chapter is
        // addressed by bookId plus chapterId and returned as the Bookbc data list.
        String typePath = null;
        if (type == 0) {
            typePath = "bookDetails";
        } else if (type == 1) {
            typePath = "bookDetailsTwo";
        }
        return bookService.getBookTxt(typePath, bookId, chapterId)
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData);
    }

    //获取书城分区标题
    public Observable<List<BookcityItemTitle>> getBookcityTitles() {
        return bookService.getCityTitles()
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData);
    }

    //根据分类id获取分类信息
    public Observable<BookCation> getBookCation(Integer gender) {
        return bookService.getBookCation(gender)
                .compose(RxUtils.checkStatus());
    }

    //根据ncid获取书籍列表
    public Observable<List<BaseBook>> getBookListByTag(String ncid, int page) {
        return bookService.getClassBooks(ncid, page)
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData);
    }

    //根据ncid和类型获取书籍列表
    public Observable<List<BaseBook>> getBookListByKey(String typePath, int page) {
        // typePath goes to the service unchanged; nothing here checks its value.
        return bookService.getBooksByType(typePath, page)
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData);
    }

    /**
     * Rejects a null, empty or non-11-character phone before any network call; the error reaches
     * the subscriber's onError rather than being thrown.
     */
    public Observable<BaseBean> sendSmsCode(String phone, String captcha) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return Observable.error(new KnownException("请输入手机号"));
        }
        return accountService.verifyPhoneCode(phone, captcha)
                .compose(RxUtils.checkStatus());
    }

    /**
     * Same phone check as sendSmsCode; type is forwarded unchanged.
     */
    public Observable<BaseBean> sendSmsCodeByType(String phone, int type) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return Observable.error(new KnownException("请输入手机号"));
        }
        return accountService.getPhoneVerifyCode(phone, type)
                .compose(RxUtils.checkStatus());
    }

    /**
     * Checks run in order: phone, then password format, then hashing. A password shorter than 32
     * characters is hashed with Md5Utils.md5WithSite; one of 32 or more characters is sent as is,
     * so a value already of MD5 hex length is not hashed again.
     */
    public Observable<Login> login(String phone, String password) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return Observable.error(new KnownException("请正确输入手机号"));
        }
        if (!StringUtils.isValidPassword(password)) {
            return Observable.error(new KnownException("请正确输入密码(8-16位数字和字母组合)"));
        }
        if (password.length() < 32) {
            password = Md5Utils.md5WithSite(password);
        }
        LogUtils.logDebug("login 请求网络: ");
        // The anonymous Consumer may only capture effectively final locals, and password was
        // reassigned above, so its final value is copied here.
        String encryptedPassword = password;
        return accountService.login(phone, password)
                .compose(RxUtils.checkStatus())
                .doOnNext(new Consumer<Login>() {
                    @Override
                    public void accept(Login login) throws Exception {
                        cacheLogin(login);
                    }

                    // Runs for each Login emitted after the status check; stores the phone, the
                    // hashed password and the server nickid with the phone login way.
                    private void cacheLogin(Login login) throws Exception {
                        LogUtils.logDebug("login: 缓存账号信息");
                        LocalUserInfo.login(phone, encryptedPassword, login.getNickid(), UserInfo.WAY_PHONE);
                    }
                });
    }

    /**
     * No local validation: every argument goes to the server, and on success the password returned
     * by the server, not one entered by the user, is cached with type as the login way.
     */
    public Observable<ThirdLogin> thirdPartyLogin(String phone, String iconUrl,int gender,String nickName,int type) {
        LogUtils.logDebug("login 请求网络: ");
        return accountService.thirdPartyLogin(phone, iconUrl,gender,nickName, type)
                .compose(RxUtils.checkStatus())
                .doOnNext(new Consumer<ThirdLogin>() {
                    @Override
                    public void accept(ThirdLogin login) throws Exception {
                        cacheThirdLogin(login);
                    }

                    private void cacheThirdLogin(ThirdLogin login) throws Exception {
                        LogUtils.logDebug("login: 缓存账号信息");
                        LocalUserInfo.login(phone, login.getPassword(), login.getNickid(),type);
                    }
                });
    }
    /**
     * Checks run in the order code, phone, password format. Unlike login and resetPassword, the
     * password is sent without hashing, and a 32-character value is rejected with an error.
     */
    public Observable<Register> register(String phone, String code, String password) {
        if (TextUtils.isEmpty(code)) {
            return Observable.error(new KnownException("请输入验证码"));
        }
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return Observable.error(new KnownException("请正确输入手机号"));
        }
        if (!StringUtils.isValidPassword(password)) {
            return Observable.error(new KnownException("请正确输入密码(8-16位数字和字母组合)"));
        }
        if (password.length() == 32) {
            return Observable.error(new KnownException("出错了,请联系开发"));
        }
        return accountService.registerByPhone(phone, code, password)
                .compose(RxUtils.checkStatus());
    }

    /**
     * Requests a visitor account with the visitor login way, then stores the Visitor object and
     * logs in locally with no phone and the visitor cid in the nickId slot.
     */
    public Observable<Visitor> visitorLogin() {
        return accountService.getVisitor(UserInfo.WAY_VISITOR)
                .compose(RxUtils.checkStatus())
                .doOnNext(new Consumer<Visitor>() {
                    @Override
                    public void accept(Visitor visitor) throws Exception {
                        cacheVisitor(visitor);
                    }

                    private void cacheVisitor(Visitor visitor) throws Exception {
                        LogUtils.logDebug("login: 缓存账号信息");
                        Visitor.putVisitor(visitor);
                        LocalUserInfo.login(null, visitor.getPassword(), visitor.getCid(), UserInfo.WAY_VISITOR);
                    }
                });
    }

    /**
     * Same validation and hashing as login, but nothing is cached locally on success.
     */
    public Observable<BaseBean> resetPassword(String phone, String code, String password) {
        if (TextUtils.isEmpty(code)) {
            return Observable.error(new KnownException("请输入验证码"));
        }
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return Observable.error(new KnownException("请正确输入手机号"));
        }
        if (!StringUtils.isValidPassword(password)) {
            return Observable.error(new KnownException("请正确输入密码(8-16位数字和字母组合)"));
        }
        if (password.length() < 32) {
            password = Md5Utils.md5WithSite(password);
        }
        return accountService.resetPassword(phone, code, password)
                .compose(RxUtils.checkStatus());
    }

    /**
     * Requires a session; the records for the given month are fetched with the stored nickId and
     * password and unwrapped from the envelope.
     */
    public Observable<List<RechargeRecord>> getRechargeRecords(String month) {
        if (!userInfo.isLogin()) {
            return Observable.error(new BusinessException());
        }
        return userService.getRechargeRecords(userInfo.getNickId(), userInfo.getPassword(), month)
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData);
    }

    /**
     * Same session check and envelope handling as getRechargeRecords, for consumption records.
     */
    public Observable<List<ConsumeRecord>> getConsumeRecords(String month) {
        if (!userInfo.isLogin()) {
            return Observable.error(new BusinessException());
        }
        return userService.getConsumeRecords(userInfo.getNickId(), userInfo.getPassword(), month)
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData);
    }

    /**
     * Same pattern again, paged by pageIndex instead of filtered by month.
     */
    public Observable<List<BuyBookRecord>> getBuyBookRecords(int pageIndex) {
        if (!userInfo.isLogin()) {
            return Observable.error(new BusinessException());
        }
        return userService.getBuyBookRecords(userInfo.getNickId(), userInfo.getPassword(), pageIndex)
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData);
    }

    /**
     * Ranked books arrive in a BookRank rather than a Bookbc, so getRanks unwraps them.
     */
    public Observable<List<BaseBook>> getRankBooks(String method, int page) {
        return bookService.getRank(method, page)
                .compose(RxUtils.checkStatus())
                .map(BookRank::getRanks);
    }

    //根据小说id获取图书详情
    public Observable<BookLeisure> getBookLeisure(int type, String bookId) {
        // Delegates with both itype values null.
        return getBookLeisureDetail(type, bookId, null, null);
    }

    //根据小说id获取图书详情
    public Observable<BookLeisure> getBookLeisureDetail(int type, String bookId, String itype, String itypeNew) {
        // Type 0 selects bookLeisure and 1 bookLeisureTwo; nickId and password are sent as
        // userInfo holds them, without a session check.
        String typePath = null;
        if (type == 0) {
            typePath = "bookLeisure";
        } else if (type == 1) {
            typePath = "bookLeisureTwo";
        }
        return bookService.getLeisure(typePath, bookId, itype, itypeNew, userInfo.getNickId(), userInfo.getPassword())
                .compose(RxUtils.checkStatus());
    }

    /**
     * Needs a session and at least one id. The ids are joined with commas: for {"12","34","56"},
     * take(2) appends "12," and "34,", then the last id is added, giving "12,34,56"; a single id
     * yields just that id.
     */
    public Observable<BaseBean> addBooksToShelf(String... bookIds) {
        if (!userInfo.isLogin()) {
            return Observable.error(new BusinessException());
        }
        if (bookIds == null || bookIds.length == 0) {
            return Observable.error(new KnownException("未选择图书"));
        }
        StringBuilder sb = new StringBuilder();
        // With no scheduler involved, forEach runs synchronously on the calling thread, so sb is
        // complete before the last id is appended.
        Observable.fromArray(bookIds)
                .take(bookIds.length - 1)
                .forEach(id -> {
                    sb.append(id);
                    sb.append(",");
                });
        sb.append(bookIds[bookIds.length - 1]);
        return bookService.queryBookIction(userInfo.getNickId(), userInfo.getPassword(), sb.toString())
                .compose(RxUtils.checkStatus());
    }

    /**
     * Same checks and comma joining as addBooksToShelf, sent to the delete endpoint.
     */
    public Observable<BaseBean> removeBooksFromShelf(String... bookIds) {
        if (!userInfo.isLogin()) {
            return Observable.error(new BusinessException());
        }
        if (bookIds == null || bookIds.length == 0) {
            return Observable.error(new KnownException("未选择图书"));
        }
        StringBuilder sb = new StringBuilder();
        Observable.fromArray(bookIds)
                .take(bookIds.length - 1)
                .forEach(id -> {
                    sb.append(id);
                    sb.append(",");
                });
        sb.append(bookIds[bookIds.length - 1]);
        return bookService.deleteBookShelf(userInfo.getNickId(), userInfo.getPassword(), sb.toString())
                .compose(RxUtils.checkStatus());
    }

    //购买章节
    public Observable<BuyBalance> payBook(String bKid, String chapterCode, int chapterCount, Integer payMoney, int auto) {
        // Only the session is checked; book id, chapter code, count, amount and the auto flag are
        // forwarded unchanged.
        if (!userInfo.isLogin()) {
            return Observable.error(new BusinessException());
        }
        return bookService.buyChapter(
                userInfo.getNickId(),
                userInfo.getPassword(),
                bKid,
                chapterCode,
                chapterCount,
                payMoney,
                auto
        ).compose(RxUtils.checkStatus());
    }

    //获取购买信息
    public Observable<List<BuyInfo>> getBuyInfo(String bKid, String chapterCode) {
        // A session is required, yet the request carries only the book and chapter, not the
        // credentials.
        if (!userInfo.isLogin()) {
            return Observable.error(new BusinessException());
        }
        return bookService.getBuyInfo(bKid, chapterCode)
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData);
    }

    public Observable<AdverAll> getAdverts() {
        return bookService.getAdverts()
                .compose(RxUtils.checkStatus());
    }

    /**
     * On success the fetched UserInfo is persisted through LocalUserInfo.saveUserInfo.
     */
    public Observable<UserInfo> getUserInfo() {
        if (!userInfo.isLogin()) {
            return Observable.error(new BusinessException());
        }
        LogUtils.logDebug("userInfo: 请求网络");
        return userService.getUserInfo(userInfo.getNickId(), userInfo.getPassword())
                .compose(RxUtils.checkStatus())
                .doOnNext(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        cacheUserInfo(userInfo);
                    }

                    // Here userInfo is the emitted parameter, which shadows the repository field
                    // of the same name.
                    private void cacheUserInfo(UserInfo userInfo) throws Exception {
                        LogUtils.logDebug("userInfo: 缓存用户信息");
                        LocalUserInfo.saveUserInfo(userInfo);
                    }
                });
    }

    /**
     * Null arguments are passed to the server as null, and after a successful response only the
     * non-null ones are written into the local userInfo, so omitted fields keep their local
     * values.
     */
    public Observable<BaseBean> updateUserProfile(@Nullable String imgurl, @Nullable Integer nsex, @Nullable String nickName) {
        if (!userInfo.isLogin()) {
            return Observable.error(new BusinessException());
        }
        return userService.updateUserInfo(
                userInfo.getNickId(),
                userInfo.getPassword(),
                imgurl,
                nsex,
                nickName
        ).compose(RxUtils.checkStatus())
                .doOnNext(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        updateLocalProfile(baseBean);
                    }

                    private void updateLocalProfile(BaseBean baseBean) throws Exception {
                        if (imgurl != null) {
                            userInfo.setImageUrl(imgurl);
                        }
                        if (nsex != null) {
                            userInfo.setGender(nsex);
                        }
                        if (nickName != null) {
                            userInfo.setNickName(nickName);
                        }
                    }
                });
    }

    /**
     * Uses the phone stored locally, not an argument. The raw passwords are compared before
     * hashing, so equal inputs are rejected; a null oldPwd throws NullPointerException at equals
     * instead of yielding an error Observable.
     */
    public Observable<BaseBean> changePassword(String oldPwd, String newPwd) {
        if (TextUtils.isEmpty(userInfo.getPhone()) || userInfo.getPhone().length() != 11) {
            return Observable.error(new KnownException("请正确输入手机号"));
        }

        if (oldPwd.equals(newPwd)) {
            return Observable.error(new KnownException("新密码与旧密码相同!"));
        }
        if (!StringUtils.isValidPassword(oldPwd)) {
            return Observable.error(new KnownException("请正确输入密码(8-16位数字和字母组合)"));
        }
        // Hashing follows the login rule: under 32 characters is hashed with md5WithSite,
        // otherwise the value is sent as is.
        if (oldPwd.length() < 32) {
            oldPwd = Md5Utils.md5WithSite(oldPwd);
        }
        if (!StringUtils.isValidPassword(newPwd)) {
            return Observable.error(new KnownException("请正确输入密码(8-16位数字和字母组合)"));
        }
        if (newPwd.length() < 32) {
            newPwd = Md5Utils.md5WithSite(newPwd);
        }
        // Copied into an effectively final local so the lambda below can capture the reassigned
        // newPwd.
        String encryptedNewPwd = newPwd;
        return userService.alterPassword(
                userInfo.getPhone(),
                oldPwd,
                newPwd
        ).compose(RxUtils.checkStatus()).doOnNext(bean -> setLocalPassword(encryptedNewPwd, bean));
    }

    /**
     * Stores the already hashed password in userInfo once the server accepts the change; later
     * authenticated calls read it from there.
     */
    private void setLocalPassword(String password, BaseBean bean) throws Exception {
        userInfo.setPassword(password);
    }

    //获取自动购买信息
    public Observable<List<BaseBook>> getAutoBuyBooks() {
        // The fetched books are also mirrored into the local AutoBuy table in doOnNext.
        if (!userInfo.isLogin()) {
            return Observable.error(new BusinessException());
        }
        return userService.autoBuyBook(userInfo.getNickId(), userInfo.getPassword())
                .compose(RxUtils.checkStatus())
                .map(Bookbc::getData)
                .doOnNext(new Consumer<List<BaseBook>>() {
                    @Override
                    public void accept(List<BaseBook> auto) throws Exception {
                        cacheAutoBuy(auto);
                    }

                    // Replaces the whole table: deleteAll, then insertInTx with one AutoBuy per
                    // book id, so an empty server list leaves the table empty.
                    private void cacheAutoBuy(List<BaseBook> books) throws Exception {
                        List<AutoBuy> autoBuys = new ArrayList<>(books.size());
                        for (BaseBook book : books) {
                            autoBuys.add(new AutoBuy(book.getId()));
                        }
                        LocalDataManager.getInstance().daoSession.getAutoBuyDao().deleteAll();
                        LocalDataManager.getInstance().daoSession.getAutoBuyDao().insertInTx(autoBuys);
                    }
                });
    }

    //取消自动购买信息
    public Observable<BaseBean> cancelAutoBuy(List<String> bookIds) {
        // Needs a session and a non-empty id list; the ids are joined with commas as in
        // addBooksToShelf, so ["7","9"] becomes "7,9".
        if (!userInfo.isLogin()) {
            return Observable.error(new BusinessException());
        }
        if (Preconditions.isNullOrEmpty(bookIds)) {
            return Observable.error(new KnownException("请选择图书"));
        }
        StringBuilder sb = new StringBuilder();
        Observable.fromIterable(bookIds)
                .take(bookIds.size() - 1)
                .forEach(id -> {
                    sb.append(id);
                    sb.append(",");
                });
        sb.append(bookIds.get(bookIds.size() - 1));

        return userService.cancelAutoBuyBook(userInfo.getNickId(), userInfo.getPassword(), sb.toString())
                .compose(RxUtils.checkStatus());
    }

    //获取充值信息
    public Observable<RechargeInfo> getRechargeInfo() {
        if (!userInfo.isLogin()) {
            return Observable.error(new BusinessException());
        }
        return paymentService.getRechargeInfo(userInfo.getNickId(), userInfo.getPassword())
                .compose(RxUtils.checkStatus());
    }

    /**
     * Delegates with memberId null.
     */
    public Observable<Order> createOrder(String price, Integer discountedPrice, String payWay) {
        return createOrderWithDiscount(price, discountedPrice, payWay, null);
    }

    /**
     * There is no session check, and no stored credentials are sent: only price, discounted price,
     * pay way and the optional member id.
     */
    public Observable<Order> createOrderWithDiscount(String price, Integer discountedPrice, String payWay, Integer memberId) {
        return paymentService.createOrder(price, discountedPrice, payWay, memberId)
                .compose(RxUtils.checkStatus());
    }

    //获取会员信息
    public Observable<AppMember> getMemberInfo(int page) {
        // Credentials are filled from userInfo only when isLogin() is false; when logged in, both
        // stay null.
        String nickId = null;
        String password = null;
        if (!userInfo.isLogin()) {
            nickId = userInfo.getNickId();
            password = userInfo.getPassword();
        }
        return paymentService.getMemberInfo(nickId, password, page)
                .compose(RxUtils.checkStatus());
    }

    /**
     * Unwraps the price list from its Bookbc envelope after the status check.
     */
    public Observable<List<MemberPrice>> getMemberPrices() {
        return paymentService.getMemberPrices()
                .compose(RxUtils.checkStatus())
                .map(new Function<Bookbc<List<MemberPrice>>, List<MemberPrice>>() {
                    @Override
                    public List<MemberPrice> apply(Bookbc<List<MemberPrice>> listBookbc) throws Exception {
                        return unwrapMemberPrices(listBookbc);
                    }

                    private List<MemberPrice> unwrapMemberPrices(Bookbc<List<MemberPrice>> listBookbc) throws Exception {
                        return listBookbc.getData();
                    }
                });
    }

    public Observable<ImgUpload> uploadAvatar(String path) {
        if (!this.userInfo.isLogin()) {
            return Observable.error(new BusinessException());
        }
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("name", file.getName(), requestFile);
        return uploadService.uploadImage(userInfo.getNickId(), userInfo.getPassword(), body)
                .compose(RxUtils.checkStatus())
                .doOnNext(new Consumer<ImgUpload>() {
                    @Override
                    public void accept(ImgUpload imgUpload) throws Exception {
                        updateAvatarUrl(imgUpload);
                    }

                    private void updateAvatarUrl(ImgUpload imgUpload) throws Exception {
                        userInfo.setImageUrl(imgUpload.getImgurl());
                    }
                });
    }

    /**
     * The app version response nests a Version, which is extracted for callers.
     */
    public Observable<Version> getLatestVersion() {
        return uploadService.getAppVersion()
                .compose(RxUtils.checkStatus())
                .map(new Function<AppVersion, Version>() {
                    @Override
                    public Version apply(AppVersion appVersion) throws Exception {
                        return extractVersion(appVersion);
                    }

                    private Version extractVersion(AppVersion appVersion) throws Exception {
                        return appVersion.getVersion();
                    }
                });
    }

    public Observable<ShareBook> getShareBook(int type,Long ibKid) {
        // Type 0 selects the appbookshare endpoint and 1 appnewshare; other values leave typePath
        // null. The ShareBook is returned without unwrapping.
        String typePath = null;
        if (type == 0) {
            typePath = "appbookshare";
        } else if (type== 1) {
            typePath = "appnewshare";
        }
        return shareService.fetchShareBook(typePath,ibKid)
                .compose(RxUtils.checkStatus());
    }
}
