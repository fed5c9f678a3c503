/*
 * Declares the typed view holder for the edit_item_select_music layout. It exposes four views by
 * id: a BLImageView icon, author and name TextViews, and a BLTextView use button. It also has two
 * bindable variables, a MusicViewModel and a MusicBean, whose setters a subclass supplies. inflate
 * builds the layout and the binding in one call, and bind wraps a view already inflated from this
 * layout. The overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.MusicBean;
import com.prilatia.shortdramapush.video_edit.vm.MusicViewModel;

public abstract class EditItemSelectMusicBinding extends ViewDataBinding {
  @NonNull
  public final BLImageView ivIcon;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final BLTextView tvUse;

  /**
   * Shared view model; the subclass watches its playMusic LiveData to mark this row as the one
   * playing.
   */
  @Bindable
  protected MusicViewModel mVm;

  /**
   * This row's track; it is compared with the view model's playing track by reference, not by
   * equals.
   */
  @Bindable
  protected MusicBean mBean;

  protected EditItemSelectMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLImageView ivIcon, TextView tvAuthor, TextView tvName, BLTextView tvUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvAuthor = tvAuthor;
    this.tvName = tvName;
    this.tvUse = tvUse;
  }

  /**
   * The implementation stores the value, sets its dirty bit and schedules a rebind.
   */
  public abstract void setVm(@Nullable MusicViewModel vm);

  public MusicViewModel getVm() {
    return mVm;
  }

  public abstract void setBean(@Nullable MusicBean bean);

  public MusicBean getBean() {
    return mBean;
  }

  /**
   * With attachToParent false, parent only supplies layout params and the caller adds the root.
   */
  @NonNull
  public static EditItemSelectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemSelectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<EditItemSelectMusicBinding>inflateInternal(inflater, R.layout.edit_item_select_music, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against a container.
   */
  @NonNull
  public static EditItemSelectMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemSelectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditItemSelectMusicBinding>inflateInternal(inflater, R.layout.edit_item_select_music, null, false, component);
  }

  public static EditItemSelectMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of edit_item_select_music, since the lookup uses that layout id
   * before casting.
   */
  @Deprecated
  public static EditItemSelectMusicBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditItemSelectMusicBinding)bind(component, view, R.layout.edit_item_select_music);
  }
}
