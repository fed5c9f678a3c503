/*
 * Binds one scene item view to an OriginalSceneInfo bean and a RapMakeViewModel. The setters, and
 * the observer of the view model's curScene, OR an input bit into mDirtyFlags (0x1 curScene value,
 * 0x2 vm, 0x4 bean, 0x8 everything) so that a rebind follows; executeBindings then takes and
 * clears those bits. A pass with the bean or everything dirty refreshes the subtitle, cover,
 * deleted overlay and no-subtitle label. Any input bit refreshes the views that depend on whether
 * the bean is the view model's current scene. Higher bits are set only inside a pass to record
 * which branch was taken.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.brareto.architecture.extens.ViewBindsExtKt;
import com.prilatia.shortdramapush.common.ext.ExtKt;
import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.Narration;
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo;
import com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel;

public class EditItemRapSceneBindingImpl extends EditItemRapSceneBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // flVideo and ivSceneTag have ids but no expressions, so they are looked up by id into
        // slots 9 and 10 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flVideo, 9);
        sViewsWithIds.put(R.id.ivSceneTag, 10);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.noober.background.view.BLView selectionBorder;
    @NonNull
    private final com.noober.background.view.BLLinearLayout selectContainer;
    @NonNull
    private final android.view.View deletedOverlay;

    public EditItemRapSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EditItemRapSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only vm.curScene, registered as id 0. Slots
        // 0 to 8 are the tagged bound views.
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
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectionBorder = (com.noober.background.view.BLView) bindings[1];
        this.selectionBorder.setTag(null);
        this.selectContainer = (com.noober.background.view.BLLinearLayout) bindings[4];
        this.selectContainer.setTag(null);
        this.deletedOverlay = (android.view.View) bindings[7];
        this.deletedOverlay.setTag(null);
        this.tvNoSubtitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view even if no variable is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, since 0x8 falls inside both masks that
                // executeBindings tests, 0xc and 0xf, and so forces every branch.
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
            // Bit 0x2 lies in 0xf but not in 0xc, so a new view model re-reads curScene and the
            // selection views without touching the bean content.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x4 lies in both 0xc and 0xf, so a new bean refreshes its content and the
            // current-scene test.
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
            // Taken and cleared under the lock, so bits set by a setter during this pass wait for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RapMakeViewModel vm = mVm;
        OriginalSceneInfo bean = mBean;
        boolean vmCurSceneBean = false;
        Narration beanNarration = null;
        boolean beanIsDel = false;
        String beanNarrationOptimizeText = null;
        boolean beanNarrationOptimizeTextEmpty = false;
        String noSubtitleText = null;
        String beanVideoPath = null;
        long beanClipTrimInMs = 0;

        // A curScene change alone (0x1) enters here but skips the 0xc block, so only the selection
        // views change.
        if ((dirtyFlags & 0xfL) != 0) {
            MutableLiveData<OriginalSceneInfo> vmCurScene = null;
            if (vm != null) {
                // read vm.curScene
                vmCurScene = vm.getCurScene();
            }
            updateLiveDataRegistration(0, vmCurScene);

            // read vm.curScene.value == bean
            OriginalSceneInfo vmCurSceneValue = null;
            if (vmCurScene != null) {
                vmCurSceneValue = vmCurScene.getValue();
            }
            // Identity, not equals: an equal but distinct bean is not current. With no vm the
            // value stays null, so a null bean counts as current.
            vmCurSceneBean = vmCurSceneValue == bean;
            if (vmCurSceneBean) {
                dirtyFlags |= 0x20L;
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x100L;
            }

            if ((dirtyFlags & 0xcL) != 0) {
                // With a null bean these keep their defaults: no path, duration 0.0 and offset 0.
                // A trim-in of 3 becomes 3000 below.
                long beanClipTrimIn = 0;
                float beanDurationS = 0f;
                if (bean != null) {
                    beanNarration = bean.getNarration();
                    beanVideoPath = bean.getVideoPath();
                    beanDurationS = bean.getDurationS();
                    beanClipTrimIn = bean.getClipTrimIn();
                    beanIsDel = bean.isDel();
                }
                if (beanNarration != null) {
                    beanNarrationOptimizeText = beanNarration.getOptimizeText();
                }
                // cover frame at the trimmed start, in milliseconds
                beanClipTrimInMs = beanClipTrimIn * 1000L;
                // Null and "" both count as empty and send the subtitle to narration.text.
                beanNarrationOptimizeTextEmpty = TextUtils.isEmpty(beanNarrationOptimizeText);
                // Joins a fixed label to the float duration, which Java prints with a decimal
                // point, so 3 seconds appears as 3.0.
                noSubtitleText = "\u65e0\u58f0\u7247\u6bb5:" + beanDurationS + "\u79d2";
                if (beanNarrationOptimizeTextEmpty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
        }

        String beanNarrationText = null;
        // Bit 0x80 is set only for empty optimize text, so the plain text is read only when it
        // will be shown.
        if ((dirtyFlags & 0x80L) != 0) {
            if (beanNarration != null) {
                // read bean.narration.text
                beanNarrationText = beanNarration.getText();
            }
        }
        boolean beanSelected = false;
        // Bit 0x100 marks the not-current branch; the current scene skips isSelected because
        // selection is forced on there.
        if ((dirtyFlags & 0x100L) != 0) {
            if (bean != null) {
                beanSelected = bean.isSelected();
            }
        }
        int editIcon = 0;
        boolean selected = false;
        if ((dirtyFlags & 0xfL) != 0) {
            editIcon = vmCurSceneBean ? R.mipmap.edit_scene_subtitle_edit_selected : R.mipmap.edit_scene_subtitle_edit_unselected;
            // the current scene always shows as selected
            selected = vmCurSceneBean ? true : beanSelected;
        }
        String subtitle = null;
        if ((dirtyFlags & 0xcL) != 0) {
            // Example: optimize text "hey" shows "hey" whatever text holds; "" with text "hi"
            // shows "hi"; both null leave the subtitle null.
            subtitle = beanNarrationOptimizeTextEmpty ? beanNarrationText : beanNarrationOptimizeText;
        }

        // Runs only when the bean or everything is dirty, so a current-scene change leaves the
        // text, cover and overlay alone.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.etSubtitle, subtitle);
            ExtKt.loadImageVideoCoverUrl(this.ivImg, beanVideoPath, beanClipTrimInMs);
            ViewBindsExtKt.bindVisibilityByShowOrGone(this.deletedOverlay, beanIsDel);
            TextViewBindingAdapter.setText(this.tvNoSubtitle, noSubtitleText);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            ExtKt.loadImageUrl(this.ivEdit, Integer.valueOf(editIcon));
            // ivEdit is clickable only while the bean is the current scene, and the same flag
            // drives ivReplaceVideo.
            this.ivEdit.setClickable(vmCurSceneBean);
            ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivReplaceVideo, vmCurSceneBean);
            ViewBindsExtKt.bindVisibilityByShowOrGone(this.selectionBorder, selected);
            ExtKt.textSelect(this.selectContainer, selected);
        }
    }
}
