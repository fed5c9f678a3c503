/*
 * Collects an activity, permission names and an optional key, message, denied hint and callback
 * through chainable setters. callPermission then fills each unset text with a default and hands
 * everything to ConformancePermissionUtils.requestPermission. The key decides whether the
 * explanation dialog is shown, so its derived value matters across calls.
 */
package com.syriRa.VCore.tools.permission;

import androidx.fragment.app.FragmentActivity;

import com.brareto.utils_standard.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@Deprecated
public class ConformanceBuilder {

    private final FragmentActivity activity;
    private final List<String> permissions;

    private String key;
    private String message;
    private String deniedHint;
    private OnPermissionCallback callback;


    /**
     * @param activity    请求权限的Activity
     * @param permissions 需要求的安卓原系统权限
     */
    public ConformanceBuilder(FragmentActivity activity, String... permissions) {
        this.activity = activity;

        // A null varargs array yields an empty list instead of an exception.
        this.permissions = new ArrayList<>();
        if (permissions != null) {
            this.permissions.addAll(Arrays.asList(permissions));
        }
    }


    public ConformanceBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public ConformanceBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConformanceBuilder setDeniedHint(String deniedHint) {
        this.deniedHint = deniedHint;
        return this;
    }

    public ConformanceBuilder setCallback(OnPermissionCallback callback) {
        this.callback = callback;
        return this;
    }


    /**
     * 调用权限哦
     */
    public void callPermission() {
        // Without a key, the permissions are joined with dots and the trailing dot is dropped, so
        // CAMERA and RECORD_AUDIO give "CAMERA.RECORD_AUDIO". With no permissions, the current
        // time in milliseconds is kept instead. The result is written back to the field, so later
        // calls reuse it.
        if (key == null) {
            key = Long.toString(System.currentTimeMillis());
            StringBuilder buffer = new StringBuilder();
            for (String permission : permissions) {
                buffer.append(permission).append('.');
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            if (buffer.length() > 0) {
                key = buffer.toString();
            }
        }
        if (message == null) {
            String format = "%s需要您的设备权限，以便于制作视频使用";
            this.message = String.format(Locale.getDefault(), format, AppUtils.getAppName());
        }
        if (deniedHint == null) {
            deniedHint = "请给与设备权限后再使用功能";
        }

        ConformancePermissionUtils.requestPermission(activity, key, message, deniedHint, permissions.toArray(new String[0]), callback);

    }

}
