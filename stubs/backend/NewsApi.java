// Stand-in for the news backend: the API under mobile/api/ and the state it keeps in memory
// (users, tokens, SMS codes, comments, likes, votes, collections, subscriptions, tips, uploads).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static backend.NewsData.obj;

/**
 * Answers are {"code":"success","msg":...,"data":...}, or {"code":"error"|"access_denied","msg":...}
 * on a refusal. A call that needs a user and gets no valid token is refused with
 * "access_denied" / "令牌不正确"; comments and likes also work without a token (as a guest).
 * Callers hold the instance's lock (NewsServer synchronizes on it).
 */
final class NewsApi {

    private static final int PAGE = 10;

    private final NewsData data;
    private final Random random = new Random();

    private final Map<Long, JSONObject> users = new LinkedHashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<String, Long> byMobile = new HashMap<>();
    private final Map<String, Long> byThird = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private long nextUserId = 1001;

    private final Map<String, Integer> storyGood = new HashMap<>();
    private final Map<String, Set<Long>> storyGoodBy = new HashMap<>();
    private final Map<Long, LinkedHashMap<String, String>> collections = new HashMap<>();
    private final Map<String, Integer> storyCollected = new HashMap<>();
    private long nextCollectionId = 90001;

    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    private final Map<String, JSONObject> commentById = new HashMap<>();
    private final Map<String, Integer> commentGood = new HashMap<>();
    private final Map<String, Set<Long>> commentGoodBy = new HashMap<>();
    private long nextCommentId = 700001;

    private final Map<String, int[]> voteCounts = new HashMap<>();
    private final Map<String, Set<Long>> votedBy = new HashMap<>();

    private final Map<Long, LinkedHashSet<String>> subscriptions = new HashMap<>();

    /** All tips, newest first. */
    private final List<JSONObject> baoliao = new ArrayList<>();
    private final Map<String, JSONObject> baoliaoById = new HashMap<>();
    private final Map<String, Set<Long>> baoliaoGoodBy = new HashMap<>();
    private final Map<String, List<JSONObject>> answers = new HashMap<>();
    private long nextBaoliaoId = 300001;

    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Map<String, String>> collectReports = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final List<Map<String, String>> bookings = new ArrayList<>();
    private final Map<String, Object[]> searches = new HashMap<>();

    private static final String[] COMMENT_TEXTS = {
            "说得很好，支持！", "希望能尽快落实到位。", "这个消息太及时了，点赞。", "我们小区也盼着这一天。",
            "请问具体什么时候开始？", "为家乡的发展感到高兴。", "建议多听听市民的意见。", "已转发给家人朋友。",
            "记者辛苦了！", "期待后续报道。", "有没有更详细的介绍？", "这才是为民办实事。"};

    NewsApi(NewsData data) {
        this.data = data;
        seedBaoliao();
    }

    // ================================================================== envelopes

    static JSONObject ok(Object data) {
        return obj("code", "success", "msg", "操作成功", "data", data == null ? "" : data);
    }

    static JSONObject error(String code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static JSONObject denied() {
        return error("access_denied", "令牌不正确");
    }

    private static JSONObject fail(String msg) {
        return error("error", msg);
    }

    // ================================================================== dispatch

    NewsServer.Res handle(NewsServer.Req req) {
        String name = req.path.substring("mobile/api/".length());
        while (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        Object out;
        switch (name) {
            case "guest/login": out = login(req); break;
            case "guest/third_login": out = thirdLogin(req); break;
            case "guest/logout": out = logout(req); break;
            case "guest/check_usercode_register": out = checkRegistered(req); break;
            case "guest/send_valification_code": out = sendCode(req); break;
            case "guest/check_valification_code": out = checkCode(req); break;
            case "guest/register": out = register(req); break;
            case "guest/reset_psw": out = resetPassword(req); break;
            case "collect/register":
            case "collect/submit": out = collect(name, req); break;
            case "story/get_status": out = storyStatus(req); break;
            case "user/good_story": out = goodStory(req); break;
            case "user/comment_good": out = goodComment(req); break;
            case "comment/get_good_info": out = commentGoodInfo(req); break;
            case "user/good_bl": out = goodBaoliao(req); break;
            case "get_bl_good_info":
            case "bl/get_bl_good_info": out = baoliaoGoodInfo(req); break;
            case "vote/get_status": out = voteStatus(req); break;
            case "user/save_vote": out = saveVote(req); break;
            case "user/collection_story": out = collectStory(req); break;
            case "user/cancel_collection_story": out = cancelCollectStory(req); break;
            case "user/cancel_collection": out = cancelCollections(req); break;
            case "user/get_collection_list": out = collectionList(req); break;
            case "user/subscribe": out = subscribe(req); break;
            case "subject/query_subscribe": out = querySubscribe(req); break;
            case "user/save_story_comment": out = saveComment(req, "story", req.p("story_id")); break;
            case "user/save_bl_comment": out = saveComment(req, "bl", req.p("bl_id")); break;
            case "user/save_zhibo_comment":
                out = saveComment(req, "zhibo", firstNonEmpty(req.p("zhibo_id"), req.p("video_id"))); break;
            case "user/save_video_comment":
                out = saveComment(req, "zhibo", firstNonEmpty(req.p("video_id"), req.p("zhibo_id"))); break;
            case "bl/save_answer": out = saveAnswer(req); break;
            case "bl/query_bl_answer": out = queryAnswer(req); break;
            case "bl/save_bl": out = saveBaoliao(req); break;
            case "bl/query_my_bl_list": out = myBaoliao(req); break;
            case "user/modify_info": out = modifyInfo(req); break;
            case "user/modify_psw": out = modifyPassword(req); break;
            case "user/modify_mobile": out = modifyMobile(req); break;
            case "user/save_user_img": out = saveAvatar(req); break;
            case "user/feedback": out = feedback(req); break;
            default: return NewsServer.Res.notFound();
        }
        return NewsServer.Res.json(out);
    }

    // ================================================================== accounts

    private JSONObject user(NewsServer.Req req) {
        String t = req.token();
        if (t == null || t.isEmpty()) {
            return null;
        }
        Long id = tokens.get(t);
        return id == null ? null : users.get(id);
    }

    /** True when a token was sent but is not valid (a guest sends none). */
    private static boolean badToken(NewsServer.Req req, JSONObject user) {
        String t = req.token();
        return user == null && t != null && !t.isEmpty();
    }

    private JSONObject newUser(String mobile) {
        long id = nextUserId++;
        JSONObject u = obj("id", id, "userId", id, "name", mobile != null && mobile.length() >= 4
                        ? "用户" + mobile.substring(mobile.length() - 4) : "用户" + id,
                "code", mobile == null ? "" : mobile, "mobile", mobile == null ? "" : mobile,
                "phone", mobile == null ? "" : mobile, "gender", 0, "genderDesc", "未知", "email", "",
                "weixin", "", "qq", "", "weibo", "", "imgUrl", "", "type", 1, "typeDesc", "普通用户",
                "status", 1, "auditorId", 0, "shStatus", 1, "shStatusDesc", "审核通过", "auditTime", "",
                "settings", "", "settingsObj", "", "lastLoginTime", NewsData.now(), "createTime", NewsData.now());
        users.put(id, u);
        if (mobile != null && !mobile.isEmpty()) {
            byMobile.put(mobile, id);
        }
        return u;
    }

    private JSONObject session(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getLong("userId"));
        u.put("lastLoginTime", NewsData.now());
        return obj("token", token, "userinfo", copy(u));
    }

    private Object login(NewsServer.Req req) {
        String mobile = firstNonEmpty(req.p("code"), req.p("mobile"));
        String password = req.p("password", "");
        Long id = mobile == null ? null : byMobile.get(mobile);
        if (id == null) {
            return fail("该用户不存在");
        }
        if (!password.equals(passwords.get(id))) {
            return fail("用户名或密码错误");
        }
        return ok(session(users.get(id)));
    }

    private Object thirdLogin(NewsServer.Req req) {
        String type = req.p("bindType", "");
        String value = req.p("bindValue", "");
        if (type.isEmpty() || value.isEmpty()) {
            return fail("登录信息不完整");
        }
        Long id = byThird.get(type + ":" + value);
        JSONObject u;
        if (id == null) {
            u = newUser(null);
            String field = type.startsWith("qq") ? "qq" : type.startsWith("weixin") || type.startsWith("wx")
                    ? "weixin" : "weibo";
            u.put(field, value);
            u.put("name", req.p("nick", u.getString("name")));
            u.put("imgUrl", req.p("img", ""));
            byThird.put(type + ":" + value, u.getLong("userId"));
        } else {
            u = users.get(id);
        }
        return ok(session(u));
    }

    private Object logout(NewsServer.Req req) {
        String t = req.token();
        if (t != null) {
            tokens.remove(t);
        }
        return ok("");
    }

    private Object checkRegistered(NewsServer.Req req) {
        String mobile = firstNonEmpty(req.p("mobile"), req.p("phone"), req.p("code"));
        if (mobile == null) {
            return fail("请输入手机号");
        }
        // "success" means the number is free to register
        return byMobile.containsKey(mobile) ? fail("该手机号已注册") : ok("");
    }

    private Object sendCode(NewsServer.Req req) {
        String mobile = firstNonEmpty(req.p("mobile"), req.p("phone"), req.p("code"));
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[backend] SMS verification code for " + mobile + ": " + code);
        return ok("");
    }

    private boolean codeMatches(String mobile, String code) {
        return mobile != null && code != null && code.equals(smsCodes.get(mobile));
    }

    private Object checkCode(NewsServer.Req req) {
        String mobile = firstNonEmpty(req.p("mobile"), req.p("phone"), req.p("code"));
        return codeMatches(mobile, req.p("valification_code")) ? ok("") : fail("验证码错误");
    }

    private Object register(NewsServer.Req req) {
        String mobile = firstNonEmpty(req.p("code"), req.p("mobile"));
        String password = req.p("password", "");
        if (!codeMatches(mobile, req.p("valification_code"))) {
            return fail("验证码错误");
        }
        if (byMobile.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        if (password.isEmpty()) {
            return fail("请设置密码");
        }
        smsCodes.remove(mobile);
        JSONObject u = newUser(mobile);
        passwords.put(u.getLong("userId"), password);
        return ok(session(u));
    }

    private Object resetPassword(NewsServer.Req req) {
        String mobile = firstNonEmpty(req.p("code"), req.p("mobile"));
        String password = req.p("password", "");
        if (!codeMatches(mobile, req.p("valification_code"))) {
            return fail("验证码错误");
        }
        Long id = byMobile.get(mobile);
        if (id == null) {
            return fail("该手机号未注册");
        }
        if (password.isEmpty()) {
            return fail("请设置密码");
        }
        smsCodes.remove(mobile);
        passwords.put(id, password);
        return ok("");
    }

    private Object modifyInfo(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        String nick = req.p("user_nick", "").trim();
        if (nick.isEmpty()) {
            return fail("昵称不能为空");
        }
        u.put("name", nick);
        return ok(copy(u));
    }

    private Object modifyPassword(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        Long id = u.getLong("userId");
        if (!req.p("old_password", "").equals(passwords.get(id))) {
            return fail("原密码错误");
        }
        String np = req.p("new_password", "");
        if (np.isEmpty()) {
            return fail("请输入新密码");
        }
        passwords.put(id, np);
        return ok("");
    }

    private Object modifyMobile(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        String mobile = req.p("new_mobile");
        if (!codeMatches(mobile, req.p("valification_code"))) {
            return fail("验证码错误");
        }
        Long other = byMobile.get(mobile);
        if (other != null && !other.equals(u.getLong("userId"))) {
            return fail("该手机号已被绑定");
        }
        smsCodes.remove(mobile);
        String old = u.getString("mobile");
        if (old != null && !old.isEmpty()) {
            byMobile.remove(old);
        }
        byMobile.put(mobile, u.getLong("userId"));
        u.put("mobile", mobile);
        u.put("phone", mobile);
        u.put("code", mobile);
        return ok(copy(u));
    }

    private Object saveAvatar(NewsServer.Req req) {
        // xUtils sends one part "file" holding {"token":..,"file":{"ori_name","suffix","base64"}}
        JSONObject body = null;
        String raw = req.p("file");
        for (NewsServer.Part p : req.files) {
            String text = new String(p.bytes, java.nio.charset.StandardCharsets.UTF_8).trim();
            if (raw == null && text.startsWith("{")) {
                raw = text;
            }
        }
        if (raw != null && raw.trim().startsWith("{")) {
            body = JSON.parseObject(raw);
        }
        String token = body != null && body.getString("token") != null ? body.getString("token") : req.token();
        Long id = token == null ? null : tokens.get(token);
        if (id == null) {
            return denied();
        }
        byte[] bytes = null;
        String suffix = "png";
        JSONObject file = body == null ? null : body.containsKey("base64") ? body : body.getJSONObject("file");
        if (file != null && file.getString("base64") != null) {
            bytes = decodeBase64(file.getString("base64"));
            suffix = file.getString("suffix") == null ? "png" : file.getString("suffix");
        } else if (!req.files.isEmpty() && body == null) {
            bytes = req.files.get(0).bytes;
        }
        if (bytes == null) {
            return fail("上传失败");
        }
        String path = "upload/avatar/" + id + "_" + new java.util.Date().getTime() + "." + suffix;
        uploads.put(path, bytes);
        users.get(id).put("imgUrl", path);
        return ok(path);
    }

    private Object feedback(NewsServer.Req req) {
        if (req.p("content", "").trim().isEmpty()) {
            return fail("反馈内容不能为空");
        }
        feedbacks.add(new LinkedHashMap<>(req.form));
        return ok("");
    }

    private Object collect(String name, NewsServer.Req req) {
        Map<String, String> m = new LinkedHashMap<>(req.query);
        m.putAll(req.form);
        m.put("_endpoint", name);
        collectReports.add(m);
        return ok("");
    }

    // ================================================================== stories: likes, collections

    private Object storyStatus(NewsServer.Req req) {
        JSONObject u = user(req);
        String id = req.p("story_id", "");
        boolean good = u != null && storyGoodBy.getOrDefault(id, Collections.emptySet()).contains(u.getLong("userId"));
        boolean collected = u != null && collections.getOrDefault(u.getLong("userId"), new LinkedHashMap<>()).containsKey(id);
        return ok(obj("goodStatus", good ? "1" : "0", "collectionStatus", collected ? "1" : "0",
                "goodCount", String.valueOf(storyGood.getOrDefault(id, 0)),
                "commentCount", String.valueOf(bucket("story", id).size()),
                "collectionCount", String.valueOf(storyCollected.getOrDefault(id, 0))));
    }

    private Object goodStory(NewsServer.Req req) {
        JSONObject u = user(req);
        if (badToken(req, u)) {
            return denied();
        }
        String id = req.p("story_id", "");
        if (!data.items.containsKey(id)) {
            return fail("文章不存在");
        }
        if (u != null && !storyGoodBy.computeIfAbsent(id, k -> new HashSet<>()).add(u.getLong("userId"))) {
            return fail("您已经点过赞了");
        }
        storyGood.merge(id, 1, Integer::sum);
        return ok(String.valueOf(storyGood.get(id)));
    }

    private Object collectStory(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        String id = req.p("story_id", "");
        if (!data.items.containsKey(id)) {
            return fail("文章不存在");
        }
        LinkedHashMap<String, String> mine = collections.computeIfAbsent(u.getLong("userId"), k -> new LinkedHashMap<>());
        if (!mine.containsKey(id)) {
            mine.put(id, String.valueOf(nextCollectionId++));
            storyCollected.merge(id, 1, Integer::sum);
        }
        return ok(mine.get(id));
    }

    private Object cancelCollectStory(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        String id = req.p("story_id", "");
        if (collections.getOrDefault(u.getLong("userId"), new LinkedHashMap<>()).remove(id) != null) {
            storyCollected.merge(id, -1, Integer::sum);
        }
        return ok("");
    }

    private Object cancelCollections(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        Set<String> ids = new HashSet<>();
        for (String s : req.p("ids", "").split(",")) {
            if (!s.trim().isEmpty()) {
                ids.add(s.trim());
            }
        }
        LinkedHashMap<String, String> mine = collections.getOrDefault(u.getLong("userId"), new LinkedHashMap<>());
        mine.entrySet().removeIf(e -> {
            boolean drop = ids.contains(e.getValue()) || ids.contains(e.getKey());
            if (drop) {
                storyCollected.merge(e.getKey(), -1, Integer::sum);
            }
            return drop;
        });
        return ok("");
    }

    private Object collectionList(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        int page = Math.max(1, NewsData.parseInt(req.p("page", "1"), 1));
        List<JSONObject> all = new ArrayList<>();
        List<Map.Entry<String, String>> entries =
                new ArrayList<>(collections.getOrDefault(u.getLong("userId"), new LinkedHashMap<>()).entrySet());
        Collections.reverse(entries);
        for (Map.Entry<String, String> e : entries) {
            JSONObject it = data.items.get(e.getKey());
            if (it != null) {
                JSONObject c = copy(it);
                c.put("collectionId", e.getValue());
                all.add(c);
            }
        }
        return ok(pageBean(all, page, "data"));
    }

    /** The paging shape of CollectionPage / BaoliaoPage. */
    private static JSONObject pageBean(List<JSONObject> all, int page, String listKey) {
        JSONArray part = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, all.size()); i++) {
            part.add(all.get(i));
        }
        int total = all.size();
        return obj(listKey, part, "queryTime", NewsData.now(), "userdata", null, "start", (long) (page - 1) * PAGE,
                "currentPage", page, "pageSize", PAGE, "totalResult", total,
                "totalPage", Math.max(1, (total + PAGE - 1) / PAGE));
    }

    // ================================================================== votes

    JSONObject voteBean(String voteId) {
        List<String> options = data.votes.get(voteId);
        if (options == null) {
            return null;
        }
        return obj("id", voteId, "title", data.voteTitles.get(voteId), "description", "欢迎参与投票",
                "mode", "0", "showResult", "1", "beginTime", NewsData.minutesAgo(60 * 24),
                "endTime", NewsData.minutesAgo(-60 * 24 * 7), "items", voteItems(voteId));
    }

    private JSONArray voteItems(String voteId) {
        List<String> options = data.votes.get(voteId);
        int[] counts = voteCounts.computeIfAbsent(voteId, k -> new int[options.size()]);
        int total = 0;
        for (int c : counts) {
            total += c;
        }
        JSONArray items = new JSONArray();
        for (int i = 0; i < options.size(); i++) {
            int pct = total == 0 ? 0 : Math.round(counts[i] * 100f / total);
            items.add(obj("id", voteId + (i + 1), "name", options.get(i), "percent", String.valueOf(pct),
                    "value", String.valueOf(counts[i])));
        }
        return items;
    }

    private Object voteStatus(NewsServer.Req req) {
        String voteId = req.p("vote_id", "");
        JSONObject bean = voteBean(voteId);
        if (bean == null) {
            return fail("投票不存在");
        }
        JSONObject u = user(req);
        boolean voted = u != null && votedBy.getOrDefault(voteId, Collections.emptySet()).contains(u.getLong("userId"));
        bean.put("voteStatus", "1");
        bean.put("voteStatusDesc", "投票进行中");
        bean.put("userStatus", voted ? "1" : "0");
        return ok(bean);
    }

    private Object saveVote(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        String voteId = req.p("vote_id", "");
        List<String> options = data.votes.get(voteId);
        if (options == null) {
            return fail("投票不存在");
        }
        List<Integer> chosen = new ArrayList<>();
        for (String s : req.p("item_id_str", "").split(",")) {
            s = s.trim();
            if (s.startsWith(voteId)) {
                int i = NewsData.parseInt(s.substring(voteId.length()), 0) - 1;
                if (i >= 0 && i < options.size() && !chosen.contains(i)) {
                    chosen.add(i);
                }
            }
        }
        if (chosen.isEmpty()) {
            return fail("请选择投票选项");
        }
        if (!votedBy.computeIfAbsent(voteId, k -> new HashSet<>()).add(u.getLong("userId"))) {
            return fail("您已参与过投票");
        }
        int[] counts = voteCounts.computeIfAbsent(voteId, k -> new int[options.size()]);
        for (int i : chosen) {
            counts[i]++;
        }
        return ok(voteItems(voteId));
    }

    // ================================================================== subscriptions

    private Object subscribe(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        String code = req.p("subject_code", "");
        String status = req.p("status", "1");
        if (code.isEmpty()) {
            return fail("订阅对象不存在");
        }
        LinkedHashSet<String> mine = subscriptions.computeIfAbsent(u.getLong("userId"), k -> new LinkedHashSet<>());
        if ("2".equals(status)) {
            mine.remove(code);
        } else {
            mine.add(code);
        }
        return ok(status);
    }

    private Object querySubscribe(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        return ok(new JSONArray(new ArrayList<Object>(subscriptions.getOrDefault(u.getLong("userId"), new LinkedHashSet<>()))));
    }

    // ================================================================== comments

    private static String bucketKind(String kind) {
        return "video".equals(kind) ? "zhibo" : kind;
    }

    /** Comments of one story/tip/room, oldest first; seeded on first use for known ids. */
    private List<JSONObject> bucket(String kind, String id) {
        String k = bucketKind(kind);
        return comments.computeIfAbsent(k + ":" + id, key -> seedComments(k, id));
    }

    private List<JSONObject> seedComments(String kind, String id) {
        List<JSONObject> list = new ArrayList<>();
        int count;
        if ("story".equals(kind)) {
            count = data.items.containsKey(id) ? Math.abs(id.hashCode()) % 14 : 0;
        } else if ("bl".equals(kind)) {
            JSONObject b = baoliaoById.get(id);
            count = b != null && b.getIntValue("seeded") == 1 ? Math.abs(id.hashCode()) % 6 : 0;
        } else if ("zhiboadmin".equals(kind)) {
            count = data.items.containsKey(id) ? 6 : 0;
        } else {
            count = data.items.containsKey(id) ? 8 : 0;
        }
        for (int i = 0; i < count; i++) {
            boolean host = "zhiboadmin".equals(kind);
            String text = host ? "【现场】" + (i + 1) + "：" + COMMENT_TEXTS[(i + 3) % COMMENT_TEXTS.length]
                    : COMMENT_TEXTS[(i + Math.abs(id.hashCode())) % COMMENT_TEXTS.length];
            JSONObject c = newComment(text, host ? "主持人" : NewsData.someName(i + id.length()), "",
                    NewsData.minutesAgo((count - i) * 23), null);
            if (host && i % 2 == 1) {
                JSONArray att = new JSONArray();
                att.add(attach("asset/live/" + id + "_" + i + ".jpg"));
                c.put("attachList", att);
            }
            if (!host && i % 3 == 1) {
                commentGood.put(c.getString("id"), i + 1);
            }
            if (!host && i == 4) {
                c.put("relJson", relJson(list.get(1)));
            }
            list.add(c);
        }
        return list;
    }

    private JSONObject newComment(String content, String name, String img, String time, JSONArray attach) {
        String id = String.valueOf(nextCommentId++);
        JSONObject c = obj("id", id, "content", content, "createTime", time,
                "creator", obj("name", name, "imgUrl", img), "attachList", attach == null ? new JSONArray() : attach);
        commentById.put(id, c);
        return c;
    }

    private static JSONObject relJson(JSONObject target) {
        return obj("id", target.getString("id"), "content", target.getString("content"),
                "createTime", target.getString("createTime"), "creator", target.getJSONObject("creator"),
                "attachList", target.getJSONArray("attachList"));
    }

    /** A comment as served: the current like count filled in. */
    private JSONObject served(JSONObject c) {
        JSONObject o = copy(c);
        int good = commentGood.getOrDefault(c.getString("id"), 0);
        o.put("goodCount", String.valueOf(good));
        o.put("facevalue", good);
        return o;
    }

    private Object saveComment(NewsServer.Req req, String kind, String targetId) {
        JSONObject u = user(req);
        if (badToken(req, u)) {
            return denied();
        }
        if (targetId == null || targetId.isEmpty()) {
            return fail("评论对象不存在");
        }
        String content = req.p("content", "").trim();
        JSONArray attach = new JSONArray();
        String file = req.p("file");
        if (file != null && file.trim().startsWith("[")) {
            JSONArray files = JSON.parseArray(file);
            for (int i = 0; i < files.size(); i++) {
                byte[] bytes = decodeBase64(files.getJSONObject(i).getString("base64"));
                if (bytes != null) {
                    String path = "upload/comment/" + nextCommentId + "_" + i + ".png";
                    uploads.put(path, bytes);
                    attach.add(attach(path));
                }
            }
        }
        for (NewsServer.Part p : req.files) {
            String path = "upload/comment/" + nextCommentId + "_" + attach.size() + ".jpg";
            uploads.put(path, p.bytes);
            attach.add(attach(path));
        }
        if (content.isEmpty() && attach.isEmpty()) {
            return fail("评论内容不能为空");
        }
        List<JSONObject> list = bucket(kind, targetId);
        JSONObject c = newComment(content, u == null ? "网友" : u.getString("name"),
                u == null ? "" : u.getString("imgUrl"), NewsData.now(), attach);
        String replyTo = req.p("comment_id");
        if (replyTo != null && commentById.containsKey(replyTo)) {
            c.put("relJson", relJson(commentById.get(replyTo)));
        }
        if (u != null) {
            c.put("userId", u.getLong("userId"));
        }
        list.add(c);
        return ok(served(c));
    }

    private Object goodComment(NewsServer.Req req) {
        JSONObject u = user(req);
        if (badToken(req, u)) {
            return denied();
        }
        String id = req.p("comment_id", "");
        if (!commentById.containsKey(id)) {
            return fail("评论不存在");
        }
        if (u != null && !commentGoodBy.computeIfAbsent(id, k -> new HashSet<>()).add(u.getLong("userId"))) {
            return fail("您已经点过赞了");
        }
        commentGood.merge(id, 1, Integer::sum);
        return ok(String.valueOf(commentGood.get(id)));
    }

    private Object commentGoodInfo(NewsServer.Req req) {
        JSONObject u = user(req);
        String id = req.p("comment_id", "");
        boolean good = u != null && commentGoodBy.getOrDefault(id, Collections.emptySet()).contains(u.getLong("userId"));
        return ok(obj(id, obj("goodCount", commentGood.getOrDefault(id, 0), "goodStatus", good ? "1" : "0")));
    }

    /**
     * A comment file: comment/KIND/a/b/c/ID/SUB/FILE with SUB new|chat (what users post), hot (most
     * liked) or admin (a live room's host posts). index.json holds the newest comments newest first;
     * 9-digit pages hold older ones by tens, oldest first.
     */
    Object commentFile(String kind, String id, String sub, String file) {
        if (file.endsWith("del_list.json")) {
            return new JSONArray();
        }
        List<JSONObject> all = "admin".equals(sub) ? bucket("zhiboadmin", id) : bucket(kind, id);
        if ("hot".equals(sub)) {
            List<JSONObject> liked = new ArrayList<>();
            for (JSONObject c : all) {
                if (commentGood.getOrDefault(c.getString("id"), 0) > 0) {
                    liked.add(c);
                }
            }
            liked.sort((a, b) -> commentGood.getOrDefault(b.getString("id"), 0) - commentGood.getOrDefault(a.getString("id"), 0));
            JSONArray page = new JSONArray();
            for (JSONObject c : liked.subList(0, Math.min(PAGE, liked.size()))) {
                page.add(served(c));
            }
            return obj("page_data", page);
        }
        int n = all.size();
        int fixed = n > PAGE ? (n - 1) / PAGE : 0;
        if (file.equals("page_info.json")) {
            return obj("total_count", n, "top_count", 0, "fixed_page_count", fixed, "count_per_page", PAGE,
                    "temp_page_count", 1, "paged_count", fixed, "last_position", n, "temp_count", n - fixed * PAGE);
        }
        JSONArray page = new JSONArray();
        String name = file.endsWith(".json") ? file.substring(0, file.length() - 5) : file;
        if (file.equals("index.json") || (name.matches("\\d+") && name.length() < 9 && Integer.parseInt(name) == 1)) {
            for (int i = n - 1; i >= fixed * PAGE; i--) {
                page.add(roomRow(kind, served(all.get(i))));
            }
        } else if (name.matches("\\d{9,}")) {
            int k = Integer.parseInt(name);
            if (k >= 1 && k <= fixed) {
                for (int i = (k - 1) * PAGE; i < k * PAGE; i++) {
                    page.add(roomRow(kind, served(all.get(i))));
                }
            }
        } else if (!name.matches("\\d+")) {
            return null;
        }
        return obj("page_data", page);
    }

    /** A live room's rows always carry relJson: an empty quote ({}) when the row quotes nothing. */
    private static JSONObject roomRow(String kind, JSONObject row) {
        if ("zhibo".equals(bucketKind(kind)) && row.get("relJson") == null) {
            row.put("relJson", new JSONObject());
        }
        return row;
    }

    /** articles/tj/.../ID/index.json: counts of a tip (or a story). */
    Object stats(String id) {
        JSONObject b = baoliaoById.get(id);
        if (b != null) {
            return obj("goodCount", String.valueOf(b.getIntValue("goodCount")),
                    "commentCount", String.valueOf(bucket("bl", id).size()), "collectionCount", "0");
        }
        return obj("goodCount", String.valueOf(storyGood.getOrDefault(id, 0)),
                "commentCount", String.valueOf(bucket("story", id).size()),
                "collectionCount", String.valueOf(storyCollected.getOrDefault(id, 0)));
    }

    // ================================================================== baoliao (reader tips)

    private void seedBaoliao() {
        String[] texts = {"路口红绿灯坏了好几天，早晚高峰很拥堵，希望有关部门尽快维修。",
                "公园里的樱花开了，周末来拍照的人特别多。", "小区门口的井盖松动，晚上走路要小心。",
                "今天在海边看到很美的晚霞，分享给大家。", "新开的图书馆环境很好，推荐大家去看看。",
                "菜市场改造后干净多了，点赞！", "学校附近的人行道被占用，孩子上学不安全。",
                "夜市人气很旺，小吃种类丰富。", "公交站台的电子屏不显示了。", "社区组织了义诊活动，老人们很开心。",
                "雨后积水严重，车辆难以通行。", "志愿者在清理海滩垃圾。"};
        String[] places = {"香洲区人民路", "斗门区白蕉镇", "金湾区机场路", "高新区科技路", ""};
        int[] imageCounts = {1, 0, 3, 9, 1, 2, 0, 1, 4, 1, 0, 3};
        for (int i = texts.length - 1; i >= 0; i--) {
            String id = String.valueOf(nextBaoliaoId++);
            JSONArray att = new JSONArray();
            for (int k = 1; k <= imageCounts[i]; k++) {
                att.add(attach("asset/bl/" + id + "_" + k + ".jpg"));
            }
            JSONObject b = tip(id, texts[i], places[i % places.length],
                    obj("name", NewsData.someName(i), "id", 0, "imgUrl", ""), att, NewsData.minutesAgo(i * 95 + 10));
            b.put("goodCount", (i * 7) % 11);
            b.put("seeded", 1);
            baoliao.add(0, b);
            baoliaoById.put(id, b);
        }
        for (int i = texts.length; i < 2 * texts.length; i++) { // 12 older tips: the list fills a block of 16
            String id = String.valueOf(nextBaoliaoId++);
            JSONObject b = tip(id, texts[i - texts.length], places[i % places.length],
                    obj("name", NewsData.someName(i), "id", 0, "imgUrl", ""), new JSONArray(), NewsData.minutesAgo(i * 95 + 10));
            b.put("goodCount", (i * 7) % 11);
            b.put("seeded", 1);
            baoliao.add(b);
            baoliaoById.put(id, b);
        }
    }

    private static JSONObject attach(String path) {
        return obj("oriName", path.substring(path.lastIndexOf('/') + 1), "previewUrl", path, "thumbnailUrl", path,
                "fullUrl", path, "fileSize", 20480, "width", "640", "height", "480", "convertFlag", "1", "type", "3");
    }

    private static JSONObject tip(String id, String content, String place, JSONObject creator, JSONArray att, String time) {
        return obj("id", id, "content", content, "sourceId", id, "contentId", id, "shStatus", 1,
                "shStatusDesc", "审核通过", "answerStatus", 0, "answerStatusDesc", "未回复", "commentCount", 0,
                "locationStr", place, "goodStatus", 0, "goodCount", 0, "createTime", time, "creator", creator,
                "attachList", att);
    }

    /** A tip as served: current counts and this user's like filled in. */
    private JSONObject servedTip(JSONObject b, JSONObject u) {
        JSONObject o = copy(b);
        o.remove("seeded");
        o.remove("ownerId");
        String id = b.getString("id");
        o.put("commentCount", bucket("bl", id).size());
        o.put("goodStatus", u != null && baoliaoGoodBy.getOrDefault(id, Collections.emptySet())
                .contains(u.getLong("userId")) ? 1 : 0);
        return o;
    }

    /** The public tip list, newest first (approved tips). */
    List<JSONObject> publicBaoliao() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : baoliao) {
            if (b.getIntValue("shStatus") == 1) {
                out.add(servedTip(b, null));
            }
        }
        return out;
    }

    private Object saveBaoliao(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        String content = req.p("content", "").trim();
        if (content.isEmpty() && req.files.isEmpty()) {
            return fail("爆料内容不能为空");
        }
        String id = String.valueOf(nextBaoliaoId++);
        JSONArray att = new JSONArray();
        for (NewsServer.Part p : req.files) {
            String path = "upload/bl/" + id + "_" + (att.size() + 1) + ".jpg";
            uploads.put(path, p.bytes);
            att.add(attach(path));
        }
        boolean anonymous = "1".equals(req.p("anonymous"));
        JSONObject creator = obj("name", anonymous ? "匿名网友" : u.getString("name"), "id", u.getLong("userId"),
                "imgUrl", anonymous ? "" : u.getString("imgUrl"));
        JSONObject b = tip(id, content, req.p("location_str", ""), creator, att, NewsData.now());
        // the stand-in's editors review at once and answer every tip
        b.put("answerStatus", 1);
        b.put("answerStatusDesc", "已回复");
        b.put("ownerId", u.getLong("userId"));
        baoliao.add(0, b);
        baoliaoById.put(id, b);
        List<JSONObject> thread = answers.computeIfAbsent(id, k -> new ArrayList<>());
        thread.add(obj("answerType", "0", "content", "感谢您的爆料，小编已收到，正在核实中。", "createTime", NewsData.now()));
        return ok(obj("id", id));
    }

    private Object myBaoliao(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        int page = Math.max(1, NewsData.parseInt(req.p("page", "1"), 1));
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject b : baoliao) {
            if (u.getLong("userId").equals(b.getLong("ownerId"))) {
                mine.add(servedTip(b, u));
            }
        }
        return ok(pageBean(mine, page, "data"));
    }

    private Object goodBaoliao(NewsServer.Req req) {
        JSONObject u = user(req);
        if (badToken(req, u)) {
            return denied();
        }
        JSONObject b = baoliaoById.get(req.p("bl_id", ""));
        if (b == null) {
            return fail("爆料不存在");
        }
        if (u != null && !baoliaoGoodBy.computeIfAbsent(b.getString("id"), k -> new HashSet<>()).add(u.getLong("userId"))) {
            return fail("您已经点过赞了");
        }
        b.put("goodCount", b.getIntValue("goodCount") + 1);
        return ok(String.valueOf(b.getIntValue("goodCount")));
    }

    private Object baoliaoGoodInfo(NewsServer.Req req) {
        JSONObject u = user(req);
        String id = req.p("bl_id", "");
        JSONObject b = baoliaoById.get(id);
        boolean good = u != null && baoliaoGoodBy.getOrDefault(id, Collections.emptySet()).contains(u.getLong("userId"));
        return ok(obj(id, obj("goodCount", b == null ? 0 : b.getIntValue("goodCount"), "goodStatus", good ? "1" : "0")));
    }

    private Object queryAnswer(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        String id = req.p("bl_id", "");
        JSONObject b = baoliaoById.get(id);
        if (b == null) {
            return fail("爆料不存在");
        }
        List<JSONObject> thread = answers.getOrDefault(id, new ArrayList<>());
        JSONObject first = thread.isEmpty() ? null : thread.get(0);
        JSONArray rest = new JSONArray();
        for (int i = 1; i < thread.size(); i++) {
            rest.add(thread.get(i));
        }
        JSONObject bl = obj("id", id, "content", b.getString("content"),
                "memberLogo", b.getJSONObject("creator").getString("imgUrl"), "attachList", b.getJSONArray("attachList"),
                "createTime", b.getString("createTime"));
        return ok(obj("content", first == null ? "" : first.getString("content"),
                "createTime", first == null ? "" : first.getString("createTime"), "bl", bl, "answerList", rest));
    }

    private Object saveAnswer(NewsServer.Req req) {
        JSONObject u = user(req);
        if (u == null) {
            return denied();
        }
        String id = req.p("bl_id", "");
        if (!baoliaoById.containsKey(id)) {
            return fail("爆料不存在");
        }
        String content = req.p("content", "").trim();
        if (content.isEmpty()) {
            return fail("回复内容不能为空");
        }
        JSONObject a = obj("answerType", "1", "content", content, "createTime", NewsData.now());
        answers.computeIfAbsent(id, k -> new ArrayList<>()).add(a);
        return ok(a);
    }

    // ================================================================== search

    /** apps/search/?text=title:"KEY" (first page) or ?scroll=SID (next page). */
    Object search(NewsServer.Req req) {
        String scroll = req.query.get("scroll");
        if (scroll != null) {
            Object[] s = searches.get(scroll);
            if (s == null) {
                return error("error", "搜索已过期");
            }
            @SuppressWarnings("unchecked")
            List<JSONObject> hits = (List<JSONObject>) s[0];
            int page = (Integer) s[1];
            s[1] = page + 1;
            return searchPage(scroll, (String) s[2], hits, page);
        }
        String text = req.query.get("text");
        String key = text == null ? "" : text;
        int colon = key.indexOf(':');
        if (colon >= 0) {
            key = key.substring(colon + 1);
        }
        key = key.replace("\"", "").trim();
        List<JSONObject> hits = new ArrayList<>();
        if (!key.isEmpty()) {
            for (JSONObject it : data.items.values()) {
                if (it.getString("title").contains(key) || it.getString("shortTitle").contains(key)) {
                    hits.add(it);
                }
            }
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        searches.put(sid, new Object[]{hits, 2, text});
        return searchPage(sid, text, hits, 1);
    }

    private static JSONObject searchPage(String sid, String condition, List<JSONObject> hits, int page) {
        JSONArray part = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, hits.size()); i++) {
            part.add(hits.get(i));
        }
        return obj("code", "success", "msg", "", "data", obj("sid", sid, "condition", condition,
                "result", obj("total_count", hits.size(), "page_data", part)));
    }

    // ================================================================== house bookings

    Object booking(NewsServer.Req req) {
        String name = req.p("name", "").trim();
        String phone = req.p("phone", "").trim();
        if (name.isEmpty() || !phone.matches("1\\d{10}")) {
            return obj("code", 0, "msg", "请填写正确的姓名和手机号");
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("phone", phone);
        m.put("building_name", req.p("building_name", ""));
        bookings.add(m);
        return obj("code", 1, "msg", "预约成功");
    }

    // ================================================================== uploads, accessors

    byte[] upload(String path) {
        return uploads.get(path);
    }

    synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized JSONObject userCopy(String mobile) {
        Long id = byMobile.get(mobile);
        if (id == null) {
            return null;
        }
        JSONObject u = copy(users.get(id));
        u.put("password", passwords.get(id));
        return u;
    }

    synchronized List<JSONObject> commentsCopy(String kind, String id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : bucket(kind, id)) {
            out.add(served(c));
        }
        return out;
    }

    /** The host's console: a new post in a live room's host feed. */
    synchronized void hostPost(String id, String content) {
        bucket("zhiboadmin", id).add(newComment(content, "主持人", "", NewsData.now(), null));
    }

    synchronized List<Map<String, String>> bookingsCopy() {
        return new ArrayList<>(bookings);
    }

    synchronized List<Map<String, String>> feedbacksCopy() {
        return new ArrayList<>(feedbacks);
    }

    synchronized List<Map<String, String>> collectCopy() {
        return new ArrayList<>(collectReports);
    }

    private static byte[] decodeBase64(String s) {
        if (s == null) {
            return null;
        }
        int comma = s.indexOf("base64,");
        if (comma >= 0) {
            s = s.substring(comma + "base64,".length());
        }
        try {
            return Base64.getMimeDecoder().decode(s.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static JSONObject copy(JSONObject o) {
        return (JSONObject) o.clone();
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty() && !"null".equals(v)) {
                return v;
            }
        }
        return null;
    }
}
