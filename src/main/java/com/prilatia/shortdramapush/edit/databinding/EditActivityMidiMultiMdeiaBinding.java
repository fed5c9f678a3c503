/*
 * Holds the view references of the edit_activity_midi_multi_mdeia layout as public final fields
 * and keeps a MidiMakeViewModel for a concrete subclass to bind. The protected constructor only
 * stores the views that the subclass has already looked up. setVm is left abstract, so dirty
 * tracking belongs to the subclass. Every static inflate and bind overload resolves to
 * ViewDataBinding.inflateInternal or bind with this layout id, and the overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel;

public abstract class EditActivityMidiMultiMdeiaBinding extends ViewDataBinding {

    public final FrameLayout flContent;
    @NonNull
    public final ImageView ivTop;


    public final BLLinearLayout llCutTime;


    public final BLLinearLayout llDeduplication;


    public final BLLinearLayout llDubRole;


    public final BLLinearLayout llMidiTemplate;


    public final BLRelativeLayout localVideoLayout;
    /**
     * Included layouts are exposed as their own binding objects, so their inner views are reached
     * through those objects.
     */
    public final EditTaskOriginalProgressBinding progress;


    public final RecyclerView rvLocal;
    public final CommonLayoutTitlebarBinding titlebar;
    public final TextView tvConfigStr;
    public final BLTextView tvCreate;
    public final TextView tvCreateTip;
    public final TextView tvCutStr;
    public final TextView tvRoleName;
    public final BLTextView tvRule;
    public final TextView tvTemplateStr;
    public final TextView tvTutorial;
    @Bindable
    protected MidiMakeViewModel mVm;
    /**
     * _localFieldCount tells the base class how many observed fields the subclass registers; each
     * view argument is stored in the field of the same name.
     */
    protected EditActivityMidiMultiMdeiaBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final FrameLayout flContent, final ImageView ivTop, final BLLinearLayout llCutTime, final BLLinearLayout llDeduplication, final BLLinearLayout llDubRole, final BLLinearLayout llMidiTemplate, final BLRelativeLayout localVideoLayout, final EditTaskOriginalProgressBinding progress, final RecyclerView rvLocal, final CommonLayoutTitlebarBinding titlebar, final TextView tvConfigStr, final BLTextView tvCreate, final TextView tvCreateTip, final TextView tvCutStr, final TextView tvRoleName, final BLTextView tvRule, final TextView tvTemplateStr, final TextView tvTutorial) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContent = flContent;
        this.ivTop = ivTop;
        this.llCutTime = llCutTime;
        this.llDeduplication = llDeduplication;
        this.llDubRole = llDubRole;
        this.llMidiTemplate = llMidiTemplate;
        this.localVideoLayout = localVideoLayout;
        this.progress = progress;
        this.rvLocal = rvLocal;
        this.titlebar = titlebar;
        this.tvConfigStr = tvConfigStr;
        this.tvCreate = tvCreate;
        this.tvCreateTip = tvCreateTip;
        this.tvCutStr = tvCutStr;
        this.tvRoleName = tvRoleName;
        this.tvRule = tvRule;
        this.tvTemplateStr = tvTemplateStr;
        this.tvTutorial = tvTutorial;
    }

    /**
     * Left to the concrete binding; getVm returns null until a value has been stored in mVm.
     */
    public abstract void setVm(@Nullable MidiMakeViewModel vm);


    @Nullable
    public MidiMakeViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static EditActivityMidiMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, so binding adapters installed through
        // DataBindingUtil.setDefaultComponent apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditActivityMidiMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds the binding in one step; when
        // attachToRoot is true, the inflated view is added to root.
        return ViewDataBinding.<EditActivityMidiMultiMdeiaBinding>inflateInternal(inflater, R.layout.edit_activity_midi_multi_mdeia, root, attachToRoot, component);
    }

    @NonNull
    public static EditActivityMidiMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params are applied and the caller must
        // attach the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditActivityMidiMultiMdeiaBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object component) {
        return ViewDataBinding.<EditActivityMidiMultiMdeiaBinding>inflateInternal(inflater, R.layout.edit_activity_midi_multi_mdeia, null, false, component);
    }

    /**
     * For a view already inflated from this layout elsewhere.
     */
    public static EditActivityMidiMultiMdeiaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditActivityMidiMultiMdeiaBinding bind(@NonNull View view,
                                                         @Nullable Object component) {
        // The cast holds only if the view came from edit_activity_midi_multi_mdeia, because the
        // base bind builds the binding for that layout id.
        return (EditActivityMidiMultiMdeiaBinding)bind(component, view, R.layout.edit_activity_midi_multi_mdeia);
    }
}
