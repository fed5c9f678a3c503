/*
 * Implements the role-scene row binding, turning a subtitle content bean and the view model's
 * current scene into cover image, text, labels, edit icon and selection highlight. Two LiveData
 * values are observed, bean.isSelected in slot 0 and vm.curScene in slot 1. Setters and observers
 * set bits in mDirtyFlags; executeBindings reads and clears them, derives extra bits for the
 * branches of the current-scene test, and updates only the views whose inputs changed. A row
 * counts as current when curScene's value is the very same bean object, and it shows the selection
 * highlight when it is current or its own isSelected is true.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.brareto.architecture.extens.ViewBindsExtKt;
import com.prilatia.shortdramapush.common.ext.ExtKt;
import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.Narration;
import com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean;
import com.prilatia.shortdramapush.video_edit.bean.RemixSubtitleBean;
import com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMakeViewModel;

public class EditItemRemixByRoleSceneBindingImpl extends EditItemRemixByRoleSceneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 11 to 13 are looked up by id; slots 0 to 10 are found through binding tags.
        sViewsWithIds.put(R.id.flVideo, 11);
        sViewsWithIds.put(R.id.tv_role, 12);
        sViewsWithIds.put(R.id.tv_no_audio, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.noober.background.view.BLView mboundView1;
    @NonNull
    private final com.noober.background.view.BLLinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final com.noober.background.view.BLLinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.view.View mboundView9;

    public EditItemRemixByRoleSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-slot array, indices 0 to 13, one per bound or id-bearing view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private EditItemRemixByRoleSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two local fields are the observable slots for bean.isSelected (0) and vm.curScene
        // (1).
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.noober.background.view.BLLinearLayout) bindings[5]
            , (com.noober.background.view.BLTextView) bindings[13]
            , (com.noober.background.view.BLTextView) bindings[12]
            );
        // Clearing each tag removes the marker mapBindings used to locate the view.
        this.ivEdit.setTag(null);
        this.ivImg.setTag(null);
        this.ivReplaceVideo.setTag(null);
        this.llContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.noober.background.view.BLView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.noober.background.view.BLLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.noober.background.view.BLLinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, which every mask in executeBindings includes, so the first
        // pass binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 replaces the all-ones start value; it is set in the 0x1f, 0x1e and 0x18
                // masks.
                mDirtyFlags = 0x10L;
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
        // Unknown ids return false; a value of the wrong type for a known id throws
        // ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMakeViewModel) variable);
        }
        else if (BR.bean == variableId) {
            setBean((com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMakeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The vm bit is in 0x1f and 0x1e but not 0x18, so a new view model redoes the
            // current-scene checks without re-reading bean fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // The bean bit is in all three masks, so a new bean refreshes every view in the row.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBeanIsSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmCurScene((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBeanIsSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> BeanIsSelected, int fieldId) {
        // Only BR._all, the id LiveData changes carry, marks the row dirty; other ids return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurScene(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean> VmCurScene, int fieldId) {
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
            // Copying and zeroing under the lock keeps changes that arrive mid-pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        RemixByRoleMakeViewModel vm = mVm;
        RemixByRoleSubtitleContentBean bean = mBean;
        MutableLiveData<RemixByRoleSubtitleContentBean> vmCurScene = null;
        RemixByRoleSubtitleContentBean vmCurSceneGetValue = null;
        boolean vmCurSceneEqualsBean = false;
        MutableLiveData<Boolean> beanIsSelected = null;
        java.lang.Boolean beanIsSelectedGetValue = null;
        boolean beanIsSelectedUnbox = false;
        boolean vmCurSceneEqualsBeanOrBeanIsSelected = false;
        int beanItemType = 0;
        RemixSubtitleBean beanSingleBean = null;
        Narration beanSingleBeanBean = null;
        java.lang.String beanSingleBeanBeanNoPunctuationsText = null;
        java.lang.String beanVideoPath = null;
        float beanDurationS = 0.0f;
        long beanClipTrimIn = 0;
        long beanClipTrimInTimes1000 = 0;
        boolean beanIsDel = false;
        boolean beanItemTypeEqualsInt0 = false;
        boolean beanItemTypeEqualsInt1 = false;
        java.lang.String beanDurationSText = null;
        int editSelectedImage = 0;
        int editUnselectedImage = 0;
        int vmCurSceneEqualsBeanEditImage = 0;

        // Every input feeds the current-scene test, so any dirty bit re-reads curScene and
        // re-registers slot 1; a null vm passes null, dropping the earlier observer.
        if ((dirtyFlags & 0x1fL) != 0) {

                if (vm != null) {
                    // read vm.curScene
                    vmCurScene = vm.getCurScene();
                }
                updateLiveDataRegistration(1, vmCurScene);

                if (vmCurScene != null) {
                    // read vm.curScene.getValue()
                    vmCurSceneGetValue = vmCurScene.getValue();
                }

                // read vm.curScene.getValue() == bean
                vmCurSceneEqualsBean = (vmCurSceneGetValue) == (bean);
            // Derives branch bits for the edit icon: 0x40 when current, 0x20 when not. A change of
            // isSelected alone (0x1) is left out, as the icon does not depend on it.
            if((dirtyFlags & 0x1eL) != 0) {
                if(vmCurSceneEqualsBean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Derives branch bits for the selection highlight: 0x100 when current, 0x80 when not,
            // which decides whether isSelected must be read.
            if((dirtyFlags & 0x1fL) != 0) {
                if(vmCurSceneEqualsBean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // Bean fields are read only when the bean or invalidate-all bit is set; a null bean leaves
        // type 0, empty strings as null, zero numbers and false.
        if((dirtyFlags & 0x18L) != 0) {

                if (bean != null) {
                    // read bean.itemType
                    beanItemType = bean.getItemType();
                    // read bean.singleBean
                    beanSingleBean = bean.getSingleBean();
                    // read bean.videoPath
                    beanVideoPath = bean.getVideoPath();
                    // read bean.durationS
                    beanDurationS = bean.getDurationS();
                    // read bean.clipTrimIn
                    beanClipTrimIn = bean.getClipTrimIn();
                    // read bean.isDel()
                    beanIsDel = bean.isDel();
                }

                // read bean.itemType == 0
                beanItemTypeEqualsInt0 = (beanItemType) == (0);
                // read bean.itemType == 1
                beanItemTypeEqualsInt1 = (beanItemType) == (1);

                // read ("无声片段:") + (bean.durationS) + ("秒")
                beanDurationSText = "\u65e0\u58f0\u7247\u6bb5:" + beanDurationS + "\u79d2";
                // read bean.clipTrimIn * 1000
                beanClipTrimInTimes1000 = beanClipTrimIn * 1000L;

                // Null checks at each level leave the subtitle text null if singleBean or its bean
                // is missing.
                if (beanSingleBean != null) {
                    // read bean.singleBean.bean
                    beanSingleBeanBean = beanSingleBean.getBean();
                }

                if (beanSingleBeanBean != null) {
                    // read bean.singleBean.bean.noPunctuationsText
                    beanSingleBeanBeanNoPunctuationsText = beanSingleBeanBean.getNoPunctuationsText();
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {
                editSelectedImage = R.mipmap.edit_scene_subtitle_edit_selected;
        }
        // Only when the row is not current is isSelected read and slot 0 re-registered; a current
        // row shows the highlight anyway, so slot 0 keeps whatever it observed before.
        if ((dirtyFlags & 0x80L) != 0) {

                if (bean != null) {
                    // read bean.isSelected()
                    beanIsSelected = bean.isSelected();
                }
                updateLiveDataRegistration(0, beanIsSelected);

                if (beanIsSelected != null) {
                    // read bean.isSelected().getValue()
                    beanIsSelectedGetValue = beanIsSelected.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(bean.isSelected().getValue())
                beanIsSelectedUnbox = ViewDataBinding.safeUnbox(beanIsSelectedGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                editUnselectedImage = R.mipmap.edit_scene_subtitle_edit_unselected;
        }
        if ((dirtyFlags & 0x1eL) != 0) {
                // read vm.curScene.getValue() == bean ? @mipmap/edit_scene_subtitle_edit_selected : @mipmap/edit_scene_subtitle_edit_unselected
                vmCurSceneEqualsBeanEditImage = vmCurSceneEqualsBean ? editSelectedImage : editUnselectedImage;
        }
        if ((dirtyFlags & 0x1fL) != 0) {
                // read vm.curScene.getValue() == bean ? true : safeUnbox(bean.isSelected().getValue())
                vmCurSceneEqualsBeanOrBeanIsSelected = vmCurSceneEqualsBean ? true : beanIsSelectedUnbox;
        }
        // These views depend only on bean fields, so a change of selection or current scene leaves
        // them as they are.
        if ((dirtyFlags & 0x18L) != 0) {

            ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivEdit, beanItemTypeEqualsInt0);
            ExtKt.loadImageVideoCoverUrl(this.ivImg, beanVideoPath, beanClipTrimInTimes1000);
            ViewBindsExtKt.bindVisibilityByShowOrInvisible(this.llContent, beanItemTypeEqualsInt0);
            TextViewBindingAdapter.setText(this.mboundView6, beanSingleBeanBeanNoPunctuationsText);
            ViewBindsExtKt.bindVisibilityByShowOrInvisible(this.mboundView7, beanItemTypeEqualsInt1);
            TextViewBindingAdapter.setText(this.mboundView8, beanDurationSText);
            ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView9, beanIsDel);
        }
        // The edit icon image, its clickability and the replace-video button follow only the
        // current-scene test, so only the current row's edit icon takes clicks.
        if ((dirtyFlags & 0x1eL) != 0) {

            ExtKt.loadImageUrl(this.ivEdit, vmCurSceneEqualsBeanEditImage);
            this.ivEdit.setClickable(vmCurSceneEqualsBean);
            ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivReplaceVideo, vmCurSceneEqualsBean);
        }
        // For example, a change of isSelected alone (0x1) reaches only this block: the highlight
        // view and the text selection state are updated and nothing else.
        if ((dirtyFlags & 0x1fL) != 0) {

            ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView1, vmCurSceneEqualsBeanOrBeanIsSelected);
            ExtKt.textSelect(this.mboundView4, vmCurSceneEqualsBeanOrBeanIsSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean.isSelected
        flag 1 (0x2L): vm.curScene
        flag 2 (0x4L): vm
        flag 3 (0x8L): bean
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): vm.curScene.getValue() != bean, edit image
        flag 6 (0x40L): vm.curScene.getValue() == bean, edit image
        flag 7 (0x80L): vm.curScene.getValue() != bean, selection
        flag 8 (0x100L): vm.curScene.getValue() == bean, selection
    flag mapping end*/
}
