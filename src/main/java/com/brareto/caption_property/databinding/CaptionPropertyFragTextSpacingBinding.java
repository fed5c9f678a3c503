/*
 * Exposes the caption_property_frag_text_spacing layout's LinearLayout and NumberSeekBar as final
 * fields. It provides static factories that inflate the layout or wrap an already inflated root.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.caption_property_frag_text_spacing, and both bind overloads end in the base bind lookup
 * for that id. Overloads lacking a component argument pass DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated variants.
 */
package com.brareto.caption_property.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.caption_property.R;
import com.brareto.ui.widget.NumberSeekBar;

/**
 * Binding for caption_property_frag_text_spacing.
 */
public abstract class CaptionPropertyFragTextSpacingBinding extends ViewDataBinding {
  /**
   * LinearLayout with its own id. Set once from the subclass's slot array.
   */
  @NonNull
  public final LinearLayout llSpacing;

  /**
   * NumberSeekBar for this layout. Its range and listeners are configured by callers.
   */
  @NonNull
  public final NumberSeekBar spacingSeekBar;

  /**
   * Receives the views in field order. The subclass passes 0 local fields since it observes
   * nothing.
   */
  protected CaptionPropertyFragTextSpacingBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      LinearLayout llSpacing,
      NumberSeekBar spacingSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSpacing = llSpacing;
    this.spacingSeekBar = spacingSeekBar;
  }

  /**
   * When root is null, no parent layout params are applied.
   */
  @NonNull
  public static CaptionPropertyFragTextSpacingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit binding component. The overload above forwards here.
   */
  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextSpacingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyFragTextSpacingBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_spacing, root, attachToRoot, component);
  }

  /**
   * Builds a detached binding through the component overload below.
   */
  @NonNull
  public static CaptionPropertyFragTextSpacingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null root and false, so the inflated views stay unattached.
   */
  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextSpacingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyFragTextSpacingBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_spacing, null, false, component);
  }

  /**
   * Wraps an existing root of this layout using the default component.
   */
  public static CaptionPropertyFragTextSpacingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base lookup's result for this layout id.
   */
  @Deprecated
  public static CaptionPropertyFragTextSpacingBinding bind(@NonNull View view, @Nullable Object component) {
    return (CaptionPropertyFragTextSpacingBinding)bind(component, view, R.layout.caption_property_frag_text_spacing);
  }
}
