/*
 * Typed view holder for the download-music-by-URL dialog layout. Six final fields expose the
 * confirm button, error card, link input, close icon, title and tip views, and the protected
 * constructor fills them once. Callers get an instance by inflating
 * R.layout.music_selector_dialog_download_music_by_url through an inflate overload, or by wrapping
 * an already inflated view with bind. The overloads without a component argument fetch
 * DataBindingUtil's default component and forward to the deprecated overloads, which do the work.
 */
package com.brareto.simple_music_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.widget.EditTextWithDel;

public abstract class MusicSelectorDialogDownloadMusicByUrlBinding extends ViewDataBinding {
  @NonNull
  public final Button btDialogInputMusicOk;

  @NonNull
  public final CardView cdError;

  @NonNull
  public final EditTextWithDel etDialogInputMusicLink;

  @NonNull
  public final ImageView ivDialogAccountClose;

  @NonNull
  public final TextView tvDialogInputMusicTitle;

  @NonNull
  public final TextView tvLoseTip;

  /**
   * The view arguments arrive already found in the inflated hierarchy, and _localFieldCount is
   * passed straight to ViewDataBinding.
   */
  protected MusicSelectorDialogDownloadMusicByUrlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btDialogInputMusicOk, CardView cdError,
      EditTextWithDel etDialogInputMusicLink, ImageView ivDialogAccountClose,
      TextView tvDialogInputMusicTitle, TextView tvLoseTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDialogInputMusicOk = btDialogInputMusicOk;
    this.cdError = cdError;
    this.etDialogInputMusicLink = etDialogInputMusicLink;
    this.ivDialogAccountClose = ivDialogAccountClose;
    this.tvDialogInputMusicTitle = tvDialogInputMusicTitle;
    this.tvLoseTip = tvLoseTip;
  }

  @NonNull
  public static MusicSelectorDialogDownloadMusicByUrlBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MusicSelectorDialogDownloadMusicByUrlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent (root null, attachToRoot false), so the root view gets no layout
    // params from a container until the caller adds it somewhere.
    return ViewDataBinding.<MusicSelectorDialogDownloadMusicByUrlBinding>inflateInternal(inflater, R.layout.music_selector_dialog_download_music_by_url, null, false, component);
  }

  @NonNull
  public static MusicSelectorDialogDownloadMusicByUrlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MusicSelectorDialogDownloadMusicByUrlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<MusicSelectorDialogDownloadMusicByUrlBinding>inflateInternal(inflater, R.layout.music_selector_dialog_download_music_by_url, root, attachToRoot, component);
  }

  public static MusicSelectorDialogDownloadMusicByUrlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MusicSelectorDialogDownloadMusicByUrlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library bind returns a ViewDataBinding for the given layout id, hence the cast; the view
    // must come from that layout.
    return (MusicSelectorDialogDownloadMusicByUrlBinding)bind(component, view, R.layout.music_selector_dialog_download_music_by_url);
  }
}
