/*
 * Wraps the inflated edit_dlg_compose_finish_join_group layout in a data binding that exposes its
 * six id-bearing views as final fields and holds one bindable ComposeFinishGuideRESP variable.
 * Callers get an instance through one of the static inflate or bind factories, each of which
 * routes to ViewDataBinding with this layout id. The concrete subclass fills the view fields and
 * pushes the bean's strings into the views. Setting the bean goes through the abstract setBean,
 * while getBean only returns the last stored value.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.ComposeFinishGuideRESP;

public abstract class EditDlgComposeFinishJoinGroupBinding extends ViewDataBinding {
  @NonNull
  public final BLConstraintLayout clInfo;

  @NonNull
  public final BLFrameLayout flBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BLTextView tvBtn;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final BLTextView tvTitle;

  /**
   * Holds the bean last passed to setBean; the subclass reads it when bindings execute, so
   * assigning the field directly skips the dirty flag and the rebind request.
   */
  @Bindable
  protected ComposeFinishGuideRESP mBean;

  protected EditDlgComposeFinishJoinGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLConstraintLayout clInfo, BLFrameLayout flBg, ImageView ivClose,
      BLTextView tvBtn, TextView tvSubTitle, BLTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clInfo = clInfo;
    this.flBg = flBg;
    this.ivClose = ivClose;
    this.tvBtn = tvBtn;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The concrete binding stores the bean, marks it dirty and requests a rebind; a null bean is
   * accepted and leads to null being handed to the text and image setters.
   */
  public abstract void setBean(@Nullable ComposeFinishGuideRESP bean);

  @Nullable
  public ComposeFinishGuideRESP getBean() {
    return mBean;
  }

  @NonNull
  public static EditDlgComposeFinishJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless one was registered
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgComposeFinishJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDlgComposeFinishJoinGroupBinding>inflateInternal(inflater, R.layout.edit_dlg_compose_finish_join_group, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgComposeFinishJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgComposeFinishJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a container or dialog itself.
    return ViewDataBinding.<EditDlgComposeFinishJoinGroupBinding>inflateInternal(inflater, R.layout.edit_dlg_compose_finish_join_group, null, false, component);
  }

  public static EditDlgComposeFinishJoinGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgComposeFinishJoinGroupBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EditDlgComposeFinishJoinGroupBinding)bind(component, view, R.layout.edit_dlg_compose_finish_join_group);
  }
}
