/*
 * Lets the user enter or change an exam score and sends it to the server. onCreateView fills the
 * province spinner from a string array and presets the fields from the user account. The submit
 * button checks the score range and the login, builds the request parameters and posts them while
 * a progress dialog shows. A reply with code 0 stores the returned score detail, posts
 * "update_userscore" and finishes the host activity with RESULT_OK. Any other reply, or a network
 * failure, only shows a toast and leaves the screen open.
 */
package com.quametra.module.score;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserScoreDetail;
import anno.httpconnection.httpslib.message.JSNewMessage;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;
import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;
import com.quametra.BaseActivity;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.account.UserAccount;
import com.quametra.module.location.LocationManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Adds or changes the user's exam score: province, arts or science, score and, when known, rank.
 * The server keeps it; the session takes the saved score and the app hears "update_userscore".
 */
public class ScoreInputFragment extends Fragment implements View.OnClickListener {
    static final String UPDATE_SCORE_URL = ApiConfig.baseUrl + "/gw/user_service/update_user_score";
    /**
     * This is the upper bound for a score. Zero and below are refused too, so the accepted range
     * is 1 to 750.
     */
    static final int MAX_SCORE = 750;

    private Spinner provinceSpinner;
    private RadioGroup wenliGroup;
    private EditText scoreInput;
    private EditText rankInput;

    public static ScoreInputFragment newInstance(Bundle args) {
        ScoreInputFragment fragment = new ScoreInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_input, container, false);
        provinceSpinner = view.findViewById(R.id.sp_score_province);
        wenliGroup = view.findViewById(R.id.rg_score_wenli);
        scoreInput = view.findViewById(R.id.et_score_score);
        rankInput = view.findViewById(R.id.et_score_rank);
        view.findViewById(R.id.btn_score_submit).setOnClickListener(this);

        String[] provinces = getResources().getStringArray(R.array.module_province_names);
        provinceSpinner.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_item, provinces));
        // a score already given is shown to be changed
        UserAccount account = AppGlobal.getInstance().getUserAccount();
        // The account's location is matched by exact name. A result of -1, from no match or a null
        // location, leaves the spinner on its first province.
        int province = Arrays.asList(provinces).indexOf(account.getLocation());
        if (province >= 0) {
            provinceSpinner.setSelection(province);
        }
        // Any value other than "wen", null included, checks the science button.
        wenliGroup.check("wen".equals(account.getWenli()) ? R.id.rb_score_wen : R.id.rb_score_li);
        // Only positive values are shown, so an account with no score or rank leaves that field
        // empty.
        if (account.getScore() > 0) {
            scoreInput.setText(String.valueOf(account.getScore()));
        }
        if (account.getScoreRank() > 0) {
            rankInput.setText(String.valueOf(account.getScoreRank()));
        }
        return view;
    }

    /** Back leaves the score as it was. */
    public void handleBack() {
        // The activity finishes without setResult, so the caller receives the default canceled
        // result.
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // parse gives -1 for empty or non-numeric text, and -1 fails this check just like 0 or
        // anything over 750. So "751" and "abc" both show the range toast.
        int score = parse(scoreInput.getText().toString());
        if (score <= 0 || score > MAX_SCORE) {
            Toast.makeText(getContext(), getString(R.string.score_input_range, MAX_SCORE), Toast.LENGTH_SHORT).show();
            return;
        }
        // The cast needs a host that extends BaseActivity. The variable is final so the request
        // callback can use it after the click returns.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (!AppGlobal.getInstance().getUserAccount().isLogin()) {
            activity.showNeedLoginAlert(R.string.score_input_login, null);
            return;
        }
        String province = (String) provinceSpinner.getSelectedItem();
        Map<String, Object> params = new HashMap<>();
        // LocationManager turns the chosen province name into its code, and the name itself is
        // sent alongside it.
        params.put("stu_province_id", LocationManager.getInstance().getLocationCode(province));
        params.put("stu_province_id_desc", province);
        // The track is sent as 1 for arts and 2 for science.
        params.put("wenli", wenliGroup.getCheckedRadioButtonId() == R.id.rb_score_wen ? 1 : 2);
        params.put("score", score);
        // The rank is optional. Empty or invalid text parses to -1, and max turns that into a rank
        // of 0.
        params.put("score_rank", Math.max(0, parse(rankInput.getText().toString())));
        activity.showProgress(R.string.loading, false);
        IRequest request = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        request.post(UPDATE_SCORE_URL, params, true, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                activity.hideProgress();
                // A non-zero code is a refusal from the server. Its message is shown and the
                // screen stays open for another try.
                if (result.getIntValue("code") != 0) {
                    Toast.makeText(activity, result.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The detail is stored before the event goes out, so anything reacting to
                // "update_userscore" already finds the new score saved. The activity finishes
                // last.
                UserInfoStore.saveUserScoreDetail(result.getJSONObject("data").toJavaObject(UserScoreDetail.class));
                EventBus.getDefault().post(new JSNewMessage(0, "update_userscore", ""));
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onFailure(int errorNo) {
                // The progress dialog is hidden here just as on success. The input stays in place
                // so the user can submit again.
                activity.hideProgress();
                Toast.makeText(activity, R.string.module_error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The whole number typed, or -1 for none. */
    private static int parse(String text) {
        try {
            // Text is trimmed before parsing, so " 600 " gives 600. Numbers beyond int range make
            // parseInt throw and also yield -1.
            return TextUtils.isEmpty(text) ? -1 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
