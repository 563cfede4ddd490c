/*
 * Maps this module's layouts to their data binding classes for the androidx data binding runtime.
 * A layout resource id is first turned into a local index from 1 to 11 through layoutIds. The root
 * view's tag is then checked against the expected "layout/<name>_0" string before the matching
 * binding is constructed. The reverse lookups turn a tag string into a layout id and a BR id into
 * a variable name. collectDependencies lists the mappers of the libraries this module's bindings
 * draw on.
 */
package com.quametra.module_login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quametra.module_login.databinding.ActivityBindPhoneBindingImpl;
import com.quametra.module_login.databinding.ActivityChangePsdBindingImpl;
import com.quametra.module_login.databinding.ActivityCompleteUserBindingImpl;
import com.quametra.module_login.databinding.ActivityFindPasswordBindingImpl;
import com.quametra.module_login.databinding.ActivityLoginAccountBindingImpl;
import com.quametra.module_login.databinding.ActivityLoginMainBindingImpl;
import com.quametra.module_login.databinding.ActivityPhoneChangeBindingImpl;
import com.quametra.module_login.databinding.ActivityPhoneFastBindingImpl;
import com.quametra.module_login.databinding.ActivitySetPsdBindingImpl;
import com.quametra.module_login.databinding.LayoutDefaultTopbarBindingImpl;
import com.quametra.module_login.databinding.LayoutUserAgreementBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Holds the eleven layouts of this module, each mapped to a positive local index.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(11);

  static {
    layoutIds.put(R.layout.activity_bind_phone, 1);
    layoutIds.put(R.layout.activity_change_psd, 2);
    layoutIds.put(R.layout.activity_complete_user, 3);
    layoutIds.put(R.layout.activity_find_password, 4);
    layoutIds.put(R.layout.activity_login_account, 5);
    layoutIds.put(R.layout.activity_login_main, 6);
    layoutIds.put(R.layout.activity_phone_change, 7);
    layoutIds.put(R.layout.activity_phone_fast, 8);
    layoutIds.put(R.layout.activity_set_psd, 9);
    layoutIds.put(R.layout.layout_default_topbar, 10);
    layoutIds.put(R.layout.layout_user_agreement, 11);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray returns 0 for an id that is not in the table, so any layout this mapper does
    // not list falls through to the final return of null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout variant that inflated the view, and without it no binding class
      // can be chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.activity_login_account maps to 5, so the tag must equal
      // "layout/activity_login_account_0" and an ActivityLoginAccountBindingImpl is built. A tag
      // such as "layout/activity_login_account_1" throws instead.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_bind_phone_0".equals(tag)) {
            return new ActivityBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_change_psd_0".equals(tag)) {
            return new ActivityChangePsdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_psd is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_complete_user_0".equals(tag)) {
            return new ActivityCompleteUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_complete_user is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_find_password_0".equals(tag)) {
            return new ActivityFindPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_find_password is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_login_account_0".equals(tag)) {
            return new ActivityLoginAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_account is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_login_main_0".equals(tag)) {
            return new ActivityLoginMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_main is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_phone_change_0".equals(tag)) {
            return new ActivityPhoneChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_change is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_phone_fast_0".equals(tag)) {
            return new ActivityPhoneFastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_fast is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_set_psd_0".equals(tag)) {
            return new ActivitySetPsdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_psd is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/layout_default_topbar_0".equals(tag)) {
            return new LayoutDefaultTopbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_default_topbar is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/layout_user_agreement_0".equals(tag)) {
            return new LayoutUserAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_agreement is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from layoutIds, because a listed layout either returns a
    // binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array yields null without consulting the tables.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a listed layout only the first view's tag is checked. No layout is matched in this
      // multi-view form, so the result is null whenever nothing is thrown.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the not-found value, returned both for a null tag and for a tag absent from the table.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_set_psd_0" yields R.layout.activity_set_psd, while
    // "layout/activity_set_psd_1" is absent and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for missing keys, so ids other than 0 to 3 return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds ten mappers from the libraries this module's bindings draw on, and the
    // initial capacity matches that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new anno.httpconnection.httpslib.DataBinderMapperImpl());
    result.add(new aona.architecture.commen.DataBinderMapperImpl());
    result.add(new aona.architecture.opensource.DataBinderMapperImpl());
    result.add(new com.bravin.btoast.DataBinderMapperImpl());
    result.add(new com.github.mikephil.charting.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * BR variable names by id, with 0 holding "_all"; "vm" is the variable the activities return
     * from initVariableId.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "toolbarViewModel");
      sKeys.put(2, "userAgreementModel");
      sKeys.put(3, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of the tag check in getDataBinder: each tag string maps back to the layout
     * resource it names.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_bind_phone_0", R.layout.activity_bind_phone);
      sKeys.put("layout/activity_change_psd_0", R.layout.activity_change_psd);
      sKeys.put("layout/activity_complete_user_0", R.layout.activity_complete_user);
      sKeys.put("layout/activity_find_password_0", R.layout.activity_find_password);
      sKeys.put("layout/activity_login_account_0", R.layout.activity_login_account);
      sKeys.put("layout/activity_login_main_0", R.layout.activity_login_main);
      sKeys.put("layout/activity_phone_change_0", R.layout.activity_phone_change);
      sKeys.put("layout/activity_phone_fast_0", R.layout.activity_phone_fast);
      sKeys.put("layout/activity_set_psd_0", R.layout.activity_set_psd);
      sKeys.put("layout/layout_default_topbar_0", R.layout.layout_default_topbar);
      sKeys.put("layout/layout_user_agreement_0", R.layout.layout_user_agreement);
    }
  }
}
