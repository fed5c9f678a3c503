/*
 * Drives the select-scene screen from a RemixByRoleSelectSceneViewModel. One LiveData, the
 * selected scene duration, becomes a text label, and the included titlebar gets a fixed
 * right-button text. The constructor unpacks a 12-slot view array, registers the titlebar as a
 * contained binding and schedules a full bind. setVm, or a change notice from the duration
 * LiveData, sets bits in mDirtyFlags. executeBindings consumes those bits under the object lock,
 * formats the label and finally flushes the titlebar binding, which is also invalidated, polled
 * and given the lifecycle owner along with this one.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.R;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding;
import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel;

public class EditActivityRemixByRoleSelectSceneBindingImpl extends EditActivityRemixByRoleSelectSceneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ConstraintLayout, 1 is the label TextView found by its binding tag, 2
        // is the included titlebar, and 3 to 11 are the id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The titlebar layout id comes from the common module's R, which is imported here, while
        // the view ids below name the edit module's R in full.
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar"},
            new int[] {2},
            new int[] {R.layout.common_layout_titlebar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.clPreviewContent, 3);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.playerView, 4);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.rvSubtitleList, 5);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.cl_config, 6);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_tip, 7);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.ll_selected_duration, 8);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.rv_speaker, 9);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_setting_role, 10);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_setting_offset, 11);
    }
    // views
    @Nullable
    private final com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    /**
     * The label whose text executeBindings builds from the selected duration.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public EditActivityRemixByRoleSelectSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private EditActivityRemixByRoleSelectSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, id 0, is reserved for the duration LiveData. The views are passed
        // positionally in the parent constructor's parameter order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.media3.ui.PlayerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.noober.background.view.BLTextView) bindings[11]
            , (com.noober.background.view.BLTextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        // The parent has no field for the titlebar, so it is kept privately here and registered as
        // a contained binding.
        this.mboundView0 = (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4, which both 0x7 masks contain, so the first
        // pass sets the right-button text and the duration label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone recomputes every output, because the blocks in executeBindings test
                // either 0x7 or 0x4.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.vm is rejected with false and changes nothing.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 lies within 0x7, so a new model re-reads the duration LiveData and
            // re-registers its observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed to the titlebar as well, so its LiveData observers share this binding's owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the duration LiveData registered in executeBindings, is handled; any other
        // id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSelectSceneDuration((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSelectSceneDuration(androidx.lifecycle.MutableLiveData<java.lang.Float> VmSelectSceneDuration, int fieldId) {
        // Only BR._all marks the duration dirty, and returning true reports that a rebind is
        // needed.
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
        long dirtyFlags = 0;
        // The bits are taken and zeroed under the lock, so a change that arrives mid-pass sets new
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmSelectSceneDurationE = null;
        java.lang.String vmSelectSceneDuration = null;
        androidx.lifecycle.MutableLiveData<java.lang.Float> vmSelectSceneDuration1 = null;
        java.lang.Float vmSelectSceneDurationGetValue = null;
        com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel vm = mVm;

        // Any of the three bits triggers the full read, because the label depends on the model,
        // its LiveData and the first invalidation alike.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.selectSceneDuration
                    vmSelectSceneDuration1 = vm.getSelectSceneDuration();
                }
                // This runs even when vm is null, so an earlier model's LiveData stops driving the
                // label.
                updateLiveDataRegistration(0, vmSelectSceneDuration1);

                // read vm.selectSceneDuration.getValue()
                vmSelectSceneDurationGetValue = (vmSelectSceneDuration1 != null ? vmSelectSceneDuration1.getValue() : null);

                // read ("已选时长：") + (vm.selectSceneDuration.getValue())
                vmSelectSceneDurationE = ("已选时长：") + (vmSelectSceneDurationGetValue);

                // read (("已选时长：") + (vm.selectSceneDuration.getValue())) + ("秒")
                vmSelectSceneDuration = (vmSelectSceneDurationE) + ("秒");
        }
        // The right-button text is fixed, so it is written only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView0.setRightBtnText("立即混剪");
        }
        // String concatenation turns the Float into text. For example, 12.5f gives 已选时长：12.5秒,
        // while a null model or value puts the word null between the prefix and the suffix.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmSelectSceneDuration);
        }
        // Flushed last, so the right-button text set above reaches the titlebar's views in this
        // same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.selectSceneDuration
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
