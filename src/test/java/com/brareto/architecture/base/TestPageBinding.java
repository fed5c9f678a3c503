/*
 * A ViewDataBinding with no layout and no variables. inflate always returns a new binding around
 * an empty FrameLayout built from the inflater's context, ignoring root and attachToRoot, and
 * every binding override does nothing or returns false.
 */
package com.brareto.architecture.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** A binding without a layout file (aapt can't build test layouts here): its root is made in code. */
public class TestPageBinding extends ViewDataBinding {
  private TestPageBinding(View root) {
    // Passes no binding component and zero local fields, so there are no observed fields for
    // onFieldChange to handle.
    super(null, root, 0);
  }

  @NonNull
  public static TestPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The new FrameLayout is never added to root, whatever attachToRoot says.
    return new TestPageBinding(new FrameLayout(inflater.getContext()));
  }

  @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }
  @Override protected void executeBindings() {}
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
}
