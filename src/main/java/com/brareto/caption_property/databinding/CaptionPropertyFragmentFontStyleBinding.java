/*
 * Exposes the id-bearing views of the font-style fragment layout as public final fields. Static
 * factories either inflate that layout or bind a view that is already inflated. Each factory
 * without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * component-taking twin, which calls into ViewDataBinding with
 * R.layout.caption_property_fragment_font_style. The concrete subclass then fills the fields
 * through this constructor. The empty-state label is held as its own nested binding rather than as
 * a plain view.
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
import com.brareto.caption_property.R;

/**
 * Binding for caption_property_fragment_font_style.
 */
public abstract class CaptionPropertyFragmentFontStyleBinding extends ViewDataBinding {
  @NonNull
  public final CaptionPropertyViewEmptyLayoutLabelBinding includeEmptyLayoutLabel;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout llLocalFonts;

  @NonNull
  public final RelativeLayout rlGuideLocalFont;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvFavoriteFontTip;

  @NonNull
  public final TextView tvLatestFontTip;

  @NonNull
  public final TextView tvLocalFont;

  protected CaptionPropertyFragmentFontStyleBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      CaptionPropertyViewEmptyLayoutLabelBinding includeEmptyLayoutLabel,
      ImageView ivCancel,
      LinearLayout llLocalFonts,
      RelativeLayout rlGuideLocalFont,
      RecyclerView rvContent,
      TextView tvDel,
      TextView tvFavoriteFontTip,
      TextView tvLatestFontTip,
      TextView tvLocalFont) {
    // _localFieldCount sizes the base class's table of observed fields. The subclass passes 1
    // here, for the included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.includeEmptyLayoutLabel = includeEmptyLayoutLabel;
    this.ivCancel = ivCancel;
    this.llLocalFonts = llLocalFonts;
    this.rlGuideLocalFont = rlGuideLocalFont;
    this.rvContent = rvContent;
    this.tvDel = tvDel;
    this.tvFavoriteFontTip = tvFavoriteFontTip;
    this.tvLatestFontTip = tvLatestFontTip;
    this.tvLocalFont = tvLocalFont;
  }

  @NonNull
  public static CaptionPropertyFragmentFontStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyFragmentFontStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated
    // tree is also added to it.
    return ViewDataBinding.<CaptionPropertyFragmentFontStyleBinding>inflateInternal(inflater, R.layout.caption_property_fragment_font_style, root, attachToRoot, component);
  }

  @NonNull
  public static CaptionPropertyFragmentFontStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyFragmentFontStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout_ attributes on the layout's root view are not applied, and the
    // caller attaches the view itself.
    return ViewDataBinding.<CaptionPropertyFragmentFontStyleBinding>inflateInternal(inflater, R.layout.caption_property_fragment_font_style, null, false, component);
  }

  public static CaptionPropertyFragmentFontStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaptionPropertyFragmentFontStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from caption_property_fragment_font_style.
    return (CaptionPropertyFragmentFontStyleBinding)bind(component, view, R.layout.caption_property_fragment_font_style);
  }
}
