/*
 * Gives typed access to the five id-bearing views of a font list item label (two images and three
 * texts). Factories inflate R.layout.caption_property_layout_textfont_item_label or bind to a view
 * already built from it. The overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent() and delegate to the component-taking ones, which call
 * ViewDataBinding.inflateInternal or bind.
 */
package com.brareto.caption_property.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.caption_property.R;

/**
 * Binding for caption_property_layout_textfont_item_label.
 */
public abstract class CaptionPropertyLayoutTextfontItemLabelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvUse;

  protected CaptionPropertyLayoutTextfontItemLabelBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      ImageView ivFlag,
      ImageView ivName,
      TextView tvName,
      TextView tvNum,
      TextView tvUse) {
    // Nothing in this layout is observed, so the subclass passes a local field count of 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFlag = ivFlag;
    this.ivName = ivName;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvUse = tvUse;
  }

  @NonNull
  public static CaptionPropertyLayoutTextfontItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyLayoutTextfontItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given but attachToRoot is false, root only lends its layout params, and the
    // caller adds the view itself.
    return ViewDataBinding.<CaptionPropertyLayoutTextfontItemLabelBinding>inflateInternal(inflater, R.layout.caption_property_layout_textfont_item_label, root, attachToRoot, component);
  }

  @NonNull
  public static CaptionPropertyLayoutTextfontItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyLayoutTextfontItemLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the layout_ attributes on the item's root view are not applied until it
    // is attached somewhere.
    return ViewDataBinding.<CaptionPropertyLayoutTextfontItemLabelBinding>inflateInternal(inflater, R.layout.caption_property_layout_textfont_item_label, null, false, component);
  }

  public static CaptionPropertyLayoutTextfontItemLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaptionPropertyLayoutTextfontItemLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the textfont item label layout.
    return (CaptionPropertyLayoutTextfontItemLabelBinding)bind(component, view, R.layout.caption_property_layout_textfont_item_label);
  }
}
