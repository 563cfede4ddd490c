// area manager: written by the forms colleague
package com.quametra.module.home_v3.application;

import android.text.TextUtils;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.module.home_v3.callback.AnalyzeCallback;
import com.quametra.module.home_v3.callback.ApplicationDataCallback;
import com.quametra.module.home_v3.callback.FormAnalysisCallback;
import com.quametra.module.home_v3.callback.FormCacheCallback;
import com.quametra.module.home_v3.callback.FormDeleteCallback;
import com.quametra.module.home_v3.callback.FormFetchCallback;
import com.quametra.module.home_v3.callback.FormListCallback;
import com.quametra.module.home_v3.callback.FormLoadCallback;
import com.quametra.module.home_v3.models.AppFormCacheModel;
import com.quametra.module.home_v3.models.ApplicationBatchListModel;
import com.quametra.module.home_v3.models.ApplicationFormModel;
import com.quametra.module.home_v3.models.ApplicationModel;
import com.quametra.module.home_v3.models.ApplicationResult;
import com.quametra.module.home_v3.models.SimpleAnalyzeResult;
import com.quametra.module.search.MajorModel;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user's application forms: the paged list, the form open in the editor (one per editor type:
 * 0 new, 1 saved, 2 recommended for a place), the slot being edited and the requests that read,
 * save, delete and analyse them.
 */
public class ApplicationRepository {
    /** saveApplication's types: a major, or a school, was chosen for the slot. */
    private static final int SAVE_MAJOR = 1;
    /**
     * Any type other than SAVE_SCHOOL, not only SAVE_MAJOR, reaches the change listener as a
     * change rather than an addition.
     */
    private static final int SAVE_SCHOOL = 2;
    /**
     * Rows asked for per page of the form list; the server's has_next, not this size, decides when
     * the list is complete.
     */
    private static final int PAGE_SIZE = 20;

    /** The slot being looked at or changed. */
    public ApplicationResult applicationResult;

    /**
     * The pages loaded so far, in order. Page 1 replaces the whole list and later pages append to
     * it.
     */
    private final List<ApplicationFormModel> formList = new ArrayList<>();
    /**
     * The server's total at the last page load, lowered by one on each successful delete; nothing
     * else changes it until the next load or release.
     */
    private int totalCount;
    private int currentPage;
    private boolean allLoaded;
    /**
     * The editor's forms keyed by type: 0 from fetchFormList, 1 from fetchById, 2 from
     * fetchByLocation. Loading a type replaces the form held for it.
     */
    private final Map<Integer, ApplicationFormModel> forms = new HashMap<>();
    /**
     * Screens that hear every save. The set is ordered and ignores duplicates, so a screen
     * registered twice is told once.
     */
    private final Set<FormSaveCallback> saveCallbacks = new LinkedHashSet<>();
    /**
     * Only one change listener and one application listener are kept; setting either replaces the
     * one before.
     */
    private FormChangeListener changeListener;
    private ApplicationListener applicationListener;

    // ---- the form list

    /** The form cached on the device, or null. */
    public AppFormCacheModel getFormCache() {
        // Reads what is stored on the device each time it is called; nothing is cached in this
        // repository.
        return AppFormCacheModel.read();
    }

    /** Saves the cached form as a new form of the user's. */
    public void uploadFormCache(String location, String wenli, String grade, int score, int scoreRank, String scoreType,
                                String optSelectLevel, String reqSelectLevel, String selectLevel, String batch, String zybId,
                                String name, String zyInfo, final FormCacheCallback callback) {
        // Sends show_type as 0 alongside the cached form's fields. On success the callback gets
        // the id the server returns in zyb_id.
        Requests.postTagged(ApiConfig.baseUrl + "/gw/zyb/save_zyb",
                Requests.params("location", location, "wenli", wenli, "grade", grade,
                "score", score, "score_rank", scoreRank, "score_type", scoreType, "opt_select_level", optSelectLevel,
                "req_select_level", reqSelectLevel, "select_level", selectLevel, "batch", batch, "zyb_id", zybId,
                "name", name, "zy_info", zyInfo, "show_type", 0), new Reply() {
            @Override
            public void onData(JSONObject data) {
                callback.onCacheUpdated(data.getIntValue("zyb_id"));
            }

            @Override
            public void onError(int code, String msg) {
                callback.onUpdateFailed(code, msg);
            }
        });
    }

    /** Loads a page of the user's forms; page 1 starts the list afresh. */
    public void requestFormList(String location, String wenli, final int page, String grade, final FormListCallback callback) {
        // On success this updates the list, total, page and allLoaded fields before telling the
        // callback, so the callback can read them through the getters at once.
        Requests.getTagged(ApiConfig.baseUrl + "/gw/zyb/get_zyb_list",
                Requests.params("location", location, "wenli", wenli,
                "grade", grade, "page", page, "page_size", PAGE_SIZE), new Reply() {
            @Override
            public void onData(JSONObject data) {
                // Any other page number appends, so pages must be requested in order for the list
                // to match the server's.
                if (page == 1) {
                    formList.clear();
                }
                JSONArray list = data.getJSONArray("zyb_list");
                // A missing zyb_list is treated as an empty page: the loop never runs, but the
                // total and paging fields are still updated.
                for (int i = 0; list != null && i < list.size(); i++) {
                    ApplicationFormModel form = new ApplicationFormModel();
                    form.decode(list.getJSONObject(i));
                    formList.add(form);
                }
                totalCount = data.getIntValue("total");
                // has_next of 0 marks the list complete; any other value, or a value readable as
                // nonzero, leaves more pages to load.
                allLoaded = data.getIntValue("has_next") == 0;
                // Records the page just loaded, so the next request is for currentPage + 1.
                currentPage = page;
                callback.onListLoaded();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onLoadFailed(code, msg);
            }
        });
    }

    public List<ApplicationFormModel> getFormList() {
        return formList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isAllLoaded() {
        return allLoaded;
    }

    public void deleteApplicationForm(String location, String wenli, String grade, final String zybId, final FormDeleteCallback callback) {
        Requests.postTagged(ApiConfig.baseUrl + "/gw/zyb/delete_zyb",
                Requests.params("location", location, "wenli", wenli,
                "grade", grade, "zyb_id", zybId), new Reply() {
            @Override
            public void onData(JSONObject data) {
                // Only the count drops. The deleted form stays in formList until the list is
                // loaded again from page 1.
                totalCount--;
                callback.onDeleteDone();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onDeleteFailed(code, msg);
            }
        });
    }

    // ---- the form in the editor

    public ApplicationFormModel getForm(int type) {
        // Returns null until a form of that type has been loaded, and again after release.
        return forms.get(type);
    }

    public List<ApplicationBatchListModel> getBatchLists(int type) {
        ApplicationFormModel form = forms.get(type);
        // A type with no form gives null here; the adapter turns that into an empty list.
        return form == null ? null : form.getBatchList();
    }

    /** A new, empty form for the user's score (of the batch, when one is given). */
    public void fetchFormList(String grade, String batch, FormLoadCallback callback) {
        // The reply is stored as type 0, replacing any new form held before.
        Requests.getTagged(ApiConfig.baseUrl + "/gw/zyb/new_zyb",
                Requests.params("grade", grade, "batch", batch, "show_type", 0),
                new FormReply(0, callback));
    }

    /** A saved form. */
    public void fetchById(String location, String wenli, String diploma, String zybId, FormFetchCallback callback) {
        // The reply is stored as type 1, the saved form open in the editor.
        Requests.getTagged(ApiConfig.baseUrl + "/gw/zyb/get_zyb_detail",
                Requests.params("location", location, "wenli", wenli,
                "diploma", diploma, "zyb_id", zybId), new FormReply(1, callback));
    }

    /** A new form filled with the schools the user's score reaches. */
    public void fetchByLocation(String locCity, String locProvince, String grade, String batch, String wenli, String diploma,
                                String industry, String type, String schoolId, String userId, final FormAnalysisCallback callback) {
        Requests.getTagged(ApiConfig.baseUrl + "/gw/zyb/recommend_zyb",
                Requests.params("loc_city", locCity, "loc_province", locProvince,
                "grade", grade, "batch", batch, "wenli", wenli, "diploma", diploma, "industry", industry, "type", type,
                "school_id", schoolId, "user_id", userId), new Reply() {
            @Override
            public void onData(JSONObject data) {
                ApplicationFormModel form = new ApplicationFormModel();
                form.decode(data);
                // The recommended form is stored as type 2, whatever form was held there before.
                forms.put(2, form);
                callback.onFormUpdated();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFormUpdateFailed(code, msg);
            }
        });
    }

    /** Puts a loaded form in the editor's place for its type. */
    private class FormReply extends Reply {
        /**
         * The place in forms where this reply's form is stored.
         */
        private final int type;
        private final FormFetchCallback callback;

        FormReply(int type, FormFetchCallback callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onData(JSONObject data) {
            ApplicationFormModel form = new ApplicationFormModel();
            form.decode(data);
            // The form is stored before the callback runs, so getForm(type) already returns it
            // inside onFormLoaded.
            forms.put(type, form);
            callback.onFormLoaded();
        }

        @Override
        public void onError(int code, String msg) {
            callback.onLoadFailed(code, msg);
        }
    }

    /**
     * Saves a form (zyInfo: its slots, see UploadAppFormModel); an empty zybId makes a new one. The
     * editor's form of that id then gets the saved id and analysis id, and the registered screens
     * and the callback hear the outcome.
     */
    public void submitForm(String grade, String batch, String diploma, String wenli, String scoreType, String provinceId,
                           String schoolId, String userId, final String zybId, String name, String remarks, final int zybType,
                           String zyInfo, FormSaveCallback callback) {
        // Takes a copy of the registered screens when the call is made, plus this call's callback.
        // Screens added or removed while the request is pending do not change who hears this
        // reply. If the callback is already registered, the set keeps it once.
        final Set<FormSaveCallback> targets = new LinkedHashSet<>(saveCallbacks);
        targets.add(callback);
        Requests.postTagged(ApiConfig.baseUrl + "/gw/zyb/save_zyb",
                Requests.params("grade", grade, "batch", batch, "diploma", diploma,
                "wenli", wenli, "score_type", scoreType, "province_id", provinceId, "school_id", schoolId,
                "user_id", userId, "zyb_id", zybId, "name", name, "remarks", remarks, "zyb_type", zybType,
                "zy_info", zyInfo, "show_type", 0), new Reply() {
            @Override
            public void onData(JSONObject data) {
                // Every editor form whose id matches is updated, which can be more than one. A
                // null id is read as empty, so saving with an empty zybId gives its new id to each
                // held form that had none.
                for (ApplicationFormModel form : forms.values()) {
                    if (TextUtils.equals(form.getZybId() == null ? "" : form.getZybId(), zybId == null ? "" : zybId)) {
                        form.setZybId(data.getString("zyb_id"));
                        form.setAnalysisId(data.getString("analysis_id"));
                        form.setUpdateTime(data.getString("m_time"));
                    }
                }
                // Every target is told of success with the zybType sent, after the forms carry
                // their new ids.
                for (FormSaveCallback target : targets) {
                    target.onSaveSuccess(zybType);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure no form is changed; every target hears the code and message.
                for (FormSaveCallback target : targets) {
                    target.onSaveFailed(code, msg);
                }
            }
        });
    }

    public void addSaveCallback(FormSaveCallback callback) {
        // A registered screen stays in the set until it is removed or release clears it.
        saveCallbacks.add(callback);
    }

    public void removeSaveCallback(FormSaveCallback callback) {
        saveCallbacks.remove(callback);
    }

    public void setChangeListener(FormChangeListener listener) {
        changeListener = listener;
    }

    // ---- the slot being edited

    public ApplicationModel getApplicationModel() {
        // Null until a slot's detail has been loaded or saveApplication has run.
        return applicationResult == null ? null : applicationResult.getApplicationModel();
    }

    public void setApplicationListener(ApplicationListener listener) {
        applicationListener = listener;
    }

    /** The school of a slot with the majors of majorIds, for the score given. */
    public void requestApplicationDetail(String location, String wenli, int score, int scoreRank, String scoreType, String grade,
                                         int showType, int batch, String schId, List<String> majorIds,
                                         final ApplicationDataCallback callback) {
        Requests.getTagged(ApiConfig.baseUrl + "/gw/zyb/get_zy_detail",
                Requests.params("location", location, "wenli", wenli, "score", score,
                "score_rank", scoreRank, "score_type", scoreType, "grade", grade, "show_type", showType, "batch", batch,
                "sch_id", schId, "major_ids", majorIds == null ? "" : TextUtils.join(",", majorIds)), new Reply() {
            @Override
            public void onData(JSONObject data) {
                // A fresh result replaces the slot on each load, so callers keep no reference to
                // the previous one.
                applicationResult = new ApplicationResult();
                applicationResult.decode(data);
                callback.onDataLoaded();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onLoadFailed(code, msg);
            }
        });
    }

    /**
     * A school (type 2) or a major (type 1: majorId, majorName) was chosen for the slot: model
     * becomes the slot, the slot's screen hears of a major and the form's editor of the change.
     */
    public void saveApplication(int type, int index, String majorId, String majorName, ApplicationModel model) {
        // The slot is created here when none was loaded, so a choice can be saved without a prior
        // detail request.
        if (applicationResult == null) {
            applicationResult = new ApplicationResult();
        }
        applicationResult.setApplicationModel(model);
        // Only a major choice reaches the application listener, as a new MajorModel built from the
        // id and name given.
        if (type == SAVE_MAJOR && applicationListener != null) {
            MajorModel major = new MajorModel();
            major.setMajorId(majorId);
            major.setMajorName(majorName);
            applicationListener.onMajorAdded(major);
        }
        if (changeListener != null) {
            // A school choice is an addition; every other type is a change, always with srcEmpty
            // passed as false.
            if (type == SAVE_SCHOOL) {
                changeListener.onApplicationAdded(model);
            } else {
                changeListener.onApplicationChanged(model, false);
            }
        }
    }

    /** Each school of the form with its count of problems. */
    public void requestSimpleAnalyze(String zybId, String userId, String provinceId, String token, final AnalyzeCallback callback) {
        // The result is decoded into a SimpleAnalyzeResult and passed on; nothing in this
        // repository keeps it.
        Requests.getTagged(ApiConfig.baseUrl + "/gw/zyb/simple_analyse",
                Requests.params("zyb_id", zybId, "user_id", userId,
                "province_id", provinceId, "token", token), new Reply() {
            @Override
            public void onData(JSONObject data) {
                SimpleAnalyzeResult result = new SimpleAnalyzeResult();
                result.decode(data);
                callback.onAnalyzeResult(result);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onAnalyzeError(code, msg);
            }
        });
    }

    /** Drops the list, the forms, the slot and the listeners. */
    public void release() {
        // Resets everything to its state at construction. Screens must register their callbacks
        // and listeners again after this.
        formList.clear();
        totalCount = 0;
        currentPage = 0;
        allLoaded = false;
        forms.clear();
        applicationResult = null;
        saveCallbacks.clear();
        changeListener = null;
        applicationListener = null;
    }
}
