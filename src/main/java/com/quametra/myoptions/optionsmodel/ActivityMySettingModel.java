package com.quametra.myoptions.optionsmodel;

import android.app.Application;

import androidx.databinding.ObservableField;

import anno.httpconnection.httpslib.utils.ApiConfig;
import anno.httpconnection.httpslib.utils.version.VersionUtils;

import com.quametra.activity.MySetingActivity;
import com.quametra.databinding.ActivityMySettingBinding;
import com.quametra.module_login.model.ToolBarModel;
import com.quametra.update.AppUpdater;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * View model for the settings screen: the manual update check. The update
 * reply arrives on the event bus tagged post_get_version_set and is handled by MySetingActivity.
 */
public class ActivityMySettingModel extends BaseViewModel {
    public ObservableField<ToolBarModel> toolBar = new ObservableField<>();
    public ObservableField<String> versionText = new ObservableField<>("");
    MySetingActivity activity;
    ActivityMySettingBinding binding;

    public ActivityMySettingModel(Application application) {
        super(application);

        ToolBarModel toolBarModel = new ToolBarModel(application);
        toolBarModel.setTitle("设置");
        toolBar.set(toolBarModel);
    }

    public void init(MySetingActivity activity, ActivityMySettingBinding binding) {
        this.activity = activity;
        this.binding = binding;
        versionText.set("V" + VersionUtils.getVersionName(activity));
    }

    /**
     * Sends the same request as the start-up check, under its own tag so only this screen answers.
     */
    public BindingCommand updateCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Map<String, Object> params = new HashMap<>();
            params.put("cur_version", VersionUtils.getVersionName(activity).split("_")[0]);
            params.put("app_type", 2);
            AppUpdater.getInstance().requestUpdate(ApiConfig.latestVersionUrl, params, "post_get_version_set");
        }
    });
}
