/*
 * Concrete binding for the default subtitle-content row, keeping its views in step with an item
 * and a view model. Each input has its own bit in one dirty-flag word: 0x1 is the select-mode
 * LiveData, 0x2 the item's selection LiveData, 0x4 the current-scene LiveData, 0x8 the item
 * variable, 0x10 the view model, and 0x20 a full invalidation. Setters and LiveData callbacks OR
 * bits in and request a rebind. executeBindings then snapshots and clears the flags, recomputes
 * only the expressions whose masks match, and pushes the results into the views. Checkbox toggles
 * flow back into the item's selection LiveData through an inverse listener.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.brareto.architecture.extens.ViewBindsExtKt;
import com.noober.background.view.BLLinearLayout;
import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.EditSubtitleBean;
import com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean;
import com.prilatia.shortdramapush.video_edit.bean.Narration;
import com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel;

public class EditItemDefaultSubtitleContentBindingImpl extends EditItemDefaultSubtitleContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the edit icon is listed here: it has an ID but no binding expression, so it is located
    // by ID; the other views are reached by binding tags.
    sViewsWithIds.put(R.id.iv_edit, 7);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final TextView mboundView4;

  @NonNull
  private final BLLinearLayout mboundView5;

  /**
   * Two-way path for the checkbox: on each user toggle, copies isChecked() into item.isSelected(),
   * and silently drops the change when the item or its LiveData is null.
   */
  private InverseBindingListener cbSelectandroidCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of item.isSelected().getValue()
      //         is item.isSelected().setValue((boolean) callbackArg_0)
      boolean cbSelectandroidCheckedItemIsSelected = cbSelect.isChecked();
      // localize variables for thread safety
      // item
      EditSubtitleContentBean item = mItem;
      // item != null
      boolean itemJavaLangObjectNull = false;
      // item.isSelected()
      MutableLiveData<Boolean> itemIsSelected = null;
      // item.isSelected() != null
      boolean itemIsSelectedJavaLangObjectNull = false;

      itemJavaLangObjectNull = (item) != (null);
      if (itemJavaLangObjectNull) {


        itemIsSelected = item.isSelected();

        itemIsSelectedJavaLangObjectNull = (itemIsSelected) != (null);
        if (itemIsSelectedJavaLangObjectNull) {


          // Writing here also notifies the observer registered in slot 1, which sets dirty bit 0x2
          // and re-applies the same checked state on the next pass.
          itemIsSelected.setValue(cbSelectandroidCheckedItemIsSelected);
        }
      }
    }
  };

  /**
   * Starts as all bits set so a binding pass before the constructor finishes still counts as
   * pending; invalidateAll then narrows it to 0x20.
   */
  private long mDirtyFlags = -1L;

  public EditItemDefaultSubtitleContentBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots cover binding indices 0 through 7, one for each tagged or ID'd view in the
    // layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private EditItemDefaultSubtitleContentBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 reserves LiveData slots 0, 1 and 2 for isSelectMode, isSelected and curScene, matching
    // the ids used in onFieldChange and updateLiveDataRegistration.
    super(bindingComponent, root, 3
        , (android.widget.CheckBox) bindings[1]
        , (android.widget.ImageView) bindings[7]
        , (com.noober.background.view.BLLinearLayout) bindings[2]
        , (com.noober.background.view.BLTextView) bindings[3]
        , (com.noober.background.view.BLView) bindings[6]
        );
    // Clearing the binding tags once views are mapped keeps them from being mistaken for unbound
    // views later.
    this.cbSelect.setTag(null);
    this.llContent.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (com.noober.background.view.BLLinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.tvRole.setTag(null);
    this.vFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 alone is enough for a full refresh because every mask in executeBindings includes
        // it; it also triggers the one-time checkbox listener install.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Non-zero dirty bits mean some input changed since the last executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Routes a variable set by BR id, for example from a generic adapter, to the typed setter;
    // returns false for ids this layout does not declare.
    if (BR.item == variableId) {
      setItem((com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean) variable);
    }
    else if (BR.vm == variableId) {
      setVm((com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean Item) {
    this.mItem = Item;
    synchronized(this) {
        // Bit 0x8 makes the next pass re-read item type, text, selection and the scene comparison,
        // which all depend on the item.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // Bit 0x10 makes the next pass re-read select mode and the current scene from the new
        // model.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration; returning true tells the base
    // class a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeVmIsSelectMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeItemIsSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeVmCurScene((androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmIsSelectMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsSelectMode, int fieldId) {
    // LiveData changes are reported with BR._all, so only that id marks the slot dirty.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemIsSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemIsSelected, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmCurScene(androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean> VmCurScene, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are snapshotted and cleared under the lock, so changes arriving during this pass
      // set fresh bits and cause another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean vmIsSelectModeGet = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsSelectMode = null;
    boolean vmCurSceneItem = false;
    com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel vm = mVm;
    int itemItemType = 0;
    com.prilatia.shortdramapush.video_edit.bean.EditSubtitleBean itemSingleBean = null;
    java.lang.Boolean itemIsSelectedGet = null;
    com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean item = mItem;
    com.prilatia.shortdramapush.video_edit.bean.Narration itemSingleBeanBean = null;
    MutableLiveData<Boolean> itemIsSelected = null;
    boolean itemIsSelectedGetBoolean = false;
    androidx.lifecycle.MutableLiveData<com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean> vmCurScene = null;
    EditSubtitleContentBean vmCurSceneGet = null;
    boolean vmIsSelectModeGetBoolean = false;
    boolean itemItemTypeInt0 = false;
    boolean itemItemTypeInt1 = false;
    boolean vmIsSelectModeJavaLangObjectNullInt0 = false;
    java.lang.String itemSingleBeanBeanGetText = null;

    // 0x3e matches any input except select mode. Inside, 0x28 (item or full) guards the type and
    // text reads, and 0x2a adds the selection LiveData's own changes.
    if ((dirtyFlags & 0x3eL) != 0) {


            if ((dirtyFlags & 0x28L) != 0) {

                    // With a null item the type stays 0, which still counts as type 0 and shows
                    // the text row.
                    if (item != null) {
                        // read item.getSingleBean()
                        itemSingleBean = item.getSingleBean();
                        // read item.getItemType()
                        itemItemType = item.getItemType();
                    }


                    // Walks item, then single bean, then narration; a null at any step leaves the
                    // text null.
                    if (itemSingleBean != null) {
                        // read item.getSingleBean().getBean()
                        itemSingleBeanBean = itemSingleBean.getBean();
                    }
                    // read item.getItemType() == 0
                    itemItemTypeInt0 = (itemItemType == 0);
                    // read item.getItemType() == 1
                    itemItemTypeInt1 = (itemItemType == 1);


                    if (itemSingleBeanBean != null) {
                        // read item.getSingleBean().getBean().getText()
                        itemSingleBeanBeanGetText = itemSingleBeanBean.getText();
                    }
            }



            if ((dirtyFlags & 0x2aL) != 0) {



                    if (item != null) {
                        // read item.isSelected()
                        itemIsSelected = item.isSelected();
                    }
                    // Re-registers slot 1 on the current item's LiveData, so a new item stops the
                    // old one's updates from reaching this row; a null unregisters it.
                    updateLiveDataRegistration(1, itemIsSelected);


                    if (itemIsSelected != null) {
                        // read item.isSelected().getValue()
                        itemIsSelectedGet = itemIsSelected.getValue();
                    }


                    // read safeUnbox(item.isSelected().getValue())
                    itemIsSelectedGetBoolean = ViewDataBinding.safeUnbox(itemIsSelectedGet);
            }
    }
    // 0x3d matches any input except the item's selection LiveData. For example, a lone curScene
    // emission (0x4) skips the 0x31 block and recomputes only the frame visibility below.
    if ((dirtyFlags & 0x3dL) != 0) {



            if ((dirtyFlags & 0x31L) != 0) {


                    if (vm != null) {
                        // read vm.isSelectMode()
                        vmIsSelectMode = vm.isSelectMode();
                    }
                    // LiveData observation here takes effect only after a lifecycle owner is set
                    // on the binding.
                    updateLiveDataRegistration(0, vmIsSelectMode);


                    if (vmIsSelectMode != null) {
                        // read vm.isSelectMode().getValue()
                        vmIsSelectModeGet = vmIsSelectMode.getValue();
                    }


                    // read safeUnbox(vm.isSelectMode().getValue())
                    vmIsSelectModeGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmIsSelectModeGet);
                    // read (safeUnbox(vm.isSelectMode().getValue()))?(false):(true)
                    vmIsSelectModeJavaLangObjectNullInt0 = ((vmIsSelectModeGetBoolean) ? (false) : (true));
            }



            // Runs on item changes as well, because the comparison below involves the item.
            if ((dirtyFlags & 0x3cL) != 0) {


                    if (vm != null) {
                        // read vm.getCurScene()
                        vmCurScene = vm.getCurScene();
                    }
                    updateLiveDataRegistration(2, vmCurScene);


                    if (vmCurScene != null) {
                        // read vm.getCurScene().getValue()
                        vmCurSceneGet = vmCurScene.getValue();
                    }
                    // read vm.getCurScene().getValue() == item
                    vmCurSceneItem = (vmCurSceneGet) == (item);
            }
    }
    if ((dirtyFlags & 0x2aL) != 0) {
        // The standard checked adapter skips setChecked when the state already matches, which
        // stops the inverse listener from echoing back in a loop.
        CompoundButtonBindingAdapter.setChecked(this.cbSelect, itemIsSelectedGetBoolean);
    }
    if ((dirtyFlags & 0x20L) != 0) {
        // Installed only on full invalidation, since the listener object never changes and reading
        // mItem at toggle time already follows item swaps.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbSelect, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbSelectandroidCheckedAttrChanged);
    }
    if ((dirtyFlags & 0x28L) != 0) {
        // Type 0 shows llContent and type 1 shows the second row; for any other type both flags
        // are false.
        com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.llContent, itemItemTypeInt0);
        com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView5, itemItemTypeInt1);
        TextViewBindingAdapter.setText(this.mboundView4, itemSingleBeanBeanGetText);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        // Passes the raw Boolean rather than the unboxed value, so the checkbox visibility follows
        // select mode.
        ViewBindsExtKt.bindVisibilityByShowOrGone(this.cbSelect, vmIsSelectModeGet);
        this.tvRole.setEnabled(vmIsSelectModeJavaLangObjectNullInt0);
    }
    if ((dirtyFlags & 0x3cL) != 0) {
        com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.vFrame, vmCurSceneItem);
    }
  }
}
