/*
 * Binds the subtitle-selection screen to a SelectSubtitleViewModel. It shows the current speaker's
 * name and a selected or unselected check icon, both following LiveData values. It also pushes
 * fixed values into two included layouts, a title bar and a progress view. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits, re-reads just the values whose bits are set, updates the views, then runs the
 * included bindings. The included bindings also get invalidation, pending-state checks and the
 * lifecycle owner, which LiveData observation depends on.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;

public class EditActivitySelectSubtitleBindingImpl extends EditActivitySelectSubtitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots hold the root at 0, the two bound views at 1 and 2, the two includes at 3 and
        // 4, and the id-only views at 5 to 9. This count must match the one passed to mapBindings
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Both layouts are included directly under the root (slot 0) and land in slots 3 and 4, in
        // the same order as the names and layout ids.
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar", "edit_task_recreate_progress"},
            new int[] {3, 4},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_titlebar, com.prilatia.shortdramapush.edit.R.layout.edit_task_recreate_progress});
        // Views that have ids but no binding expressions, each mapped to its slot in the bindings
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.clPreviewContent, 5);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.playerView, 6);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tvTips, 7);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.rvSubtitleList, 8);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.llCurSpeakerRoot, 9);
    }
    // views
    @Nullable
    private final com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;

    public EditActivitySelectSubtitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 10-element array that the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private EditActivitySelectSubtitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: speakerName (0), progress (1) and
        // speakerChecked (2), matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.media3.ui.PlayerView) bindings[6]
            , (com.prilatia.shortdramapush.edit.databinding.EditTaskRecreateProgressBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.ivSpeakerCheck.setTag(null);
        this.mboundView0 = (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[3];
        // Marks the title bar as contained in this binding; its bindings are then run from this
        // one's executeBindings through executeBindingsOn.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        setContainedBinding(this.progress);
        this.tvSpeakerName.setTag(null);
        setRootTag(root);
        // Schedules the first bind; until it runs, no view shows view-model data or the fixed
        // title-bar and progress values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x10. Every read mask in executeBindings (0x1d, 0x19, 0x1c)
                // contains 0x10, so a full invalidation re-reads both LiveData values and
                // reapplies the fixed values.
                mDirtyFlags = 0x10L;
        }
        // Included bindings are invalidated as well, so their own expressions are redone on the
        // next pass.
        mboundView0.invalidateAll();
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked before the children's; pending work in either
            // makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable belongs to this layout; any other id returns false, telling the
        // caller the value was not taken.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel Vm) {
        // Stores the model and sets bit 0x8, which every read mask contains, then notifies
        // observers of the vm property and schedules a rebind. A null model is allowed: the name
        // then binds as null and the check shows the unselected icon.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner goes to both included bindings, so their LiveData bindings observe on the
        // same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or to the contained
        // binding; each case sets its own dirty bit. Unknown slots return false and schedule
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSpeakerName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeProgress((com.prilatia.shortdramapush.edit.databinding.EditTaskRecreateProgressBinding) object, fieldId);
            case 2 :
                return onChangeVmSpeakerChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSpeakerName(androidx.lifecycle.LiveData<java.lang.String> Vm, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; returning true tells the base class a
        // rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(com.prilatia.shortdramapush.edit.databinding.EditTaskRecreateProgressBinding Progress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSpeakerChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> vmSpeakerName = null;
        java.lang.String vmSpeakerNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSpeakerChecked = null;
        com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel vm = mVm;
        boolean vmSpeakerCheckedGetValueBoolean = false;
        android.graphics.drawable.Drawable vmSpeakerCheckedDrawable = null;
        java.lang.Boolean vmSpeakerCheckedGetValue = null;

        // 0x1d covers speakerName, speakerChecked, vm and the full-invalidation bit; a
        // progress-only change (0x2) skips all view-model reads.
        if ((dirtyFlags & 0x1dL) != 0) {

            // Example: after setVm the flags are 0x8, and 0x8 & 0x19 is nonzero, so the name is
            // re-read. After only a speakerChecked change (0x4) this block is skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.speakerName
                    vmSpeakerName = vm.getSpeakerName();
                }
                // Moves the slot-0 observer to the current LiveData, or drops it when vm or its
                // speakerName is null. Later value changes then arrive through onFieldChange case
                // 0.
                updateLiveDataRegistration(0, vmSpeakerName);


                if (vmSpeakerName != null) {
                    // read vm.speakerName.getValue()
                    vmSpeakerNameGetValue = vmSpeakerName.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.speakerChecked
                    vmSpeakerChecked = vm.getSpeakerChecked();
                }
                // Same for slot 2: speakerChecked changes come back as case 2 and set bit 0x4.
                updateLiveDataRegistration(2, vmSpeakerChecked);


                // A null LiveData leaves the value null; safeUnbox below turns null into false, so
                // the unselected icon is chosen.
                if (vmSpeakerChecked != null) {
                    // read vm.speakerChecked.getValue()
                    vmSpeakerCheckedGetValue = vmSpeakerChecked.getValue();
                }


                // read android.databinding.ViewDataBinding.safeUnbox(vm.speakerChecked.getValue())
                vmSpeakerCheckedGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmSpeakerCheckedGetValue);
                if(vmSpeakerCheckedGetValueBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }


                // read vm.speakerChecked.getValue() ? @drawable/edit_icon_item_selected : @drawable/edit_icon_item_unselected
                vmSpeakerCheckedDrawable = ((vmSpeakerCheckedGetValueBoolean) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSpeakerCheck.getContext(), com.prilatia.shortdramapush.edit.R.drawable.edit_icon_item_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSpeakerCheck.getContext(), com.prilatia.shortdramapush.edit.R.drawable.edit_icon_item_unselected)));
            }
        }
        // Uses the same mask the drawable was computed under, so the icon is only replaced when it
        // was actually recomputed on this pass.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSpeakerCheck, vmSpeakerCheckedDrawable);
        }
        // Bit 0x10 is only set by invalidateAll. The fixed button text and progress step 2 are
        // therefore applied on the first pass and after later full invalidations, not on ordinary
        // value changes.
        if ((dirtyFlags & 0x10L) != 0) {

                this.mboundView0.setRightBtnText("立即二创");
                this.progress.setProgress(2);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpeakerName, vmSpeakerNameGetValue);
        }
        // Included bindings run last, after this pass has handed them their new values.
        executeBindingsOn(mboundView0);
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.speakerName
        flag 1 (0x2L): progress
        flag 2 (0x4L): vm.speakerChecked
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): vm.speakerChecked.getValue() is false
        flag 6 (0x40L): vm.speakerChecked.getValue() is true
    flag mapping end*/
    //end
}
