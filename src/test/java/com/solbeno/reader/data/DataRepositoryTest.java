/*
 * Calls DataRepository and LocalDataManager the way the screens do, against the shared BookServer,
 * which is started once per class. Every test starts logged out. The ok and error helpers
 * subscribe with a TestObserver and take the first value or the first error, so one step's result
 * can feed the next. register creates a new account through the captcha, SMS code, register and
 * login chain. The tests then cover login errors, request signing, the shelf, paid chapters with
 * auto-buy and records, and local reading data.
 */
package com.solbeno.reader.data;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.api.net.RetrofitClient;
import com.solbeno.reader.data.bean.BookRecord;
import com.solbeno.reader.data.bean.Bookmark;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.SearchRecord;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.data.bean.remote.login.Register;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.error.BusinessException;
import com.solbeno.reader.error.KnownException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import bookserver.BookServer;
import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The data jobs as the screens call them, against the book server replacement (signed requests). */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    /**
     * Added to the clock in register, so two registrations in the same millisecond still get
     * different phone numbers.
     */
    private static int seq;
    private final DataRepository repo = DataRepository.getInstance();
    private final LocalDataManager local = LocalDataManager.getInstance();

    @BeforeClass
    public static void server() {
        BookServer.startShared();
    }

    @Before
    public void loggedOut() {
        LocalUserInfo.logout();
    }

    /**
     * Assumes the observable has already emitted when values() is read; a call still running
     * leaves the list empty, and get(0) throws IndexOutOfBoundsException.
     */
    private static <T> T ok(Observable<T> o) {
        return o.test().assertNoErrors().values().get(0);
    }

    /**
     * An observable that completes without error makes get(0) throw, so use this only where an
     * error is expected.
     */
    private static Throwable error(Observable<?> o) {
        return o.test().errors().get(0);
    }

    /** Register (captcha, SMS code) and log in; returns the phone. */
    private String register() throws Exception {
        // Produces 139 followed by the last eight digits of clock plus seq, zero padded: a sum
        // ending in 00001234 gives 13900001234.
        String phone = String.format(Locale.US, "139%08d", (System.currentTimeMillis() + ++seq) % 100000000);
        // The captcha URL is fetched over plain HTTP before the SMS call, which sends the code
        // BookServer.captchaCode returns for this phone.
        new OkHttpClient().newCall(new Request.Builder().url(AppInfo.getVerifyCode(phone)).build()).execute().close();
        ok(repo.sendSmsCode(phone, BookServer.captchaCode(phone)));
        ok(repo.sendSmsCodeByType(phone, 0));
        // BookServer.lastSmsCode can only return the code after the SMS send above, so these steps
        // must stay in this order.
        Register reg = ok(repo.register(phone, BookServer.lastSmsCode(phone), "abc12345"));
        ok(repo.login(phone, "abc12345"));
        assertTrue(LocalUserInfo.userInfo().isLogin());
        assertEquals(reg.getNickid(), LocalUserInfo.userInfo().getNickId());
        return phone;
    }

    @Test
    public void registerLoginAndWrongPassword() throws Exception {
        String phone = register();
        LocalUserInfo.logout();
        // A wrong password gives a KnownException with server code _0008 and the server's message
        // passed through.
        KnownException e = (KnownException) error(repo.login(phone, "abc99999"));
        assertEquals("_0008", e.getErrorCode());
        assertEquals("手机号或密码错误", e.getMessage());
    }

    /** The sign is checked against the key the server keeps; neither the key nor a password shows in a URL. */
    @Test
    public void requestsCarryNeitherTheKeyNorThePassword() throws Exception {
        String phone = register();
        assertNull(HttpUrl.parse(AppInfo.getVerifyCode(phone)).queryParameter("key"));
        HttpUrl[] sent = new HttpUrl[1];
        // An OkHttp network interceptor runs after the client's application interceptors, so
        // sent[0] holds the URL as finally sent, signing included.
        OkHttpClient client = RetrofitClient.createOkHttpClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent[0] = chain.request().url();
                    return chain.proceed(chain.request());
                })
                .build();
        try (Response response = client.newCall(new Request.Builder().url(System.getProperty("reader.server")
                + "api/getUserInfo.php").build()).execute()) {
            assertTrue(response.body().string().contains("\"status\":\"_0000\""));
        }
        // The request was built without a nickid, so finding the logged-in user's nickid here
        // shows the client's interceptors add it.
        assertEquals(LocalUserInfo.userInfo().getNickId(), sent[0].queryParameter("nickid"));
        assertNull(sent[0].queryParameter("key"));
        assertNull(sent[0].queryParameter("password"));
    }

    @Test
    public void shelfSyncLocalWhenLoggedOutServerWhenLoggedIn() throws Exception {
        // While logged out, adding to the server shelf fails with a BusinessException, but a
        // collected book saved locally still appears in the shelf.
        assertTrue(error(repo.addBooksToShelf("1001")) instanceof BusinessException);
        BaseBook book = new BaseBook();
        book.setId(9001L);
        book.setCollected(true);
        local.saveBaseBook(book);
        assertTrue(ok(repo.getBookShelf()).getUsers().contains(book));

        register();
        // Once logged in, the shelf comes from the server: adding 1001 and 1002 gives exactly two
        // books, so local book 9001 is not counted, and removing 1001 leaves 1002 first.
        ok(repo.addBooksToShelf("1001", "1002"));
        List<BaseBook> users = ok(repo.getBookShelf()).getUsers();
        assertEquals(2, users.size());
        ok(repo.removeBooksFromShelf("1001"));
        assertEquals(1002L, (long) ok(repo.getBookShelf()).getUsers().get(0).getId());
    }

    @Test
    public void chaptersTextBuyAutoBuyAndRecords() throws Exception {
        register();
        // A recharge order of 6 is created and then marked paid on the server, which funds the VIP
        // chapter bought below.
        ok(repo.createOrder("6", 0, "6_wxpay"));
        assertTrue(BookServer.markOrderPaid(BookServer.lastOrderId()));

        List<Chapter> chapters = ok(repo.getBookChapter(0, "1001")).getChapters();
        local.saveChapters(chapters);
        Chapter vip = null;
        // Picks the first VIP chapter of book 1001; if the book had none, vip would stay null and
        // the next line would throw.
        for (Chapter c : chapters) if (vip == null && c.isVip()) vip = c;
        assertNotNull(local.loadChapter("1001", vip.getIdString()));
        assertFalse(ok(repo.getBookDetails(0, "1001", chapters.get(0).getIdString())).get(0).getTxt().isEmpty());
        // Before the purchase, the first chapter's text loads but the VIP chapter fails with
        // _0004.
        assertEquals("_0004", ((KnownException) error(repo.getBookDetails(0, "1001", vip.getIdString()))).getErrorCode());

        // Buying with the last argument 1 unlocks the text, makes a repeat purchase fail with
        // CODE_SERVER_0001, and puts 1001 on the auto-buy list, which is also stored in the local
        // auto-buy DAO.
        ok(repo.payBook("1001", vip.getIdString(), 1, vip.getMoney(), 1));
        assertFalse(ok(repo.getBookDetails(0, "1001", vip.getIdString())).get(0).getTxt().isEmpty());
        assertEquals(KnownException.CODE_SERVER_0001,
                ((KnownException) error(repo.payBook("1001", vip.getIdString(), 1, vip.getMoney(), 1))).getErrorCode());

        assertEquals(1001L, (long) ok(repo.getAutoBuyBooks()).get(0).getId());
        assertNotNull(local.daoSession.getAutoBuyDao().load(1001L));
        ok(repo.cancelAutoBuy(java.util.Collections.singletonList("1001")));
        assertTrue(ok(repo.getAutoBuyBooks()).isEmpty());

        // Months are queried as yyyy/M, so a single-digit month has no leading zero.
        String month = new SimpleDateFormat("yyyy/M", Locale.US).format(new Date());
        assertEquals(1, ok(repo.getConsumeRecords(month)).size());
        assertEquals(1, ok(repo.getRechargeRecords(month)).size());
        // One recharge and one chapter purchase give exactly one entry in each record list.
        assertEquals(1, ok(repo.getBuyBookRecords(1)).size());
    }

    @Test
    public void readingRecordBookmarksAndSearchHistory() {
        BaseBook book = new BaseBook();
        book.setId(9002L);
        local.saveBaseBook(book);
        // The reading record and the bookmark are saved separately, but loadBaseBook returns them
        // attached to the book.
        local.saveBookRecord(new BookRecord(9002L, 3, 2));
        Bookmark mark = new Bookmark(System.currentTimeMillis(), 9002L, "第一章", 3, 2, 0.5f, "开头");
        local.saveBookmark(mark);
        BaseBook loaded = ok(local.loadBaseBook("9002"));
        assertEquals(3, loaded.getBookRecord().getChapter());
        assertEquals("第一章", loaded.getBookmarks().get(0).getChapterName());
        // An unknown id gives a KnownException rather than an empty book.
        assertTrue(error(local.loadBaseBook("404404")) instanceof KnownException);

        local.clearSearchRecords();
        ok(local.saveSearchRecord(new SearchRecord("剑", 1L)));
        ok(local.saveSearchRecord(new SearchRecord("仙", 2L)));
        // The repeated word is stored once, so three saves load as two words in the order asserted
        // below.
        ok(local.saveSearchRecord(new SearchRecord("剑", 3L)));
        List<String> words = new ArrayList<>();
        for (SearchRecord r : ok(local.loadSearchRecords())) words.add(r.getContent());
        assertEquals(java.util.Arrays.asList("剑", "仙"), words);
        local.clearSearchRecords();
        assertTrue(ok(local.loadSearchRecords()).isEmpty());
    }
}
