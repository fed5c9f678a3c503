/*
 * Holds the views of caption_property_frag_text_anim, an XTabLayout, a ViewPager and the included
 * checkbox layout's binding llEffectAll, and offers static inflate and bind entry points that
 * return the binding for that layout. Each inflate overload ends in inflateInternal with the
 * layout id, and each bind ends in the base bind with the same id and casts the result.
 */
package com.brareto.caption_property.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.androidkun.xtablayout.XTabLayout;
import com.brareto.caption_property.R;

/**
 * Binding for caption_property_frag_text_anim.
 */
public abstract class CaptionPropertyFragTextAnimBinding extends ViewDataBinding {
  /**
   * A binding, not a view; the included layout's views are reached through its own fields.
   */
  @NonNull
  public final CaptionPropertyPartCheckboxTextEffectAllBinding llEffectAll;

  @NonNull
  public final XTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments come in alphabetical field order; _localFieldCount is the number of observable
   * fields the subclass tracks.
   */
  protected CaptionPropertyFragTextAnimBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      CaptionPropertyPartCheckboxTextEffectAllBinding llEffectAll,
      XTabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEffectAll = llEffectAll;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static CaptionPropertyFragTextAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent set through DataBindingUtil, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attached only when attachToRoot is true, and returns its
    // binding typed by the generic argument.
    return ViewDataBinding.<CaptionPropertyFragTextAnimBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_anim, root, attachToRoot, component);
  }

  @NonNull
  public static CaptionPropertyFragTextAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root view's layout_ attributes are not turned into layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // null parent and attachToRoot false: the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<CaptionPropertyFragTextAnimBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_anim, null, false, component);
  }

  public static CaptionPropertyFragTextAnimBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaptionPropertyFragTextAnimBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds or creates the binding for view by the layout id; the cast holds only
    // for a root of this layout.
    return (CaptionPropertyFragTextAnimBinding)bind(component, view, R.layout.caption_property_frag_text_anim);
  }
}
