/*
 * Binds edit_activity_remove_duplicate: it maps eighteen slots from the inflated tree, shows the
 * model's task point rule in the TextView at slot 1, and puts a fixed title on the included title
 * bar. Changes arrive through setVm or the observed LiveData and only set bits in mDirtyFlags;
 * executeBindings takes the bits under the lock and applies just the branches they select. The
 * title bar is kept in step through invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditActivityRemoveDuplicateBindingImpl extends EditActivityRemoveDuplicateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots: 0 the root, 1 the TextView showing the rule text, 2 the title bar, 3 to
        // 17 views found through the id map below.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar"},
            new int[] {2},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_titlebar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_url_input, 3);
        sViewsWithIds.put(R.id.input_layout, 4);
        sViewsWithIds.put(R.id.ll_deduplication, 5);
        sViewsWithIds.put(R.id.local_video_layout, 6);
        sViewsWithIds.put(R.id.rb_link, 7);
        sViewsWithIds.put(R.id.rb_local, 8);
        sViewsWithIds.put(R.id.rg_video_from_type, 9);
        sViewsWithIds.put(R.id.tv_config_str, 10);
        sViewsWithIds.put(R.id.tv_create, 11);
        sViewsWithIds.put(R.id.tv_free_tip, 12);
        sViewsWithIds.put(R.id.tv_paste, 13);
        sViewsWithIds.put(R.id.tv_replace_local_video, 14);
        sViewsWithIds.put(R.id.tv_select_local_video, 15);
        sViewsWithIds.put(R.id.tv_tutorial, 16);
        sViewsWithIds.put(R.id.videoView, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public EditActivityRemoveDuplicateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private EditActivityRemoveDuplicateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 the title bar binding and 1 the task point rule LiveData, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[3]
            , (com.noober.background.view.BLLinearLayout) bindings[4]
            , (com.noober.background.view.BLLinearLayout) bindings[5]
            , (com.noober.background.view.BLRelativeLayout) bindings[6]
            , (com.noober.background.view.BLRadioButton) bindings[7]
            , (com.noober.background.view.BLRadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[9]
            , (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.noober.background.view.BLTextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.VideoView) bindings[17]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Tags on the two bound views only served to locate them during mapBindings, so they are
        // cleared.
        this.mboundView1.setTag(null);
        setContainedBinding(this.titlebar);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sets the fixed title and, since it is inside the 0xe mask, also reloads the
                // rule text.
                mDirtyFlags = 0x8L;
        }
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the title bar counts as pending here too.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.RemoveDuplicateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.RemoveDuplicateViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is inside the 0xe mask, so the next pass reads and observes the new model's task
            // point rule.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same owner; the rule LiveData is observed with it.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) object, fieldId);
            case 1 :
                return onChangeVmTaskPointRule((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitlebar(com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding Titlebar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTaskPointRule(androidx.lifecycle.MutableLiveData<java.lang.String> VmTaskPointRule, int fieldId) {
        // Only a whole-object change sets 0x2 and returns true, which makes the rule text reload.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared under the lock, so a change arriving during this pass is
            // kept for a later pass rather than lost.
            mDirtyFlags = 0;
        }
        java.lang.String vmTaskPointRuleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTaskPointRule = null;
        com.prilatia.shortdramapush.video_edit.vm.RemoveDuplicateViewModel vm = mVm;

        // 0xe covers the rule LiveData (0x2), the model (0x4) and full invalidation (0x8); a
        // change flagged only by the title bar (0x1) skips it.
        if ((dirtyFlags & 0xeL) != 0) {



                if (vm != null) {
                    // read vm.taskPointRule
                    vmTaskPointRule = vm.getTaskPointRule();
                }
                // Re-registering each pass moves the observer to the current model's LiveData;
                // with no model it is null and any earlier observer in slot 1 is dropped.
                updateLiveDataRegistration(1, vmTaskPointRule);


                // Example: no model, or a LiveData holding no value, leaves the text null, and
                // setText then shows an empty TextView.
                if (vmTaskPointRule != null) {
                    // read vm.taskPointRule.getValue()
                    vmTaskPointRuleGetValue = vmTaskPointRule.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmTaskPointRuleGetValue);
        }
        // Runs only on the first pass and after invalidateAll, the two places where 0x8 is set.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.titlebar.setTitle("深度去重");
        }
        // Runs the title bar's own pending work on every pass, whatever the bits.
        executeBindingsOn(titlebar);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 1 (0x2L): vm.taskPointRule
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
