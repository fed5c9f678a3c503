/*
 * Binds the MIDI multi-media screen layout to a MidiMakeViewModel. It wires the root view, two
 * included bindings and the other views into a slot array, observes three LiveData values of the
 * view model, and writes their values into text views. Changes are recorded as bits in
 * mDirtyFlags, which starts as all ones so the first pass binds everything. Setters and LiveData
 * callbacks set bits and request a rebind, and executeBindings later reads and clears those bits
 * under the object lock, updating only the views whose inputs changed. A lifecycle owner is
 * forwarded to both included bindings.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.architecture.extens.ViewBindsExtKt;
import com.prilatia.shortdramapush.edit.BR;

public class EditActivityMidiMultiMdeiaBindingImpl extends EditActivityMidiMultiMdeiaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to match the 20-slot bindings array, where slot 0 is the root layout that holds
        // the two includes.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        // The title bar and progress includes land in slots 5 and 6, which the constructor casts
        // to their binding types.
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar", "edit_task_original_progress"},
            new int[] {5, 6},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_titlebar, 
                com.prilatia.shortdramapush.edit.R.layout.edit_task_original_progress});
        // Views that have ids but no bound expression are mapped to slots 7 to 19, so mapBindings
        // can place them in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_tutorial, 7);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.iv_top, 8);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.fl_content, 9);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.local_video_layout, 10);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.rv_local, 11);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.ll_dub_role, 12);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.ll_midi_template, 13);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.ll_deduplication, 14);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_config_str, 15);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.ll_cut_time, 16);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_cut_str, 17);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_create_tip, 18);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_create, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvTemplateName;

    public EditActivityMidiMultiMdeiaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 20-element array by slot, which the
        // private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private EditActivityMidiMultiMdeiaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observed local fields, matching the ids 0 to 4 handled in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (com.noober.background.view.BLLinearLayout) bindings[16]
            , (com.noober.background.view.BLLinearLayout) bindings[14]
            , (com.noober.background.view.BLLinearLayout) bindings[12]
            , (com.noober.background.view.BLLinearLayout) bindings[13]
            , (com.noober.background.view.BLRelativeLayout) bindings[10]
            , (com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (com.noober.background.view.BLTextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (com.noober.background.view.BLTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // The root and the template-name view are kept as fields here because executeBindings
        // writes to the template-name view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags used to locate bound views are cleared once the views have been captured.
        this.rootLayout.setTag(null);
        this.tvTemplateName = (android.widget.TextView) bindings[2];
        this.tvTemplateName.setTag(null);
        // Registering the included bindings links them to this one, so a rebind requested by
        // either include is routed through this binding.
        setContainedBinding(this.progress);
        setContainedBinding(this.titlebar);
        this.tvRoleName.setTag(null);
        this.tvRule.setTag(null);
        this.tvTemplateStr.setTag(null);
        // Tags the root view so this binding can be looked up again from it.
        setRootTag(root);
        // Forces the first full binding pass, which includes the constant title, description and
        // progress step.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the constant-bindings bit is set, but every mask tested in executeBindings includes
        // 0x40, so all views are recomputed.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The included bindings keep their own flags and must be invalidated separately.
        titlebar.invalidateAll();
        progress.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or either include still has dirty flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the vm variable exists in this layout; any other id returns false and leaves state
        // untouched, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel Vm) {
        // The field is written outside the lock, and only the flag update is synchronized.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 is part of all three LiveData masks, so a new view model causes
            // templateBean, taskPointRule and selectedRapStyle to be reread and re-registered.
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners of the vm property before scheduling the rebind that applies it.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData observed through updateLiveDataRegistration only delivers changes while a
        // lifecycle owner is set, so the owner is also passed to both includes.
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
        progress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is either the slot given to updateLiveDataRegistration (1, 2 or 4) or an
        // include's slot (0 or 3); returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding) object, fieldId);
            case 1 :
                return onChangeVmTemplateBean((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean>) object, fieldId);
            case 2 :
                return onChangeVmTaskPointRule((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTitlebar((com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) object, fieldId);
            case 4 :
                return onChangeVmSelectedRapStyle((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.RapStyle>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to BR._all, which a LiveData update reports, and sets its bit
     * from the flag table; a change to a single property returns false and is ignored.
     */
    private boolean onChangeProgress(com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBinding Progress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTemplateBean(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean> VmTemplateBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTaskPointRule(androidx.lifecycle.MutableLiveData<java.lang.String> VmTaskPointRule, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitlebar(com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding Titlebar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectedRapStyle(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.RapStyle> VmSelectedRapStyle, int fieldId) {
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
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmSelectedRapStyleName = null;
        boolean vmTemplateBeanGetValueNull = false;
        boolean vmTemplateBeanGetValueNotNull = false;
        com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean vmTemplateBeanGetValue = null;
        java.lang.String vmTemplateBeanName = null;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean> vmTemplateBean = null;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.RapStyle> vmSelectedRapStyle = null;
        java.lang.String vmTemplateBeanActionText = null;
        java.lang.String vmTaskPointRuleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTaskPointRule = null;
        com.prilatia.shortdramapush.video_edit.bean.RapStyle vmSelectedRapStyleGetValue = null;
        // mVm is read once, so the whole pass uses a single view model even if setVm runs
        // meanwhile.
        com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel vm = mVm;

        // 0x76 combines the constant, vm, selectedRapStyle, taskPointRule and templateBean bits,
        // so the progress or title bar bits alone skip all reads.
        if ((dirtyFlags & 0x76L) != 0) {


                // 0x62 is the templateBean, vm and constant bits. For example, a templateBean
                // update sets only 0x2, so this block runs while the 0x64 and 0x70 tests fail and
                // the rule and role texts are left as they were.
                if ((dirtyFlags & 0x62L) != 0) {
                    if (vm != null) {
                        // read vm.templateBean
                        vmTemplateBean = vm.getTemplateBean();
                    }
                    // Re-registers the slot 1 observer on the current LiveData; with a null vm the
                    // slot is given null.
                    updateLiveDataRegistration(1, vmTemplateBean);

                    if (vmTemplateBean != null) {
                        // read vm.templateBean.getValue()
                        vmTemplateBeanGetValue = vmTemplateBean.getValue();
                    }


                    // read vm.templateBean.getValue() == null
                    vmTemplateBeanGetValueNull = vmTemplateBeanGetValue == null;
                    // With no vm, no LiveData or an empty value, both flags reflect a null
                    // template: the name view is hidden and the action text shows the add label.
                    vmTemplateBeanGetValueNotNull = vmTemplateBeanGetValue != null;
                if((dirtyFlags & 0x62L) != 0) {
                    if(vmTemplateBeanGetValueNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // The name stays null when no template is set, which clears the text.
                    if (vmTemplateBeanGetValue != null) {
                        // read vm.templateBean.getValue().getName()
                        vmTemplateBeanName = vmTemplateBeanGetValue.getName();
                    }

                    // "add" while no template is chosen, "replace" once one is
                    vmTemplateBeanActionText = ((vmTemplateBeanGetValueNull) ? ("+添加") : ("替换"));
                }

                // 0x64 covers the taskPointRule, vm and constant bits; a null vm or LiveData
                // leaves the rule text null.
                if ((dirtyFlags & 0x64L) != 0) {
                    if (vm != null) {
                        // read vm.taskPointRule
                        vmTaskPointRule = vm.getTaskPointRule();
                    }
                    // Slot 2 matches the case that routes changes to onChangeVmTaskPointRule.
                    updateLiveDataRegistration(2, vmTaskPointRule);

                    if (vmTaskPointRule != null) {
                        // read vm.taskPointRule.getValue()
                        vmTaskPointRuleGetValue = vmTaskPointRule.getValue();
                    }
                }

                // 0x70 covers the selectedRapStyle, vm and constant bits.
                if ((dirtyFlags & 0x70L) != 0) {
                    if (vm != null) {
                        // read vm.selectedRapStyle
                        vmSelectedRapStyle = vm.getSelectedRapStyle();
                    }
                    // Slot 4 is the selectedRapStyle observer; a missing style leaves the role
                    // name null.
                    updateLiveDataRegistration(4, vmSelectedRapStyle);

                    if (vmSelectedRapStyle != null) {
                        // read vm.selectedRapStyle.getValue()
                        vmSelectedRapStyleGetValue = vmSelectedRapStyle.getValue();
                    }


                    if (vmSelectedRapStyleGetValue != null) {
                        // read vm.selectedRapStyle.getValue().getName()
                        vmSelectedRapStyleName = vmSelectedRapStyleGetValue.getName();
                    }
                }
        }

        // Views are written only for the groups whose bits were set, using the values computed
        // above.
        if ((dirtyFlags & 0x62L) != 0) {

            // Shows the template name only when a template value exists, and otherwise sets the
            // view to gone.
            ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvTemplateName, vmTemplateBeanGetValueNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTemplateName, vmTemplateBeanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTemplateStr, vmTemplateBeanActionText);
        }
        // Constant texts are written only on the first pass or after invalidateAll, when bit 0x40
        // is set.
        if ((dirtyFlags & 0x40L) != 0) {

            // The progress include shows step 1, and the title bar gets a fixed title and
            // description.
            this.progress.setProgress(1);
            this.titlebar.setDesc("导入短剧 一键原创");
            this.titlebar.setTitle("音乐解说");
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoleName, vmSelectedRapStyleName);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRule, vmTaskPointRuleGetValue);
        }
        // Each include runs its own pending bindings after this binding's views are updated.
        executeBindingsOn(titlebar);
        executeBindingsOn(progress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): vm.templateBean
        flag 2 (0x4L): vm.taskPointRule
        flag 3 (0x8L): titlebar
        flag 4 (0x10L): vm.selectedRapStyle
        flag 5 (0x20L): vm
        flag 6 (0x40L): constant bindings
        flag 7 (0x80L): vm.templateBean.getValue() != null
        flag 8 (0x100L): vm.templateBean.getValue() == null
    flag mapping end*/
}
