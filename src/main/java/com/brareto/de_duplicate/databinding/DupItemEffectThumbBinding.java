/*
 * Exposes the root of the dup_item_effect_thumb layout and its cover image and name text as a
 * typed binding, obtained either by inflating that layout or by wrapping a view already inflated
 * from it. Every overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to its component-taking twin, and only those
 * twins name the layout resource, so changing the layout id means editing just those lines.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.de_duplicate.R;

public abstract class DupItemEffectThumbBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  /**
   * Subclasses pass in child views already looked up from the root, so callers read ivCover and
   * tvName directly and never search the hierarchy themselves.
   */
  protected DupItemEffectThumbBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCover, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @NonNull
  public static DupItemEffectThumbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot pass through untouched; a non-null root with false lets the parent
    // supply layout parameters without adding the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemEffectThumbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupItemEffectThumbBinding>inflateInternal(inflater, R.layout.dup_item_effect_thumb, root, attachToRoot, component);
  }

  @NonNull
  public static DupItemEffectThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemEffectThumbBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<DupItemEffectThumbBinding>inflateInternal(inflater, R.layout.dup_item_effect_thumb, null, false, component);
  }

  public static DupItemEffectThumbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupItemEffectThumbBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general binding type for this layout id; the cast narrows it to
    // this class.
    return (DupItemEffectThumbBinding)bind(component, view, R.layout.dup_item_effect_thumb);
  }
}
