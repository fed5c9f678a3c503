/*
 * Declares the binding for the deduplication-effect item layout: one Switch view and one bean
 * variable. Callers get an instance from an inflate or bind factory, then call setBean. The
 * concrete subclass pushes the bean onto the views. Every factory passes the same layout id, so
 * each returns a binding for that one layout.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.DuplicateFunBean;

/**
 * Holds the views of edit_item_deduplication_effect and its bean variable.
 */
public abstract class EditItemDeduplicationEffectBinding extends ViewDataBinding {
  /**
   * The only child view given to the constructor; the subclass checks or unchecks it from the
   * bean.
   */
  @NonNull
  public final Switch swSelected;

  /**
   * Written only through setBean; getBean returns it unchanged, and it is null until setBean is
   * called.
   */
  @Bindable
  protected DuplicateFunBean mBean;

  /**
   * The switch comes in already found by the subclass, so this class never searches the view tree.
   */
  protected EditItemDeduplicationEffectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch swSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swSelected = swSelected;
  }

  /**
   * Left abstract so the subclass can mark the bean dirty and schedule a rebind when it stores the
   * value.
   */
  public abstract void setBean(@Nullable DuplicateFunBean bean);

  @Nullable
  public DuplicateFunBean getBean() {
    return mBean;
  }

  /**
   * Uses the default binding component and delegates to the four-argument form.
   */
  @NonNull
  public static EditItemDeduplicationEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true attaches the inflated root to root; root may be null only when attachToRoot
   * is false.
   */
  @NonNull
  @Deprecated
  public static EditItemDeduplicationEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditItemDeduplicationEffectBinding>inflateInternal(inflater, R.layout.edit_item_deduplication_effect, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add binding.getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static EditItemDeduplicationEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemDeduplicationEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditItemDeduplicationEffectBinding>inflateInternal(inflater, R.layout.edit_item_deduplication_effect, null, false, component);
  }

  /**
   * Binds a view that is already inflated from this layout instead of inflating a new one.
   */
  public static EditItemDeduplicationEffectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemDeduplicationEffectBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditItemDeduplicationEffectBinding)bind(component, view, R.layout.edit_item_deduplication_effect);
  }
}
