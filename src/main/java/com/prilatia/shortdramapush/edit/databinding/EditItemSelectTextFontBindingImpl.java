/*
 * Binds one font item to the text-style view model. The item counts as selected when bean's
 * packageUrl string equals the current value of the view model's selectTextFontUrl LiveData. In
 * that state the frame is scaled to 1.07 and a highlight view is shown, and the cover image
 * follows bean's coverUrl. Setters, LiveData change callbacks and invalidateAll set bits in
 * mDirtyFlags. executeBindings takes and clears those bits, recomputes the affected values and
 * keeps slot 0 observing selectTextFontUrl.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;

public class EditItemSelectTextFontBindingImpl extends EditItemSelectTextFontBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final com.noober.background.view.BLView mboundView2;

  /**
   * Bit meanings: 0x1 means selectTextFontUrl's value changed, 0x2 means vm was set, 0x4 means
   * bean was set, and 0x8 means full invalidation. The initial value of -1 has every bit set.
   */
  private long mDirtyFlags = -1L;

  public EditItemSelectTextFontBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four views are collected: index 0 is the root ConstraintLayout, 1 is the frame, 2 is the
    // highlight BLView and 3 is the image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private EditItemSelectTextFontBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field slot is reserved for observing vm.selectTextFontUrl.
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
        // 0x8 lies inside both the 0xf and 0xc masks, so the next pass refreshes scale, highlight
        // and image.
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
      setBean((com.prilatia.shortdramapush.video_edit.bean.TextFontBean) variable);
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
  public void setBean(@Nullable com.prilatia.shortdramapush.video_edit.bean.TextFontBean Bean) {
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
        return onChangeVmSelectTextFontUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmSelectTextFontUrl(androidx.lifecycle.MutableLiveData<java.lang.String> VmSelectTextFontUrl, int fieldId) {
    // Only whole-object change notifications mark the URL dirty. Other field ids return false.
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
      // The flags are taken and reset under the lock, so updates made during binding queue another
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    float vmSelectTextFontUrlValueBeanFloat107Float10 = 0f;
    androidx.lifecycle.MutableLiveData<java.lang.String> vmSelectTextFontUrl = null;
    com.prilatia.shortdramapush.video_edit.vm.TextStyleViewModel vm = mVm;
    java.lang.String beanCoverUrl = null;
    java.lang.String vmSelectTextFontUrlValue = null;
    com.prilatia.shortdramapush.video_edit.bean.TextFontBean bean = mBean;
    java.lang.String beanPackageUrl = null;
    boolean vmSelectTextFontUrlValueBeanBoolean = false;

    if ((dirtyFlags & 0xfL) != 0) {



        if (vm != null) {
          // read vm.selectTextFontUrl
          vmSelectTextFontUrl = vm.getSelectTextFontUrl();
        }
        // Passing null when vm is absent drops any earlier observation in slot 0.
        updateLiveDataRegistration(0, vmSelectTextFontUrl);


        // packageUrl is read in the 0xf block, not the 0xc block, because it feeds the selection
        // test, which must update when bean changes.
        if (bean != null) {
          // read bean.packageUrl
          beanPackageUrl = bean.getPackageUrl();
        }


        if (vmSelectTextFontUrl != null) {
          // read vm.selectTextFontUrl.getValue()
          vmSelectTextFontUrlValue = vmSelectTextFontUrl.getValue();
        }


        // read bean.packageUrl.equals(vm.selectTextFontUrl.getValue())
        if (beanPackageUrl != null) {
          vmSelectTextFontUrlValueBeanBoolean = beanPackageUrl.equals(vmSelectTextFontUrlValue);
        }
        if((dirtyFlags & 0xfL) != 0) {
          if(vmSelectTextFontUrlValueBeanBoolean) {
            dirtyFlags |= 0x20L;
          }
          else {
            dirtyFlags |= 0x10L;
          }
        }


        // read bean.packageUrl.equals(vm.selectTextFontUrl.getValue()) ? 1.07f : 1f
        vmSelectTextFontUrlValueBeanFloat107Float10 = ((vmSelectTextFontUrlValueBeanBoolean) ? (1.07f) : (1f));
    }
    // The cover URL is reloaded only on a bean change or full invalidation, not when the selected
    // URL changes.
    if ((dirtyFlags & 0xcL) != 0) {



        if (bean != null) {
          // read bean.coverUrl
          beanCoverUrl = bean.getCoverUrl();
        }
    }

    if ((dirtyFlags & 0xfL) != 0) {

      com.brareto.architecture.extens.ViewBindsExtKt.scaleAnim(this.cvRoot, vmSelectTextFontUrlValueBeanFloat107Float10);
      // The highlight view is shown only while this font matches the selected URL.
      com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView2, vmSelectTextFontUrlValueBeanBoolean);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      com.prilatia.shortdramapush.common.ext.ExtKt.loadImageUrl(this.ivImg, beanCoverUrl);
    }
  }
}
