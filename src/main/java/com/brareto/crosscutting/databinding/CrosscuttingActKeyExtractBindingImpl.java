/*
 * Builds the key-extract binding from a fifteen-slot array. Id-bearing views fill slots 3 to 14, a
 * FrameLayout not listed in sViewsWithIds sits in slot 1 and holds the include, and slot 2 carries
 * the included thumbs layout's binding. Rebinding uses two dirty bits: 0x2 from invalidateAll, and
 * 0x1 from a whole-object change in the included binding. executeBindings clears both before
 * rebinding the include. invalidateAll, hasPendingBindings and setLifecycleOwner also reach into
 * layoutCenter, so the nested layout follows this one.
 */
package com.brareto.crosscutting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;

public class CrosscuttingActKeyExtractBindingImpl extends CrosscuttingActKeyExtractBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 15 matches the array size passed to mapBindings. setIncludes(1, ...) places the include
        // under the view at slot 1 and gives its binding slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"crosscutting_layout_sub_thumbs"},
            new int[] {2},
            new int[] {R.layout.crosscutting_layout_sub_thumbs});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.previewLayout, 3);
        sViewsWithIds.put(R.id.liveWindow, 4);
        sViewsWithIds.put(R.id.back, 5);
        sViewsWithIds.put(R.id.changeVideoEncoderType, 6);
        sViewsWithIds.put(R.id.next, 7);
        sViewsWithIds.put(R.id.titleProgressBar, 8);
        sViewsWithIds.put(R.id.hintLayout, 9);
        sViewsWithIds.put(R.id.closeHint, 10);
        sViewsWithIds.put(R.id.playTime, 11);
        sViewsWithIds.put(R.id.playOrPause, 12);
        sViewsWithIds.put(R.id.changePreviewSize, 13);
        sViewsWithIds.put(R.id.gapDuration, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Has no id, so it is reached only through its slot, which is how its lookup tag gets cleared.
     * It is the parent of the included layout.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    private long mDirtyFlags = -1L;

    public CrosscuttingActKeyExtractBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CrosscuttingActKeyExtractBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: field 0 is layoutCenter, taken from bindings[2], where mapBindings
        // already placed the nested binding.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (com.brareto.crosscutting.databinding.CrosscuttingLayoutSubThumbsBinding) bindings[2]
            , (com.meicam.sdk.NvsLiveWindow) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (com.brareto.crosscutting.widget.TitleProgressBar) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes layoutCenter send its rebind requests through this binding, whose executeBindings
        // then runs it.
        setContainedBinding(this.layoutCenter);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Pushes the full invalidation down, so the included thumbs layout rebinds on the same
        // pass.
        layoutCenter.invalidateAll();
        requestRebind();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Lifecycle-aware observables bound inside the include then follow the same owner as this
        // screen.
        layoutCenter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only BR._all, a whole-object change of layoutCenter, is acted on. Bit 0x1 is
                // set, and returning true makes the base class schedule a rebind; other ids return
                // false.
                if (fieldId == com.brareto.crosscutting.BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before executeBindingsOn, so a change raised during the nested
            // pass sets a bit again and schedules another rebind.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutCenter);
    }
}
