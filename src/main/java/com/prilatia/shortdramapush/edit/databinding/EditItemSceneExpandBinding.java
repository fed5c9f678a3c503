/*
 * Declares the views and variables of the edit_item_scene_expand layout, along with the static
 * entry points that build a binding for it. inflate creates the view tree from the layout, and
 * bind attaches to a view tree that has already been inflated. Both return the concrete subclass,
 * which fills these view fields and implements setVm and setItem.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.R;

public abstract class EditItemSceneExpandBinding extends ViewDataBinding {
    @NonNull
    public final com.noober.background.view.BLLinearLayout llContent;
    @NonNull
    public final android.widget.LinearLayout llExpandContent;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvExpandList;
    @NonNull
    public final android.widget.TextView tvDuration;
    @NonNull
    public final com.noober.background.view.BLTextView tvReplaceAll;
    /**
     * Bound variables read by the subclass's binding pass; the getters return whatever was last
     * set, which is null before any setter call.
     */
    @Bindable
    protected com.prilatia.shortdramapush.video_edit.vm.MakeViewModel mVm;
    @Bindable
    protected com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean mItem;
    /**
     * _localFieldCount is the number of observable slots the subclass watches; the view arguments
     * arrive already cast from the mapped bindings array.
     */
    protected EditItemSceneExpandBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.noober.background.view.BLLinearLayout llContent
        , android.widget.LinearLayout llExpandContent
        , androidx.recyclerview.widget.RecyclerView rvExpandList
        , android.widget.TextView tvDuration
        , com.noober.background.view.BLTextView tvReplaceAll
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llContent = llContent;
        this.llExpandContent = llExpandContent;
        this.rvExpandList = rvExpandList;
        this.tvDuration = tvDuration;
        this.tvReplaceAll = tvReplaceAll;
    }
    public abstract void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.MakeViewModel vm);
    @Nullable
    public com.prilatia.shortdramapush.video_edit.vm.MakeViewModel getVm() {
        return mVm;
    }

    public abstract void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean item);
    @Nullable
    public com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean getItem() {
        return mItem;
    }

    @NonNull
    public static EditItemSceneExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the overloads that take a component are marked
        // deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditItemSceneExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EditItemSceneExpandBinding>inflateInternal(inflater, R.layout.edit_item_scene_expand, root, attachToRoot, component);
    }
    @NonNull
    public static EditItemSceneExpandBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and no attach, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditItemSceneExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent given, the root is created without parent layout params and is not
        // attached; the caller adds it to a container.
        return ViewDataBinding.<EditItemSceneExpandBinding>inflateInternal(inflater, R.layout.edit_item_scene_expand, null, false, component);
    }
    public static EditItemSceneExpandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EditItemSceneExpandBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the data binding mapper which binding class to build for the given
        // view.
        return (EditItemSceneExpandBinding)bind(component, view, R.layout.edit_item_scene_expand);
    }
}
