/*
 * View model of the profile-completion page. attach keeps the binding, sets the title and asks for
 * the academic-year list. The page then passes the answer to setAcademicYears, which fills the
 * spinner. saveCommand sends the spinner's current year as a number, and the page calls
 * onSaveSuccess afterwards. That method copies the year into the stored user and clears its
 * need-detail flag. attach must run first, because every other method reads the binding.
 */
package com.quametra.module_login.model;

import android.app.Activity;
import android.app.Application;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.utils.ApiConfig;

import aona.architecture.commen.ipin.net.RequestClient;

import com.quametra.module_login.R;
import com.quametra.module_login.databinding.ActivityCompleteUserBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Completes the profile after login: the academic year ("get_academic_year" fills the picker) is
 * saved with "save_user_detail".
 */
public class CompleteUserModel extends BaseViewModel {

    public ObservableField<ToolBarModel> toolBar = new ObservableField<>();

    /**
     * Set by attach; used for the spinner by setAcademicYears, saveCommand and onSaveSuccess.
     */
    private ActivityCompleteUserBinding binding;

    public BindingCommand saveCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // With nothing selected, for example before the list arrives or when it is empty,
            // nothing is sent.
            String year = selectedYear();
            if (year == null) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            // The label is sent as a long; a label that is not a whole number makes parseLong
            // throw.
            params.put("academic_year", Long.parseLong(year));
            RequestClient.getInstance().getApi().post(ApiConfig.updateUserDetailUrl, params,
                    "save_user_detail");
        }
    });

    public CompleteUserModel(@NonNull Application application) {
        super(application);
    }

    public void attach(Activity activity, ActivityCompleteUserBinding binding) {
        this.binding = binding;
        ToolBarModel toolBarModel = new ToolBarModel(getApplication());
        toolBarModel.setTitle(activity.getString(R.string.login_complete_user_title));
        toolBar.set(toolBarModel);
        // The request has no parameters; its tag is what lets the page pick out the answer.
        RequestClient.getInstance().getApi().get(ApiConfig.academicYearListUrl, null, "get_academic_year");
    }

    public void setAcademicYears(List<String> academicYears) {
        // Each call replaces the adapter, so a later list resets the choice to its first entry.
        binding.yearSpinner.setAdapter(new ArrayAdapter<>(binding.getRoot().getContext(),
                android.R.layout.simple_spinner_dropdown_item, academicYears));
    }

    /**
     * The details are saved: the stored user no longer needs them.
     */
    public void onSaveSuccess() {
        UserInfo userInfo = UserInfoStore.getUserInfo();
        // The year is read from the spinner again at this point, not taken from what saveCommand
        // sent.
        userInfo.setEcademicYear(Long.parseLong(selectedYear()));
        userInfo.setNeedCompleteDetail(false);
        UserInfoStore.saveUserInfo(userInfo);
    }

    private String selectedYear() {
        Object year = binding.yearSpinner.getSelectedItem();
        // Items become strings through toString; no selection gives null.
        return year == null ? null : year.toString();
    }
}
