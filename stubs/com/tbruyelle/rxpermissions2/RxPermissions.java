/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks the OS for runtime permissions
 * through a headless fragment and emits the outcome.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;
import permissions.dispatcher.PermissionUtils;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits once: true if every permission is granted (asking for those that are not), else false. */
    public Observable<Boolean> request(String... permissions) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) return Observable.just(true);
        Asker asker = new Asker();
        activity.getSupportFragmentManager().beginTransaction().add(asker, null).commitNow();
        asker.requestPermissions(permissions, 1);
        return asker.result;
    }

    /** Receives the OS's answer. */
    public static class Asker extends Fragment {
        final AsyncSubject<Boolean> result = AsyncSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int grant : grantResults) all &= grant == PackageManager.PERMISSION_GRANTED;
            getFragmentManager().beginTransaction().remove(this).commit();
            result.onNext(all);
            result.onComplete();
        }
    }
}
