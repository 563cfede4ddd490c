/*
 * Part of the stand-in for the app's backend: the paths of the other module screens (search, dream
 * school, score lines, rankings, careers, articles and comments, feedback, score, home banners).
 * Searches and rankings are worked out from schools.json; comments, feedback, favourite careers and
 * saved scores are kept in memory for the life of the server.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class OtherRoutes {
    /** The host of the app's H5 pages, as home.json links them. */
    private static final String WEB = "https://web.service.example";
    private static final int MAX_SCORE = 750;
    /** Dream schools: lines from this far below the score up to this far above it. */
    private static final int DREAM_BELOW = 10;
    private static final int DREAM_ABOVE = 40;
    private static final int MAX_SUGGESTIONS = 10;
    private static final Map<String, String> BATCH_NAMES = new LinkedHashMap<>();
    private static final String[] WENLI_NAMES = {"", "文科", "理科"};

    static {
        BATCH_NAMES.put("tqp", "提前批");
        BATCH_NAMES.put("bk1", "本科一批");
        BATCH_NAMES.put("bk2", "本科二批");
        BATCH_NAMES.put("bk3", "本科三批");
        BATCH_NAMES.put("zk1", "专科一批");
        BATCH_NAMES.put("zk2", "专科二批");
    }

    private final StandInServer server;
    private final JSONObject data;
    /** The schools' details (type, 985/211, rank) the search rows carry, from the school screens' data. */
    private final JSONObject schoolDetails;
    private final JSONArray articles;
    private final JSONArray ads;
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    /** Each user's favourite careers, in the order marked. */
    private final Map<Long, Set<String>> marks = new HashMap<>();
    private long nextCommentId = 1;

    private OtherRoutes(StandInServer server) throws IOException {
        this.server = server;
        data = server.load("other.json");
        schoolDetails = server.load("school.json").getJSONObject("details");
        articles = server.load("articles.json").getJSONArray("articles");
        ads = server.load("ads.json").getJSONArray("ads");
        for (JSONObject c : StandInServer.list(data.getJSONArray("comments"))) {
            JSONObject comment = new JSONObject(true);
            comment.put("comment_id", String.valueOf(nextCommentId++));
            comment.putAll(c);
            comments.add(comment);
        }
    }

    static void register(StandInServer server) {
        OtherRoutes o;
        try {
            o = new OtherRoutes(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.routes.put("/gw/search/query", o::search);
        server.routes.put("/gw/search/suggest", o::suggest);
        server.routes.put("/gw/dream_school/recommend", o::dreamSchools);
        server.routes.put("/gw/score_line/get_batch_lines", o::batchLines);
        server.routes.put("/gw/rank/get_rank_list", o::rankList);
        server.routes.put("/gw/career/query_careers", o::careers);
        server.routes.put("/gw/career/mark_career", o::markCareer);
        server.routes.put("/gw/article/get_article_detail", o::articleDetail);
        server.routes.put("/gw/article/get_comment_list", o::commentList);
        server.routes.put("/gw/article/add_comment", o::addComment);
        server.routes.put("/gw/feedback/submit", o::submitFeedback);
        server.routes.put("/gw/user_service/update_user_score", o::updateScore);
        server.routes.put("/gw/home/get_banner_list", o::bannerList);
    }

    // ---------------------------------------------------------------- helpers

    private static String param(StandInServer.Request r, String key) {
        String value = r.params.getString(key);
        return value == null ? "" : value.trim();
    }

    /** A whole number from a parameter that may come as "600" or "600.0"; 0 when none. */
    private static int number(StandInServer.Request r, String key) {
        try {
            return (int) Double.parseDouble(param(r, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String blur(String mobile) {
        return mobile != null && mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private JSONObject province(String idOrName) {
        for (JSONObject p : StandInServer.list(server.provinces)) {
            if (p.getString("province_id").equals(idOrName) || p.getString("name").equals(idOrName)) {
                return p;
            }
        }
        return null;
    }

    private JSONObject school(String schId) {
        for (JSONObject s : StandInServer.list(server.schools)) {
            if (s.getString("sch_id").equals(schId)) {
                return s;
            }
        }
        return null;
    }

    /** The names containing the keyword, those starting with it first. */
    private static List<JSONObject> matching(List<JSONObject> items, String keyword, Function<JSONObject, String> name) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : items) {
            if (name.apply(item).contains(keyword)) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparingInt(item -> name.apply(item).startsWith(keyword) ? 0 : 1));
        return found;
    }

    private List<JSONObject> matchingSchools(String keyword) {
        return matching(StandInServer.list(server.schools), keyword, s -> s.getString("sch_name"));
    }

    private List<JSONObject> matchingMajors(String keyword) {
        return matching(StandInServer.list(server.majors), keyword,
                m -> m.getString("major_name") + " " + m.getString("major_category_name"));
    }

    // ---------------------------------------------------------------- search

    /** Schools ("sch") or majors ("major") whose names hold the keyword, count of them from offset. */
    private JSONObject search(StandInServer.Request r) {
        String keyword = StandInServer.need(r, "keyword").trim();
        List<JSONObject> items = new ArrayList<>();
        if ("major".equals(param(r, "type"))) {
            for (JSONObject m : matchingMajors(keyword)) {
                JSONObject item = StandInServer.pick(m, "major_id", "major_name");
                item.put("major_cate", m.getString("major_category_name"));
                item.put("salary", m.getIntValue("salary_factor"));
                item.put("url", WEB + "/major/detail?major_id=" + m.getString("major_id"));
                items.add(item);
            }
        } else {
            for (JSONObject s : matchingSchools(keyword)) {
                JSONObject item = StandInServer.pick(s, "sch_id", "sch_name", "sch_logo");
                JSONObject detail = schoolDetails.getJSONObject(s.getString("sch_id"));
                item.putAll(StandInServer.pick(detail, "sch_type", "is_985", "is_211"));
                item.put("total_rank_index", detail.getIntValue("sch_rank_index"));
                item.put("city_view", s.getString("city_id_desc"));
                item.put("url", WEB + "/school/detail?sch_id=" + s.getString("sch_id"));
                items.add(item);
            }
        }
        int from = Math.min(items.size(), Math.max(0, number(r, "offset")));
        int count = number(r, "count") > 0 ? number(r, "count") : 10;
        int to = Math.min(items.size(), from + count);
        JSONObject answer = new JSONObject(true);
        answer.put("list", new ArrayList<>(items.subList(from, to)));
        answer.put("has_next", to < items.size() ? 1 : 0);
        answer.put("total", items.size());
        return answer;
    }

    /** Up to ten school or major names that hold the keyword. */
    private JSONObject suggest(StandInServer.Request r) {
        String keyword = StandInServer.need(r, "keyword").trim();
        List<String> names = new ArrayList<>();
        if ("major".equals(param(r, "type"))) {
            matchingMajors(keyword).forEach(m -> names.add(m.getString("major_name")));
        } else {
            matchingSchools(keyword).forEach(s -> names.add(s.getString("sch_name")));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("list", names.subList(0, Math.min(MAX_SUGGESTIONS, names.size())));
        return answer;
    }

    // ---------------------------------------------------------------- dream schools, score lines, rankings

    /**
     * Schools of the province and track whose line lies from DREAM_BELOW under the score to
     * DREAM_ABOVE over it, highest line first. The entered score counts before the session's.
     */
    private JSONObject dreamSchools(StandInServer.Request r) {
        int score = number(r, "input_score") > 0 ? number(r, "input_score") : number(r, "score");
        if (score <= 0 || score > MAX_SCORE) {
            throw new StandInServer.Fail(400, "请先输入分数");
        }
        JSONObject province = province(param(r, "location"));
        if (province == null) {
            throw new StandInServer.Fail(1008, "暂不支持该省份");
        }
        int wenli = province.getIntValue("ncee_type") != 1 ? 0 : "wen".equals(param(r, "wenli")) ? 1 : 2;
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : StandInServer.list(server.scoreLines)) {
            int min = line.getIntValue("min_score");
            if (line.getString("province_id").equals(province.getString("province_id"))
                    && line.getIntValue("wenli") == wenli && min >= score - DREAM_BELOW && min <= score + DREAM_ABOVE) {
                lines.add(line);
            }
        }
        lines.sort(Comparator.comparingInt(l -> -l.getIntValue("min_score")));
        JSONArray list = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject s = school(line.getString("sch_id"));
            JSONObject item = StandInServer.pick(s, "sch_id", "sch_name", "sch_logo");
            item.put("city_view", s.getString("city_id_desc"));
            item.put("year", line.getIntValue("year"));
            item.put(wenli == 1 ? "avg_score_wen" : "avg_score_li", line.getIntValue("min_score"));
            list.add(item);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("sch_list", list);
        return answer;
    }

    /** The province's cut-off line of each batch and track, by year, newest first. */
    private JSONObject batchLines(StandInServer.Request r) {
        JSONObject province = province(StandInServer.need(r, "loc_name"));
        Map<String, JSONObject> batches = new LinkedHashMap<>();
        for (JSONObject line : StandInServer.list(data.getJSONArray("batch_lines"))) {
            if (province == null || !line.getString("province_id").equals(province.getString("province_id"))) {
                continue;
            }
            String name = (BATCH_NAMES.get(line.getString("batch")) + " " + WENLI_NAMES[line.getIntValue("wenli")]).trim();
            JSONObject batch = batches.computeIfAbsent(name, n -> {
                JSONObject b = new JSONObject(true);
                b.put("name", n);
                b.put("score_list", new JSONArray());
                return b;
            });
            batch.getJSONArray("score_list").add(StandInServer.pick(line, "year", "score"));
        }
        for (JSONObject batch : batches.values()) {
            batch.getJSONArray("score_list").sort(Comparator.comparingInt(e -> -((JSONObject) e).getIntValue("year")));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("data", new ArrayList<>(batches.values()));
        return answer;
    }

    /**
     * The rankings: majors by salary, and, for the province (province_id), its schools by their
     * admission line.
     */
    private JSONObject rankList(StandInServer.Request r) {
        JSONArray groups = new JSONArray();
        List<JSONObject> majors = StandInServer.list(server.majors);
        majors.sort(Comparator.comparingInt(m -> -m.getIntValue("salary_factor")));
        JSONArray majorRanks = new JSONArray();
        for (JSONObject m : majors) {
            JSONObject item = new JSONObject(true);
            item.put("id", m.getString("major_id"));
            item.put("title", (majorRanks.size() + 1) + ". " + m.getString("major_name") + " " + m.getIntValue("salary_factor"));
            item.put("action", "web");
            item.put("web_url", WEB + "/major/detail?major_id=" + m.getString("major_id"));
            majorRanks.add(item);
        }
        groups.add(group("高薪专业榜", majorRanks));

        JSONObject province = province(param(r, "province_id"));
        if (province != null) {
            Map<String, Integer> best = new LinkedHashMap<>();
            for (JSONObject line : StandInServer.list(server.scoreLines)) {
                if (line.getString("province_id").equals(province.getString("province_id"))) {
                    best.merge(line.getString("sch_id"), line.getIntValue("min_score"), Math::max);
                }
            }
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(best.entrySet());
            ranked.sort(Comparator.comparingInt(e -> -e.getValue()));
            JSONArray schoolRanks = new JSONArray();
            for (Map.Entry<String, Integer> e : ranked) {
                JSONObject s = school(e.getKey());
                JSONObject item = new JSONObject(true);
                item.put("id", e.getKey());
                item.put("title", (schoolRanks.size() + 1) + ". " + s.getString("sch_name") + " " + e.getValue() + "分");
                item.put("action", "web");
                item.put("pic", s.getString("sch_logo"));
                item.put("web_url", WEB + "/school/detail?sch_id=" + e.getKey());
                schoolRanks.add(item);
            }
            groups.add(group(province.getString("name") + "录取分数榜", schoolRanks));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("groups", groups);
        return answer;
    }

    private static JSONObject group(String title, JSONArray ranks) {
        JSONObject section = new JSONObject(true);
        section.put("title", title);
        section.put("action", "web");
        JSONObject group = new JSONObject(true);
        group.put("section", section);
        group.put("ranks", ranks);
        return group;
    }

    // ---------------------------------------------------------------- careers

    /**
     * Careers of the type: "mark" lists the user's favourites (a missing or stale login answers
     * 11004); the others list every career, ordered by the type's ratio. job_cate and keyword
     * narrow the list.
     */
    private JSONObject careers(StandInServer.Request r) {
        String type = param(r, "type");
        List<JSONObject> all = StandInServer.list(data.getJSONArray("careers"));
        List<JSONObject> found = new ArrayList<>();
        if ("mark".equals(type)) {
            if (r.user == null) {
                throw new StandInServer.Fail(11004, "token错误，请重新登录");
            }
            for (String id : marks.getOrDefault(r.user.getLong("user_id"), new LinkedHashSet<>())) {
                all.stream().filter(c -> c.getString("zhineng_id").equals(id)).forEach(found::add);
            }
        } else {
            String ratio = "educational_background".equals(type) ? "master_ratio"
                    : "female".equals(type) ? "female_ratio" : "salary_ratio";
            found.addAll(all);
            found.sort(Comparator.comparingDouble(c -> -c.getDoubleValue(ratio)));
        }
        String category = param(r, "job_cate");
        String keyword = param(r, "keyword");
        found.removeIf(c -> !category.isEmpty() && !category.equals(c.getString("job_cate"))
                || !keyword.isEmpty() && !c.getString("zhineng_id").contains(keyword));
        JSONObject answer = new JSONObject(true);
        answer.put("count", found.size());
        answer.put("zhineng_list", found);
        return answer;
    }

    private JSONObject markCareer(StandInServer.Request r) {
        JSONObject user = StandInServer.needUser(r);
        String id = StandInServer.need(r, "zhineng_id");
        if (StandInServer.list(data.getJSONArray("careers")).stream().noneMatch(c -> c.getString("zhineng_id").equals(id))) {
            throw new StandInServer.Fail(400, "职业不存在");
        }
        marks.computeIfAbsent(user.getLong("user_id"), k -> new LinkedHashSet<>()).add(id);
        JSONObject answer = new JSONObject(true);
        answer.put("zhineng_id", id);
        answer.put("marked", true);
        return answer;
    }

    // ---------------------------------------------------------------- articles and comments

    private JSONObject article(StandInServer.Request r) {
        String id = StandInServer.need(r, "article_id");
        for (JSONObject a : StandInServer.list(articles)) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        throw new StandInServer.Fail(400, "文章不存在");
    }

    /** articles.json's entry with its text, schools and tags from other.json; push_time in seconds. */
    private JSONObject articleDetail(StandInServer.Request r) {
        JSONObject a = article(r);
        JSONObject text = null;
        for (JSONObject t : StandInServer.list(data.getJSONArray("article_texts"))) {
            if (t.getString("id").equals(a.getString("id"))) {
                text = t;
            }
        }
        JSONObject article = StandInServer.pick(a, "title", "url");
        article.put("push_time", a.getLongValue("article_time") / 1000);
        article.put("share_url", a.getString("url"));
        article.put("content", text == null ? "" : text.getString("content"));
        article.put("schools", text == null ? new JSONArray() : text.getJSONArray("schools"));
        article.put("tags", text == null ? JSONArray.parseArray("[\"" + a.getString("tag") + "\"]") : text.getJSONArray("tags"));
        article.put("op_info", text == null ? 0 : text.getIntValue("op_info"));
        JSONObject answer = new JSONObject(true);
        answer.put("article", article);
        return answer;
    }

    /** The article's comments, newest first, paged by page and page_size. */
    private JSONObject commentList(StandInServer.Request r) {
        String id = article(r).getString("id");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : comments) {
            if (c.getString("article_id").equals(id)) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparingLong(c -> -c.getLongValue("time")));
        return StandInServer.page(found, r, "page_size", "comment_list");
    }

    /** A comment by the logged-in user; reply_uid, when given, names the author of a comment on the article. */
    private JSONObject addComment(StandInServer.Request r) {
        JSONObject user = StandInServer.needUser(r);
        String articleId = article(r).getString("id");
        String content = StandInServer.need(r, "content").trim();
        String replyUid = param(r, "reply_uid");
        String replyName = null;
        if (!replyUid.isEmpty()) {
            for (JSONObject c : comments) {
                if (c.getString("article_id").equals(articleId) && c.getString("uid").equals(replyUid)) {
                    replyName = c.getString("username");
                }
            }
            if (replyName == null) {
                throw new StandInServer.Fail(400, "回复的评论不存在");
            }
        }
        JSONObject comment = new JSONObject(true);
        comment.put("comment_id", String.valueOf(nextCommentId++));
        comment.put("article_id", Integer.parseInt(articleId));
        comment.put("uid", user.getString("user_id"));
        comment.put("username", blur(user.getString("mobile")));
        comment.put("content", content);
        comment.put("reply_uid", replyUid.isEmpty() ? null : replyUid);
        comment.put("reply_username", replyName);
        comment.put("time", System.currentTimeMillis() / 1000);
        comments.add(comment);
        return comment;
    }

    // ---------------------------------------------------------------- feedback, score, banners

    private JSONObject submitFeedback(StandInServer.Request r) {
        String content = StandInServer.need(r, "content").trim();
        JSONObject item = new JSONObject(true);
        item.put("feedback_id", feedback.size() + 1);
        item.put("user_id", r.user == null ? null : r.user.getLongValue("user_id"));
        item.put("contact", param(r, "contact"));
        item.put("content", content);
        item.put("time", System.currentTimeMillis() / 1000);
        feedback.add(item);
        return StandInServer.pick(item, "feedback_id");
    }

    /** Saves the logged-in user's exam score: province, track (0 none, 1 arts, 2 science), score and rank. */
    private JSONObject updateScore(StandInServer.Request r) {
        JSONObject user = StandInServer.needUser(r);
        int score = number(r, "score");
        if (score <= 0 || score > MAX_SCORE) {
            throw new StandInServer.Fail(400, "分数应在1到" + MAX_SCORE + "之间");
        }
        String provinceId = StandInServer.need(r, "stu_province_id");
        if (!provinceId.matches("\\d{12}")) {
            throw new StandInServer.Fail(400, "省份不正确");
        }
        int wenli = number(r, "wenli");
        if (wenli < 0 || wenli > 2) {
            throw new StandInServer.Fail(400, "文理科不正确");
        }
        JSONObject province = province(provinceId);
        JSONObject old = user.getJSONObject("score");
        JSONObject saved = new JSONObject(true);
        saved.put("stu_province_id", provinceId);
        saved.put("stu_province_id_desc", province != null ? province.getString("name") : param(r, "stu_province_id_desc"));
        saved.put("wenli", wenli);
        saved.put("wenli_desc", WENLI_NAMES[wenli]);
        saved.put("course_desc", old == null ? "" : old.getString("course_desc"));
        saved.put("opt_course_ids", old == null ? "" : old.getString("opt_course_ids"));
        saved.put("diploma_id_desc", old == null ? "本科" : old.getString("diploma_id_desc"));
        saved.put("score", score);
        saved.put("score_rank", Math.max(0, number(r, "score_rank")));
        user.put("score", saved);
        return saved;
    }

    /** The home banners: ads.json's top banners as home items. */
    private JSONObject bannerList(StandInServer.Request r) {
        JSONArray banners = new JSONArray();
        for (JSONObject ad : StandInServer.list(ads)) {
            if ("TOPbanner_homePage_APP".equals(ad.getString("location"))) {
                JSONObject item = new JSONObject(true);
                item.put("id", ad.getString("id"));
                item.put("title", ad.getString("title"));
                item.put("pic", ad.getString("img_url"));
                item.put("h_pic", ad.getString("img_url"));
                item.put("web_url", ad.getString("skip_url"));
                item.put("action", "web");
                banners.add(item);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("banner_list", banners);
        return answer;
    }
}
