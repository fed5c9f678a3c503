/*
 * Binding for the caption_property_part_checkbox_text_effect_all layout, exposing its checkbox and
 * the frame layout that wraps it as final fields. Each inflate or bind overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() to the overload of the same
 * shape. Those overloads hand the fixed layout resource to ViewDataBinding, which builds the
 * concrete subclass and fills the fields through the protected constructor.
 */
package com.brareto.caption_property.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.caption_property.R;

public abstract class CaptionPropertyPartCheckboxTextEffectAllBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox effectAll;

  @NonNull
  public final FrameLayout effectAllLayout;

  /**
   * Subclasses pass the views they located in the inflated hierarchy; _localFieldCount is the
   * number of observable fields the base class should track.
   */
  protected CaptionPropertyPartCheckboxTextEffectAllBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox effectAll, FrameLayout effectAllLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.effectAll = effectAll;
    this.effectAllLayout = effectAllLayout;
  }

  @NonNull
  public static CaptionPropertyPartCheckboxTextEffectAllBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CaptionPropertyPartCheckboxTextEffectAllBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this one layout and returns the binding created for it, so callers
    // get both the view tree and typed access to effectAll and effectAllLayout.
    return ViewDataBinding.<CaptionPropertyPartCheckboxTextEffectAllBinding>inflateInternal(inflater, R.layout.caption_property_part_checkbox_text_effect_all, root, attachToRoot, component);
  }

  @NonNull
  public static CaptionPropertyPartCheckboxTextEffectAllBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CaptionPropertyPartCheckboxTextEffectAllBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is inflated on its own and the caller
    // must add binding.getRoot() to a container.
    return ViewDataBinding.<CaptionPropertyPartCheckboxTextEffectAllBinding>inflateInternal(inflater, R.layout.caption_property_part_checkbox_text_effect_all, null, false, component);
  }

  public static CaptionPropertyPartCheckboxTextEffectAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static CaptionPropertyPartCheckboxTextEffectAllBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast is needed because the base bind
    // returns a plain ViewDataBinding.
    return (CaptionPropertyPartCheckboxTextEffectAllBinding)bind(component, view, R.layout.caption_property_part_checkbox_text_effect_all);
  }
}
