/*
 * Shows the stored high-school name for editing and, on save, posts the trimmed name to the
 * profile update endpoint. Only after the server answers with code 0 is the local UserInfo updated
 * and the activity finished with RESULT_OK. Any other answer, or a transport failure, shows a
 * toast and leaves the stored data and the screen as they were.
 */
package com.quametra.module.home_new;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import anno.httpconnection.httpslib.AppContextHolder;
import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.network.IRequest;
import anno.httpconnection.httpslib.network.RequestCallback;
import anno.httpconnection.httpslib.utils.ApiConfig;

import com.alibaba.fastjson.JSONObject;
import com.quametra.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Enters the name of the user's high school into the profile the server keeps.
 */
public class InputSchInfoFragment extends Fragment implements View.OnClickListener {
    private EditText schoolInput;

    public static InputSchInfoFragment newInstance(Bundle args) {
        InputSchInfoFragment fragment = new InputSchInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_sch_info, container, false);
        schoolInput = view.findViewById(R.id.et_input_sch_name);
        // Prefilled from the locally stored user info, so an earlier save appears again.
        schoolInput.setText(UserInfoStore.getUserInfo().getOwnSchoolName());
        view.findViewById(R.id.btn_input_sch_save).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        final String name = schoolInput.getText().toString().trim();
        // Trimming first means input of only spaces counts as empty and sends no request.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getContext(), R.string.input_sch_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("k12_sch_name", name);
        IRequest request = (IRequest) AppContextHolder.getInstance().getService("httpRequest");
        request.post(ApiConfig.updateUserDetailUrl, params, true, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Activity activity = getActivity();
                // The fragment may be detached when the reply arrives; the reply is then dropped
                // and the local store is left unchanged.
                if (activity == null) {
                    return;
                }
                if (result.getIntValue("code") != 0) {
                    // The server's own message is shown for a refused update.
                    Toast.makeText(activity, result.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The local copy is changed only after the server has accepted the name, keeping
                // the two in step.
                UserInfo info = UserInfoStore.getUserInfo();
                info.setOwnSchoolName(name);
                UserInfoStore.saveUserInfo(info);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onFailure(int errorNo) {
                // A transport failure gets a fixed network error text, since there is no server
                // message to show.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.module_error_network, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
