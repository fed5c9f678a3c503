/*
 * Binds one original-scene list item to an OriginalSceneInfo bean and an OriginalMakeViewModel.
 * The only observed field is the view model's curScene LiveData, on bit 0x1; setVm raises 0x2,
 * setBean raises 0x4 and invalidateAll sets 0x8. executeBindings splits its work by mask: 0xf
 * covers whatever depends on whether this bean is the current scene, and 0xc covers bean-only data
 * such as the subtitle, cover, deleted marker and duration text. The current-scene test is a
 * reference comparison, and its outcome decides the edit icon, clickability, replace-video
 * visibility and the selected look; bean.isSelected() is consulted only when the bean is not
 * current.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemOriginalSceneBindingImpl extends EditItemOriginalSceneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // flVideo and ivSceneTag have ids but no expressions, so they go into slots 9 and 10 by
        // id.
        sViewsWithIds.put(R.id.flVideo, 9);
        sViewsWithIds.put(R.id.ivSceneTag, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView1 is shown by the selected state, mboundView4 gets textSelect with that same
     * state, and mboundView7 is shown when bean.isDel() is true.
     */
    @NonNull
    private final com.noober.background.view.BLView mboundView1;
    @NonNull
    private final com.noober.background.view.BLLinearLayout mboundView4;
    @NonNull
    private final View mboundView7;

    public EditItemOriginalSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EditItemOriginalSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observed field, curScene, which is handled as local id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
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
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both the 0xf and 0xc masks, so every value is reread on the next
                // pass.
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

    @Override
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The vm bit reaches only the 0xf work, because the subtitle, cover and duration text
            // come from the bean alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // The bean bit falls in both 0xf and 0xc, so both the current-scene test and all
            // bean-derived text are redone.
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
        // Only a whole-object change of curScene marks 0x1; any other field id returns false.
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
        // The flags are snapshotted and cleared under the lock, so a change that arrives during
        // the pass schedules a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel vm = mVm;
        java.lang.String beanNarrationOptimizeText = null;
        boolean beanNarrationOptimizeTextEmpty = false;
        com.prilatia.shortdramapush.video_edit.bean.Narration beanNarration = null;
        com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo vmCurSceneValue = null;
        java.lang.String beanNarrationText = null;
        long beanClipTrimIn = 0;
        boolean beanIsSelected = false;
        int ivEditImage = 0;
        int ivEditUnselectedImage = 0;
        boolean beanIsDel = false;
        java.lang.String beanDurationSText = null;
        java.lang.String noSubtitleText = null;
        java.lang.String subtitleText = null;
        com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo bean = mBean;
        long beanClipTrimInMillis = 0;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo> vmCurScene = null;
        boolean vmCurSceneValueBean = false;
        float beanDurationS = 0.0F;
        java.lang.String beanVideoPath = null;

        if ((dirtyFlags & 0xfL) != 0) {


                if (vm != null) {
                    // read vm.curScene
                    vmCurScene = vm.getCurScene();
                }
            // curScene is re-registered on each 0xf pass, so a new view model moves the observer
            // to its LiveData, or drops it when vm is null.
            updateLiveDataRegistration(0, vmCurScene);


                if (vmCurScene != null) {
                    // read vm.curScene.getValue()
                    vmCurSceneValue = vmCurScene.getValue();
                }


                // read vm.curScene.getValue() == bean
                vmCurSceneValueBean = (vmCurSceneValue) == (bean);
            // The current-scene result picks local-only bits: 0x20 and 0x200 when this bean is
            // current, 0x10 and 0x100 otherwise; later steps test these bits instead of the
            // boolean.
            if((dirtyFlags & 0xfL) != 0) {
                if(vmCurSceneValueBean) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }


                // Example of the duration text: a durationS of 2.5F gives "无声片段:2.5秒", and a null
                // bean leaves durationS at 0.0F, which gives "无声片段:0.0秒"; the trim value is
                // multiplied by 1000, so 3 becomes 3000.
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
                    // read StringBuilder().append("无声片段:").append(bean.durationS)
                    beanDurationSText = new StringBuilder().append("无声片段:").append(beanDurationS).toString();
                    // read bean.clipTrimIn * 1000L
                    beanClipTrimInMillis = beanClipTrimIn * 1000L;
                    // read TextUtils.isEmpty(bean.narration.optimizeText)
                    beanNarrationOptimizeTextEmpty = android.text.TextUtils.isEmpty(beanNarrationOptimizeText);
                    // read StringBuilder().append(beanDurationSText).append("秒").toString()
                    noSubtitleText = new StringBuilder().append(beanDurationSText).append("秒").toString();
                }
        }

        // This runs only under 0xc; on a pass raised by vm or curScene alone, neither 0x40 nor
        // 0x80 is set and the subtitle is not recomputed.
        if ((dirtyFlags & 0xcL) != 0) {
            if(beanNarrationOptimizeTextEmpty) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }

            // narration.text is read only when optimizeText is null or empty, which is the only
            // case where the subtitle falls back to it.
            if((dirtyFlags & 0x80L) != 0) {
                if(beanNarration != null) {
                    // read bean.narration.text
                    beanNarrationText = beanNarration.getText();
                }
            }
            if((dirtyFlags & 0x20L) != 0) {
                ivEditImage = R.mipmap.edit_scene_subtitle_edit_selected;
            }
            // bean.isSelected() is read only when this bean is not the current scene; a current
            // scene skips the read and is forced to selected below.
            if((dirtyFlags & 0x100L) != 0) {
                if(bean!=null) {
                    // read bean.isSelected()
                    beanIsSelected = bean.isSelected();
                }
            }
            if((dirtyFlags & 0x10L) != 0) {
                ivEditUnselectedImage = R.mipmap.edit_scene_subtitle_edit_unselected;
            }
            // Without this, a non-current bean would keep ivEditImage at 0; it is given the
            // unselected image that was loaded under 0x10.
            if((dirtyFlags & 0xfL) != 0) {
                if(!vmCurSceneValueBean) {
                    ivEditImage = ivEditUnselectedImage;
                }
                // the current scene always counts as selected
                if(vmCurSceneValueBean) {
                    beanIsSelected = true;
                }
            }
            // Example: an optimizeText of "" selects narration.text; a null narration leaves both
            // strings null, so the subtitle is null.
            if ((dirtyFlags & 0xcL) != 0) {
                // read TextUtils.isEmpty(bean.narration.optimizeText) ? bean.narration.text : bean.narration.optimizeText
                subtitleText = beanNarrationOptimizeTextEmpty ? beanNarrationText : beanNarrationOptimizeText;
            }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSubtitle, subtitleText);
            // The cover loader receives the video path together with clipTrimIn multiplied by
            // 1000.
            com.prilatia.shortdramapush.common.ext.ExtKt.loadImageVideoCoverUrl(this.ivImg, beanVideoPath, (beanClipTrimInMillis));
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView7, beanIsDel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoSubtitle, noSubtitleText);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The icon is passed as a boxed resource id; ivEdit is clickable and ivReplaceVideo is
            // shown only when this bean is the current scene.
            com.prilatia.shortdramapush.common.ext.ExtKt.loadImageUrl(this.ivEdit, java.lang.Integer.valueOf(ivEditImage));
            this.ivEdit.setClickable(vmCurSceneValueBean);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivReplaceVideo, vmCurSceneValueBean);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView1, beanIsSelected);
            // mboundView1 and mboundView4 take the same selection value, so the background and the
            // text selection always agree.
            boolean mboundView4BeanIsSelected = (beanIsSelected);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.mboundView4, mboundView4BeanIsSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
