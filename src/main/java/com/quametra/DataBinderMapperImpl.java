/*
 * Turns layout ids into generated binding objects for the data binding library, and maps tags and
 * variable ids back to their keys. getDataBinder converts an R.layout id into a local id from 1 to
 * 35 through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against that layout's expected
 * string and builds the matching BindingImpl; it returns null for ids it doesn't know. getLayoutId
 * reverses the tag check through InnerLayoutIdLookup, convertBrIdToString reads names from
 * InnerBrLookup, and collectDependencies lists the mappers of other modules. All tables are filled
 * once by static initializers and only read afterwards.
 */
package com.quametra;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quametra.databinding.ActivityAccountActionBindingImpl;
import com.quametra.databinding.ActivityGuiderBindingImpl;
import com.quametra.databinding.ActivityGuiderItemBindingImpl;
import com.quametra.databinding.ActivityMainBindingImpl;
import com.quametra.databinding.ActivityMainLabBindingImpl;
import com.quametra.databinding.ActivityMessageKindBindingImpl;
import com.quametra.databinding.ActivityMySettingBindingImpl;
import com.quametra.databinding.ActivitySplashBindingImpl;
import com.quametra.databinding.ActivityVoiceBindingImpl;
import com.quametra.databinding.ActivityVoiceChatViewBindingImpl;
import com.quametra.databinding.ActivityWelcomeBindingImpl;
import com.quametra.databinding.Add2ImageFragmentRoundBindingImpl;
import com.quametra.databinding.AddImageFragmentRoundBindingImpl;
import com.quametra.databinding.CommonImageFragmentRoundBindingImpl;
import com.quametra.databinding.CustomModuleLayoutBindingImpl;
import com.quametra.databinding.CustomSchoolHeighLayoutBindingImpl;
import com.quametra.databinding.CustomSchoolModuleLayoutBindingImpl;
import com.quametra.databinding.CustomToolBarBindingImpl;
import com.quametra.databinding.FragmentHomeHeighSchoolBindingImpl;
import com.quametra.databinding.FragmentHomeTotalBindingImpl;
import com.quametra.databinding.FragmentHomeTotalMarqueeBindingImpl;
import com.quametra.databinding.FragmentHomeTotalSchoolBindingImpl;
import com.quametra.databinding.FragmentMainTotalBindingImpl;
import com.quametra.databinding.FragmentMyTotalNewBindingImpl;
import com.quametra.databinding.FragmentSecondTotalBindingImpl;
import com.quametra.databinding.FragmentZhuanjiaTotalBindingImpl;
import com.quametra.databinding.HomeFragmentFunctionListBindingImpl;
import com.quametra.databinding.HomeFragmentNceeListBindingImpl;
import com.quametra.databinding.LayoutMyTopbarBindingImpl;
import com.quametra.databinding.ListShowTotalBindingImpl;
import com.quametra.databinding.MarqueeItemBindingImpl;
import com.quametra.databinding.MessageKindListBindingImpl;
import com.quametra.databinding.MessageListItemBindingImpl;
import com.quametra.databinding.ProfiteListItemBindingImpl;
import com.quametra.databinding.SpreadListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance fields; every instance reads the same static tables, so any number of
 * instances give the same answers for the same arguments.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 35 with no gaps or repeats. Zero stays unused because
   * SparseIntArray.get returns 0 for a missing key, which getDataBinder reads as "not ours". A
   * repeated value would send two layouts into one case.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTACTION = 1;

  private static final int LAYOUT_ACTIVITYGUIDER = 2;

  private static final int LAYOUT_ACTIVITYGUIDERITEM = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYMAINLAB = 5;

  private static final int LAYOUT_ACTIVITYMESSAGEKIND = 6;

  private static final int LAYOUT_ACTIVITYMYSETTING = 7;

  private static final int LAYOUT_ACTIVITYSPLASH = 8;

  private static final int LAYOUT_ACTIVITYVOICE = 9;

  private static final int LAYOUT_ACTIVITYVOICECHATVIEW = 10;

  private static final int LAYOUT_ACTIVITYWELCOME = 11;

  private static final int LAYOUT_ADD2IMAGEFRAGMENTROUND = 12;

  private static final int LAYOUT_ADDIMAGEFRAGMENTROUND = 13;

  private static final int LAYOUT_COMMONIMAGEFRAGMENTROUND = 14;

  private static final int LAYOUT_CUSTOMMODULELAYOUT = 15;

  private static final int LAYOUT_CUSTOMSCHOOLHEIGHLAYOUT = 16;

  private static final int LAYOUT_CUSTOMSCHOOLMODULELAYOUT = 17;

  private static final int LAYOUT_CUSTOMTOOLBAR = 18;

  private static final int LAYOUT_FRAGMENTHOMEHEIGHSCHOOL = 19;

  private static final int LAYOUT_FRAGMENTHOMETOTAL = 20;

  private static final int LAYOUT_FRAGMENTHOMETOTALMARQUEE = 21;

  private static final int LAYOUT_FRAGMENTHOMETOTALSCHOOL = 22;

  private static final int LAYOUT_FRAGMENTMYTOTALNEW = 23;

  private static final int LAYOUT_HOMEFRAGMENTFUNCTIONLIST = 24;

  private static final int LAYOUT_HOMEFRAGMENTNCEELIST = 25;

  private static final int LAYOUT_LAYOUTMYTOPBAR = 26;

  private static final int LAYOUT_LISTSHOWTOTAL = 27;

  private static final int LAYOUT_MARQUEEITEM = 28;

  private static final int LAYOUT_MESSAGEKINDLIST = 29;

  private static final int LAYOUT_MESSAGELISTITEM = 30;

  private static final int LAYOUT_PROFITELISTITEM = 31;

  private static final int LAYOUT_SPREADLISTITEM = 32;

  /**
   * Constants 33 to 35 come after 32 even though their layout names would sort earlier among the
   * fragment entries. Values only need to be distinct, positive and matched by one case each, so a
   * new layout can take the next free number without renumbering the rest.
   */
  private static final int LAYOUT_FRAGMENTMAINTOTAL = 33;

  private static final int LAYOUT_FRAGMENTSECONDTOTAL = 34;

  private static final int LAYOUT_FRAGMENTZHUANJIATOTAL = 35;

  /**
   * Capacity 35 equals the number of entries. Keys are R.layout ids and values are the local ids
   * above; putting the same R id twice keeps only the last value.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Keys are the build's R.layout integers and values are the local ids. SparseIntArray keeps
    // its keys sorted and finds them by binary search, so the order of these put calls has no
    // effect on any later lookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_action, LAYOUT_ACTIVITYACCOUNTACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guider, LAYOUT_ACTIVITYGUIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guider_item, LAYOUT_ACTIVITYGUIDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_lab, LAYOUT_ACTIVITYMAINLAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_kind, LAYOUT_ACTIVITYMESSAGEKIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_setting, LAYOUT_ACTIVITYMYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice, LAYOUT_ACTIVITYVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_chat_view, LAYOUT_ACTIVITYVOICECHATVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add2_image_fragment_round, LAYOUT_ADD2IMAGEFRAGMENTROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_image_fragment_round, LAYOUT_ADDIMAGEFRAGMENTROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_image_fragment_round, LAYOUT_COMMONIMAGEFRAGMENTROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_module_layout, LAYOUT_CUSTOMMODULELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_school_heigh_layout, LAYOUT_CUSTOMSCHOOLHEIGHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_school_module_layout, LAYOUT_CUSTOMSCHOOLMODULELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tool_bar, LAYOUT_CUSTOMTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_heigh_school, LAYOUT_FRAGMENTHOMEHEIGHSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_total, LAYOUT_FRAGMENTHOMETOTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_total_marquee, LAYOUT_FRAGMENTHOMETOTALMARQUEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_total_school, LAYOUT_FRAGMENTHOMETOTALSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_total_new, LAYOUT_FRAGMENTMYTOTALNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_function_list, LAYOUT_HOMEFRAGMENTFUNCTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_ncee_list, LAYOUT_HOMEFRAGMENTNCEELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_my_topbar, LAYOUT_LAYOUTMYTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_show_total, LAYOUT_LISTSHOWTOTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.marquee_item, LAYOUT_MARQUEEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_kind_list, LAYOUT_MESSAGEKINDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_item, LAYOUT_MESSAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profite_list_item, LAYOUT_PROFITELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spread_list_item, LAYOUT_SPREADLISTITEM);
    // These three map to 33, 34 and 35; each R.layout key appears once in this block, so no later
    // put overwrites an earlier mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_total, LAYOUT_FRAGMENTMAINTOTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_second_total, LAYOUT_FRAGMENTSECONDTOTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zhuanjia_total, LAYOUT_FRAGMENTZHUANJIATOTAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module, or any id not put above, yields the default 0. That value
    // fails the > 0 test, the switch is skipped and the method returns null without touching the
    // view, so such a view needs no tag at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout id is recognized.
      final Object tag = view.getTag();
      if(tag == null) {
        // For a recognized layout, an untagged root is an error rather than a null result, so a
        // missing tag surfaces as an exception instead of a silently absent binding.
        throw new RuntimeException("view must have a tag");
      }
      // Worked example: R.layout.activity_guider, the layout GuideActivity returns, maps to local
      // id 2 and lands in the LAYOUT_ACTIVITYGUIDER case. There only the tag
      // "layout/activity_guider_0" produces an ActivityGuiderBindingImpl built from component and
      // view.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTACTION: {
          // equals is called on the string literal, so any tag object works here. A non-String
          // tag, such as an Integer, simply fails the match and reaches the throw below instead of
          // causing a ClassCastException.
          if ("layout/activity_account_action_0".equals(tag)) {
            return new ActivityAccountActionBindingImpl(component, view);
          }
          // A known layout with any other tag throws rather than returning null. The message
          // appends the received tag through string concatenation, so an Integer tag 5 would read
          // "Received: 5". Every case below follows this same return-or-throw shape.
          throw new IllegalArgumentException("The tag for activity_account_action is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDER: {
          if ("layout/activity_guider_0".equals(tag)) {
            return new ActivityGuiderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guider is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDERITEM: {
          if ("layout/activity_guider_item_0".equals(tag)) {
            return new ActivityGuiderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guider_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINLAB: {
          if ("layout/activity_main_lab_0".equals(tag)) {
            return new ActivityMainLabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_lab is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGEKIND: {
          if ("layout/activity_message_kind_0".equals(tag)) {
            return new ActivityMessageKindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_kind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYSETTING: {
          if ("layout/activity_my_setting_0".equals(tag)) {
            return new ActivityMySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICE: {
          if ("layout/activity_voice_0".equals(tag)) {
            return new ActivityVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICECHATVIEW: {
          if ("layout/activity_voice_chat_view_0".equals(tag)) {
            return new ActivityVoiceChatViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_chat_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        // add2_image_fragment_round and add_image_fragment_round are separate layouts with local
        // ids 12 and 13. Each case checks one full tag string, so the tag of one can never satisfy
        // the other's case, even though the names differ by one character.
        case  LAYOUT_ADD2IMAGEFRAGMENTROUND: {
          if ("layout/add2_image_fragment_round_0".equals(tag)) {
            return new Add2ImageFragmentRoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add2_image_fragment_round is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDIMAGEFRAGMENTROUND: {
          if ("layout/add_image_fragment_round_0".equals(tag)) {
            return new AddImageFragmentRoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_image_fragment_round is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONIMAGEFRAGMENTROUND: {
          if ("layout/common_image_fragment_round_0".equals(tag)) {
            return new CommonImageFragmentRoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_image_fragment_round is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMMODULELAYOUT: {
          if ("layout/custom_module_layout_0".equals(tag)) {
            return new CustomModuleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_module_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMSCHOOLHEIGHLAYOUT: {
          if ("layout/custom_school_heigh_layout_0".equals(tag)) {
            return new CustomSchoolHeighLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_school_heigh_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMSCHOOLMODULELAYOUT: {
          if ("layout/custom_school_module_layout_0".equals(tag)) {
            return new CustomSchoolModuleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_school_module_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTOOLBAR: {
          if ("layout/custom_tool_bar_0".equals(tag)) {
            return new CustomToolBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_tool_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEHEIGHSCHOOL: {
          if ("layout/fragment_home_heigh_school_0".equals(tag)) {
            return new FragmentHomeHeighSchoolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_heigh_school is invalid. Received: " + tag);
        }
        // These three cases, ids 20 to 22, have tags that all begin with
        // "layout/fragment_home_total_". equals compares whole strings, so none of them accepts
        // another's tag.
        case  LAYOUT_FRAGMENTHOMETOTAL: {
          if ("layout/fragment_home_total_0".equals(tag)) {
            return new FragmentHomeTotalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_total is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETOTALMARQUEE: {
          if ("layout/fragment_home_total_marquee_0".equals(tag)) {
            return new FragmentHomeTotalMarqueeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_total_marquee is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETOTALSCHOOL: {
          if ("layout/fragment_home_total_school_0".equals(tag)) {
            return new FragmentHomeTotalSchoolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_total_school is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYTOTALNEW: {
          if ("layout/fragment_my_total_new_0".equals(tag)) {
            return new FragmentMyTotalNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_total_new is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENTFUNCTIONLIST: {
          if ("layout/home_fragment_function_list_0".equals(tag)) {
            return new HomeFragmentFunctionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_function_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENTNCEELIST: {
          if ("layout/home_fragment_ncee_list_0".equals(tag)) {
            return new HomeFragmentNceeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_ncee_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMYTOPBAR: {
          if ("layout/layout_my_topbar_0".equals(tag)) {
            return new LayoutMyTopbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_my_topbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTSHOWTOTAL: {
          if ("layout/list_show_total_0".equals(tag)) {
            return new ListShowTotalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_show_total is invalid. Received: " + tag);
        }
        case  LAYOUT_MARQUEEITEM: {
          if ("layout/marquee_item_0".equals(tag)) {
            return new MarqueeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for marquee_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEKINDLIST: {
          if ("layout/message_kind_list_0".equals(tag)) {
            return new MessageKindListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_kind_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGELISTITEM: {
          if ("layout/message_list_item_0".equals(tag)) {
            return new MessageListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFITELISTITEM: {
          if ("layout/profite_list_item_0".equals(tag)) {
            return new ProfiteListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profite_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SPREADLISTITEM: {
          if ("layout/spread_list_item_0".equals(tag)) {
            return new SpreadListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for spread_list_item is invalid. Received: " + tag);
        }
        // Cases 33 to 35 sit after 32 in source order, as in value order. The switch jumps
        // straight to the matching label, so where a case appears has no effect on which one runs.
        case  LAYOUT_FRAGMENTMAINTOTAL: {
          if ("layout/fragment_main_total_0".equals(tag)) {
            return new FragmentMainTotalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_total is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDTOTAL: {
          if ("layout/fragment_second_total_0".equals(tag)) {
            return new FragmentSecondTotalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_second_total is invalid. Received: " + tag);
        }
        // This is the last case. A new layout needs constant 36, a case here and entries in both
        // lookup tables; the capacities of 35 would then be one short.
        case  LAYOUT_FRAGMENTZHUANJIATOTAL: {
          if ("layout/fragment_zhuanjia_total_0".equals(tag)) {
            return new FragmentZhuanjiaTotalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zhuanjia_total is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId isn't in INTERNAL_LAYOUT_ID_LOOKUP. Each of the local ids 1 to 35
    // has a case, and every case ends in return or throw, so a recognized id never falls through
    // to this null.
    return null;
  }

  /**
   * Overload for a layout given as several root views. For every input it returns null, and its
   * only other outcome is the exception below, so no binding is ever created through this path for
   * this module's layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read; reading it would otherwise throw
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // As in the single-view overload, a recognized layout whose first view has no tag throws; a
    // tagged first view leaves the block and still gets null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value an unknown tag returns below, so callers cannot tell
    // the two cases apart.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_main_0" yields R.layout.activity_main, which
    // INTERNAL_LAYOUT_ID_LOOKUP then maps to local id 4. A miss returns a null Integer, and the
    // ternary checks it before unboxing, since unboxing null would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 to 10, since SparseArray.get gives null for absent
    // keys; callers must handle that.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 12 equals the twelve add calls below. Each call builds a new list and new mapper
    // instances, so the caller owns the returned ArrayList and may modify it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new anno.httpconnection.httpslib.DataBinderMapperImpl());
    result.add(new aona.architecture.commen.DataBinderMapperImpl());
    result.add(new aona.architecture.opensource.DataBinderMapperImpl());
    result.add(new com.bravin.btoast.DataBinderMapperImpl());
    result.add(new com.quametra.module_login.DataBinderMapperImpl());
    result.add(new com.github.mikephil.charting.DataBinderMapperImpl());
    result.add(new com.uuch.adlibrary.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps integer variable ids to names. It holds 11 entries, keys 0 to 10, in an array sized 12,
   * which only sets the initial allocation. As a static nested class it is initialized on the
   * first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Key 0 is "_all", so convertBrIdToString(0) returns that name rather than null.
      sKeys.put(0, "_all");
      sKeys.put(1, "toolbarViewModel");
      sKeys.put(2, "userAgreementModel");
      sKeys.put(3, "vm");
      sKeys.put(4, "homeFuctionListModel");
      sKeys.put(5, "adapter");
      sKeys.put(6, "heighMajorTabHome");
      // Keys are explicit literals, not positions, so reordering these lines would not change any
      // mapping; a duplicate key would keep only the last name put.
      sKeys.put(7, "viewModel");
      sKeys.put(8, "homeNceeListModel");
      sKeys.put(9, "fragmentTabHomeSchool");
      sKeys.put(10, "fragmentTabHomeMarquee");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is the exact string one case compares
   * against, and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to that same
   * case. The round trip (tag to R id to local id to the case accepting that tag) holds only while
   * all three tables list the same 35 layouts. The class is initialized on the first getLayoutId
   * call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(35) rounds its table up to 64 buckets, and with the default load factor 0.75 it
     * resizes only past 48 entries, so the 35 entries below fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each key must equal the literal in the matching getDataBinder case. A mismatch would make
      // getLayoutId return 0 for that layout while getDataBinder still accepted its correctly
      // tagged views.
      sKeys.put("layout/activity_account_action_0", com.quametra.R.layout.activity_account_action);
      sKeys.put("layout/activity_guider_0", com.quametra.R.layout.activity_guider);
      sKeys.put("layout/activity_guider_item_0", com.quametra.R.layout.activity_guider_item);
      sKeys.put("layout/activity_main_0", com.quametra.R.layout.activity_main);
      sKeys.put("layout/activity_main_lab_0", com.quametra.R.layout.activity_main_lab);
      sKeys.put("layout/activity_message_kind_0", com.quametra.R.layout.activity_message_kind);
      sKeys.put("layout/activity_my_setting_0", com.quametra.R.layout.activity_my_setting);
      sKeys.put("layout/activity_splash_0", com.quametra.R.layout.activity_splash);
      sKeys.put("layout/activity_voice_0", com.quametra.R.layout.activity_voice);
      sKeys.put("layout/activity_voice_chat_view_0", com.quametra.R.layout.activity_voice_chat_view);
      sKeys.put("layout/activity_welcome_0", com.quametra.R.layout.activity_welcome);
      sKeys.put("layout/add2_image_fragment_round_0", com.quametra.R.layout.add2_image_fragment_round);
      sKeys.put("layout/add_image_fragment_round_0", com.quametra.R.layout.add_image_fragment_round);
      sKeys.put("layout/common_image_fragment_round_0", com.quametra.R.layout.common_image_fragment_round);
      sKeys.put("layout/custom_module_layout_0", com.quametra.R.layout.custom_module_layout);
      sKeys.put("layout/custom_school_heigh_layout_0", com.quametra.R.layout.custom_school_heigh_layout);
      sKeys.put("layout/custom_school_module_layout_0", com.quametra.R.layout.custom_school_module_layout);
      sKeys.put("layout/custom_tool_bar_0", com.quametra.R.layout.custom_tool_bar);
      sKeys.put("layout/fragment_home_heigh_school_0", com.quametra.R.layout.fragment_home_heigh_school);
      sKeys.put("layout/fragment_home_total_0", com.quametra.R.layout.fragment_home_total);
      sKeys.put("layout/fragment_home_total_marquee_0", com.quametra.R.layout.fragment_home_total_marquee);
      sKeys.put("layout/fragment_home_total_school_0", com.quametra.R.layout.fragment_home_total_school);
      sKeys.put("layout/fragment_my_total_new_0", com.quametra.R.layout.fragment_my_total_new);
      sKeys.put("layout/home_fragment_function_list_0", com.quametra.R.layout.home_fragment_function_list);
      sKeys.put("layout/home_fragment_ncee_list_0", com.quametra.R.layout.home_fragment_ncee_list);
      sKeys.put("layout/layout_my_topbar_0", com.quametra.R.layout.layout_my_topbar);
      sKeys.put("layout/list_show_total_0", com.quametra.R.layout.list_show_total);
      sKeys.put("layout/marquee_item_0", com.quametra.R.layout.marquee_item);
      sKeys.put("layout/message_kind_list_0", com.quametra.R.layout.message_kind_list);
      sKeys.put("layout/message_list_item_0", com.quametra.R.layout.message_list_item);
      sKeys.put("layout/profite_list_item_0", com.quametra.R.layout.profite_list_item);
      sKeys.put("layout/spread_list_item_0", com.quametra.R.layout.spread_list_item);
      sKeys.put("layout/fragment_main_total_0", com.quametra.R.layout.fragment_main_total);
      sKeys.put("layout/fragment_second_total_0", com.quametra.R.layout.fragment_second_total);
      sKeys.put("layout/fragment_zhuanjia_total_0", com.quametra.R.layout.fragment_zhuanjia_total);
    }
  }
}
