// Stand-in for the news backend: the generated content of its static tree (config, subject and
// home indexes, list pages, focus, details, topics, ZWH accounts, services, faces, house data).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything here is made in code when the server starts. Paths under staticUrl (= the server
 * root):
 * <pre>
 * subject/index.json                     subject index (commonUrl.subjectIndexUrl)
 * asset/home/index.json                  home tabs
 * subject/CODE/list/latest/index.json    list page 1 (also served without "latest/") ({"page_data":[...]}, 10 per page)
 * subject/CODE/list/0000000N.json        list page N (8-digit name); 00000000N.json = block N (9 digits)
 * subject/CODE/list/page_info.json       paging info (see feedFile)
 * subject/CODE/del_list.json             positions of the stories deleted from the list (others: [])
 * subject/CODE/focus.json                {"focusPic":[...],"express":[...],"import_news":[]}
 * subject/CODE/new.json                  {"list":[first 10]} (ZWH newJson)
 * subject/CODE/hot.json                  {"page_data":[...]} (baoliao hotUrl)
 * subject/gaoxin/sub.json                sub-subject tabs (GXDetailBean)
 * articles/ID/index.json                 story detail (NewsDetail; photo stories add imageList)
 * zt/ID/index.json                       topic (ZTDetailBean)
 * zwh/index.json, zwh/class/index.json, zwh/home.json, zwh/CODE/index.json
 * </pre>
 */
final class NewsData {

    static final int PAGE = 10;

    final String base;
    final String houseBase;

    /** code -> subject; insertion order is the subject index order. */
    final Map<String, Subject> subjects = new LinkedHashMap<>();
    /** story id -> its list item (TouTiaoListBean / ZhiBoBean shape). */
    final Map<String, JSONObject> items = new LinkedHashMap<>();
    /** topic id -> topic. */
    final Map<String, JSONObject> topics = new LinkedHashMap<>();
    /** vote id -> option names. */
    final Map<String, List<String>> votes = new LinkedHashMap<>();
    /** vote id -> story title. */
    final Map<String, String> voteTitles = new LinkedHashMap<>();
    final List<JSONObject> zwhAccounts = new ArrayList<>();
    final List<JSONObject> buildings = new ArrayList<>();
    /** subject code -> ids of stories (tips) deleted from its list ({@link NewsServer#delete}). */
    final Map<String, java.util.Set<String>> deleted = new LinkedHashMap<>();

    static final class Subject {
        String code;
        String name;
        /** "normal_list", "sub_list" or "" (fixed tab by code) */
        String mode;
        boolean home;
        final List<JSONObject> list = new ArrayList<>();
        final List<JSONObject> focus = new ArrayList<>();
        final List<JSONObject> express = new ArrayList<>();
        final List<String> children = new ArrayList<>();
    }

    private static final String[] TOPICS = {
            "城市更新项目加快推进", "新一批惠民政策落地", "科技企业创新成果发布", "公交线路优化调整",
            "社区服务中心正式启用", "文化节活动精彩纷呈", "招商引资成效显著", "中小学秋季开学准备就绪",
            "医保服务再升级", "生态公园建设进展顺利", "春季招聘会举行", "防汛工作部署会召开",
            "夜间经济活力提升", "老旧小区改造启动", "港口吞吐量创新高", "乡村振兴示范点建成",
            "全民健身赛事开赛", "政务服务一网通办", "新能源汽车产业集聚", "海岸线整治完成"};

    private static final String[] NAMES = {"海边的风", "老街坊", "晨跑的人", "小林", "阿明", "读者王先生", "热心市民", "蓝天"};

    NewsData(String base) {
        this.base = base;
        this.houseBase = base.substring(0, base.length() - 1);
        build();
    }

    // ------------------------------------------------------------------ building the data set

    private void build() {
        Subject toutiao = subject("tou_tiao", "头条", "", true);
        Subject shizheng = subject("shi_zheng", "时政", "normal_list", true);
        Subject minsheng = subject("min_sheng", "民生", "normal_list", true);
        Subject gaoxin = subject("gaoxin", "高新", "sub_list", true);
        Subject zhibo = subject("zhibo", "视频", "", true);
        Subject zwh = subject("zwh", "政务号", "", true);
        subject("fc", "房产", "", true);
        subject("baoliao", "爆料", "", false);
        Subject fczx = subject("fczx", "房产资讯", "normal_list", false);

        int idx = 1;
        fillNews(toutiao, idx++, 25, "zt1");
        fillNews(shizheng, idx++, 25, "zt2");
        fillNews(minsheng, idx++, 25, null);
        fillNews(fczx, idx++, 12, null);
        focus(gaoxin, idx++);
        focus(zwh, idx++);
        for (String[] c : new String[][]{{"gx_keji", "科技"}, {"gx_chanye", "产业"}}) {
            Subject s = subject(c[0], c[1], "normal_list", false);
            gaoxin.children.add(s.code);
            fillNews(s, idx++, 12, null);
        }
        fillVideo(zhibo, idx++);

        // topics opened from list type 5
        String[][] zt = {{"zt1", "聚焦城市更新"}, {"zt2", "两会特别报道"}};
        for (String[] t : zt) {
            JSONObject topic = obj("name", t[1], "code", t[0],
                    "description", t[1] + "专题，汇集相关报道。",
                    "head_bg", "asset/img/" + t[0] + "_head.jpg");
            JSONArray children = new JSONArray();
            String[][] kids = {{t[0] + "_dt", "最新动态"}, {t[0] + "_pl", "评论解读"}};
            for (String[] k : kids) {
                Subject s = subject(k[0], k[1], "normal_list", false);
                fillNews(s, idx++, 12, null);
                children.add(obj("code", s.code, "name", s.name, "jsonUrl", listUrl(s.code)));
            }
            topic.put("children", children);
            topics.put(t[0], topic);
        }

        // ZWH (government accounts), each a subject with two channel subjects
        String[][] accounts = {{"zwh_gaj", "市公安局", "平安守护，服务为民"},
                {"zwh_jyj", "市教育局", "发布教育政策与招生信息"},
                {"zwh_wjw", "市卫健委", "健康资讯与医疗服务"},
                {"zwh_jtj", "市交通运输局", "出行提示与交通动态"}};
        for (String[] a : accounts) {
            Subject s = subject(a[0], a[1], "", false);
            fillNews(s, idx++, 8, null);
            JSONArray children = new JSONArray();
            String[][] kids = {{a[0] + "_dt", "动态"}, {a[0] + "_gg", "公告"}};
            for (String[] k : kids) {
                Subject c = subject(k[0], k[1], "normal_list", false);
                fillNews(c, idx++, 12, null);
                children.add(obj("code", c.code, "name", c.name));
            }
            zwhAccounts.add(obj("code", a[0], "name", a[1], "icon", "asset/zwh/" + a[0] + ".png",
                    "description", a[2], "children", children));
        }
        buildHouses();
    }

    private Subject subject(String code, String name, String mode, boolean home) {
        Subject s = new Subject();
        s.code = code;
        s.name = name;
        s.mode = mode;
        s.home = home;
        subjects.put(code, s);
        return s;
    }

    static String listUrl(String code) {
        // two levels below the subject: the apps read del_list.json two levels up from the list's folder
        return "subject/" + code + "/list/latest/index.json";
    }

    private static String storyUrl(String id) {
        return "articles/" + id + "/index.json";
    }

    /** count stories for the subject, ids 100000 + idx*1000 + n; n = 1 is the newest. */
    private void fillNews(Subject s, int idx, int count, String topicId) {
        for (int n = 1; n <= count; n++) {
            String id = String.valueOf(100000 + idx * 1000 + n);
            String type;
            switch (n % 10) {
                case 1: type = "1"; break;
                case 3: type = "3"; break;
                case 4: case 9: type = "4"; break;
                case 6: type = "7"; break;
                case 8: type = "6"; break;
                default: type = "2"; break;
            }
            if (topicId != null && n == 5) {
                type = "5";
            } else if (count >= 25 && n == 9) {
                type = "9";
            } else if (s.code.equals("tou_tiao") && n == 8) {
                type = "8";
            }
            String topic = TOPICS[(n + idx * 7) % TOPICS.length];
            JSONObject it = newsItem(id, s.name + "｜" + topic + "（" + n + "）", topic, type, minutesAgo(n * 47 + idx));
            if ("5".equals(type)) {
                JSONObject t = topicsSeed(topicId);
                it.put("url", "zt/" + topicId + "/index.json");
                it.put("title", "专题｜" + t.getString("name"));
                it.put("shortTitle", t.getString("name"));
                it.put("noArticleListType", "1");
            } else if ("9".equals(type)) {
                it.put("url", base + "web/story/" + id + ".html");
                it.put("noArticleListType", "1");
            } else if ("8".equals(type)) {
                it.put("videoUrl", base + "media/" + id + ".mp4");
                it.put("videoType", "0");
            }
            if (n == 2) {
                it.put("flagStr", "荐");
                it.put("tags", tags("热点"));
                String voteId = "8" + id;
                votes.put(voteId, java.util.Arrays.asList("非常满意", "比较满意", "一般", "不满意"));
                voteTitles.put(voteId, "您对“" + topic + "”的看法？");
                it.put("voteId", voteId);
            } else if (n == 3) {
                it.put("tags", tags("独家"));
            }
            s.list.add(it);
            items.put(id, it);
        }
        focus(s, idx);
        if (s.code.equals("tou_tiao")) {
            for (int n = 1; n <= 3; n++) {
                JSONObject it = s.list.get(n - 1);
                s.express.add(obj("id", it.getString("id"), "url", it.getString("url"),
                        "title", it.getString("title"), "shortTitle", it.getString("shortTitle")));
            }
        }
    }

    /** Topic names known before the topic itself is built. */
    private JSONObject topicsSeed(String topicId) {
        return obj("name", "zt1".equals(topicId) ? "聚焦城市更新" : "两会特别报道");
    }

    /** Three focus pictures for the banner: their own stories, ids ...901-903. */
    private void focus(Subject s, int idx) {
        for (int n = 1; n <= 3; n++) {
            String id = String.valueOf(100000 + idx * 1000 + 900 + n);
            String topic = TOPICS[(n * 3 + idx) % TOPICS.length];
            JSONObject it = newsItem(id, s.name + "焦点｜" + topic, topic, n == 3 ? "7" : "1", minutesAgo(n * 13));
            items.put(id, it);
            JSONObject f = obj("id", id, "sourceId", id, "title", it.getString("title"),
                    "shortTitle", topic, "image", it.getString("image"), "url", it.getString("url"),
                    "listType", it.getString("listType"), "imageList", it.getJSONArray("images"),
                    "imageCount", it.getString("imageCount"));
            s.focus.add(f);
        }
    }

    private JSONObject newsItem(String id, String title, String shortTitle, String type, String time) {
        JSONArray images = new JSONArray();
        int imageCount = "3".equals(type) || "7".equals(type) ? 3 : ("4".equals(type) ? 0 : 1);
        for (int i = 1; i <= imageCount; i++) {
            images.add("asset/img/" + id + "_" + i + ".jpg");
        }
        return obj("id", id, "sourceId", id, "title", title, "shortTitle", shortTitle,
                "listType", type, "noArticleListType", "", "url", storyUrl(id),
                "image", images.isEmpty() ? "" : images.getString(0), "images", images,
                "imageCount", String.valueOf("7".equals(type) ? 5 : imageCount),
                "flagStr", "", "publishTime", time, "tags", new JSONArray(),
                "videoUrl", "", "description", shortTitle + "。本报讯，记者从有关部门获悉。");
    }

    private static JSONArray tags(String name) {
        JSONArray a = new JSONArray();
        a.add(obj("type", "0", "name", name, "font_color", "#cd020a", "background_color", "#ffffff"));
        return a;
    }

    private void fillVideo(Subject s, int idx) {
        String[] titles = {"市民广场夜景直播", "新闻发布会回看", "城市宣传片", "图文直播：马拉松赛况"};
        for (int n = 1; n <= 12; n++) {
            String id = String.valueOf(100000 + idx * 1000 + n);
            String videoType = String.valueOf((n - 1) % 4);
            String title = titles[(n - 1) % 4] + "（" + n + "）";
            JSONObject it = obj("id", id, "sourceId", id, "title", title, "shortTitle", title,
                    "description", title + "，欢迎收看。", "image", "asset/img/" + id + "_1.jpg",
                    "url", storyUrl(id), "videoUrl", base + "media/" + id + ".mp4",
                    "videoType", videoType, "status", "1", "articleType", "video", "source", "融媒体中心",
                    "backgroundStyle", "", "isFull", false,
                    "publishBeginTime", minutesAgo(n * 60), "publishEndTime", minutesAgo(n * 60 - 90),
                    "listType", "8", "publishTime", minutesAgo(n * 60),
                    "images", array("asset/img/" + id + "_1.jpg"), "imageCount", "1", "tags", new JSONArray());
            s.list.add(it);
            items.put(id, it);
        }
    }

    // ------------------------------------------------------------------ the static tree

    /** JSON for a static path, or null when the path is unknown. */
    Object staticJson(String path, NewsServer.Req req, NewsApi api) {
        String[] seg = path.split("/");
        if (path.equals("subject/index.json")) {
            return subjectIndex();
        }
        if (path.equals("asset/home/index.json")) {
            return homeIndex();
        }
        if (path.equals("asset/server/service.json")) {
            return services();
        }
        if (path.equals("asset/hot/index.json")) {
            return hotWords();
        }
        if (path.equals("asset/face/index.json")) {
            return faceIndex();
        }
        if (path.equals("zwh/index.json")) {
            return obj("list", new JSONArray(new ArrayList<Object>(zwhAccounts)));
        }
        if (path.equals("zwh/class/index.json")) {
            return zwhClasses();
        }
        if (path.equals("zwh/home.json")) {
            return zwhHome();
        }
        if (seg.length == 3 && seg[0].equals("zwh") && seg[2].equals("index.json")) {
            return zwhDetail(seg[1]);
        }
        if (seg.length == 3 && seg[0].equals("zt") && seg[2].equals("index.json")) {
            return topics.get(seg[1]);
        }
        if (path.startsWith("articles/tj/") && seg.length >= 4) {
            return api.stats(seg[seg.length - 2]);
        }
        if (seg.length == 3 && seg[0].equals("articles") && seg[2].equals("index.json")) {
            return detail(seg[1], api);
        }
        if (seg[0].equals("comment") && seg.length >= 5) {
            // comment/KIND/a/b/c/SOURCE_ID/SUB/FILE
            String file = seg[seg.length - 1];
            String sub = seg[seg.length - 2];
            String sourceId = seg[seg.length - 3];
            return api.commentFile(seg[1], sourceId, sub, file);
        }
        if (path.equals("apps/search") || path.startsWith("apps/search/")) {
            return api.search(req);
        }
        if (path.endsWith("del_list.json")) {
            Subject s = seg.length == 3 && seg[0].equals("subject") ? subjects.get(seg[1]) : null;
            JSONArray positions = new JSONArray();
            List<JSONObject> list = s == null ? new ArrayList<>() : "baoliao".equals(s.code) ? api.publicBaoliao() : s.list;
            for (int k = 0; k < list.size(); k++) {
                if (deleted.getOrDefault(s.code, Collections.emptySet()).contains(list.get(k).getString("id"))) {
                    positions.add(list.size() - k);
                }
            }
            return positions;
        }
        if (seg.length >= 3 && seg[0].equals("subject")) {
            return subjectFile(seg, api);
        }
        return null;
    }

    private Object subjectFile(String[] seg, NewsApi api) {
        Subject s = subjects.get(seg[1]);
        if (s == null) {
            return null;
        }
        List<JSONObject> list = "baoliao".equals(s.code) ? api.publicBaoliao() : s.list;
        String file = seg[seg.length - 1];
        if (seg.length >= 4 && seg[2].equals("list")) {
            return feedFile(list, file, deleted.getOrDefault(s.code, Collections.emptySet()));
        }
        switch (file) {
            case "focus.json":
                return obj("focusPic", new JSONArray(new ArrayList<Object>(s.focus)),
                        "express", new JSONArray(new ArrayList<Object>(s.express)), "import_news", new JSONArray());
            case "new.json":
                return obj("list", new JSONArray(new ArrayList<Object>(list.subList(0, Math.min(PAGE, list.size())))));
            case "hot.json": {
                List<JSONObject> hot = new ArrayList<>(list);
                if ("baoliao".equals(s.code)) {
                    hot.sort((a, b) -> b.getIntValue("goodCount") - a.getIntValue("goodCount"));
                }
                return obj("page_data", new JSONArray(new ArrayList<Object>(hot.subList(0, Math.min(PAGE, hot.size())))));
            }
            case "sub.json": {
                JSONArray children = new JSONArray();
                for (String c : s.children) {
                    children.add(obj("code", c, "name", subjects.get(c).name, "jsonUrl", listUrl(c)));
                }
                return obj("name", s.name, "code", s.code, "focusUrl", "subject/" + s.code + "/focus.json",
                        "children", children);
            }
            default:
                return null;
        }
    }

    /**
     * A paged list as the list screens read it. Positions count from the oldest item (1). Block
     * file k (9 digits) holds positions 16k-15..16k, oldest first, full blocks only, deleted items
     * kept (del_list.json names their positions); page_info's last_position is the position after
     * the last block. Page files (index.json, then 8-digit numbers) hold the newest items without
     * the deleted ones, 10 a page: enough full pages to reach into the top block (the app drops
     * the overlap by id), or all items when there is no full block.
     */
    static Object feedFile(List<JSONObject> list, String file, java.util.Set<String> deleted) {
        int n = list.size();
        int blocks = n / 16;
        List<JSONObject> shown = new ArrayList<>();
        int temp = 0;
        for (int k = 0; k < n; k++) {
            if (!deleted.contains(list.get(k).getString("id"))) {
                shown.add(list.get(k));
                temp += n - k > blocks * 16 ? 1 : 0;
            }
        }
        int pages = blocks == 0 ? Math.max(1, (shown.size() + PAGE - 1) / PAGE) : Math.max(2, temp / PAGE + 1);
        if (file.equals("page_info.json")) {
            return obj("total_count", n, "top_count", 0, "fixed_page_count", 0, "count_per_page", PAGE,
                    "temp_page_count", pages, "paged_count", 0, "last_position", blocks == 0 ? n + 1 : blocks * 16 + 1,
                    "temp_count", temp);
        }
        int number;
        boolean block;
        if (file.equals("index.json")) {
            number = 1;
            block = false;
        } else {
            String name = file.endsWith(".json") ? file.substring(0, file.length() - 5) : file;
            if (!name.matches("\\d+")) {
                return null;
            }
            number = Integer.parseInt(name);
            block = name.length() >= 9;
        }
        JSONArray page = new JSONArray();
        if (block) {
            // position p is list item n - p
            for (int p = (number - 1) * 16 + 1; number <= blocks && p <= number * 16; p++) {
                page.add(list.get(n - p));
            }
        } else {
            for (int i = Math.max(0, (number - 1) * PAGE); number <= pages && i < Math.min(number * PAGE, shown.size()); i++) {
                page.add(shown.get(i));
            }
        }
        return obj("page_data", page);
    }

    JSONObject config() {
        JSONObject commonUrl = obj("configUrl", base + "config/index.json", "staticUrl", base, "apiUrl", base,
                "rescueConfigUrl", base + "config/index.json", "subjectIndexUrl", base + "subject/index.json",
                "houseUrl", houseBase);
        JSONArray flash = new JSONArray();
        flash.add(obj("imgUrl", "asset/flash/321/", "linkUrl", base + "web/ad/321.html", "format", "jpg"));
        JSONObject start = obj("startImage", "asset/start/start.jpg", "suspendImage", new JSONArray(),
                "switchImage", new JSONArray(), "flashImage", flash, "showFlashInterval", "0",
                "introImage", new JSONArray());
        JSONObject android = obj("versionName", "0.1", "versionCode", "0.1", "force", "0.1",
                "versionDesc", "修复已知问题", "androidUpdateUrl", base + "download/news.apk",
                "updateTime", minutesAgo(60 * 24 * 30));
        JSONObject ios = obj("versionName", "0.1", "versionCode", "0.1", "force", "0.1", "versionDesc", "",
                "iosUpdateUrl", base + "download/news.ipa", "appleStoreUrl", "", "updateTime", "");
        return obj("commonUrl", commonUrl, "start", start,
                "face", obj("json", "asset/face/index.json"),
                "app_update", obj("android", android, "ios", ios),
                "readme", obj("protocolUrl", "web/protocol.html", "androidHelpUrl", base + "web/help.html",
                        "iosHelpUrl", base + "web/help.html"),
                "szb", base + "web/szb.html",
                "publicServicePageUrl", base + "web/service.html",
                "contentHtmlHead", obj("head", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                        + "<style>body{font-size:17px;line-height:1.7;padding:0 12px;}img{max-width:100%;}</style>"
                        + "</head><body>", "footer", "</body></html>"),
                "appDefaultSetting", obj("pushMessage", true, "showMode", 1, "textFontSize", 2));
    }

    JSONObject subjectIndex() {
        JSONArray list = new JSONArray();
        for (Subject s : subjects.values()) {
            JSONObject o = obj("name", s.name, "code", s.code, "jsonUrl", listUrl(s.code),
                    "focusUrl", "subject/" + s.code + "/focus.json", "hotUrl", "subject/" + s.code + "/hot.json",
                    "newJson", "subject/" + s.code + "/new.json",
                    "subSubjectUrl", "sub_list".equals(s.mode) ? "subject/" + s.code + "/sub.json" : "");
            if (!s.mode.isEmpty()) {
                o.put("mode", s.mode);
            }
            list.add(o);
        }
        return obj("list", list);
    }

    JSONObject homeIndex() {
        JSONArray list = new JSONArray();
        for (Subject s : subjects.values()) {
            if (s.home) {
                list.add(obj("name", s.name, "code", s.code, "mode", s.mode));
            }
        }
        return obj("list", list);
    }

    private JSONArray services() {
        String[][][] groups = {
                {{"政务服务"}, {"sb", "社保查询"}, {"gjj", "公积金"}, {"jtwz", "交通违章"}, {"bsdt", "办事大厅"}, {"hyjh", "婚姻登记"}},
                {{"生活服务"}, {"tq", "天气"}, {"sdq", "水电气"}, {"kd", "快递查询"}, {"gj", "公交查询"}},
                {{"便民工具"}, {"yy", "医院挂号"}, {"jd", "景点门票"}}};
        JSONArray out = new JSONArray();
        for (String[][] g : groups) {
            JSONArray list = new JSONArray();
            for (int i = 1; i < g.length; i++) {
                list.add(obj("icon", "asset/service/" + g[i][0] + ".png", "code", g[i][0], "name", g[i][1],
                        "link", base + "web/service/" + g[i][0] + ".html"));
            }
            out.add(obj("type", 1, "key", g[0][0], "list", list));
        }
        return out;
    }

    private JSONObject hotWords() {
        String[] words = {"城市更新", "招聘会", "医保", "公交", "开学", "房价", "天气", "马拉松"};
        JSONArray list = new JSONArray();
        for (String w : words) {
            list.add(obj("name", w, "font_color", "#333333", "border_color", "#dddddd", "background_color", "#f5f5f5"));
        }
        return obj("list", list);
    }

    private JSONObject faceIndex() {
        JSONArray faces = new JSONArray();
        for (int i = 1; i <= 8; i++) {
            faces.add(String.format("face%02d.png", i));
        }
        return obj("默认", faces);
    }

    private JSONObject zwhClasses() {
        JSONArray list = new JSONArray();
        list.add(obj("code", "zw", "name", "政务", "zwhList", array("zwh_gaj", "zwh_jyj")));
        list.add(obj("code", "ms", "name", "民生", "zwhList", array("zwh_wjw", "zwh_jtj")));
        return obj("list", list);
    }

    private JSONObject zwhHome() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < zwhAccounts.size(); i++) {
            JSONObject a = zwhAccounts.get(i);
            // the second account shows all its 8 news, an event (list type 6) among them
            list.add(obj("code", a.getString("code"), "name", a.getString("name"), "icon", a.getString("icon"),
                    "count", i == 1 ? "8" : "3", "type", 0, "description", a.getString("description")));
            if (i == 1) {
                JSONArray rec = new JSONArray();
                for (JSONObject r : zwhAccounts) {
                    rec.add(obj("code", r.getString("code"), "name", r.getString("name"), "icon", r.getString("icon")));
                }
                list.add(obj("code", "tuijian", "name", "推荐政务号", "icon", "", "count", "0", "type", 1,
                        "description", "", "recommend", rec));
            }
        }
        return obj("list", list);
    }

    private JSONObject zwhDetail(String code) {
        for (JSONObject a : zwhAccounts) {
            if (a.getString("code").equals(code)) {
                JSONArray buttons = new JSONArray();
                String[] names = {"办事指南", "在线咨询", "通知公告"};
                for (int i = 0; i < names.length; i++) {
                    buttons.add(obj("name", names[i], "url", base + "web/zwh/" + code + "_" + (i + 1) + ".html",
                            "icon", "asset/zwh/" + code + "_btn" + (i + 1) + ".png", "backColor", "#ffffff",
                            "fontColor", "#333333", "style", "1"));
                }
                return obj("name", a.getString("name"), "code", code, "icon", a.getString("icon"),
                        "head_bg", "asset/zwh/" + code + "_head.jpg", "description", a.getString("description"),
                        "button_list", buttons);
            }
        }
        return null;
    }

    /** NewsDetail for a story; photo stories (list type 7) carry imageList. */
    JSONObject detail(String id, NewsApi api) {
        JSONObject it = items.get(id);
        if (it == null) {
            return null;
        }
        String title = it.getString("title");
        String type = it.getString("listType");
        StringBuilder text = new StringBuilder();
        text.append("<p>").append(it.getString("description")).append("</p>");
        text.append("<p>").append(it.getString("shortTitle"))
                .append("是近期市民关注的话题。相关负责人介绍，各项工作正按计划有序推进，预计年内全面完成。</p>");
        JSONArray images = it.getJSONArray("images");
        if (images != null && !images.isEmpty()) {
            text.append("<p><img src=\"").append(base).append(images.getString(0)).append("\"/></p>");
        }
        text.append("<p>下一步，有关部门将继续听取群众意见，确保各项措施落到实处。</p>");
        JSONArray imageList = new JSONArray();
        if ("7".equals(type)) {
            for (int i = 1; i <= 5; i++) {
                imageList.add(obj("url", "asset/img/" + id + "_" + i + ".jpg", "title", title,
                        "description", "图" + i + "：" + it.getString("shortTitle")));
            }
        }
        JSONObject d = obj("id", id, "sourceId", it.getString("sourceId"), "title", title,
                "shortTitle", it.getString("shortTitle"), "subTitle", "", "leadTitle", "",
                "description", it.getString("description"), "listType", type, "type", type,
                "author", "本报记者", "editorInCharge", "张编辑", "source", "融媒体中心", "report", "本报记者 李明",
                "photographers", "王摄", "photoEdit", "", "videoEdit", "", "audioEdit", "",
                "publishTime", it.getString("publishTime"),
                "headImage", images == null || images.isEmpty() ? "" : images.getString(0),
                "text", text.toString(), "exTitleImage", new JSONArray(), "imageList", imageList,
                "resources", new JSONArray(), "timestemp", "");
        String voteId = it.getString("voteId");
        if (voteId != null) {
            d.put("vote", api.voteBean(voteId));
        }
        if (id.endsWith("3") && images != null && !images.isEmpty()) {
            // stories n = 3, 13, 23 carry a video and an audio report (TYNewsDetailActivity3 plays them)
            d.put("videoList", new JSONArray(java.util.Arrays.asList((Object) obj("url", base + "media/" + id + ".mp4", "cover_image", images.getString(0)))));
            d.put("audioList", new JSONArray(java.util.Arrays.asList((Object) obj("url", base + "media/" + id + ".mp3"))));
        }
        return d;
    }

    // ------------------------------------------------------------------ house (/app/...)

    private void buildHouses() {
        String[] names = {"海景名苑", "滨江花园", "翡翠城", "金沙湾", "碧桂园", "阳光100", "南湖一号", "世纪华庭",
                "御景湾", "星河湾", "港城华府", "锦绣江南", "书香门第", "时代广场", "丽水佳园"};
        String[] areas = {"440402", "440403", "440404", "442000107", "442000114"};
        String[] areaNames = {"香洲区", "斗门区", "金湾区", "横琴新区", "高新区"};
        for (int i = 0; i < names.length; i++) {
            String id = String.valueOf(i + 1);
            int price = 15000 + (i * 1700) % 24000;
            JSONObject b = obj("type", 1, "name", names[i], "id", id, "keywords", "地铁 学区",
                    "thumbnailurl", "asset/house/" + id + ".jpg", "address", areaNames[i % 5] + "示范路" + (i + 1) + "号",
                    "areaName", areaNames[i % 5], "areaCode", areas[i % 5], "buildType", String.valueOf(i % 4 + 1),
                    "advertise_url", "", "img_title", "", "ad_imgurl", "", "average_price", price,
                    "price_range", (price / 1000 * 90) + "万起", "min_acreage", 70 + i, "max_acreage", 140 + i,
                    "hot_status", i % 3 == 0 ? 1 : 0, "recommend_status", i % 4 == 0 ? 1 : 0, "sale_status", 1,
                    "latitude", 22.27 + i * 0.01, "longitude", 113.55 + i * 0.01);
            buildings.add(b);
        }
    }

    Object house(String name, NewsServer.Req req) {
        switch (name) {
            case "getIndexList": {
                int page = parseInt(req.p("page"), 1);
                JSONArray banner = new JSONArray();
                banner.add(obj("url", "", "banner_type", 1, "building_id", "1", "banner_describe", "海景名苑 火热在售",
                        "banner_imgurl", "asset/house/banner1.jpg"));
                banner.add(obj("url", base + "web/house/ad.html", "banner_type", 2, "building_id", "",
                        "banner_describe", "购房节", "banner_imgurl", "asset/house/banner2.jpg"));
                JSONArray list = pageOf(buildings, page);
                if (page == 1) {
                    list.add(3, obj("type", 2, "name", "购房节", "h5Url", base + "web/house/ad.html", "ad_imgurl", "asset/house/ad.jpg"));
                }
                return obj("banner", page == 1 ? banner : new JSONArray(), "list", list);
            }
            case "getBuildingList": {
                int page = parseInt(req.p("page"), 1);
                String area = req.p("areaCode", "");
                String type = req.p("buildType", "");
                String key = req.p("buildName", "");
                String price = req.p("price", "");
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject b : buildings) {
                    if (!area.isEmpty() && !area.equals(b.getString("areaCode"))) {
                        continue;
                    }
                    if (!type.isEmpty() && !type.equals(b.getString("buildType"))) {
                        continue;
                    }
                    if (!key.isEmpty() && !b.getString("name").contains(key)) {
                        continue;
                    }
                    if (price.matches("\\d+-\\d+")) {
                        String[] p = price.split("-");
                        int v = b.getIntValue("average_price");
                        if (v < Integer.parseInt(p[0]) || v > Integer.parseInt(p[1])) {
                            continue;
                        }
                    }
                    hits.add(b);
                }
                return obj("buildList", pageOf(hits, page));
            }
            case "getBuildListForMap": {
                String key = req.p("buildName", "");
                JSONArray list = new JSONArray();
                for (JSONObject b : buildings) {
                    if (key.isEmpty() || b.getString("name").contains(key)) {
                        list.add(obj("id", b.getString("id"), "latitude", b.getDoubleValue("latitude"),
                                "longitude", b.getDoubleValue("longitude"), "name", b.getString("name"),
                                "address", b.getString("address")));
                    }
                }
                return obj("buildList", list);
            }
            case "getBuildInfo":
                return houseDetail(req.p("BuildID", "1"));
            case "getHouseInfo": {
                String typeId = req.p("typeID", "1");
                JSONArray rooms = new JSONArray();
                for (int i = 1; i <= 4; i++) {
                    float total = 1200000f + i * 60000;
                    rooms.add(obj("room", (i + 1) + "栋" + (100 + i * 101) + "室", "area", String.valueOf(88 + i),
                            "price", total, "down_payment", total * 0.3f, "loan_amount", total * 0.7f,
                            "interest", total * 0.25f, "pay_for_month", 4800 + i * 120, "typeId", typeId));
                }
                return obj("houseInfo", rooms);
            }
            default:
                return null;
        }
    }

    private JSONObject houseDetail(String id) {
        JSONObject b = null;
        for (JSONObject x : buildings) {
            if (x.getString("id").equals(id)) {
                b = x;
            }
        }
        if (b == null) {
            b = buildings.get(0);
        }
        String bid = b.getString("id");
        JSONObject basic = obj("address", b.getString("address"), "name", b.getString("name"),
                "address_judge", "4.5", "price_judge", "4.0", "wordmonth_judge", "4.2", "enviorment_judge", "4.6",
                "supporting_judge", "4.3", "main_judge", "4.4", "traffic_judge", "4.1",
                "latitude", b.getFloatValue("latitude"), "longitude", b.getFloatValue("longitude"),
                "average_price", b.getIntValue("average_price"), "price_range", b.getString("price_range"));
        JSONArray imgs = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            imgs.add(obj("imgurl", "asset/house/" + bid + "_" + i + ".jpg", "imgname", "实景图" + i));
        }
        JSONArray typesArr = new JSONArray();
        String[] typeNames = {"A户型", "B户型", "C户型"};
        for (int i = 0; i < typeNames.length; i++) {
            typesArr.add(obj("type_name", typeNames[i], "type_subname", (i + 2) + "室2厅", "type_area", String.valueOf(89 + i * 20),
                    "issale", 1, "type_price", b.getIntValue("average_price") + "元/㎡",
                    "type_describe", "南北通透，采光良好", "type_imgurl", "asset/house/type_" + bid + "_" + i + ".jpg",
                    "id", bid + "0" + i));
        }
        JSONArray evaluate = new JSONArray();
        evaluate.add(obj("title", "推荐理由", "content", "交通便利，配套成熟，临近学校和商业中心。"));
        JSONArray details = new JSONArray();
        details.add(obj("title", "开发商", "content", "示范置业有限公司"));
        details.add(obj("title", "物业类型", "content", "住宅"));
        JSONArray trend = new JSONArray();
        for (int m = 1; m <= 6; m++) {
            trend.add(obj("time", "2024-0" + m, "building_price", (float) (b.getIntValue("average_price") - 600 + m * 100)));
        }
        JSONArray loans = new JSONArray();
        loans.add(obj("room", "1栋101室", "area", "89", "price", 1300000f, "down_payment", 390000f, "loan_amount", 910000f,
                "interest", 300000f, "pay_for_month", 5100f));
        JSONArray record = new JSONArray();
        record.add(obj("building_number", "1栋", "room_number", "101", "building_type", "住宅", "building_area", "89",
                "unit_price", String.valueOf(b.getIntValue("average_price")), "total_price", "130万"));
        JSONArray rec = new JSONArray();
        for (JSONObject x : buildings.subList(0, 3)) {
            rec.add(x);
        }
        return obj("buildingBasicInfo", basic, "calculator", base + "web/house/calculator.html",
                "buildingDetailInfoList", details, "introduceImg", imgs, "buildingHouseInfo", loans,
                "buildingTypeInfo", typesArr, "buildingEvaluateInfo", evaluate, "buildingPriceTrendeInfo", trend,
                "recommend", rec, "buildingPropertyRecord", record,
                "buildingDetailInfo", obj("year_limit", "70年"));
    }

    private static JSONArray pageOf(List<JSONObject> all, int page) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, (page - 1) * PAGE); i < Math.min(page * PAGE, all.size()); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // ------------------------------------------------------------------ web pages

    String webPage(String path) {
        String title = "页面";
        if (path.startsWith("web/story/")) {
            String id = path.substring("web/story/".length()).replace(".html", "");
            JSONObject it = items.get(id);
            title = it == null ? "新闻" : it.getString("title");
        } else if (path.equals("web/szb.html")) {
            title = "数字报";
        } else if (path.equals("web/protocol.html")) {
            title = "用户协议";
        } else if (path.startsWith("web/service")) {
            title = "便民服务";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + path + "</p></body></html>";
    }

    // ------------------------------------------------------------------ small helpers

    static String minutesAgo(int minutes) {
        // new Date() rather than System.currentTimeMillis(): Robolectric may fake the latter in tests
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(new Date().getTime() - minutes * 60000L));
    }

    static String now() {
        return minutesAgo(0);
    }

    static String someName(int i) {
        return NAMES[Math.abs(i) % NAMES.length];
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** An ordered JSON object from key, value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONArray array(Object... values) {
        JSONArray a = new JSONArray();
        Collections.addAll(a, values);
        return a;
    }
}
