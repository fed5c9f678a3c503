/*
 * Exposes the two NumberSeekBar controls and the RecyclerView of the
 * caption_property_frag_text_color layout as final typed fields. It also supplies static factories
 * that inflate that layout or wrap an existing view of it. The non-deprecated overloads supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. Those reach the base
 * class through inflateInternal or bind with R.layout.caption_property_frag_text_color, which
 * selects the concrete subclass for this layout.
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
import com.brareto.ui.widget.NumberSeekBar;

/**
 * Binding for caption_property_frag_text_color.
 */
public abstract class CaptionPropertyFragTextColorBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the subclass's slot array. It never changes afterwards.
   */
  @NonNull
  public final NumberSeekBar alphaSeekBar;

  /**
   * A second NumberSeekBar, kept separate from alphaSeekBar; both are set from different slots.
   */
  @NonNull
  public final NumberSeekBar fontSizeSeek;

  /**
   * RecyclerView of the layout. Its adapter and items are supplied by callers, not by this
   * binding.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Arguments arrive in field order. The subclass reorders its slot array to match.
   */
  protected CaptionPropertyFragTextColorBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      NumberSeekBar alphaSeekBar,
      NumberSeekBar fontSizeSeek,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaSeekBar = alphaSeekBar;
    this.fontSizeSeek = fontSizeSeek;
    this.list = list;
  }

  /**
   * With a null root, no parent layout params are applied and attachToRoot has no effect.
   */
  @NonNull
  public static CaptionPropertyFragTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking an explicit binding component. The overload above forwards here with
   * the default one.
   */
  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyFragTextColorBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_color, root, attachToRoot, component);
  }

  /**
   * Builds a parentless binding through the component overload below.
   */
  @NonNull
  public static CaptionPropertyFragTextColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always inflates detached, passing null and false to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyFragTextColorBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_color, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static CaptionPropertyFragTextColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base lookup's result, which is keyed by this layout's id.
   */
  @Deprecated
  public static CaptionPropertyFragTextColorBinding bind(@NonNull View view, @Nullable Object component) {
    return (CaptionPropertyFragTextColorBinding)bind(component, view, R.layout.caption_property_frag_text_color);
  }
}
