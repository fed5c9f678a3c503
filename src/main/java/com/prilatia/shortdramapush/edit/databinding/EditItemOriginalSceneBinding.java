/*
 * Declares the typed view fields and bindable variables for the original-scene list item, together
 * with the static entry points that inflate or attach its layout. Each inflate and bind overload
 * that takes no component passes DataBindingUtil's default component to its component-taking twin,
 * and that twin calls the binding library with R.layout.edit_item_original_scene. setVm and
 * setBean are abstract; EditItemOriginalSceneBindingImpl implements them by storing the value,
 * raising a dirty bit and requesting a rebind, while the getters here just return the stored
 * fields.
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

public abstract class EditItemOriginalSceneBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView etSubtitle;

    @NonNull
    public final android.widget.FrameLayout flVideo;

    @NonNull
    public final android.widget.ImageView ivEdit;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivImg;

    @NonNull
    public final android.widget.ImageView ivReplaceVideo;

    @NonNull
    public final android.widget.ImageView ivSceneTag;

    @NonNull
    public final android.widget.TextView tvNoSubtitle;

    // variables
    @Bindable
    protected com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo mBean;

    /**
     * mBean and mVm are written only by the subclass setters; the getters return whatever was last
     * set, including null.
     */
    @Bindable
    protected com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel mVm;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks; the view arguments
     * are kept in the public final fields exactly as they are passed in.
     */
    protected EditItemOriginalSceneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView etSubtitle
        , android.widget.FrameLayout flVideo
        , android.widget.ImageView ivEdit
        , androidx.appcompat.widget.AppCompatImageView ivImg
        , android.widget.ImageView ivReplaceVideo
        , android.widget.ImageView ivSceneTag
        , android.widget.TextView tvNoSubtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSubtitle = etSubtitle;
        this.flVideo = flVideo;
        this.ivEdit = ivEdit;
        this.ivImg = ivImg;
        this.ivReplaceVideo = ivReplaceVideo;
        this.ivSceneTag = ivSceneTag;
        this.tvNoSubtitle = tvNoSubtitle;
    }

    public abstract void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel Vm);

    @Nullable
    public com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel getVm() {
        return mVm;
    }

    public abstract void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo Bean);

    @Nullable
    public com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo getBean() {
        return mBean;
    }

    @NonNull
    public static EditItemOriginalSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // LayoutInflater semantics apply: with attachToRoot true, the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditItemOriginalSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EditItemOriginalSceneBinding>inflateInternal(inflater, R.layout.edit_item_original_scene, root, attachToRoot, component);
    }
    @NonNull
    public static EditItemOriginalSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditItemOriginalSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attaches nothing.
        return ViewDataBinding.<EditItemOriginalSceneBinding>inflateInternal(inflater, R.layout.edit_item_original_scene, null, false, component);
    }
    @NonNull
    public static EditItemOriginalSceneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditItemOriginalSceneBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an edit_item_original_scene layout, because the result of
        // bind is cast to this type.
        return (EditItemOriginalSceneBinding)bind(component, view, R.layout.edit_item_original_scene);
    }
}
