/*
 * Provides the typed binding for the original-scene narration list item: it holds the subtitle
 * text view and edit icon of the inflated layout and the two bindable variables, a view model and
 * a scene bean. The static inflate and bind methods all resolve the layout resource through
 * ViewDataBinding and cast the result to this type. The variable setters are abstract, so
 * whichever concrete subclass the library creates for the layout stores the value and schedules a
 * rebind, while the getters here just read the protected fields.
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

import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo;
import com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel;

public abstract class EditItemOriginalSceneNarrationBinding extends ViewDataBinding {
  @NonNull
  public final TextView etSubtitle;

  @NonNull
  public final ImageView ivEdit;

  /**
   * Read by the concrete subclass when it rebinds; getVm only returns it, so it stays null until
   * setVm is called.
   */
  @Bindable
  protected OriginalMakeViewModel mVm;

  @Bindable
  protected OriginalSceneInfo mBean;

  /**
   * The views arrive already looked up by the subclass, which also supplies how many observable
   * fields it tracks; this constructor only stores them.
   */
  protected EditItemOriginalSceneNarrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView etSubtitle, ImageView ivEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSubtitle = etSubtitle;
    this.ivEdit = ivEdit;
  }

  /**
   * Abstract because storing the value must also mark the binding dirty and request a rebind,
   * which the subclass owns.
   */
  public abstract void setVm(@Nullable OriginalMakeViewModel vm);

  @Nullable
  public OriginalMakeViewModel getVm() {
    return mVm;
  }

  public abstract void setBean(@Nullable OriginalSceneInfo bean);

  @Nullable
  public OriginalSceneInfo getBean() {
    return mBean;
  }

  /**
   * Uses the library's default binding component; the deprecated overload below does the actual
   * inflation.
   */
  @NonNull
  public static EditItemOriginalSceneNarrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return EditItemOriginalSceneNarrationBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemOriginalSceneNarrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding class ViewDataBinding builds, and the cast
    // holds as long as that layout maps to this type.
    return ViewDataBinding.<EditItemOriginalSceneNarrationBinding>inflateInternal(inflater, R.layout.edit_item_original_scene_narration, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemOriginalSceneNarrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemOriginalSceneNarrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<EditItemOriginalSceneNarrationBinding>inflateInternal(inflater, R.layout.edit_item_original_scene_narration, null, false, component);
  }

  @NonNull
  public static EditItemOriginalSceneNarrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemOriginalSceneNarrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view instead of inflating; the view must come from the same
    // layout, or the cast here fails.
    return (EditItemOriginalSceneNarrationBinding)bind(component, view, R.layout.edit_item_original_scene_narration);
  }
}
