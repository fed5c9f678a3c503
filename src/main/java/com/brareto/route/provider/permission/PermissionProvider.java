package com.brareto.route.provider.permission;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Asks for Android permissions after explaining why; found through ARouter by its class.
 */
public interface PermissionProvider extends IProvider {

    /**
     * @param key         remembers that the user already accepted the explanation for this request
     * @param message     the explanation shown first
     * @param deniedHint  shown when the permissions are denied
     */
    void requestPermission(Activity activity, String key, String message, String deniedHint,
                           String[] permissions, OnPermissionCallback callback);
}
