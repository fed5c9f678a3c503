/*
 * Declares the binding for the edit_item_rap_scene_narration layout. It holds the subtitle text
 * view and the edit icon view, plus the RapMakeViewModel and OriginalSceneInfo variables that a
 * concrete subclass binds. The static inflate and bind methods produce the binding from a
 * LayoutInflater or from an existing view, and the shorter forms pass DataBindingUtil's default
 * component.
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
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo;
import com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel;

public abstract class EditItemRapSceneNarrationBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView etSubtitle;
    @NonNull
    public final android.widget.ImageView ivEdit;
    /**
     * The subclass setters write these before requesting a rebind; the getters only return what
     * was last set.
     */
    @Bindable
    protected RapMakeViewModel mVm;
    @Bindable
    protected OriginalSceneInfo mBean;

    /**
     * The local field count tells the base class how many observables the subclass may register;
     * the view arguments arrive already cast from the mapped bindings array.
     */
    protected EditItemRapSceneNarrationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView etSubtitle
        , android.widget.ImageView ivEdit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSubtitle = etSubtitle;
        this.ivEdit = ivEdit;
    }

    public abstract void setVm(@Nullable RapMakeViewModel vm);

    @Nullable
    public RapMakeViewModel getVm() {
        return mVm;
    }

    public abstract void setBean(@Nullable OriginalSceneInfo bean);

    @Nullable
    public OriginalSceneInfo getBean() {
        return mBean;
    }

    @NonNull
    public static EditItemRapSceneNarrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemRapSceneNarrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (EditItemRapSceneNarrationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_rap_scene_narration, root, attachToRoot, component);
    }

    @NonNull
    public static EditItemRapSceneNarrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemRapSceneNarrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (EditItemRapSceneNarrationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_item_rap_scene_narration, null, false, component);
    }

    @NonNull
    public static EditItemRapSceneNarrationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditItemRapSceneNarrationBinding bind(@NonNull View v, @Nullable Object component) {
        return (EditItemRapSceneNarrationBinding)bind(component, v, com.prilatia.shortdramapush.edit.R.layout.edit_item_rap_scene_narration);
    }
}
