/*
 * Binds one role item to its view model. The item counts as selected when the view model's curDub
 * LiveData holds the same DubRole instance as bean. In that state the frame is scaled to 1.07, a
 * highlight view is shown, the name gets the selected color resource, and the settings icon
 * appears if the role has emotions. setVm, setBean, curDub change callbacks and invalidateAll each
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits,
 * recomputes only the values whose inputs changed, and re-registers the curDub observer in slot 0.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemSelectRoleBindingImpl extends EditItemSelectRoleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final com.noober.background.view.BLView mboundView2;

  /**
   * Bit meanings: 0x1 means curDub's value changed, 0x2 means vm was replaced, 0x4 means bean was
   * replaced, and 0x8 means full invalidation. The higher bits 0x10–0x200 exist only in
   * executeBindings' local copy and pick the selected or unselected branch.
   */
  private long mDirtyFlags = -1L;

  public EditItemSelectRoleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six views are collected: index 0 is the root ConstraintLayout, 2 is the highlight BLView,
    // and 1, 3, 4 and 5 are the public views. Both lookup tables are null because the layout has
    // no includes and no id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private EditItemSelectRoleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field slot is reserved, and it is used only for observing vm.curDub.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    cvRoot.setTag(null);
    ivImg.setTag(null);
    ivSetting.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (com.noober.background.view.BLView) bindings[2];
    this.mboundView2.setTag(null);
    tvName.setTag(null);
    setRootTag(root);
    // This schedules the first full bind, so the views reflect the initial state as soon as the
    // first frame runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x8 is set, but it falls inside both the 0xf and 0xc masks, so every block in
        // executeBindings runs.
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
      setVm((com.prilatia.shortdramapush.video_edit.vm.DubRoleViewModel) variable);
    }
    else if (BR.bean == variableId) {
      setBean((com.prilatia.shortdramapush.video_edit.bean.DubRole) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.DubRoleViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.DubRole Bean) {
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
        return onChangeVmCurDub((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.DubRole>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmCurDub(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.DubRole> VmCurDub, int fieldId) {
    // Only whole-object notifications mark curDub dirty. Any other fieldId is ignored and returns
    // false, so no rebind is requested.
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
      // The flags are copied and cleared under the lock. A change that arrives while binding is
      // running sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.prilatia.shortdramapush.video_edit.vm.DubRoleViewModel vm = mVm;
    com.prilatia.shortdramapush.video_edit.bean.DubRole bean = mBean;
    float vmCurDubValueBeanFloat107Float10 = 0f;
    androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.DubRole> vmCurDub = null;
    com.prilatia.shortdramapush.video_edit.bean.DubRole vmCurDubValueBean = null;
    int selectTextColorRes = 0;
    int unSelectTextColorRes = 0;
    int vmCurDubValueBeanTextColorRes = 0;
    java.lang.String beanIcon = null;
    boolean vmCurDubValueBeanBoolean = false;
    java.util.List vmCurDubValueBeanGetEmotions = null;
    boolean emotionsNotEmpty = false;
    boolean showSetting = false;

    // This block runs when any input changed: curDub's value (0x1), vm (0x2), bean (0x4) or full
    // invalidation (0x8).
    if ((dirtyFlags & 0xfL) != 0) {



        if (vm != null) {
          // read vm.curDub
          vmCurDub = vm.getCurDub();
        }
        // This re-registers slot 0 on the current LiveData, or drops the observation when it is
        // null. Swapping vm therefore moves the observer to the new curDub.
        updateLiveDataRegistration(0, vmCurDub);


        if (vmCurDub != null) {
          // read vm.curDub.value
          vmCurDubValueBean = vmCurDub.getValue();
        }


        // read vm.curDub.value == bean
        vmCurDubValueBeanBoolean = (vmCurDubValueBean) == (bean);
        if((dirtyFlags & 0xfL) != 0) {
          // Selected sets 0x80 and 0x200, which enable the selected color and the emotions check
          // below. Unselected sets 0x40, which enables the unselected color.
          if(vmCurDubValueBeanBoolean) {
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
          }
          else {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
          }
        }


        // read vm.curDub.value == bean ? 1.07f : 1f
        vmCurDubValueBeanFloat107Float10 = ((vmCurDubValueBeanBoolean) ? (1.07f) : (1f));
    }
    // 0xc covers a bean change or full invalidation only. A curDub change alone does not reload
    // the icon.
    if ((dirtyFlags & 0xcL) != 0) {



        if (bean != null) {
          // read bean.icon
          beanIcon = bean.getIcon();
        }
    }
    if ((dirtyFlags & 0x80L) != 0) {
        selectTextColorRes = R.color.edit_select_text;
    }
    if ((dirtyFlags & 0x40L) != 0) {
        unSelectTextColorRes = R.color.edit_unSelect_text;
    }
    // Emotions are read only on the selected branch. For an unselected item, emotionsNotEmpty
    // stays false without calling getEmotions.
    if ((dirtyFlags & 0x200L) != 0) {

        if (vmCurDubValueBean != null) {
          // read vm.curDub.value.getEmotions()
          vmCurDubValueBeanGetEmotions = vmCurDubValueBean.getEmotions();
        }


        // read CollectionUtils.isNotEmpty(vm.curDub.value.getEmotions())
        emotionsNotEmpty = com.brareto.utils_standard.util.CollectionUtils.isNotEmpty(vmCurDubValueBeanGetEmotions);
    }
    if ((dirtyFlags & 0xfL) != 0) {
        // the setting icon only shows on the selected role when it has emotions
        vmCurDubValueBeanTextColorRes = vmCurDubValueBeanBoolean ? selectTextColorRes : unSelectTextColorRes;
        showSetting = vmCurDubValueBeanBoolean ? emotionsNotEmpty : false;
    }

    if ((dirtyFlags & 0xfL) != 0) {

      // The factor passed is 1.07f when selected and 1f otherwise.
      com.brareto.architecture.extens.ViewBindsExtKt.scaleAnim(this.cvRoot, vmCurDubValueBeanFloat107Float10);
      com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivSetting, showSetting);
      // The highlight view's visibility follows selection directly.
      com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView2, vmCurDubValueBeanBoolean);
      // This passes a color resource id, not a resolved color value.
      com.brareto.architecture.extens.ViewBindsExtKt.textColorAnim(this.tvName, vmCurDubValueBeanTextColorRes);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      // Only bean's icon URL feeds the image, so this block runs under the narrower 0xc mask.
      com.prilatia.shortdramapush.common.ext.ExtKt.loadImageRoundUrl(this.ivImg, beanIcon);
    }
  }
}
