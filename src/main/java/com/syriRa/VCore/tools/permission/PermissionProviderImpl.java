/*
 * Implements the routing library's PermissionProvider with the same flow as
 * ConformancePermissionUtils: an explanation dialog unless SPUtils already holds true under the
 * key, then an RxPermissions request whose outcome goes to the provider's own OnPermissionCallback
 * type. It accepts a plain Activity but casts it to FragmentActivity for the dialog's fragment
 * manager and for RxPermissions. Callers must therefore pass a FragmentActivity, or a
 * ClassCastException follows.
 */
package com.syriRa.VCore.tools.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brareto.route.provider.permission.PermissionProvider;
import com.brareto.ui.dialog.CommonDialog;
import com.brareto.ui.dialog.CommonMessageDialog;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.SPUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

public class PermissionProviderImpl implements PermissionProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public void requestPermission(Activity activity, String key, String message, String deniedHint, String[] permissions, com.brareto.route.provider.permission.OnPermissionCallback callback) {
        // A false or absent flag means consent was never recorded for this key, so the dialog
        // comes first and the system prompt waits for the agree button.
        if (!SPUtils.getInstance().getBoolean(key, false)) {
            CommonDialog.showMessageDialog(message)
                    .setTitle("权限申请提示")
                    .setOnCancelListener(new CommonMessageDialog.OnCancelListener() {
                        @Override
                        public void cancel() {
                            // Choosing disagree ends the request here with a denial and no system
                            // prompt.
                            if (callback != null) {
                                callback.onPermissionDenied();
                            }
                        }

                        @Override
                        public String cancelText() {
                            return "不同意";
                        }
                    })
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), new CommonMessageDialog.OnSureListener() {
                        @Override
                        public void ok() {
                            requestAndroidPermission(key, deniedHint, permissions, (FragmentActivity) activity, callback);
                        }

                        @Override
                        public String okText() {
                            return "同意";
                        }
                    });
        } else {
            // With consent already recorded, the system prompt is requested straight away.
            requestAndroidPermission(key, deniedHint, permissions, (FragmentActivity) activity, callback);
        }

    }


    private static void requestAndroidPermission(final String key, final String deniedHint, final String[] permissions, final FragmentActivity activity, final com.brareto.route.provider.permission.OnPermissionCallback callback) {
        // Empty or null permission arrays are logged as a warning and answered with a denial.
        if (permissions == null || permissions.length == 0) {
            LogUtils.w("发起了申请空的权限请求");
            if (callback != null) {
                callback.onPermissionDenied();
            }
            return;
        }
        final RxPermissions rxPermissions = new RxPermissions(activity);
        final Disposable disposable = rxPermissions
                .requestEachCombined(permissions)
                .subscribe(permission -> {
                    // The callback runs before the flag is stored, and the flag is set only on a
                    // full grant of the combined request.
                    if (permission.granted) {
                        if (callback != null) {
                            callback.onPermissionGranted();
                        }
                        SPUtils.getInstance().put(key, true);
                    } else {
                        if (callback != null) {
                            callback.onPermissionDenied();
                        }
                    }
                    // Any refusal shows the hint as a long toast when one was supplied.
                    if (deniedHint != null && !permission.granted) {
                        ToastUtils.showLong(deniedHint);
                    }
                    // When Android would not show a rationale after a refusal, further prompts are
                    // suppressed, so the user is sent to this app's settings page instead.
                    if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }
                }, Throwable::printStackTrace);

        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Disposing on destroy stops results reaching a dead activity; removing the
                // observer keeps these per-call observers from piling up.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                    activity.getLifecycle().removeObserver(this);
                }
            }
        });

    }

}
