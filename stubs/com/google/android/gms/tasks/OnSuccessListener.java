/*
 * Stand-in for Google Play services' com.google.android.gms.tasks.OnSuccessListener (not served by
 * Maven Central).
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
