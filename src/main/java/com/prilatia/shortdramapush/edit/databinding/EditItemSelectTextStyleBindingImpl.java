/*
 * Binds one text-style item to the text-style view model. The item counts as selected when the
 * view model's selectTextStyle LiveData holds the very same TextStyleBean instance as bean. In
 * that state the frame is scaled to 1.07 and a highlight view is shown, and the image loads bean's
 * coverUrl. Setters, LiveData notifications and invalidateAll set bits in mDirtyFlags.
 * executeBindings takes and clears those bits, recomputes what changed and keeps slot 0 observing
 * selectTextStyle.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;

public class EditItemSelectTextStyleBindingImpl extends EditItemSelectTextStyleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final com.noober.background.view.BLView mboundView2;

  /**
   * Bit meanings: 0x1 means selectTextStyle's value changed, 0x2 means vm was set, 0x4 means bean
   * was set, and 0x8 means full invalidation. The starting value of -1 has every bit set.
   */
  private long mDirtyFlags = -1L;

  public EditItemSelectTextStyleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four views are collected: root ConstraintLayout at 0, frame at 1, highlight BLView at 2 and
    // image at 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private EditItemSelectTextStyleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field slot is reserved for observing vm.selectTextStyle.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        );
    cvRoot.setTag(null);
    ivImg.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (com.noober.background.view.BLView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 satisfies both the 0xf and 0xc masks, so every block runs on the next pass.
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
      setVm((com.prilatia.shortdramapush.video_edit.vm.TextStyleViewModel) variable);
    }
    else if (BR.bean == variableId) {
      setBean((com.prilatia.shortdramapush.video_edit.bean.TextStyleBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.TextStyleViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.TextStyleBean Bean) {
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
        return onChangeVmSelectTextStyle((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.TextStyleBean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmSelectTextStyle(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.TextStyleBean> VmSelectTextStyle, int fieldId) {
    // Only whole-object notifications count. Any other field id is ignored and returns false.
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
      // The flags are copied and cleared under the lock, so a concurrent change sets bits for a
      // later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.TextStyleBean> vmSelectTextStyle = null;
    boolean vmSelectTextStyleValueBean = false;
    com.prilatia.shortdramapush.video_edit.bean.TextStyleBean vmSelectTextStyleValueBean1 = null;
    com.prilatia.shortdramapush.video_edit.vm.TextStyleViewModel vm = mVm;
    java.lang.String beanCoverUrl = null;
    float vmSelectTextStyleValueBeanFloat107Float10 = 0f;
    com.prilatia.shortdramapush.video_edit.bean.TextStyleBean bean = mBean;

    if ((dirtyFlags & 0xfL) != 0) {



        if (vm != null) {
          // read vm.selectTextStyle
          vmSelectTextStyle = vm.getSelectTextStyle();
        }
        // This moves the slot 0 observer to the current LiveData, or clears it when vm is null.
        updateLiveDataRegistration(0, vmSelectTextStyle);




        if (vmSelectTextStyle != null) {
          // read vm.selectTextStyle.getValue()
          vmSelectTextStyleValueBean1 = vmSelectTextStyle.getValue();
        }


        // read vm.selectTextStyle.getValue() == bean
        vmSelectTextStyleValueBean = (vmSelectTextStyleValueBean1) == (bean);
        if((dirtyFlags & 0xfL) != 0) {
          if(vmSelectTextStyleValueBean) {
            dirtyFlags |= 0x20L;
          }
          else {
            dirtyFlags |= 0x10L;
          }
        }


        // read vm.selectTextStyle.getValue() == bean ? 1.07f : 1f
        vmSelectTextStyleValueBeanFloat107Float10 = ((vmSelectTextStyleValueBean) ? (1.07f) : (1f));
    }
    // The cover URL depends only on bean, so it is read just on a bean change or full
    // invalidation.
    if ((dirtyFlags & 0xcL) != 0) {



        if (bean != null) {
          // read bean.coverUrl
          beanCoverUrl = bean.getCoverUrl();
        }
    }

    if ((dirtyFlags & 0xfL) != 0) {

      com.brareto.architecture.extens.ViewBindsExtKt.scaleAnim(this.cvRoot, vmSelectTextStyleValueBeanFloat107Float10);
      // The highlight view's visibility tracks the identity match computed above.
      com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView2, vmSelectTextStyleValueBean);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      // The image reloads only under the 0xc mask. A selection change alone leaves it as is.
      com.prilatia.shortdramapush.common.ext.ExtKt.loadImageUrl(this.ivImg, beanCoverUrl);
    }
  }
}
