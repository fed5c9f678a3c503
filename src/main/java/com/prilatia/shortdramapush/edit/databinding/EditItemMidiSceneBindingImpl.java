/*
 * Binds one scene list item to a MidiMakeViewModel and an OriginalSceneInfo. Each setter and each
 * change in the view model's curScene LiveData sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then reads those bits and refreshes only the views that depend on what changed.
 * Bean data drives the subtitle text, the cover image, the deleted marker and the silent-clip
 * label. Whether curScene holds this exact bean object drives the edit icon, its clickability, the
 * replace button and the selection highlight.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemMidiSceneBindingImpl extends EditItemMidiSceneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives two views a slot in the bindings array even though no expression binds them: flVideo
     * goes to index 9 and ivSceneTag to index 10, and both are passed to the superclass
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flVideo, 9);
        sViewsWithIds.put(R.id.ivSceneTag, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.noober.background.view.BLView mboundView1;
    @NonNull
    private final com.noober.background.view.BLLinearLayout mboundView4;
    @NonNull
    private final android.view.View mboundView7;

    public EditItemMidiSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 11 views, indices 0 to 10, which the private constructor
        // casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EditItemMidiSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields. Only slot 0 is used, and it holds vm.curScene.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags the layout used for view lookup, so these views no longer carry binding
        // markers.
        this.etSubtitle.setTag(null);
        this.ivEdit.setTag(null);
        this.ivImg.setTag(null);
        this.ivReplaceVideo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.noober.background.view.BLView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.noober.background.view.BLLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.tvNoSubtitle.setTag(null);
        setRootTag(root);
        // Starts the first pass with every expression marked dirty, so all views are filled once
        // before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means rebind everything. It lies inside both the 0xf and 0xc masks in
                // executeBindings, so every branch runs. It replaces the field's value rather than
                // OR-ing into it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including bits set after the last executeBindings
            // cleared the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id other than vm or bean. A value of the wrong type for vm or bean
        // throws ClassCastException at the cast.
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
            // Bit 0x2 falls only in the 0xf mask, so a new view model re-derives the curScene
            // comparison but skips the bean-only views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x4 lies in both masks, so a new bean refreshes every view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, registered in executeBindings. Other ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurScene((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurScene(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo> VmCurScene, int fieldId) {
        // Only a whole-object change sets bit 0x1. Any other field id is ignored and returns
        // false.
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
            // Takes and clears the bits under the lock, so a change arriving mid-pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel vm = mVm;
        com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo bean = mBean;
        java.lang.String beanNarrationOptimizeText = null;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo> vmCurScene = null;
        com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo vmCurSceneValue = null;
        float beanDurationS = 0f;
        java.lang.String beanVideoPath = null;
        long beanClipTrimInF2sImpl1000 = 0;
        java.lang.String beanNarrationText = null;
        com.prilatia.shortdramapush.video_edit.bean.Narration beanNarration = null;
        java.lang.String durationSecondsPrefixDurationSS = null;
        long beanClipTrimIn = 0;
        boolean vmCurSceneEqualsScene = false;
        boolean beanIsDel = false;
        boolean vmCurSceneIsEmptyBeanNarrationOptimizeText = false;
        boolean beanIsSelect = false;
        boolean vmCurSceneEqualsSceneTrueBeanIsSelect = false;
        int vmCurSceneEqualsSceneRMipmapEditSceneSubtitleEditSelected = 0;
        int vmCurSceneEqualsSceneRMipmapEditSceneSubtitleEditUnselected = 0;
        int vmCurSceneEqualsSceneEditIcon = 0;
        java.lang.String vmCurSceneBeanNarrationTextBeanNarrationOptimizeText = null;

        // Mask 0xf covers curScene changes, vm, bean and full invalidation, because the comparison
        // depends on both objects.
        if ((dirtyFlags & 0xfL) != 0) {

                if (vm != null) {
                    // read vm.curScene
                    vmCurScene = vm.getCurScene();
                }
                // Moves observation slot 0 onto the current LiveData. This keeps later curScene
                // changes flowing into onFieldChange.
                updateLiveDataRegistration(0, vmCurScene);

                if (vmCurScene != null) {
                    // read vm.curScene.getValue()
                    vmCurSceneValue = vmCurScene.getValue();
                }

                // read vm.curScene.getValue() == bean
                vmCurSceneEqualsScene = (vmCurSceneValue) == (bean);
            // These bits exist only in the local copy. 0x20 or 0x10 picks which icon constant to
            // load, and 0x100 requests the isSelected read only when the bean is not current.
            if((dirtyFlags & 0xfL) != 0) {
                if(vmCurSceneEqualsScene) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // A change that touches only vm or curScene (0x1 or 0x2) skips this block. The subtitle,
        // cover, deleted marker and label are then not reapplied.
        if ((dirtyFlags & 0xcL) != 0) {

                if (bean != null) {
                    // read bean.narration
                    beanNarration = bean.getNarration();
                    // read bean.videoPath
                    beanVideoPath = bean.getVideoPath();
                    // read bean.durationS
                    beanDurationS = bean.getDurationS();
                    // read bean.clipTrimIn
                    beanClipTrimIn = bean.getClipTrimIn();
                    // read bean.isDel
                    beanIsDel = bean.isDel();
                }

                if (beanNarration != null) {
                    // read bean.narration.optimizeText
                    beanNarrationOptimizeText = beanNarration.getOptimizeText();
                }

                // The float is concatenated between a fixed prefix and suffix. For example,
                // durationS 2.5 puts "2.5" between them, and a null bean leaves 0.0.
                durationSecondsPrefixDurationSS = "无声片段:" + beanDurationS + "秒";
                // clipTrimIn is scaled by 1000 before being handed to the cover loader. For
                // example, 3 becomes 3000.
                beanClipTrimInF2sImpl1000 = beanClipTrimIn * 1000;

                // read TextUtils.isEmpty(bean.narration.optimizeText)
                vmCurSceneIsEmptyBeanNarrationOptimizeText = android.text.TextUtils.isEmpty(beanNarrationOptimizeText);
            // Bit 0x80 marks an empty or null optimizeText, the only case in which narration.text
            // is read below.
            if((dirtyFlags & 0xcL) != 0) {
                if(vmCurSceneIsEmptyBeanNarrationOptimizeText) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Reached only when optimizeText is empty. Otherwise narration.text is never fetched.
        if ((dirtyFlags & 0x80L) != 0) {
                if (beanNarration != null) {
                    // read bean.narration.text
                    beanNarrationText = beanNarration.getText();
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
                vmCurSceneEqualsSceneRMipmapEditSceneSubtitleEditSelected = R.mipmap.edit_scene_subtitle_edit_selected;
        }
        // isSelected is read only for a bean that is not the current scene. A current scene is
        // highlighted regardless, as the next block shows.
        if ((dirtyFlags & 0x100L) != 0) {
                if (bean != null) {
                    // read bean.isSelected
                    beanIsSelect = bean.isSelected();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
                vmCurSceneEqualsSceneRMipmapEditSceneSubtitleEditUnselected = R.mipmap.edit_scene_subtitle_edit_unselected;
        }
        // For example, if the bean is not current and isSelected is true, the icon is the
        // unselected mipmap but the highlight is still true.
        if ((dirtyFlags & 0xfL) != 0) {
                // read vm.curScene == bean ? R.mipmap.edit_scene_subtitle_edit_selected : R.mipmap.edit_scene_subtitle_edit_unselected
                vmCurSceneEqualsSceneEditIcon = (vmCurSceneEqualsScene) ? (vmCurSceneEqualsSceneRMipmapEditSceneSubtitleEditSelected) : (vmCurSceneEqualsSceneRMipmapEditSceneSubtitleEditUnselected);
                // read vm.curScene == bean ? true : bean.isSelected
                vmCurSceneEqualsSceneTrueBeanIsSelect = (vmCurSceneEqualsScene) ? (true) : (beanIsSelect);
        }
        // optimizeText wins when non-empty, and narration.text is the fallback. A null narration
        // leaves both null, so the subtitle gets null.
        if ((dirtyFlags & 0xcL) != 0) {
                // read TextUtils.isEmpty(bean.narration.optimizeText) ? bean.narration.text : bean.narration.optimizeText
                vmCurSceneBeanNarrationTextBeanNarrationOptimizeText = (vmCurSceneIsEmptyBeanNarrationOptimizeText) ? (beanNarrationText) : (beanNarrationOptimizeText);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSubtitle, vmCurSceneBeanNarrationTextBeanNarrationOptimizeText);
            com.prilatia.shortdramapush.common.ext.ExtKt.loadImageVideoCoverUrl(this.ivImg, beanVideoPath, beanClipTrimInF2sImpl1000);
            // beanIsDel feeds the view at slot 7. A null bean leaves it false.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView7, beanIsDel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoSubtitle, durationSecondsPrefixDurationSS);
        }
        // The same 0xf mask as the comparison, so these views follow every change to vm, bean or
        // curScene.
        if ((dirtyFlags & 0xfL) != 0) {

            com.prilatia.shortdramapush.common.ext.ExtKt.loadImageUrl(this.ivEdit, java.lang.Integer.valueOf(vmCurSceneEqualsSceneEditIcon));
            // The edit icon responds to clicks only while this item is the current scene.
            this.ivEdit.setClickable(vmCurSceneEqualsScene);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivReplaceVideo, vmCurSceneEqualsScene);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView1, vmCurSceneEqualsSceneTrueBeanIsSelect);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.mboundView4, vmCurSceneEqualsSceneTrueBeanIsSelect);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
