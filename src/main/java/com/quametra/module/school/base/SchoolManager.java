// area manager: written by the schools colleague
package com.quametra.module.school.base;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.module.home_v4.employment.MajorEmployModel;
import com.quametra.module.school.model.MajorEmployCallback;
import com.quametra.module.school.model.SchoolDataCallback;
import com.quametra.module.select.model.SchEmployModel;
import com.quametra.module.select.model.SchEnrollModel;
import com.quametra.module.select.model.SchIntroModel;
import com.quametra.module.select.model.SchOpenMajorModel;
import com.quametra.module.select.model.SchPicsModel;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data of one school's pages: its photos (kept for the preview), its majors' employment, and
 * the introduction, enrollment, majors and employment tabs of the detail screen.
 */
public class SchoolManager {
    /**
     * Endpoints of the school pages, each built on the configured API base URL; every loader sends
     * a GET with its query map and decodes the JSON object the Reply hands back.
     */
    static final String SCH_PICS_URL = ApiConfig.baseUrl + "/gw/school/get_sch_pics";
    static final String MAJOR_EMPLOY_URL = ApiConfig.baseUrl + "/gw/school/get_sch_major_employ";
    static final String SCH_INTRO_URL = ApiConfig.baseUrl + "/gw/school/get_sch_intro";
    static final String SCH_ENROLL_URL = ApiConfig.baseUrl + "/gw/school/get_sch_enroll";
    static final String SCH_ENROLL_MAJOR_URL = ApiConfig.baseUrl + "/gw/school/get_sch_enroll_major";
    static final String SCH_MAJORS_URL = ApiConfig.baseUrl + "/gw/school/get_sch_open_majors";
    static final String SCH_EMPLOY_URL = ApiConfig.baseUrl + "/gw/school/get_sch_employ";
    /**
     * Photos asked for per request; callers pass the next start offset themselves.
     */
    private static final int PICS_PAGE_SIZE = 20;

    /**
     * The photos gathered across pages of the current album; AlbumAdapter reads it through
     * getSchPicsModel.
     */
    private SchPicsModel schPicsModel;
    /**
     * Raised whenever a load starts at 0, so replies to loads begun before that restart can tell
     * they are stale.
     */
    private int picsGeneration;

    /**
     * Loads the school's photos from start on (0 starts over); they are added to the pictures
     * getSchPicsModel holds, and the callback hears how many this page brought.
     */
    public void loadSchoolPics(String userId, String userToken, String schId, final int start,
            final AlbumCallback callback) {
        HashMap<String, Object> query = new HashMap<>();
        query.put("user_id", userId);
        query.put("token", userToken);
        query.put("sch_id", schId);
        query.put("start", start);
        query.put("count", PICS_PAGE_SIZE);
        // Starting over opens a new generation, while later pages keep the current one so their
        // photos still append.
        if (start == 0) {
            picsGeneration++;
        }
        // Captured per request: if a restart happens while this reply is in flight, the numbers
        // differ and the reply is dropped.
        final int generation = picsGeneration;
        Requests.get(SCH_PICS_URL, query, new Reply() {
            @Override
            public void onData(JSONObject data) {
                if (generation != picsGeneration) {
                    return;
                }
                SchPicsModel page = new SchPicsModel();
                page.decode(data);
                // A page without a picture list counts as empty, so the callback receives 0.
                List pics = page.getPics() != null ? page.getPics() : new ArrayList();
                // A restart, or a later page arriving before any holder exists, makes a fresh
                // holder so earlier photos are replaced instead of extended.
                if (start == 0 || schPicsModel == null || schPicsModel.getPics() == null) {
                    schPicsModel = new SchPicsModel();
                    schPicsModel.setPics(new ArrayList());
                }
                // Pages append in arrival order: pages from start 0 and start 20 bringing 20 and 7
                // photos leave 27 held, and the callback hears 20, then 7.
                schPicsModel.getPics().addAll(pics);
                callback.onAlbumsLoaded(pics.size());
            }

            @Override
            public void onError(int code, String message) {
                // The error is passed on as reported, and the photos already held stay as they
                // were.
                callback.onAlbumsLoadFailed(code, message);
            }
        });
    }

    /** The photos loaded so far, null before the first page. */
    public SchPicsModel getSchPicsModel() {
        return schPicsModel;
    }

    /** Loads the employment figures of the school's majors for the user's exam year. */
    public void loadMajorEmploy(String userId, String userToken, String schId, String grade,
            final MajorEmployCallback callback) {
        HashMap<String, Object> query = new HashMap<>();
        query.put("user_id", userId);
        query.put("token", userToken);
        query.put("sch_id", schId);
        query.put("grade", grade);
        Requests.get(MAJOR_EMPLOY_URL, query, new Reply() {
            @Override
            public void onData(JSONObject data) {
                List<MajorEmployModel> majors = new ArrayList<>();
                JSONArray list = data.getJSONArray("major_list");
                // The loop guard turns a reply without major_list into an empty list instead of a
                // failure.
                for (int i = 0; list != null && i < list.size(); i++) {
                    MajorEmployModel major = new MajorEmployModel();
                    major.decode(list.getJSONObject(i));
                    majors.add(major);
                }
                // The callback gets the majors in the order the reply listed them.
                callback.onMajorsLoaded(majors);
            }

            @Override
            public void onError(int code, String message) {
                callback.onLoadFailed(code, message);
            }
        });
    }

    /** The introduction tab: text, contacts, student ratios and a few photos. */
    public void loadIntro(String schId, final SchoolDataCallback<SchIntroModel> callback) {
        HashMap<String, Object> query = new HashMap<>();
        query.put("sch_id", schId);
        Requests.get(SCH_INTRO_URL, query, new Reply() {
            @Override
            public void onData(JSONObject data) {
                SchIntroModel model = new SchIntroModel();
                // The reply JSON fills the model's data entity, which the callback receives whole.
                model.getData().decode(data);
                callback.onDataLoaded(model);
            }

            @Override
            public void onError(int code, String message) {
                callback.onLoadFailed(code, message);
            }
        });
    }

    /**
     * The enrollment tab: the school's yearly scores in each batch of the student's province and
     * track, then its majors' scores, which only paid members get (without them the model has no
     * majors).
     */
    public void loadEnroll(String location, String wenli, String schId, String batch,
            final SchoolDataCallback<SchEnrollModel> callback) {
        // Kept final because the second request sends this same query to the majors endpoint.
        final HashMap<String, Object> query = new HashMap<>();
        query.put("location", location);
        query.put("wenli", wenli);
        query.put("sch_id", schId);
        query.put("batch", batch);
        Requests.get(SCH_ENROLL_URL, query, new Reply() {
            @Override
            public void onData(JSONObject data) {
                final SchEnrollModel model = new SchEnrollModel();
                model.getData().decode(data);
                // Majors' scores are asked for only after the school's scores succeed, so the two
                // requests never run at once for one load.
                Requests.get(SCH_ENROLL_MAJOR_URL, query, new Reply() {
                    @Override
                    public void onData(JSONObject majors) {
                        // This second decode fills the majors part of the data entity the first
                        // reply already filled.
                        model.getData().decode(majors);
                        callback.onDataLoaded(model);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed majors request still delivers the school's scores; the model
                        // then simply has no majors.
                        callback.onDataLoaded(model);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // Only a failure of the first request reaches onLoadFailed.
                callback.onLoadFailed(code, message);
            }
        });
    }

    /** The majors tab: the majors the school enrolls in the batch, recommended ones and by category. */
    public void loadOpenMajors(String location, String wenli, String schId, String batch,
            final SchoolDataCallback<SchOpenMajorModel> callback) {
        HashMap<String, Object> query = new HashMap<>();
        query.put("location", location);
        query.put("wenli", wenli);
        query.put("sch_id", schId);
        query.put("batch", batch);
        Requests.get(SCH_MAJORS_URL, query, new Reply() {
            @Override
            public void onData(JSONObject data) {
                // Decoded like the other tabs, with recommended and categorized majors coming from
                // the same reply.
                SchOpenMajorModel model = new SchOpenMajorModel();
                model.getData().decode(data);
                callback.onDataLoaded(model);
            }

            @Override
            public void onError(int code, String message) {
                callback.onLoadFailed(code, message);
            }
        });
    }

    /** The employment tab, for paid members only (403 for the others). */
    public void loadEmploy(String schId, final SchoolDataCallback<SchEmployModel> callback) {
        HashMap<String, Object> query = new HashMap<>();
        query.put("sch_id", schId);
        Requests.get(SCH_EMPLOY_URL, query, new Reply() {
            @Override
            public void onData(JSONObject data) {
                SchEmployModel model = new SchEmployModel();
                model.getData().decode(data);
                callback.onDataLoaded(model);
            }

            @Override
            public void onError(int code, String message) {
                // A refused request, such as 403 for a user who is not a paid member, reaches
                // onLoadFailed with its code.
                callback.onLoadFailed(code, message);
            }
        });
    }
}
