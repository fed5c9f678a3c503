/*
 * Binds a WaitViewModel's five LiveData CharSequence fields (back, hint, message title, progress
 * and message content text) to five TextViews of the wait dialog. Each field has its own dirty
 * bit, 0x1 to 0x10, set by its change callback. setVm sets 0x20 and invalidateAll sets 0x40.
 * executeBindings rereads a field and sets its view whenever that field's bit or either of those
 * two bits is present. The back text also drives its view's visibility, the one value here that is
 * derived rather than copied.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditDialogWaitBindingImpl extends EditDialogWaitBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the guideline and loading image are located by id, into slots 6 and 7. The five
        // text views carry binding expressions and are found by tag in slots 1 to 5.
        sViewsWithIds.put(R.id.guide, 6);
        sViewsWithIds.put(R.id.ivLoading, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public EditDialogWaitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: root at 0, text views at 1 to 5, guideline and image at 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditDialogWaitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed fields, one per LiveData text, matching onFieldChange cases 0 to 4.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags used to locate the bound views; the guideline and image are left alone.
        this.tvBack.setTag(null);
        this.tvHint.setTag(null);
        this.tvMsgContent.setTag(null);
        this.tvMsgTitle.setTag(null);
        this.tvProgressText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the invalidate bit included in every field mask, so the first pass sets
                // all five views.
                mDirtyFlags = 0x40L;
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
        // Only BR.vm is accepted; any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.common.ui.WaitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.common.ui.WaitViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 is in every mask, so a new model rereads and re-registers all five LiveData
            // fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateLiveDataRegistration calls: 0 back, 1 hint, 2 message title, 3
        // progress, 4 message content.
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
        // Only BR._all sets the bit; any other field id is ignored and returns false. The four
        // handlers below follow the same rule.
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
        synchronized(this) {
            // Snapshot and clear under the lock, so updates arriving during the pass set bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmBackText = null;
        java.lang.CharSequence androidxDatabindingObservableFieldsGetVmBackText = null;
        boolean vmBackTextNotEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmHintText = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmProgressText = null;
        java.lang.CharSequence androidxDatabindingObservableFieldsGetVmHintText = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmMsgContentText = null;
        java.lang.CharSequence androidxDatabindingObservableFieldsGetVmMsgContentText = null;
        com.prilatia.shortdramapush.common.ui.WaitViewModel Vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmMsgTitleText = null;
        java.lang.CharSequence androidxDatabindingObservableFieldsGetVmProgressText = null;
        java.lang.CharSequence androidxDatabindingObservableFieldsGetVmMsgTitleText = null;

        // 0x7f covers all seven bits. Each block below reads one field when its own bit, the vm
        // bit or the invalidate bit is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is back text, vm or invalidate.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (Vm != null) {
                        // read vm.backText
                        vmBackText = Vm.getBackText();
                    }
                    // Moves the slot-0 observer to the current LiveData. With a null model the
                    // field stays null and no value is read.
                    updateLiveDataRegistration(0, vmBackText);


                    // TextUtils.isEmpty is true for null and for a zero-length sequence, so tvBack
                    // is hidden in both cases but shown for any text, even a single space.
                    if (vmBackText != null) {
                        // read vm.backText.getValue()
                        androidxDatabindingObservableFieldsGetVmBackText = vmBackText.getValue();
                    }


                    // read !android.text.TextUtils.isEmpty(vm.backText.getValue())
                    vmBackTextNotEmpty = !android.text.TextUtils.isEmpty(androidxDatabindingObservableFieldsGetVmBackText);
            }
            // 0x62, 0x64, 0x68 and 0x70 pair hint, message title, progress and message content
            // with the vm and invalidate bits in the same way.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (Vm != null) {
                        // read vm.hintText
                        vmHintText = Vm.getHintText();
                    }
                    updateLiveDataRegistration(1, vmHintText);


                    if (vmHintText != null) {
                        // read vm.hintText.getValue()
                        androidxDatabindingObservableFieldsGetVmHintText = vmHintText.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (Vm != null) {
                        // read vm.msgTitleText
                        vmMsgTitleText = Vm.getMsgTitleText();
                    }
                    updateLiveDataRegistration(2, vmMsgTitleText);


                    if (vmMsgTitleText != null) {
                        // read vm.msgTitleText.getValue()
                        androidxDatabindingObservableFieldsGetVmMsgTitleText = vmMsgTitleText.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (Vm != null) {
                        // read vm.progressText
                        vmProgressText = Vm.getProgressText();
                    }
                    updateLiveDataRegistration(3, vmProgressText);


                    if (vmProgressText != null) {
                        // read vm.progressText.getValue()
                        androidxDatabindingObservableFieldsGetVmProgressText = vmProgressText.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (Vm != null) {
                        // read vm.msgContentText
                        vmMsgContentText = Vm.getMsgContentText();
                    }
                    updateLiveDataRegistration(4, vmMsgContentText);


                    if (vmMsgContentText != null) {
                        // read vm.msgContentText.getValue()
                        androidxDatabindingObservableFieldsGetVmMsgContentText = vmMsgContentText.getValue();
                    }
            }
        }
        // tvBack's visibility and text change together, on the same mask that reread the back
        // text.
        if ((dirtyFlags & 0x61L) != 0) {
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvBack, vmBackTextNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBack, androidxDatabindingObservableFieldsGetVmBackText);
        }
        // Each remaining view is set only when its own field's mask matched, so the other views
        // keep their current text.
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, androidxDatabindingObservableFieldsGetVmHintText);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgContent, androidxDatabindingObservableFieldsGetVmMsgContentText);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgTitle, androidxDatabindingObservableFieldsGetVmMsgTitleText);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgressText, androidxDatabindingObservableFieldsGetVmProgressText);
        }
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
