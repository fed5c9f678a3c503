/*
 * Fills one edit-role row from a speaker item. The role-name field shows the user-set name,
 * falling back to the speaker's name when that is null or empty, and a second text view shows the
 * local name. setItem sets a dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits under the lock and writes both texts. The view model is stored but never read
 * here, and no observable fields are watched.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;
import com.prilatia.shortdramapush.edit.R;

public class EditItemRapEditSubtitleEditRoleBindingImpl extends EditItemRapEditSubtitleEditRoleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * These views are found by id rather than by binding tag: ll_item goes to slot 3 and
   * tv_check_cur_role_scene to slot 4 of the bindings array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ll_item, 3);
    sViewsWithIds.put(R.id.tv_check_cur_role_scene, 4);
  }
  @NonNull
  private final com.noober.background.view.BLConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public EditItemRapEditSubtitleEditRoleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has five slots: 0 is the root, 1 is the local-name text, 2 is the role-name field,
    // and 3 and 4 are the id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private EditItemRapEditSubtitleEditRoleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[2]
        , (com.noober.background.view.BLLinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    // Clears the binding tags on these views once they have been located.
    this.etRoleName.setTag(null);
    this.mboundView0 = (com.noober.background.view.BLConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Forces a first pass, so the texts are written even before any item is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The 0x4 bit alone means everything is stale. It falls inside mask 0x5, so the next pass
      // writes both texts.
      mDirtyFlags = 0x4L;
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
    if (BR.item == variableId) {
      setItem((com.prilatia.shortdramapush.video_edit.bean.SpeakerXX) variable);
    }
    else if (BR.vm == variableId) {
      setVm((com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.SpeakerXX Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  @Override
  public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel Vm) {
    // Only stores the reference. It sets no dirty bit, sends no notification and requests no
    // rebind, and no binding here reads vm.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields registered, no observable change ever reaches this method.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes a snapshot and clears it under the lock. A setItem that races with this pass then
      // sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String nameSpeakerXX = null;
    java.lang.String itemLocalName = null;
    java.lang.String userSettingName = null;
    com.prilatia.shortdramapush.video_edit.bean.SpeakerXX item = mItem;
    boolean nameIsEmpty = false;

    // Mask 0x5 covers the item bit (0x1) and full invalidation (0x4), and either one recomputes
    // both names.
    if ((dirtyFlags & 0x5L) != 0) {

        if (item != null) {
          // read item.userSettingName
          userSettingName = item.getUserSettingName();
          // read item.localName
          itemLocalName = item.getLocalName();
        }

        // read TextUtils.isEmpty(item.userSettingName)
        nameIsEmpty = android.text.TextUtils.isEmpty(userSettingName);
        if((dirtyFlags & 0x5L) != 0) {
          if(nameIsEmpty) {
            dirtyFlags |= 0x10L;
          }
          else {
            dirtyFlags |= 0x8L;
          }
        }
        // Example: userSettingName "" and name "Ann" give "Ann", and userSettingName "Bo" gives
        // "Bo". A null item leaves the result null, because isEmpty(null) is true and the fallback
        // is also null.
        if((dirtyFlags & 0x5L) != 0) {
          if(nameIsEmpty) {
            // read item.name
            nameSpeakerXX = item != null ? item.getName() : null;
          }
          else {
            // read item.userSettingName
            nameSpeakerXX = userSettingName;
          }
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // A null value empties the view rather than keeping its old text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRoleName, nameSpeakerXX);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemLocalName);
    }
  }
  /**
   * Starts with every bit set. The constructor's invalidateAll immediately narrows it to 0x4.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      0x1L: item
      0x4L: all bindings invalidated
      0x8L: item.userSettingName is not empty
      0x10L: item.userSettingName is empty
    flag mapping end*/
}
