/*
 * Exposes the caption_property_frag_text_font_style_tag layout through three final fields: an
 * included checkbox part binding, a TabLayout and a ViewPager. It offers static factories to
 * inflate that layout or wrap an existing view of it. Inflation always goes through
 * ViewDataBinding.inflateInternal with R.layout.caption_property_frag_text_font_style_tag. Binding
 * goes through the base bind lookup with the same id. Overloads without a component argument
 * substitute DataBindingUtil.getDefaultComponent() and forward to the deprecated ones.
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
import com.brareto.caption_property.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for caption_property_frag_text_font_style_tag.
 */
public abstract class CaptionPropertyFragTextFontStyleTagBinding extends ViewDataBinding {
  /**
   * Binding of the included checkbox part, not a bare view, so the part's views and pending
   * updates are reached through it.
   */
  @NonNull
  public final CaptionPropertyPartCheckboxTextEffectAllBinding llEffectAll;

  /**
   * TabLayout from the layout. Tabs and any pairing with vpTags are left to callers.
   */
  @NonNull
  public final TabLayout tlTitles;

  /**
   * ViewPager from the layout. Its adapter is set by callers, not here.
   */
  @NonNull
  public final ViewPager vpTags;

  /**
   * The subclass passes 1 as the local field count, for the included binding it observes.
   */
  protected CaptionPropertyFragTextFontStyleTagBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      CaptionPropertyPartCheckboxTextEffectAllBinding llEffectAll,
      TabLayout tlTitles,
      ViewPager vpTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEffectAll = llEffectAll;
    this.tlTitles = tlTitles;
    this.vpTags = vpTags;
  }

  /**
   * Root may be null, in which case no parent layout params are applied.
   */
  @NonNull
  public static CaptionPropertyFragTextFontStyleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant with an explicit binding component. The overload above delegates here.
   */
  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextFontStyleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyFragTextFontStyleTagBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_font_style_tag, root, attachToRoot, component);
  }

  /**
   * Creates a binding with no parent through the component overload below.
   */
  @NonNull
  public static CaptionPropertyFragTextFontStyleTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null root and false to inflateInternal, so the result is never attached.
   */
  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextFontStyleTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyFragTextFontStyleTagBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_font_style_tag, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static CaptionPropertyFragTextFontStyleTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever the base lookup yields for this layout id.
   */
  @Deprecated
  public static CaptionPropertyFragTextFontStyleTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (CaptionPropertyFragTextFontStyleTagBinding)bind(component, view, R.layout.caption_property_frag_text_font_style_tag);
  }
}
