/*
 * Concrete binding for the after-edit layout: it maps the inflated view tree into the parent
 * class's fields and drives the one included binding, the thumbnail strip. Apart from that child,
 * executeBindings binds nothing, so the dirty flags track only the child and a full-refresh bit.
 * The constructor fills a 28-slot array from the static tables, passes the slots to the parent
 * constructor and marks everything dirty. Later, executeBindings clears the flags and lets the
 * child run its own pending work.
 */
package com.brareto.crosscutting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.BR;
import com.brareto.crosscutting.R;

public class CrosscuttingActAfterEditBindingImpl extends CrosscuttingActAfterEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 28 slots: 0 is the root LinearLayout, 1 is the FrameLayout that hosts the
        // include, 2 is the included binding, and 3 to 27 are the views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        // The include sits inside slot 1, and its binding lands in slot 2, which the constructor
        // casts to the thumbnail binding.
        sIncludes.setIncludes(1, 
            new String[] {"crosscutting_layout_sub_thumbs"},
            new int[] {2},
            new int[] {R.layout.crosscutting_layout_sub_thumbs});
        // Maps each view id to its slot; for example, R.id.liveWindow goes to slot 4, which the
        // constructor passes as the liveWindow argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.previewLayout, 3);
        sViewsWithIds.put(R.id.liveWindow, 4);
        sViewsWithIds.put(R.id.previewWidget, 5);
        sViewsWithIds.put(R.id.previewTouch, 6);
        sViewsWithIds.put(R.id.back, 7);
        sViewsWithIds.put(R.id.changeVideoEncoderType, 8);
        sViewsWithIds.put(R.id.next, 9);
        sViewsWithIds.put(R.id.titleProgressBar, 10);
        sViewsWithIds.put(R.id.playTime, 11);
        sViewsWithIds.put(R.id.playOrPause, 12);
        sViewsWithIds.put(R.id.changePreviewSize, 13);
        sViewsWithIds.put(R.id.defaultMenuLayout, 14);
        sViewsWithIds.put(R.id.showCaption, 15);
        sViewsWithIds.put(R.id.gaussBlur, 16);
        sViewsWithIds.put(R.id.ratio, 17);
        sViewsWithIds.put(R.id.volume, 18);
        sViewsWithIds.put(R.id.videoMenuLayout, 19);
        sViewsWithIds.put(R.id.videoMenuBack, 20);
        sViewsWithIds.put(R.id.videoReplace, 21);
        sViewsWithIds.put(R.id.videoSplit, 22);
        sViewsWithIds.put(R.id.videoDelete, 23);
        sViewsWithIds.put(R.id.audioMenuLayout, 24);
        sViewsWithIds.put(R.id.audioMenuBack, 25);
        sViewsWithIds.put(R.id.durationMatch, 26);
        sViewsWithIds.put(R.id.audioDelete, 27);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public CrosscuttingActAfterEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills the array according to these two tables before the
        // private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private CrosscuttingActAfterEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed child, layoutCenter, tracked as local field
        // 0. Each cast index here must agree with the tables above.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (com.brareto.crosscutting.databinding.CrosscuttingLayoutSubThumbsBinding) bindings[2]
            , (com.meicam.sdk.NvsLiveWindow) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (com.brareto.crosscutting.widget.PreviewTouchView) bindings[6]
            , (com.brareto.crosscutting.widget.PreviewWidgetView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (com.brareto.crosscutting.widget.TitleProgressBar) bindings[10]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            );
        // Links the included binding to this one as its container.
        setContainedBinding(this.layoutCenter);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that was used to locate this view during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, which is how bind finds it later.
        setRootTag(root);
        // Runs last, once every field is set, because it calls into layoutCenter.
        invalidateAll();
    }

    /**
     * Sets only bit 0x2, the full-refresh bit, then invalidates the child and schedules a rebind.
     * The mDirtyFlags initializer runs right after the super call returns, so its all-ones start
     * value is already replaced by 0x2 when the constructor ends.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        layoutCenter.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work while any own bit is set or the thumbnail binding still has pending
     * work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutCenter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutCenter.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ignores both arguments and returns true for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCenter((com.brareto.crosscutting.databinding.CrosscuttingLayoutSubThumbsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutCenter(com.brareto.crosscutting.databinding.CrosscuttingLayoutSubThumbsBinding LayoutCenter, int fieldId) {
        // Only a whole-object change, BR._all, sets bit 0x1; any other field id reports no change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the same lock the writers use, so a change that arrives later
        // sets a fresh bit and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutCenter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutCenter
        flag 1 (0x2L): null
    flag mapping end*/
}
