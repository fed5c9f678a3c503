/*
 * Declares the tip dialog's binding: five public view references (background image, title,
 * description and two BLTextView buttons) and no bound variable. Static factories inflate or bind
 * the edit_dialog_tip layout. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones that take it.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;

public abstract class EditDialogTipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final BLTextView tvEnd;

  @NonNull
  public final BLTextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The view arguments are stored as given and
   * must come in the order shown.
   */
  protected EditDialogTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg, TextView tvDesc, BLTextView tvEnd, BLTextView tvOk, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.tvDesc = tvDesc;
    this.tvEnd = tvEnd;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static EditDialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDialogTipBinding>inflateInternal(inflater, R.layout.edit_dialog_tip, root, attachToRoot, component);
  }

  @NonNull
  public static EditDialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller adds the returned root itself.
    return ViewDataBinding.<EditDialogTipBinding>inflateInternal(inflater, R.layout.edit_dialog_tip, null, false, component);
  }

  public static EditDialogTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDialogTipBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view tree; the cast relies on that tree coming from
    // edit_dialog_tip.
    return (EditDialogTipBinding)bind(component, view, R.layout.edit_dialog_tip);
  }
}
