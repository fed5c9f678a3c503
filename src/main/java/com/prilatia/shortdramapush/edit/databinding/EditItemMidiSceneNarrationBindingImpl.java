/*
 * Binds the scene narration list item to a MidiMakeViewModel and an OriginalSceneInfo, a reduced
 * form of the scene item binding. Setters and changes in curScene set bits in mDirtyFlags and
 * request a rebind. executeBindings consumes the bits, picks the subtitle from the bean's
 * narration, and uses reference equality between curScene's value and the bean to choose the edit
 * icon, its clickability and the text highlight.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemMidiSceneNarrationBindingImpl extends EditItemMidiSceneNarrationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is bound only by id here, so mapBindings locates the four views through their layout
     * tags alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.noober.background.view.BLLinearLayout mboundView1;

    public EditItemMidiSceneNarrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four entries: the root at 0, the highlight layout at 1, the subtitle at 2
        // and the edit icon at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EditItemMidiSceneNarrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, which executeBindings points at vm.curScene.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the lookup tags on each bound view once it is captured.
        this.etSubtitle.setTag(null);
        this.ivEdit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.noober.background.view.BLLinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both the 0xf and 0xc masks, so every branch of executeBindings runs.
                // It overwrites the field instead of adding to it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the bits. A change that arrives later makes
            // it true again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports false for unknown ids, which lets the caller try other bindings. A mistyped
        // value throws at the cast.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel) variable);
        }
        else if (BR.bean == variableId) {
            setBean((com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 only triggers the 0xf work: the curScene comparison, icon and highlight. The
            // subtitle is not reset.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x4 triggers both the subtitle block and the comparison block.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists. Unknown slots return false and request nothing.
                return onChangeVmCurScene((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurScene(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo> VmCurScene, int fieldId) {
        // Only a BR._all notification marks curScene dirty. Other field ids return false.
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
            // Copying then zeroing under the lock means updates that arrive during the pass set
            // fresh bits for a later rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel vm = mVm;
        com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo bean = mBean;
        java.lang.String beanNarrationOptimizeText = null;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo> vmCurScene = null;
        com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo vmCurSceneValue = null;
        java.lang.String beanNarrationText = null;
        com.prilatia.shortdramapush.video_edit.bean.Narration beanNarration = null;
        boolean vmCurSceneEqualsScene = false;
        boolean vmCurSceneIsEmptyBeanNarrationOptimizeText = false;
        boolean beanIsSelect = false;
        boolean vmCurSceneEqualsSceneTrueBeanIsSelect = false;
        int vmCurSceneEqualsSceneRMipmapEditSceneSubtitleEditSelected = 0;
        int vmCurSceneEqualsSceneRMipmapEditSceneSubtitleEditUnselected = 0;
        int vmCurSceneEqualsSceneEditIcon = 0;
        java.lang.String vmCurSceneBeanNarrationTextBeanNarrationOptimizeText = null;

        if ((dirtyFlags & 0xfL) != 0) {

                if (vm != null) {
                    // read vm.curScene
                    vmCurScene = vm.getCurScene();
                }
                // Re-points observation slot 0 at the view model's current LiveData. A null vm
                // passes null here.
                updateLiveDataRegistration(0, vmCurScene);

                if (vmCurScene != null) {
                    // read vm.curScene.getValue()
                    vmCurSceneValue = vmCurScene.getValue();
                }

                // read vm.curScene.getValue() == bean
                vmCurSceneEqualsScene = (vmCurSceneValue) == (bean);
            // The local bits 0x80 and 0x40 choose the selected or unselected icon, and 0x100 asks
            // for isSelected. 0x200 marks the current-scene case.
            if((dirtyFlags & 0xfL) != 0) {
                if(vmCurSceneEqualsScene) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // Mask 0xc means a new bean or full invalidation. A curScene change alone never rereads
        // the narration.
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
                vmCurSceneIsEmptyBeanNarrationOptimizeText = android.text.TextUtils.isEmpty(beanNarrationOptimizeText);
            // Bit 0x20 marks empty or null optimizeText, so the text fallback is fetched. 0x10
            // marks the non-empty case.
            if((dirtyFlags & 0xcL) != 0) {
                if(vmCurSceneIsEmptyBeanNarrationOptimizeText) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        if ((dirtyFlags & 0x20L) != 0) {
                if (beanNarration != null) {
                    // read bean.narration.text
                    beanNarrationText = beanNarration.getText();
                }
        }
        if ((dirtyFlags & 0x80L) != 0) {
                vmCurSceneEqualsSceneRMipmapEditSceneSubtitleEditSelected = R.mipmap.edit_scene_subtitle_edit_selected;
        }
        // isSelected matters only when this bean is not current. A null bean leaves it false.
        if ((dirtyFlags & 0x100L) != 0) {
                if (bean != null) {
                    // read bean.isSelected
                    beanIsSelect = bean.isSelected();
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {
                vmCurSceneEqualsSceneRMipmapEditSceneSubtitleEditUnselected = R.mipmap.edit_scene_subtitle_edit_unselected;
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // read TextUtils.isEmpty(bean.narration.optimizeText) ? bean.narration.text : bean.narration.optimizeText
                vmCurSceneBeanNarrationTextBeanNarrationOptimizeText = (vmCurSceneIsEmptyBeanNarrationOptimizeText) ? (beanNarrationText) : (beanNarrationOptimizeText);
        }
        if ((dirtyFlags & 0xfL) != 0) {
                // read vm.curScene == bean ? R.mipmap.edit_scene_subtitle_edit_selected : R.mipmap.edit_scene_subtitle_edit_unselected
                vmCurSceneEqualsSceneEditIcon = (vmCurSceneEqualsScene) ? (vmCurSceneEqualsSceneRMipmapEditSceneSubtitleEditSelected) : (vmCurSceneEqualsSceneRMipmapEditSceneSubtitleEditUnselected);
                // read vm.curScene == bean ? true : bean.isSelected
                vmCurSceneEqualsSceneTrueBeanIsSelect = (vmCurSceneEqualsScene) ? (true) : (beanIsSelect);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSubtitle, vmCurSceneBeanNarrationTextBeanNarrationOptimizeText);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The chosen mipmap id is boxed and handed to loadImageUrl. The icon only accepts
            // clicks while the bean is current.
            com.prilatia.shortdramapush.common.ext.ExtKt.loadImageUrl(this.ivEdit, java.lang.Integer.valueOf(vmCurSceneEqualsSceneEditIcon));
            this.ivEdit.setClickable(vmCurSceneEqualsScene);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.mboundView1, vmCurSceneEqualsSceneTrueBeanIsSelect);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
