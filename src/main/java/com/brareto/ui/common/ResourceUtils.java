package com.brareto.ui.common;

import android.content.res.Resources;

import androidx.databinding.ViewDataBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Resource look-ups by name for the binding dialogs.
 */
public class ResourceUtils {

    /**
     * Finds the layout of a dialog from the binding class it is declared with: a class extending
     * BindingBottomDialog&lt;PayDialogSelectPayTypeBinding&gt; gets pay_dialog_select_pay_type.
     * Returns 0 when no binding type argument is found or no such layout exists.
     */
    public static int guessLayout(Resources resources, String packageName, Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (argument instanceof Class && ViewDataBinding.class.isAssignableFrom((Class<?>) argument)) {
                    String name = ((Class<?>) argument).getSimpleName();
                    if (name.endsWith("Binding")) {
                        name = name.substring(0, name.length() - "Binding".length());
                    }
                    String layout = name.replaceAll("(?<=[a-z0-9])([A-Z])", "_$1").toLowerCase();
                    return resources.getIdentifier(layout, "layout", packageName);
                }
            }
        }
        return 0;
    }
}
