/*
 * Stands in for the app's server (ApiUrls' http://<host>/api/...), which cannot be had, and for its
 * SMS gateway (each code it sends is written to the console). Point the app at it with the system
 * property ghlt.api.host, e.g. -Dghlt.api.host=127.0.0.1:8080. State lives in memory, seeded from
 * /ghltserver/seed.json; placeholder and uploaded images are served under /images/.
 */
package ghltserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Requests pass one at a time through handle. Paths under /images/ are served from uploads or
 * bundled resources, and paths under /api/ go to api, which picks the endpoint by the first path
 * segment and reads query and body parameters together. An api answer is a JSON envelope with
 * status and either data or a message: the text of an IllegalArgumentException raised through fail
 * becomes that message, while number-format and other runtime errors give a fixed one. Endpoints
 * that need a user resolve the Bearer token through me, and the project, schedule and plot helpers
 * reject rows of another company.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern DATA_URI = Pattern.compile("data:image/(\\w+);base64,(.*)", Pattern.DOTALL);

    private final HttpServer server;
    private final JsonObject db;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private String host;

    private StubServer(int port) throws IOException {
        db = seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to the mobile and not used yet, as the console shows it; else null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server listening on http://127.0.0.1:" + s.port()
                + "/api/ (run the app with -Dghlt.api.host=127.0.0.1:" + s.port() + ")");
    }

    // ---------------------------------------------------------------- seed

    /** Reads the seed; projects get their cycles and schedules, dates are counted back from today. */
    private static JsonObject seed() {
        JsonObject db;
        try (InputStream in = StubServer.class.getResourceAsStream("/ghltserver/seed.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LocalDate today = LocalDate.now();
        JsonArray projects = db.getAsJsonArray("company_projects");
        for (String t : new String[]{"company_projects", "cycles", "schedules"}) {
            db.add(t, new JsonArray());
        }
        for (JsonElement e : projects) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("planted_at", today.minusDays(i(p, "planted_days_ago")).toString());
            createProject(db, p);
        }
        for (String t : new String[]{"job_logs", "goods_logs"}) {
            int id = 1;
            for (JsonElement e : db.getAsJsonArray(t)) {
                e.getAsJsonObject().addProperty("id", id++);
                e.getAsJsonObject().addProperty("date", today.minusDays(i(e.getAsJsonObject(), "days_ago")).toString());
            }
        }
        return db;
    }

    /** Adds a company project with the cycles and dated schedules of the cycle template. */
    private static JsonObject createProject(JsonObject db, JsonObject p) {
        p.addProperty("id", nextId(db, "company_projects", "id"));
        db.getAsJsonArray("company_projects").add(p);
        LocalDate planted = LocalDate.parse(s(p, "planted_at"));
        for (JsonElement c : db.getAsJsonArray("cycle_template")) {
            int cycleId = nextId(db, "cycles", "id");
            db.getAsJsonArray("cycles").add(obj("id", cycleId, "project_id", i(p, "id"), "name", s(c.getAsJsonObject(), "name")));
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("schedules")) {
                JsonObject t = e.getAsJsonObject();
                db.getAsJsonArray("schedules").add(obj("id", nextId(db, "schedules", "id"), "project_id", i(p, "id"),
                        "cycle_id", cycleId, "job_id", i(t, "job_id"), "title", s(t, "title"), "content", s(t, "content"),
                        "date", planted.plusDays(i(t, "day") - 1).toString()));
            }
        }
        return p;
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h != null ? h : "127.0.0.1:" + port();
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                image(ex, path.substring("/images/".length()));
                return;
            }
            JsonObject env = new JsonObject();
            try {
                if (!path.startsWith("/api/")) {
                    throw fail("接口不存在");
                }
                JsonElement data = api(ex, path.substring("/api/".length()), params(ex));
                env.addProperty("status", true);
                env.add("data", data);
            } catch (NumberFormatException e) {
                env.addProperty("status", false);
                env.addProperty("message", "请求参数错误");
            } catch (IllegalArgumentException e) {
                env.addProperty("status", false);
                env.addProperty("message", e.getMessage());
            } catch (RuntimeException e) {
                env.addProperty("status", false);
                env.addProperty("message", "请求参数错误");
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void image(HttpExchange ex, String name) throws IOException {
        byte[] bytes = uploads.get(name);
        if (bytes == null && !name.contains("/") && !name.contains("..")) {
            try (InputStream in = StubServer.class.getResourceAsStream("/ghltserver/images/" + name)) {
                bytes = in == null ? null : in.readAllBytes();
            }
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        send(ex, 200, "image/" + (ext.equals("jpg") ? "jpeg" : ext), bytes);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query-string parameters, then those of a JSON (or form) body. */
    private static Map<String, JsonElement> params(HttpExchange ex) throws IOException {
        Map<String, JsonElement> p = new HashMap<>();
        query(p, ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue());
            }
        } else {
            query(p, body);
        }
        return p;
    }

    /** A value that does not decode is kept as it came. */
    private static void query(Map<String, JsonElement> p, String q) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v.replace("+", "%2B"), "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // kept as it came
            }
            p.put(k, GSON.toJsonTree(v));
        }
    }

    // ---------------------------------------------------------------- API

    private JsonElement api(HttpExchange ex, String path, Map<String, JsonElement> p) {
        boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
        String[] parts = path.split("/", 2);
        JsonObject u;
        switch (parts[0]) {
            case "login": {
                JsonObject user = find("users", "mobile", need(p, "mobile", "请输入手机号"));
                if (user == null || !s(user, "password").equals(need(p, "password", "请输入密码"))) {
                    throw fail("手机号或密码错误");
                }
                return userJson(user, newToken(user));
            }
            case "get-details":
                return userJson(me(ex), token(ex));
            case "sms-code": {
                String mobile = mobile(p);
                String code = String.valueOf(100000 + random.nextInt(900000));
                smsCodes.put(mobile, code);
                System.out.println("SMS code for " + mobile + ": " + code);
                return obj("mobile", mobile);
            }
            case "validate-sms-code": {
                String mobile = mobile(p);
                checkCode(mobile, need(p, "code", "请输入验证码"));
                verified.add(mobile);
                return obj("mobile", mobile);
            }
            case "register": {
                String mobile = mobile(p), password = need(p, "password", "请输入密码");
                if (find("users", "mobile", mobile) != null) {
                    throw fail("该手机号已注册");
                }
                if (!verified.remove(mobile)) {
                    throw fail("请先验证短信验证码");
                }
                JsonObject user = obj("user_id", nextId(db, "users", "user_id"), "mobile", mobile, "password", password,
                        "nickname", "用户" + mobile.substring(7), "avatar", "/images/avatar.png", "company_id", 0);
                db.getAsJsonArray("users").add(user);
                return userJson(user, newToken(user));
            }
            case "user-reset-password": {
                String mobile = mobile(p), password = need(p, "password", "请输入新密码");
                JsonObject user = find("users", "mobile", mobile);
                if (user == null) {
                    throw fail("该手机号未注册");
                }
                checkCode(mobile, need(p, "sms_code", "请输入验证码"));
                user.addProperty("password", password);
                return obj("mobile", mobile);
            }
            case "user-update": {
                u = me(ex);
                if (!str(p, "password").isEmpty() && !s(u, "password").equals(str(p, "old_password"))) {
                    throw fail("旧密码错误");
                }
                boolean changed = false;
                for (String k : new String[]{"nickname", "avatar", "password"}) {
                    if (!str(p, k).isEmpty()) {
                        u.addProperty(k, k.equals("avatar") ? relative(str(p, k)) : str(p, k));
                        changed = true;
                    }
                }
                if (!changed) {
                    throw fail("没有需要修改的内容");
                }
                return userJson(u, token(ex));
            }
            case "suggestions": {
                u = me(ex);
                JsonObject sg = obj("id", nextId(db, "suggestions", "id"), "user_id", i(u, "user_id"),
                        "content", need(p, "content", "请填写反馈内容"), "date", LocalDate.now().toString());
                db.getAsJsonArray("suggestions").add(sg);
                return obj("id", i(sg, "id"));
            }
            case "upload-images":
                return upload(arr(p, "images"));
            case "articles-recommended":
                return json(limit(rows("articles").stream().filter(a -> a.get("recommended").getAsBoolean())
                        .collect(Collectors.toList()), p), this::article);
            case "articles": {
                int type = num(p, "article_type_id", 0), variety = num(p, "variety_id", 0);
                List<JsonObject> list = rows("articles").stream()
                        .filter(a -> (type <= 0 || i(a, "article_type_id") == type) && (variety <= 0 || i(a, "variety_id") == variety))
                        .collect(Collectors.toList());
                int perPage = Math.max(1, num(p, "per_page", 10)), page = Math.max(1, num(p, "page", 1));
                return obj("current_page", page, "per_page", perPage, "total", list.size(),
                        "last_page", Math.max(1, (int) Math.ceil(list.size() / (double) perPage)),
                        "data", json(page(list, p), this::article));
            }
            case "article-categories":
                return json(limit(rows("article_categories"), p), c -> obj("id", i(c, "id"), "name", s(c, "name"), "varieties", c.get("varieties")));
            case "article-types":
                return json(limit(rows("article_types"), p), t -> obj("id", i(t, "id"), "name", s(t, "name"), "imageUrl", abs(s(t, "imageUrl"))));
            case "project-categories":
                return json(rows("project_categories"), c -> obj("id", i(c, "id"), "name", s(c, "name")));
            case "project-species": {
                JsonObject c = find("project_categories", "id", num(p, "project_category_id", 0));
                if (c == null) {
                    throw fail("项目类别不存在");
                }
                return json(rows("species", "project_category_id", i(c, "id")), sp -> obj("speciesId", i(sp, "speciesId"), "name", s(sp, "name")));
            }
            case "project-varieties": {
                JsonObject sp = find("species", "speciesId", num(p, "species_id", 0));
                if (sp == null) {
                    throw fail("品类不存在");
                }
                return json(rows("varieties", "species_id", i(sp, "speciesId")), v -> obj("varietyId", i(v, "varietyId"),
                        "varietyName", s(v, "varietyName"), "picture", abs(s(v, "picture"))));
            }
            case "my-varieties":
                return json(rows("company_projects", "company_id", i(me(ex), "company_id")), cp -> {
                    JsonObject v = find("varieties", "varietyId", i(cp, "project_id"));
                    return obj("id", i(cp, "id"), "name", s(v, "varietyName"), "imageUrl", abs(s(v, "picture")));
                });
            case "projects": {
                JsonObject cp = project(me(ex), parts.length > 1 ? parts[1] : "");
                JsonObject v = find("varieties", "varietyId", i(cp, "project_id"));
                return obj("id", i(cp, "id"), "name", s(v, "varietyName"), "imageUrl", abs(s(v, "picture")),
                        "days", ChronoUnit.DAYS.between(LocalDate.parse(s(cp, "planted_at")), LocalDate.now()) + 1);
            }
            case "company-projects": {
                JsonObject cp = project(me(ex), parts.length > 1 ? parts[1] : "");
                return obj("id", i(cp, "id"), "name", s(find("varieties", "varietyId", i(cp, "project_id")), "varietyName"),
                        "num", s(cp, "number"), "plots", plotTitles(cp.getAsJsonArray("plot_id")), "batch", s(cp, "batch"),
                        "time", s(cp, "planted_at"), "address", s(cp, "address"));
            }
            case "company-project":
                return addProject(me(ex), p);
            case "project-cycles": {
                JsonObject cp = project(me(ex), str(p, "project_id"));
                return json(rows("cycles", "project_id", i(cp, "id")), c -> obj("id", i(c, "id"), "name", s(c, "name")));
            }
            case "work-schedule-jobs":
                return scheduleJobs(project(me(ex), str(p, "project_id")), p);
            case "work-schedule-job-logs":
                return post ? addJobLog(me(ex), p) : jobLogs(me(ex), p);
            case "work-schedule-goods-logs":
                return post ? addGoodsLogs(me(ex), p) : goodsLogs(schedule(me(ex), num(p, "work_schedule_id", 0)), p);
            case "plot-list":
                return json(rows("plots", "company_id", i(me(ex), "company_id")), pl -> obj("id", i(pl, "id"), "title", s(pl, "title")));
            case "add-plot": {
                int company = company(me(ex));
                JsonObject plot = obj("id", nextId(db, "plots", "id"), "company_id", company, "title", need(p, "title", "请填写地块名称"));
                db.getAsJsonArray("plots").add(plot);
                return obj("id", i(plot, "id"), "title", s(plot, "title"));
            }
            case "delete-plot": {
                JsonObject plot = find("plots", "id", num(p, "id", 0));
                if (plot == null || i(plot, "company_id") != i(me(ex), "company_id")) {
                    throw fail("地块不存在");
                }
                db.getAsJsonArray("plots").remove(plot);
                return obj("id", i(plot, "id"));
            }
            case "departments":
                return json(rows("departments", "company_id", i(me(ex), "company_id")), d -> obj("companyId", i(d, "company_id"),
                        "departmentId", i(d, "id"), "name", s(d, "name")));
            case "department-staff": {
                JsonObject d = find("departments", "id", num(p, "department_id", 0));
                if (d == null || i(d, "company_id") != i(me(ex), "company_id")) {
                    throw fail("部门不存在");
                }
                return json(rows("staff", "department_id", i(d, "id")), st -> obj("id", i(st, "id"), "name", s(st, "name")));
            }
            default:
                throw fail("接口不存在");
        }
    }

    /** No images give no URLs: FarmRecordActivity uploads before its own checks, "请添加图片" among them. */
    private JsonElement upload(JsonArray images) {
        List<byte[]> decoded = new ArrayList<>();
        List<String> exts = new ArrayList<>();
        for (JsonElement e : images) {
            Matcher m = DATA_URI.matcher(e.isJsonPrimitive() ? e.getAsString() : "");
            if (!m.matches()) {
                throw fail("图片格式错误");
            }
            try {
                decoded.add(Base64.getMimeDecoder().decode(m.group(2)));
            } catch (IllegalArgumentException ex) {
                throw fail("图片格式错误");
            }
            exts.add(m.group(1).toLowerCase());
        }
        JsonArray urls = new JsonArray();
        for (int k = 0; k < decoded.size(); k++) {
            String name = "upload" + (uploads.size() + 1) + "." + exts.get(k);
            uploads.put(name, decoded.get(k));
            urls.add(abs("/images/" + name));
        }
        return urls;
    }

    private JsonObject addProject(JsonObject u, Map<String, JsonElement> p) {
        int company = company(u);
        JsonObject variety = find("varieties", "varietyId", num(p, "project_id", 0));
        if (variety == null) {
            throw fail("请选择作物类别");
        }
        String number = need(p, "number", "请填写作物面积"), batch = need(p, "batch", "请填写种植批次");
        JsonArray plots = plots(company, arr(p, "plot_id"), "请填写种植地块");
        LocalDate planted = date(str(p, "planted_at"), "请填写种植时间");
        JsonObject staff = find("staff", "id", num(p, "user_id", 0));
        if (staff == null || i(find("departments", "id", i(staff, "department_id")), "company_id") != company) {
            throw fail("请选择负责人");
        }
        if (num(p, "province_id", 0) <= 0) {
            throw fail("请选择所在地区");
        }
        JsonObject cp = createProject(db, obj("company_id", company, "project_id", i(variety, "varietyId"), "user_id", i(staff, "id"),
                "number", number, "batch", batch, "planted_at", planted.toString(), "province_id", num(p, "province_id", 0),
                "city_id", num(p, "city_id", 0), "district_id", num(p, "district_id", 0),
                "address", need(p, "address", "请填写详细地址"), "plot_id", plots));
        return obj("id", i(cp, "id"), "name", s(variety, "varietyName"));
    }

    /**
     * With project_cycle_id: the cycle's schedules grouped by date for the time axis; a group's id
     * is 1 for the next schedule due, 2 when one is overdue (past and without any log), 3
     * otherwise, and an item's flag is 1 for the next due, 2 for overdue. Otherwise: the
     * project's schedules from start_date on, a page of them under "plants".
     */
    private JsonElement scheduleJobs(JsonObject cp, Map<String, JsonElement> p) {
        List<JsonObject> all = rows("schedules", "project_id", i(cp, "id"));
        all.sort(Comparator.comparing((JsonObject sc) -> s(sc, "date")).thenComparing(sc -> i(sc, "id")));
        String today = LocalDate.now().toString();
        if (!p.containsKey("project_cycle_id")) {
            String from = str(p, "start_date").isEmpty() ? "" : date(str(p, "start_date"), "日期格式错误").toString();
            List<JsonObject> list = all.stream().filter(sc -> s(sc, "date").compareTo(from) >= 0).collect(Collectors.toList());
            return obj("plants", json(page(list, p), sc -> obj("id", i(sc, "id"), "title", s(sc, "title"),
                    "content", "计划时间：" + s(sc, "date"), "content2", s(sc, "content"), "images", logImages(i(sc, "id")))));
        }
        JsonObject cycle = find("cycles", "id", num(p, "project_cycle_id", 0));
        if (cycle == null || i(cycle, "project_id") != i(cp, "id")) {
            throw fail("生长周期不存在");
        }
        int next = all.stream().filter(sc -> !done(sc) && s(sc, "date").compareTo(today) >= 0).findFirst().map(sc -> i(sc, "id")).orElse(0);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject sc : all) {
            if (i(sc, "cycle_id") != i(cycle, "id")) {
                continue;
            }
            int flag = i(sc, "id") == next ? 1 : !done(sc) && s(sc, "date").compareTo(today) < 0 ? 2 : 0;
            JsonObject g = groups.computeIfAbsent(s(sc, "date"), d -> obj("id", 3, "items", new JsonArray()));
            g.getAsJsonArray("items").add(obj("id", i(sc, "id"), "time", s(sc, "date"), "title", s(sc, "title"),
                    "content", s(sc, "content"), "flag", flag, "jobId", i(sc, "job_id")));
            if (flag == 1 || flag == 2 && i(g, "id") != 1) {
                g.addProperty("id", flag);
            }
        }
        return json(new ArrayList<>(groups.values()), g -> g);
    }

    private boolean done(JsonObject schedule) {
        return !rows("job_logs", "work_schedule_id", i(schedule, "id")).isEmpty()
                || !rows("goods_logs", "work_schedule_id", i(schedule, "id")).isEmpty();
    }

    private JsonArray logImages(int scheduleId) {
        JsonArray images = new JsonArray();
        for (JsonObject l : rows("job_logs", "work_schedule_id", scheduleId)) {
            for (JsonElement e : l.getAsJsonArray("images")) {
                images.add(abs(e.getAsString()));
            }
        }
        return images;
    }

    /** The logs of the user's company projects (one project when project_id is given), newest first. */
    private JsonObject jobLogs(JsonObject u, Map<String, JsonElement> p) {
        int projectId = num(p, "project_id", 0);
        List<JsonObject> list = rows("job_logs").stream().filter(l -> {
            JsonObject cp = find("company_projects", "id", i(l, "project_id"));
            return cp != null && i(cp, "company_id") == i(u, "company_id") && (projectId <= 0 || i(cp, "id") == projectId);
        }).sorted(Comparator.comparing((JsonObject l) -> s(l, "date")).thenComparing(l -> i(l, "id")).reversed())
                .collect(Collectors.toList());
        return obj("farms", json(page(list, p), this::farm));
    }

    private JsonObject farm(JsonObject l) {
        JsonArray images = new JsonArray();
        l.getAsJsonArray("images").forEach(e -> images.add(abs(e.getAsString())));
        return obj("id", i(l, "id"), "title", s(find("schedules", "id", i(l, "work_schedule_id")), "title"),
                "content", s(l, "remark"), "detail", s(l, "date") + " " + plotTitles(l.getAsJsonArray("plot_ids")), "images", images);
    }

    private JsonObject addJobLog(JsonObject u, Map<String, JsonElement> p) {
        JsonObject cp = project(u, str(p, "project_id"));
        JsonObject sc = schedule(u, num(p, "work_schedule_id", 0));
        if (i(sc, "project_id") != i(cp, "id")) {
            throw fail("作业计划不存在");
        }
        String remark = need(p, "remark", "请填写作业内容名称");
        JsonArray plots = plots(i(cp, "company_id"), arr(p, "plot_ids"), "请选择地块");
        LocalDate date = date(str(p, "date"), "请选择时间");
        JsonArray images = new JsonArray();
        arr(p, "images").forEach(e -> images.add(relative(e.getAsString())));
        JsonObject log = obj("id", nextId(db, "job_logs", "id"), "user_id", i(u, "user_id"), "project_id", i(cp, "id"),
                "work_schedule_id", i(sc, "id"), "remark", remark, "date", date.toString(), "images", images, "plot_ids", plots);
        db.getAsJsonArray("job_logs").add(log);
        return farm(log);
    }

    /** The goods of the schedule's job and any goods logged for it, with the last number logged. */
    private JsonArray goodsLogs(JsonObject sc, Map<String, JsonElement> p) {
        int jobId = num(p, "job_id", i(sc, "job_id"));
        List<JsonObject> logs = rows("goods_logs", "work_schedule_id", i(sc, "id"));
        List<JsonObject> goods = rows("goods").stream()
                .filter(g -> i(g, "job_id") == jobId || logs.stream().anyMatch(l -> i(l, "goods_id") == i(g, "id")))
                .collect(Collectors.toList());
        return json(goods, g -> {
            JsonObject last = null;
            for (JsonObject l : logs) {
                last = i(l, "goods_id") == i(g, "id") ? l : last;
            }
            return obj("goodsId", i(g, "id"), "name", s(g, "name"), "number", last == null ? 0 : i(last, "number"),
                    "checked", last != null, "type", 1);
        });
    }

    private JsonArray addGoodsLogs(JsonObject u, Map<String, JsonElement> p) {
        JsonObject sc = schedule(u, num(p, "work_schedule_id", 0));
        String date = date(str(p, "date"), "请填写时间").toString();
        JsonArray goods = arr(p, "goods"), added = arr(p, "add_goods");
        if (goods.size() == 0 && added.size() == 0) {
            throw fail("请填写工作内容");
        }
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : goods) {
            JsonObject g = find("goods", "id", i(e.getAsJsonObject(), "goods_id"));
            if (g == null) {
                throw fail("物资不存在");
            }
            entries.add(obj("goods", g, "number", i(e.getAsJsonObject(), "number")));
        }
        for (JsonElement e : added) {
            String name = s(e.getAsJsonObject(), "goods_name").trim();
            if (name.isEmpty()) {
                throw fail("请填写物资名称");
            }
            entries.add(obj("name", name, "number", i(e.getAsJsonObject(), "number")));
        }
        JsonArray result = new JsonArray();
        for (JsonObject en : entries) {
            JsonObject g = en.getAsJsonObject("goods");
            if (g == null) {
                g = obj("id", nextId(db, "goods", "id"), "job_id", i(sc, "job_id"), "name", s(en, "name"));
                db.getAsJsonArray("goods").add(g);
            }
            db.getAsJsonArray("goods_logs").add(obj("id", nextId(db, "goods_logs", "id"), "user_id", i(u, "user_id"),
                    "work_schedule_id", i(sc, "id"), "goods_id", i(g, "id"), "number", i(en, "number"), "date", date));
            result.add(obj("goodsId", i(g, "id"), "name", s(g, "name"), "number", i(en, "number")));
        }
        return result;
    }

    // ---------------------------------------------------------------- state helpers

    private JsonObject me(HttpExchange ex) {
        Integer id = tokens.get(token(ex));
        JsonObject u = id == null ? null : find("users", "user_id", id);
        if (u == null) {
            throw fail("请先登录");
        }
        return u;
    }

    private static String token(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : "";
    }

    private String newToken(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, i(u, "user_id"));
        return token;
    }

    private JsonObject userJson(JsonObject u, String token) {
        return obj("user_id", i(u, "user_id"), "mobile", s(u, "mobile"), "nickname", s(u, "nickname"),
                "avatar", abs(s(u, "avatar")), "company_id", i(u, "company_id"), "token", token);
    }

    private int company(JsonObject u) {
        if (find("companies", "id", i(u, "company_id")) == null) {
            throw fail("您还没有加入公司");
        }
        return i(u, "company_id");
    }

    private JsonObject project(JsonObject u, String id) {
        JsonObject cp = find("company_projects", "id", id);
        if (cp == null || i(cp, "company_id") != i(u, "company_id")) {
            throw fail("项目不存在");
        }
        return cp;
    }

    private JsonObject schedule(JsonObject u, int id) {
        JsonObject sc = find("schedules", "id", id);
        if (sc == null) {
            throw fail("作业计划不存在");
        }
        project(u, s(sc, "project_id"));
        return sc;
    }

    /** The given plot ids as numbers, each one a plot of the company. */
    private JsonArray plots(int company, JsonArray ids, String emptyMessage) {
        if (ids.size() == 0) {
            throw fail(emptyMessage);
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject plot = find("plots", "id", e.getAsString());
            if (plot == null || i(plot, "company_id") != company) {
                throw fail("地块不存在");
            }
            result.add(i(plot, "id"));
        }
        return result;
    }

    private String plotTitles(JsonArray ids) {
        List<String> titles = new ArrayList<>();
        for (JsonElement e : ids) {
            JsonObject plot = find("plots", "id", e.getAsString());
            if (plot != null) {
                titles.add(s(plot, "title"));
            }
        }
        return String.join("、", titles);
    }

    private JsonObject article(JsonObject a) {
        return obj("id", i(a, "id"), "title", s(a, "title"), "content", s(a, "content").replace("src=\"/", "src=\"http://" + host + "/"),
                "image", abs(s(a, "image")), "article_type_id", i(a, "article_type_id"), "variety_id", i(a, "variety_id"));
    }

    private void checkCode(String mobile, String code) {
        if (!code.equals(smsCodes.get(mobile))) {
            throw fail("验证码错误");
        }
        smsCodes.remove(mobile);
    }

    private String abs(String url) {
        return url.startsWith("/") ? "http://" + host + url : url;
    }

    private String relative(String url) {
        return url.startsWith("http://" + host + "/") ? url.substring(("http://" + host).length()) : url;
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        db.getAsJsonArray(table).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private List<JsonObject> rows(String table, String key, int value) {
        return rows(table).stream().filter(o -> i(o, key) == value).collect(Collectors.toList());
    }

    private JsonObject find(String table, String key, Object value) {
        return rows(table).stream().filter(o -> s(o, key).equals(String.valueOf(value))).findFirst().orElse(null);
    }

    private static int nextId(JsonObject db, String table, String key) {
        int max = 0;
        for (JsonElement e : db.getAsJsonArray(table)) {
            max = Math.max(max, i(e.getAsJsonObject(), key));
        }
        return max + 1;
    }

    // ---------------------------------------------------------------- JSON and parameter helpers

    private static IllegalArgumentException fail(String message) {
        return new IllegalArgumentException(message);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    private static JsonArray json(List<JsonObject> list, Function<JsonObject, JsonObject> f) {
        JsonArray a = new JsonArray();
        list.forEach(o -> a.add(f.apply(o)));
        return a;
    }

    private static int i(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || !v.isJsonPrimitive() ? 0 : v.getAsInt();
    }

    private static String s(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    private static String str(Map<String, JsonElement> p, String k) {
        JsonElement e = p.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static String need(Map<String, JsonElement> p, String k, String message) {
        if (str(p, k).isEmpty()) {
            throw fail(message);
        }
        return str(p, k);
    }

    private static String mobile(Map<String, JsonElement> p) {
        String mobile = need(p, "mobile", "请输入手机号");
        if (!mobile.matches("\\d{11}")) {
            throw fail("请输入正确的手机号");
        }
        return mobile;
    }

    private static int num(Map<String, JsonElement> p, String k, int def) {
        try {
            return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Long.parseLong(str(p, k))));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A JSON array, or a JSON array text, or comma-separated values. */
    private static JsonArray arr(Map<String, JsonElement> p, String k) {
        JsonElement e = p.get(k);
        if (e != null && e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) {
            e = JsonParser.parseString(e.getAsString());
        }
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray a = new JsonArray();
        for (String v : str(p, k).split(",")) {
            if (!v.trim().isEmpty()) {
                a.add(v.trim());
            }
        }
        return a;
    }

    private static LocalDate date(String v, String message) {
        try {
            return LocalDate.parse(v.trim());
        } catch (DateTimeParseException e) {
            throw fail(message);
        }
    }

    private static List<JsonObject> limit(List<JsonObject> list, Map<String, JsonElement> p) {
        int limit = num(p, "limit", 0);
        return limit > 0 && limit < list.size() ? list.subList(0, limit) : list;
    }

    private static List<JsonObject> page(List<JsonObject> list, Map<String, JsonElement> p) {
        long perPage = Math.max(1, num(p, "per_page", 10)), from = (Math.max(1, num(p, "page", 1)) - 1) * perPage;
        return from >= list.size() ? new ArrayList<>() : list.subList((int) from, (int) Math.min(list.size(), from + perPage));
    }
}
