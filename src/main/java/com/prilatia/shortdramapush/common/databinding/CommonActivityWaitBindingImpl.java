/*
 * Implements the wait screen binding by mapping the inflated layout into nine slots and keeping a
 * 64-bit dirty mask that decides which text views are refreshed. Bits 0 to 4 stand for the model's
 * five LiveData texts, bit 5 for the model itself and bit 6 for a full invalidation. setVm,
 * invalidateAll and onFieldChange only set bits and request a rebind; executeBindings later takes
 * and clears the mask, rereads only the LiveData whose masks match, re-registers their observers
 * and pushes the values into the views. The included title bar binding is invalidated, given the
 * lifecycle owner and executed together with this one.
 */
package com.prilatia.shortdramapush.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.common.BR;
import com.prilatia.shortdramapush.common.R;

public class CommonActivityWaitBindingImpl extends CommonActivityWaitBinding {

    /**
     * Nine binding slots; inside slot 0, the root ConstraintLayout, the include tagged
     * common_layout_titlebar is bound into slot 6 as its own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar"},
            new int[] {6},
            new int[] {R.layout.common_layout_titlebar});
        // Views with ids but no expressions: guide goes to slot 7 and ivLoading to slot 8. Slots 1
        // to 5 hold the tagged text views passed to super below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide, 7);
        sViewsWithIds.put(R.id.ivLoading, 8);
    }
    @NonNull
    private final CommonLayoutTitlebarBinding mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;

    /**
     * mapBindings walks the view tree once and fills the nine-slot array that the private
     * constructor casts into fields.
     */
    public CommonActivityWaitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CommonActivityWaitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable fields, matching local field ids 0 to 4 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[6];
        // Registers the title bar as a child binding of this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.mboundView01.setTag(null);
        this.tvBack.setTag(null);
        this.tvHint.setTag(null);
        this.tvMsgContent.setTag(null);
        this.tvMsgTitle.setTag(null);
        this.tvProgressText.setTag(null);
        // Stores this binding on the root view so a later lookup on the root finds it instead of
        // mapping again.
        setRootTag(root);
        // Forces a first pass over every expression; until a model is set each text is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, present in all five masks (0x61, 0x62, 0x64, 0x68, 0x70), so the
                // next pass rereads every LiveData; assigning instead of OR-ing loses nothing
                // because this bit alone already covers every view.
                mDirtyFlags = 0x40L;
        }
        // The included title bar keeps its own flags, so it must be invalidated separately.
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
        // Pending work in the included title bar also counts, since executeBindings runs it at the
        // end of this pass.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is recognised; any other id returns false and changes nothing.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.common.ui.WaitViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.common.ui.WaitViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 5 (0x20) is in every mask, so swapping the model rereads all five LiveData and
            // moves the observers to the new model's instances.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets LiveData inside the title bar be observed with the same
        // lifecycle as the LiveData registered here.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 backText, 1 hintText, 2
        // msgTitleText, 3 progressText, 4 msgContentText; an unknown id returns false and triggers
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBackText((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeVmHintText((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeVmMsgTitleText((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeVmProgressText((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 4 :
                return onChangeVmMsgContentText((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBackText(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> VmBackText, int fieldId) {
        // Only a notification for BR._all sets the bit and returns true, which asks the base class
        // to rebind; other field ids are ignored. The four handlers below follow the same pattern
        // with bits 0x2, 0x4, 0x8 and 0x10.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHintText(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> VmHintText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMsgTitleText(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> VmMsgTitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmProgressText(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> VmProgressText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMsgContentText(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> VmMsgContentText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence vmMsgTitleTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmMsgContentText = null;
        java.lang.CharSequence vmProgressTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmBackText = null;
        java.lang.CharSequence vmHintTextGetValue = null;
        java.lang.CharSequence vmMsgContentTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmHintText = null;
        // mVm is read once; a null model leaves each LiveData local null, which unregisters its
        // observer and writes null text.
        com.prilatia.shortdramapush.common.ui.WaitViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmMsgTitleText = null;
        java.lang.CharSequence vmBackTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmProgressText = null;
        boolean vmBackTextGetValueIsEmptyVmInvisibleVmVisible = false;

        // 0x7f covers bits 0 to 6; if none is set nothing is read, and the view updates below are
        // skipped by their own masks.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x61 is backText's bit plus the vm and invalidate bits. Example: hintText
                // changes, the mask is 0x2, only the 0x62 tests pass, so only tvHint is reread and
                // set while the other views keep their text.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (vm != null) {
                            // read vm.backText
                            vmBackText = vm.getBackText();
                        }
                        // Replaces whatever observer slot 0 held with one on the current LiveData,
                        // or removes it when the LiveData is null.
                        updateLiveDataRegistration(0, vmBackText);


                        if (vmBackText != null) {
                            // read vm.backText.getValue()
                            vmBackTextGetValue = vmBackText.getValue();
                        }



                        // read !TextUtils.isEmpty(vm.backText.getValue())

                        vmBackTextGetValueIsEmptyVmInvisibleVmVisible = !android.text.TextUtils.isEmpty(vmBackTextGetValue);
                }
                if ((dirtyFlags & 0x62L) != 0) {



                                // read vm.hintText
                                if (vm != null) {
                            // read vm.hintText
                            vmHintText = vm.getHintText();
                        }
                                updateLiveDataRegistration(1, vmHintText);


                                if (vmHintText != null) {
                            // read vm.hintText.getValue()
                            vmHintTextGetValue = vmHintText.getValue();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {



                                // read vm.msgTitleText
                                if (vm != null) {
                            // read vm.msgTitleText
                            vmMsgTitleText = vm.getMsgTitleText();
                        }
                                updateLiveDataRegistration(2, vmMsgTitleText);


                                if (vmMsgTitleText != null) {
                            // read vm.msgTitleText.getValue()
                            vmMsgTitleTextGetValue = vmMsgTitleText.getValue();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {



                                // read vm.progressText
                                if (vm != null) {
                            // read vm.progressText
                            vmProgressText = vm.getProgressText();
                        }
                                updateLiveDataRegistration(3, vmProgressText);


                                if (vmProgressText != null) {
                            // read vm.progressText.getValue()
                            vmProgressTextGetValue = vmProgressText.getValue();
                        }
                }
                if ((dirtyFlags & 0x70L) != 0) {



                                // read vm.msgContentText
                                if (vm != null) {
                            // read vm.msgContentText
                            vmMsgContentText = vm.getMsgContentText();
                        }
                                updateLiveDataRegistration(4, vmMsgContentText);


                                if (vmMsgContentText != null) {
                            // read vm.msgContentText.getValue()
                            vmMsgContentTextGetValue = vmMsgContentText.getValue();
                        }
                }
        }
        // The writes reuse the read masks, so a view is written only when its value was just
        // computed and a skipped block's null local is never applied.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBack, vmBackTextGetValue);
            // Receives true when backText holds a non-empty value and false when it is null or
            // empty.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvBack, vmBackTextGetValueIsEmptyVmInvisibleVmVisible);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, vmHintTextGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgContent, vmMsgContentTextGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgTitle, vmMsgTitleTextGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgressText, vmProgressTextGetValue);
        }
        // Runs the included title bar's pending bindings in the same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.backText
        flag 1 (0x2L): vm.hintText
        flag 2 (0x4L): vm.msgTitleText
        flag 3 (0x8L): vm.progressText
        flag 4 (0x10L): vm.msgContentText
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
      flag mapping end*/
}
