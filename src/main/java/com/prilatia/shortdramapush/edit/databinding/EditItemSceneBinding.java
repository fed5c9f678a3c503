/*
 * Declares typed view handles and factory methods for a scene list row. The row holds a subtitle
 * text, a video container, several icon views, a cover image and a content container. It carries
 * two bindable variables, a MakeViewModel and a SceneInfo. Every inflate and bind path passes the
 * edit_item_scene layout to the data binding library, which builds the concrete binding that
 * implements setVm and setBean. getVm and getBean return whatever those setters last stored, or
 * null before that.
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
import com.prilatia.shortdramapush.video_edit.bean.SceneInfo;
import com.prilatia.shortdramapush.video_edit.vm.MakeViewModel;

public abstract class EditItemSceneBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView etSubtitle;
    @NonNull
    public final android.widget.FrameLayout flVideo;
    @NonNull
    public final android.widget.ImageView ivAudio;
    @NonNull
    public final android.widget.ImageView ivEdit;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivImg;
    @NonNull
    public final android.widget.ImageView ivReplaceVideo;
    @NonNull
    public final android.widget.ImageView ivSceneTag;
    @NonNull
    public final android.widget.ImageView ivTrim;
    @NonNull
    public final com.noober.background.view.BLLinearLayout llContent;
    /**
     * mVm and mBean are separate variables with separate setters, so a row's bean can change while
     * the same view model stays bound.
     */
    @Bindable
    protected MakeViewModel mVm;
    @Bindable
    protected SceneInfo mBean;

    /**
     * The nine views arrive in the order the concrete binding passes them and are stored in final
     * fields, so each handle keeps pointing at the same view for the binding's lifetime.
     */
    protected EditItemSceneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView etSubtitle, android.widget.FrameLayout flVideo, android.widget.ImageView ivAudio
        , android.widget.ImageView ivEdit, androidx.appcompat.widget.AppCompatImageView ivImg
        , android.widget.ImageView ivReplaceVideo, android.widget.ImageView ivSceneTag
        , android.widget.ImageView ivTrim, com.noober.background.view.BLLinearLayout llContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSubtitle = etSubtitle;
        this.flVideo = flVideo;
        this.ivAudio = ivAudio;
        this.ivEdit = ivEdit;
        this.ivImg = ivImg;
        this.ivReplaceVideo = ivReplaceVideo;
        this.ivSceneTag = ivSceneTag;
        this.ivTrim = ivTrim;
        this.llContent = llContent;
    }

    /**
     * Left abstract; the concrete binding decides how storing the view model marks state dirty and
     * schedules a rebind.
     */
    public abstract void setVm(@Nullable MakeViewModel vm);

    @Nullable
    public MakeViewModel getVm() {
        return mVm;
    }

    /**
     * Left abstract for the concrete binding, as with setVm.
     */
    public abstract void setBean(@Nullable SceneInfo bean);

    @Nullable
    public SceneInfo getBean() {
        return mBean;
    }

    @NonNull
    public static EditItemSceneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so adapters installed through
        // DataBindingUtil.setDefaultComponent apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditItemSceneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the row to root; false only uses root for layout params, as list
        // adapters usually do.
        return ViewDataBinding.<EditItemSceneBinding>inflateInternal(inflater, R.layout.edit_item_scene, root, attachToRoot, component);
    }

    @NonNull
    public static EditItemSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditItemSceneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the layout root's layout_ attributes get no parent to build
        // params from.
        return ViewDataBinding.<EditItemSceneBinding>inflateInternal(inflater, R.layout.edit_item_scene, null, false, component);
    }

    public static EditItemSceneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EditItemSceneBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view; the cast expects that view to have been inflated from
        // edit_item_scene.
        return (EditItemSceneBinding)bind(component, view, R.layout.edit_item_scene);
    }
}
