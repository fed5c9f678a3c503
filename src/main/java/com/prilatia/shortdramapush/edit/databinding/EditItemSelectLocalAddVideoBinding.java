/*
 * Declares the two views of the edit_item_select_local_add_video layout, which binds no variables,
 * together with the factory methods that inflate or bind it. The concrete subclass maps the views
 * and has no expressions to run. This binding therefore only gives typed access to cvRoot and
 * tvSelectLocalVideo.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.R;

public abstract class EditItemSelectLocalAddVideoBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cvRoot;
    @NonNull
    public final android.widget.TextView tvSelectLocalVideo;
    /**
     * _localFieldCount is passed on to the superclass; the subclass passes 0 because it observes
     * nothing.
     */
    protected EditItemSelectLocalAddVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cvRoot
        , android.widget.TextView tvSelectLocalVideo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvRoot = cvRoot;
        this.tvSelectLocalVideo = tvSelectLocalVideo;
    }
    @NonNull
    public static EditItemSelectLocalAddVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the overloads that take a component are deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditItemSelectLocalAddVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EditItemSelectLocalAddVideoBinding>inflateInternal(inflater, R.layout.edit_item_select_local_add_video, root, attachToRoot, component);
    }
    @NonNull
    public static EditItemSelectLocalAddVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and no attach, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditItemSelectLocalAddVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent and not attached; the caller adds the root view itself.
        return ViewDataBinding.<EditItemSelectLocalAddVideoBinding>inflateInternal(inflater, R.layout.edit_item_select_local_add_video, null, false, component);
    }
    public static EditItemSelectLocalAddVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EditItemSelectLocalAddVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for an existing view tree of this layout, looked up by the layout id.
        return (EditItemSelectLocalAddVideoBinding)bind(component, view, R.layout.edit_item_select_local_add_video);
    }
}
