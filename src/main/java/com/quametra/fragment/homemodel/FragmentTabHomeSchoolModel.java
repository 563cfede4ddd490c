/*
 * Backs the school section of the home tab through data binding: observable fields and a list of
 * school item view models that the layout reads, plus three click commands. setup must run first,
 * because it stores the user and fragment that every later method dereferences, then rebuilds the
 * school list and score text and sets the province flag. setHomeMessage supplies the home message
 * field that loadSchools and the search and forecast commands read; setup's own message argument
 * is used only for its province check. Signed-out users get an empty list and empty score text,
 * and the forecast command sends them to login instead.
 */
package com.quametra.fragment.homemodel;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.SchoolList;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.enity.UserScoreDetail;
import anno.httpconnection.httpslib.message.HomeResultMessage;
import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.ipin.web.WebActivity;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.adapter_model.GrideSchoolViewModel;
import com.quametra.fragment.TabHomeFragment;
import com.quametra.module_login.LoginActivity;
import com.quametra.tracking.PageTracker;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentTabHomeSchoolModel extends BaseViewModel {
    Application application;
    public ObservableField<Boolean> hasSchools = new ObservableField(false);
    /**
     * True when the user's own province id appears in the home message's limited-province list;
     * any exception while checking, such as a missing message or list, leaves it false.
     */
    public ObservableField<Boolean> inLimitProvince = new ObservableField<Boolean>(false);
    public ObservableField<String> scoreText = new ObservableField<>("");

    public ObservableField<Boolean> visible = new ObservableField<>(false);
    /**
     * Mirrors schoolItems.size() after each loadSchools; setup resets it to 0 first.
     */
    public ObservableField<Integer> schoolCount = new ObservableField<>(0);
    public ObservableField<Boolean> isLogin = new ObservableField<>(false);

    /**
     * Each school item is bound to the layout variable vm of custom_school_module_layout.
     */
    public ItemBinding<GrideSchoolViewModel> itemBinding = ItemBinding.of(BR.vm,  R.layout.custom_school_module_layout);
    public ObservableList<GrideSchoolViewModel> schoolItems = new ObservableArrayList<>();
    public BindingCommand searchCommand =  new BindingCommand(this::openSearchPage);
    public BindingCommand loginCommand =  new BindingCommand(this::openLogin);

    public BindingCommand openWebCommand =  new BindingCommand(this::openForecast);

    UserInfo userInfo;
    HomeResultMessage homeMessage;

    TabHomeFragment tabHomeFragment;
    public FragmentTabHomeSchoolModel(Application application) {
        super(application);
        this.application = application;
    }

    public void setup(TabHomeFragment tabHomeFragment, HomeResultMessage homeMessage,UserInfo userInfo){
        this.userInfo = userInfo;

        this.tabHomeFragment = tabHomeFragment;
        isLogin.set(userInfo.isLogin());
        schoolCount.set(0);
        visible.set(true);

        loadSchools();
        loadScoreDetail();
        try {
            // Reads the homeMessage argument, not the field; a null argument or limit list throws,
            // and the catch clears the flag.
            if ( homeMessage.getRec_sch_limit_provinces().contains(userInfo.getOwnProvinceId())) {
                inLimitProvince.set(true);
            } else {
                inLimitProvince.set(false);
            }
        } catch (Exception e){
            inLimitProvince.set(false);
        }
    }
    public void setHomeMessage(HomeResultMessage homeMessage){
        this.homeMessage =homeMessage;
    }

    /**
     * Rebuilds the list from the stored school list only while logged in, so a signed-out user
     * ends with an empty list; three stored schools give three items, hasSchools true and
     * schoolCount 3, while none give false and 0.
     */
    public void loadSchools(){
        schoolItems.clear();
        if (userInfo.isLogin()){
            for ( SchoolList schoolList : UserInfoStore.getSchoolList()){
                GrideSchoolViewModel gridItemViewModel = new GrideSchoolViewModel(this.application);
                gridItemViewModel.bind(tabHomeFragment.getContext(), schoolList.getRatio_type(), schoolList);
                schoolItems.add(gridItemViewModel);
            }
        }
        if ( schoolItems.size() > 0 ){
            hasSchools.set(true);
        } else {
            hasSchools.set(false);
        }
        try {
            // Same check as in setup but against the field, so it stays false until setHomeMessage
            // has supplied a message holding the list.
            if ( homeMessage.getRec_sch_limit_provinces().contains(userInfo.getOwnProvinceId())) {
                inLimitProvince.set(true);
            } else {
                inLimitProvince.set(false);
            }
        } catch (Exception e){
            inLimitProvince.set(false);
        }

        schoolCount.set(schoolItems.size());
    }

    public void loadScoreDetail(){
        String scoreOut = "";
        if(userInfo.isLogin()){
            UserScoreDetail scoreDetail = UserInfoStore.getUserScoreDetail();
            if ( scoreDetail != null ) {
                // Joins province, the two subject descriptions with no space between them, diploma
                // and score, then the 分 suffix: parts A, B, C, D and score 600 give "A BC D 600分".
                scoreText.set(scoreDetail.getStu_province_id_desc() + " " + scoreDetail.getWenli_desc() + scoreDetail.getCourse_desc() + " " + scoreDetail.getDiploma_id_desc() + " " + scoreDetail.getScore() + "分");
            } else {
                scoreText.set(scoreOut);
            }
        }else{
            scoreText.set(scoreOut);
        }
    }

    private void openSearchPage(){

        PageTracker.trackEvent("WMZY-APP-10144", new HashMap<String, String>(), "click", null);

        Bundle bundle = new Bundle();
        // The search link goes in the bundle while key_url carries WebUrls.schPriorityUrl; both
        // reach WebActivity, and a null home message or search entry throws here.
        bundle.putString("url", homeMessage.getSearch().getLink());
        Intent intent = new Intent(tabHomeFragment.getActivity(), WebActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("key_url", WebUrls.schPriorityUrl);
        intent.putExtra("key_title", "");
        tabHomeFragment.startActivity(intent);
    }

    private void openLogin(){
        Intent intent = new Intent(tabHomeFragment.getContext(),
                LoginActivity.class);
        // Request code 0 routes the login result back to the fragment's result handling.
        tabHomeFragment.startActivityForResult(intent,0);
    }
    private void openForecast(){
        if(userInfo.isLogin()){
            Bundle bundle = new Bundle();
            String from_site = PageTracker.currentPagePath;
            PageTracker.trackEvent("WMZY-APP-10280", new HashMap<String, String>(), "click", from_site );

            Intent intent = new Intent(tabHomeFragment.getActivity(), WebActivity.class);
            // The bundle is empty here; the page and title travel in the key_url and key_title
            // extras.
            intent.putExtra("bundle", bundle);
            intent.putExtra("key_url", WebUrls.forecastUrl);
            intent.putExtra("key_title", homeMessage.getSearch().getTitle());
            tabHomeFragment.startActivity(intent);
        }else{
            Intent intent = new Intent(tabHomeFragment.getContext(),
                    LoginActivity.class);
            tabHomeFragment.startActivityForResult(intent,0);
        }
    }

}
