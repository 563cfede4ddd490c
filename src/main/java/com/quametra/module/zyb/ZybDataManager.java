// area manager: written by the forms colleague
package com.quametra.module.zyb;

import android.text.TextUtils;

import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quametra.global.AppGlobal;
import com.quametra.module.zyb.model.ZybDetailModel;
import com.quametra.module.zyb.model.ZybZyModel;
import com.quametra.network.Reply;
import com.quametra.network.Requests;

import java.util.ArrayList;
import java.util.List;

/**
 * The form open in the teachers' editor: its header (ZybDetailModel) and its flat list of slots,
 * each a school with its majors, and the requests that load, save and analyse it.
 */
public class ZybDataManager {
    /** The editor's forms are shown with the teachers' flat slots. */
    private static final int SHOW_TYPE_TEACHER = 1;

    /**
     * Null until a load reply arrives and again after clear; each load replaces it with a new
     * object.
     */
    private ZybDetailModel detail;
    /**
     * Slots are in the order of the reply's batch_list. setZy replaces slots but never adds or
     * removes them, so the count stays as loaded until the next load or clear.
     */
    private final List<ZybZyModel> slots = new ArrayList<>();
    /**
     * Listeners are told only by setZy, not by loads, saves or clear.
     */
    private final List<FormChangeCallback> listeners = new ArrayList<>();

    /** A new form's empty slots for the province (by name) and track. */
    public void loadDetail(String province, String wenli, final DetailCallback callback) {
        // The reply goes straight into read with no check for staleness, so if two loads overlap,
        // whichever reply arrives last decides the form.
        Requests.getTagged(ApiConfig.baseUrl + "/gw/zyb/new_zyb", Requests.params("location", province, "wenli", wenli,
                "show_type", SHOW_TYPE_TEACHER), new Reply() {
            @Override
            public void onData(JSONObject data) {
                // The data is read before the callback runs, so the callback already sees the new
                // detail and slots.
                read(data);
                callback.onDetailLoaded();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onLoadFailed(code, msg);
            }
        });
    }

    /** A saved form with its last analysis. */
    public void loadSavedDetail(String province, String wenli, String zybId, String selectLevel, final InfoLoadCallback callback) {
        // This request also replaces the current form through read, just as loadDetail does.
        Requests.getTagged(ApiConfig.baseUrl + "/gw/zyb/get_zyb_detail",
                Requests.params("location", province, "wenli", wenli,
                "zyb_id", zybId, "select_level", selectLevel), new Reply() {
            @Override
            public void onData(JSONObject data) {
                read(data);
                callback.onAnalysisLoaded();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onInfoLoadFailed(code, msg);
            }
        });
    }

    /**
     * The header is decoded from the whole reply, then one ZybZyModel is built for each element of
     * batch_list; a missing batch_list leaves zero slots.
     */
    private void read(JSONObject data) {
        detail = new ZybDetailModel();
        detail.decode(data);
        // The slots are cleared before filling, so a reload does not add to the previous form's
        // slots.
        slots.clear();
        JSONArray list = data.getJSONArray("batch_list");
        for (int i = 0; list != null && i < list.size(); i++) {
            ZybZyModel slot = new ZybZyModel();
            slot.decode(list.getJSONObject(i));
            slots.add(slot);
        }
    }

    /**
     * The request is handed to the app-wide analysis repository; this manager stores nothing from
     * the result.
     */
    public void requestAnalysis(String zybId, AnalysisCallback callback) {
        AppGlobal.getInstance().getAnalysisRepository().startAnalysis(zybId, callback);
    }

    /**
     * Saves the slots with the header values given; an empty zybId makes a new form, whose id the
     * detail then takes.
     */
    public void save(String provinceId, String wenli, String selectLevel, int score, int scoreRank, String scoreType,
                     List<Integer> courses, String zybId, String title, String remarks, int zybType, final SaveCallback callback) {
        // Example: a first slot with school "A" and majors m1 and m2, plus a second empty slot
        // with no majors, gives batch_list
        // [{"sch_id":"A","major_list":[{"major_id":m1},{"major_id":m2}]},{"sch_id":"","major_list":[]}].
        JSONArray list = new JSONArray();
        for (ZybZyModel slot : slots) {
            JSONArray majors = new JSONArray();
            for (ZybZyModel.ZyMajor major : slot.getMajor_list()) {
                JSONObject item = new JSONObject();
                item.put("major_id", major.getMajor_id());
                majors.add(item);
            }
            JSONObject item = new JSONObject();
            // A null school id is sent as "", so every slot, filled or not, keeps its position in
            // the saved list.
            item.put("sch_id", slot.getSch_id() == null ? "" : slot.getSch_id());
            item.put("major_list", majors);
            list.add(item);
        }
        JSONObject zyInfo = new JSONObject();
        zyInfo.put("batch_list", list);
        // The course list is joined with commas, so [1,3,5] becomes "1,3,5", and a null list is
        // sent as "".
        Requests.postTagged(ApiConfig.baseUrl + "/gw/zyb/save_zyb",
                Requests.params("province_id", provinceId, "wenli", wenli,
                "select_level", selectLevel, "score", score, "score_rank", scoreRank, "score_type", scoreType,
                "select_course", courses == null ? "" : TextUtils.join(",", courses), "zyb_id", zybId, "name", title,
                "remarks", remarks, "zyb_type", zybType, "show_type", SHOW_TYPE_TEACHER, "zy_info", zyInfo.toJSONString()),
                new Reply() {
                    @Override
                    public void onData(JSONObject data) {
                        // The detail can be null if clear ran while saving; otherwise it takes the
                        // server's zyb_id and m_time, so getDetail shows the id a new form was
                        // given.
                        if (detail != null) {
                            detail.setZyb_id(data.getString("zyb_id"));
                            detail.setM_time(data.getString("m_time"));
                        }
                        callback.onSaveSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onSaveFailed(code, msg);
                    }
                });
    }

    public ZybDetailModel getDetail() {
        return detail;
    }

    /**
     * Counts every slot, empty ones included; compare with getFilledCount.
     */
    public int getTotalCount() {
        return slots.size();
    }

    /** How many slots have a school. */
    public int getFilledCount() {
        // Whether a slot counts as filled is decided by ZybZyModel.isEmpty.
        int count = 0;
        for (ZybZyModel slot : slots) {
            if (!slot.isEmpty()) {
                count++;
            }
        }
        return count;
    }

    public ZybZyModel getZy(int position) {
        // An index out of range gives null instead of throwing.
        return position >= 0 && position < slots.size() ? slots.get(position) : null;
    }

    /** Puts a slot in place and tells the listeners that the form changed. */
    public void setZy(int position, ZybZyModel zy) {
        // The position must already exist, since List.set throws on an index out of range; the
        // replacement is stored before any listener is told.
        slots.set(position, zy);
        // The loop runs over a copy, so a listener that removes itself inside onFormModified does
        // not break the iteration.
        for (FormChangeCallback listener : new ArrayList<>(listeners)) {
            listener.onFormModified();
        }
    }

    public void addListener(FormChangeCallback listener) {
        // A listener added twice is kept once, so it is told once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FormChangeCallback listener) {
        listeners.remove(listener);
    }

    /** Drops the form and its slots. */
    public void clear() {
        // The listeners are kept, so screens that registered stay registered for the next form
        // loaded.
        detail = null;
        slots.clear();
    }
}
