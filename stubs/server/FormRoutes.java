/*
 * Part of the stand-in for the app's backend: the paths of the application form screens (module/home_v3, module/zyb).
 * Forms are kept per user in memory: made from data/forms.json's slots, saved, listed, read, deleted and analysed
 * from their schools and the user's score against the score lines of schools.json. The favourites the school paths
 * take are followed here too, for the choice among collected schools and majors.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class FormRoutes {
    /** A school line this far below the user's score is a waste of points; this far above is out of reach. */
    private static final int WASTE_MARGIN = 40;
    private static final int REACH_MARGIN = 15;

    private final StandInServer server;
    private final JSONObject data;
    /** Each user's forms, in the order they were made. */
    private final Map<Long, List<JSONObject>> forms = new HashMap<>();
    /** Each user's favourites as "type:id", followed from the school paths' update_favorite. */
    private final Map<Long, Set<String>> favourites = new HashMap<>();
    private long nextId = 3001;

    private FormRoutes(StandInServer server) throws IOException {
        this.server = server;
        data = server.load("forms.json");
    }

    static void register(StandInServer server) {
        FormRoutes f;
        try {
            f = new FormRoutes(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.routes.put("/gw/zyb/get_zyb_list", f::list);
        server.routes.put("/gw/zyb/delete_zyb", f::delete);
        server.routes.put("/gw/zyb/new_zyb", f::newForm);
        server.routes.put("/gw/zyb/recommend_zyb", f::recommendForm);
        server.routes.put("/gw/zyb/get_zyb_detail", r -> f.detail(f.form(r)));
        server.routes.put("/gw/zyb/save_zyb", f::save);
        server.routes.put("/gw/zyb/analyse_zyb", f::analyse);
        server.routes.put("/gw/zyb/simple_analyse", f::simpleAnalyse);
        server.routes.put("/gw/zyb/get_zy_detail", f::zyDetail);
        server.routes.put("/gw/zyb/get_sch_majors", f::schoolMajors);
        server.routes.put("/gw/zyb/search", f::search);
        Function<StandInServer.Request, JSONObject> updateFavourite = server.routes.get("/gw/school/update_favorite");
        if (updateFavourite != null) {
            server.routes.put("/gw/school/update_favorite", r -> f.followFavourite(r, updateFavourite.apply(r)));
        }
    }

    /** Keeps the favourite the school path has just taken (op "add" or "remove" of type:id). */
    private JSONObject followFavourite(StandInServer.Request r, JSONObject answer) {
        Set<String> kept = favourites.computeIfAbsent(StandInServer.needUser(r).getLongValue("user_id"), k -> new HashSet<>());
        String item = r.params.getString("type") + ":" + r.params.getString("id");
        if ("add".equals(r.params.getString("op"))) {
            kept.add(item);
        } else {
            kept.remove(item);
        }
        return answer;
    }

    // ---------------------------------------------------------------- forms

    /** The user's forms, last changed first, paged by page and page_size. */
    private JSONObject list(StandInServer.Request r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject form : mine(r)) {
            JSONObject row = StandInServer.pick(form, "zyb_id", "title", "remarks", "m_time", "show_type");
            row.put("sch_count", schools(form).size());
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("m_time"))
                .thenComparing(row -> row.getLongValue("zyb_id")).reversed());
        return StandInServer.page(rows, r, "page_size", "zyb_list");
    }

    private JSONObject delete(StandInServer.Request r) {
        mine(r).remove(form(r));
        return new JSONObject();
    }

    /** An empty form for the user's score: show_type 1 gives the teacher's flat slots, else the personal batches (of batch, when given). */
    private JSONObject newForm(StandInServer.Request r) {
        JSONObject u = StandInServer.needUser(r);
        JSONObject form = header(u, r.params.getIntValue("show_type"));
        form.put("batch", r.params.getIntValue("batch"));
        form.put("batch_list", emptySlots(form, form.getIntValue("batch")));
        return detail(form);
    }

    /** An empty personal form filled with the schools the user's score reaches, the highest lines first. */
    private JSONObject recommendForm(StandInServer.Request r) {
        JSONObject u = StandInServer.needUser(r);
        JSONObject form = header(u, 0);
        form.put("batch", r.params.getIntValue("batch"));
        JSONArray batches = emptySlots(form, form.getIntValue("batch"));
        List<JSONObject> reached = new ArrayList<>();
        for (JSONObject line : StandInServer.list(server.scoreLines)) {
            int diff = form.getIntValue("score") - line.getIntValue("min_score");
            if (line.getString("province_id").equals(form.getString("province_id"))
                    && line.getIntValue("wenli") == form.getIntValue("wenli") && diff >= -REACH_MARGIN && diff <= WASTE_MARGIN) {
                reached.add(line);
            }
        }
        reached.sort(Comparator.comparingInt(line -> -line.getIntValue("min_score")));
        for (JSONObject slot : slots(batches)) {
            if (!reached.isEmpty()) {
                slot.put("sch_id", reached.remove(0).getString("sch_id"));
            }
        }
        form.put("batch_list", batches);
        return detail(form);
    }

    /**
     * Makes (no zyb_id) or replaces a form from zy_info: {"batch_list": [...]}, the personal batches
     * (groups of zy_list, majors by name) or, with show_type 1, the teacher's flat slots (majors by id).
     */
    private JSONObject save(StandInServer.Request r) {
        JSONObject u = StandInServer.needUser(r);
        String id = r.params.getString("zyb_id");
        JSONObject form;
        if (id == null || id.isEmpty()) {
            form = header(u, r.params.getIntValue("show_type"));
            form.put("zyb_id", String.valueOf(nextId++));
            form.put("batch", r.params.getIntValue("batch"));
            mine(r).add(form);
        } else {
            form = form(r);
        }
        JSONObject info = JSON.parseObject(StandInServer.need(r, "zy_info"));
        JSONArray batches = info.getJSONArray("batch_list");
        form.put("batch_list", batches == null ? new JSONArray() : batches);
        for (JSONObject slot : slots(form.getJSONArray("batch_list"))) {
            JSONArray ids = new JSONArray();
            for (Object major : slot.getJSONArray("major_list") == null ? new JSONArray() : slot.getJSONArray("major_list")) {
                String majorId = major instanceof JSONObject ? ((JSONObject) major).getString("major_id") : majorIdOf(String.valueOf(major));
                if (majorId != null) {
                    ids.add(majorId);
                }
            }
            slot.put("major_list", ids);
        }
        if (r.params.getString("name") != null && !r.params.getString("name").isEmpty()) {
            form.put("title", r.params.getString("name"));
        }
        form.put("remarks", r.params.getString("remarks") == null ? "" : r.params.getString("remarks"));
        form.put("zyb_type", r.params.getIntValue("zyb_type"));
        form.put("m_time", now());
        form.put("version", form.getIntValue("version") + 1);
        form.put("analysis_id", schools(form).isEmpty() ? "" : "a" + form.getString("zyb_id") + "-" + form.getIntValue("version"));
        form.remove("analysis_result");
        return StandInServer.pick(form, "zyb_id", "analysis_id", "m_time");
    }

    /**
     * Rates each school of the form against the user's score: out of reach (unreasonable), a waste of
     * points or listed after a lower line (to adjust). Verdict 3 with any unreasonable, 2 with any to
     * adjust, else 1.
     */
    private JSONObject analyse(StandInServer.Request r) {
        JSONObject form = form(r);
        int unreasonable = 0;
        int advise = 0;
        for (JSONObject school : rate(form, StandInServer.needUser(r))) {
            unreasonable += school.getIntValue("unreasonable");
            advise += school.getIntValue("advise");
        }
        int eva = unreasonable > 0 ? 3 : advise > 0 ? 2 : 1;
        JSONObject result = new JSONObject(true);
        result.put("analysis_eva", eva);
        result.put("analysis_eva_view", data.getJSONObject("verdicts").getString(String.valueOf(eva)));
        result.put("unreasonable_count", unreasonable);
        result.put("advise_count", advise);
        form.put("analysis_result", result);
        JSONObject answer = new JSONObject(true);
        answer.putAll(result);
        answer.put("analysis_id", form.getString("analysis_id"));
        return answer;
    }

    /** Each school of the form with its count of problems, and their total. */
    private JSONObject simpleAnalyse(StandInServer.Request r) {
        JSONObject form = form(r);
        JSONArray list = new JSONArray();
        int total = 0;
        for (JSONObject school : rate(form, StandInServer.needUser(r))) {
            int errors = school.getIntValue("unreasonable") + school.getIntValue("advise");
            total += errors;
            JSONObject item = StandInServer.pick(school, "sch_id", "sch_name", "min_score");
            item.put("error_count", errors);
            list.add(item);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("total_error_count", total);
        answer.put("school_list", list);
        return answer;
    }

    /** The form's schools in order, each rated; fails for a form without schools or a user without a score. */
    private List<JSONObject> rate(JSONObject form, JSONObject u) {
        JSONObject score = userScore(u);
        List<JSONObject> rated = new ArrayList<>();
        int lastLine = Integer.MAX_VALUE;
        for (String schId : schools(form)) {
            JSONObject line = line(schId, score.getString("stu_province_id"), score.getIntValue("wenli"));
            JSONObject item = new JSONObject(true);
            item.put("sch_id", schId);
            item.put("sch_name", school(schId).getString("sch_name"));
            item.put("min_score", line == null ? 0 : line.getIntValue("min_score"));
            int diff = line == null ? Integer.MIN_VALUE : score.getIntValue("score") - line.getIntValue("min_score");
            item.put("unreasonable", diff < -REACH_MARGIN ? 1 : 0);
            item.put("advise", (diff > WASTE_MARGIN ? 1 : 0) + (line != null && line.getIntValue("min_score") > lastLine ? 1 : 0));
            if (line != null) {
                lastLine = line.getIntValue("min_score");
            }
            rated.add(item);
        }
        if (rated.isEmpty()) {
            throw new StandInServer.Fail(1101, "志愿表中还没有学校");
        }
        return rated;
    }

    // ---------------------------------------------------------------- slots, majors, search

    /** One slot's school for the score given (location by name, wenli "wen"/"li"), with the majors of major_ids. */
    private JSONObject zyDetail(StandInServer.Request r) {
        String schId = StandInServer.need(r, "sch_id");
        String provinceId = provinceId(r.params.getString("location"));
        int wenli = "wen".equals(r.params.getString("wenli")) ? 1 : "li".equals(r.params.getString("wenli")) ? 2 : 0;
        int score = r.params.getIntValue("score");
        JSONObject answer = slot(schId);
        JSONObject line = line(schId, provinceId, wenli);
        JSONObject info = info(schId);
        answer.put("year", line == null ? 0 : line.getIntValue("year"));
        answer.put("batch", r.params.getIntValue("batch"));
        answer.put("min_score", line == null ? 0 : line.getIntValue("min_score"));
        answer.put("sch_level", info.getIntValue("sch_level"));
        answer.put("rank_index", info.getIntValue("rank_index"));
        answer.put("school_info", info.getString("sch_type") + " · " + info.getString("sch_nature"));
        answer.put("safe_ratio", line == null || score <= 0 ? -1 : safeRatio(score, line.getIntValue("min_score")));
        answer.put("salary_ratio", salaryRatio(schId));
        String ids = r.params.getString("major_ids");
        answer.put("major_list", majors(schId, provinceId, score, ids == null || ids.isEmpty() ? new ArrayList<String>() : Arrays.asList(ids.split(","))));
        return answer;
    }

    /** The majors a school enrols, each recommended when the score given reaches its average. */
    private JSONObject schoolMajors(StandInServer.Request r) {
        String schId = StandInServer.need(r, "sch_id");
        String provinceId = provinceId(r.params.getString("location"));
        int score = r.params.getIntValue("score");
        JSONArray list = majors(schId, provinceId, score, null);
        for (Object o : list) {
            JSONObject major = (JSONObject) o;
            int avg = Math.max(major.getIntValue("avg_score_li"), major.getIntValue("avg_score_wen"));
            major.put("is_recommended", avg > 0 && score >= avg);
            major.put("is_collected", favourites(r).contains("major:" + major.getString("major_id")));
        }
        JSONObject answer = StandInServer.pick(school(schId), "sch_id", "sch_name");
        answer.put("major_list", list);
        return answer;
    }

    /**
     * Schools (type "sch") or majors whose name holds keyword, or the schools the user collected
     * (type "collect"), from offset, size at a time.
     */
    private JSONObject search(StandInServer.Request r) {
        String keyword = r.params.getString("keyword") == null ? "" : r.params.getString("keyword").trim();
        boolean collected = "collect".equals(r.params.getString("type"));
        boolean schools = collected || "sch".equals(r.params.getString("type"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : StandInServer.list(schools ? server.schools : server.majors)) {
            if (collected && !favourites(r).contains("sch:" + item.getString("sch_id"))) {
                continue;
            }
            if (item.getString(schools ? "sch_name" : "major_name").contains(keyword)) {
                JSONObject row;
                if (schools) {
                    JSONObject info = info(item.getString("sch_id"));
                    row = StandInServer.pick(item, "sch_id", "sch_name", "sch_logo");
                    row.put("sch_location", item.getString("city_id_desc"));
                    row.put("sch_level", info.getIntValue("sch_level"));
                    row.put("sch_rank_index", info.getIntValue("rank_index"));
                    row.put("is_985", info.getBooleanValue("is_985"));
                    row.put("is_211", info.getBooleanValue("is_211"));
                    row.put("sch_type", info.getString("sch_type"));
                    row.put("sch_nature", info.getString("sch_nature"));
                } else {
                    row = StandInServer.pick(item, "major_id", "major_name");
                    row.put("major_cate", item.getString("major_category_name"));
                }
                found.add(row);
            }
        }
        int offset = Math.min(found.size(), Math.max(0, r.params.getIntValue("offset")));
        int end = Math.min(found.size(), offset + (r.params.getIntValue("size") > 0 ? r.params.getIntValue("size") : 20));
        JSONObject answer = new JSONObject(true);
        answer.put("list", new ArrayList<>(found.subList(offset, end)));
        answer.put("has_next", end < found.size() ? 1 : 0);
        answer.put("total", found.size());
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    private List<JSONObject> mine(StandInServer.Request r) {
        return mine(StandInServer.needUser(r));
    }

    private Set<String> favourites(StandInServer.Request r) {
        return r.user == null ? new HashSet<String>() : favourites.getOrDefault(r.user.getLongValue("user_id"), new HashSet<String>());
    }

    /** The user's form of zyb_id. */
    private JSONObject form(StandInServer.Request r) {
        String id = StandInServer.need(r, "zyb_id");
        for (JSONObject form : mine(r)) {
            if (id.equals(form.getString("zyb_id"))) {
                return form;
            }
        }
        throw new StandInServer.Fail(404, "志愿表不存在");
    }

    private static JSONObject userScore(JSONObject u) {
        JSONObject score = u.getJSONObject("score");
        if (score == null) {
            throw new StandInServer.Fail(1006, "请先录入高考成绩");
        }
        return score;
    }

    /** A new form's fields, from the user's score. */
    private JSONObject header(JSONObject u, int showType) {
        JSONObject score = userScore(u);
        JSONObject form = new JSONObject(true);
        form.put("zyb_id", "");
        form.put("title", String.format(data.getString("default_name"), mine(u).size() + 1));
        form.put("remarks", "");
        form.put("show_type", showType);
        form.put("zyb_type", 1);
        form.put("province_id", score.getString("stu_province_id"));
        form.put("wenli", score.getIntValue("wenli"));
        form.put("score", score.getIntValue("score"));
        form.put("score_rank", score.getIntValue("score_rank"));
        form.put("score_type", score.getIntValue("score") > 0 ? "score" : "rank");
        JSONArray courses = new JSONArray();
        for (String course : score.getString("opt_course_ids").split(",")) {
            if (!course.trim().isEmpty()) {
                courses.add(Integer.valueOf(course.trim()));
            }
        }
        form.put("select_course", courses);
        form.put("m_time", now());
        form.put("analysis_id", "");
        return form;
    }

    private List<JSONObject> mine(JSONObject u) {
        return forms.computeIfAbsent(u.getLongValue("user_id"), k -> new ArrayList<>());
    }

    /** The empty slots of a new form: the teacher's count for the province, or the personal batches. */
    private JSONArray emptySlots(JSONObject form, int onlyBatch) {
        JSONArray result = new JSONArray();
        if (form.getIntValue("show_type") == 1) {
            JSONObject counts = data.getJSONObject("teacher_slots");
            int count = counts.containsKey(form.getString("province_id")) ? counts.getIntValue(form.getString("province_id")) : counts.getIntValue("default");
            for (int i = 0; i < count; i++) {
                result.add(emptySlot());
            }
            return result;
        }
        for (JSONObject batch : StandInServer.list(data.getJSONArray("personal_batches"))) {
            if (onlyBatch > 0 && batch.getIntValue("batch") != onlyBatch) {
                continue;
            }
            JSONArray groups = new JSONArray();
            for (int g = 1; g <= batch.getIntValue("groups"); g++) {
                JSONArray zyList = new JSONArray();
                for (int i = 0; i < batch.getIntValue("zy_count"); i++) {
                    zyList.add(emptySlot());
                }
                JSONObject group = new JSONObject(true);
                group.put("zy_no", g);
                group.put("major_no", batch.getIntValue("major_count"));
                group.put("zy_list", zyList);
                groups.add(group);
            }
            JSONObject item = new JSONObject(true);
            item.put("batch", batch.getIntValue("batch"));
            item.put("batch_ex", 0);
            item.put("group_list", groups);
            result.add(item);
        }
        return result;
    }

    private static JSONObject emptySlot() {
        JSONObject slot = new JSONObject(true);
        slot.put("sch_id", "");
        slot.put("adjust", 0);
        slot.put("major_list", new JSONArray());
        return slot;
    }

    /** The slots of a batch list: its own items (teacher's) or those of its groups (personal). */
    private static List<JSONObject> slots(JSONArray batches) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject item : StandInServer.list(batches)) {
            if (item.containsKey("group_list")) {
                for (JSONObject group : StandInServer.list(item.getJSONArray("group_list"))) {
                    result.addAll(StandInServer.list(group.getJSONArray("zy_list")));
                }
            } else {
                result.add(item);
            }
        }
        return result;
    }

    /** The ids of the schools in the form's slots, in order. */
    private static List<String> schools(JSONObject form) {
        List<String> ids = new ArrayList<>();
        for (JSONObject slot : slots(form.getJSONArray("batch_list"))) {
            if (slot.getString("sch_id") != null && !slot.getString("sch_id").isEmpty()) {
                ids.add(slot.getString("sch_id"));
            }
        }
        return ids;
    }

    /** A stored form as the app reads it: the province named, each slot's school and majors spelled out. */
    private JSONObject detail(JSONObject form) {
        JSONObject answer = JSON.parseObject(form.toJSONString());
        answer.remove("version");
        String provinceId = form.getString("province_id");
        answer.put("province_view", provinceName(provinceId));
        JSONArray batchNames = data.getJSONArray("batch_names");
        int batch = form.getIntValue("batch");
        answer.put("batch_name", batch >= 1 && batch <= batchNames.size() ? batchNames.getString(batch - 1) : "");
        answer.put("filter_view", "");
        for (JSONObject slot : slots(answer.getJSONArray("batch_list"))) {
            String schId = slot.getString("sch_id");
            if (schId != null && !schId.isEmpty()) {
                List<String> ids = new ArrayList<>();
                for (Object id : slot.getJSONArray("major_list")) {
                    ids.add(String.valueOf(id));
                }
                slot.putAll(slot(schId));
                slot.put("major_list", majors(schId, provinceId, form.getIntValue("score"), ids));
            }
        }
        return answer;
    }

    /** A school's name, logo and city. */
    private JSONObject slot(String schId) {
        JSONObject school = school(schId);
        JSONObject answer = StandInServer.pick(school, "sch_id", "sch_name", "sch_logo");
        answer.put("city_view", school.getString("city_id_desc"));
        return answer;
    }

    /** The school's majors (those of ids, in that order, when given) with their averages in the province and the chance of the score. */
    private JSONArray majors(String schId, String provinceId, int score, List<String> ids) {
        JSONArray result = new JSONArray();
        JSONArray enrolled = info(schId).getJSONArray("majors");
        for (JSONObject m : StandInServer.list(enrolled == null ? new JSONArray() : enrolled)) {
            if (ids != null && !ids.contains(m.getString("major_id"))) {
                continue;
            }
            JSONObject major = StandInServer.pick(major(m.getString("major_id")), "major_id", "major_name");
            major.put("plan_count", m.getIntValue("plan_count"));
            major.put("diploma", info(schId).getString("diploma"));
            JSONObject li = line(schId, provinceId, 2);
            JSONObject wen = line(schId, provinceId, 1);
            JSONObject any = li != null ? li : wen != null ? wen : line(schId, provinceId, 0);
            major.put("year", any == null ? 0 : any.getIntValue("year"));
            major.put("avg_year", any == null ? 0 : any.getIntValue("year"));
            major.put("avg_score_li", li == null ? 0 : li.getIntValue("min_score") + m.getIntValue("score_offset"));
            major.put("avg_score_wen", wen == null ? 0 : wen.getIntValue("min_score") + m.getIntValue("score_offset"));
            major.put("safe_ratio", any == null || score <= 0 ? -1 : safeRatio(score, any.getIntValue("min_score") + m.getIntValue("score_offset")));
            result.add(major);
        }
        if (ids != null) {
            result.sort(Comparator.comparingInt(m -> ids.indexOf(((JSONObject) m).getString("major_id"))));
        }
        return result;
    }

    /** The chance of a score at a line: 0.5 at the line, 0 or 1 at REACH_MARGIN below or above it. */
    private static double safeRatio(int score, int line) {
        double ratio = 0.5 + (score - line) / (2.0 * REACH_MARGIN);
        return Math.round(Math.max(0, Math.min(1, ratio)) * 100) / 100.0;
    }

    /** How far the school's majors' salaries lie above (or below) the average of all majors. */
    private double salaryRatio(String schId) {
        double all = 0;
        for (JSONObject m : StandInServer.list(server.majors)) {
            all += m.getIntValue("salary_factor");
        }
        all /= server.majors.size();
        JSONArray enrolled = info(schId).getJSONArray("majors");
        if (enrolled == null || enrolled.isEmpty()) {
            return 0;
        }
        double own = 0;
        for (JSONObject m : StandInServer.list(enrolled)) {
            own += major(m.getString("major_id")).getIntValue("salary_factor");
        }
        own /= enrolled.size();
        return Math.round((own - all) / all * 100) / 100.0;
    }

    private JSONObject school(String schId) {
        for (JSONObject school : StandInServer.list(server.schools)) {
            if (school.getString("sch_id").equals(schId)) {
                return school;
            }
        }
        throw new StandInServer.Fail(404, "学校不存在");
    }

    private JSONObject info(String schId) {
        JSONObject info = data.getJSONObject("school_info").getJSONObject(schId);
        return info == null ? new JSONObject() : info;
    }

    private JSONObject major(String majorId) {
        for (JSONObject major : StandInServer.list(server.majors)) {
            if (major.getString("major_id").equals(majorId)) {
                return major;
            }
        }
        throw new StandInServer.Fail(404, "专业不存在");
    }

    private String majorIdOf(String name) {
        for (JSONObject major : StandInServer.list(server.majors)) {
            if (major.getString("major_name").equals(name)) {
                return major.getString("major_id");
            }
        }
        return null;
    }

    private JSONObject line(String schId, String provinceId, int wenli) {
        for (JSONObject line : StandInServer.list(server.scoreLines)) {
            if (line.getString("sch_id").equals(schId) && line.getString("province_id").equals(provinceId)
                    && line.getIntValue("wenli") == wenli) {
                return line;
            }
        }
        return null;
    }

    private String provinceId(String name) {
        for (JSONObject p : StandInServer.list(server.provinces)) {
            if (p.getString("name").equals(name)) {
                return p.getString("province_id");
            }
        }
        return "";
    }

    private String provinceName(String id) {
        for (JSONObject p : StandInServer.list(server.provinces)) {
            if (p.getString("province_id").equals(id)) {
                return p.getString("name");
            }
        }
        return "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
