/*
 * Concrete binding for the web page layout. The static tables describe four view slots, which
 * mapBindings fills from the inflated root. The constructor casts them into the progress bar, the
 * web view, the root LinearLayout and the included title bar binding. The layout has no
 * expressions, so executeBindings only forwards pending work to the title bar, and setModel stores
 * the view model without marking anything dirty. Invalidation, pending checks and the lifecycle
 * owner are all passed on to the included binding.
 */
package com.prilatia.shortdramapush.web.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding;
import com.prilatia.shortdramapush.web.BR;
import com.prilatia.shortdramapush.web.R;

public class WebviewActivityWebPageBindingImpl extends WebviewActivityWebPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the included title bar, slots 2 and 3 are found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar"},
            new int[] {1},
            new int[] {com.prilatia.shortdramapush.common.R.layout.common_layout_titlebar});
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot number for mapBindings.
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.webview, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final CommonLayoutTitlebarBinding mboundView01;

    public WebviewActivityWebPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count, matching the size of IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebviewActivityWebPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (com.prilatia.shortdramapush.web.IWebView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root layout's tag; setRootTag below then ties this binding to root.
        this.mboundView0.setTag(null);
        this.mboundView01 = (CommonLayoutTitlebarBinding) bindings[1];
        // Registers the include as a child binding so it follows this binding's rebinds.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 flag from the mapping below, then invalidates the title bar
                // too.
                mDirtyFlags = 0x2L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar also counts as pending here.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable is known; any other id returns false.
        if (BR.model == variableId) {
            setModel((com.prilatia.shortdramapush.web.vm.WebPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.prilatia.shortdramapush.web.vm.WebPageViewModel Model) {
        // No dirty flag or rebind: nothing in executeBindings reads the model.
        this.mModel = Model;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the same lock that invalidateAll uses.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
