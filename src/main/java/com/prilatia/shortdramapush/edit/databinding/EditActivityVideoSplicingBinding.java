/*
 * Declares the typed handle to the video-splicing layout. Its public fields expose a frame
 * container, the local-video panel and its list, the included title-bar binding and two text
 * views. mVm holds a RemixMultiMediaViewModel that a concrete subclass's setVm stores. Every
 * static inflate and bind method goes through ViewDataBinding with the
 * edit_activity_video_splicing layout id.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.RemixMultiMediaViewModel;

/**
 * Each view field is final, non-null and set once in the constructor from views the subclass
 * looked up.
 */
public abstract class EditActivityVideoSplicingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final BLRelativeLayout localVideoLayout;

  @NonNull
  public final RecyclerView rvLocal;

  @NonNull
  public final CommonLayoutTitlebarBinding titlebar;

  @NonNull
  public final BLTextView tvCreate;

  @NonNull
  public final TextView tvTutorial;

  /**
   * Marked bindable so property changes can be reported for it; getVm returns what setVm last
   * stored, or null before that.
   */
  @Bindable
  protected RemixMultiMediaViewModel mVm;

  protected EditActivityVideoSplicingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContent, BLRelativeLayout localVideoLayout,
      RecyclerView rvLocal, CommonLayoutTitlebarBinding titlebar, BLTextView tvCreate,
      TextView tvTutorial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.localVideoLayout = localVideoLayout;
    this.rvLocal = rvLocal;
    this.titlebar = titlebar;
    this.tvCreate = tvCreate;
    this.tvTutorial = tvTutorial;
  }

  public abstract void setVm(@Nullable RemixMultiMediaViewModel vm);

  @Nullable
  public RemixMultiMediaViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditActivityVideoSplicingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root supplies the layout params and attachToRoot decides
    // whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityVideoSplicingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component overloads are deprecated; the non-deprecated ones end up here with the default
    // component.
    return ViewDataBinding.<EditActivityVideoSplicingBinding>inflateInternal(inflater, R.layout.edit_activity_video_splicing, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityVideoSplicingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityVideoSplicingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add the root view
    // itself.
    return ViewDataBinding.<EditActivityVideoSplicingBinding>inflateInternal(inflater, R.layout.edit_activity_video_splicing, null, false, component);
  }

  @NonNull
  public static EditActivityVideoSplicingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityVideoSplicingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by this layout id for a view already inflated from it, and casts to
    // this type.
    return (EditActivityVideoSplicingBinding)bind(component, view, R.layout.edit_activity_video_splicing);
  }
}
