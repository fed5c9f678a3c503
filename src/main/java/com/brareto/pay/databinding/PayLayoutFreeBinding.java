/*
 * Exposes the two views of R.layout.pay_layout_free, a close ImageView and a TextView, and creates
 * the binding. The inflate and bind overloads without a component fetch the default one and then
 * call the ViewDataBinding methods with that layout id.
 */
package com.brareto.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.pay.R;

public abstract class PayLayoutFreeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvFree;

  /**
   * The subclass passes ivClose first and tvFree second, and this order must hold.
   */
  protected PayLayoutFreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, TextView tvFree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvFree = tvFree;
  }

  /**
   * Inflates unattached with a null parent, so the root's layout params are not resolved against
   * any container.
   */
  @NonNull
  public static PayLayoutFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayLayoutFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayLayoutFreeBinding>inflateInternal(inflater, R.layout.pay_layout_free, null, false, component);
  }

  /**
   * Pass the container as root to resolve layout params; attachToRoot true also adds the tree to
   * it.
   */
  @NonNull
  public static PayLayoutFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayLayoutFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayLayoutFreeBinding>inflateInternal(inflater, R.layout.pay_layout_free, root, attachToRoot, component);
  }

  public static PayLayoutFreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayLayoutFreeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result; the layout id selects the binding class that is built for this
    // view.
    return (PayLayoutFreeBinding)bind(component, view, R.layout.pay_layout_free);
  }
}
