/*
 * Shows an explanation dialog before the system permission prompt, unless consent was already
 * recorded under the given key in SPUtils. It then requests the permissions through RxPermissions
 * and reports the result to an OnPermissionCallback. Control runs from requestPermission, through
 * the dialog's agree button or the recorded flag, to requestAndroidPermission, whose subscription
 * is disposed when the activity is destroyed. The stored boolean is shared state across every call
 * that uses the same key.
 */
package com.syriRa.VCore.tools.permission;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brareto.ui.dialog.CommonDialog;
import com.brareto.ui.dialog.CommonMessageDialog;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.SPUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

@Deprecated
public class ConformancePermissionUtils {

    public static void requestPermission(FragmentActivity activity, final String key, String message, String deniedHint, final String permissions[], final OnPermissionCallback callback) {
        // The flag under key is set only after a grant, so a user who declined or was refused sees
        // the dialog again on the next request.
        if (!SPUtils.getInstance().getBoolean(key, false)) {
            CommonDialog.showMessageDialog(message)
                    .setTitle("权限申请提示")
                    .setOnCancelListener(new CommonMessageDialog.OnCancelListener() {
                        @Override
                        public void cancel() {
                            // Disagreeing never reaches the system prompt; the caller just gets a
                            // denial.
                            if (callback != null) {
                                callback.onPermissionDenied();
                            }
                        }

                        @Override
                        public String cancelText() {
                            return "不同意";
                        }
                    })
                    .show(activity.getSupportFragmentManager(), new CommonMessageDialog.OnSureListener() {
                        @Override
                        public void ok() {
                            requestAndroidPermission(key, deniedHint, permissions, activity, callback);
                        }

                        @Override
                        public String okText() {
                            return "同意";
                        }
                    });
        } else {
            requestAndroidPermission(key, deniedHint, permissions, activity, callback);
        }

    }


    private static void requestAndroidPermission(final String key, final String deniedHint, final String[] permissions, final FragmentActivity activity, final OnPermissionCallback callback) {
        // A null or empty array reports a denial without prompting.
        if (permissions == null || permissions.length == 0) {
            LogUtils.w("发起了申请空的权限请求");
            if (callback != null) {
                callback.onPermissionDenied();
            }
            return;
        }
        final RxPermissions rxPermissions = new RxPermissions(activity);
        // requestEachCombined emits a single result for the whole array, granted only when every
        // permission is granted.
        final Disposable disposable = rxPermissions
                .requestEachCombined(permissions)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (callback != null) {
                            callback.onPermissionGranted();
                        }
                        // Recording consent here makes later requests with this key skip the
                        // explanation dialog.
                        SPUtils.getInstance().put(key, true);
                    } else {
                        if (callback != null) {
                            callback.onPermissionDenied();
                        }
                    }
                    if (deniedHint != null && !permission.granted) {
                        ToastUtils.showLong(deniedHint);
                    }
                    // A refusal with no rationale to show means the system will not prompt again,
                    // so the app's details settings page is opened for the user to grant it by
                    // hand.
                    if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }
                }, Throwable::printStackTrace);

        // One observer is added per call; on ON_DESTROY it disposes the subscription so no result
        // is delivered to a destroyed activity, then removes itself.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                    activity.getLifecycle().removeObserver(this);
                }
            }
        });

    }

}
