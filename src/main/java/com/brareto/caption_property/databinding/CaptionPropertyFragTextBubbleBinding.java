/*
 * Exposes the views of the caption_property_frag_text_bubble layout as typed final fields, and
 * offers static factories that either inflate that layout or wrap a view already inflated from it.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.caption_property_frag_text_bubble. Both bind overloads end in the base bind lookup
 * keyed by the same layout id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so they behave like the deprecated forms given the
 * default.
 */
package com.brareto.caption_property.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brareto.caption_property.R;

/**
 * Binding for caption_property_frag_text_bubble.
 */
public abstract class CaptionPropertyFragTextBubbleBinding extends ViewDataBinding {
  /**
   * Filled once by the constructor from the subclass's view lookup. Being final, it refers to the
   * same RecyclerView for the whole life of the binding.
   */
  @NonNull
  public final RecyclerView grid;

  /**
   * This is the binding of the included checkbox part rather than a plain view, so that part's own
   * views and pending work are reached through this object.
   */
  @NonNull
  public final CaptionPropertyPartCheckboxTextEffectAllBinding llEffectAll;

  /**
   * The local field count goes to the base class unchanged. The subclass passes 1 because it
   * observes the included binding as one field.
   */
  protected CaptionPropertyFragTextBubbleBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      RecyclerView grid,
      CaptionPropertyPartCheckboxTextEffectAllBinding llEffectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
    this.llEffectAll = llEffectAll;
  }

  /**
   * Root may be null. Then no parent layout params are applied, and attachToRoot has nothing to
   * attach to.
   */
  @NonNull
  public static CaptionPropertyFragTextBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller pick the binding component instead of the default. The three-argument overload
   * above delegates here.
   */
  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyFragTextBubbleBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_bubble, root, attachToRoot, component);
  }

  /**
   * Produces a detached binding with no parent, by way of the component overload below.
   */
  @NonNull
  public static CaptionPropertyFragTextBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null root and false attachToRoot to inflateInternal, so the returned views have no
   * parent.
   */
  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyFragTextBubbleBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_bubble, null, false, component);
  }

  /**
   * The view is expected to be the root of this layout, because the lookup below is keyed by its
   * layout id.
   */
  public static CaptionPropertyFragTextBubbleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base lookup for this layout id to this binding type.
   */
  @Deprecated
  public static CaptionPropertyFragTextBubbleBinding bind(@NonNull View view, @Nullable Object component) {
    return (CaptionPropertyFragTextBubbleBinding)bind(component, view, R.layout.caption_property_frag_text_bubble);
  }
}
