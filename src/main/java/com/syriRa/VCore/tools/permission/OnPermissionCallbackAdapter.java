/*
 * Makes denial handling optional by giving onPermissionDenied an empty body.
 */
package com.syriRa.VCore.tools.permission;

@Deprecated
public abstract class OnPermissionCallbackAdapter implements OnPermissionCallback {

    @Override
    public void onPermissionDenied() {

    }

}
