/*
 * Declares the view fields for the rap video dubbing layout, along with static entry points that
 * inflate or bind it. No view-model variable is declared, so the constructor only stores the views
 * and included bindings that a subclass has located, each assigned once. The inflate and bind
 * overloads that take no component pass DataBindingUtil's default component to the deprecated
 * overloads. Those overloads hand edit_activity_edit_rap_video_dub to
 * ViewDataBinding.inflateInternal or to the base bind.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;

public abstract class EditActivityEditRapVideoDubBinding extends ViewDataBinding {
    @NonNull//iv_close  iv_drag   llBottomFuncs
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivDrag;

    /**
     * Here llBottomFuncs is a LinearLayout, whereas the rap video binding uses a
     * HorizontalScrollView under the same name.
     */
    @NonNull
    public final LinearLayout llBottomFuncs;

    /**
     * preview and progress are bindings of included layouts, not plain views.
     */
    @NonNull
    public final com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBinding preview;

    @NonNull
    public final com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding progress;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSceneList;

    @NonNull
    public final android.widget.TextView tvDubRole;

    @NonNull
    public final com.noober.background.view.BLTextView tvOutput;

    /**
     * _localFieldCount tells the base class how many observed-field slots to reserve.
     */
    protected EditActivityEditRapVideoDubBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, ImageView ivDrag,
            LinearLayout llBottomFuncs, EditLayoutVideoPreviewBinding preview, EditTaskOriginalProgressBinding progress,
            RecyclerView rvSceneList, TextView tvDubRole, BLTextView tvOutput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivDrag = ivDrag;
        this.llBottomFuncs = llBottomFuncs;
        this.preview = preview;
        this.progress = progress;
        this.rvSceneList = rvSceneList;
        this.tvDubRole = tvDubRole;
        this.tvOutput = tvOutput;
    }

    @NonNull
    public static EditActivityEditRapVideoDubBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditActivityEditRapVideoDubBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the dubbing layout into root; the view is added to root only when attachToRoot
        // is true.
        return ViewDataBinding.<EditActivityEditRapVideoDubBinding>inflateInternal(inflater, R.layout.edit_activity_edit_rap_video_dub, root, attachToRoot, component);
    }

    @NonNull
    public static EditActivityEditRapVideoDubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditActivityEditRapVideoDubBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // Inflates with no parent and does not attach the result anywhere.
        return ViewDataBinding.<EditActivityEditRapVideoDubBinding>inflateInternal(inflater, R.layout.edit_activity_edit_rap_video_dub, null, false, component);
    }

    @NonNull
    public static EditActivityEditRapVideoDubBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditActivityEditRapVideoDubBinding bind(@NonNull View view, @Nullable Object component
    ) {
        // The cast assumes the view was inflated from edit_activity_edit_rap_video_dub.
        return (EditActivityEditRapVideoDubBinding) bind(component, view, R.layout.edit_activity_edit_rap_video_dub);
    }
}
