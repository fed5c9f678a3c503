/*
 * Provides a typed handle on the resolve-link screen's view tree. It exposes each view that has an
 * id, two nested bindings for the title bar and the progress strip, and a bindable view-model
 * slot. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.edit_activity_resolve_link, while bind wraps a view tree that is already inflated.
 * setVm is abstract, so the subclass decides how a new view model reaches the views.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.prilatia.shortdramapush.video_edit.vm.ResolveLinkViewModel;

/**
 * All view fields are final and set once in the constructor, so a binding's view references never
 * change after creation.
 */
public abstract class EditActivityResolveLinkBinding extends ViewDataBinding {
  @NonNull
  public final EditText etUrlInput;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final BLLinearLayout inputLayout;

  @NonNull
  public final ImageView ivGuideLink;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final BLLinearLayout llDeduplication;

  @NonNull
  public final BLRelativeLayout localVideoLayout;

  /**
   * This is a nested binding for an included layout rather than a view; it carries its own views
   * and variables and is refreshed alongside this binding.
   */
  @NonNull
  public final EditTaskRecreateProgressBinding progress;

  @NonNull
  public final BLRadioButton rbLink;

  @NonNull
  public final BLRadioButton rbLocal;

  @NonNull
  public final RadioGroup rgVideoFromType;

  /**
   * This is a nested binding for the shared title bar layout from the common module; text such as
   * the title is pushed into it through its own setters.
   */
  @NonNull
  public final CommonLayoutTitlebarBinding titlebar;

  @NonNull
  public final TextView tvConfigStr;

  @NonNull
  public final BLTextView tvCreate;

  @NonNull
  public final TextView tvPaste;

  @NonNull
  public final TextView tvReplaceLocalVideo;

  @NonNull
  public final BLTextView tvRule;

  @NonNull
  public final TextView tvSelectLocalVideo;

  @NonNull
  public final TextView tvTutorial;

  @NonNull
  public final VideoView videoView;

  @Bindable
  protected ResolveLinkViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve for LiveData and
   * nested-binding tracking; the subclass passes 4.
   */
  protected EditActivityResolveLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etUrlInput, FrameLayout flContent, BLLinearLayout inputLayout, ImageView ivGuideLink,
      ImageView ivTop, BLLinearLayout llDeduplication, BLRelativeLayout localVideoLayout,
      EditTaskRecreateProgressBinding progress, BLRadioButton rbLink, BLRadioButton rbLocal,
      RadioGroup rgVideoFromType, CommonLayoutTitlebarBinding titlebar, TextView tvConfigStr,
      BLTextView tvCreate, TextView tvPaste, TextView tvReplaceLocalVideo, BLTextView tvRule,
      TextView tvSelectLocalVideo, TextView tvTutorial, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etUrlInput = etUrlInput;
    this.flContent = flContent;
    this.inputLayout = inputLayout;
    this.ivGuideLink = ivGuideLink;
    this.ivTop = ivTop;
    this.llDeduplication = llDeduplication;
    this.localVideoLayout = localVideoLayout;
    this.progress = progress;
    this.rbLink = rbLink;
    this.rbLocal = rbLocal;
    this.rgVideoFromType = rgVideoFromType;
    this.titlebar = titlebar;
    this.tvConfigStr = tvConfigStr;
    this.tvCreate = tvCreate;
    this.tvPaste = tvPaste;
    this.tvReplaceLocalVideo = tvReplaceLocalVideo;
    this.tvRule = tvRule;
    this.tvSelectLocalVideo = tvSelectLocalVideo;
    this.tvTutorial = tvTutorial;
    this.videoView = videoView;
  }

  /**
   * Implementations store the model in mVm, mark it dirty and schedule a rebind, so views update
   * on the next binding pass, not during this call.
   */
  public abstract void setVm(@Nullable ResolveLinkViewModel vm);

  @Nullable
  public ResolveLinkViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component; with attachToRoot false the parent only supplies layout
   * parameters and the caller adds the root view itself.
   */
  @NonNull
  public static EditActivityResolveLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload is the one the other parent-taking inflate delegates to, so any change to the
   * layout resource used applies to both.
   */
  @NonNull
  @Deprecated
  public static EditActivityResolveLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditActivityResolveLinkBinding>inflateInternal(inflater, R.layout.edit_activity_resolve_link, root, attachToRoot, component);
  }

  /**
   * Without a parent, the root view is not attached and no parent layout parameters are applied
   * until the caller adds it somewhere.
   */
  @NonNull
  public static EditActivityResolveLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityResolveLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditActivityResolveLinkBinding>inflateInternal(inflater, R.layout.edit_activity_resolve_link, null, false, component);
  }

  /**
   * Use this overload when the layout was inflated elsewhere, for example by setContentView, to
   * get a binding over the existing views.
   */
  public static EditActivityResolveLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivityResolveLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the layout id passed here selects this binding type.
    return (EditActivityResolveLinkBinding)bind(component, view, R.layout.edit_activity_resolve_link);
  }
}
