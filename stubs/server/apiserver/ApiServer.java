/*
 * Answers the app's HTTP API from memory on the loopback address: start loads the seed, binds a
 * port and sends every request to handle, which serves /api/ calls as JSON envelopes and /img/ and
 * /files/ paths as bytes. Each /api/ call runs inside the synchronized answer, so handlers share
 * the user, board, exam and order maps and the per-request sid and msg fields one request at a
 * time. Nothing is written to disk, so stop, or a new start, loses every change made since the
 * seed.
 */
package apiserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The replacement of the app's API server, for tests and the start: a loopback HTTP server (JDK
 * com.sun.net.httpserver, Jackson) that answers every POST route of ApiProtocol under /api,
 * case-insensitively, with the envelope {"Code":0|nonzero,"Msg":...,"Data":...} and HTTP 200, errors
 * included. The session is the User-Agent header equal to a Sid issued by login, regedit, findpassword
 * or CheckMsg. Accounts, gold, votes, friends, messages, SMS codes, practice exams and their scores and
 * ranks, the staged real exam, cards, news, resources, orders and records live in memory, seeded from
 * /apiserver/seed.json; every reply is computed from the request and that state. Uploaded images,
 * generated pictures (img/...) and resource files (files/...) are served from the same address.
 */
public class ApiServer {
    static final int PAGE_SIZE = 10;
    /** Questions of a practice exam; the client's ExamService uses the same count. */
    static final int EXAM_SIZE = 10;
    static final int STAGE_SIZE = 20;
    static final int FREE_LEAD = 5;
    static final int LEAD_FEE = 3000;
    static final int VIP_FEE = 600000;
    static final int DEL_WRONG_GOLD = 100;
    static final int SELECT_TRUE_GOLD = 200;
    static final String PLAN_DONE = "未找到题目信息或已完成当前计划";
    static final String NO_GOLD = "金币不足";
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("user/login", "user/regedit",
            "user/findpassword", "sms/smssend", "sms/checkmsg", "record/notify", "test/test"));

    private final ObjectMapper mapper = new ObjectMapper();
    private final Random random = new Random();
    private HttpServer server;
    private ExecutorService executor;
    private String host;

    private final List<Q> bank = new ArrayList<>();
    private final Map<Integer, Q> subjects = new HashMap<>();
    private final Map<Integer, Card> cards = new LinkedHashMap<>();
    private final Map<String, String> cateNames = new TreeMap<>(Collections.reverseOrder());
    private final List<String> examTypes = new ArrayList<>();
    private final List<String> levels = new ArrayList<>();
    private final List<JsonNode> daily = new ArrayList<>();
    private final List<JsonNode> monthly = new ArrayList<>();
    private final List<JsonNode> resources = new ArrayList<>();
    private final String dateRang;
    private final int goldPerYuan;

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, PExam> exams = new HashMap<>();
    /** Best 一站到底 score per month and best 一马当先 score per day, by uid. */
    private final Map<String, Map<Integer, Float>> yzScores = new HashMap<>();
    private final Map<String, Map<Integer, Float>> ymScores = new TreeMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private int nextUid;
    private int nextExamId = 1;
    private int nextSeq = 1;
    /** Per request (answers are serialised): the caller's User-Agent and the success message. */
    private String sid;
    private String msg;

    static class User {
        int uid, type, exp, gold, votes, pending, exams, answered, right, ymCount;
        float scoreSum;
        String account, password, ask, answer, mail, nick, pic, clientId, qq, qqToken, sina, sinaToken;
        String shareDay, cardDay, ymDay;
        boolean vip;
        boolean[] medals = new boolean[6];
        int[] awards = new int[3];
        Set<Integer> cards = new LinkedHashSet<>(), voters = new HashSet<>(), friends = new LinkedHashSet<>(),
                bought = new HashSet<>();
        List<Map<String, Object>> pays = new ArrayList<>(), costs = new ArrayList<>();
        Plan plan = new Plan();
    }

    /** The staged real exam of one user; TestId = 1-based position of the question in the bank. */
    static class Plan {
        int stage = 1, mode, roundDone, roundRight;
        Map<Integer, Boolean> done = new HashMap<>();
        Set<Integer> keynotes = new LinkedHashSet<>();
        List<Integer> round = new ArrayList<>();
        Map<Integer, long[]> times = new TreeMap<>();
        Map<Integer, Integer> edits = new HashMap<>();
    }

    static class Q {
        int id, answer;
        String title;
        List<String> options = new ArrayList<>();
        Card card;
    }

    static class Card {
        int id, golds;
        String name, cate;
    }

    static class PExam {
        int id, uid, type, delUses, trueUses;
        List<Q> questions;
        Map<String, Object> result;
    }

    static class Order {
        String code;
        int uid, state;
        float money;
    }

    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(1, message);
        }
    }

    /**
     * State begins from the classpath seed each time. Top-level lists and the card and question
     * fields are read with get, so a missing one throws here. Most user fields use path and fall
     * back to empty, 0 or false.
     */
    private ApiServer() throws IOException {
        JsonNode seed;
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/seed.json")) {
            seed = mapper.readTree(in);
        }
        for (JsonNode n : seed.get("examTypes")) examTypes.add(n.asText());
        for (JsonNode n : seed.get("levels")) levels.add(n.asText());
        dateRang = seed.get("testDateRang").asText();
        goldPerYuan = seed.get("goldPerYuan").asInt();
        Iterator<Map.Entry<String, JsonNode>> it = seed.get("cateNames").fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            cateNames.put(e.getKey(), e.getValue().asText());
        }
        for (JsonNode n : seed.get("cards")) {
            Card c = new Card();
            c.id = n.get("Id").asInt();
            c.name = n.get("Name").asText();
            c.cate = n.get("Cate").asText();
            c.golds = n.get("Golds").asInt();
            cards.put(c.id, c);
        }
        for (JsonNode n : seed.get("questions")) {
            Q q = new Q();
            q.id = n.get("Id").asInt();
            q.title = n.get("Title").asText();
            for (JsonNode o : n.get("Options")) q.options.add(o.asText());
            q.answer = n.get("Answer").asInt();
            q.card = n.has("Card") ? cards.get(n.get("Card").asInt()) : null;
            bank.add(q);
            subjects.put(q.id, q);
        }
        for (JsonNode n : seed.get("daily")) daily.add(n);
        for (JsonNode n : seed.get("monthly")) monthly.add(n);
        for (JsonNode n : seed.get("resources")) resources.add(n);
        for (JsonNode n : seed.get("users")) {
            User u = newUser(n.get("Uid").asInt(), n.get("Account").asText());
            u.password = n.get("Password").asText();
            u.ask = n.path("Ask").asText();
            u.answer = n.path("Answer").asText();
            u.mail = n.path("Mail").asText();
            u.nick = n.path("NickName").asText();
            u.type = n.path("Type").asInt();
            u.exp = n.path("Exp").asInt();
            u.gold = n.path("Gold").asInt();
            u.vip = n.path("Vip").asBoolean();
            for (int i = 0; i < 6; i++) u.medals[i] = n.path("Medals").path(i).asBoolean();
            for (int i = 0; i < 3; i++) u.awards[i] = n.path("Awards").path(i).asInt();
            for (JsonNode c : n.path("Cards")) u.cards.add(c.asInt());
            u.votes = n.path("Votes").asInt();
            u.pending = n.path("Pending").asInt();
            u.exams = n.path("Exams").asInt();
            u.scoreSum = (float) (n.path("AvgScore").asDouble() * u.exams);
            u.answered = n.path("Answered").asInt();
            u.right = n.path("Right").asInt();
            if (n.has("YZScore")) board(yzScores, month()).put(u.uid, (float) n.get("YZScore").asDouble());
            if (n.has("YMScore")) board(ymScores, today()).put(u.uid, (float) n.get("YMScore").asDouble());
        }
        for (JsonNode n : seed.get("friends")) {
            users.get(n.get(0).asInt()).friends.add(n.get(1).asInt());
            users.get(n.get(1).asInt()).friends.add(n.get(0).asInt());
        }
    }

    /** Starts the server on 127.0.0.1 and the given port (0 = a free port). */
    public static ApiServer start(int port) {
        // This is the only way to get an instance; an IOException from reading the seed or binding
        // the port comes out as UncheckedIOException.
        try {
            ApiServer s = new ApiServer();
            // Only the loopback interface is bound, so other machines cannot reach it; port 0 lets
            // the system pick a port, and host is built from the bound address afterwards so it
            // carries the real port.
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "apiserver");
                // Daemon threads, so a running server never keeps the JVM alive on its own.
                t.setDaemon(true);
                return t;
            });
            s.server.setExecutor(s.executor);
            s.server.createContext("/", s::handle);
            s.host = "http://127.0.0.1:" + s.server.getAddress().getPort();
            s.server.start();
            System.out.println("[apiserver] listening on " + s.getBaseUrl());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getBaseUrl() {
        return host + "/api";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test hook: the SMS code last sent to a mobile number (what the phone would receive), or null. */
    public synchronized String getSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    // ------------------------------------------------------------------ transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String lower = path.toLowerCase(Locale.US);
            byte[] out;
            String type;
            if (lower.startsWith("/api/")) {
                Map<String, String> form = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), form);
                // Body fields are put after query fields, so a body field replaces a query field
                // of the same name.
                parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), form);
                // Prefix and trailing slashes are stripped from the lowercased path, so
                // /api/User/Login/ and /API/user/login both reach the route user/login.
                String route = lower.substring(5).replaceAll("/+$", "");
                out = mapper.writeValueAsBytes(answer(route, form, ex.getRequestHeaders().getFirst("User-Agent")));
                type = "application/json; charset=utf-8";
            } else if (lower.startsWith("/img/")) {
                byte[] up = uploads(path);
                // An image path with no upload gets a 64x64 single-colour PNG instead of a 404.
                // The colour comes from the path's hash masked to 24 bits and OR-ed with 0x404040,
                // so one path always gets the same colour and no channel is below 0x40.
                out = up != null ? up : png(path.hashCode() & 0xffffff | 0x404040);
                type = lower.endsWith(".png") ? "image/png" : "image/jpeg";
            } else if (lower.startsWith("/files/")) {
                // File downloads give a short UTF-8 text naming the path after /files/, not any
                // document content.
                out = ("资料文件 " + path.substring(7)).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private synchronized byte[] uploads(String path) {
        return uploads.get(path);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parse(String text, Map<String, String> form) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /**
     * Synchronized, so requests are answered one at a time. The session is whatever Sid the
     * User-Agent header carries, with no other credential. Failures of every kind still come back
     * as HTTP 200 with a nonzero Code: Fail keeps its own code and message, and any other runtime
     * error becomes 500 with the exception text.
     */
    private synchronized Map<String, Object> answer(String route, Map<String, String> f, String agent) {
        sid = agent;
        msg = "成功";
        int code = 0;
        Object data;
        try {
            Integer uid = agent == null ? null : sessions.get(agent);
            User u = uid == null ? null : users.get(uid);
            if (u == null && !PUBLIC.contains(route)) throw new Fail(401, "请先登录");
            data = route(route, f, u);
        } catch (Fail e) {
            code = e.code;
            msg = e.getMessage();
            data = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            msg = "服务器错误：" + e;
            data = null;
        }
        return m("Code", code, "Msg", msg, "Data", data);
    }

    private Object route(String r, Map<String, String> f, User u) {
        switch (r) {
            case "user/login": return login(f);
            case "user/regedit": return register(f);
            case "user/findpassword": return findPassword(f);
            case "sms/smssend": return smsSend(f);
            case "sms/checkmsg": return smsCheck(f);
            case "user/modifyuserinfo": return modifyUserInfo(u, f);
            case "user/getmyinfo": return info(u, u, sid);
            case "user/getuserinfo": return info(user(num(f, "uid", 0)), u, null);
            case "user/myexam": return m("UserOrder", rank(yzBoard(null), u.uid), "UserCanDo", leadTimes(u));
            case "user/modifyname":
                u.nick = need(f, "nickname", "昵称不能为空");
                msg = "修改成功";
                return null;
            case "user/modifymail":
                u.mail = need(f, "usermail", "邮箱不能为空");
                msg = "修改成功";
                return null;
            case "user/modifypic":
                u.pic = need(f, "userpicurl", "头像地址不能为空");
                msg = "修改头像成功";
                return null;
            case "upload/image": return upload(f);
            case "user/vote": return vote(u, f);
            case "user/getrewardinfo": return rewardInfo(u);
            case "user/getrewardgoal": return rewardTake(u);
            case "user/countcardinfo": return m("MyCount", u.cards.size(), "GoldMoney", cardGold(u), "Rate", cardRate(u));
            case "user/getcardcatelist": return cardDirs(u, f);
            case "user/cetcateinfolist": return cardList(u, f);
            case "user/buycard": return buyCard(u, f);
            case "user/clientbind":
                u.clientId = need(f, "ClientId", "ClientId不能为空");
                msg = "绑定成功";
                return null;
            case "user/qqbind":
                u.qq = need(f, "qq", "QQ账号不能为空");
                u.qqToken = f.get("qqtoken");
                msg = "绑定成功";
                return null;
            case "user/sinabind":
                u.sina = need(f, "Sina", "微博账号不能为空");
                u.sinaToken = f.get("sinatoken");
                msg = "绑定成功";
                return null;
            case "user/toshare":
                u.shareDay = today();
                msg = "分享成功";
                return null;
            case "friend/myfriendlist": return friendList(u, f);
            case "friend/addfriend": return addFriend(u, f);
            case "friend/search": return search(u, f);
            case "friend/checkuserjoin": return checkUserJoin(f);
            case "friend/pushmessage": return pushMessage(u, f);
            case "exam/doexam": return doExam(u, f);
            case "exam/next": return examNext(u, f);
            case "exam/selecttrue": return tool(u, f, true);
            case "exam/delwrong": return tool(u, f, false);
            case "exam/examdone": return examDone(u, f);
            case "exam/resportcard": return reportCard(u, f);
            case "exam/allrang": return normalRang(u, f, yzBoard(null), board(yzScores, month()));
            case "exam/samerang": return normalRang(u, f, yzBoard(x -> x.type == u.type), board(yzScores, month()));
            case "exam/datarang": return normalRang(u, f, ymBoard(), board(ymScores, today()));
            case "exam/awardrang": return awardRang(u, f);
            case "test/indexinfo": return indexInfo(u);
            case "test/gettestsubject": return testSubject(u, num(f, "force", 0));
            case "test/next": return testNext(u, num(f, "testId", 0));
            case "test/testdone": return testDone(u, f);
            case "test/getedittest": return editTest(u);
            case "test/getkeynote": return keynoteTest(u);
            case "test/addkeynote":
            case "test/cancelkeynote": return keynote(u, f, r.equals("test/addkeynote"));
            case "test/gettesthist": return history(u);
            case "test/buyvip": return buyVip(u);
            case "test/test": return null;
            case "resource/getdaily": return news(daily, f);
            case "resource/getmonthly": return news(monthly, f);
            case "resource/info": return newsInfo(f);
            case "resource/getexamlist": return resList(f);
            case "resource/download": return download(u, f);
            case "record/bookingorder": return bookingOrder(u, f);
            case "record/recordhist": return page(u.pays, num(f, "pageindex", 0));
            case "record/consumhist": return page(u.costs, num(f, "pageindex", 0));
            case "record/notify": return notifyPay(f);
            // An unknown route is also answered with HTTP 200, carrying 404 only in Code.
            default: throw new Fail(404, "接口不存在");
        }
    }

    // ------------------------------------------------------------------ accounts

    private User newUser(int uid, String account) {
        User u = new User();
        u.uid = uid;
        u.account = account;
        u.nick = account;
        u.pic = "img/face/" + uid + ".png";
        u.clientId = "hx" + uid;
        users.put(uid, u);
        nextUid = Math.max(nextUid, uid + 1);
        return u;
    }

    private User byAccount(String account) {
        for (User u : users.values()) if (u.account.equals(account)) return u;
        return null;
    }

    private User user(int uid) {
        User u = users.get(uid);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private Map<String, Object> session(User u) {
        // Each sign-in issues a fresh 32-hex-digit Sid. No shown code removes one, so Sids stay
        // valid for as long as the server runs.
        String s = UUID.randomUUID().toString().replace("-", "");
        sessions.put(s, u.uid);
        return info(u, u, s);
    }

    private Object login(Map<String, String> f) {
        User u = byAccount(str(f, "username"));
        if (u == null || u.password == null || !u.password.equals(f.get("password"))) throw new Fail("用户名或密码错误");
        msg = "登录成功";
        return session(u);
    }

    private Object register(Map<String, String> f) {
        String account = need(f, "username", "用户名不能为空");
        if (byAccount(account) != null) throw new Fail("用户名已存在");
        User u = newUser(nextUid, account);
        u.password = need(f, "password", "密码不能为空");
        u.ask = str(f, "passwordask");
        u.answer = str(f, "passwordanswer");
        u.mail = str(f, "usermail");
        msg = "注册成功";
        return session(u);
    }

    private Object findPassword(Map<String, String> f) {
        User u = byAccount(str(f, "username"));
        if (u == null || !str(f, "passwordask").equals(u.ask) || !str(f, "passwordanswer").equals(u.answer)) {
            throw new Fail("密码提示问题或答案错误");
        }
        return session(u);
    }

    private Object smsSend(Map<String, String> f) {
        String mobile = str(f, "MobileNO");
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号码格式有误");
        // Zero-padded to six digits, so a draw of 42 becomes 000042.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // The code is only printed and kept for getSmsCode; no message leaves this process.
        System.out.println("[apiserver] SMS code for " + mobile + ": " + code);
        msg = "验证码已发送";
        return null;
    }

    private Object smsCheck(Map<String, String> f) {
        String mobile = str(f, "MobileNO");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(f.get("SmsCode"))) throw new Fail("验证码错误");
        smsCodes.remove(mobile);
        User u = byAccount(mobile);
        if (u == null) {
            u = newUser(nextUid, mobile);
            u.nick = "用户" + mobile.substring(7);
        }
        msg = "验证成功";
        return session(u);
    }

    private Object modifyUserInfo(User u, Map<String, String> f) {
        if (!str(f, "password").isEmpty()) u.password = f.get("password");
        if (!str(f, "nickname").isEmpty()) u.nick = f.get("nickname");
        if (!str(f, "usermail").isEmpty()) u.mail = f.get("usermail");
        // userType counts from 1; 0 leaves the account's exam type
        int type = num(f, "userType", 0);
        if (type > 0 && type <= examTypes.size()) u.type = type - 1;
        msg = "保存成功";
        return info(u, u, sid);
    }

    /** UserInfo of x as seen by viewer; Sid only for the caller's own info. */
    private Map<String, Object> info(User x, User viewer, String session) {
        int level = Math.min(x.exp / 100 + 1, levels.size());
        int[] aw = awards(x);
        Map<String, Object> m = m("Uid", x.uid, "NickName", x.nick, "Account", x.account, "UserMail", x.mail,
                "UserPicUrl", url(x.pic), "Level", level, "LevelName", levels.get(level - 1), "Exp", x.exp,
                "MastExp", level < levels.size() ? level * 100 : Math.max(x.exp, level * 100), "HasHighScoreMedal", x.medals[0], "HasHardWorkMedal", x.medals[1],
                "HasStarMedal", x.medals[2], "HasXBMedal", x.medals[3], "HasWinSuccessivelyMedal", x.medals[4],
                "HasStudyMedal", x.medals[5], "GoldValue", x.gold, "UserExamType", examTypes.get(x.type),
                "AverageScore", avg(x));
        if (session != null) m.put("Sid", session);
        int better = 0, others = 0;
        for (User o : users.values()) {
            if (o != x && o.exams > 0) {
                others++;
                if (avg(o) < avg(x)) better++;
            }
        }
        Map<Integer, Float> yz = board(yzScores, month()), ym = board(ymScores, today());
        m.putAll(m("TruePercent", x.answered == 0 ? 0f : round(x.right * 100f / x.answered),
                "OverPersons", others == 0 ? 0f : round(better * 100f / others),
                "YZCurRang", rank(yzBoard(null), x.uid), "YZFinalScore", yz.getOrDefault(x.uid, 0f),
                "YMCurRang", rank(ymBoard(), x.uid), "YMFinalScore", ym.getOrDefault(x.uid, 0f),
                "FirstRangCount", aw[0], "SecondRangCount", aw[1], "ThirdRangCount", aw[2],
                "TotalRang", totalRang(x), "IsVote", x.voters.contains(viewer.uid), "VoteNum", x.votes,
                "ClientId", x.clientId));
        return m;
    }

    private static float avg(User u) {
        return u.exams == 0 ? 0f : round(u.scoreSum / u.exams);
    }

    /** Rank by average score among the users of the same exam type who took an exam; 0 = none. */
    private int totalRang(User x) {
        if (x.exams == 0) return 0;
        int r = 1;
        for (User o : users.values()) if (o.type == x.type && o.exams > 0 && avg(o) > avg(x)) r++;
        return r;
    }

    private Object upload(Map<String, String> f) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(need(f, "fileStream", "图片不能为空"));
        } catch (IllegalArgumentException e) {
            throw new Fail("图片数据有误");
        }
        String ext = str(f, "extName").replace(".", "").toLowerCase(Locale.US);
        // Uploads live only in the uploads map and are numbered by its size: the third upload with
        // extName .PNG becomes img/up/3.png, and a blank extName gives jpg.
        String name = "img/up/" + (uploads.size() + 1) + "." + (ext.isEmpty() ? "jpg" : ext);
        uploads.put("/" + name, bytes);
        msg = "上传成功";
        return url(name);
    }

    private Object vote(User u, Map<String, String> f) {
        User x = user(num(f, "BeVoteUid", 0));
        if (x == u) throw new Fail("不能给自己点赞");
        if (!x.voters.add(u.uid)) throw new Fail("你已点赞过");
        x.votes++;
        msg = "点赞成功";
        return null;
    }

    // ------------------------------------------------------------------ gold, rewards, cards

    private void charge(User u, int gold, String title) {
        if (u.gold < gold) throw new Fail(NO_GOLD);
        u.gold -= gold;
        u.costs.add(0, m("Title", title, "GoldValue", gold, "CreateTime", now()));
    }

    private static int cardGold(User u) {
        return 10 * u.cards.size();
    }

    private static int cardRate(User u) {
        return Math.min(2 * u.cards.size(), 50);
    }

    /** Once a day the gold of the owned cards is added to the pending reward. */
    private void accrue(User u) {
        if (!today().equals(u.cardDay)) {
            u.cardDay = today();
            u.pending += cardGold(u);
        }
    }

    private Object rewardInfo(User u) {
        accrue(u);
        msg = u.pending > 0 ? "您有" + u.pending + "金币奖励可以领取" : "暂无奖励";
        return u.pending;
    }

    private Object rewardTake(User u) {
        accrue(u);
        if (u.pending <= 0) throw new Fail("暂无可领取的奖励");
        int gold = u.pending;
        u.gold += gold;
        u.pending = 0;
        msg = "领取成功，获得" + gold + "金币";
        return gold;
    }

    private Object cardDirs(User u, Map<String, String> f) {
        List<Object> dirs = new ArrayList<>();
        for (Map.Entry<String, String> e : cateNames.entrySet()) {
            int all = 0, mine = 0;
            for (Card c : cards.values()) {
                if (c.cate.equals(e.getKey())) {
                    all++;
                    if (u.cards.contains(c.id)) mine++;
                }
            }
            dirs.add(m("CateTitle", e.getKey(), "CardName", e.getValue(), "MyCount", mine + "/" + all));
        }
        return page(dirs, num(f, "pageindex", 0));
    }

    private Object cardList(User u, Map<String, String> f) {
        List<Object> list = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.cate.equals(f.get("CardCate"))) {
                list.add(m("CardId", c.id, "CardName", c.name, "CardGolds", c.golds, "HasCard", u.cards.contains(c.id) ? 1 : 0,
                        "PicUrl", url("img/card/" + c.id + ".png"), "PicBackUrl", url("img/card/" + c.id + "b.png")));
            }
        }
        return page(list, num(f, "pageindex", 0));
    }

    private Object buyCard(User u, Map<String, String> f) {
        Card c = cards.get(num(f, "CardId", 0));
        if (c == null) throw new Fail("卡片不存在");
        if (u.cards.contains(c.id)) throw new Fail("已拥有该卡片");
        charge(u, c.golds, "购买" + c.name);
        u.cards.add(c.id);
        msg = "购买成功";
        return u.gold;
    }

    // ------------------------------------------------------------------ friends

    private Map<String, Object> friend(User x) {
        int yz = rank(yzBoard(null), x.uid);
        return m("NickName", x.nick, "YMCurRang", rank(ymBoard(), x.uid), "UserFace", url(x.pic),
                "YZCurRang", yz > 0 ? String.valueOf(yz) : "未上榜", "UserId", x.uid, "ClientId", x.clientId);
    }

    /** 1-based page of size 10; [] past the end. */
    private static List<Object> page1(List<?> all, int page) {
        return page(all, page - 1);
    }

    private Object friendList(User u, Map<String, String> f) {
        List<Object> list = new ArrayList<>();
        for (int id : u.friends) list.add(friend(users.get(id)));
        return page1(list, num(f, "pageindex", 1));
    }

    private Object addFriend(User u, Map<String, String> f) {
        User x = user(num(f, "userid", 0));
        if (x == u) throw new Fail("不能添加自己为好友");
        if (u.friends.contains(x.uid)) throw new Fail("你们已是好友");
        u.friends.add(x.uid);
        x.friends.add(u.uid);
        msg = "添加好友成功";
        return null;
    }

    private Object search(User u, Map<String, String> f) {
        String text = str(f, "Search").trim().toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (User x : users.values()) {
            if (!text.isEmpty() && x != u && (x.account.toLowerCase(Locale.ROOT).contains(text) || x.nick.toLowerCase(Locale.ROOT).contains(text))) {
                list.add(friend(x));
            }
        }
        return page1(list, num(f, "pageindex", 1));
    }

    private Object checkUserJoin(Map<String, String> f) {
        StringBuilder sb = new StringBuilder();
        for (String s : str(f, "UserList").split("\\|")) {
            if (!s.trim().isEmpty() && byAccount(s.trim()) != null) sb.append(sb.length() > 0 ? "|" : "").append(s.trim());
        }
        return sb.toString();
    }

    private Object pushMessage(User u, Map<String, String> f) {
        User x = user(num(f, "ToUserId", 0));
        messages.add(m("From", u.uid, "To", x.uid, "Msg", need(f, "ToMsg", "消息不能为空"), "Time", now()));
        msg = "发送成功";
        return null;
    }

    // ------------------------------------------------------------------ practice exams and ranks

    private Map<String, Object> question(Q q, int testId, int examId, User u, String level) {
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < q.options.size(); i++) {
            options.add(m("AnswerId", q.id * 10 + i + 1, "IsTrue", i == q.answer, "Answer", q.options.get(i)));
        }
        boolean own = q.card != null && u.cards.contains(q.card.id);
        return m("TestId", testId, "ExamId", examId, "AnswerTitle", q.title,
                "CardPicUrl", q.card == null ? "" : url("img/card/" + q.card.id + ".png"), "HasCard", q.card == null ? 0 : 1,
                "GetCard", q.card != null && !own ? 1 : 0, "CardId", q.card == null ? 0 : q.card.id, "Options", options,
                "SubjectId", q.id, "CardGolds", q.card == null ? 0 : q.card.golds, "CanPass", own ? 1 : 0, "CurLevel", level);
    }

    private int leadTimes(User u) {
        return today().equals(u.ymDay) ? Math.max(0, FREE_LEAD - u.ymCount) : FREE_LEAD;
    }

    private Object doExam(User u, Map<String, String> f) {
        int type = num(f, "examtype", 1);
        if (type != 1 && type != 2) throw new Fail("考试类型有误");
        if (type == 2) {
            if (leadTimes(u) <= 0) charge(u, LEAD_FEE, "一马当先入场");
            if (!today().equals(u.ymDay)) {
                u.ymDay = today();
                u.ymCount = 0;
            }
            u.ymCount++;
        }
        PExam e = new PExam();
        e.id = nextExamId++;
        e.uid = u.uid;
        e.type = type;
        List<Q> all = new ArrayList<>(bank);
        Collections.shuffle(all, random);
        e.questions = all.subList(0, Math.min(EXAM_SIZE, all.size()));
        exams.put(e.id, e);
        return question(e.questions.get(0), 1, e.id, u, "");
    }

    private PExam exam(User u, Map<String, String> f) {
        PExam e = exams.get(num(f, "ExamId", 0));
        if (e == null || e.uid != u.uid) throw new Fail("考试不存在");
        return e;
    }

    private Object examNext(User u, Map<String, String> f) {
        PExam e = exam(u, f);
        int i = num(f, "orderIndex", 0);
        if (i < 0 || i >= e.questions.size()) throw new Fail("没有更多题目了");
        return question(e.questions.get(i), i + 1, e.id, u, "");
    }

    /** 自动纠错 (select) or 排错: charges the current price, answers the next prices. */
    private Object tool(User u, Map<String, String> f, boolean select) {
        PExam e = exam(u, f);
        int n = num(f, "subjectId", 0);
        if (n < 1 || n > e.questions.size()) throw new Fail("题目不存在");
        if (e.result != null) throw new Fail("考试已结束");
        if (select) {
            charge(u, SELECT_TRUE_GOLD * (e.trueUses + 1), "自动纠错");
            e.trueUses++;
        } else {
            charge(u, DEL_WRONG_GOLD * (e.delUses + 1), "排错");
            e.delUses++;
        }
        return m("DeleteGold", DEL_WRONG_GOLD * (e.delUses + 1), "TrueGold", SELECT_TRUE_GOLD * (e.trueUses + 1));
    }

    /** Same arithmetic as Exam.Type.computeScore: YZDD base 6 ratio 0.4, YMDX base 12 ratio 0.8. */
    static float computeScore(int type, int cost) {
        // Type 1 with cost 4000 gives remained 6000, floatScore (int)(6000 × 0.4 / 10) = 240 and
        // score (600 + 240) / 100 = 8.4. Cost 0 gives 10 for type 1 and 20 for type 2, and a cost
        // of 10000 or more leaves only the base. Any type other than 1 takes type 2's numbers.
        float base = type == 1 ? 6 : 12, ratio = type == 1 ? 0.4f : 0.8f;
        int remained = Math.max(0, 10000 - cost);
        int floatScore = (int) (remained * ratio / 10);
        return (base * 100 + floatScore) / 100;
    }

    /** "subjectId,answerId,cost" entries joined by '|'; returns {answered, right} and sums the score. */
    private float[] scoreNote(String note, List<Q> allowed, int type, User u) {
        float[] r = new float[3];
        for (String entry : (note == null ? "" : note).split("\\|")) {
            String[] p = entry.trim().split(",");
            if (p.length < 3) continue;
            Q q = subjects.get(parse(p[0]));
            if (q == null || !allowed.contains(q)) continue;
            boolean right = parse(p[1]) == q.id * 10 + q.answer + 1;
            r[0]++;
            if (right) {
                r[1]++;
                r[2] += type == 0 ? 0 : computeScore(type, parse(p[2]));
            }
        }
        u.answered += (int) r[0];
        u.right += (int) r[1];
        return r;
    }

    private Object examDone(User u, Map<String, String> f) {
        PExam e = exam(u, f);
        if (e.result != null) return e.result;
        float[] r = scoreNote(f.get("note"), e.questions, e.type, u);
        float score = round(r[2]);
        float bonus = round(score * cardRate(u) / 100f);
        float total = score + bonus;
        int gold = Math.round(total) * 10, exp = Math.round(total);
        List<Integer> before = e.type == 1 ? yzBoard(null) : ymBoard();
        int old = rank(before, u.uid);
        if (old == 0) old = before.size() + 1;
        Map<Integer, Float> scores = e.type == 1 ? board(yzScores, month()) : board(ymScores, today());
        boolean best = total > scores.getOrDefault(u.uid, -1f);
        if (best) scores.put(u.uid, round(total));
        int now = rank(e.type == 1 ? yzBoard(null) : ymBoard(), u.uid);
        u.gold += gold;
        u.exp += exp;
        u.exams++;
        u.scoreSum += total;
        e.result = m("Score", score, "LineBonus", bonus, "GoldMoney", gold, "Exp", exp,
                "ResultMsg", best ? "刷新了个人最好成绩，继续加油！" : "未超过个人最好成绩，再接再厉！",
                "RankingRiseCount", now - old, "Ranking", now, "ProcessTime", (int) r[0], "SubjectCount", e.questions.size(),
                "PassRate", rate(r[1], r[0]), "IsOK", 0);
        msg = "提交成功";
        return e.result;
    }

    private Object reportCard(User u, Map<String, String> f) {
        Q q = subjects.get(num(f, "SubjectId", 0));
        if (q == null || q.card == null) throw new Fail("该题没有卡片");
        msg = u.cards.add(q.card.id) ? "获得" + q.card.name : "已拥有该卡片";
        return null;
    }

    private static Map<Integer, Float> board(Map<String, Map<Integer, Float>> all, String key) {
        return all.computeIfAbsent(key, k -> new HashMap<>());
    }

    private List<Integer> sorted(Map<Integer, Float> scores, Predicate<User> filter) {
        List<Integer> list = new ArrayList<>();
        for (Integer uid : scores.keySet()) if (filter == null || filter.test(users.get(uid))) list.add(uid);
        list.sort((a, b) -> scores.get(a).equals(scores.get(b)) ? a - b : Float.compare(scores.get(b), scores.get(a)));
        return list;
    }

    /** This month's 一站到底 board, best first. */
    private List<Integer> yzBoard(Predicate<User> filter) {
        return sorted(board(yzScores, month()), filter);
    }

    /** Today's 一马当先 board, best first. */
    private List<Integer> ymBoard() {
        return sorted(board(ymScores, today()), null);
    }

    private static int rank(List<Integer> board, int uid) {
        return board.indexOf(uid) + 1;
    }

    /** Seeded 1st/2nd/3rd place counts plus the places of every past day's 一马当先 board. */
    private int[] awards(User u) {
        int[] a = u.awards.clone();
        for (Map.Entry<String, Map<Integer, Float>> e : ymScores.entrySet()) {
            if (e.getKey().compareTo(today()) >= 0) continue;
            List<Integer> b = sorted(e.getValue(), null);
            for (int k = 0; k < 3 && k < b.size(); k++) if (b.get(k) == u.uid) a[k]++;
        }
        return a;
    }

    private Object normalRang(User u, Map<String, String> f, List<Integer> board, Map<Integer, Float> scores) {
        List<Object> list = new ArrayList<>();
        for (int uid : board) {
            User x = users.get(uid);
            list.add(m("FinalScore", fmt(scores.get(uid)), "UserPicUrl", url(x.pic), "Account", x.account,
                    "ExamCate", examTypes.get(x.type), "Uid", uid));
        }
        return m("CurRang", rank(board, u.uid), "FinalScore", board.contains(u.uid) ? scores.get(u.uid) : 0f,
                "ServerTimeSpan", System.currentTimeMillis() / 1000, "List", page(list, num(f, "pageindex", 0)));
    }

    private Object awardRang(User u, Map<String, String> f) {
        List<User> list = new ArrayList<>();
        for (User x : users.values()) {
            int[] a = awards(x);
            if (a[0] + a[1] + a[2] > 0) list.add(x);
        }
        list.sort((a, b) -> {
            int[] x = awards(a), y = awards(b);
            for (int k = 0; k < 3; k++) if (x[k] != y[k]) return y[k] - x[k];
            return a.uid - b.uid;
        });
        List<Object> items = new ArrayList<>();
        for (User x : list) {
            int[] a = awards(x);
            items.add(m("Uid", x.uid, "Account", x.account, "UserPicUrl", url(x.pic), "ExamCate", examTypes.get(x.type),
                    "FirstRangCount", a[0], "SecondRangCount", a[1], "ThirdRangCount", a[2]));
        }
        return m("CurRang", list.indexOf(u) + 1, "Times", leadTimes(u), "ServerTimeSpan", System.currentTimeMillis() / 1000,
                "List", page(items, num(f, "pageindex", 0)));
    }

    // ------------------------------------------------------------------ the staged real exam (全真刷题)

    private int stages() {
        return (bank.size() + STAGE_SIZE - 1) / STAGE_SIZE;
    }

    /** TestIds of a stage. */
    private List<Integer> stageIds(int stage) {
        List<Integer> ids = new ArrayList<>();
        for (int t = (stage - 1) * STAGE_SIZE + 1; t <= Math.min(stage * STAGE_SIZE, bank.size()); t++) ids.add(t);
        return ids;
    }

    /** {answered, right, wrong} of the current stage. */
    private int[] stageStats(Plan p) {
        int[] s = new int[3];
        for (int t : stageIds(p.stage)) {
            Boolean ok = p.done.get(t);
            if (ok != null) s[ok ? 1 : 2]++;
        }
        s[0] = s[1] + s[2];
        return s;
    }

    private boolean stageDone(Plan p) {
        return stageStats(p)[0] == stageIds(p.stage).size();
    }

    private Map<String, Object> realQuestion(User u, int testId) {
        return question(bank.get(testId - 1), testId, u.plan.stage, u, "阶段" + u.plan.stage);
    }

    /** The first unanswered question of the stage after testId, wrapping round; 0 if none. */
    private int nextUnanswered(Plan p, int after) {
        List<Integer> ids = stageIds(p.stage);
        for (int t : ids) if (t > after && !p.done.containsKey(t)) return t;
        for (int t : ids) if (!p.done.containsKey(t)) return t;
        return 0;
    }

    /**
     * force 1 restarts the current stage, once the user has shared that day; force 0 continues it, or
     * moves on when it is complete.
     */
    private Object testSubject(User u, int force) {
        Plan p = u.plan;
        p.mode = 0;
        if (force == 1) {
            if (!today().equals(u.shareDay)) throw new Fail("今天分享后才能重新开始");
            for (int t : stageIds(p.stage)) p.done.remove(t);
            p.times.remove(p.stage);
            p.edits.remove(p.stage);
        } else if (stageDone(p)) {
            if (p.stage >= stages()) throw new Fail(PLAN_DONE);
            if (!u.vip) throw new Fail("用户没有购买全真题");
            p.stage++;
        }
        p.times.putIfAbsent(p.stage, new long[]{System.currentTimeMillis(), 0});
        int t = nextUnanswered(p, 0);
        if (t == 0) throw new Fail("生成题目失败");
        return realQuestion(u, t);
    }

    private Object testNext(User u, int testId) {
        Plan p = u.plan;
        int t;
        if (p.mode == 0) {
            t = nextUnanswered(p, testId);
        } else {
            int i = p.round.indexOf(testId);
            t = i >= 0 && i + 1 < p.round.size() ? p.round.get(i + 1) : 0;
        }
        if (t == 0) throw new Fail(PLAN_DONE);
        return realQuestion(u, t);
    }

    private Object startRound(User u, int mode, List<Integer> round, String empty) {
        Plan p = u.plan;
        if (round.isEmpty()) throw new Fail(empty);
        p.mode = mode;
        p.round = round;
        p.roundDone = 0;
        p.roundRight = 0;
        return realQuestion(u, round.get(0));
    }

    private Object editTest(User u) {
        List<Integer> wrong = new ArrayList<>();
        for (int t : stageIds(u.plan.stage)) if (Boolean.FALSE.equals(u.plan.done.get(t))) wrong.add(t);
        return startRound(u, 2, wrong, PLAN_DONE);
    }

    private Object keynoteTest(User u) {
        List<Integer> ids = new ArrayList<>();
        for (int s : u.plan.keynotes) ids.add(bank.indexOf(subjects.get(s)) + 1);
        return startRound(u, 1, ids, "未找到重点题");
    }

    private Object testDone(User u, Map<String, String> f) {
        Plan p = u.plan;
        int t = num(f, "testId", 0);
        if (t < 1 || t > bank.size()) throw new Fail("未找到题目信息");
        boolean right = scoreNote(f.get("note"), Collections.singletonList(bank.get(t - 1)), 0, u)[1] > 0;
        if (p.mode == 1) {
            if (!p.round.contains(t)) throw new Fail("未找到题目信息");
            p.roundDone++;
            if (right) p.roundRight++;
            return m("ProcessTime", p.roundDone, "SubjectCount", p.round.size(), "PassRate", rate(p.roundRight, p.roundDone),
                    "IsOK", p.roundDone >= p.round.size() ? 1 : 0);
        }
        if (!stageIds(p.stage).contains(t)) throw new Fail("未找到题目信息");
        if (p.mode == 2) {
            p.roundDone++;
            if (right && Boolean.FALSE.equals(p.done.get(t))) {
                p.roundRight++;
                p.edits.merge(p.stage, 1, Integer::sum);
            }
            if (right) p.done.put(t, true);
        } else {
            p.done.put(t, right);
        }
        int[] s = stageStats(p);
        boolean complete = s[0] == stageIds(p.stage).size();
        if (complete && p.times.get(p.stage)[1] == 0) p.times.get(p.stage)[1] = System.currentTimeMillis();
        return m("ProcessTime", s[0], "SubjectCount", stageIds(p.stage).size(), "PassRate", rate(s[1], s[0]),
                "IsOK", complete && s[2] == 0 ? 1 : 0);
    }

    private Object keynote(User u, Map<String, String> f, boolean add) {
        int subject = num(f, "SubjectId", 0);
        if (!subjects.containsKey(subject)) throw new Fail("未找到题目信息");
        if (add) u.plan.keynotes.add(subject);
        else u.plan.keynotes.remove(subject);
        msg = add ? "添加重点题成功" : "取消重点题成功";
        return null;
    }

    private Object indexInfo(User u) {
        Plan p = u.plan;
        int same = 0;
        for (User x : users.values()) if (x.type == u.type) same++;
        int[] s = stageStats(p);
        int yz = rank(yzBoard(null), u.uid), ym = rank(ymBoard(), u.uid);
        return m("UserExamType", examTypes.get(u.type), "UserExamCount", same,
                "TestCount", String.valueOf(u.vip ? bank.size() : stageIds(1).size()),
                "ProcessCount", String.valueOf(p.done.size()), "CurTestCount", stageIds(p.stage).size(),
                "CurProcessCount", s[0], "TestLeve", "阶段" + p.stage, "TestDateRang", dateRang,
                "YZCurRang", yz > 0 ? String.valueOf(yz) : "未上榜", "YMCurRang", ym > 0 ? String.valueOf(ym) : "未上榜",
                "KeynoteCount", p.keynotes.size(), "EditCount", p.mode == 2 ? p.round.size() : s[2],
                "EditProcessCount", p.mode == 2 ? p.roundDone : 0);
    }

    private Object history(User u) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, long[]> e : u.plan.times.entrySet()) {
            long begin = e.getValue()[0], end = e.getValue()[1];
            long min = ((end == 0 ? System.currentTimeMillis() : end) - begin) / 60000;
            list.add(m("Stage", e.getKey(), "DiffDate", (min / 1440) + "天" + (min / 60 % 24) + "小时" + (min % 60) + "分钟",
                    "BeginTime", time(begin), "EndTime", end == 0 ? "" : time(end),
                    "EditTime", String.valueOf(u.plan.edits.getOrDefault(e.getKey(), 0))));
        }
        return list;
    }

    private Object buyVip(User u) {
        if (u.vip) throw new Fail("您已购买全真题");
        charge(u, VIP_FEE, "购买全真题");
        u.vip = true;
        msg = "购买成功，已解锁全部阶段";
        return null;
    }

    // ------------------------------------------------------------------ news, resources, orders

    private Object news(List<JsonNode> items, Map<String, String> f) {
        List<Object> list = new ArrayList<>();
        for (JsonNode n : items) list.add(m("Id", n.get("Id").asInt(), "Title", n.get("Title").asText(), "Introdu", n.get("Introdu").asText()));
        return page(list, num(f, "pageindex", 0));
    }

    private Object newsInfo(Map<String, String> f) {
        int id = num(f, "resid", 0);
        for (JsonNode n : num(f, "restype", 0) == 1 ? monthly : daily) {
            if (n.get("Id").asInt() == id) return m("Id", id, "ResourceHtml", n.get("Html").asText());
        }
        throw new Fail("未找到资讯");
    }

    private Object resList(Map<String, String> f) {
        List<Object> list = new ArrayList<>();
        for (JsonNode n : resources) {
            list.add(m("Id", n.get("Id").asInt(), "Title", n.get("Title").asText(), "Introdu", n.get("Introdu").asText(),
                    "TestAnswerId", n.get("TestAnswerId").asInt(), "TestAnswerTitle", n.get("TestAnswerTitle").asText(),
                    "TestAnswerGold", n.get("TestAnswerGold").asInt(), "FileSize", n.get("FileSize").asInt(),
                    "ResourceHtml", n.get("Html").asText(), "ResourceUrl", url("files/" + n.get("TestAnswerId").asInt() + ".pdf")));
        }
        return page(list, num(f, "pageindex", 0));
    }

    /** Charges the material's gold on the first download; later downloads are free. */
    private Object download(User u, Map<String, String> f) {
        int id = num(f, "TestAnswerId", 0);
        for (JsonNode n : resources) {
            if (n.get("TestAnswerId").asInt() == id) {
                if (!u.bought.contains(id)) charge(u, n.get("TestAnswerGold").asInt(), "下载" + n.get("TestAnswerTitle").asText());
                u.bought.add(id);
                return m("Url", url("files/" + id + ".pdf"));
            }
        }
        throw new Fail("未找到资料");
    }

    private Object bookingOrder(User u, Map<String, String> f) {
        float money;
        try {
            money = Float.parseFloat(str(f, "RecordMoney"));
        } catch (NumberFormatException e) {
            throw new Fail("充值金额必须为数字");
        }
        if (money < 1 || money > 9999999) throw new Fail("充值金额有误");
        Order o = new Order();
        // Order codes are the local time to the second followed by a four-digit sequence, so the
        // twelfth order of a run ends in 0012.
        o.code = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + String.format("%04d", nextSeq++);
        o.uid = u.uid;
        o.money = money;
        orders.put(o.code, o);
        return m("OrderCode", o.code, "ReBackUrl", host + "/api/Record/Notify");
    }

    /** The payment platform's notify: out_trade_no + trade_status=TRADE_SUCCESS credits the gold once. */
    private Object notifyPay(Map<String, String> f) {
        // Gold comes from the order's own amount times the seeded goldPerYuan and is credited once
        // per order. A repeated notify answers success without adding more, and only out_trade_no
        // and trade_status are read.
        Order o = orders.get(str(f, "out_trade_no"));
        if (o == null) throw new Fail("订单不存在");
        if (!"TRADE_SUCCESS".equals(f.get("trade_status"))) throw new Fail("交易未成功");
        if (o.state == 0) {
            o.state = 1;
            User u = users.get(o.uid);
            int gold = Math.round(o.money * goldPerYuan);
            u.gold += gold;
            u.pays.add(0, m("OrderCode", o.code, "RecordMoney", o.money, "GoldValue", gold, "State", 1, "CreateTime", now()));
        }
        msg = "success";
        return null;
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** 0-based page of size 10; [] past the end. */
    private static List<Object> page(List<?> all, int page) {
        int from = page * PAGE_SIZE;
        if (page < 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    private static String str(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    private static String need(Map<String, String> f, String key, String error) {
        String v = str(f, key).trim();
        if (v.isEmpty()) throw new Fail(error);
        return v;
    }

    private static int parse(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数有误");
        }
    }

    private static int num(Map<String, String> f, String key, int def) {
        String v = f.get(key);
        return v == null || v.trim().isEmpty() ? def : parse(v);
    }

    private static float round(float v) {
        return Math.round(v * 100) / 100f;
    }

    private static String fmt(float v) {
        return String.valueOf(round(v));
    }

    private static String rate(float right, float all) {
        return (all == 0 ? 0 : Math.round(right * 100 / all)) + "%";
    }

    private String url(String path) {
        // Relative paths get the server's own host in front; null and paths already starting with
        // http pass through unchanged.
        return path == null || path.startsWith("http") ? path : host + "/" + path;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String month() {
        return YearMonth.now().toString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static String now() {
        return time(System.currentTimeMillis());
    }

    /** A 64x64 single-colour PNG, standing in for pictures nobody uploaded. */
    private static byte[] png(int rgb) throws IOException {
        int w = 64;
        // Each of the 64 rows is one leading zero byte followed by three bytes per pixel, red
        // first, so raw holds 64 × 193 = 12352 bytes before deflate compression.
        byte[] raw = new byte[w * (w * 3 + 1)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                // For row 1, pixel 2 the offset is 193 + 1 + 6 = 200.
                int o = y * (w * 3 + 1) + 1 + x * 3;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        // A fixed file signature comes first, then the header, data and end chunks.
        d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(head);
        h.writeInt(w);
        h.writeInt(w);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", head.toByteArray());
        chunk(d, "IDAT", z.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        // Each chunk is written as the data length, the four-letter type, the data and a CRC-32
        // over type and data; the int cast keeps the checksum's low 32 bits.
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
