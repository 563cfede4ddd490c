package com.quametra.module.account;

import android.text.TextUtils;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.NceeTypeConfig;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.enity.UserScoreDetail;
import anno.httpconnection.httpslib.message.JSNewMessage;

import com.quametra.R;
import com.quametra.module.account.listener.AccountListener;
import com.quametra.module.account.model.LoginResult;
import com.quametra.module.location.LocationManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The session of the module screens: the stored user (UserInfoStore's UserInfo and
 * UserScoreDetail), read afresh on each call, and the listeners told when it changes.
 */
public class UserAccount {
    /** UserInfo.ownRole of a teacher's account (students are 1). */
    private static final long ROLE_TEACHER = 2;
    /** UserScoreDetail.wenli of the arts and the science track. */
    private static final int WENLI_WEN = 1;
    private static final int WENLI_LI = 2;
    /** NceeTypeConfig.ncee_type of the exam with arts and science tracks. */
    private static final int NCEE_TYPE_WENLI = 1;

    private final List<AccountListener> listeners = new ArrayList<>();
    /** The login state the listeners were last told about. */
    private boolean loggedIn;

    public UserAccount() {
        loggedIn = isLogin();
        EventBus.getDefault().register(this);
    }

    /** The stored user; an empty one when nothing is stored. */
    public UserInfo getUserInfo() {
        UserInfo info = UserInfoStore.getUserInfo();
        return info != null ? info : new UserInfo();
    }

    private UserScoreDetail getScoreDetail() {
        UserScoreDetail detail = isLogin() ? UserInfoStore.getUserScoreDetail() : null;
        return detail != null ? detail : new UserScoreDetail();
    }

    public boolean isLogin() {
        return getUserInfo().isLogin();
    }

    public String getUserId() {
        return getUserInfo().getUserID();
    }

    public String getToken() {
        return getUserInfo().getToken();
    }

    /** "wechat" for a WeChat login, else "phone". */
    public String getLoginType() {
        return TextUtils.isEmpty(getUserInfo().getWx_open_id()) ? "phone" : "wechat";
    }

    public boolean isZj() {
        return isLogin() && getUserInfo().getOwnRole() == ROLE_TEACHER;
    }

    /** The exam year the user belongs to, or "" when not known. */
    public String getGrade() {
        long year = getUserInfo().getEcademicYear();
        return year > 0 ? String.valueOf(year) : "";
    }

    public String getSchoolId() {
        return getUserInfo().getOwnSchoolId();
    }

    public String getSchoolName() {
        return getUserInfo().getOwnSchoolName();
    }

    /** The province of the user's score, else of the profile. */
    public String getProvinceId() {
        String id = getScoreDetail().getStu_province_id();
        return TextUtils.isEmpty(id) ? getUserInfo().getOwnProvinceId() : id;
    }

    /** The name of the user's province, "" when not known. */
    public String getLocation() {
        String name = getScoreDetail().getStu_province_id_desc();
        return TextUtils.isEmpty(name) ? LocationManager.getInstance().getLocationName(getProvinceId()) : name;
    }

    /** "wen" or "li" for the arts or science track, "" without one. */
    public String getWenli() {
        int wenli = getScoreDetail().getWenli();
        return wenli == WENLI_WEN ? "wen" : wenli == WENLI_LI ? "li" : "";
    }

    /** The courses the user chose (new exam), from the comma separated ids. */
    public List<Integer> getSelectCourses() {
        List<Integer> courses = new ArrayList<>();
        String ids = getScoreDetail().getOpt_course_ids();
        if (!TextUtils.isEmpty(ids)) {
            for (String id : ids.split(",")) {
                if (!TextUtils.isEmpty(id.trim())) {
                    courses.add(Integer.valueOf(id.trim()));
                }
            }
        }
        return courses;
    }

    /** The levels of the chosen courses; the stored score has none, so "". */
    public String getSelectLevel() {
        return "";
    }

    public String getOptSelectLevel() {
        return "";
    }

    public String getReqSelectLevel() {
        return "";
    }

    /** Sub-scores of the 3+3 exam; the stored score has none, so 0. */
    public int getYsyScore() {
        return 0;
    }

    public int getZhScore() {
        return 0;
    }

    public int getJsScore() {
        return 0;
    }

    public int getZxScore() {
        return 0;
    }

    /** True when the user's province sets the new exam (chosen courses, no arts or science). */
    public boolean isNewGaokao() {
        NceeTypeConfig config = UserInfoStore.getNceeTypeConfig();
        return config != null && config.getNcee_type() != NCEE_TYPE_WENLI;
    }

    public int getScore() {
        return getScoreDetail().getScore();
    }

    public int getScoreRank() {
        return getScoreDetail().getScore_rank();
    }

    public boolean hasScore() {
        return getScore() > 0 || getScoreRank() > 0;
    }

    /** "score" when the user entered a score, else "rank". */
    public String getScoreType() {
        return getScore() > 0 ? "score" : "rank";
    }

    public boolean isScoreMode() {
        return "score".equals(getScoreType());
    }

    /** How many more times the score may be changed; -1 as the session records no limit. */
    public int getScoreUpdateCount() {
        return -1;
    }

    /** "bk" or "zk" for the diploma the user aims at, "" when not known. */
    public String getDiploma() {
        String desc = getScoreDetail().getDiploma_id_desc();
        String bk = AppContextHolder.getInstance().getContext().getString(R.string.module_diploma_bk);
        String zk = AppContextHolder.getInstance().getContext().getString(R.string.module_diploma_zk);
        return bk.equals(desc) ? "bk" : zk.equals(desc) ? "zk" : "";
    }

    /** The key of the user's batch, "" when none is set. */
    public String getBatch() {
        int batch = getUserInfo().getBatch();
        return batch > 0 ? String.valueOf(batch) : "";
    }

    /** Batches can be chosen once the user's province is known. */
    public boolean isBatchEnabled() {
        return !LocationManager.isEmptyId(getProvinceId());
    }

    /** Without a score of their own, users see past admission data. */
    public boolean isAdmissionDataMode() {
        return !hasScore();
    }

    /** The rank tip shows once the user's rank is known. */
    public boolean isTopTipEnabled() {
        return getScoreRank() > 0;
    }

    /** A logged-in user whose province is not known. */
    public boolean isAccountAbnormal() {
        return isLogin() && LocationManager.isEmptyId(getProvinceId());
    }

    /** Users without a score of their own get the common, not the personal, recommendation. */
    public boolean isCommonAccess() {
        return !hasScore();
    }

    public void addAccountListener(AccountListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAccountListener(AccountListener listener) {
        listeners.remove(listener);
    }

    /**
     * Clears the stored session and posts "Login_out", as the web pages' logout does; the
     * listeners then hear onLogoutFinished.
     *
     * @param autoLogout true when the session ended by itself rather than by the user
     */
    public void logout(boolean autoLogout) {
        UserInfoStore.saveUserInfo(new UserInfo());
        EventBus.getDefault().post(new JSNewMessage(0, "Login_out", ""));
    }

    /**
     * The app's session messages: a change of login state becomes a login or logout, a saved
     * profile, score or membership of a logged-in user an account change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionMessage(JSNewMessage message) {
        boolean login = isLogin();
        List<AccountListener> targets = new ArrayList<>(listeners);
        if (login != loggedIn) {
            loggedIn = login;
            for (AccountListener listener : targets) {
                if (login) {
                    listener.onLoginIpinFinished(new LoginResult());
                } else {
                    listener.onLogoutFinished(true);
                }
            }
        } else if (login && ("update_login1".equals(message.getMessage())
                || "update_userscore".equals(message.getMessage()))) {
            for (AccountListener listener : targets) {
                listener.onAccountChanged();
            }
        }
    }
}
