/*
 * Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.RxPermissions (not served by any
 * registry). Permissions already held are reported at once; the others are asked of the system
 * through a headless fragment added to the activity (or the given fragment), whose result is reported.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment parent;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.parent = null;
    }

    /**
     * Asks through a child fragment of the given fragment.
     */
    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.parent = fragment;
    }

    /**
     * true only if every permission is granted.
     */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(permission -> permission.granted);
    }

    /**
     * Emits one Permission for all of them: granted only if every one is granted, and
     * shouldShowRequestPermissionRationale if any denied one still allows a rationale.
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.defer(() -> {
            String name = String.join(", ", permissions);
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(parent != null ? parent.requireContext() : activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(new Permission(name, true, false));
            }
            return fragment().request(missing.toArray(new String[0]))
                    .map(results -> {
                        boolean granted = true;
                        boolean rationale = false;
                        for (Permission result : results) {
                            granted &= result.granted;
                            rationale |= !result.granted && result.shouldShowRequestPermissionRationale;
                        }
                        return new Permission(name, granted, rationale);
                    });
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fm = parent != null ? parent.getChildFragmentManager() : activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
