/*
 * Binds one list item to a MidiTemplateViewModel and a MidiTemplateBean. setVm, setBean and four
 * observed view-model fields each raise a bit in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits, rereads only the values whose bits are set, and writes them
 * into the views. The bean's id is compared with the ids of the view model's current and playing
 * templates to pick the select label, its color and the playing indicators, while edit mode and
 * the delete list drive the select and delete controls. Bits 0x1 to 0x8 belong to observed fields
 * 0 to 3, 0x10 to vm, 0x20 to bean and 0x40 to a full invalidate.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemMidiTemplateBindingImpl extends EditItemMidiTemplateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // ivCover and guideline have ids but no expressions, so they are found by id into slots 9
        // and 10 instead of by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCover, 9);
        sViewsWithIds.put(R.id.guideline, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView1 and mboundView8 exist only as binding targets: mboundView1 follows whether this
     * bean is the playing template, and mboundView8 follows whether the bean is in the delete
     * list.
     */
    @NonNull
    private final com.noober.background.view.BLView mboundView1;
    @NonNull
    private final com.noober.background.view.BLView mboundView8;

    public EditItemMidiTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array, with slots 0 to 8 coming from the layout's binding
        // tags and slots 9 and 10 coming from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EditItemMidiTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed local fields and matches ids 0 to 3 in onFieldChange; each
        // cast takes a view from its slot in the parameter order of the superclass constructor.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (com.noober.background.view.BLView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // The tags used to locate views during mapping are cleared, and setRootTag then ties the
        // root view to this binding.
        this.date.setTag(null);
        this.ivIdle.setTag(null);
        this.ivPlaying.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.noober.background.view.BLView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView8 = (com.noober.background.view.BLView) bindings[8];
        this.mboundView8.setTag(null);
        this.name.setTag(null);
        this.tvDeleteSelect.setTag(null);
        this.tvSelect.setTag(null);
        setRootTag(root);
        // The first pass starts from the 0x40 bit alone, which replaces the all-ones initial value
        // of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 falls inside every mask that executeBindings
                // tests, so every value is reread and every view rewritten.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until executeBindings zeroes the flags, and again
            // after any setter or observed change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id leaves both variables untouched and returns false, so the caller can tell
        // that this layout has no such variable.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.midi.vm.MidiTemplateViewModel) variable);
        }
        else if (BR.bean == variableId) {
            setBean((com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.midi.vm.MidiTemplateViewModel Vm) {
        // The field is stored before the bit is raised, so a pass that sees 0x10 reads the new
        // view model; every mask that reads vm includes 0x10, so all four observed fields are
        // re-registered against it.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean Bean) {
        // Example: 0x20 alone passes the 0x71, 0x72, 0x78, 0x60 and 0x70 checks but not 0x54, so a
        // new bean rereads both ids, delete-list membership, name and date, and leaves the
        // edit-mode visibility as it was.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 3 are the slots passed to updateLiveDataRegistration and updateRegistration in
        // executeBindings; any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurrentTemplate((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean>) object, fieldId);
            case 1 :
                return onChangeVmPlayingTemplate((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean>) object, fieldId);
            case 2 :
                return onChangeVmEditMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmDeleteTemplateList((androidx.databinding.ObservableArrayList<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurrentTemplate(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean> VmCurrentTemplate, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPlayingTemplate(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean> VmPlayingTemplate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEditMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEditMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDeleteTemplateList(androidx.databinding.ObservableArrayList<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean> VmDeleteTemplateList, int fieldId) {
        // A BR._all change on the delete list marks 0x8, which makes executeBindings recompute
        // contains(bean) and the visibility of mboundView8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and the field zeroed under the lock, so a change that lands while
        // views are being written raises a fresh bit for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.midi.vm.MidiTemplateViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean> vmCurrentTemplate = null;
        com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean vmCurrentTemplateValue = null;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean> vmPlayingTemplate = null;
        com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean vmPlayingTemplateValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEditMode = null;
        boolean vmEditModeNotEditMode = false;
        java.lang.Boolean vmEditModeGetValue = null;
        androidx.databinding.ObservableArrayList<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean> vmDeleteTemplateList = null;
        com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean bean = mBean;
        java.lang.String beanName = null;
        java.lang.String vmGetDateBean = null;
        boolean vmDeleteTemplateListContainsBean = false;
        long idVmCurrentTemplateValue = 0;
        long idVmPlayingTemplateValue = 0;
        long beanId = 0;
        boolean playingTemplateValueIdEqBeanId = false;
        boolean currentTemplateValueIdEqBeanId = false;
        boolean playingTemplateValueIdNeBeanId = false;
        java.lang.String tvSelectText = null;
        int tvSelectTextColor = 0;

        // 0x7f covers every bit that a setter, an observer or invalidateAll can raise.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x71 means an invalidate, a bean change, a vm change or a currentTemplate change.
            if ((dirtyFlags & 0x71L) != 0) {
                    if (vm != null) {
                        // read vm.currentTemplate
                        vmCurrentTemplate = vm.getCurrentTemplate();
                    }
                // Local field 0 is re-registered on whatever LiveData the view model now returns,
                // including null when vm is null, so later changes arrive through
                // onChangeVmCurrentTemplate.
                updateLiveDataRegistration(0, vmCurrentTemplate);


                if (vmCurrentTemplate != null) {
                    // read vm.currentTemplate.getValue()
                    vmCurrentTemplateValue = vmCurrentTemplate.getValue();
                }


                // With no current value, the id stays 0.
                if (vmCurrentTemplateValue != null) {
                    // read vm.currentTemplate.getValue().getId()
                    idVmCurrentTemplateValue = vmCurrentTemplateValue.getId();
                }
            }
            if ((dirtyFlags & 0x72L) != 0) {
                    if (vm != null) {
                        // read vm.playingTemplate
                        vmPlayingTemplate = vm.getPlayingTemplate();
                    }
                updateLiveDataRegistration(1, vmPlayingTemplate);


                if (vmPlayingTemplate != null) {
                    // read vm.playingTemplate.getValue()
                    vmPlayingTemplateValue = vmPlayingTemplate.getValue();
                }


                if (vmPlayingTemplateValue != null) {
                    // read vm.playingTemplate.getValue().getId()
                    idVmPlayingTemplateValue = vmPlayingTemplateValue.getId();
                }
            }
            // 0x54 leaves out the bean bit because nothing in this block depends on the bean.
            if ((dirtyFlags & 0x54L) != 0) {
                    if (vm != null) {
                        // read vm.editMode
                        vmEditMode = vm.getEditMode();
                    }
                updateLiveDataRegistration(2, vmEditMode);


                // A null edit mode unboxes to false through safeUnbox, so tvSelect is shown, while
                // tvDeleteSelect receives the raw Boolean, which may be null.
                if (vmEditMode != null) {
                    // read vm.editMode.getValue()
                    vmEditModeGetValue = vmEditMode.getValue();
                }


                // read !vm.editMode.getValue()
                vmEditModeNotEditMode = !ViewDataBinding.safeUnbox(vmEditModeGetValue);
            }
            if ((dirtyFlags & 0x78L) != 0) {
                    if (vm != null) {
                        // read vm.deleteTemplateList
                        vmDeleteTemplateList = vm.getDeleteTemplateList();
                    }
                // The delete list is an ObservableArrayList rather than LiveData, so it is
                // registered through updateRegistration.
                updateRegistration(3, vmDeleteTemplateList);


                // contains uses the element's equals; with a null bean, it reports whether the
                // list holds a null.
                if (vmDeleteTemplateList != null) {
                    // read vm.deleteTemplateList.contains(bean)
                    vmDeleteTemplateListContainsBean = vmDeleteTemplateList.contains(bean);
                }
            }
        }

        // 0x7b is every bit except 0x4, because edit mode plays no part in the bean-dependent
        // values.
        if ((dirtyFlags & 0x7bL) != 0) {

                if ((dirtyFlags & 0x60L) != 0) {
                        if (bean != null) {
                            // read bean.getName()
                            beanName = bean.getName();
                        }
                }

                if ((dirtyFlags & 0x70L) != 0) {
                            if (vm != null) {
                                // read vm.getDate(bean)
                                vmGetDateBean = vm.getDate(bean);
                            }
                }
                // beanId stays 0 when bean is null, just as the template ids stay 0 when their
                // values are null; example: with no bean and no current template, 0 == 0 holds, so
                // the label becomes "使用中".
                if ((dirtyFlags & 0x73L) != 0) {
                        if (bean != null) {
                            // read bean.id
                            beanId = bean.getId();
                        }


                    // The two flags are exact complements: ivIdle gets the != result, while
                    // ivPlaying and mboundView1 get the == result.
                    if((dirtyFlags & 0x72L) != 0) {
                        // read vm.playingTemplate.getValue().getId() == bean.id
                        playingTemplateValueIdNeBeanId = (idVmPlayingTemplateValue != beanId);
                        playingTemplateValueIdEqBeanId = (idVmPlayingTemplateValue == beanId);
                    }
                    if ((dirtyFlags & 0x71L) != 0) {

                        // read vm.currentTemplate.getValue().getId() == bean.id
                        currentTemplateValueIdEqBeanId = (idVmCurrentTemplateValue == beanId);
                        // Bits 0x80 to 0x400 record which branch of the current-template test was
                        // taken; they are set only in the local copy, never in mDirtyFlags.
                        if((dirtyFlags & 0x71L) != 0) {
                            if(currentTemplateValueIdEqBeanId) {
                                    dirtyFlags |= 0x100L;
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x200L;
                            }
                        }
                        tvSelectText = currentTemplateValueIdEqBeanId ? "使用中" : "使用";
                        // The two colors come from different R classes: colorAccent from
                        // com.prilatia.shortdramapush.common.R, and dup_color_accent from this
                        // package's R.
                        tvSelectTextColor = getColorFromResource(tvSelect, currentTemplateValueIdEqBeanId ? com.prilatia.shortdramapush.common.R.color.colorAccent : R.color.dup_color_accent);
                    }
                }
        }

        // Each write block is guarded by the same mask as the read that produced its value, so a
        // view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x70L) != 0) {

            // With a null vm, vmGetDateBean stays null and that null is what gets written.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, vmGetDateBean);
        }
        if ((dirtyFlags & 0x72L) != 0) {

            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivIdle, playingTemplateValueIdNeBeanId);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivPlaying, playingTemplateValueIdEqBeanId);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView1, playingTemplateValueIdEqBeanId);
        }
        if ((dirtyFlags & 0x78L) != 0) {

            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView8, vmDeleteTemplateListContainsBean);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, beanName);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            // tvDeleteSelect and tvSelect take opposite readings of the same edit-mode value.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvDeleteSelect, vmEditModeGetValue);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvSelect, vmEditModeNotEditMode);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelect, tvSelectText);
            // Text and color are written under the same 0x71 mask, so the label and its color
            // always come from the same comparison.
            this.tvSelect.setTextColor(tvSelectTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
