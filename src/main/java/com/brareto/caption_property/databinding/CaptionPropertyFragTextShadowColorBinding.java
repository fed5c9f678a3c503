/*
 * Exposes six views of the caption_property_frag_text_shadow_color layout as final fields: a
 * RecyclerView, a LinearLayout and four ImageViews. It adds static factories to inflate that
 * layout or wrap an existing root of it. Inflate overloads converge on
 * ViewDataBinding.inflateInternal with R.layout.caption_property_frag_text_shadow_color, and bind
 * overloads converge on the base bind lookup for the same id. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones.
 */
package com.brareto.caption_property.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brareto.caption_property.R;

/**
 * Binding for caption_property_frag_text_shadow_color.
 */
public abstract class CaptionPropertyFragTextShadowColorBinding extends ViewDataBinding {
  /**
   * Set once from the subclass's slot array. Like the other fields here, it is final and non-null
   * for a built binding.
   */
  @NonNull
  public final ImageView ivLighting;

  /**
   * Fields are declared in alphabetical order. That order, not slot order, fixes the constructor's
   * argument order.
   */
  @NonNull
  public final ImageView ivNoShadow;

  /**
   * Another ImageView, taken from its own slot distinct from the other three.
   */
  @NonNull
  public final ImageView ivRealShadow;

  /**
   * Assigned from a separate slot, although it shares the ImageView type with the three above.
   */
  @NonNull
  public final ImageView ivShadow;

  /**
   * RecyclerView of the layout. Its adapter is supplied outside this binding.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * LinearLayout holding its own id, so it gets a field rather than staying anonymous.
   */
  @NonNull
  public final LinearLayout llShadow;

  /**
   * Takes the six views in field order. The subclass maps its slots onto this order.
   */
  protected CaptionPropertyFragTextShadowColorBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      ImageView ivLighting,
      ImageView ivNoShadow,
      ImageView ivRealShadow,
      ImageView ivShadow,
      RecyclerView list,
      LinearLayout llShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLighting = ivLighting;
    this.ivNoShadow = ivNoShadow;
    this.ivRealShadow = ivRealShadow;
    this.ivShadow = ivShadow;
    this.list = list;
    this.llShadow = llShadow;
  }

  /**
   * A null root skips parent layout params, and attachToRoot then has nothing to attach to.
   */
  @NonNull
  public static CaptionPropertyFragTextShadowColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that accepts a caller-chosen binding component.
   */
  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextShadowColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyFragTextShadowColorBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_shadow_color, root, attachToRoot, component);
  }

  /**
   * Returns a parentless binding through the component overload below.
   */
  @NonNull
  public static CaptionPropertyFragTextShadowColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent by passing null and false.
   */
  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextShadowColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyFragTextShadowColorBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_shadow_color, null, false, component);
  }

  /**
   * Binds an already inflated root of this layout with the default component.
   */
  public static CaptionPropertyFragTextShadowColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base lookup's result for this layout id.
   */
  @Deprecated
  public static CaptionPropertyFragTextShadowColorBinding bind(@NonNull View view, @Nullable Object component) {
    return (CaptionPropertyFragTextShadowColorBinding)bind(component, view, R.layout.caption_property_frag_text_shadow_color);
  }
}
