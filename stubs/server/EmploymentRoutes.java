/*
 * Part of the stand-in for the app's backend: the paths of the employment, ranking and recommendation screens (module/home_v4..v6).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Answers the employment, ranking, admission-situation and recommendation requests from lists
 * built once at construction: the server's majors and schools overlaid with their employment.json
 * rows, plus that file's admission rows. register creates an instance and puts eight bound
 * handlers into server.routes, so every request to these paths shares the same lists. Each handler
 * reads its parameters through param or params, where a missing value counts as empty, filters and
 * sorts copies of the lists, and returns a JSONObject page built by StandInServer.page or slice.
 * Errors are thrown as StandInServer.Fail with a status and a message. The admission-situation
 * routes, and filtering or sorting recommendations, need a user whose VIP expiry in
 * server.vipUntil is still ahead.
 */
final class EmploymentRoutes {
    /** The batches in the order the app lists them (module_batch_keys). */
    private static final List<String> BATCHES = Arrays.asList("tqp", "bk1", "bk2", "bk3", "zk1", "zk2");
    /** What the app sends as location for every province (its select_sch_all label). */
    private static final String ALL = "全部";
    /**
     * Indexed by a recommendation's ratio_type: 1 gives bao, 2 wen and 3 chong, while 0 gives an
     * empty level.
     */
    private static final String[] LEVELS = {"", "bao", "wen", "chong"};

    /**
     * Source of the shared data (schools, majors, scoreLines, provinces), the VIP expiry map and
     * the route table the handlers go into.
     */
    private final StandInServer server;
    /** The majors of schools.json with their employment, and the majors only employment.json has. */
    private final List<JSONObject> majors = new ArrayList<>();
    /** The schools of schools.json, each with its employment and ranking fields. */
    private final List<JSONObject> schools = new ArrayList<>();
    /**
     * Admission rows of employment.json, each read for sch_id, major_id, year, batch, count,
     * score, rank and the enrollment code and name.
     */
    private final List<JSONObject> admissions;

    private EmploymentRoutes(StandInServer server) {
        this.server = server;
        JSONObject data;
        try {
            data = server.load("employment.json");
        } catch (IOException e) {
            // An unreadable employment.json fails the construction, and with it register, with an
            // unchecked exception.
            throw new UncheckedIOException(e);
        }
        // Each employment major starts from every matching entry of server.majors and is then
        // overlaid with its own employment fields, so the employment values win on shared keys; a
        // major missing from server.majors keeps only its employment fields.
        for (JSONObject employment : StandInServer.list(data.getJSONArray("majors"))) {
            JSONObject major = new JSONObject(true);
            for (JSONObject m : StandInServer.list(server.majors)) {
                if (m.getString("major_id").equals(employment.getString("major_id"))) {
                    major.putAll(m);
                }
            }
            major.putAll(employment);
            majors.add(major);
        }
        // Schools are joined the other way round: only schools with an employment row are kept, in
        // server.schools order, and a school with two matching rows is added twice.
        for (JSONObject school : StandInServer.list(server.schools)) {
            for (JSONObject employment : StandInServer.list(data.getJSONArray("schools"))) {
                if (school.getString("sch_id").equals(employment.getString("sch_id"))) {
                    JSONObject merged = new JSONObject(true);
                    merged.putAll(school);
                    merged.putAll(employment);
                    schools.add(merged);
                }
            }
        }
        admissions = StandInServer.list(data.getJSONArray("admissions"));
    }

    static void register(StandInServer server) {
        // The merged lists are built once here, so all eight handlers below share them.
        EmploymentRoutes routes = new EmploymentRoutes(server);
        server.routes.put("/gw/employment/major_employ_list", routes::majorEmployList);
        server.routes.put("/gw/employment/sch_employ_list", routes::schEmployList);
        server.routes.put("/gw/rank/major_rank_list", routes::majorRankList);
        server.routes.put("/gw/rank/sch_rank_list", routes::schRankList);
        server.routes.put("/gw/employ_situation/sch_majors", routes::situationMajors);
        server.routes.put("/gw/employ_situation/situation", routes::situation);
        server.routes.put("/gw/recommend/sch_count", routes::recommendCount);
        server.routes.put("/gw/recommend/sch_list", routes::recommendList);
    }

    // ---------------------------------------------------------------- helpers

    private boolean isVip(JSONObject user) {
        // A null user or one with no expiry entry is not a member; membership holds only while the
        // stored millisecond expiry is later than now.
        Long until = user == null ? null : server.vipUntil.get(user.getLong("user_id"));
        return until != null && until > System.currentTimeMillis();
    }

    private JSONObject paidUser(StandInServer.Request r) {
        // needUser deals with a request that has no user; only a logged-in non-member reaches the
        // 403 below.
        JSONObject user = StandInServer.needUser(r);
        if (!isVip(user)) {
            throw new StandInServer.Fail(403, "开通VIP后可查看");
        }
        return user;
    }

    private JSONObject school(String schId) {
        // Linear scan that returns the first match, so when a school was merged twice the first
        // copy answers; null means the id is unknown.
        for (JSONObject s : schools) {
            if (s.getString("sch_id").equals(schId)) {
                return s;
            }
        }
        return null;
    }

    private JSONObject major(String majorId) {
        // Linear scan over the merged majors, returning the first match or null.
        for (JSONObject m : majors) {
            if (m.getString("major_id").equals(majorId)) {
                return m;
            }
        }
        return null;
    }

    private static String param(StandInServer.Request r, String key) {
        // Missing parameters become "" and values are trimmed, so callers test isEmpty instead of
        // null.
        String value = r.params.getString(key);
        return value == null ? "" : value.trim();
    }

    /** The comma separated values of the parameter, none when it is empty. */
    private static List<String> params(StandInServer.Request r, String key) {
        List<String> values = new ArrayList<>();
        // Blank pieces are dropped, so "a, ,b" gives [a, b] and an absent parameter gives an empty
        // list.
        for (String v : param(r, key).split(",")) {
            if (!v.trim().isEmpty()) {
                values.add(v.trim());
            }
        }
        return values;
    }

    /** Items from offset up to limit of them, under listKey, with the total. */
    private static JSONObject slice(List<JSONObject> all, int offset, int limit, String listKey) {
        // Offset is clamped into the list and a limit of 0 or less means 20. For 30 items, offset
        // 25 and limit 0: from 25, to min(30, 45) = 30, so 5 items with total 30; an offset of 40
        // gives an empty page.
        int from = Math.min(all.size(), Math.max(0, offset));
        int to = Math.min(all.size(), from + (limit > 0 ? limit : 20));
        JSONObject data = new JSONObject(true);
        // Copied so the response does not hold a subList view backed by the caller's list.
        data.put(listKey, new ArrayList<>(all.subList(from, to)));
        data.put("total", all.size());
        return data;
    }

    /** The school as the school lists of the app read it. */
    private JSONObject schoolItem(JSONObject s) {
        JSONObject item = StandInServer.pick(s, "sch_id", "sch_name", "sch_logo", "sch_type");
        item.put("city_view", s.getString("city_id_desc"));
        // Both flags are true only when the sch_grade_tag array contains that exact string.
        item.put("is_985", s.getJSONArray("sch_grade_tag").contains("985"));
        item.put("is_211", s.getJSONArray("sch_grade_tag").contains("211"));
        item.put("total_rank_index", s.getIntValue("total_rank"));
        return item;
    }

    // ---------------------------------------------------------------- employment

    /** Majors by the salary five years on, highest first; category (when given) keeps that category. */
    private JSONObject majorEmployList(StandInServer.Request r) {
        String category = param(r, "category");
        List<JSONObject> sorted = new ArrayList<>(majors);
        // Negating salary5 sorts highest first; List.sort is stable, so ties keep the merged
        // order.
        sorted.sort(Comparator.comparingInt(m -> -m.getIntValue("salary5")));
        List<JSONObject> found = new ArrayList<>();
        // rank_index comes from the position in the full sorted list before the category filter,
        // so a filtered page keeps the overall ranks, such as 1, 4 and 9.
        for (int i = 0; i < sorted.size(); i++) {
            JSONObject m = sorted.get(i);
            if (category.isEmpty() || category.equals(m.getString("major_category_name"))) {
                JSONObject item = StandInServer.pick(m, "major_id", "major_name", "diploma", "major_second_category",
                        "salary_factor", "salary5", "female_ratio", "main_industry", "top_industry_name",
                        "top_industry_ratio", "open_school_count");
                item.put("rank_index", i + 1);
                item.put("major_catetory", m.getString("major_category_name"));
                // male_ratio is one minus female_ratio, rounded to two places: female_ratio 0.374
                // gives 100 - 37.4 = 62.6, rounded to 63, then 0.63.
                item.put("male_ratio", Math.round(100 - m.getDoubleValue("female_ratio") * 100) / 100.0);
                found.add(item);
            }
        }
        // The page size comes from the page_size parameter and the list goes out under
        // major_employ_list.
        return StandInServer.page(found, r, "page_size", "major_employ_list");
    }

    /** Schools by their graduates' salary, highest first; location (a province name, when given) keeps that province. */
    private JSONObject schEmployList(StandInServer.Request r) {
        String location = param(r, "location");
        List<JSONObject> sorted = new ArrayList<>(schools);
        // Schools are ranked by salary_factor, highest first, before the province filter, so
        // rank_index is the national rank.
        sorted.sort(Comparator.comparingInt(s -> -s.getIntValue("salary_factor")));
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            JSONObject s = sorted.get(i);
            if (location.isEmpty() || location.equals(s.getString("location"))) {
                JSONObject item = StandInServer.pick(s, "sch_id", "sch_name", "sch_logo", "sch_type", "sch_grade_tag",
                        "location", "location_id", "city", "salary_factor", "female_ratio", "top_worker_city",
                        "top_worker_city_ratio");
                item.put("rank_index", i + 1);
                item.put("male_ratio", Math.round(100 - s.getDoubleValue("female_ratio") * 100) / 100.0);
                // For example, a total_rank of 12 gives "第12名".
                item.put("total_rank_str", "第" + s.getIntValue("total_rank") + "名");
                found.add(item);
            }
        }
        return StandInServer.page(found, r, "page_size", "sch_employ_list");
    }

    // ---------------------------------------------------------------- rankings

    /** The majors of the diploma by salary, highest first. */
    private JSONObject majorRankList(StandInServer.Request r) {
        String diploma = StandInServer.need(r, "diploma");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : majors) {
            // Only majors whose diploma equals the parameter exactly are kept.
            if (diploma.equals(m.getString("diploma"))) {
                JSONObject item = StandInServer.pick(m, "major_id", "major_name");
                item.put("major_type", m.getString("major_category_name"));
                item.put("salary_factor", m.getIntValue("salary_factor"));
                found.add(item);
            }
        }
        // Sorting happens after the diploma filter, and no rank index is attached here.
        found.sort(Comparator.comparingInt(m -> -m.getIntValue("salary_factor")));
        // fastjson's getIntValue gives 0 for an absent parameter, so offset 0 and limit 0 yield
        // the first 20 items.
        return slice(found, r.params.getIntValue("offset"), r.params.getIntValue("limit"), "major_list");
    }

    /**
     * The schools of the diploma (and province, unless "全部") ranked by rank_type: totalrank, famous
     * and competitiveness by place, salary and female by value, highest first.
     */
    private JSONObject schRankList(StandInServer.Request r) {
        String diploma = StandInServer.need(r, "diploma");
        String location = param(r, "location");
        Comparator<JSONObject> order;
        // An empty or unknown rank_type is rejected with 400 before any school is read.
        switch (param(r, "rank_type")) {
            case "totalrank":
                // The three rank fields sort ascending, place 1 first; salary and female_ratio are
                // negated below to sort highest first.
                order = Comparator.comparingInt(s -> s.getIntValue("total_rank"));
                break;
            case "famous":
                order = Comparator.comparingInt(s -> s.getIntValue("fame_rank"));
                break;
            case "competitiveness":
                order = Comparator.comparingInt(s -> s.getIntValue("competitiveness_rank"));
                break;
            case "salary":
                order = Comparator.comparingInt(s -> -s.getIntValue("salary_factor"));
                break;
            case "female":
                order = Comparator.comparingDouble(s -> -s.getDoubleValue("female_ratio"));
                break;
            default:
                throw new StandInServer.Fail(400, "未知的排行类型");
        }
        // ofDiploma holds every school of the diploma, whatever the province, so salary_ratio
        // compares each school nationally; ranked holds only the schools that pass the province
        // filter.
        List<JSONObject> ofDiploma = new ArrayList<>();
        List<JSONObject> ranked = new ArrayList<>();
        for (JSONObject s : schools) {
            if (diploma.equals(s.getString("diploma"))) {
                ofDiploma.add(s);
                if (location.isEmpty() || location.equals(ALL) || location.equals(s.getString("location"))) {
                    ranked.add(s);
                }
            }
        }
        ranked.sort(order);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : ranked) {
            JSONObject item = schoolItem(s);
            // salary_ratio is the share of the other schools of the diploma that pay less.
            // Salaries 100, 200, 300, 300 and 400 give the school at 300 two lower, so 2 / 4 =
            // 0.5; a diploma with one school gives 0.
            long lower = ofDiploma.stream().filter(o -> o.getIntValue("salary_factor") < s.getIntValue("salary_factor")).count();
            item.put("salary_ratio", ofDiploma.size() > 1 ? (float) lower / (ofDiploma.size() - 1) : 0f);
            found.add(item);
        }
        return slice(found, r.params.getIntValue("offset"), r.params.getIntValue("limit"), "sch_list");
    }

    // ---------------------------------------------------------------- admission situation (paid)

    /** The years the school has admissions for, and its majors, for members. */
    private JSONObject situationMajors(StandInServer.Request r) {
        // Called only for its check; the user itself is not needed.
        paidUser(r);
        String schId = StandInServer.need(r, "sch_id");
        // The TreeSet drops repeated years and sorts them as strings in ascending order; the
        // LinkedHashMap keeps one entry per major, in the order of its first admission row.
        TreeSet<String> years = new TreeSet<>();
        Map<String, JSONObject> found = new LinkedHashMap<>();
        for (JSONObject a : admissions) {
            if (a.getString("sch_id").equals(schId)) {
                years.add(a.getString("year"));
                JSONObject major = major(a.getString("major_id"));
                found.put(a.getString("major_id"), StandInServer.pick(major, "major_id", "major_name", "diploma"));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("year_list", new ArrayList<>(years));
        data.put("majors_list", new ArrayList<>(found.values()));
        return data;
    }

    /**
     * The school's admissions of the year by batch and then by major (only major_id's when given),
     * with how many the school and the major admitted that year.
     */
    private JSONObject situation(StandInServer.Request r) {
        paidUser(r);
        String schId = StandInServer.need(r, "sch_id");
        String year = StandInServer.need(r, "year");
        String majorId = param(r, "major_id");
        int schoolTotal = 0;
        int majorTotal = 0;
        Map<String, Map<String, JSONObject>> batches = new LinkedHashMap<>();
        // Every batch is seeded in BATCHES order, so the output follows that order whatever order
        // the rows come in; batches left empty are dropped at the end.
        for (String batch : BATCHES) {
            batches.put(batch, new LinkedHashMap<>());
        }
        for (JSONObject a : admissions) {
            if (!a.getString("sch_id").equals(schId) || !a.getString("year").equals(year)) {
                continue;
            }
            // schoolTotal adds every row of the school and year before the major filter, while
            // majorTotal only adds the rows that pass it.
            schoolTotal += a.getIntValue("count");
            if (!majorId.isEmpty() && !majorId.equals(a.getString("major_id"))) {
                continue;
            }
            majorTotal += a.getIntValue("count");
            JSONObject major = major(a.getString("major_id"));
            // Rows are grouped by major within their batch; the group is created on the first row
            // and its count builds up over later rows.
            JSONObject group = batches.get(a.getString("batch")).computeIfAbsent(a.getString("major_id"), id -> {
                JSONObject g = StandInServer.pick(major, "major_id", "major_name");
                g.put("major_total_count", 0);
                g.put("rank", new JSONArray());
                return g;
            });
            group.put("major_total_count", group.getIntValue("major_total_count") + a.getIntValue("count"));
            JSONObject row = StandInServer.pick(a, "major_id", "enroll_major_code");
            // major_name carries the name the row was enrolled under, and alias_major_name the
            // name of the merged major.
            row.put("major_name", a.getString("enroll_name"));
            row.put("alias_major_name", major.getString("major_name"));
            row.put("diploma", major.getString("diploma"));
            row.put("major_score", a.getIntValue("score"));
            row.put("major_score_rank", a.getIntValue("rank"));
            row.put("major_count", a.getIntValue("count"));
            group.getJSONArray("rank").add(row);
        }
        JSONArray batchList = new JSONArray();
        for (Map.Entry<String, Map<String, JSONObject>> batch : batches.entrySet()) {
            if (!batch.getValue().isEmpty()) {
                JSONObject item = new JSONObject(true);
                item.put("batch", batch.getKey());
                item.put("major_groups", new ArrayList<>(batch.getValue().values()));
                batchList.add(item);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("school_total", schoolTotal);
        // With no major_id filter this is 0, although majorTotal would then equal schoolTotal.
        data.put("major_total", majorId.isEmpty() ? 0 : majorTotal);
        data.put("batch_list", batchList);
        return data;
    }

    // ---------------------------------------------------------------- recommendation

    /** The diploma of a batch key ("bk1" is "bk"); "" for the early batch, which has both. */
    private static String diplomaOf(String batch) {
        // "bk2" gives "bk", "zk1" gives "zk", and "tqp" or "" gives "", which keeps every diploma.
        return batch.startsWith("bk") ? "bk" : batch.startsWith("zk") ? "zk" : "";
    }

    /**
     * The home tab's recommendation (StandInServer.recommend) for the user, kept to the diploma,
     * each school with its fields, last year's line and its level (chong, wen or bao).
     */
    private List<JSONObject> recommended(JSONObject user, String diploma) {
        JSONObject score = user.getJSONObject("score");
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject found : server.recommend(user)) {
            JSONObject s = school(found.getString("sch_id"));
            // Skips schools missing from the merged list, and, when a diploma is given, schools of
            // another diploma; an empty diploma keeps them all.
            if (s == null || !diploma.isEmpty() && !diploma.equals(s.getString("diploma"))) {
                continue;
            }
            JSONObject item = schoolItem(s);
            // The scan does not stop at a match, so when several lines fit the school, province
            // and wenli, the last one in scoreLines order sets min_score and its year.
            for (JSONObject line : StandInServer.list(server.scoreLines)) {
                if (line.getString("sch_id").equals(s.getString("sch_id"))
                        && line.getString("province_id").equals(score.getString("stu_province_id"))
                        && line.getIntValue("wenli") == score.getIntValue("wenli")) {
                    item.put("min_score", line.getIntValue("min_score"));
                    item.put("min_score_year", line.getIntValue("year"));
                }
            }
            item.put("difficult_level", LEVELS[found.getIntValue("ratio_type")]);
            result.add(item);
        }
        return result;
    }

    /** How many schools of each level the logged-in user's score gets in the batch. */
    private JSONObject recommendCount(StandInServer.Request r) {
        JSONObject user = StandInServer.needUser(r);
        JSONObject data = new JSONObject(true);
        // year is the latest year over all score lines, not just the user's schools; it stays 0
        // when there are none.
        int year = 0;
        for (JSONObject line : StandInServer.list(server.scoreLines)) {
            year = Math.max(year, line.getIntValue("year"));
        }
        data.put("year", year);
        // Every level key is written as 0 first, so levels without schools still appear in the
        // reply.
        for (String level : Arrays.asList("chong", "wen", "bao")) {
            data.put(level + "_count", 0);
        }
        for (JSONObject item : recommended(user, diplomaOf(param(r, "batch")))) {
            String key = item.getString("difficult_level") + "_count";
            data.put(key, data.getIntValue(key) + 1);
        }
        return data;
    }

    /**
     * One page of the recommended schools for the score given (else the logged-in user's), in the
     * batch's diploma (else the diploma given), of the level given. Sorting and the province, level
     * and major category filters are for members. The counts are of each level under the filters.
     */
    private JSONObject recommendList(StandInServer.Request r) {
        // r.user may be null; a positive score parameter replaces it with a user object that holds
        // only the score built below.
        JSONObject user = r.user;
        if (r.params.getIntValue("score") > 0) {
            JSONObject score = new JSONObject(true);
            String provinceId = null;
            for (JSONObject p : StandInServer.list(server.provinces)) {
                // Provinces are matched by exact name, and the loop does not stop, so the last
                // match wins; an unmatched name is answered with 400.
                if (p.getString("name").equals(param(r, "location"))) {
                    provinceId = p.getString("province_id");
                }
            }
            if (provinceId == null) {
                throw new StandInServer.Fail(400, "暂不支持该省份");
            }
            score.put("stu_province_id", provinceId);
            // "wen" maps to 1, "li" to 2, and anything else to 0.
            score.put("wenli", "wen".equals(param(r, "wenli")) ? 1 : "li".equals(param(r, "wenli")) ? 2 : 0);
            score.put("score", r.params.getIntValue("score"));
            user = new JSONObject(true);
            user.put("score", score);
        } else {
            StandInServer.needUser(r);
        }
        List<String> provinces = params(r, "loc_province_list");
        List<String> levels = params(r, "sch_level_list");
        List<String> categories = params(r, "major_type_list");
        String sort = param(r, "sch_sortby");
        // Membership is checked on the logged-in r.user even when a score was given, so a request
        // without a login that filters or sorts gets 403.
        if (!(provinces.isEmpty() && levels.isEmpty() && categories.isEmpty() && sort.isEmpty()) && !isVip(r.user)) {
            throw new StandInServer.Fail(403, "开通VIP后可筛选和排序");
        }
        String diploma = diplomaOf(param(r, "batch"));
        // The diploma parameter is used only when batch is empty; a batch of "tqp" leaves the
        // diploma empty, so every diploma is kept.
        if (diploma.isEmpty() && param(r, "batch").isEmpty()) {
            diploma = param(r, "diploma");
        }
        String level = param(r, "difficult_level");
        JSONObject data = new JSONObject(true);
        for (String l : Arrays.asList("chong", "wen", "bao")) {
            data.put(l + "_count", 0);
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : recommended(user, diploma)) {
            JSONObject s = school(item.getString("sch_id"));
            // A school passes if it is in one of the provinces, has any of the grade tags and
            // admits to one of the categories; each empty list skips its test.
            if (!provinces.isEmpty() && !provinces.contains(s.getString("location"))
                    || !levels.isEmpty() && levels.stream().noneMatch(s.getJSONArray("sch_grade_tag")::contains)
                    || !categories.isEmpty() && !enrolsIn(s.getString("sch_id"), categories)) {
                continue;
            }
            // Counts are taken after the filters but before the level choice, so they cover every
            // level while the list holds only the one asked for.
            String key = item.getString("difficult_level") + "_count";
            data.put(key, data.getIntValue(key) + 1);
            if (level.isEmpty() || level.equals(item.getString("difficult_level"))) {
                found.add(item);
            }
        }
        // An empty or unknown sort keeps the recommendation order; a school without min_score
        // reads as 0 and sorts last under min_score.
        switch (sort) {
            case "rank":
                found.sort(Comparator.comparingInt(i -> i.getIntValue("total_rank_index")));
                break;
            case "salary":
                found.sort(Comparator.comparingInt(i -> -school(i.getString("sch_id")).getIntValue("salary_factor")));
                break;
            case "min_score":
                found.sort(Comparator.comparingInt(i -> -i.getIntValue("min_score")));
                break;
            default:
                break;
        }
        // start and count page the list like offset and limit in slice, but the start written back
        // is the raw parameter, not the clamped one.
        JSONObject page = slice(found, r.params.getIntValue("start"), r.params.getIntValue("count"), "sch_list");
        data.put("total_sch_count", page.getIntValue("total"));
        data.put("start", r.params.getIntValue("start"));
        data.put("sch_list", page.get("sch_list"));
        return data;
    }

    /** Whether the school admits to a major of one of the categories. */
    private boolean enrolsIn(String schId, List<String> categories) {
        // Returns on the first admission of the school whose major's category is listed.
        for (JSONObject a : admissions) {
            if (a.getString("sch_id").equals(schId)
                    && categories.contains(major(a.getString("major_id")).getString("major_category_name"))) {
                return true;
            }
        }
        return false;
    }
}
