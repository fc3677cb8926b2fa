package com.galmetra.android.defaults.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

/**
 * Stand-in for the learning platform's REST server (the "v1/..." endpoints of the app's Retrofit
 * services: UcService, ElsService, MeService, HomeService, SquareService, StudyService, TmcService,
 * VHallLiveService, CkService), for running and testing the app here.
 * <p>
 * JDK HttpServer on 127.0.0.1, data from stubs/data.json (corp, users, groups, categories,
 * courses, study records, banners, apps, app versions...). Only the endpoints the app calls
 * are answered, each from the data and from what earlier calls changed (sessions, group, password,
 * app rels, events). Every endpoint is a GET; object query parameters arrive as JSON; the session
 * comes as eln_session_id. Answers are the JSON of the method's return type; errors are HTTP 500
 * with {"errorCode","cause"}. Relative image/page paths in the data ("img/...", "h5/...") are
 * answered with this server's address; /img/ answers a one-colour PNG of the size in ?w=&h=,
 * /h5/ and /im/ a small HTML page.
 * <p>
 * Alone: java ... PlatformServer [port] (then point the app at it with AppEnvListActivity).
 */
public class PlatformServer {

    private static final String DATA_FILE = "stubs/data.json";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService executor;
    private String base;
    private JsonObject data;

    // 服务端状态
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> securityCodes = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Set<String> coinAccounts = new HashSet<>();
    private final Map<String, String> thirdAccounts = new HashMap<>();
    private final List<JsonObject> appRels = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private int syncCount;
    private final Random random = new Random();

    public static void main(String[] args) throws IOException {
        PlatformServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("platform stand-in on " + s.host() + " (data " + DATA_FILE + ")");
    }

    /** Starts on the port (0 = a free one), data loaded from stubs/data.json. */
    public static PlatformServer start(int port) throws IOException {
        final PlatformServer s = new PlatformServer();
        Reader reader = new InputStreamReader(new FileInputStream(DATA_FILE), "UTF-8");
        try {
            s.data = JsonParser.parseReader(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                s.handle(exchange);
            }
        });
        s.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "platform-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        s.server.setExecutor(s.executor);
        s.server.start();
        s.base = "http://" + s.host() + "/";
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:port", the form of AppEnvConstants.host. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The live data (tests may read or change it, e.g. add an app version). */
    public synchronized JsonObject data() {
        return data;
    }

    /** The events received by ck, in order. */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    /** The last security code "sent" to that login name (null when none was). */
    public synchronized String securityCode(String loginName) {
        return securityCodes.get(loginName);
    }

    /** The registered MobileAppRels (registerMobileAppRel adds, deregisterMobileAppRel removes). */
    public synchronized List<JsonObject> appRels() {
        return new ArrayList<>(appRels);
    }

    /** How many times syncForApp was called. */
    public synchronized int syncCount() {
        return syncCount;
    }

    /** The request paths seen, in order. */
    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    /** A platform error: HTTP status + {"errorCode","cause"}. */
    private static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        ApiError(int status, String code, String cause) {
            super(cause);
            this.status = status;
            this.code = code;
        }

        ApiError(String code, String cause) {
            this(500, code, cause);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                paths.add(path);
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path, q));
            } else if (path.startsWith("/h5/") || path.startsWith("/im/")) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h3>"
                        + path + "</h3></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
            } else if (path.startsWith("/v1/")) {
                String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
                JsonElement answer;
                synchronized (this) {
                    answer = call(name, q);
                }
                if (answer == null) {
                    // Void: 空的200
                    send(ex, 200, null, null);
                } else if (answer.isJsonNull()) {
                    // 没有内容 (Retrofit gives a null body)
                    send(ex, 204, null, null);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(absolute(answer)).getBytes("UTF-8"));
                }
            } else {
                throw new ApiError(404, "NOT_FOUND", "no such path: " + path);
            }
        } catch (ApiError e) {
            JsonObject err = new JsonObject();
            err.addProperty("errorCode", e.code);
            err.addProperty("cause", e.getMessage());
            send(ex, e.status, "application/json; charset=utf-8", gson.toJson(err).getBytes("UTF-8"));
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("errorCode", "SERVER_ERROR");
            err.addProperty("cause", String.valueOf(e));
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(err).getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().add("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String name = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                if (!q.containsKey(name)) {
                    q.put(name, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    /** One endpoint, by the last path segment. null = Void, JsonNull = no content. */
    private JsonElement call(String name, Map<String, String> q) {
        if ("loginV2".equals(name)) {
            return login(q);
        } else if ("verifyUserAndIpone".equals(name)) {
            return verifyUser(q.get("loginName"));
        } else if ("resetPasswordsBySecurityCode".equals(name)) {
            return resetPassword(q.get("loginName"), q.get("securityCode"), q.get("password"));
        }
        JsonObject user = q.get("eln_session_id") == null ? null : sessions.get(q.get("eln_session_id"));
        if (user == null) {
            throw new ApiError("SESSION_TIMEOUT", "会话已失效，请重新登录");
        }
        switch (name) {
            case "getUserForCool":
                JsonObject info = user.deepCopy();
                info.remove("password");
                info.remove("phone");
                info.remove("records");
                info.addProperty("corpCode", str(data, "corpCode"));
                return info;
            case "switchGroup":
                if (!data.getAsJsonArray("groups").contains(new JsonPrimitive(String.valueOf(q.get("groupCode"))))) {
                    throw new ApiError("GROUP_NOT_EXIST", "组织不存在");
                }
                user.addProperty("ext14", q.get("groupCode"));
                return null;
            case "registerMobileAppRel":
                JsonObject rel = obj(q.get("appRel"));
                removeRels(str(rel, "appId"), str(rel, "corpCode"), str(rel, "userId"));
                appRels.add(rel);
                return new JsonPrimitive(true);
            case "deregisterMobileAppRel":
                return new JsonPrimitive(removeRels(q.get("appId"), q.get("corpCode"), q.get("userId")));
            case "isAppFirstInAndAddCoin":
                return new JsonPrimitive(coinAccounts.add(String.valueOf(q.get("accountId"))));
            case "canShowImall":
                return data.get("canShowImall");
            case "createThirdAccount":
                String key = q.get("accountType") + ":" + q.get("userId");
                if (!thirdAccounts.containsKey(key)) {
                    thirdAccounts.put(key, q.get("accountType") + "_" + q.get("userId"));
                }
                return new JsonPrimitive(thirdAccounts.get(key));
            case "getH5Protocol":
                return data.get("h5Protocol");
            case "loadNewCloudSetting":
                JsonObject setting = data.getAsJsonObject("cloudSetting").deepCopy();
                setting.add("popularizeList", popularizes("BANNER"));
                return setting;
            case "listEnabledInfoByType":
                return popularizes(q.get("promotionType"));
            case "listMobileApp":
                return data.get("apps");
            case "listMobileAppByConditionNew":
                JsonArray apps = new JsonArray();
                for (JsonObject app : list(data.getAsJsonArray("apps"))) {
                    if (str(app, "condition").equals(q.get("condition"))) {
                        apps.add(app);
                    }
                }
                return apps;
            case "getLatestAppVersion":
                return latestVersion(q.get("appId"), q.get("clientVersion"));
            case "getCourseCategoryForCool":
                String group = q.get("groupCode") == null ? str(user, "ext14") : q.get("groupCode");
                return data.getAsJsonObject("categories").has(group)
                        ? data.getAsJsonObject("categories").get(group) : new JsonArray();
            case "listMyCanSelectCourse":
                return canSelectCourses(user, obj(q.get("openPage")), obj(q.get("queryCondition")), q.get("keywords"));
            case "listExcellentCourse":
                List<JsonObject> excellent = new ArrayList<>();
                for (JsonObject c : list(data.getAsJsonArray("courses"))) {
                    if (c.get("excellent").getAsBoolean()) {
                        excellent.add(courseInfo(user, c));
                    }
                }
                return page(obj(q.get("openPage")), excellent);
            case "loadHotRankCourseList":
                List<JsonObject> hot = new ArrayList<>();
                for (JsonObject c : list(data.getAsJsonArray("courses"))) {
                    hot.add(courseInfo(user, c));
                }
                sortDesc(hot, "hot");
                return toArray(hot.subList(0, Math.min(10, hot.size())));
            case "checkUserCanLoadCourse":
                return checkCourse(user, q.get("courseId"));
            case "myStudyCourseList":
                return myStudyCourses(user, obj(q.get("page")), obj(q.get("queryCondition")));
            case "syncForApp":
                syncCount++;
                JsonArray records = new JsonArray();
                for (JsonObject r : list(user.getAsJsonArray("records"))) {
                    JsonObject record = r.deepCopy();
                    record.addProperty("userId", str(user, "userId"));
                    records.add(record);
                }
                return records;
            case "listLatestCourse":
                List<JsonObject> latest = new ArrayList<>();
                for (JsonObject c : list(data.getAsJsonArray("courses"))) {
                    JsonObject course = c.deepCopy();
                    course.addProperty("categoryName", str(category(str(c, "categoryId")), "categoryName"));
                    latest.add(course);
                }
                return newest(latest, "publishDate", q.get("number"));
            case "listLatestSubject":
                return newest(list(data.getAsJsonArray("subjects")), "publishDate", q.get("number"));
            case "listLatestReleasedMicroCourse":
                return newest(list(data.getAsJsonArray("microCourses")), "releaseTime", null);
            case "getStudyBannerInfo":
                return data.get("studyHeader");
            case "ck":
                JsonObject event = obj(q.get("eventCollection"));
                events.add(event);
                return new JsonPrimitive("ck" + events.size());
            default:
                throw new ApiError(404, "NOT_FOUND", "no such api: " + name);
        }
    }

    private JsonElement login(Map<String, String> q) {
        if (!str(data, "corpCode").equals(q.get("corpCode"))) {
            throw new ApiError("CORP_NOT_EXIST", "企业不存在");
        }
        JsonObject user = user(q.get("loginName"));
        if (user == null || !str(user, "password").equals(q.get("password"))) {
            throw new ApiError("LOGIN_FAILED", "用户名或密码错误");
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, user);
        return new JsonPrimitive(sessionId);
    }

    private JsonElement verifyUser(String loginName) {
        JsonObject user = user(loginName);
        if (user == null) {
            return new JsonPrimitive("USER_NOT_EXIST");
        }
        if (str(user, "phone").isEmpty()) {
            return new JsonPrimitive("USER_NOT_BIND_PHONE");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        securityCodes.put(loginName, code);
        pendingCodes.put(loginName, code);
        System.out.println("[SMS to " + str(user, "phone") + "] 您的验证码是 " + code + " (" + loginName + ")");
        return new JsonPrimitive("VERIFY_SUCCESS");
    }

    private JsonElement resetPassword(String loginName, String code, String password) {
        JsonObject user = user(loginName);
        if (user == null || password == null || password.length() < 6) {
            return new JsonPrimitive("RESET_PASSWORD_FAIL");
        }
        if (code == null || !code.equals(pendingCodes.get(loginName))) {
            return new JsonPrimitive("ERROR_SECURITY_CODE");
        }
        user.addProperty("password", password);
        pendingCodes.remove(loginName);
        return new JsonPrimitive("RESET_PASSWORD_SUCCESS");
    }

    private boolean removeRels(String appId, String corpCode, String userId) {
        boolean removed = false;
        for (Iterator<JsonObject> it = appRels.iterator(); it.hasNext(); ) {
            JsonObject rel = it.next();
            if (str(rel, "appId").equals(appId) && str(rel, "corpCode").equals(corpCode)
                    && str(rel, "userId").equals(userId)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /** The newest version of the app; nothing when the client's own is newer than all. */
    private JsonElement latestVersion(String appId, String clientVersion) {
        JsonObject newest = null;
        if (data.getAsJsonObject("appVersions").has(String.valueOf(appId))) {
            for (JsonObject v : list(data.getAsJsonObject("appVersions").getAsJsonArray(appId))) {
                if (newest == null || compareVersion(str(v, "version"), str(newest, "version")) > 0) {
                    newest = v;
                }
            }
        }
        if (newest == null || (clientVersion != null && compareVersion(str(newest, "version"), clientVersion) < 0)) {
            return JsonNull.INSTANCE;
        }
        return newest;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private JsonArray popularizes(String type) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list(data.getAsJsonArray("popularizes"))) {
            if (str(p, "promotionType").equals(type)) {
                out.add(p);
            }
        }
        return out;
    }

    private JsonElement canSelectCourses(JsonObject user, JsonObject page, JsonObject cond, String keywords) {
        Set<String> categoryIds = null;
        if (cond != null && !str(cond, "categoryId").isEmpty()) {
            categoryIds = new HashSet<>();
            addCategoryIds(category(str(cond, "categoryId")), categoryIds);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : list(data.getAsJsonArray("courses"))) {
            JsonObject course = courseInfo(user, c);
            if (categoryIds != null && !categoryIds.contains(str(c, "categoryId"))) {
                continue;
            }
            if (keywords != null && !str(c, "courseTitle").toLowerCase().contains(keywords.toLowerCase())) {
                continue;
            }
            if (cond != null && !str(cond, "terminal").isEmpty() && c.has("terminals")
                    && !str(c, "terminals").contains(str(cond, "terminal"))) {
                continue;
            }
            if (cond != null && !str(cond, "courseStatus").isEmpty()
                    && !str(cond, "courseStatus").equals(str(course, "courseStatus"))) {
                continue;
            }
            rows.add(course);
        }
        return page(page, rows);
    }

    /** hasAuth from the course's allowed groups; a course outside the user's group's categories is not seen. */
    private JsonElement checkCourse(JsonObject user, String courseId) {
        JsonObject course = course(courseId);
        Set<String> visible = new HashSet<>();
        JsonElement groupCategories = data.getAsJsonObject("categories").get(str(user, "ext14"));
        if (groupCategories != null) {
            for (JsonObject c : list(groupCategories.getAsJsonArray())) {
                addCategoryIds(c, visible);
            }
        }
        if (course == null || !visible.contains(str(course, "categoryId"))) {
            throw new ApiError("user has no privilege with this course", "您没有权限查看该课程");
        }
        JsonObject verification = new JsonObject();
        verification.addProperty("hasAuth", course.getAsJsonArray("groups").contains(user.get("ext14")));
        verification.addProperty("resourceProtocol", "http");
        return verification;
    }

    private JsonElement myStudyCourses(JsonObject user, JsonObject page, JsonObject cond) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : list(user.getAsJsonArray("records"))) {
            if (cond != null && !str(cond, "courseStatus").isEmpty()
                    && !str(cond, "courseStatus").equals(str(r, "courseStatus"))) {
                continue;
            }
            JsonObject c = course(str(r, "courseId"));
            JsonObject row = r.deepCopy();
            row.addProperty("recordId", str(user, "userId") + "-" + str(c, "id"));
            row.addProperty("userId", str(user, "userId"));
            row.addProperty("corpCode", str(data, "corpCode"));
            row.addProperty("courseName", str(c, "courseTitle"));
            row.addProperty("couserImage", str(c, "coverImgUrl"));
            row.addProperty("courseStudyType", str(c, "studyType"));
            JsonObject info = new JsonObject();
            info.addProperty("teacher", str(c, "teacher"));
            info.add("avgPoint", c.get("avgPoint"));
            info.add("selectCount", c.get("selectCount"));
            info.addProperty("categoryName", str(category(str(c, "categoryId")), "categoryName"));
            row.add("courseInfo", info);
            rows.add(row);
        }
        // 最近学习的在前
        sortDesc(rows, "lastModifyTime");
        return page(page, rows);
    }

    /** The course as ElsCourseInfo, with this user's status (NOT_SELECTED without a record). */
    private JsonObject courseInfo(JsonObject user, JsonObject c) {
        JsonObject course = c.deepCopy();
        course.addProperty("courseStatus", "NOT_SELECTED");
        for (JsonObject r : list(user.getAsJsonArray("records"))) {
            if (str(r, "courseId").equals(str(c, "id"))) {
                course.addProperty("courseStatus", str(r, "courseStatus"));
            }
        }
        return course;
    }

    /** Page: pageNo from 1, pageSize (10 when none), rows sorted by sortName (newest/biggest first). */
    private JsonObject page(JsonObject page, List<JsonObject> rows) {
        int pageNo = page != null && page.has("pageNo") ? Math.max(1, page.get("pageNo").getAsInt()) : 1;
        int pageSize = page != null && page.has("pageSize") ? page.get("pageSize").getAsInt() : 0;
        if (pageSize <= 0) {
            pageSize = 10;
        }
        String sortName = page == null ? "" : str(page, "sortName");
        if (!sortName.isEmpty()) {
            sortDesc(rows, sortName);
        }
        int from = Math.min((pageNo - 1) * pageSize, rows.size());
        JsonObject result = new JsonObject();
        result.addProperty("pageNo", pageNo);
        result.addProperty("pageSize", pageSize);
        result.addProperty("sortName", sortName);
        result.addProperty("total", rows.size());
        result.add("rows", toArray(rows.subList(from, Math.min(from + pageSize, rows.size()))));
        return result;
    }

    private JsonArray newest(List<JsonObject> items, String field, String number) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sortDesc(sorted, field);
        int n = number == null ? sorted.size() : Math.min(Integer.parseInt(number), sorted.size());
        return toArray(sorted.subList(0, n));
    }

    private static void sortDesc(List<JsonObject> rows, final String field) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                JsonElement x = a.get(field);
                JsonElement y = b.get(field);
                if (x == null || x.isJsonNull() || y == null || y.isJsonNull()) {
                    return (x == null || x.isJsonNull() ? 1 : 0) - (y == null || y.isJsonNull() ? 1 : 0);
                }
                if (x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()) {
                    return Double.compare(y.getAsDouble(), x.getAsDouble());
                }
                return y.getAsString().compareTo(x.getAsString());
            }
        });
    }

    private JsonObject user(String loginName) {
        for (JsonObject u : list(data.getAsJsonArray("users"))) {
            if (str(u, "loginName").equals(loginName)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject course(String id) {
        for (JsonObject c : list(data.getAsJsonArray("courses"))) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** A category of any group, children included. */
    private JsonObject category(String id) {
        List<JsonObject> todo = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("categories").entrySet()) {
            todo.addAll(list(e.getValue().getAsJsonArray()));
        }
        while (!todo.isEmpty()) {
            JsonObject c = todo.remove(0);
            if (str(c, "categoryId").equals(id)) {
                return c;
            }
            if (c.has("childCategories")) {
                todo.addAll(list(c.getAsJsonArray("childCategories")));
            }
        }
        return null;
    }

    private static void addCategoryIds(JsonObject category, Set<String> ids) {
        if (category != null) {
            ids.add(str(category, "categoryId"));
            if (category.has("childCategories")) {
                for (JsonObject child : list(category.getAsJsonArray("childCategories"))) {
                    addCategoryIds(child, ids);
                }
            }
        }
    }

    private JsonObject obj(String json) {
        if (json == null) {
            return null;
        }
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("PARAMETER_ERROR", "参数不是JSON对象: " + json);
        }
    }

    private static String str(JsonObject o, String name) {
        return o == null || o.get(name) == null || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    /** A copy with relative "img/" and "h5/" paths made absolute on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x));
            }
            return a;
        } else if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), absolute(en.getValue()));
            }
            return o;
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("img/") || e.getAsString().startsWith("h5/"))) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    /** A one-colour PNG of ?w= x ?h= pixels, the colour from the path. */
    private static byte[] png(String path, Map<String, String> q) throws IOException {
        int w = q.containsKey("w") ? Math.min(2000, Math.max(1, Integer.parseInt(q.get("w")))) : 100;
        int h = q.containsKey("h") ? Math.min(2000, Math.max(1, Integer.parseInt(q.get("h")))) : 100;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(),
                (path.hashCode() & 0x7F7F7F) | 0x404040);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
