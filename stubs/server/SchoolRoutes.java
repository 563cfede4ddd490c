/*
 * Part of the stand-in for the app's backend: the paths of the school screens (module/school, module/select, module/fav).
 * Schools come from schools.json with their details, enrollment, photos and majors' employment from school.json; the
 * list is filtered, tiered against the user's score line, sorted by rank and paged; favourites are kept per user in
 * memory. Majors' enrollment scores and a school's employment are for paid users only (403 for the others).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SchoolRoutes {
    /** The app's batch ids: a key's position here plus 1. */
    private static final List<String> BATCH_KEYS = Arrays.asList("tqp", "bk1", "bk2", "bk3", "zk1", "zk2");
    /** Code of a list query that matches no school. */
    private static final int NO_DATA = 1000;
    private static final String[] TIERS = {"", "chong", "wen", "bao"};

    private final StandInServer server;
    private final JSONObject data;
    /** Each user's favourites, as "type:id". */
    private final Map<Long, Set<String>> favourites = new HashMap<>();

    private SchoolRoutes(StandInServer server) throws IOException {
        this.server = server;
        data = server.load("school.json");
    }

    static void register(StandInServer server) {
        SchoolRoutes s;
        try {
            s = new SchoolRoutes(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.routes.put("/gw/school/get_sch_list", s::schoolList);
        server.routes.put("/gw/school/get_sch_info", s::schoolInfo);
        server.routes.put("/gw/school/get_sch_intro", s::intro);
        server.routes.put("/gw/school/get_sch_enroll", s::enroll);
        server.routes.put("/gw/school/get_sch_enroll_major", s::enrollMajors);
        server.routes.put("/gw/school/get_sch_open_majors", s::openMajors);
        server.routes.put("/gw/school/get_sch_employ", s::employ);
        server.routes.put("/gw/school/get_sch_pics", s::pictures);
        server.routes.put("/gw/school/get_sch_major_employ", s::majorEmploy);
        server.routes.put("/gw/school/update_favorite", s::updateFavourite);
    }

    // ---------------------------------------------------------------- helpers

    /** The school of sch_id from schools.json merged with its details. */
    private JSONObject school(String id) {
        for (JSONObject s : StandInServer.list(server.schools)) {
            if (s.getString("sch_id").equals(id)) {
                JSONObject school = new JSONObject(true);
                school.putAll(s);
                school.putAll(data.getJSONObject("details").getJSONObject(id));
                return school;
            }
        }
        throw new StandInServer.Fail(404, "学校不存在");
    }

    private JSONObject school(StandInServer.Request r) {
        return school(StandInServer.need(r, "sch_id"));
    }

    /** The id of the province named by location, "" for none. */
    private String provinceId(StandInServer.Request r) {
        for (JSONObject p : StandInServer.list(server.provinces)) {
            if (p.getString("name").equals(r.params.getString("location"))) {
                return p.getString("province_id");
            }
        }
        return "";
    }

    /** The track of the app's "wen" / "li": 1 / 2, else 0 (new exam). */
    private static int wenli(String wenli) {
        return "wen".equals(wenli) ? 1 : "li".equals(wenli) ? 2 : 0;
    }

    private boolean isVip(StandInServer.Request r) {
        Long until = r.user == null ? null : server.vipUntil.get(r.user.getLong("user_id"));
        return until != null && until > System.currentTimeMillis();
    }

    private void needVip(StandInServer.Request r) {
        if (!isVip(r)) {
            throw new StandInServer.Fail(403, "该数据仅对VIP会员开放");
        }
    }

    /** The rows of the named list of school.json for the school, province and track. */
    private List<JSONObject> rows(String list, String schId, String provinceId, int wenli) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : StandInServer.list(data.getJSONArray(list))) {
            if (row.getString("sch_id").equals(schId) && row.getString("province_id").equals(provinceId)
                    && row.getIntValue("wenli") == wenli) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Rows of the requested batch first, each batch's by year. */
    private static void sortByBatch(List<JSONObject> rows, String batch) {
        rows.sort(Comparator.comparingInt((JSONObject row) -> row.getString("batch").equals(batch) ? 0 : 1)
                .thenComparingInt(row -> BATCH_KEYS.indexOf(row.getString("batch")))
                .thenComparingInt(row -> row.getIntValue("year")));
    }

    private JSONObject major(String majorId) {
        for (JSONObject m : StandInServer.list(server.majors)) {
            if (m.getString("major_id").equals(majorId)) {
                return m;
            }
        }
        throw new StandInServer.Fail(404, "专业不存在");
    }

    /** Whether a ratio (0..1) is in the range of a code: "gtN", "ltN" or "inA-B" percent; "" is any. */
    private static boolean inRange(String code, double ratio) {
        if (code == null || code.isEmpty()) {
            return true;
        }
        double percent = ratio * 100;
        if (code.startsWith("gt")) {
            return percent > Double.parseDouble(code.substring(2));
        }
        if (code.startsWith("lt")) {
            return percent < Double.parseDouble(code.substring(2));
        }
        if (code.startsWith("in")) {
            String[] bounds = code.substring(2).split("-");
            return percent >= Double.parseDouble(bounds[0]) && percent <= Double.parseDouble(bounds[1]);
        }
        throw new StandInServer.Fail(400, "无效的筛选条件 " + code);
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /**
     * The tier of a school for the user's score against its newest line in the user's province and
     * track: 1 (chong) up to 15 below, 2 (wen) under 15 above, 3 (bao) up to 40 above, else 0.
     */
    private int tier(JSONObject score, String schId) {
        JSONObject newest = null;
        for (JSONObject line : StandInServer.list(server.scoreLines)) {
            if (line.getString("sch_id").equals(schId)
                    && line.getString("province_id").equals(score.getString("stu_province_id"))
                    && line.getIntValue("wenli") == score.getIntValue("wenli")
                    && (newest == null || line.getIntValue("year") > newest.getIntValue("year"))) {
                newest = line;
            }
        }
        if (newest == null) {
            return 0;
        }
        int diff = score.getIntValue("score") - newest.getIntValue("min_score");
        return diff < -15 ? 0 : diff < 0 ? 1 : diff < 15 ? 2 : diff <= 40 ? 3 : 0;
    }

    // ---------------------------------------------------------------- routes

    /** The schools matching the filters, by rank, from start on; 1000 when none matches. */
    private JSONObject schoolList(StandInServer.Request r) {
        JSONObject p = r.params;
        String touchLevel = p.getString("touch_level");
        JSONObject score = null;
        if (touchLevel != null && !touchLevel.isEmpty()) {
            score = StandInServer.needUser(r).getJSONObject("score");
            if (score == null) {
                throw new StandInServer.Fail(1006, "请先录入高考成绩");
            }
        }
        String majorCategory = p.getString("major");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : StandInServer.list(server.schools)) {
            JSONObject school = school(s.getString("sch_id"));
            JSONArray batches = school.getJSONObject("batches").getJSONArray(p.getString("province_id"));
            String level = p.getString("sch_level_filter");
            boolean offersCategory = majorCategory == null || majorCategory.isEmpty();
            for (Object id : school.getJSONArray("majors")) {
                offersCategory |= major((String) id).getString("major_category_name").equals(majorCategory);
            }
            if (matches(p.getString("province_filter"), school.getString("sch_province"))
                    && matches(p.getString("sch_type_filter"), school.getString("sch_type"))
                    && matches(p.getString("diploma_filter"), school.getString("diploma"))
                    && (level == null || level.isEmpty() || school.getBooleanValue("is_" + level))
                    && (p.getString("batch_filter") == null || p.getString("batch_filter").isEmpty()
                        || batches != null && batches.contains(p.getString("batch_filter")))
                    && inRange(p.getString("female_ratio"), school.getDoubleValue("female_ratio"))
                    && inRange(p.getString("master_ratio"), school.getDoubleValue("master_ratio"))
                    && inRange(p.getString("abroad_ratio"), school.getDoubleValue("abroad_ratio"))
                    && offersCategory
                    && (score == null || TIERS[tier(score, school.getString("sch_id"))].equals(touchLevel))) {
                JSONObject item = StandInServer.pick(school, "sch_id", "sch_name", "sch_logo", "sch_province", "sch_type",
                        "diploma", "is_985", "is_211", "sch_rank_index", "female_ratio", "master_ratio");
                item.put("sch_loc", school.getString("city_id_desc"));
                found.add(item);
            }
        }
        found.sort(Comparator.comparingInt(s -> s.getIntValue("sch_rank_index")));
        int start = Math.max(0, p.getIntValue("start"));
        int count = p.getIntValue("count") > 0 ? p.getIntValue("count") : 20;
        if (found.isEmpty() && start == 0) {
            throw new StandInServer.Fail(NO_DATA, "没有符合条件的学校");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("total", found.size());
        answer.put("start", start);
        answer.put("sch_list", new ArrayList<>(found.subList(Math.min(start, found.size()),
                Math.min(start + count, found.size()))));
        return answer;
    }

    /** The header of a school: its batches in the province of location and whether the user keeps it. */
    private JSONObject schoolInfo(StandInServer.Request r) {
        JSONObject school = school(r);
        JSONObject answer = StandInServer.pick(school, "sch_id", "sch_name", "sch_logo", "sch_type", "diploma",
                "is_985", "is_211", "sch_rank_index");
        JSONArray batches = school.getJSONObject("batches").getJSONArray(provinceId(r));
        answer.put("batch_list", batches != null ? batches : new JSONArray());
        answer.put("is_collected", r.user != null && favourites.getOrDefault(r.user.getLong("user_id"), Set.of())
                .contains("sch:" + school.getString("sch_id")));
        return answer;
    }

    /** The introduction of a school with its first three photos. */
    private JSONObject intro(StandInServer.Request r) {
        JSONObject school = school(r);
        JSONObject answer = StandInServer.pick(school, "sch_id", "sch_name", "sch_intro", "address", "sch_tel",
                "sch_website", "female_ratio", "master_ratio", "abroad_ratio");
        answer.put("male_ratio", 1 - school.getDoubleValue("female_ratio"));
        answer.put("pic_list", pictureList(school.getString("sch_id"), 0, 3));
        return answer;
    }

    /**
     * The school's yearly scores in each batch of the province and track, the requested batch first;
     * diff_score is the lowest score above the batch's line of that year (0 without a line).
     */
    private JSONObject enroll(StandInServer.Request r) {
        JSONObject school = school(r);
        String province = provinceId(r);
        int wenli = wenli(r.params.getString("wenli"));
        List<JSONObject> rows = rows("enroll", school.getString("sch_id"), province, wenli);
        sortByBatch(rows, r.params.getString("batch"));
        JSONArray scores = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject item = StandInServer.pick(row, "year", "min_score", "avg_score", "max_score");
            item.put("batch", BATCH_KEYS.indexOf(row.getString("batch")) + 1);
            int line = 0;
            for (JSONObject l : StandInServer.list(data.getJSONArray("batch_lines"))) {
                if (l.getString("province_id").equals(province) && l.getIntValue("wenli") == wenli
                        && l.getString("batch").equals(row.getString("batch")) && l.getIntValue("year") == row.getIntValue("year")) {
                    line = l.getIntValue("score");
                }
            }
            item.put("diff_score", line > 0 ? row.getIntValue("min_score") - line : 0);
            scores.add(item);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("sch_id", school.getString("sch_id"));
        answer.put("score_list", scores);
        return answer;
    }

    /** Paid users: the school's majors in each batch of the province and track with their yearly scores. */
    private JSONObject enrollMajors(StandInServer.Request r) {
        needVip(r);
        JSONObject school = school(r);
        List<JSONObject> rows = rows("major_enroll", school.getString("sch_id"), provinceId(r),
                wenli(r.params.getString("wenli")));
        sortByBatch(rows, r.params.getString("batch"));
        Map<String, JSONObject> majors = new LinkedHashMap<>();
        for (JSONObject row : rows) {
            String key = row.getString("batch") + "/" + row.getString("major_id");
            JSONObject major = majors.get(key);
            if (major == null) {
                major = new JSONObject(true);
                major.put("major_id", row.getString("major_id"));
                major.put("major_name", major(row.getString("major_id")).getString("major_name"));
                major.put("batch", BATCH_KEYS.indexOf(row.getString("batch")) + 1);
                major.put("score_list", new JSONArray());
                majors.put(key, major);
            }
            major.getJSONArray("score_list").add(StandInServer.pick(row, "year", "min_score", "avg_score"));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("sch_id", school.getString("sch_id"));
        answer.put("major_list", new ArrayList<>(majors.values()));
        return answer;
    }

    /**
     * The school's majors, the featured ones first and then by category, each with its newest score
     * in the batch of the province and track (none when it did not enroll there).
     */
    private JSONObject openMajors(StandInServer.Request r) {
        JSONObject school = school(r);
        List<JSONObject> rows = rows("major_enroll", school.getString("sch_id"), provinceId(r),
                wenli(r.params.getString("wenli")));
        JSONArray recommended = new JSONArray();
        Map<String, JSONArray> byCategory = new LinkedHashMap<>();
        for (Object id : school.getJSONArray("majors")) {
            JSONObject m = major((String) id);
            JSONObject item = StandInServer.pick(m, "major_id", "major_name");
            item.put("diploma", school.getString("diploma"));
            for (JSONObject row : rows) {
                if (row.getString("major_id").equals(id) && row.getString("batch").equals(r.params.getString("batch"))
                        && row.getIntValue("year") > item.getIntValue("year")) {
                    item.put("year", row.getIntValue("year"));
                    item.put("score", row.getIntValue("min_score"));
                }
            }
            if (school.getJSONArray("featured_majors").contains(id)) {
                recommended.add(item.clone());
            }
            byCategory.computeIfAbsent(m.getString("major_category_name"), k -> new JSONArray()).add(item);
        }
        JSONArray categories = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byCategory.entrySet()) {
            JSONObject category = new JSONObject(true);
            category.put("cate_name", e.getKey());
            category.put("major_list", e.getValue());
            categories.add(category);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("sch_id", school.getString("sch_id"));
        answer.put("recommond_major_list", recommended);
        answer.put("major_list", categories);
        return answer;
    }

    /** Paid users: the employment figures of the school's graduates. */
    private JSONObject employ(StandInServer.Request r) {
        needVip(r);
        JSONObject school = school(r);
        JSONObject stat = school.getJSONObject("employ");
        if (stat == null) {
            throw new StandInServer.Fail(404, "暂无该校就业数据");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("sch_id", school.getString("sch_id"));
        answer.put("sch_name", school.getString("sch_name"));
        answer.put("stat_item", stat);
        return answer;
    }

    private JSONArray pictureList(String schId, int start, int count) {
        JSONArray names = data.getJSONObject("pics").getJSONArray(schId);
        JSONArray pics = new JSONArray();
        for (int i = start; names != null && i < Math.min(names.size(), start + count); i++) {
            JSONObject pic = new JSONObject(true);
            pic.put("pic_name", names.getString(i));
            pic.put("pic_cate", "campus");
            pic.put("pic_url", server.host + "/static/pic_" + schId + "_" + i + ".png");
            pic.put("thumb_url", server.host + "/static/thumb_" + schId + "_" + i + ".png");
            pics.add(pic);
        }
        return pics;
    }

    /** A page of the school's photos from start on. */
    private JSONObject pictures(StandInServer.Request r) {
        JSONObject school = school(r);
        JSONArray names = data.getJSONObject("pics").getJSONArray(school.getString("sch_id"));
        int start = Math.max(0, r.params.getIntValue("start"));
        int count = r.params.getIntValue("count") > 0 ? r.params.getIntValue("count") : 20;
        JSONObject answer = new JSONObject(true);
        answer.put("total_count", names == null ? 0 : names.size());
        answer.put("sch_id", school.getString("sch_id"));
        answer.put("start", start);
        answer.put("pic_list", pictureList(school.getString("sch_id"), start, count));
        return answer;
    }

    /** The employment of the school's graduates by major, best paid first. */
    private JSONObject majorEmploy(StandInServer.Request r) {
        JSONObject school = school(r);
        List<JSONObject> majors = new ArrayList<>();
        for (JSONObject row : StandInServer.list(data.getJSONArray("major_employ"))) {
            if (row.getString("sch_id").equals(school.getString("sch_id"))) {
                JSONObject m = major(row.getString("major_id"));
                JSONObject item = StandInServer.pick(m, "major_id", "major_name", "salary_factor");
                item.put("major_catetory", m.getString("major_category_name"));
                item.put("diploma", school.getString("diploma"));
                item.putAll(StandInServer.pick(row, "salary5", "top_industry_name", "top_industry_ratio"));
                majors.add(item);
            }
        }
        majors.sort(Comparator.comparingInt((JSONObject m) -> -m.getIntValue("salary5")));
        JSONObject answer = new JSONObject(true);
        answer.put("sch_id", school.getString("sch_id"));
        answer.put("major_list", majors);
        return answer;
    }

    /** Adds ("add") or removes ("remove") a favourite of the user. */
    private JSONObject updateFavourite(StandInServer.Request r) {
        JSONObject user = StandInServer.needUser(r);
        String type = StandInServer.need(r, "type");
        String id = StandInServer.need(r, "id");
        if ("sch".equals(type)) {
            school(id);
        }
        Set<String> kept = favourites.computeIfAbsent(user.getLong("user_id"), k -> new HashSet<>());
        switch (StandInServer.need(r, "op")) {
            case "add":
                kept.add(type + ":" + id);
                break;
            case "remove":
                kept.remove(type + ":" + id);
                break;
            default:
                throw new StandInServer.Fail(400, "无效的操作");
        }
        return new JSONObject();
    }
}
