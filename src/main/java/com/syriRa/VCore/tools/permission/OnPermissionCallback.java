/*
 * Receives a permission request's outcome: one method on grant, one on denial.
 */
package com.syriRa.VCore.tools.permission;

@Deprecated
public interface OnPermissionCallback {

    void onPermissionGranted();

    void onPermissionDenied();

}
