/*
 * Declares typed view handles and factory methods for a subtitle-content list row. The row holds a
 * content container, a no-audio label, a role label and a frame view, plus a bindable
 * RemixByRoleSubtitleContentBean item. Callers obtain it through inflate or bind, which pass the
 * layout resource to the data binding library to build the concrete binding. setItem is left
 * abstract, so that binding is the one that stores the item and schedules a rebind.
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
import com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean;

public abstract class EditItemRemixByRoleSubtitleContentBinding extends ViewDataBinding {

    @NonNull
    public final com.noober.background.view.BLLinearLayout llContent;
    @NonNull
    public final com.noober.background.view.BLTextView tvNoAudio;
    @NonNull
    public final com.noober.background.view.BLTextView tvRole;
    @NonNull
    public final com.noober.background.view.BLView vFrame;
    /**
     * Only written by the concrete setItem; getItem returns it as is, so it is null until an item
     * is set.
     */
    @Bindable
    protected RemixByRoleSubtitleContentBean mItem;

    protected EditItemRemixByRoleSubtitleContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.noober.background.view.BLLinearLayout llContent, com.noober.background.view.BLTextView tvNoAudio,
        com.noober.background.view.BLTextView tvRole, com.noober.background.view.BLView vFrame) {
        // _localFieldCount tells the base class how many observable fields may be registered for
        // change callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.llContent = llContent;
        this.tvNoAudio = tvNoAudio;
        this.tvRole = tvRole;
        this.vFrame = vFrame;
    }

    public abstract void setItem(@Nullable RemixByRoleSubtitleContentBean item);

    @Nullable
    public RemixByRoleSubtitleContentBean getItem() {
        return mItem;
    }

    @NonNull
    public static EditItemRemixByRoleSubtitleContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so adapters installed with
        // DataBindingUtil.setDefaultComponent take effect.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditItemRemixByRoleSubtitleContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // params, the usual case in list adapters.
        return ViewDataBinding.<EditItemRemixByRoleSubtitleContentBinding>inflateInternal(inflater, R.layout.edit_item_remix_by_role_subtitle_content, root, attachToRoot, component);
    }

    @NonNull
    public static EditItemRemixByRoleSubtitleContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EditItemRemixByRoleSubtitleContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the layout root's layout_ attributes get no parent to build
        // params from.
        return ViewDataBinding.<EditItemRemixByRoleSubtitleContentBinding>inflateInternal(inflater, R.layout.edit_item_remix_by_role_subtitle_content, null, false, component);
    }

    public static EditItemRemixByRoleSubtitleContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EditItemRemixByRoleSubtitleContentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps an already-inflated view; the cast expects the view to come from
        // edit_item_remix_by_role_subtitle_content.
        return (EditItemRemixByRoleSubtitleContentBinding)bind(component, view, R.layout.edit_item_remix_by_role_subtitle_content);
    }
}
