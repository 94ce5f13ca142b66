/*
 * Content here is made locally, unlike a live book server, which serves real covers, chapter text,
 * app packages and payment data. Images are flat single-colour PNGs, chapter text is assembled
 * from seed paragraphs, the update APK is 1024 zero bytes and payment details carry fixed ids. An
 * install or payment started from these cannot complete.
 */
package bookserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.ObjectName;

/**
 * Stand-in for the app's book server, which can't be had. An HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver), seeded from seed.json (made-up books, chapters, categories, adverts),
 * answering {@code <base>api/*.php} (the Retrofit API), {@code <base>zf/getCodeByPhone.php} (captcha
 * image), {@code <base>img/*} (PNG images), {@code <base>page/*} (chapter source and share pages)
 * and {@code <base>apk/reader.apk}. Every API call must carry reqtimestamp and
 * reqsign = md5(reqtimestamp + key), key "YOUR_SIGN_KEY" (api) or "YOUR_API_KEY" (zf), which the
 * client never sends. A logged-in client sends its password in the "password" header.
 * Passwords are kept as md5(plain + "http://www.site.example/"). getUserVPhone.php sends an SMS
 * code only after VPPhone.php has passed the captcha of getCodeByPhone.php for that phone; the code
 * is not sent anywhere: kept here and printed to stdout. Orders stay unpaid; only markOrderPaid
 * pays one.
 * Statuses: _0000 ok, _0001 chapter needs no purchase (client reloads), _0002 bad sign,
 * _0003 login needed, _0004 bad request, _0005 balance too low, _0006 wrong captcha or SMS code,
 * _0007 phone already registered / not registered, _0008 wrong phone or password.
 * Test hooks (static; they reach the running server through the platform MBean server, so they
 * work from any Robolectric sandbox of the JVM): lastSmsCode(phone), captchaCode(phone),
 * lastOrderId(), markOrderPaid(orderId) (credits coins or membership), setVersion(code).
 */
public class BookServer {
    static final String SIGN_KEY = "YOUR_SIGN_KEY", WEB_KEY = "YOUR_API_KEY", SITE = "http://www.site.example/";
    static final String MBEAN = "bookserver:type=BookServer";
    static final long DAY = 86400000L;
    static final String[] FONT = {"75557", "26227", "71747", "71717", "55711", "74717", "74757", "71111", "75757", "75717"};
    static final String[] BLOCKS = {"hot", "hot", "rec", "sale", "new", "collect", "lf"};

    static class Book {
        long id;
        String name, author, intro, cid, type, status, size;
        int gender, free, price, lf, hot, rec;
        boolean member;
        List<String> ch;
        transient List<Ch> chs = new ArrayList<>();
    }

    static class Ch {
        long id;
        Book book;
        int no, money;
        String name;
    }

    static class User {
        String id, phone, pwd, nick = "", img = "", member = "0";
        int way, gender, flower;
        float coin, caijin;
        long end;
        Set<Long> shelf = new LinkedHashSet<>(), bought = new HashSet<>(), auto = new LinkedHashSet<>();
        List<Map<String, Object>> consume = new ArrayList<>(), recharge = new ArrayList<>();
    }

    static class Order {
        String id;
        User user;
        int gold, bonus, months;
        boolean paid;
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Random rnd = new Random();
    final long started = now();
    final String base;
    final JsonObject seed;
    final List<Book> books = new ArrayList<>();
    final Map<Long, Book> byId = new HashMap<>();
    final Map<Long, Ch> chById = new HashMap<>();
    final Map<String, User> users = new HashMap<>(), phones = new HashMap<>(), thirds = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>();
    final Set<String> passed = new HashSet<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<Long, Integer> sold = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    String lastOrder;
    int version = 200, seq = 100000;

    BookServer(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text = new String(read(BookServer.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8);
        seed = new JsonParser().parse(text.replace("\"img/", "\"" + base + "img/")).getAsJsonObject();
        for (Book b : gson.fromJson(seed.get("books"), Book[].class)) {
            b.chs = new ArrayList<>();
            for (int i = 0; i < b.ch.size(); i++) {
                Ch c = new Ch();
                c.id = b.id * 100 + i + 1;
                c.book = b;
                c.no = i + 1;
                c.name = "第" + c.no + "章 " + b.ch.get(i);
                c.money = c.no > b.free ? b.price : 0;
                b.chs.add(c);
                chById.put(c.id, c);
            }
            books.add(b);
            byId.put(b.id, b);
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "bookserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts one server per JVM and sets System property reader.server to its base URL. */
    public static synchronized String startShared() {
        String url = System.getProperty("reader.server");
        if (url != null) return url;
        try {
            BookServer s = new BookServer(0);
            ManagementFactory.getPlatformMBeanServer().registerMBean(s.hooks(), new ObjectName(MBEAN));
            System.setProperty("reader.server", s.base);
            System.out.println("[bookserver] " + s.base);
            return s.base;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String lastSmsCode(String phone) {
        return (String) call("sms", phone);
    }

    public static String captchaCode(String phone) {
        return (String) call("captcha", phone);
    }

    public static String lastOrderId() {
        return (String) call("order");
    }

    public static boolean markOrderPaid(String orderId) {
        return (Boolean) call("paid", orderId);
    }

    public static void setVersion(int code) {
        call("version", code);
    }

    static Object call(String op, Object... args) {
        try {
            return ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName(MBEAN), op, args, null);
        } catch (Exception e) {
            throw new IllegalStateException("no book server in this JVM", e);
        }
    }

    Object hook(String op, Object[] a) {
        switch (op) {
            case "sms":
                String[] s = sms.get(a[0]);
                return s == null ? null : s[0];
            case "captcha":
                return captchas.get(a[0]);
            case "order":
                return lastOrder;
            case "paid":
                return pay((String) a[0]);
            case "version":
                version = (Integer) a[0];
        }
        return null;
    }

    DynamicMBean hooks() {
        BookServer s = this;
        return new DynamicMBean() {
            public Object invoke(String op, Object[] a, String[] sig) {
                synchronized (s) {
                    return s.hook(op, a);
                }
            }

            public MBeanInfo getMBeanInfo() {
                return new MBeanInfo(BookServer.class.getName(), "test hooks", null, null, null, null);
            }

            public Object getAttribute(String name) {
                return null;
            }

            public void setAttribute(Attribute attribute) {
            }

            public AttributeList getAttributes(String[] names) {
                return new AttributeList();
            }

            public AttributeList setAttributes(AttributeList list) {
                return list;
            }
        };
    }

    boolean pay(String id) {
        Order o = orders.get(id);
        if (o == null || o.paid) return false;
        o.paid = true;
        User u = o.user;
        if (o.months > 0) {
            u.end = Math.max(now(), "1".equals(u.member) ? u.end : 0) + o.months * 30 * DAY;
            u.member = "1";
        } else {
            u.coin += o.gold;
            u.caijin += o.bonus;
            u.recharge.add(0, m("cadddate", date(now()), "imoney", String.valueOf(o.gold), "ibiztype", "200"));
        }
        return true;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath(), type = "application/json; charset=utf-8";
        int code = 200;
        byte[] out = null;
        Object res;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String password = ex.getRequestHeaders().getFirst("password");
            if (password != null) q.put("password", password);
            synchronized (this) {
                if (path.startsWith("/img/")) {
                    out = image(path.substring(5));
                    type = "image/png";
                } else if (path.equals("/zf/getCodeByPhone.php")) {
                    sign(q, WEB_KEY);
                    out = captcha(phone(q));
                    type = "image/png";
                } else if (path.startsWith("/page/")) {
                    out = page(path.substring(6).replace(".html", ""));
                    type = "text/html; charset=utf-8";
                } else if (path.equals("/apk/reader.apk")) {
                    out = new byte[1024];
                    type = "application/vnd.android.package-archive";
                } else if (path.startsWith("/api/")) {
                    sign(q, SIGN_KEY);
                } else {
                    code = 404;
                }
                res = out != null || code != 200 ? null : api(path.substring(5), q, ex);
            }
        } catch (Fail f) {
            res = m("status", f.code, "message", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = m("status", "_0004", "message", "请求出错");
        }
        if (out == null) out = res == null ? new byte[0] : gson.toJson(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    Object api(String name, Map<String, String> q, HttpExchange ex) throws IOException {
        User u;
        Book b;
        String phone;
        switch (name) {
            case "registerPhone.php":
                if ("4".equals(q.get("type"))) {
                    u = newUser(4, md5("visitor" + rnd.nextLong()));
                    u.nick = "游客" + u.id;
                    return ok("Cid", u.id, "password", u.pwd);
                }
                phone = phone(q);
                if (phones.containsKey(phone)) throw new Fail("_0007", "该手机号已注册");
                checkSms(phone, q.get("vphone"), "0");
                u = newUser(0, md5(need(q, "password") + SITE));
                u.phone = u.nick = phone;
                phones.put(phone, u);
                return ok("nickid", u.id);
            case "getUserVPhone.php":
                phone = phone(q);
                String t = "0".equals(q.get("type")) ? "0" : "1";
                if (!passed.remove(phone)) throw new Fail("_0006", "请先输入图形验证码");
                if (t.equals("0") == phones.containsKey(phone))
                    throw new Fail("_0007", t.equals("0") ? "该手机号已注册" : "该手机号未注册");
                String smsCode = String.format(Locale.US, "%06d", rnd.nextInt(1000000));
                sms.put(phone, new String[]{smsCode, t});
                System.out.println("[bookserver] SMS to " + phone + ": 您的验证码是" + smsCode);
                return ok();
            case "VPPhone.php":
                phone = phone(q);
                if (captchas.get(phone) == null || !captchas.get(phone).equals(q.get("vaphone"))) throw new Fail("_0006", "图形验证码错误");
                captchas.remove(phone);
                passed.add(phone);
                return ok();
            case "tpregistered.php":
                int way = num(q, "type", 0);
                if (way < 1 || way > 3) throw new Fail("_0004", "不支持的登录方式");
                String key = way + ":" + need(q, "phone");
                u = thirds.get(key);
                if (u == null) {
                    u = newUser(way, md5("third" + rnd.nextLong()));
                    u.nick = q.containsKey("nickName") ? q.get("nickName") : "";
                    u.img = q.containsKey("imageName") ? q.get("imageName") : "";
                    u.gender = num(q, "igender", 0);
                    thirds.put(key, u);
                }
                return ok("nickid", u.id, "password", u.pwd);
            case "login.php":
                u = phones.get(q.get("phone"));
                if (u == null || !u.pwd.equals(q.get("password"))) throw new Fail("_0008", "手机号或密码错误");
                return ok("nickid", u.id);
            case "restPwd.php":
                phone = phone(q);
                u = phones.get(phone);
                if (u == null) throw new Fail("_0007", "该手机号未注册");
                checkSms(phone, q.get("vphone"), "1");
                u.pwd = need(q, "newValue");
                return ok();
            case "alertPwd.php":
                u = phones.get(q.get("phone"));
                if (u == null || !u.pwd.equals(q.get("password"))) throw new Fail("_0008", "原密码错误");
                u.pwd = need(q, "newValue");
                return ok();
            case "getUserInfo.php":
                u = user(q);
                return ok("cnickid", u.id, "balance", u.coin, "caijin", u.caijin, "folwer", u.flower, "nickName", u.nick,
                        "imageUrl", u.img, "gender", u.gender, "itype", u.way, "member", member(u), "endtime", u.end);
            case "updateUserInfo.php":
                u = user(q);
                String nick = q.get("nickName");
                if (nick != null && nick.trim().isEmpty()) throw new Fail("_0004", "昵称不能为空");
                if (nick != null && u.way == 0 && !u.nick.equals(u.phone)) throw new Fail("_0004", "昵称只能修改一次");
                if (q.get("igender") != null) u.gender = num(q, "igender", u.gender);
                if (q.get("imageName") != null) u.img = q.get("imageName");
                if (nick != null) u.nick = nick;
                return ok();
            case "upimg.php":
                u = user(q);
                byte[] img = part(ex);
                if (img.length == 0) throw new Fail("_0004", "上传失败");
                String file = "avatar" + u.id + "-" + (++seq) + ".png";
                files.put(file, img);
                u.img = base + "img/" + file;
                return ok("imgurl", u.img);
            case "userBuyBook.php":
                u = user(q);
                Map<Object, Map<String, Object>> bought = new LinkedHashMap<>();
                for (Map<String, Object> r : u.consume) {
                    Map<String, Object> e = bought.get(r.get("cbkid"));
                    if (e == null) bought.put(r.get("cbkid"), e = m("cbkid", String.valueOf(r.get("cbkid")), "cbkname", r.get("cbkname"),
                            "cbkcover", r.get("cbkcover"), "ibookcoin", 0, "createtime", r.get("createtime"), "ireadcoin", 0));
                    e.put("ibookcoin", (Integer) e.get("ibookcoin") + Integer.parseInt((String) r.get("ibookcoin")));
                    e.put("ireadcoin", (Integer) e.get("ireadcoin") + Integer.parseInt((String) r.get("ireadcoin")));
                }
                return bc(page(new ArrayList<>(bought.values()), q));
            case "autoBuyBook.php":
                return bc(list(books(user(q).auto)));
            case "cancelAutoBuyBook.php":
                user(q).auto.removeAll(ids(q));
                return ok();
            case "userRecharge.php":
                return bc(month(user(q).recharge, "cadddate", q));
            case "userPtion.php":
                return bc(month(user(q).consume, "createtime", q));
            case "citybookmoder.php":
                return bc(seed.get("titles"));
            case "bookCityNew.php":
                return bc(city(q.get("itype")));
            case "bookCitylat.php":
                for (JsonElement e : seed.getAsJsonArray("titles"))
                    if (e.getAsJsonObject().get("type").getAsString().equals(q.get("itype")))
                        return bc(page(list(pick(e.getAsJsonObject().get("lat").getAsString())), q));
                return bc(new ArrayList<>());
            case "cityBookMore.php":
                for (Map.Entry<String, JsonElement> tab : seed.getAsJsonObject("city").entrySet())
                    for (JsonElement e : tab.getValue().getAsJsonArray())
                        if (e.getAsJsonObject().has("recid") && e.getAsJsonObject().get("recid").getAsString().equals(q.get("type")))
                            return bc(page(list(pick(e.getAsJsonObject().get("books").getAsString())), q));
                return bc(new ArrayList<>());
            case "hotBookName.php":
                List<Object> names = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("cats")) {
                    String cid = e.getAsJsonObject().get("cid").getAsString();
                    List<Object> titles = new ArrayList<>();
                    for (Book o : pick("c" + cid)) titles.add(m("title", o.name));
                    names.add(m("type", Integer.parseInt(cid), "title", e.getAsJsonObject().get("cname").getAsString(), "items", titles));
                }
                return bc(names);
            case "hotWord.php":
                List<Object> words = new ArrayList<>();
                for (Map.Entry<String, JsonElement> g : seed.getAsJsonObject("words").entrySet())
                    if (gender(q).isEmpty() || g.getKey().equals(gender(q)))
                        for (JsonElement w : g.getValue().getAsJsonArray()) words.add(m("word", w.getAsString()));
                return bc(words);
            case "bookCityMore.php":
                int block = num(q, "typeBookCity", 0);
                return bc(page(list(pick(BLOCKS[block >= 0 && block < BLOCKS.length ? block : 0] + gender(q))), q));
            case "bookFree.php":
                return bc(page(list(pick("free")), q));
            case "bookNew.php":
                return bc(page(list(pick("new")), q));
            case "bookEnd.php":
                return bc(page(list(pick("end")), q));
            case "bookSearch.php":
                String word = q.containsKey("cbkName") ? q.get("cbkName").trim().toLowerCase(Locale.ROOT) : "";
                List<Book> found = new ArrayList<>();
                for (Book o : pick("hot"))
                    if (!word.isEmpty() && (o.name.contains(word) || o.author.contains(word) || catName(o).contains(word))) found.add(o);
                return ok("userSelt", list(found), "bookNS", list(top(pick("hot" + gender(q)), 4)));
            case "remainChapterAndMoney.php":
                List<Ch> left = unbought(optUser(q), chapter(q));
                List<Object> infos = new ArrayList<>();
                for (int n : new int[]{1, 10, 50, 100}) if (n < left.size()) infos.add(buyInfo(left, n));
                if (!left.isEmpty()) infos.add(buyInfo(left, left.size()));
                return bc(infos);
            case "bookChapter.php":
            case "bookChapterTwo.php":
                b = book(q.get("ibKid"));
                u = optUser(q);
                List<Object> chs = new ArrayList<>();
                for (Ch c : b.chs)
                    chs.add(m("cbkid", b.id, "chrollname", "正文", "chname", c.name, "chid", c.id, "itype", vip(c) ? 1 : 0,
                            "isbuy", owns(u, c) ? 1 : 0, "money", c.money, "curl", base + "page/" + c.id + ".html"));
                return ok("chapters", chs);
            case "buyNovel.php":
                return buy(user(q), chapter(q), num(q, "sum", 0), "1".equals(q.get("auto")));
            case "bookLeisure.php":
            case "bookLeisureTwo.php":
                b = byId.get(num(q, "ibKid", 0) * 1L);
                if (b == null) return ok("bookrec", list(), "bookac", list(), "bookcb", list());
                List<Book> likes = pick("hot" + b.gender), same = new ArrayList<>();
                likes.remove(b);
                for (Book o : books) if (o != b && o.author.equals(b.author)) same.add(o);
                Ch last = b.chs.get(b.chs.size() - 1);
                return ok("book", detail(b), "bookrec", list(top(likes, 6)), "bookac", list(same),
                        "bookcb", Collections.singletonList(m("disparity", (int) (b.id % 30), "cbkid", String.valueOf(b.id), "chname", last.name)));
            case "appstartimg.php":
                return ok("bookac", seed.get("splash"), "bookbc", seed.get("dialog"));
            case "bookCation.php":
                List<Object> cats = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("cats")) {
                    JsonObject c = e.getAsJsonObject();
                    String cid = c.get("cid").getAsString();
                    if (gender(q).isEmpty() || c.get("gender").getAsString().equals(gender(q)))
                        cats.add(m("cid", cid, "cname", c.get("cname").getAsString(), "cabname", c.get("cabname").getAsString(),
                                "ctypeurl", base + "img/type" + cid + ".png", "numd", pick("c" + cid).size()));
                }
                return bc(cats);
            case "bookClassification.php":
                return bc(page(list(pick("c" + need(q, "cbkClassId"))), q));
            case "bookShelfNew.php":
                u = users.get(q.get("cUsid"));
                List<Long> mine = new ArrayList<>(u == null ? Collections.<Long>emptySet() : u.shelf);
                Collections.reverse(mine);
                String sys = seed.getAsJsonObject("system").get(gender(q).isEmpty() ? "-1" : gender(q)).getAsString();
                return ok("advert", seed.get("headlines"), "bookNS", list(pick(sys)), "userSelt", list(books(mine)),
                        "bookab", list(top(pick("hot" + gender(q)), 4)));
            case "bookCollect.php":
                return ok("bookac", page(list(pick("collect")), q));
            case "bookRank.php":
                return ok("bookac", page(list(pick("sale")), q));
            case "bookDetails.php":
            case "bookDetailsTwo.php":
                Ch c = chapter(q);
                if (vip(c) && !owns(optUser(q), c)) throw new Fail("_0004", "请购买后阅读");
                return bc(Collections.singletonList(m("txt", text(c))));
            case "bookIction.php":
                u = user(q);
                for (Long id : ids(q))
                    if (byId.containsKey(id)) {
                        u.shelf.remove(id);
                        u.shelf.add(id);
                    }
                return ok();
            case "deleteBookShelf.php":
                user(q).shelf.removeAll(ids(q));
                return ok();
            case "appVersion.php":
                return ok("version", m("cversion", version, "cname", version / 100 + "." + version / 10 % 10 + "." + version % 10,
                        "ccontent", "修复已知问题", "capkhttp", base + "apk/reader.apk", "cchannel", "novelad",
                        "cupdatetime", date(started), "isyn", "1", "iforceupdate", "0"));
            case "PayMemberWeb.php":
                return bc(seed.get("prices"));
            case "phonePayMoney.php":
                return order(user(q), need(q, "payMoney"), "1".equals(q.get("cdesc")));
            case "phonePayMoneyWeb.php":
                u = user(q);
                return ok("iosStatus", 0, "user", m("ibalance", coins(u.coin)), "bann", seed.get("banners"), "userVo", seed.get("packages"));
            case "appMember.php":
                u = optUser(q);
                return ok("member", u == null ? list() : Collections.singletonList(m("member", member(u), "endtime", u.end)),
                        "freeBooks", page(list(pick("member")), q));
            case "appbookshare.php":
            case "appnewshare.php":
                b = book(q.get("ibKid"));
                return ok("name", b.name, "cover", cover(b), "shareUrl", base + "page/book" + b.id + ".html");
            default:
                throw new Fail("_0004", "未知接口");
        }
    }

    Object buy(User u, Ch c, int sum, boolean auto) {
        if (sum < 1) throw new Fail("_0004", "购买章节数有误");
        if (!vip(c) || owns(u, c)) throw new Fail("_0001", "该章节无需购买");
        List<Ch> left = unbought(u, c);
        int n = Math.min(sum, left.size()), cost = cost(full(left, n), n);
        if (u.coin + u.caijin < cost) throw new Fail("_0005", "余额不足");
        float read = Math.min(u.caijin, cost), paid = cost - read;
        u.caijin -= read;
        u.coin -= paid;
        for (int i = 0; i < n; i++) u.bought.add(left.get(i).id);
        sold.put(c.book.id, sold.containsKey(c.book.id) ? sold.get(c.book.id) + 1 : 1);
        if (auto) u.auto.add(c.book.id);
        u.consume.add(0, m("startnum", String.valueOf(c.no), "endnum", String.valueOf(left.get(n - 1).no), "createtime", date(now()),
                "cbkid", c.book.id, "cbkname", c.book.name, "cbkcover", cover(c.book), "isum", n,
                "ibookcoin", coins(paid), "ireadcoin", coins(read)));
        return ok("balance", u.coin, "caijin", u.caijin);
    }

    Object order(User u, String money, boolean member) {
        Order o = new Order();
        o.user = u;
        for (JsonElement e : seed.getAsJsonArray(member ? "prices" : "packages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get(member ? "money" : "imoney").getAsString().equals(money)) {
                o.months = member ? p.get("number").getAsInt() : 0;
                o.gold = member ? 0 : p.get("igold").getAsInt();
                o.bonus = member ? 0 : p.get("igoldA").getAsInt();
            }
        }
        if (o.months == 0 && o.gold == 0) throw new Fail("_0004", "金额有误");
        o.id = "R" + (++seq);
        orders.put(o.id, o);
        lastOrder = o.id;
        String pay = gson.toJson(m("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", o.id, "package", "Sign=WXPay",
                "noncestr", md5(o.id + rnd.nextLong()), "timestamp", String.valueOf(now() / 1000)));
        return ok("payInfos", pay, "orderid", o.id);
    }

    Map<String, Object> book(Book b) {
        return m("ibkid", b.id, "cbkname", b.name, "ibksize", b.size, "cbkcover", cover(b), "cbkintro", b.intro, "ibkfullflag", b.status,
                "cbkauthor", b.author, "cbktag", catName(b), "ichtotal", b.chs.size(), "cbkclassaname", catName(b), "type", b.type);
    }

    Map<String, Object> detail(Book b) {
        Map<String, Object> r = book(b);
        r.putAll(m("ibkid", String.valueOf(b.id), "ibksize", Long.parseLong(b.size), "memberText", b.member ? "会员免费读" : null));
        if (lf(b)) {
            r.put("cfreestime", started - DAY);
            r.put("cfreeetime", b.lf);
        }
        return r;
    }

    List<Object> list(Collection<Book> l) {
        List<Object> r = new ArrayList<>();
        for (Book b : l) {
            Map<String, Object> j = book(b);
            if (lf(b)) j.putAll(m("cfreestime", started - DAY, "cfreeetime", b.lf, "totalMoney", full(b.chs, b.chs.size()), "itype", "4", "itypenew", "1"));
            r.add(j);
        }
        return r;
    }

    List<Object> list() {
        return new ArrayList<>();
    }

    List<Object> city(String tab) {
        List<Object> r = new ArrayList<>();
        JsonArray secs = seed.getAsJsonObject("city").getAsJsonArray(String.valueOf(tab));
        if (secs == null) return r;
        for (JsonElement e : secs) {
            JsonObject s = e.getAsJsonObject();
            Map<String, Object> item = m("position", s.get("position").getAsString(), "title", s.has("title") ? s.get("title").getAsString() : null,
                    "recid", s.has("recid") ? s.get("recid").getAsInt() : null);
            if (s.has("books")) {
                List<Book> l = pick(s.get("books").getAsString());
                if (l.isEmpty()) continue;
                item.put("data", list("five".equals(item.get("position")) ? top(l, 5) : l));
            } else {
                JsonElement d = s.get("data");
                item.put("data", d.isJsonPrimitive() ? seed.get(d.getAsString()) : d);
            }
            r.add(item);
        }
        return r;
    }

    List<Book> pick(String query) {
        List<Book> r = new ArrayList<>();
        if (query.matches("[\\d,]+")) {
            for (String id : query.split(",")) if (byId.containsKey(Long.parseLong(id))) r.add(byId.get(Long.parseLong(id)));
            return r;
        }
        boolean cat = query.matches("c\\d+");
        int g = !cat && query.matches(".*\\d") ? query.charAt(query.length() - 1) - '0' : -1;
        String k = g < 0 ? query : query.substring(0, query.length() - 1);
        for (Book b : books)
            if ((g < 0 || b.gender == g) && (cat ? b.cid.equals(k.substring(1)) : k.equals("free") ? b.price == 0 || lf(b)
                    : k.equals("lf") ? lf(b) : k.equals("member") ? b.member : !k.equals("end") || "1".equals(b.status))) r.add(b);
        Comparator<Book> c = k.equals("new") ? Comparator.comparingLong(b -> -b.id) : k.equals("rec") ? Comparator.comparingInt(b -> b.rec)
                : k.equals("sale") ? Comparator.comparingInt(b -> -b.hot - (sold.containsKey(b.id) ? sold.get(b.id) : 0))
                : k.equals("collect") ? Comparator.comparingInt(b -> -b.hot - shelves(b)) : Comparator.comparingInt(b -> -b.hot);
        r.sort(c);
        return r;
    }

    int shelves(Book b) {
        int n = 0;
        for (User u : users.values()) if (u.shelf.contains(b.id)) n++;
        return n;
    }

    List<Book> books(Collection<Long> ids) {
        List<Book> r = new ArrayList<>();
        for (Long id : ids) if (byId.containsKey(id)) r.add(byId.get(id));
        return r;
    }

    static <T> List<T> top(List<T> l, int n) {
        return new ArrayList<>(l.subList(0, Math.min(n, l.size())));
    }

    static List<Object> page(List<?> l, Map<String, String> q) {
        int p = Math.max(1, num(q, "page", 1));
        return new ArrayList<>(l.subList(Math.min(l.size(), (p - 1) * 10), Math.min(l.size(), p * 10)));
    }

    List<Object> month(List<Map<String, Object>> l, String key, Map<String, String> q) {
        String[] ym = need(q, "stime").split("/");
        String prefix = ym[0] + "-" + String.format(Locale.US, "%02d", Integer.parseInt(ym[1]));
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> e : l) if (((String) e.get(key)).startsWith(prefix)) r.add(e);
        return r;
    }

    boolean lf(Book b) {
        return b.lf > 0 && now() < started - DAY + b.lf * DAY;
    }

    boolean vip(Ch c) {
        return c.money > 0 && !lf(c.book);
    }

    boolean owns(User u, Ch c) {
        return u != null && c.money > 0 && (u.bought.contains(c.id) || c.book.member && "1".equals(member(u)));
    }

    List<Ch> unbought(User u, Ch from) {
        List<Ch> r = new ArrayList<>();
        for (Ch c : from.book.chs) if (c.no >= from.no && vip(c) && !owns(u, c)) r.add(c);
        return r;
    }

    Map<String, Object> buyInfo(List<Ch> left, int n) {
        int full = full(left, n);
        return m("sum", n, "payMoeny", full, "newMoney", cost(full, n));
    }

    static int full(List<Ch> l, int n) {
        int s = 0;
        for (int i = 0; i < n; i++) s += l.get(i).money;
        return s;
    }

    static int cost(int full, int n) {
        return Math.round(full * (n >= 100 ? .8f : n >= 50 ? .85f : n >= 10 ? .9f : 1f));
    }

    String text(Ch c) {
        JsonArray p = seed.getAsJsonArray("paragraphs");
        StringBuilder sb = new StringBuilder("\u3000\u3000" + c.book.name + "·" + c.name + "\n");
        for (int i = 0; i < 12; i++) sb.append("\u3000\u3000").append(p.get((c.no * 3 + i) % p.size()).getAsString()).append('\n');
        return sb.toString();
    }

    String member(User u) {
        return "1".equals(u.member) && u.end < now() ? "3" : u.member;
    }

    String catName(Book b) {
        for (JsonElement e : seed.getAsJsonArray("cats"))
            if (e.getAsJsonObject().get("cid").getAsString().equals(b.cid)) return e.getAsJsonObject().get("cname").getAsString();
        return "";
    }

    String cover(Book b) {
        return base + "img/cover" + b.id + ".png";
    }

    User newUser(int way, String pwd) {
        User u = new User();
        u.id = String.valueOf(++seq);
        u.way = way;
        u.pwd = pwd;
        users.put(u.id, u);
        return u;
    }

    User optUser(Map<String, String> q) {
        User u = users.get(q.get("nickid"));
        return u != null && u.pwd.equals(q.get("password")) ? u : null;
    }

    User user(Map<String, String> q) {
        User u = optUser(q);
        if (u == null) throw new Fail("_0003", "请先登录");
        return u;
    }

    Book book(String id) {
        Book b = id == null || !id.matches("\\d+") ? null : byId.get(Long.parseLong(id));
        if (b == null) throw new Fail("_0004", "查无此书");
        return b;
    }

    Ch chapter(Map<String, String> q) {
        Book b = book(q.get("ibKid"));
        Ch c = q.containsKey("chid") && q.get("chid").matches("\\d+") ? chById.get(Long.parseLong(q.get("chid"))) : null;
        if (c == null || c.book != b) throw new Fail("_0004", "章节不存在");
        return c;
    }

    void checkSms(String phone, String code, String type) {
        String[] s = sms.get(phone);
        if (s == null || !s[1].equals(type) || !s[0].equals(code)) throw new Fail("_0006", "短信验证码错误");
        sms.remove(phone);
    }

    static void sign(Map<String, String> q, String key) {
        String ts = q.get("reqtimestamp");
        if (ts == null || !md5(ts + key).equals(q.get("reqsign"))) throw new Fail("_0002", "签名错误");
    }

    static String phone(Map<String, String> q) {
        String p = q.get("phone");
        if (p == null || !p.matches("\\d{11}")) throw new Fail("_0004", "请正确输入手机号");
        return p;
    }

    static String gender(Map<String, String> q) {
        String g = q.get("igenDer");
        return "0".equals(g) || "1".equals(g) ? g : "";
    }

    static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new Fail("_0004", "缺少参数" + key);
        return v;
    }

    static int num(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static List<Long> ids(Map<String, String> q) {
        List<Long> r = new ArrayList<>();
        for (String s : need(q, "ids").split(",")) if (s.trim().matches("\\d+")) r.add(Long.parseLong(s.trim()));
        return r;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("status", "_0000", "message", "成功");
        r.putAll(m(kv));
        return r;
    }

    static Map<String, Object> bc(Object data) {
        return ok("bookbc", data);
    }

    static String coins(float f) {
        return String.valueOf(Math.round(f));
    }

    static long now() {
        return new Date().getTime();
    }

    static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** The file of the request's first multipart part. */
    static byte[] part(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] all = read(ex.getRequestBody());
        if (type == null || !type.contains("boundary=")) return new byte[0];
        byte[] sep = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) + 4, end = indexOf(all, sep, start);
        return start < 4 || end < 0 ? new byte[0] : Arrays.copyOfRange(all, start, end);
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    byte[] page(String name) {
        String title = name.startsWith("book") ? book(name.substring(4)).name : chById.get(Long.parseLong(name)).name;
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    byte[] image(String name) throws IOException {
        if (files.containsKey(name)) return files.get(name);
        boolean wide = name.startsWith("banner"), tall = name.startsWith("splash") || name.startsWith("dialog");
        int w = wide ? 360 : tall ? 300 : 90, h = wide ? 140 : tall ? 400 : 120;
        int[] px = new int[w * h];
        Arrays.fill(px, 0x808080 | name.hashCode() & 0x7f7f7f);
        return png(w, h, px);
    }

    byte[] captcha(String phone) throws IOException {
        String code = String.format(Locale.US, "%04d", rnd.nextInt(10000));
        captchas.put(phone, code);
        int w = 90, h = 35, s = 5;
        int[] px = new int[w * h];
        Arrays.fill(px, 0xeeeedd);
        for (int d = 0; d < 4; d++) {
            String g = FONT[code.charAt(d) - '0'];
            for (int y = 0; y < 25; y++)
                for (int x = 0; x < 15; x++)
                    if ((g.charAt(y / s) - '0' >> 2 - x / s & 1) != 0) px[(5 + y) * w + 7 + d * 20 + x] = 0x224488;
        }
        return png(w, h, px);
    }

    static byte[] png(int w, int h, int[] px) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) z.write(new byte[]{(byte) (px[y * w + x] >> 16), (byte) (px[y * w + x] >> 8), (byte) px[y * w + x]});
            }
        }
        out.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }
}
