package com.quametra.module.home_v2;

import android.text.TextUtils;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;
import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;
import com.quametra.module.career.CareerItemModel;
import com.quametra.module.career.CareerListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The careers (zhineng) the server lists by type ("all", "salary", "educational_background",
 * "female", or "mark" for the user's favourites), kept from the last answer for the lists to sort
 * and filter by category; and the marking of favourites.
 */
public class CareerRepository {
    private static final String QUERY_URL = ApiConfig.baseUrl + "/gw/career/query_careers";
    private static final String MARK_URL = ApiConfig.baseUrl + "/gw/career/mark_career";

    private final CareerListModel careers = new CareerListModel();
    private final List<LoginStateListener> listeners = new ArrayList<>();

    /** Told when a career is marked. */
    public interface MarkCallback {
        void onMarked(boolean success, String message);
    }

    public void addListener(LoginStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LoginStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks for the careers of a type, in a category and with a keyword when those are given. The
     * user's id and token travel in the request's header.
     */
    public void queryCareers(String uid, String token, String category, String keyword, String type,
                             final CareerListListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        if (!TextUtils.isEmpty(category)) {
            params.put("job_cate", category);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        IRequest request = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        request.get(QUERY_URL, params, true, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.getIntValue("code") != 0) {
                    listener.onCareersError(result.getIntValue("code"), result.getString("message"));
                    return;
                }
                careers.decode(result.getJSONObject("data"));
                listener.onCareersLoaded(result.getJSONObject("data"));
            }

            @Override
            public void onFailure(int errorNo) {
                listener.onCareersError(errorNo, null);
            }
        });
    }

    /** Marks a career as one of the user's favourites; the listeners hear of it. */
    public void markCareer(String careerId, final MarkCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("zhineng_id", careerId);
        IRequest request = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        request.post(MARK_URL, params, true, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                boolean success = result.getIntValue("code") == 0;
                callback.onMarked(success, result.getString("message"));
                if (success) {
                    for (LoginStateListener listener : new ArrayList<>(listeners)) {
                        listener.onFavoriteChanged(true);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo) {
                callback.onMarked(false, null);
            }
        });
    }

    /**
     * The careers last loaded in the category ("" or null for all), highest first by the ratio
     * of the index (0 salary, 1 master, 2 female); other indexes keep the server's order.
     */
    public List<CareerItemModel> getCareers(final int index, String category) {
        List<CareerItemModel> result = new ArrayList<>();
        for (Object item : careers.getCareerList()) {
            CareerItemModel career = (CareerItemModel) item;
            if (TextUtils.isEmpty(category) || category.equals(career.getCareerCategory())) {
                result.add(career);
            }
        }
        if (index >= 0 && index <= 2) {
            Collections.sort(result, new Comparator<CareerItemModel>() {
                @Override
                public int compare(CareerItemModel a, CareerItemModel b) {
                    return Double.compare(ratio(b, index), ratio(a, index));
                }
            });
        }
        return result;
    }

    private static double ratio(CareerItemModel career, int index) {
        Double value = index == 1 ? career.getMasterRatio() : index == 2 ? career.getFemaleRatio() : career.getSalaryRatio();
        return value == null ? 0 : value;
    }

    /** The categories of the careers last loaded, in order of first appearance. */
    public List<String> getCategories() {
        List<String> categories = new ArrayList<>();
        for (Object item : careers.getCareerList()) {
            String category = ((CareerItemModel) item).getCareerCategory();
            if (category != null && !categories.contains(category)) {
                categories.add(category);
            }
        }
        return categories;
    }

    /** The career with that id among those last loaded, or null. */
    public CareerItemModel findCareer(String careerId) {
        for (Object item : careers.getCareerList()) {
            if (((CareerItemModel) item).getCareer().equals(careerId)) {
                return (CareerItemModel) item;
            }
        }
        return null;
    }
}
