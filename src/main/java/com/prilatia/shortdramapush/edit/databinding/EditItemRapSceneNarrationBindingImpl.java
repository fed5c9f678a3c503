/*
 * Binds the narration item's subtitle text, edit icon and selection container to an
 * OriginalSceneInfo bean and a RapMakeViewModel. The setters and the curScene observer OR input
 * bits into mDirtyFlags (0x1 curScene value, 0x2 vm, 0x4 bean, 0x8 everything), and
 * executeBindings takes and clears them. The subtitle is refreshed only when the bean or
 * everything is dirty. On any dirty pass, the edit icon, its clickability and the container's
 * selected state follow a reference comparison between curScene's value and the bean. Branch bits
 * from 0x10 to 0x200 are set during a pass to decide which values are read.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.prilatia.shortdramapush.common.ext.ExtKt;
import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.Narration;
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo;
import com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel;

public class EditItemRapSceneNarrationBindingImpl extends EditItemRapSceneNarrationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are mapped by id alone, so all 4 slots of the bindings array come from tagged
        // bound views.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.noober.background.view.BLLinearLayout selectContainer;

    public EditItemRapSceneNarrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EditItemRapSceneNarrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the curScene LiveData. Slots 2 and 3 become etSubtitle and ivEdit,
        // while slots 0 and 1 are the root and selection container kept here.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.etSubtitle.setTag(null);
        this.ivEdit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectContainer = (com.noober.background.view.BLLinearLayout) bindings[1];
        this.selectContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies within both the 0xc and 0xf masks, so on its own it forces every branch
                // of the next pass.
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
            setVm((com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel) variable);
        }
        else if (BR.bean == variableId) {
            setBean((com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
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
        // Only a whole-value change (BR._all) sets bit 0x1 and returns true; other field ids are
        // ignored.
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
            // Taken and cleared under the lock, so bits set by a setter during the pass wait for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RapMakeViewModel vm = mVm;
        OriginalSceneInfo bean = mBean;
        boolean vmCurSceneBean = false;
        Narration beanNarration = null;
        String beanNarrationOptimizeText = null;
        boolean beanNarrationOptimizeTextEmpty = false;

        if ((dirtyFlags & 0xfL) != 0) {
            MutableLiveData<OriginalSceneInfo> vmCurScene = null;
            if (vm != null) {
                // read vm.curScene
                vmCurScene = vm.getCurScene();
            }
            // Re-registered on each pass so that a new view model or curScene instance is the one
            // observed as local field 0.
            updateLiveDataRegistration(0, vmCurScene);

            // read vm.curScene.value == bean
            OriginalSceneInfo vmCurSceneValue = null;
            if (vmCurScene != null) {
                vmCurSceneValue = vmCurScene.getValue();
            }
            // Identity test, not equals. With no view model the value is null, so a null bean also
            // counts as current.
            vmCurSceneBean = vmCurSceneValue == bean;
            if (vmCurSceneBean) {
                // The current branch sets 0x80 (selected icon) and 0x200; the other branch sets
                // 0x40 (unselected icon) and 0x100 (read isSelected).
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
            }

            if ((dirtyFlags & 0xcL) != 0) {
                if (bean != null) {
                    // read bean.narration
                    beanNarration = bean.getNarration();
                }
                if (beanNarration != null) {
                    // read bean.narration.optimizeText
                    beanNarrationOptimizeText = beanNarration.getOptimizeText();
                }
                // Null and "" both count as empty, so a missing narration or optimize text leads
                // to reading narration.text through bit 0x20.
                beanNarrationOptimizeTextEmpty = TextUtils.isEmpty(beanNarrationOptimizeText);
                if (beanNarrationOptimizeTextEmpty) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        String beanNarrationText = null;
        if ((dirtyFlags & 0x20L) != 0) {
            if (beanNarration != null) {
                // read bean.narration.text
                beanNarrationText = beanNarration.getText();
            }
        }
        // Each icon is non-zero only when its branch bit is set, and editIcon picks the same
        // branch, so an applied icon is never 0. Example: a current scene sets 0x80, so
        // iconSelected holds the selected mipmap and iconUnselected stays 0.
        int iconSelected = (dirtyFlags & 0x80L) != 0 ? R.mipmap.edit_scene_subtitle_edit_selected : 0;
        // isSelected is read only in the not-current branch; a null bean gives false.
        boolean beanSelected = (dirtyFlags & 0x100L) != 0 && bean != null ? bean.isSelected() : false;
        int iconUnselected = (dirtyFlags & 0x40L) != 0 ? R.mipmap.edit_scene_subtitle_edit_unselected : 0;
        String subtitle = null;
        if ((dirtyFlags & 0xcL) != 0) {
            // Example: optimize text "hey" shows "hey"; an empty one with text "hi" shows "hi".
            subtitle = beanNarrationOptimizeTextEmpty ? beanNarrationText : beanNarrationOptimizeText;
        }
        int editIcon = 0;
        boolean selected = false;
        if ((dirtyFlags & 0xfL) != 0) {
            editIcon = vmCurSceneBean ? iconSelected : iconUnselected;
            // the current scene always shows as selected
            selected = vmCurSceneBean ? true : beanSelected;
        }

        // The subtitle is touched only when the bean or everything is dirty, so a curScene change
        // alone leaves it unchanged.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.etSubtitle, subtitle);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            ExtKt.loadImageUrl(this.ivEdit, Integer.valueOf(editIcon));
            // ivEdit is clickable only while the bean is the current scene.
            this.ivEdit.setClickable(vmCurSceneBean);
            ExtKt.textSelect(this.selectContainer, selected);
        }
    }
}
