/*
 * Gives typed, final access to the four id-tagged views of the dup_layout_titlebar layout, set
 * once through the protected constructor. Every inflate and bind overload ends in ViewDataBinding
 * with R.layout.dup_layout_titlebar, and those without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

public abstract class DupLayoutTitlebarBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRight;

  @NonNull
  public final ImageView ivLeft;

  /**
   * DupLayoutTitlebarBindingImpl assigns this from slot 0 of its bindings array, so it is the
   * layout's root.
   */
  @NonNull
  public final ConstraintLayout titleRl;

  @NonNull
  public final TextView tvHeadTitle;

  /**
   * Subclasses must pass the views in this parameter order, since each is stored straight into the
   * field of the same name.
   */
  protected DupLayoutTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRight, ImageView ivLeft, ConstraintLayout titleRl, TextView tvHeadTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRight = btnRight;
    this.ivLeft = ivLeft;
    this.titleRl = titleRl;
    this.tvHeadTitle = tvHeadTitle;
  }

  @NonNull
  public static DupLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutTitlebarBinding>inflateInternal(inflater, R.layout.dup_layout_titlebar, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root is returned detached.
    return ViewDataBinding.<DupLayoutTitlebarBinding>inflateInternal(inflater, R.layout.dup_layout_titlebar, null, false, component);
  }

  public static DupLayoutTitlebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutTitlebarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the mapper returns this class for the titlebar layout id.
    return (DupLayoutTitlebarBinding)bind(component, view, R.layout.dup_layout_titlebar);
  }
}
