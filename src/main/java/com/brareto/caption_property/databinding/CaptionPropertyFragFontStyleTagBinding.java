/*
 * Holds the views of caption_property_frag_font_style_tag as public final fields and offers static
 * inflate and bind entry points that return the binding for that layout. Two fields,
 * includeEmptyLayoutLabel and llEffectAll, are bindings of included layouts rather than views.
 * Each inflate overload ends in inflateInternal with the layout id, and each bind ends in the base
 * bind with the same id and casts the result. A subclass hands the views in through the protected
 * constructor, which stores them as given.
 */
package com.brareto.caption_property.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.androidkun.xtablayout.XTabLayout;
import com.brareto.caption_property.R;

/**
 * Binding for caption_property_frag_font_style_tag.
 */
public abstract class CaptionPropertyFragFontStyleTagBinding extends ViewDataBinding {
  /**
   * A binding, not a view; the included layout's views are reached through its own fields.
   */
  @NonNull
  public final CaptionPropertyViewEmptyLayoutLabelBinding includeEmptyLayoutLabel;

  @NonNull
  public final ImageView ivCancel;

  /**
   * Same included binding type as the text animation and rich word pages use.
   */
  @NonNull
  public final CaptionPropertyPartCheckboxTextEffectAllBinding llEffectAll;

  @NonNull
  public final LinearLayout llLocalFonts;

  @NonNull
  public final RelativeLayout rlGuideLocalFont;

  @NonNull
  public final RecyclerView rvLocalFont;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvLocalFont;

  @NonNull
  public final ViewPager vpFontList;

  @NonNull
  public final XTabLayout xtlFontTagSelector;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
   * come in alphabetical field order, not in layout order.
   */
  protected CaptionPropertyFragFontStyleTagBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      CaptionPropertyViewEmptyLayoutLabelBinding includeEmptyLayoutLabel,
      ImageView ivCancel,
      CaptionPropertyPartCheckboxTextEffectAllBinding llEffectAll,
      LinearLayout llLocalFonts,
      RelativeLayout rlGuideLocalFont,
      RecyclerView rvLocalFont,
      TextView tvDel,
      TextView tvLocalFont,
      ViewPager vpFontList,
      XTabLayout xtlFontTagSelector) {
    // The base class sizes its field-observer slots from _localFieldCount before any field is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.includeEmptyLayoutLabel = includeEmptyLayoutLabel;
    this.ivCancel = ivCancel;
    this.llEffectAll = llEffectAll;
    this.llLocalFonts = llLocalFonts;
    this.rlGuideLocalFont = rlGuideLocalFont;
    this.rvLocalFont = rvLocalFont;
    this.tvDel = tvDel;
    this.tvLocalFont = tvLocalFont;
    this.vpFontList = vpFontList;
    this.xtlFontTagSelector = xtlFontTagSelector;
  }

  @NonNull
  public static CaptionPropertyFragFontStyleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent set through DataBindingUtil, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyFragFontStyleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attached only when attachToRoot is true, and returns its
    // binding typed by the generic argument.
    return ViewDataBinding.<CaptionPropertyFragFontStyleTagBinding>inflateInternal(inflater, R.layout.caption_property_frag_font_style_tag, root, attachToRoot, component);
  }

  @NonNull
  public static CaptionPropertyFragFontStyleTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root view's layout_ attributes are not turned into layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyFragFontStyleTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // null parent and attachToRoot false: the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<CaptionPropertyFragFontStyleTagBinding>inflateInternal(inflater, R.layout.caption_property_frag_font_style_tag, null, false, component);
  }

  public static CaptionPropertyFragFontStyleTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaptionPropertyFragFontStyleTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds or creates the binding for view by the layout id; the cast holds only
    // for a root of this layout.
    return (CaptionPropertyFragFontStyleTagBinding)bind(component, view, R.layout.caption_property_frag_font_style_tag);
  }
}
