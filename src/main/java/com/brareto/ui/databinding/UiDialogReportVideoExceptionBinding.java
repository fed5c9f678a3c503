/*
 * Abstract binding for ui_dialog_report_video_exception, keeping its two id'd views as public
 * final fields. Each inflate and bind factory passes R.layout.ui_dialog_report_video_exception to
 * a ViewDataBinding helper, the plain overloads adding DataBindingUtil's default component before
 * calling the deprecated ones. DataBinderMapperImpl builds the
 * UiDialogReportVideoExceptionBindingImpl that these factories return.
 */
package com.brareto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ui.R;

/**
 * Exposes the views with ids in ui_dialog_report_video_exception: cancel, confirm.
 */
public abstract class UiDialogReportVideoExceptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * The subclass passes views it has already located; _localFieldCount is 0 since nothing is
   * observed.
   */
  protected UiDialogReportVideoExceptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView confirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
  }

  @NonNull
  public static UiDialogReportVideoExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiDialogReportVideoExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiDialogReportVideoExceptionBinding>inflateInternal(inflater, R.layout.ui_dialog_report_video_exception, root, attachToRoot, component);
  }

  @NonNull
  public static UiDialogReportVideoExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiDialogReportVideoExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root null and attachToRoot false: the tree is inflated with no parent, so the root's layout
    // params from the XML are not applied.
    return ViewDataBinding.<UiDialogReportVideoExceptionBinding>inflateInternal(inflater, R.layout.ui_dialog_report_video_exception, null, false, component);
  }

  public static UiDialogReportVideoExceptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiDialogReportVideoExceptionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an inflated view; a view whose tag is not layout/ui_dialog_report_video_exception_0
    // makes the mapper throw, so the cast only sees the Impl.
    return (UiDialogReportVideoExceptionBinding)bind(component, view, R.layout.ui_dialog_report_video_exception);
  }
}
