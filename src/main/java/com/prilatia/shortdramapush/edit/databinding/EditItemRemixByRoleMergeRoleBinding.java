/*
 * Declares the binding for the edit_item_remix_by_role_merge_role layout. It keeps the llItem
 * container and the tvCheckCurRoleScene text view, and holds a RemixByRoleSelectSceneViewModel and
 * a SpeakerXX item for a concrete subclass to bind. Its static inflate and bind methods create the
 * binding from a LayoutInflater or from an existing view, and the short forms use
 * DataBindingUtil's default component.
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
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX;
import com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel;

public abstract class EditItemRemixByRoleMergeRoleBinding extends ViewDataBinding {

    @NonNull
    public final com.noober.background.view.BLLinearLayout llItem;
    @NonNull
    public final android.widget.TextView tvCheckCurRoleScene;
    /**
     * Both variables change only through the abstract setters; the getters return the last stored
     * value, or null if none was set.
     */
    @Bindable
    protected RemixByRoleSelectSceneViewModel mVm;
    @Bindable
    protected SpeakerXX mItem;

    protected EditItemRemixByRoleMergeRoleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.noober.background.view.BLLinearLayout llItem
        , android.widget.TextView tvCheckCurRoleScene
    ) {
        // _localFieldCount tells the base class how many observable fields the subclass may
        // register; the two views are stored as passed.
        super(_bindingComponent, _root, _localFieldCount);
        this.llItem = llItem;
        this.tvCheckCurRoleScene = tvCheckCurRoleScene;
    }

    public abstract void setVm(@Nullable RemixByRoleSelectSceneViewModel vm);

    @Nullable
    public RemixByRoleSelectSceneViewModel getVm() {
        return mVm;
    }

    public abstract void setItem(@Nullable SpeakerXX item);

    @Nullable
    public SpeakerXX getItem() {
        return mItem;
    }

    @NonNull
    public static EditItemRemixByRoleMergeRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemRemixByRoleMergeRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (EditItemRemixByRoleMergeRoleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_remix_by_role_merge_role, root, attachToRoot, component);
    }

    @NonNull
    public static EditItemRemixByRoleMergeRoleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemRemixByRoleMergeRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (EditItemRemixByRoleMergeRoleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_remix_by_role_merge_role, null, false, component);
    }

    @NonNull
    public static EditItemRemixByRoleMergeRoleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemRemixByRoleMergeRoleBinding bind(@NonNull View v, @Nullable Object component) {
        return (EditItemRemixByRoleMergeRoleBinding)bind(component, v, com.prilatia.shortdramapush.edit.R.layout.edit_item_remix_by_role_merge_role);
    }
}
