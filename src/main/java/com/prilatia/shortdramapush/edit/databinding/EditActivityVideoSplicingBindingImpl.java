/*
 * Concrete binding for the video-splicing layout, whose only bound values are a fixed title and
 * description sent into the included title bar. A full invalidation sets bit 0x4. executeBindings
 * clears the flags, writes the two title-bar strings only when that bit is set, and then always
 * runs the title bar's own bindings. The view model can be set, but no expression here reads it.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.BR;

public class EditActivityVideoSplicingBindingImpl extends EditActivityVideoSplicingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root at 0, the title-bar include at 1 and the id-only views at 2 to 6,
        // matching the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar"},
            new int[] {1},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_titlebar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_tutorial, 2);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.fl_content, 3);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.local_video_layout, 4);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.rv_local, 5);
        sViewsWithIds.put(com.prilatia.shortdramapush.edit.R.id.tv_create, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EditActivityVideoSplicingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EditActivityVideoSplicingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the title-bar binding in slot 0, handled by onChangeTitlebar.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (com.noober.background.view.BLRelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) bindings[1]
            , (com.noober.background.view.BLTextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The title bar becomes a child of this binding, so it is invalidated, checked for pending
        // work and executed together with it.
        setContainedBinding(this.titlebar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, the single bit that executeBindings tests before writing the
                // title texts.
                mDirtyFlags = 0x4L;
        }
        titlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts even when this binding's own flags are zero.
        if (titlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.prilatia.shortdramapush.video_edit.vm.RemixMultiMediaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.RemixMultiMediaViewModel Vm) {
        // Only stores the reference; no dirty bit or rebind follows, because executeBindings never
        // reads mVm.
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitlebar((com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitlebar(com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding Titlebar, int fieldId) {
        // A whole-object change in the title bar sets bit 0x1 and returns true, so a rebind is
        // scheduled.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x4, so both literals are written. A
        // later title-bar change leaves only 0x1, and the texts are not rewritten.
        if ((dirtyFlags & 0x4L) != 0) {

                this.titlebar.setDesc("导入短剧 一键原创");
                this.titlebar.setTitle("短剧拼接");
        }
        // Runs whatever the flags are, so the title bar's own pending changes, including the two
        // texts just set, reach its views.
        executeBindingsOn(titlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titlebar
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
