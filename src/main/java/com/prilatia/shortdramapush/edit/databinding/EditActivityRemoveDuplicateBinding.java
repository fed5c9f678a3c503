/*
 * Exposes the views of edit_activity_remove_duplicate as typed final fields, together with a
 * RemoveDuplicateViewModel variable. Among them are an EditText, a RadioGroup with two
 * BLRadioButton fields, a VideoView and the binding of the included common title bar. Every
 * inflate and bind method passes this layout's resource id to ViewDataBinding, using
 * DataBindingUtil's default component when none is given.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRadioButton;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.RemoveDuplicateViewModel;

/**
 * Holds the views of edit_activity_remove_duplicate and its vm variable.
 */
public abstract class EditActivityRemoveDuplicateBinding extends ViewDataBinding {
  @NonNull
  public final EditText etUrlInput;

  @NonNull
  public final BLLinearLayout inputLayout;

  @NonNull
  public final BLLinearLayout llDeduplication;

  @NonNull
  public final BLRelativeLayout localVideoLayout;

  @NonNull
  public final BLRadioButton rbLink;

  @NonNull
  public final BLRadioButton rbLocal;

  @NonNull
  public final RadioGroup rgVideoFromType;

  /**
   * Binding of the included title bar, not a view; the subclass sets its title.
   */
  @NonNull
  public final CommonLayoutTitlebarBinding titlebar;

  @NonNull
  public final TextView tvConfigStr;

  @NonNull
  public final BLTextView tvCreate;

  @NonNull
  public final TextView tvFreeTip;

  @NonNull
  public final TextView tvPaste;

  @NonNull
  public final TextView tvReplaceLocalVideo;

  @NonNull
  public final TextView tvSelectLocalVideo;

  @NonNull
  public final TextView tvTutorial;

  @NonNull
  public final VideoView videoView;

  /**
   * Null until setVm runs; the subclass reads the model's task point rule LiveData, and with no
   * model that text is set to null.
   */
  @Bindable
  protected RemoveDuplicateViewModel mVm;

  /**
   * The subclass resolves each argument from the inflated tree in this parameter order; swapping
   * two arguments of the same type would put views in the wrong fields without any error.
   */
  protected EditActivityRemoveDuplicateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etUrlInput,
      BLLinearLayout inputLayout,
      BLLinearLayout llDeduplication,
      BLRelativeLayout localVideoLayout,
      BLRadioButton rbLink,
      BLRadioButton rbLocal,
      RadioGroup rgVideoFromType,
      CommonLayoutTitlebarBinding titlebar,
      TextView tvConfigStr,
      BLTextView tvCreate,
      TextView tvFreeTip,
      TextView tvPaste,
      TextView tvReplaceLocalVideo,
      TextView tvSelectLocalVideo,
      TextView tvTutorial,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etUrlInput = etUrlInput;
    this.inputLayout = inputLayout;
    this.llDeduplication = llDeduplication;
    this.localVideoLayout = localVideoLayout;
    this.rbLink = rbLink;
    this.rbLocal = rbLocal;
    this.rgVideoFromType = rgVideoFromType;
    this.titlebar = titlebar;
    this.tvConfigStr = tvConfigStr;
    this.tvCreate = tvCreate;
    this.tvFreeTip = tvFreeTip;
    this.tvPaste = tvPaste;
    this.tvReplaceLocalVideo = tvReplaceLocalVideo;
    this.tvSelectLocalVideo = tvSelectLocalVideo;
    this.tvTutorial = tvTutorial;
    this.videoView = videoView;
  }

  /**
   * The subclass stores the model, sets a dirty bit, announces BR.vm and requests a rebind.
   */
  public abstract void setVm(@Nullable RemoveDuplicateViewModel vm);

  @Nullable
  public RemoveDuplicateViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditActivityRemoveDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityRemoveDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditActivityRemoveDuplicateBinding>inflateInternal(inflater, R.layout.edit_activity_remove_duplicate, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityRemoveDuplicateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityRemoveDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditActivityRemoveDuplicateBinding>inflateInternal(inflater, R.layout.edit_activity_remove_duplicate, null, false, component);
  }

  public static EditActivityRemoveDuplicateBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivityRemoveDuplicateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of edit_activity_remove_duplicate.
    return (EditActivityRemoveDuplicateBinding)bind(component, view, R.layout.edit_activity_remove_duplicate);
  }
}
