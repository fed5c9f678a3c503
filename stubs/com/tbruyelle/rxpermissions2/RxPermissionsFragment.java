/*
 * Part of the RxPermissions stand-in (RxPermissions is not served by any registry): the headless
 * fragment that asks the system for permissions and hands back each one's result.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private PublishSubject<List<Permission>> pending;

    /**
     * Each call replaces pending, so only the latest request's subject receives a result; the
     * library's fragment instead keeps one subject per permission name.
     */
    Observable<List<Permission>> request(String[] permissions) {
        pending = PublishSubject.create();
        requestPermissions(permissions, REQUEST_CODE);
        return pending;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        List<Permission> results = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            results.add(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                    shouldShowRequestPermissionRationale(permissions[i])));
        }
        PublishSubject<List<Permission>> subject = pending;
        pending = null;
        subject.onNext(results);
        subject.onComplete();
    }
}
