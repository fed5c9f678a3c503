/*
 * Typed holder for the caption_property_frag_caption_rich_word layout. It exposes a RecyclerView
 * grid and llEffectAll, which is a nested binding for an included checkbox layout rather than a
 * plain view, so its own views are reached through it. The static inflate overloads inflate this
 * layout, attached or laid out against a parent or standalone, and bind wraps an existing root of
 * it. The deprecated overloads take a component that the others fill from DataBindingUtil's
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

public abstract class CaptionPropertyFragCaptionRichWordBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final CaptionPropertyPartCheckboxTextEffectAllBinding llEffectAll;

  /**
   * _localFieldCount is the number of observable fields ViewDataBinding tracks for this binding.
   */
  protected CaptionPropertyFragCaptionRichWordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView grid,
      CaptionPropertyPartCheckboxTextEffectAllBinding llEffectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
    this.llEffectAll = llEffectAll;
  }

  @NonNull
  public static CaptionPropertyFragCaptionRichWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyFragCaptionRichWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout by resource id and returns the binding for its root.
    return ViewDataBinding.<CaptionPropertyFragCaptionRichWordBinding>inflateInternal(inflater, R.layout.caption_property_frag_caption_rich_word, root, attachToRoot, component);
  }

  @NonNull
  public static CaptionPropertyFragCaptionRichWordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is created detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyFragCaptionRichWordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyFragCaptionRichWordBinding>inflateInternal(inflater, R.layout.caption_property_frag_caption_rich_word, null, false, component);
  }

  public static CaptionPropertyFragCaptionRichWordBinding bind(@NonNull View view) {
    // The view must be this layout's root, because the lookup uses this layout's id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaptionPropertyFragCaptionRichWordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general ViewDataBinding returned by the inherited bind.
    return (CaptionPropertyFragCaptionRichWordBinding)bind(component, view, R.layout.caption_property_frag_caption_rich_word);
  }
}
