// Stand-in for com.github.tbruyelle:rxpermissions (not served by any registry): asks the platform for runtime permissions through a headless support Fragment.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;

/**
 * Permissions already granted are reported at once; the others are asked for with one
 * platform request when the returned Observable is subscribed to (on the main thread).
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsFragment";

    private final FragmentActivity activity;

    public RxPermissions(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("RxPermissions needs a FragmentActivity, got " + activity);
        }
        this.activity = (FragmentActivity) activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits once: true when every permission is granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> results) {
                for (Permission permission : results) {
                    if (!permission.granted) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }

    /**
     * Emits one Permission per requested name, then completes.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        // An empty permission list gives an empty stream here, so request emits true, unlike
        // RxPermissions, which signals an IllegalArgumentException because it needs at least one
        // permission.
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Permission> granted = new ArrayList<>();
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (isGranted(permission)) {
                        granted.add(new Permission(permission, true, false));
                    } else {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    return Observable.fromIterable(granted);
                }
                Observable<Permission> asked = fragment().request(missing.toArray(new String[0]));
                return Observable.fromIterable(granted).concatWith(asked);
            }
        });
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** Headless fragment that receives the platform's permission results. */
    public static class RequestFragment extends Fragment {

        private int nextRequestCode = 1;
        private final List<PendingRequest> pending = new ArrayList<>();

        Observable<Permission> request(String[] permissions) {
            PendingRequest request = new PendingRequest(nextRequestCode++ & 0xff, permissions);
            pending.add(request);
            requestPermissions(permissions, request.code);
            return request.subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PendingRequest request = null;
            for (PendingRequest candidate : pending) {
                if (candidate.code == requestCode) {
                    request = candidate;
                    break;
                }
            }
            if (request == null) {
                return;
            }
            pending.remove(request);
            Activity host = getActivity();
            for (int i = 0; i < request.permissions.length; i++) {
                String name = request.permissions[i];
                boolean granted = i < grantResults.length && i < permissions.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                boolean rationale = !granted && host != null
                        && ActivityCompat.shouldShowRequestPermissionRationale(host, name);
                request.subject.onNext(new Permission(name, granted, rationale));
            }
            request.subject.onComplete();
        }
    }

    private static final class PendingRequest {
        final int code;
        final String[] permissions;
        final ReplaySubject<Permission> subject = ReplaySubject.create();

        PendingRequest(int code, String[] permissions) {
            this.code = code;
            this.permissions = permissions;
        }
    }
}
