/*
 * Backs the profile tab with data-bound state. After `bind` hands it the fragment and its view
 * binding, it reads the stored user and fills the phone, grade, membership and expiry fields. It
 * also sets the membership icon and panel backgrounds directly on the binding, and builds the list
 * of menu row models. Each `BindingCommand` forwards a tap to a private method that starts a
 * screen through the fragment; where a feature needs an account, logged-out users are sent to
 * `LoginActivity` instead. Because `fragment` and `binding` are set only by `bind`, no command and
 * no `refreshUserInfo` call may run before it.
 */
package com.quametra.fragment.mymodel;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import anno.httpconnection.httpslib.data.UserInfoStore;
import anno.httpconnection.httpslib.enity.PermDisplayInfo;
import anno.httpconnection.httpslib.enity.UserInfo;
import anno.httpconnection.httpslib.message.HomeItemMessage;
import anno.httpconnection.httpslib.message.JSNewMessage;
import anno.httpconnection.httpslib.message.ProfiteItemMessage;
import anno.httpconnection.httpslib.utils.WebUrls;

import aona.architecture.commen.ipin.utils.DateUtils;
import aona.architecture.commen.ipin.web.WebActivity;
import aona.architecture.commen.ipin.widgets.dialog.DialogUtils;

import com.quametra.BR;
import com.quametra.R;
import com.quametra.activity.MySetingActivity;
import com.quametra.databinding.FragmentMyTotalNewBinding;
import com.quametra.fragment.TabMyFragment;
import com.quametra.module_login.CompleteUserActivity;
import com.quametra.module_login.LoginActivity;
import com.quametra.tracking.PageTracker;
import com.quametra.widget.ToolMyBarModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.greenrobot.eventbus.EventBus;

public class FragmentTabMyModel extends BaseViewModel {
    /**
     * Set only by `bind`; `refreshUserInfo` writes view states and backgrounds through it, so it
     * must be non-null before that method runs.
     */
    FragmentMyTotalNewBinding binding;
    /**
     * Set only by `bind`; every navigation method starts activities and reads strings and
     * drawables through it.
     */
    public TabMyFragment fragment;
    /**
     * Holds the toolbar model created in the constructor, so the layout can bind to it before
     * `bind` is called.
     */
    public ObservableField<ToolMyBarModel> toolBarObservable = new ObservableField<>();
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> gradeSchool = new ObservableField<>("");
    public ObservableField<String> vipName = new ObservableField<>("");
    public ObservableField<String> vipText = new ObservableField<>("");
    public ObservableField<String> expireDate = new ObservableField<>("");
    /**
     * Both stay 0 when there is no membership info, and together they choose the membership icon
     * and panel background in `refreshUserInfo`.
     */
    public ObservableField<Integer> permType = new ObservableField<>(0);
    public ObservableField<Integer> permLevel = new ObservableField<>(0);

    /**
     * Rebuilt from scratch by `loadProfiteItems`, one row model per entry of `profiteMessages`, in
     * the same order.
     */
    public ObservableList<ProfiteListItemVM> profiteItems = new ObservableArrayList<>();
    // 7 is the data binding variable id of each item view model
    public ItemBinding<ProfiteListItemVM> itemBinding
            = ItemBinding.of(BR.viewModel,  R.layout.profite_list_item);

    /**
     * This is a snapshot taken at construction and replaced on each `refreshUserInfo`. The command
     * handlers check login against this snapshot, not the store, so a login made since the last
     * refresh is not seen until `refreshUserInfo` runs again.
     */
    UserInfo userInfo = UserInfoStore.getUserInfo();
    public ObservableBoolean loginVisible = new ObservableBoolean(true);
    /**
     * Set by `refreshCommand` and read by its delayed runnable to decide whether the login entry
     * reappears.
     */
    boolean loginPending;

    /**
     * Stays 0 until `bind` sets it to 1 after the user fields are filled.
     */
    public ObservableField<Integer> pageState = new ObservableField<>(0);

    ToolMyBarModel toolBarModel;

    /**
     * Cleared and refilled together with `profiteItems` so the two lists stay the same length.
     */
    List<ProfiteItemMessage> profiteMessages = new ArrayList<>();

    Application application;

    /**
     * Hides the login entry and broadcasts an "update_login" message on the default EventBus.
     * After one second, the entry is shown again unless `loginPending` has been cleared by then.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loginVisible.set(false);
            loginPending = true;
            JSNewMessage message = new JSNewMessage();
            message.setMessage("update_login");
            EventBus.getDefault().post(message);
            // `Handler()` with no arguments posts to the calling thread's `Looper`, so the
            // runnable runs on the same thread as the command, 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the flag when the delay ends, not when it was posted. If
                    // `loginPending` is false at that moment, the entry stays hidden.
                    if (loginPending) loginVisible.set(true);
                }
            }, 1000);
        }
    });

    /**
     * Each of these commands only forwards to a private method below; the work happens there.
     */
    public BindingCommand loginCommand = new BindingCommand(() -> openLogin());
    public BindingCommand settingsCommand = new BindingCommand(() -> openSettings());
    /**
     * True only while `refreshUserInfo` last saw a logged-in user; a null user counts as logged
     * out.
     */
    public ObservableField<Boolean> loggedIn = new ObservableField<>(false);
    public BindingCommand completeInfoCommand = new BindingCommand(() -> openUserInfo());
    public BindingCommand buyVipCommand = new BindingCommand(() -> openVipPurchase());
    public BindingCommand scoreCommand = new BindingCommand(() -> openScore());
    public BindingCommand zyCommand = new BindingCommand(() -> openZyPage());
    public BindingCommand evaluationCommand = new BindingCommand(() -> openEvaluation());
    public BindingCommand actionCodeCommand = new BindingCommand(() -> openActionCode());



    /**
     * Creates the toolbar model with the application context; it gets its fragment later, in
     * `bind`.
     */
    public FragmentTabMyModel(Application application) {
        super(application);
        toolBarModel = new ToolMyBarModel(application);
        this.application = application;
        toolBarObservable.set(toolBarModel);
    }

    /**
     * Must be called before any command can fire, because every handler dereferences `fragment`
     * and `refreshUserInfo` dereferences `binding`.
     */
    public void bind(TabMyFragment fragment, FragmentMyTotalNewBinding binding){
        this.fragment = fragment;
        this.binding = binding;
        // Runs after both fields are assigned, because `refreshUserInfo` uses `binding` for view
        // states and `fragment` for strings and drawables.
        refreshUserInfo();
        toolBarModel.setFragment(fragment);
        pageState.set(1);
        // The view model outlives the fragment's view, so bind runs again when the view is rebuilt.
        loadProfiteItems();

    }

    /**
     * Builds seven fixed menu entries and wraps each in a `ProfiteListItemVM` bound to the
     * fragment. Clearing first keeps a repeated `bind` from appending duplicate rows.
     */
    private void loadProfiteItems(){
        profiteMessages.clear();
        profiteItems.clear();
        // Entries with an empty URL ("share", "evaluate") are dispatched by base key in
        // `ProfiteListItemVM`. The base-key string (fifth argument) also selects the click event
        // in `trackClick`.
        profiteMessages.add(new ProfiteItemMessage(fragment.getString(R.string.profile_share_to_friend), fragment.getResources().getDrawable(R.mipmap.icon_share_new), "", false, "share",true));
        profiteMessages.add(new ProfiteItemMessage(fragment.getString(R.string.profile_order), fragment.getResources().getDrawable(R.mipmap.my_order), WebUrls.orderUrl, true, "order",true));
        profiteMessages.add(new ProfiteItemMessage(fragment.getString(R.string.profile_conpon), fragment.getResources().getDrawable(R.drawable.icon_my_conpon), WebUrls.couponUrl, true, "conpon"));
        profiteMessages.add(new ProfiteItemMessage(fragment.getString(R.string.profile_research_team), fragment.getResources().getDrawable(R.mipmap.icon_research_team), WebUrls.researchTeamUrl, false, "team"));
        profiteMessages.add(new ProfiteItemMessage(fragment.getString(R.string.profile_about_us), fragment.getResources().getDrawable(R.mipmap.icon_about_us), "http://storage.example/oss-data/article202002282136515501213.html", false, "about_us"));
        profiteMessages.add(new ProfiteItemMessage(fragment.getString(R.string.helper_feed_back), fragment.getResources().getDrawable(R.mipmap.icon_feedback), WebUrls.questionUrl, false, "feed_back"));
        profiteMessages.add(new ProfiteItemMessage(fragment.getString(R.string.profile_share_evaluate), fragment.getResources().getDrawable(R.mipmap.icon_comment_app), "", false, "evaluate"));

        // Each row model receives the same fragment, so row taps start activities from this tab.
        for (ProfiteItemMessage message : profiteMessages){
            ProfiteListItemVM vm = new ProfiteListItemVM(application);
            vm.bind(fragment, message);
            profiteItems.add(vm);
        }
    }


    /**
     * Request code 0 is shared by every activity this class starts for a result, so a result
     * cannot be told apart by request code alone.
     */
    private void openLogin(){
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        fragment.startActivityForResult(intent,0);
    }


    /**
     * Records the click event before starting settings for a result.
     */
    private void openSettings(){
        PageTracker.trackEvent("WMZY-APP-10288",null,"click",PageTracker.currentPagePath);
        Intent intent = new Intent(fragment.getContext(), MySetingActivity.class);
        fragment.startActivityForResult(intent,0);
    }


    /**
     * Branches on the cached `userInfo` snapshot: logged-in users go to `CompleteUserActivity`,
     * everyone else to `LoginActivity`.
     */
    private void openUserInfo(){
        if (userInfo.isLogin()) {
            Intent intent = new Intent(fragment.getContext(), CompleteUserActivity.class);
            fragment.startActivityForResult(intent,0);

        } else {
            Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
            fragment.startActivityForResult(intent,0);
        }
    }

    /**
     * Opens the purchase page in `WebActivity` through the "key_url" and "key_title" extras, with
     * plain `startActivity`, so no result comes back here.
     */
    private void openVipPurchase(){
        HashMap<String,String> hashMap = new HashMap<>();
        PageTracker.trackEvent("WMZY-APP-10143",hashMap,"click",null);
        Intent intent = new Intent(fragment.getContext(), WebActivity.class);
        intent.putExtra("key_url", WebUrls.goodsUrl);
        intent.putExtra("key_title",fragment.getString(R.string.vip_card_buy_btn_1));
        intent.setAction("android.intent.action.VIEW");
        fragment.startActivity(intent);
    }


    private void openScore(){
        if(userInfo.isLogin()){
            PageTracker.trackEvent("WMZY-APP-10289",null,"click",PageTracker.currentPagePath);
            Bundle bundle = new Bundle();
            Intent intent = new Intent(fragment.getContext(), WebActivity.class);
            intent.putExtra("bundle",bundle);
            intent.putExtra("key_url",WebUrls.scoreUrl);
            intent.putExtra("key_title", fragment.getString(R.string.home_v2_my_score));
            // `putExtra` with the same "bundle" key replaces the earlier empty bundle, so only
            // this one, with "hidden_tool_bar" false, reaches `WebActivity`.
            Bundle bd = new Bundle();
            bd.putBoolean("hidden_tool_bar",false);
            intent.putExtra("bundle", bd);
            fragment.startActivity(intent);
        }
        else{
            Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
            fragment.startActivityForResult(intent,0);
        }
    }

    /**
     * Re-reads the stored user and pushes it into every observable field and the binding's views.
     * It is called from `bind` and is public, so it can be called again to redraw after a login
     * change.
     */
    public void refreshUserInfo(){
        userInfo = UserInfoStore.getUserInfo();
        // Null-guarded so that a missing user falls through to the logged-out branch and the
        // no-membership defaults.
        PermDisplayInfo permDisplayInfo = userInfo == null ? null : userInfo.getPermDisplayInfo();
        if(userInfo != null && userInfo.isLogin()){
            phone.set(userInfo.getPhone());

            loggedIn.set(true);
            // The head image and name views are enabled only while logged out, and disabled once a
            // user is logged in.
            binding.headImage.setEnabled(false);
            binding.nameEdit.setEnabled(false);
            // The grade falls back to a fixed default label and the school to an empty string. For
            // example, with grade null and school null the result is the default label followed by
            // a space.
            gradeSchool.set( userInfo.getOwnGradeName()==null ? "高三 "+(userInfo.getOwnSchoolName() == null?"":userInfo.getOwnSchoolName()) : userInfo.getOwnGradeName()+" "+(userInfo.getOwnSchoolName() == null?"":userInfo.getOwnSchoolName()));
      }
        else{
            loggedIn.set(false);
            phone.set(fragment.getString(R.string.profile_login_register));
            binding.headImage.setEnabled(true);
            binding.nameEdit.setEnabled(true);
            gradeSchool.set(fragment.getString(R.string.login_text));
        }

        //更新会员相关信息
        if(permDisplayInfo != null){
            // The type and level copied here are read back a few lines later to pick the icon and
            // panel background.
            permType.set(permDisplayInfo.getPerm_type());
            permLevel.set(permDisplayInfo.getPerm_level());
            // A null or empty membership name shows the open-membership prompt. Otherwise the name
            // is shown with a leading space.
            if(permDisplayInfo.getPerm_name() == null || permDisplayInfo.getPerm_name() .equals("")){
                vipName.set(fragment.getString(R.string.profile_open_vip));
            }
            else {
                vipName.set(" "+permDisplayInfo.getPerm_name());
            }
            vipText.set(permDisplayInfo.getText());

            // An invalid time of 0 means no expiry is shown. Any other value is taken as epoch
            // milliseconds, formatted as yyyy/MM/dd, with a suffix appended.
            if(permDisplayInfo.getInvalid_time() != 0){
                expireDate.set( DateUtils.format(new Date(permDisplayInfo.getInvalid_time()),"yyyy/MM/dd")+" 到期");
            }else {
                expireDate.set("");
            }
        }else {
            // Resets every membership field, so a user with no membership info never keeps values
            // left from an earlier refresh.
            permType.set(0);
            permLevel.set(0);
            vipName.set(fragment.getString(R.string.profile_open_vip));
            vipText.set("");
            expireDate.set("");
        }



        ImageView vip_icon  = binding.vipIcon;
        // Icon choice: type 4 or level 1 gives the experience logo, level 2 gives the blue logo,
        // and anything else gives the gold one. For example, the logged-out defaults of type 0 and
        // level 0 select gold.
        vip_icon.setBackground(permType.get()==4?fragment.getResources().getDrawable(R.drawable.icon_vip_experience_logo):(permLevel.get()==1?fragment.getResources().getDrawable(R.drawable.icon_vip_experience_logo):(permLevel.get()==2?fragment.getResources().getDrawable(R.drawable.icon_vip_org_blue):fragment.getResources().getDrawable(R.drawable.icon_vip_org_glod))));

        LinearLayout linearLayout = binding.paddingView;
        // Panel background: for type 4, levels 1 and 2 give the blue corner and other levels the
        // gold corner; any other type gives the white corner. For example, type 4 at level 3
        // selects gold, and type 0 selects white.
        linearLayout.setBackground( permType.get()==4?(permLevel.get()==1?fragment.getResources().getDrawable(R.drawable.vip_corner_blue_bg):(permLevel.get()==2? fragment.getResources().getDrawable(R.drawable.vip_corner_blue_bg):fragment.getResources().getDrawable(R.drawable.vip_corner_glod_bg))):fragment.getResources().getDrawable(R.drawable.vip_corner_white_bg));

    }

    /**
     * Logged-in users get the list page in `WebActivity` after the click event; others are sent to
     * login.
     */
    private void openZyPage(){
        if(userInfo.isLogin()){
            PageTracker.trackEvent("WMZY-APP-10290",null,"click",PageTracker.currentPagePath);
            Intent intent = new Intent(fragment.getContext(), WebActivity.class);
            intent.putExtra("key_url", WebUrls.zybListUrl);
            intent.putExtra("key_title",fragment.getString(R.string.home_v7_xtb_zy_3));
            intent.setAction("android.intent.action.VIEW");
            fragment.startActivity(intent);
        }
        else{
            Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
            fragment.startActivityForResult(intent,0);
        }
    }

    /**
     * For a logged-in user, scans the home function list for entries whose base key contains
     * "Ceping", and each matching entry triggers its own action. If no entry matches, the tap does
     * nothing.
     */
    private void openEvaluation(){
        if(userInfo.isLogin()){
        for (HomeItemMessage messge : UserInfoStore.getHomeResult().getFunc_list()){
            if(messge.getBase_key().contains("Ceping")){
                // An entry flagged as updating shows a tip dialog whose confirm button opens the
                // feedback page, instead of opening the evaluation page.
                if(messge.getIs_updating()){
                    DialogUtils.showTipDialog(fragment.getContext(), false, fragment.getActivity().getResources().getDrawable(R.drawable.update_data), "该功能正在升级,即将上线", "如果你有任何有关产品使用和功能设计的建议,欢迎向我们提出", R.string.yes, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PageTracker.trackEvent("WMZY-APP-10296",null,"click",PageTracker.currentPagePath);
                            Intent intent = new Intent(fragment.getContext(), WebActivity.class);
                            intent.putExtra("key_url", WebUrls.questionUrl);
                            intent.putExtra("key_title", fragment.getString(R.string.helper_feed_back));
                            intent.setAction("android.intent.action.VIEW");
                            fragment.startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        // The dialog's second button has an empty listener, so that button does
                        // nothing here beyond what `DialogUtils` does itself.
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                else {
                    // Opens the evaluation page with "hidden_share_btn" true in the "bundle"
                    // extra.
                    PageTracker.trackEvent("WMZY-APP-10291",null,"click",PageTracker.currentPagePath);
                    Intent intent = new Intent(fragment.getContext(), WebActivity.class);
                    intent.putExtra("key_url", "http://mnew.example/ceping");
                    intent.putExtra("key_title", "我的测评");
                    intent.setAction("android.intent.action.VIEW");

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hidden_share_btn",true);
                    intent.putExtra("bundle",bundle);
                    fragment.startActivity(intent);
                }
            }
        }

        }
        else{
            // Logged-out users are sent to login and the home function list is not read.
            Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
            fragment.startActivityForResult(intent,0);
        }
    }

    /**
     * Same pattern as `openZyPage`: logged-in users get the activation-code page after the click
     * event, and others go to login.
     */
    private void openActionCode(){
        if(userInfo.isLogin()){
            PageTracker.trackEvent("WMZY-APP-10304",null,"click",PageTracker.currentPagePath);
            Intent intent = new Intent(fragment.getContext(), WebActivity.class);
            intent.putExtra("key_url", WebUrls.cdkeyUrl);
            intent.putExtra("key_title",fragment.getString(R.string.profile_my_actioncode));
            intent.setAction("android.intent.action.VIEW");
            fragment.startActivity(intent);
        }
        else{
            Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
            fragment.startActivityForResult(intent,0);
        }
    }
}
