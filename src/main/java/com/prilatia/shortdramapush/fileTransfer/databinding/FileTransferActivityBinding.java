/*
 * Declares the typed binding for the file_transfer_activity layout and exposes its one TextView as
 * tv. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id. Each
 * bind overload casts the base class lookup for a view that is already inflated. The overloads
 * without a component pass DataBindingUtil's default one.
 */
package com.prilatia.shortdramapush.fileTransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.fileTransfer.R;

public abstract class FileTransferActivityBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor, from the view the subclass found by id.
   */
  @NonNull
  public final TextView tv;

  protected FileTransferActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv = tv;
  }

  @NonNull
  public static FileTransferActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FileTransferActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root before the
    // binding is returned.
    return ViewDataBinding.<FileTransferActivityBinding>inflateInternal(inflater, R.layout.file_transfer_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FileTransferActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FileTransferActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated tree stays detached, and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<FileTransferActivityBinding>inflateInternal(inflater, R.layout.file_transfer_activity, null, false, component);
  }

  public static FileTransferActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FileTransferActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to come from file_transfer_activity, because the base lookup chooses
    // the concrete class from the layout id.
    return (FileTransferActivityBinding)bind(component, view, R.layout.file_transfer_activity);
  }
}
