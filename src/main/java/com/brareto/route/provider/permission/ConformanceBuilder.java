package com.brareto.route.provider.permission;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects one permission request and hands it to the app's {@link PermissionProvider}.
 */
public class ConformanceBuilder {

    private final FragmentActivity activity;
    private final List<String> permissions;

    private OnPermissionCallback callback;

    /**
     * @param activity    请求权限的Activity
     * @param permissions 需要求的安卓原系统权限
     */
    public ConformanceBuilder(FragmentActivity activity, String... permissions) {
        this.activity = activity;
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
    }

    public ConformanceBuilder setCallback(OnPermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The request is remembered under the permissions joined with '.', e.g. "a.b". Without a
     * registered provider nothing is asked and the callback is not called.
     */
    public void callPermission() {
        PermissionProvider provider = ARouter.getInstance().navigation(PermissionProvider.class);
        if (provider != null) {
            String message = activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                    + "需要您的设备权限，以便于制作视频使用";
            provider.requestPermission(activity, String.join(".", permissions), message,
                    "请给与设备权限后再使用功能", permissions.toArray(new String[0]), callback);
        }
    }
}
