/*
 * Concrete binding for the second after-edit layout: it turns the inflated tree into the parent
 * class's fields and drives the two included bindings, the bottom function bar and the thumbnail
 * strip. It binds nothing else itself, so its dirty flags hold one bit per child plus a
 * full-refresh bit. The constructor fills an 18-slot array and marks everything dirty. After that,
 * executeBindings clears the flags and runs the thumbnail child first, then the bottom bar.
 */
package com.brareto.crosscutting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.BR;
import com.brareto.crosscutting.R;

public class CrosscuttingActAfterEditV2BindingImpl extends CrosscuttingActAfterEditV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 18 slots: 0 is the root LinearLayout, 1 (a LinearLayout) and 2 (a FrameLayout)
        // host the includes, 3 and 4 are the included bindings, and 5 to 17 are the views with
        // ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The bottom bar include sits in slot 1 but its binding goes to slot 4, while the
        // thumbnail include in slot 2 goes to slot 3; the constructor's casts depend on this
        // crossing.
        sIncludes.setIncludes(1, 
            new String[] {"crosscutting_layout_sub_btm_func"},
            new int[] {4},
            new int[] {R.layout.crosscutting_layout_sub_btm_func});
        sIncludes.setIncludes(2, 
            new String[] {"crosscutting_layout_sub_thumbs"},
            new int[] {3},
            new int[] {R.layout.crosscutting_layout_sub_thumbs});
        // Each id maps to a slot; for example, R.id.previewTouch goes to slot 7 and is passed as
        // previewTouch.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.previewLayout, 5);
        sViewsWithIds.put(R.id.liveWindow, 6);
        sViewsWithIds.put(R.id.previewTouch, 7);
        sViewsWithIds.put(R.id.back, 8);
        sViewsWithIds.put(R.id.changeVideoEncoderType, 9);
        sViewsWithIds.put(R.id.next, 10);
        sViewsWithIds.put(R.id.titleProgressBar, 11);
        sViewsWithIds.put(R.id.layout_play_control, 12);
        sViewsWithIds.put(R.id.playTime, 13);
        sViewsWithIds.put(R.id.playOrPause, 14);
        sViewsWithIds.put(R.id.iv_history_next, 15);
        sViewsWithIds.put(R.id.iv_history_pre, 16);
        sViewsWithIds.put(R.id.changePreviewSize, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public CrosscuttingActAfterEditV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private CrosscuttingActAfterEditV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 means two observed children: layoutCenter is local field 0 and layoutBottomFunc is
        // local field 1, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (com.brareto.crosscutting.databinding.CrosscuttingLayoutSubBtmFuncBinding) bindings[4]
            , (com.brareto.crosscutting.databinding.CrosscuttingLayoutSubThumbsBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.meicam.sdk.NvsLiveWindow) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (com.brareto.crosscutting.timeline.touch.CustTouchView) bindings[7]
            , (com.brareto.crosscutting.widget.TitleProgressBar) bindings[11]
            );
        // Links both included bindings to this one as their container.
        setContainedBinding(this.layoutBottomFunc);
        setContainedBinding(this.layoutCenter);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root with this binding so bind can find it later.
        setRootTag(root);
        // Must come after every field assignment, because it calls into both children.
        invalidateAll();
    }

    /**
     * 0x4 is the full-refresh bit, above the child bits 0x1 and 0x2. The mDirtyFlags initializer
     * runs after the super call, so its all-ones value is overwritten here and the constructor
     * ends with 0x4.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        layoutCenter.invalidateAll();
        layoutBottomFunc.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work while any own bit is set or either child has pending work, checking the
     * thumbnail child before the bottom bar.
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
        if (layoutBottomFunc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutCenter.setLifecycleOwner(lifecycleOwner);
        layoutBottomFunc.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ignores both arguments and returns true for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Routes local field 0 to the thumbnail handler and 1 to the bottom bar handler; any other id
     * gives false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCenter((com.brareto.crosscutting.databinding.CrosscuttingLayoutSubThumbsBinding) object, fieldId);
            case 1 :
                return onChangeLayoutBottomFunc((com.brareto.crosscutting.databinding.CrosscuttingLayoutSubBtmFuncBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for a whole-object change; for example, a BR._all event from the thumbnail
     * child takes flags from 0 to 0x1.
     */
    private boolean onChangeLayoutCenter(com.brareto.crosscutting.databinding.CrosscuttingLayoutSubThumbsBinding LayoutCenter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Applies the same rule to the bottom bar, using bit 0x2.
     */
    private boolean onChangeLayoutBottomFunc(com.brareto.crosscutting.databinding.CrosscuttingLayoutSubBtmFuncBinding LayoutBottomFunc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the writers' lock before the children run, so a change that
        // arrives during the pass sets a new bit and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutCenter);
        executeBindingsOn(layoutBottomFunc);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutCenter
        flag 1 (0x2L): layoutBottomFunc
    flag mapping end*/
}
