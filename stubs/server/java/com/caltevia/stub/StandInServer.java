// Stand-in for the app's backend, which can't be had: it answers only the calls the app makes,
// computing every answer from stubs/server/data.json (reloaded at each start; -Dstub.data names
// another file) and the request.
package com.caltevia.stub;

import com.alibaba.fastjson.*;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    private static final String[] FRIEND = ("id user_nicename avatar avatar_thumb sex age height weight emotion shape"
            + " isonline signature").split(" ");
    private static final String[] LIVE = "uid user_nicename avatar thumb title stream city islive live_sdk".split(" ");
    private static final String[] USER = ("id user_nicename avatar avatar_thumb liang_name level dynamicnums follows fans"
            + " newfans_nums auth_status is_agent isOpenShop isOpenPayContent").split(" ");
    private static final List<String> AUTH = List.of(("Live.checkLive User.getBaseInfo Agent.getHome Agent.unionList"
            + " Agent.permitApplication Agent.rejectApplication Agent.getUserList Agent.getUnionProfit"
            + " Agent.getAdProfit").split(" "));
    private final ExecutorService mPool = Executors.newFixedThreadPool(4);
    private final JSONObject mData;
    private final HttpServer mServer;
    private final String mUrl;

    private StandInServer(int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data", "stubs/server/data.json"))), UTF_8);
        mData = JSON.parseObject(text, Feature.OrderedField);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mServer.createContext("/api/", this::api);
        mServer.createContext("/img/", this::img);
        mServer.setExecutor(mPool);
        mServer.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return mUrl;
    }

    public void stop() {
        mServer.stop(0);
        mPool.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private void img(HttpExchange ex) throws IOException {
        String n = ex.getRequestURI().getPath().substring(5);
        Path p = Paths.get("stubs/server/img", n);
        if (n.matches("[\\w-]+\\.png") && Files.isRegularFile(p)) send(ex, 200, "image/png", Files.readAllBytes(p));
        else send(ex, 404, "text/plain", new byte[0]);
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        Object r;
        synchronized (this) {
            try {
                r = abs(answer(q, q.getOrDefault("uid", "")));
            } catch (RuntimeException e) {
                r = new JSONObject(true).fluentPut("ret", 500).fluentPut("msg", "服务器错误");
            }
        }
        String json = JSON.toJSONString(r, SerializerFeature.DisableCircularReferenceDetect);
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
    }

    private JSONObject answer(Map<String, String> q, String uid) {
        String s = q.getOrDefault("s", "");
        JSONObject me = find("users", "id", uid), ag = find("agents", "uid", uid), l, un;
        if (me != null && !q.getOrDefault("token", "").equals(me.getString("token"))) me = null;
        if (AUTH.contains(s) && me == null) return res(700, "登录已过期");
        JSONArray a = new JSONArray();
        switch (s) {
            case "Home.getFriendList":
                return friends(q, q.get("type"), false);
            case "Home.getFriendListPlus":
                return friends(q, q.get("condition"), true);
            case "Home.getShape":
                for (JSONObject o : list("shapes")) a.add(pick(o, "id", "name").fluentPut("ifcheck", "0"));
                return res(0, "", a.toArray());
            case "Live.getRecommendLives":
                for (JSONObject o : list("lives")) if (o.getIntValue("islive") == 1) a.add(pick(o, LIVE));
                return res(0, "", a);
            case "Live.getLiveInfo":
                l = find("lives", "uid", q.get("liveuid"));
                return l == null ? res(1001, "直播间不存在") : res(0, "", pick(l, LIVE));
            case "Live.checkLive":
                l = find("lives", "uid", q.get("liveuid"));
                String st = q.getOrDefault("stream", "");
                if (l == null || l.getIntValue("islive") != 1 || !st.isEmpty() && !st.equals(l.getString("stream")))
                    return res(1005, "主播已下播");
                return res(0, "", new JSONObject(true).fluentPut("live_sdk", l.getIntValue("live_sdk"))
                        .fluentPut("ban_time", l.getJSONObject("bans").getIntValue(uid))
                        .fluentPut("manager_id", l.getJSONArray("managers").contains(uid) ? 1 : 0));
            case "User.getBaseInfo":
                return res(0, "", pick(me, USER).fluentPut("list", me.get("menu")));
            case "Agent.unionList":
                for (JSONObject o : list("unions"))
                    if (any(q.get("citycode"), o.getString("citycode")) && any(q.get("status"), o.getString("status"))) a.add(o);
                return res(0, "", page(a, q.get("p"), 20));
            case "Agent.permitApplication":
                un = pending(ag, q.get("familyId"));
                if (un == null || !ag.getString("id").equals(q.get("agentNo"))) return res(1001, "申请不存在");
                double pr = num(q.get("profit"), -1);
                if (pr != Math.rint(pr) || pr < num(un.getString("divide_user"), 0) || pr > num(ag.getString("divide_agent"), 0))
                    return res(1002, "分成比例不在范围内");
                un.put("status", 1);
                un.put("divide_family", String.valueOf((int) pr));
                return res(0, "设置成功");
            case "Agent.rejectApplication":
                if (q.getOrDefault("reason", "").trim().isEmpty()) return res(1002, "请填写驳回原因");
                un = pending(ag, q.get("familyId"));
                if (un == null) return res(1001, "申请不存在");
                un.put("status", 2);
                un.put("reason", q.get("reason"));
                return res(0, "已驳回");
            case "Agent.getHome":
            case "Agent.getUserList":
            case "Agent.getUnionProfit":
            case "Agent.getAdProfit":
                if (ag == null) return res(1001, "您还不是代理");
                if (s.equals("Agent.getHome")) return res(0, "", pick(ag, "id", "citycode", "divide_agent", "divide_family"));
                String k = s.equals("Agent.getUserList") ? "users" : s.equals("Agent.getAdProfit") ? "adProfit" : "unionProfit";
                return res(0, "", page(ag.getJSONArray(k), q.get("p"), 20));
            default:
                return new JSONObject(true).fluentPut("ret", 400).fluentPut("msg", "接口不存在");
        }
    }

    private JSONObject friends(Map<String, String> q, String type, boolean plus) {
        double lng = num(q.get("lng"), 0), lat = num(q.get("lat"), 0);
        String em = q.getOrDefault("emotion", "");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject u : list("users")) {
            double d = dist(lng, lat, u.getDoubleValue("lng"), u.getDoubleValue("lat"));
            boolean on = "1".equals(u.getString("isonline")), sel = !"3".equals(type) || on;
            if (plus) {
                String o = q.getOrDefault("online", ""), age = u.getString("age");
                sel &= any(q.get("sex"), u.getString("sex")) && any(q.get("shape"), u.getString("shape"))
                        && (Arrays.asList(em.split("\\|")).contains("0") || any(em, u.getString("emotion")))
                        && !(o.equals("1") && !on) && !(o.equals("2") && on)
                        && num(age, 0) >= num(q.get("minAge"), -1) && num(age, 0) <= num(q.get("maxAge"), 1e9)
                        && d >= num(q.get("minDistance"), -1) && d <= num(q.get("maxDistance"), 1e9);
            }
            if (sel && !u.getString("id").equals(q.get("uid"))) l.add(pick(u, FRIEND).fluentPut("_d", d));
        }
        l.sort("2".equals(type) || "3".equals(type) ? Comparator.comparingDouble(o -> o.getDoubleValue("_d"))
                : Comparator.comparingInt(o -> o.getIntValue("id")));
        for (JSONObject o : l) o.put("distance", String.format(Locale.ROOT, "%.1fkm", (Double) o.remove("_d")));
        JSONObject r = new JSONObject(true).fluentPut("list", page(l, q.get("p"), 9));
        return res(0, "", r.fluentPut("topslide", mData.get("slides")));
    }

    private JSONObject pending(JSONObject ag, String id) {
        JSONObject un = ag == null ? null : find("unions", "id", id);
        boolean ok = un != null && un.getIntValue("status") == 0 && un.getString("citycode").equals(ag.getString("citycode"));
        return ok ? un : null;
    }

    private static JSONObject res(int code, String msg, Object... info) {
        JSONObject d = new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg).fluentPut("info", Arrays.asList(info));
        return new JSONObject(true).fluentPut("ret", 200).fluentPut("msg", "").fluentPut("data", d);
    }

    /** Deep copy turning relative paths ("/img/..", "/h5/..") into absolute urls on this server. */
    private Object abs(Object o) {
        if (o instanceof String && ((String) o).startsWith("/")) return mUrl + o;
        if (o instanceof Map) {
            JSONObject r = new JSONObject(true);
            ((Map<?, ?>) o).forEach((k, v) -> r.put((String) k, abs(v)));
            return r;
        }
        if (o instanceof List) {
            JSONArray r = new JSONArray();
            for (Object v : (List<?>) o) r.add(abs(v));
            return r;
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private List<JSONObject> list(String name) {
        return (List<JSONObject>) (List<?>) mData.getJSONArray(name);
    }

    private JSONObject find(String name, String key, String val) {
        for (JSONObject o : list(name)) if (o.getString(key).equals(val)) return o;
        return null;
    }

    private static JSONObject pick(JSONObject src, String... keys) {
        JSONObject r = new JSONObject(true);
        for (String k : keys) r.put(k, src.get(k));
        return r;
    }

    private static JSONArray page(List<?> l, String p, int n) {
        int s = Math.min(l.size(), (Math.max(1, (int) num(p, 1)) - 1) * n);
        return new JSONArray(new ArrayList<>(l.subList(s, Math.min(s + n, l.size()))));
    }

    /** True when v is among the "|"-separated values of sel, or sel lists none. */
    private static boolean any(String sel, String v) {
        List<String> l = new ArrayList<>(Arrays.asList(sel == null ? new String[0] : sel.split("\\|")));
        l.removeIf(String::isEmpty);
        return l.isEmpty() || l.contains(v);
    }

    private static double num(String s, double dflt) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static double dist(double lng1, double lat1, double lng2, double lat2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }
}
