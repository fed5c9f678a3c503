/*
 * Keeps a scene item layout in step with a SceneInfo bean and a MakeViewModel. Each setter, and
 * each change to the two observed LiveData values (vm.appConfig and vm.curScene), sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears that mask, recomputes
 * only the values whose inputs changed, and writes them into the views. Bit 0x1 is an appConfig
 * change, 0x2 a curScene change, 0x4 a new vm, 0x8 a new bean and 0x10 a full invalidation. Bits
 * from 0x20 upward live only inside one executeBindings pass and record which branch of a choice
 * was taken.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemSceneBindingImpl extends EditItemSceneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives bindings slots 11 and 12 to two views that carry ids but no bound expression; both are
     * passed to the superclass and never written in executeBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.flVideo, 11);
        sViewsWithIds.put(R.id.ivSceneTag, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * View without an id, reached only through this field; it receives the selection flag in the
     * 0x1e write block.
     */
    @NonNull
    private final com.noober.background.view.BLView mboundView1;
    /**
     * Receives the count-difference text from the bean block and its visibility from the appConfig
     * block, so two different masks update it.
     */
    @NonNull
    private final com.noober.background.view.BLTextView mboundView10;
    /**
     * Receives the unboxed temp-audio flag through textSelect in the bean write block.
     */
    @NonNull
    private final com.noober.background.view.BLView mboundView4;

    public EditItemSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array: slots 0 to 10 hold the tagged views and slots 11
        // and 12 the id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private EditItemSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching slot 0 (appConfig) and slot 1
        // (curScene) used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (com.noober.background.view.BLLinearLayout) bindings[5]
            );
        // Clears the tag of each captured view, since from here on it is reached through its
        // field.
        this.etSubtitle.setTag(null);
        this.ivAudio.setTag(null);
        this.ivEdit.setTag(null);
        this.ivImg.setTag(null);
        this.ivReplaceVideo.setTag(null);
        this.ivTrim.setTag(null);
        this.llContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.noober.background.view.BLView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.noober.background.view.BLTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (com.noober.background.view.BLView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone falls inside every mask tested in
                // executeBindings (0x1f, 0x1d, 0x1e and 0x18), so dropping other pending bits
                // loses nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is waiting for executeBindings, which resets the mask to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by its BR id to the typed setter and returns false for any id this layout
     * does not declare; a value of the wrong type fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.MakeViewModel) variable);
        }
        else if (BR.bean == variableId) {
            setBean((com.prilatia.shortdramapush.video_edit.bean.SceneInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flags 0x4, which lies in both the appConfig mask (0x1d) and the curScene mask (0x1e), so
     * both LiveData are fetched again from the new vm and registered in their slots.
     */
    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.MakeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Flags 0x8, which lies in every compute mask, so a new bean refreshes the text, the icons,
     * the selection state and the count-difference label.
     */
    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.SceneInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot that was given to
     * updateLiveDataRegistration, and returning true asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmAppConfig((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo>) object, fieldId);
            case 1 :
                return onChangeVmCurScene((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.SceneInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAppConfig(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> VmAppConfig, int fieldId) {
        // Only a whole-value change (BR._all) counts. Bit 0x1 falls only in the 0x1d mask, so just
        // the count-difference label is recomputed and the bean-derived text is left alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurScene(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.SceneInfo> VmCurScene, int fieldId) {
        // Bit 0x2 falls only in the 0x1e mask, so a change of the current scene redraws only the
        // selection-dependent views without rereading the bean.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the inputs into locals and computes derived values in masked blocks. It then writes
     * the views in blocks that use the same masks, so a view is written only when the values it
     * reads were computed in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the mask under the lock; a setter or LiveData change
            // that arrives while views are being written sets fresh bits for another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmCurSceneBoolean = false;
        java.lang.String vmCurSceneNarrationText = null;
        boolean vmCurSceneNarrationIsReplaceVideo = false;
        boolean beanNarrationNotNull = false;
        boolean beanNarrationOptimizeTextIsEmpty = false;
        com.prilatia.shortdramapush.video_edit.bean.Narration beanNarration = null;
        int appConfigCountDifference = 0;
        java.lang.String beanVideoPath = null;
        int beanGetTxtDifferenceLength = 0;
        java.lang.Boolean beanHasTempAudio = null;
        java.lang.Long beanClipTrimIn = null;
        long beanClipTrimInMillis = 0;
        boolean beanHasTempAudioInt = false;
        java.lang.String stringFormatIntBeanGetTxtDifferenceLength = null;
        // Holds the edit icon's resource id, filled by the 0x40 or 0x20 branch below.
        int vmCurSceneIvEditimagevmAppConfigGetValueGetCountDifferenceMipmapEditSceneSubtitleEditSelectedIntImagevmCurSceneUnselectImage = 0;
        boolean vmAppConfigValueCountDifference = false;
        com.prilatia.shortdramapush.video_edit.vm.MakeViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.ConfigInfo> vmAppConfig = null;
        androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.SceneInfo> vmCurScene = null;
        com.prilatia.shortdramapush.video_edit.bean.ConfigInfo vmAppConfigValue = null;
        com.prilatia.shortdramapush.video_edit.bean.SceneInfo vmCurSceneValue = null;
        com.prilatia.shortdramapush.video_edit.bean.SceneInfo bean = mBean;

        // 0x1f covers all five input bits; when none is set the whole compute step is skipped.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Runs on appConfig, vm, bean or full changes. With a null vm, a null LiveData or a
            // null config value, 0 is passed to showDifferenceLengthLabel; with a null bean the
            // label flag stays false.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (vm != null) {
                        // read vm.appConfig
                        vmAppConfig = vm.getAppConfig();
                    }
                // Registers the current appConfig LiveData in slot 0 on every pass of this block,
                // so that after a new vm it is that vm's LiveData whose changes reach
                // onChangeVmAppConfig.
                updateLiveDataRegistration(0, vmAppConfig);

                    if (vmAppConfig != null) {
                        // read vm.appConfig.getValue()
                        vmAppConfigValue = vmAppConfig.getValue();
                    }

                    if (vmAppConfigValue != null) {
                        // read vm.appConfig.getValue().getCount_difference()
                        appConfigCountDifference = vmAppConfigValue.getCount_difference();
                    }

                    if (bean != null) {
                        // read bean.showDifferenceLengthLabel(vm.appConfig.getValue().getCount_difference())
                        vmAppConfigValueCountDifference = bean.showDifferenceLengthLabel(appConfigCountDifference);
                    }
            }
            // Selection is decided by reference comparison, not equals. For example, a null vm
            // with a null bean gives null == null, so the row counts as selected, while a distinct
            // SceneInfo with equal fields counts as unselected.
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (vm != null) {
                        // read vm.curScene
                        vmCurScene = vm.getCurScene();
                    }
                // Slot 1 routes curScene changes to onChangeVmCurScene.
                updateLiveDataRegistration(1, vmCurScene);

                    if (vmCurScene != null) {
                        // read vm.curScene.getValue()
                        vmCurSceneValue = vmCurScene.getValue();
                    }

                    // read vm.curScene.getValue() == bean
                    vmCurSceneBoolean = (vmCurSceneValue) == (bean);
                // 0x40: selected edit icon, 0x20: unselected edit icon
                if(vmCurSceneBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Runs only on a new bean or a full invalidation. With a null bean every read keeps
            // its default: narration is null, so the placeholder is chosen, ivTrim gets true and
            // ivEdit false, and temp audio and trim-in unbox to false and 0. For example, a
            // clipTrimIn of 3 becomes 3000 and a null one becomes 0.
            if ((dirtyFlags & 0x18L) != 0) {

                if (bean != null) {
                    // read bean.getNarration()
                    beanNarration = bean.getNarration();
                    // read bean.getVideoPath()
                    beanVideoPath = bean.getVideoPath();
                    // read bean.getTxtDifferenceLength()
                    beanGetTxtDifferenceLength = bean.getTxtDifferenceLength();
                    // read bean.getHasTempAudio()
                    beanHasTempAudio = bean.getHasTempAudio();
                    // read bean.getClipTrimIn()
                    beanClipTrimIn = bean.getClipTrimIn();
                }

                // read (beanNarration == null)
                vmCurSceneNarrationIsReplaceVideo = (beanNarration == null);
                // read beanNarration != null
                beanNarrationNotNull = beanNarration != null;

                // read androidx.databinding.ViewDataBinding.safeUnbox(beanHasTempAudio)
                beanHasTempAudioInt = androidx.databinding.ViewDataBinding.safeUnbox(beanHasTempAudio);

                // 0x400: no narration placeholder text, 0x200: narration text
                if(vmCurSceneNarrationIsReplaceVideo) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }

                // read (("相差:" + beanGetTxtDifferenceLength) + "字")
                stringFormatIntBeanGetTxtDifferenceLength = (("相差:" + beanGetTxtDifferenceLength) + "字");

                // clip start converted to milliseconds for the cover frame
                beanClipTrimInMillis = androidx.databinding.ViewDataBinding.safeUnbox((androidx.databinding.ViewDataBinding.safeUnbox(beanClipTrimIn)) * (1000L));
            }
        }
        // These branch bits are set only by the curScene block in this same pass, because the
        // stored mask never holds bits above 0x10 when a pass starts.
        if ((dirtyFlags & 0x40L) != 0) {
                    vmCurSceneIvEditimagevmAppConfigGetValueGetCountDifferenceMipmapEditSceneSubtitleEditSelectedIntImagevmCurSceneUnselectImage = R.mipmap.edit_scene_subtitle_edit_selected;
        }
        if ((dirtyFlags & 0x20L) != 0) {
                    vmCurSceneIvEditimagevmAppConfigGetValueGetCountDifferenceMipmapEditSceneSubtitleEditSelectedIntImagevmCurSceneUnselectImage = R.mipmap.edit_scene_subtitle_edit_unselected;
        }
        // Reached only when the bean has a narration, since 0x200 is set only in the 0x18 block.
        // It rereads the narration and takes its optimized text.
        if ((dirtyFlags & 0x200L) != 0) {
                if (bean != null) {
                    // read bean.getNarration()
                    beanNarration = bean.getNarration();
                }
                if (beanNarration != null) {
                    // read beanNarration.getOptimizeText()
                    vmCurSceneNarrationText = beanNarration.getOptimizeText();
                }
                // read TextUtils.isEmpty(beanNarration.getOptimizeText())
                beanNarrationOptimizeTextIsEmpty = TextUtils.isEmpty(vmCurSceneNarrationText);
                // 0x100: fall back to the text without punctuation, 0x80: optimized text
                if(beanNarrationOptimizeTextIsEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
        }
        // For example, an optimized text of "" or null makes TextUtils.isEmpty true, so the text
        // without punctuation is used even if it is empty too.
        if ((dirtyFlags & 0x100L) != 0) {
                // read beanNarration.getNoPunctuationsText()
                vmCurSceneNarrationText = beanNarration != null ? beanNarration.getNoPunctuationsText() : null;
        }
        // Makes the final choice: the fixed placeholder when narration is null, otherwise the text
        // picked above.
        if ((dirtyFlags & 0x18L) != 0) {

                    // read vmCurSceneNarrationIsReplaceVideo ? "替换剧情，暂无台词，可裁剪" : vmCurSceneNarrationText
                    vmCurSceneNarrationText = vmCurSceneNarrationIsReplaceVideo ? "替换剧情，暂无台词，可裁剪" : vmCurSceneNarrationText;
        }

        // ivAudio and mboundView4 receive the unboxed value, where null counts as false.
        if ((dirtyFlags & 0x18L) != 0) {
            // Bean-derived writes. ivEdit gets its visibility here from narration presence, while
            // its image and clickability come from the 0x1e block, so both blocks touch the same
            // view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSubtitle, vmCurSceneNarrationText);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivAudio, beanHasTempAudioInt);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivEdit, beanNarrationNotNull);
            // Loads the cover from videoPath at the trim-in time in milliseconds; a null path is
            // passed on unchanged.
            com.prilatia.shortdramapush.common.ext.ExtKt.loadImageVideoCoverUrl(this.ivImg, beanVideoPath, beanClipTrimInMillis);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivTrim, vmCurSceneNarrationIsReplaceVideo);
            // For example, a difference length of 5 produces one string made of the prefix, 5 and
            // the unit suffix.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, stringFormatIntBeanGetTxtDifferenceLength);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.mboundView4, beanHasTempAudioInt);
        }
        // Selection writes. The selected row gets the selected icon, a clickable edit button and
        // true for ivReplaceVideo, llContent and mboundView1; other rows get the unselected icon
        // and false.
        if ((dirtyFlags & 0x1eL) != 0) {
            com.prilatia.shortdramapush.common.ext.ExtKt.loadImageUrl(this.ivEdit, androidx.databinding.ViewDataBinding.safeUnbox(vmCurSceneIvEditimagevmAppConfigGetValueGetCountDifferenceMipmapEditSceneSubtitleEditSelectedIntImagevmCurSceneUnselectImage));
            this.ivEdit.setClickable(vmCurSceneBoolean);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivReplaceVideo, vmCurSceneBoolean);
            com.prilatia.shortdramapush.common.ext.ExtKt.textSelect(this.llContent, vmCurSceneBoolean);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView1, vmCurSceneBoolean);
        }
        // Only this view's visibility depends on appConfig, so only it is refreshed by an
        // appConfig change.
        if ((dirtyFlags & 0x1dL) != 0) {
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView10, vmAppConfigValueCountDifference);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
