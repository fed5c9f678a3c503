/*
 * Declares the view fields and the view-model slot for the rap video editing layout, along with
 * static entry points that inflate or bind that layout. The fields are final and are filled once
 * by the constructor from views that a subclass has already located. setVm is abstract, so the
 * subclass decides how a new view model marks the binding dirty. The inflate and bind overloads
 * that take no component pass DataBindingUtil's default component to the deprecated overloads.
 * Those overloads hand the layout id to ViewDataBinding.inflateInternal or to the base bind.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel;

public abstract class EditActivityEditRapVideoBinding extends ViewDataBinding {
    @NonNull//iv_close  iv_drag   llBottomFuncs
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivDrag;

    @NonNull
    public final HorizontalScrollView llBottomFuncs;

    @NonNull
    public final com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding preview;

    @NonNull
    public final com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding progress;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSceneList;

    @NonNull
    public final android.widget.TextView tvBgMusic;

    @NonNull
    public final android.widget.TextView tvChangeMusic;

    @NonNull
    public final android.widget.TextView tvDeduplicationConfig;

    @NonNull
    public final android.widget.TextView tvDelSubVideo;

    @NonNull
    public final android.widget.TextView tvDubRole;

    @NonNull
    public final android.widget.TextView tvEditSubtitle;

    @NonNull
    public final com.noober.background.view.BLTextView tvOutput;

    @NonNull
    public final android.widget.TextView tvRemoveSubtitle;

    @NonNull
    public final android.widget.TextView tvSetVideoReact;
    /**
     * Holds the view model last passed to setVm; getVm returns it, and it stays null until a view
     * model is set.
     */
    @Bindable
    protected RapMakeViewModel mVm;

    /**
     * _localFieldCount tells the base class how many observed-field slots to reserve for this
     * binding.
     */
    protected EditActivityEditRapVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, ImageView ivDrag,
                                              HorizontalScrollView llBottomFuncs, EditLayoutVideoPreviewBinding preview,
                                              EditTaskOriginalProgressBinding progress, RecyclerView rvSceneList, TextView tvBgMusic,
                                              TextView tvChangeMusic, TextView tvDeduplicationConfig, TextView tvDelSubVideo, TextView tvDubRole,
                                              TextView tvEditSubtitle, BLTextView tvOutput, TextView tvRemoveSubtitle, TextView tvSetVideoReact) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivDrag = ivDrag;
        this.llBottomFuncs = llBottomFuncs;
        this.preview = preview;
        this.progress = progress;
        this.rvSceneList = rvSceneList;
        this.tvBgMusic = tvBgMusic;
        this.tvChangeMusic = tvChangeMusic;
        this.tvDeduplicationConfig = tvDeduplicationConfig;
        this.tvDelSubVideo = tvDelSubVideo;
        this.tvDubRole = tvDubRole;
        this.tvEditSubtitle = tvEditSubtitle;
        this.tvOutput = tvOutput;
        this.tvRemoveSubtitle = tvRemoveSubtitle;
        this.tvSetVideoReact = tvSetVideoReact;
    }

    public abstract void setVm(@Nullable RapMakeViewModel vm);

    @Nullable
    public RapMakeViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static EditActivityEditRapVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditActivityEditRapVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates edit_activity_edit_rap_video into root; the view is added to root only when
        // attachToRoot is true.
        return ViewDataBinding.<EditActivityEditRapVideoBinding>inflateInternal(inflater, R.layout.edit_activity_edit_rap_video, root, attachToRoot, component);
    }

    @NonNull
    public static EditActivityEditRapVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditActivityEditRapVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // Inflates with no parent and does not attach the result anywhere.
        return ViewDataBinding.<EditActivityEditRapVideoBinding>inflateInternal(inflater, R.layout.edit_activity_edit_rap_video, null, false, component);
    }

    @NonNull
    public static EditActivityEditRapVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditActivityEditRapVideoBinding bind(@NonNull View view, @Nullable Object component
    ) {
        // The cast assumes the view was inflated from edit_activity_edit_rap_video.
        return (EditActivityEditRapVideoBinding) bind(component, view, R.layout.edit_activity_edit_rap_video);
    }
}
