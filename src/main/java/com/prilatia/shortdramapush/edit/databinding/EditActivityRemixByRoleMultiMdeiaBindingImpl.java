/*
 * Keeps the remix-by-role multi-media screen in step with its RemixByRoleMultiMediaViewModel. The
 * constructor maps the inflated view tree into a 12-slot array, hands the typed views to the
 * parent and schedules a first full bind. Setting the view model, or a change in either of its two
 * LiveData values, sets a bit in mDirtyFlags. executeBindings later takes and clears those bits
 * under the object lock, rereads only what the bits call for, and then flushes the included
 * titlebar binding. The titlebar is invalidated, checked for pending work and given the lifecycle
 * owner together with this binding.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.architecture.extens.ViewBindsExtKt;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.R;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding;
import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo;
import com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMultiMediaViewModel;

public class EditActivityRemixByRoleMultiMdeiaBindingImpl extends EditActivityRemixByRoleMultiMdeiaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: index 0 is the root, 1 and 2 are views found through their layout binding
        // tags, 3 is the included titlebar, and 4 to 11 are the views mapped by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The titlebar layout is included under the root (slot 0), and its binding is stored at
        // slot 3, which the constructor casts to CommonLayoutTitlebarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar"},
            new int[] {3},
            new int[] {R.layout.common_layout_titlebar});
        // Views that need only a reference, with no bound expression, are located by resource id
        // and placed at the slot given here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_tutorial, 4);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.fl_content, 5);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.local_video_layout, 6);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.rv_local, 7);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_config_str, 8);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.ll_cut_time, 9);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_cut_str, 10);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_create, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root once and fills the 12-element array that the private constructor
     * unpacks by index.
     */
    public EditActivityRemixByRoleMultiMdeiaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private EditActivityRemixByRoleMultiMdeiaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves observable slots 0 to 2, which onFieldChange handles. The view arguments
        // are positional, so they must follow the parent constructor's parameter order, each taken
        // from the slot set up in the static block.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[5]
            , (com.noober.background.view.BLLinearLayout) bindings[9]
            , (com.noober.background.view.BLLinearLayout) bindings[1]
            , (com.noober.background.view.BLRelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (com.noober.background.view.BLTextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.noober.background.view.BLTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Slots 0, 1 and 2 were found through binding tags, and those tags are cleared once the
        // views are captured.
        this.llDeduplication.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.titlebar);
        this.tvRule.setTag(null);
        setRootTag(root);
        // Field initializers have already set every flag bit. This call replaces them with just
        // 0x10, which every read mask in executeBindings contains, so the first pass reads both
        // LiveData values and sets the fixed titlebar texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constant bit is enough on its own: masks 0x19 and 0x1a both contain 0x10, so
                // it forces the rule text and the deduplication visibility to be recomputed.
                mDirtyFlags = 0x10L;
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
        // Pending work in the included titlebar counts as pending work for this binding too.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.vm is accepted; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMultiMediaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMultiMediaViewModel Vm) {
        // The field is written before the dirty bit, and executeBindings copies mVm only after
        // taking the bits, so that pass sees the new model.
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 lies inside both 0x19 and 0x1a, so a new view model refreshes the rule text and
            // the deduplication visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData observed by the included titlebar uses the same owner as this
        // binding.
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the task point rule LiveData and slot 1 is the app config LiveData, both
        // registered in executeBindings; case 2 is the titlebar binding. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTaskPointRule((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmAppConfig((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo>) object, fieldId);
            case 2 :
                return onChangeTitlebar((com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTaskPointRule(androidx.lifecycle.MutableLiveData<java.lang.String> VmTaskPointRule, int fieldId) {
        // Only whole-object change notices (BR._all) mark the rule dirty; returning true tells the
        // caller that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAppConfig(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> VmAppConfig, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitlebar(com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding Titlebar, int fieldId) {
        // Bit 0x4 is in none of the read masks in executeBindings, so it only makes
        // hasPendingBindings report true until the next pass clears it.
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
            // The bits are copied and reset under the lock, so a change that arrives during this
            // pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTaskPointRuleValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTaskPointRule = null;
        com.prilatia.shortdramapush.video_edit.bean.ConfigInfo vmAppConfig = null;
        com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMultiMediaViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> vmAppConfig1 = null;
        int vmAppConfigDuplicationModeOpen1 = 0;

        // 0x1b is the union of every bit that feeds either LiveData read: 0x1, 0x2, 0x8 and 0x10.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.taskPointRule
                    vmTaskPointRule = vm.getTaskPointRule();
                }
                // This runs even when vm is null: the slot then holds null, so an earlier model's
                // LiveData no longer drives this binding.
                updateLiveDataRegistration(0, vmTaskPointRule);

                // read vm.taskPointRule.value
                vmTaskPointRuleValue = vmTaskPointRule != null ? vmTaskPointRule.getValue() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.appConfig
                    vmAppConfig1 = vm.getAppConfig();
                }
                updateLiveDataRegistration(1, vmAppConfig1);

                // A null LiveData or a null value leaves vmAppConfig null, and the mode then
                // defaults to 0.
                vmAppConfig = vmAppConfig1 != null ? vmAppConfig1.getValue() : null;

                // read vm.appConfig.duplication_mode_open
                vmAppConfigDuplicationModeOpen1 = (vmAppConfig != null) ? vmAppConfig.getDuplication_mode_open() : 0;
            }
        }
        // The layout gets true only when duplication_mode_open is exactly 1. For example, a value
        // of 0 or 2, or a missing config (read as 0), gives false.
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.llDeduplication, vmAppConfigDuplicationModeOpen1 == 1);
        }
        // The fixed title and description are written only on a full invalidation, because nothing
        // else sets 0x10.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.titlebar.setDesc("导入短剧 一键原创");
            this.titlebar.setTitle("高燃混剪");
        }
        // The rule text follows the rule LiveData, the view model or a full invalidation. When
        // there is no model, it receives null.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRule, vmTaskPointRuleValue);
        }
        // This runs after the title and description are set, so the titlebar's own pending
        // bindings apply them in the same pass.
        executeBindingsOn(titlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.taskPointRule
        flag 1 (0x2L): vm.appConfig
        flag 2 (0x4L): titlebar
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
