/*
 * Maps this module's data-binding layouts to their generated binding classes and back. A layout
 * resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a small local id, which
 * picks a switch case. The view's tag must then equal that layout's "layout/<name>_0" string
 * before the matching binding is built. getLayoutId runs the other way through
 * InnerLayoutIdLookup, turning a tag into a resource id, so the two tables and the switch must
 * list the same sixteen layouts. Binding-variable ids resolve through InnerBrLookup, and
 * collectDependencies names the mappers of two other modules.
 */
package com.calvator.pay.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvator.pay.core.databinding.ActionBarBindingImpl;
import com.calvator.pay.core.databinding.ActivityThreeDsverificationBindingImpl;
import com.calvator.pay.core.databinding.BasePayFragmentActivityBindingImpl;
import com.calvator.pay.core.databinding.CountryOptionsCellBindingImpl;
import com.calvator.pay.core.databinding.CountryOptionsLayoutBindingImpl;
import com.calvator.pay.core.databinding.CvcBottomsheetBindingImpl;
import com.calvator.pay.core.databinding.PayFaqAnswerItemBindingImpl;
import com.calvator.pay.core.databinding.PayFaqQuestionItemBindingImpl;
import com.calvator.pay.core.databinding.PayInfoTitleItemBindingImpl;
import com.calvator.pay.core.databinding.PayKeyboardNumberViewBindingImpl;
import com.calvator.pay.core.databinding.PayLearnMoreSheetBindingImpl;
import com.calvator.pay.core.databinding.PayNetworkDialogBindingImpl;
import com.calvator.pay.core.databinding.PurchasedVoucherCardBindingImpl;
import com.calvator.pay.core.databinding.SheetDatePickerBindingImpl;
import com.calvator.pay.core.databinding.ViewFailureBindingImpl;
import com.calvator.pay.core.databinding.ViewSuccessBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup table here is static and filled in static initialisers, so all instances share them
 * and nothing shown writes to them after class loading.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 16 and start at 1 because SparseIntArray.get returns 0 for an absent
   * key, which getDataBinder reads as a layout outside this module.
   */
  private static final int LAYOUT_ACTIONBAR = 1;

  private static final int LAYOUT_ACTIVITYTHREEDSVERIFICATION = 2;

  private static final int LAYOUT_BASEPAYFRAGMENTACTIVITY = 3;

  private static final int LAYOUT_COUNTRYOPTIONSCELL = 4;

  private static final int LAYOUT_COUNTRYOPTIONSLAYOUT = 5;

  private static final int LAYOUT_CVCBOTTOMSHEET = 6;

  private static final int LAYOUT_PAYFAQANSWERITEM = 7;

  private static final int LAYOUT_PAYFAQQUESTIONITEM = 8;

  private static final int LAYOUT_PAYINFOTITLEITEM = 9;

  private static final int LAYOUT_PAYKEYBOARDNUMBERVIEW = 10;

  private static final int LAYOUT_PAYLEARNMORESHEET = 11;

  private static final int LAYOUT_PAYNETWORKDIALOG = 12;

  private static final int LAYOUT_PURCHASEDVOUCHERCARD = 13;

  private static final int LAYOUT_SHEETDATEPICKER = 14;

  private static final int LAYOUT_VIEWFAILURE = 15;

  private static final int LAYOUT_VIEWSUCCESS = 16;

  /**
   * Sized for its sixteen entries; keys are R.layout resource ids and values are the local ids
   * above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each put pairs a resource id with the case that builds its binding. Adding a layout needs a
    // line here, a switch case and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_bar, LAYOUT_ACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_three_dsverification, LAYOUT_ACTIVITYTHREEDSVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_pay_fragment_activity, LAYOUT_BASEPAYFRAGMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.country_options_cell, LAYOUT_COUNTRYOPTIONSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.country_options_layout, LAYOUT_COUNTRYOPTIONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cvc_bottomsheet, LAYOUT_CVCBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_faq_answer_item, LAYOUT_PAYFAQANSWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_faq_question_item, LAYOUT_PAYFAQQUESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_info_title_item, LAYOUT_PAYINFOTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_keyboard_number_view, LAYOUT_PAYKEYBOARDNUMBERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_learn_more_sheet, LAYOUT_PAYLEARNMORESHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_network_dialog, LAYOUT_PAYNETWORKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.purchased_voucher_card, LAYOUT_PURCHASEDVOUCHERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_date_picker, LAYOUT_SHEETDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_failure, LAYOUT_VIEWFAILURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_success, LAYOUT_VIEWSUCCESS);
  }

  /**
   * Builds the binding for a single inflated root view. It returns null when layoutId belongs to
   * no layout here, throws when the view has no tag, and throws IllegalArgumentException when the
   * tag does not match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.cvc_bottomsheet yields 6, which selects the CvcBottomsheetBindingImpl
    // case; an unknown id yields 0 and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a missing tag fails with the same
      // RuntimeException for every layout here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONBAR: {
          // The test is exact string equality, so a tag without the _0 suffix, or the tag of
          // another layout, reaches the throw below.
          if ("layout/action_bar_0".equals(tag)) {
            return new ActionBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for action_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHREEDSVERIFICATION: {
          if ("layout/activity_three_dsverification_0".equals(tag)) {
            return new ActivityThreeDsverificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_three_dsverification is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEPAYFRAGMENTACTIVITY: {
          if ("layout/base_pay_fragment_activity_0".equals(tag)) {
            return new BasePayFragmentActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_pay_fragment_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_COUNTRYOPTIONSCELL: {
          if ("layout/country_options_cell_0".equals(tag)) {
            return new CountryOptionsCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for country_options_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_COUNTRYOPTIONSLAYOUT: {
          if ("layout/country_options_layout_0".equals(tag)) {
            return new CountryOptionsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for country_options_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CVCBOTTOMSHEET: {
          if ("layout/cvc_bottomsheet_0".equals(tag)) {
            return new CvcBottomsheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cvc_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYFAQANSWERITEM: {
          if ("layout/pay_faq_answer_item_0".equals(tag)) {
            return new PayFaqAnswerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_faq_answer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYFAQQUESTIONITEM: {
          if ("layout/pay_faq_question_item_0".equals(tag)) {
            return new PayFaqQuestionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_faq_question_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYINFOTITLEITEM: {
          if ("layout/pay_info_title_item_0".equals(tag)) {
            return new PayInfoTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_info_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYKEYBOARDNUMBERVIEW: {
          if ("layout/pay_keyboard_number_view_0".equals(tag)) {
            return new PayKeyboardNumberViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_keyboard_number_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYLEARNMORESHEET: {
          if ("layout/pay_learn_more_sheet_0".equals(tag)) {
            return new PayLearnMoreSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_learn_more_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYNETWORKDIALOG: {
          if ("layout/pay_network_dialog_0".equals(tag)) {
            return new PayNetworkDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_network_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PURCHASEDVOUCHERCARD: {
          if ("layout/purchased_voucher_card_0".equals(tag)) {
            return new PurchasedVoucherCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for purchased_voucher_card is invalid. Received: " + tag);
        }
        case  LAYOUT_SHEETDATEPICKER: {
          if ("layout/sheet_date_picker_0".equals(tag)) {
            return new SheetDatePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sheet_date_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFAILURE: {
          if ("layout/view_failure_0".equals(tag)) {
            return new ViewFailureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_failure is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSUCCESS: {
          if ("layout/view_success_0".equals(tag)) {
            return new ViewSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_success is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every matched
    // case either returns or throws.
    return null;
  }

  /**
   * Variant for a layout inflated as several root views; only the first view's tag is inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed here, so for a known layout with a tagged first view control passes on
      // to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root view's tag back into its R.layout id, returning 0 for a null tag or one absent
   * from InnerLayoutIdLookup. For example, "layout/view_success_0" gives R.layout.view_success.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, since HashMap.get returns null for a
    // missing key.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Resolves a binding-variable id to its name: id 0 gives "_all", and any other id gives null,
   * since SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of two other modules, the androidx base adapters and the network package, so
   * their layouts are handled by their own mappers. A new list and new instances are made on each
   * call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calvator.network.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so its table is built only when convertBrIdToString first touches sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for tag-to-layout lookups, initialised on the first getLayoutId call with a non-null
   * tag. Every key here must match a tag string tested in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/action_bar_0", R.layout.action_bar);
      sKeys.put("layout/activity_three_dsverification_0", R.layout.activity_three_dsverification);
      sKeys.put("layout/base_pay_fragment_activity_0", R.layout.base_pay_fragment_activity);
      sKeys.put("layout/country_options_cell_0", R.layout.country_options_cell);
      sKeys.put("layout/country_options_layout_0", R.layout.country_options_layout);
      sKeys.put("layout/cvc_bottomsheet_0", R.layout.cvc_bottomsheet);
      sKeys.put("layout/pay_faq_answer_item_0", R.layout.pay_faq_answer_item);
      sKeys.put("layout/pay_faq_question_item_0", R.layout.pay_faq_question_item);
      sKeys.put("layout/pay_info_title_item_0", R.layout.pay_info_title_item);
      sKeys.put("layout/pay_keyboard_number_view_0", R.layout.pay_keyboard_number_view);
      sKeys.put("layout/pay_learn_more_sheet_0", R.layout.pay_learn_more_sheet);
      sKeys.put("layout/pay_network_dialog_0", R.layout.pay_network_dialog);
      sKeys.put("layout/purchased_voucher_card_0", R.layout.purchased_voucher_card);
      sKeys.put("layout/sheet_date_picker_0", R.layout.sheet_date_picker);
      sKeys.put("layout/view_failure_0", R.layout.view_failure);
      sKeys.put("layout/view_success_0", R.layout.view_success);
    }
  }
}
