/*
 * Runs the set-password screen; its typed base class gives viewModel as SetPsdModel without a
 * cast. initData reads an int "type" from the launch intent's "bundle" extra. On a successful
 * "post_set_psd" reply, the stored UserInfo's set-password flag is cleared and saved. The user is
 * then sent to complete details, complete score, or out of the stack, based on that record and the
 * type.
 */
package com.quametra.module_login;

import android.os.Bundle;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.ResultMessage;
import anno.httpconnection.httpslib.utils.ToastUtils;

import aona.architecture.commen.ipin.router.ActivityStack;
import aona.architecture.commen.ipin.router.ScoreRouter;

import com.quametra.module_login.databinding.ActivitySetPsdBinding;
import com.quametra.module_login.model.SetPsdModel;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPasswordActivity extends BaseActivity<ActivitySetPsdBinding, SetPsdModel> {

  /**
   * Stays 0 until initData reads the launch bundle; only the value 1 changes routing below.
   */
  int passwordType = 0;

  @Override
  public int initContentView(Bundle savedInstanceState) {
    return R.layout.activity_set_psd;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }
  
  @Override
  public int initVariableId() {
    return BR.vm;
  }

  @Override
  public void initData() {
    // The launching intent must carry a Bundle extra named "bundle"; without it this line throws a
    // NullPointerException.
    passwordType = getIntent().getBundleExtra("bundle").getInt("type");
    viewModel.init(this);
    ActivityStack.add(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getMessage(ResultMessage event) {
    String urlCode = event.getUrlCode();
    switch (urlCode) {
      case "post_set_psd":
          if (event.getCode() != 0) {
            ToastUtils.showResultToast(this, event.getMessage());
          } else {
            ToastUtils.showResultToast(this, "设置成功");
            // The stored record is edited in place, so a stored UserInfo must already exist.
            UserInfo userInfo = UserInfoStore.getUserInfo();
            userInfo.setNeedSetPassword(false);
            UserInfoStore.saveUserInfo(userInfo);

            //是否需要完善信息
            if(userInfo.isNeedCompleteDetail()){
              startActivity(CompleteUserActivity.class);
            }else if(userInfo.isNeedCompleteScore()){
              ScoreRouter.toCompleteScore(this);
            }else if(passwordType == 1){
              ActivityStack.finishWith(this);
            }else{
              ActivityStack.finishAll();
            }
          }
        break;
    }
  }


}
