/*
 * Connects the edit_dlg_edit_text layout to a MakeViewModel. The text of vm.curEditTxt appears in
 * etSubtitle, edits typed there are written back to that LiveData, and
 * vm.curEditTxtLengthDifferentSelected drives tvDifferentLabel through ExtKt.textSelect. Changes
 * arrive through setVm or through the two LiveData observers; each sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes the bits and refreshes only the views whose masks
 * they hit. The two-way loop runs from the EditText's text watcher into the LiveData and back
 * through its observer into the view.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditDlgEditTextBindingImpl extends EditDlgEditTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only tvConfirm is found by id. mapBindings places etSubtitle in slot 1 and
        // tvDifferentLabel in slot 2 through their layout tags, which the constructor later
        // clears.
        sViewsWithIds.put(R.id.tvConfirm, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etSubtitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change in etSubtitle once executeBindings has installed the watcher,
        // pushing the current text into vm.curEditTxt.
        @Override
        public void onChange() {
            // Inverse of vm.curEditTxt.getValue()
            //         is vm.curEditTxt.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSubtitle);
            // localize variables for thread safety
            // vm.curEditTxt != null
            boolean vmCurEditTxtJavaLangObjectNull = false;
            // vm.curEditTxt
            androidx.lifecycle.MutableLiveData<java.lang.String> vmCurEditTxt = null;
            // vm
            com.prilatia.shortdramapush.video_edit.vm.MakeViewModel vm = mVm;
            // vm.curEditTxt.getValue()
            java.lang.String vmCurEditTxtGetValue = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            // With no vm bound, or getCurEditTxt returning null, the typed text is dropped and the
            // view model is not touched.
            if (vmJavaLangObjectNull) {


                vmCurEditTxt = vm.getCurEditTxt();

                vmCurEditTxtJavaLangObjectNull = (vmCurEditTxt) != (null);
                if (vmCurEditTxtJavaLangObjectNull) {




                    // This fires the observer held as local field 0, which marks bit 0x1, so the
                    // next pass writes the same string back into etSubtitle.
                    vmCurEditTxt.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public EditDlgEditTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 4: root, etSubtitle, tvDifferentLabel, tvConfirm.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EditDlgEditTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: index 0 observes vm.curEditTxt and index 1 observes
        // vm.curEditTxtLengthDifferentSelected. The slot order 1, 3, 2 matches the base
        // constructor's etSubtitle, tvConfirm, tvDifferentLabel parameters.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            , (com.noober.background.view.BLTextView) bindings[3]
            , (com.noober.background.view.BLTextView) bindings[2]
            );
        // Clears the mapping tags of the bound views now that they are found.
        this.etSubtitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDifferentLabel.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone gives a full refresh: it lies in both the 0xd and 0xe masks, and
                // it is the only bit that installs the text watcher.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false, telling the caller the variable does
        // not belong to this layout.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.MakeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.MakeViewModel Vm) {
        // The field is written before the bit is set, so the pass requested below reads the new
        // vm.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 falls in both 0xd and 0xe, so a new vm re-reads both LiveData and moves both
            // observers to the new objects. It leaves the watcher alone, since 0x4 & 0x8 is 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurEditTxt((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmCurEditTxtLengthDifferentSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurEditTxt(androidx.lifecycle.MutableLiveData<java.lang.String> VmCurEditTxt, int fieldId) {
        // LiveData reports each change as BR._all; returning true tells the base class to schedule
        // a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurEditTxtLengthDifferentSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmCurEditTxtLengthDifferentSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 only hits the 0xe mask, so just the label is refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a change arriving mid-pass sets
            // fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCurEditTxt = null;
        java.lang.String vmCurEditTxtGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmCurEditTxtLengthDifferentSelected = null;
        java.lang.Boolean vmCurEditTxtLengthDifferentSelectedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmCurEditTxtLengthDifferentSelectedGetValue = false;
        com.prilatia.shortdramapush.video_edit.vm.MakeViewModel vm = mVm;

        // 0xf covers all four bits, so any set flag enters the read phase.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    // A null vm leaves vmCurEditTxt null, and the registration below then drops
                    // any observer held in slot 0.
                    if (vm != null) {
                        // read vm.curEditTxt
                        vmCurEditTxt = vm.getCurEditTxt();
                    }
                    // LiveData is only observed once a lifecycle owner is set on the binding;
                    // without one, later value changes never reach the views.
                    updateLiveDataRegistration(0, vmCurEditTxt);


                    if (vmCurEditTxt != null) {
                        // read vm.curEditTxt.getValue()
                        vmCurEditTxtGetValue = vmCurEditTxt.getValue();
                    }
            }
            // Example: the label observer sets 0x2. Since 0x2 & 0xd is 0, the text block is
            // skipped, while 0x2 & 0xe is 2, so only the label is re-read.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.curEditTxtLengthDifferentSelected
                        vmCurEditTxtLengthDifferentSelected = vm.getCurEditTxtLengthDifferentSelected();
                    }
                    updateLiveDataRegistration(1, vmCurEditTxtLengthDifferentSelected);


                    // A null LiveData or a null value unboxes to false below, so the label gets
                    // false whenever nothing is bound.
                    if (vmCurEditTxtLengthDifferentSelected != null) {
                        // read vm.curEditTxtLengthDifferentSelected.getValue()
                        vmCurEditTxtLengthDifferentSelectedGetValue = vmCurEditTxtLengthDifferentSelected.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.curEditTxtLengthDifferentSelected.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmCurEditTxtLengthDifferentSelectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmCurEditTxtLengthDifferentSelectedGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSubtitle, vmCurEditTxtGetValue);
        }
        // Bit 0x8 is set only by invalidateAll, so the watcher carrying the inverse listener is
        // installed by the constructor's call and again on any later invalidateAll, never by data
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSubtitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSubtitleandroidTextAttrChanged);
        }
        // Receives the unboxed flag read above, once per pass where 0x2, 0x4 or 0x8 was set.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.tvDifferentLabel, androidxDatabindingViewDataBindingSafeUnboxVmCurEditTxtLengthDifferentSelectedGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.curEditTxt
        flag 1 (0x2L): vm.curEditTxtLengthDifferentSelected
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
