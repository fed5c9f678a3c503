/*
 * Binds the title bar: the title text, the description text and visibility, and the right button
 * text and visibility. Each setter stores its value, sets its own dirty bit under the lock and
 * requests a rebind. executeBindings then updates only the views whose bit, or the full-rebind bit
 * 0x8, is set. A null or empty description or button text hides that view; the title is always
 * shown.
 */
package com.prilatia.shortdramapush.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.common.BR;
import com.prilatia.shortdramapush.common.R;

public class CommonLayoutTitlebarBindingImpl extends CommonLayoutTitlebarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 are the bound views (tags binding_1..3); 4 to 6 are found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views have no binding expression and are found by id in slots 4 to 6. Only
        // the back icon is kept as a field.
        sViewsWithIds.put(R.id.vStatusBar, 4);
        sViewsWithIds.put(R.id.ivHeadBack, 5);
        sViewsWithIds.put(R.id.header_button_right_img, 6);
    }
    @NonNull
    private final android.widget.LinearLayout llHeadRoot;

    public CommonLayoutTitlebarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: root, three bound views and three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CommonLayoutTitlebarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields: 3 is the right button, 5 the back icon, 2 the description and 1 the
        // title.
        super(bindingComponent, root, 0
            , (com.noober.background.view.BLTextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.btnHeadRightBtn.setTag(null);
        // Slot 0 is the root, kept privately.
        this.llHeadRoot = (android.widget.LinearLayout) bindings[0];
        this.llHeadRoot.setTag(null);
        this.tvHeadDesc.setTag(null);
        this.tvHeadTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, so the next pass updates every view.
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
        // The value is cast to CharSequence; any other id returns false and changes nothing.
        if (BR.title == variableId) {
            setTitle((java.lang.CharSequence) variable);
        }
        else if (BR.desc == variableId) {
            setDesc((java.lang.CharSequence) variable);
        }
        else if (BR.rightBtnText == variableId) {
            setRightBtnText((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.CharSequence Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bits: title 0x1, desc 0x2, right button 0x4.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    public void setDesc(@Nullable java.lang.CharSequence Desc) {
        this.mDesc = Desc;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.desc);
        super.requestRebind();
    }
    public void setRightBtnText(@Nullable java.lang.CharSequence RightBtnText) {
        this.mRightBtnText = RightBtnText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.rightBtnText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a changed CharSequence needs its setter called
        // again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared together so that a setter called meanwhile is kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence title = mTitle;
        java.lang.CharSequence desc = mDesc;
        java.lang.CharSequence rightBtnText = mRightBtnText;
        boolean descIsEmpty = false;
        boolean rightBtnTextIsEmpty = false;
        int descVisibility = 0;
        int rightBtnTextVisibility = 0;

        // 0xa is the desc bit or the full-rebind bit. If only setDesc("") ran, the flags are 0x2,
        // the description is hidden, and the title check with 0x9 fails, so the title is left as
        // it is.
        if ((dirtyFlags & 0xaL) != 0) {
                // read android.text.TextUtils.isEmpty(desc)
                descIsEmpty = android.text.TextUtils.isEmpty(desc);
                // TextUtils.isEmpty is true for both null and "".
                descVisibility = ((descIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0xc is the right button bit or the full-rebind bit.
        if ((dirtyFlags & 0xcL) != 0) {
                // read android.text.TextUtils.isEmpty(rightBtnText)
                rightBtnTextIsEmpty = android.text.TextUtils.isEmpty(rightBtnText);
                rightBtnTextVisibility = ((rightBtnTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnHeadRightBtn, rightBtnText);
            // The text is still set when the button is hidden.
            this.btnHeadRightBtn.setVisibility(rightBtnTextVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeadDesc, desc);
            this.tvHeadDesc.setVisibility(descVisibility);
        }
        // 0x9 is the title bit or the full-rebind bit.
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeadTitle, title);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): desc
        flag 2 (0x4L): rightBtnText
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
