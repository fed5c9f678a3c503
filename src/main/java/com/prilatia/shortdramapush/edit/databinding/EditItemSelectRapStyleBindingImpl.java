/*
 * Binds one rap style cell and changes its look when it becomes the view model's current choice.
 * The view model's curDub LiveData is observed as local field 0, so a change sets bit 0x1 through
 * onFieldChange and triggers a rebind. executeBindings compares curDub's value with the cell's
 * bean by reference. From that one boolean it picks a scale of 1.07 or 1, shows or hides an
 * overlay view, and picks between two text color resources for the name. The bean's icon is loaded
 * only when the bean or everything is dirty.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemSelectRapStyleBindingImpl extends EditItemSelectRapStyleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed: all five slots are filled by mapBindings without one, and the
        // constructor casts each of them.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.noober.background.view.BLView mboundView2;

    public EditItemSelectRapStyleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots, indices 0 to 4; cvRoot is slot 1 and the overlay view is slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EditItemSelectRapStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the observed curDub LiveData.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.cvRoot.setTag(null);
        this.ivImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.noober.background.view.BLView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 intersects both 0xf and 0xc, so the first pass sets scale, overlay,
                // color and icon.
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
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.RapStyleViewModel) variable);
        }
        else if (BR.bean == variableId) {
            setBean((com.prilatia.shortdramapush.video_edit.bean.RapStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.RapStyleViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 falls only in 0xf, so a new vm re-registers curDub and re-checks the
            // selection but keeps the icon.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.RapStyle Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x4 falls in both masks, so the icon reloads and the selection is checked again
            // for the new bean.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurDub((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.RapStyle>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurDub(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.RapStyle> VmCurDub, int fieldId) {
        // Only BR._all notifications set 0x1; other ids return false and no rebind is requested.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a curDub change that arrives mid-bind sets a fresh bit
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.vm.RapStyleViewModel vm = mVm;
        com.prilatia.shortdramapush.video_edit.bean.RapStyle bean = mBean;
        // These defaults stay only when no 0xf bit is set, and in that case the views that use
        // them are not touched.
        float vmCurDubGetValueBeanScaleCvRootAndroidFloatValue1Ffor1_07f = 0;
        boolean vmCurDubGetValueBean = false;
        com.prilatia.shortdramapush.video_edit.bean.RapStyle vmCurDubGetValue = null;
        int vmCurDubGetValueBeanEditSelectTextEditUnSelectText = 0;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.RapStyle> vmCurDub = null;
        java.lang.String beanGetIcon = null;

        // For example, if curDub holds the same RapStyle instance as bean, the result is scale
        // 1.07, the overlay shown and R.color.edit_select_text. Any other instance gives scale 1,
        // the overlay gone and R.color.edit_unSelect_text. A null value against a null bean
        // compares equal and counts as selected.
        if ((dirtyFlags & 0xfL) != 0) {



                if (vm != null) {
                    // read vm.CurDub
                    vmCurDub = vm.getCurDub();
                }
            // Registering again on each pass moves the observer to the new vm's LiveData, or
            // removes it when vm is null.
            updateLiveDataRegistration(0, vmCurDub);


            if (vmCurDub != null) {
                // read vm.CurDub.getValue()
                vmCurDubGetValue = vmCurDub.getValue();
            }


                // read vm.CurDub.getValue() == bean
                vmCurDubGetValueBean = (vmCurDubGetValue) == (bean);
            if((dirtyFlags & 0xfL) != 0) {
                if(vmCurDubGetValueBean) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // read vm.CurDub.getValue() == bean ? @color/edit_select_text : @color/edit_unSelect_text
                vmCurDubGetValueBeanEditSelectTextEditUnSelectText = ((vmCurDubGetValueBean) ? (R.color.edit_select_text) : (R.color.edit_unSelect_text));
                // read vm.CurDub.getValue() == bean ? 1.07f : 1f
                vmCurDubGetValueBeanScaleCvRootAndroidFloatValue1Ffor1_07f = ((vmCurDubGetValueBean) ? (1.07f) : (1f));
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // A null bean leaves the icon URL null for loadImageRoundUrl.
                if (bean != null) {
                    // read bean.Icon
                    beanGetIcon = bean.getIcon();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // This runs on any dirty bit, so the scale, overlay and name color follow curDub, vm
            // and bean changes.
            com.brareto.architecture.extens.ViewBindsExtKt.scaleAnim(this.cvRoot, vmCurDubGetValueBeanScaleCvRootAndroidFloatValue1Ffor1_07f);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView2, vmCurDubGetValueBean);
            com.brareto.architecture.extens.ViewBindsExtKt.textColorAnim(this.tvName, vmCurDubGetValueBeanEditSelectTextEditUnSelectText);
        }
        // Only bit 0x4 or 0x8 reaches this block, so a curDub change never reloads the image.
        if ((dirtyFlags & 0xcL) != 0) {

            com.prilatia.shortdramapush.common.ext.ExtKt.loadImageRoundUrl(this.ivImg, beanGetIcon);
        }
    }
    // dirty bits: 0x1 vm.curDub, 0x2 vm, 0x4 bean, 0x8 full rebind; 0x10-0x80 selected/unselected branches
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
