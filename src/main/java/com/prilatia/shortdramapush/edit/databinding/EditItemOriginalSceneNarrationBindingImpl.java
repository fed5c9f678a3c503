/*
 * Fills the narration-scene item from two inputs: the scene bean, which gives the subtitle text,
 * and the view model's current-scene LiveData, which decides whether this row is the active one.
 * Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind, and
 * executeBindings later takes and clears those bits under the lock and refreshes only the views
 * whose inputs changed. The bits are 0x1 for a curScene change, 0x2 for a new vm, 0x4 for a new
 * bean and 0x8 for a full invalidation. The active row gets the selected icon, a clickable edit
 * icon and the selected text style, and other rows fall back to the bean's own selected flag.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;

public class EditItemOriginalSceneNarrationBindingImpl extends EditItemOriginalSceneNarrationBinding {

    /**
     * There are no included layouts and no views looked up by id, so every view is found through
     * its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.noober.background.view.BLLinearLayout mboundView1;

    public EditItemOriginalSceneNarrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the four tagged views into an array, with the root at index 0, the
        // linear layout at 1, the subtitle at 2 and the icon at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EditItemOriginalSceneNarrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single LiveData this binding observes,
        // vm.curScene, registered as field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // The tags that let mapBindings find the views are cleared so that they are free for other
        // use after binding.
        this.etSubtitle.setTag(null);
        this.ivEdit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.noober.background.view.BLLinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags instead of OR-ing them; bit 0x8 alone satisfies both the 0xf and
            // 0xc masks in executeBindings, so every view is refreshed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over from a setter or a LiveData change counts as pending work until
            // executeBindings clears it.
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
            setVm((com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel) variable);
        }
        else if (BR.bean == variableId) {
            setBean((com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 only refreshes the icon and highlight; the subtitle text, which depends on
            // the bean alone, is left untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x4 falls inside both the 0xc and 0xf masks, so a new bean refreshes the text,
            // the icon and the highlight.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurScene((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurScene(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo> VmCurScene, int fieldId) {
        // LiveData updates arrive as BR._all, which marks curScene dirty (0x1) and so refreshes
        // the icon and highlight but not the text.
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
        // The flags are copied and reset inside the lock, so a change that arrives during binding
        // sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel vm = mVm;
        com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo bean = mBean;
        // vm.curScene
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo> vmCurScene = null;
        // vm.curScene.getValue()
        com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo vmCurSceneGetValue = null;
        // (vm.curScene.getValue()) == (bean)
        boolean vmCurSceneGetValueBean = false;
        // vm.curScene.getValue()==bean ? selected icon : unselected icon
        int vmCurSceneGetValueBeanEditSceneSubtitleEditSelectedEditSceneSubtitleEditUnselected = 0;
        // bean.narration
        com.prilatia.shortdramapush.video_edit.bean.Narration beanNarration = null;
        // bean.narration.optimizeText
        java.lang.String beanNarrationOptimizeText = null;
        // TextUtils.isEmpty(bean.narration.optimizeText)
        boolean textUtilsIsEmptyBeanNarrationOptimizeText = false;
        // bean.narration.text
        java.lang.String beanNarrationText = null;
        // TextUtils.isEmpty(bean.narration.optimizeText) ? bean.narration.text : bean.narration.optimizeText
        java.lang.String subtitleText = null;
        // bean.selected
        boolean beanSelected = false;
        // vm.curScene.getValue()==bean ? true : bean.selected
        boolean vmCurSceneGetValueBeanBooleanTrueBeanSelected = false;

        // Mask 0xf is true for any of the four input bits, so the comparison with the current
        // scene is recomputed on every pass that has work.
        if ((dirtyFlags & 0xfL) != 0) {



                if (vm != null) {
                    // read vm.curScene
                    vmCurScene = vm.getCurScene();
                }
                // Re-registers observation of whatever curScene is now; with a null vm this passes
                // null and stops observing the previous LiveData.
                updateLiveDataRegistration(0, vmCurScene);


                if (vmCurScene != null) {
                    // read vm.curScene.getValue()
                    vmCurSceneGetValue = vmCurScene.getValue();
                }

                // read (vm.curScene.getValue()) == (bean)
                vmCurSceneGetValueBean = (vmCurSceneGetValue) == (bean);
            if((dirtyFlags & 0xfL) != 0) {
                // These bits exist only in the local copy and steer which values are read below;
                // 0x100 is set only for a row that is not current, which is the case that needs
                // bean.selected.
                if(vmCurSceneGetValueBean) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read vm.curScene.getValue()==bean ? @android:drawable/edit_scene_subtitle_edit_selected : @android:drawable/edit_scene_subtitle_edit_unselected
                vmCurSceneGetValueBeanEditSceneSubtitleEditSelectedEditSceneSubtitleEditUnselected = ((vmCurSceneGetValueBean) ? (com.prilatia.shortdramapush.edit.R.mipmap.edit_scene_subtitle_edit_selected) : (com.prilatia.shortdramapush.edit.R.mipmap.edit_scene_subtitle_edit_unselected));


            // The subtitle depends only on the bean, so it is recomputed when the bean changes
            // (0x4) or on full invalidation (0x8).
            if ((dirtyFlags & 0xcL) != 0) {
                if (bean != null) {
                    // read bean.narration
                    beanNarration = bean.getNarration();
                }

                if (beanNarration != null) {
                    // read bean.narration.optimizeText
                    beanNarrationOptimizeText = beanNarration.getOptimizeText();
                }

                // read TextUtils.isEmpty(bean.narration.optimizeText)
                textUtilsIsEmptyBeanNarrationOptimizeText = android.text.TextUtils.isEmpty(beanNarrationOptimizeText);
                // Bit 0x20 means the fallback text is needed, and 0x10 marks the optimized text as
                // the one to use.
                if(textUtilsIsEmptyBeanNarrationOptimizeText) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // narration.text is read only when the optimized text is null or empty; a null bean or
        // narration leaves it null.
        if ((dirtyFlags & 0x20L) != 0) {
                if (beanNarration != null) {
                    // read bean.narration.text
                    beanNarrationText = beanNarration.getText();
                }
        }
        // For the current scene the highlight is forced on, so bean.selected is read only for
        // other rows; a null bean gives false.
        if ((dirtyFlags & 0x100L) != 0) {
                if (bean != null) {
                    // read bean.selected
                    beanSelected = bean.isSelected();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // fall back to the original narration text when no optimized text exists
                subtitleText = ((textUtilsIsEmptyBeanNarrationOptimizeText) ? (beanNarrationText) : (beanNarrationOptimizeText));
        }
        // For example, a row that is not current with bean.selected set to true still shows the
        // selected style, and the current row is always selected.
        if ((dirtyFlags & 0xfL) != 0) {
                // read vm.curScene.getValue()==bean ? true : bean.selected
                vmCurSceneGetValueBeanBooleanTrueBeanSelected = ((vmCurSceneGetValueBean) ? (true) : (beanSelected));
        }

        if ((dirtyFlags & 0xcL) != 0) {

            // Runs under the same 0xc mask as the text computation, so a curScene or vm change
            // never overwrites the subtitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSubtitle, subtitleText);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            com.prilatia.shortdramapush.common.ext.ExtKt.loadImageUrl(this.ivEdit, vmCurSceneGetValueBeanEditSceneSubtitleEditSelectedEditSceneSubtitleEditUnselected);
            // The edit icon takes clicks only on the current scene, so other rows must be made
            // current before they can be edited.
            this.ivEdit.setClickable(vmCurSceneGetValueBean);
            // Applies the selected-or-not style to the row's linear layout using the combined
            // current-or-selected flag.
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.mboundView1, vmCurSceneGetValueBeanBooleanTrueBeanSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
