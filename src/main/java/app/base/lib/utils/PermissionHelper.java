/*
 * Checks runtime permissions and asks for the missing ones. Every public method builds a
 * permission list and calls check, which keeps only the ones not yet granted, packs the callbacks
 * and reason into a Pending, and either calls finish at once or hands the Pending and the missing
 * list to a new RequestFragment. The fragment requests from onCreate, removes itself when the
 * answer comes and passes the combined result to finish, the one place that picks success
 * callback, toast or fail callback.
 */
package app.base.lib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.base.common.util.ToastUtil;

/**
 * Runtime permissions. Granted ones call back at once; the others are requested by a headless
 * fragment added to the activity (a FragmentActivity), which hears the answer itself. All granted
 * gives onRequestSuccess; a denial gives onRequestFail(requestCode) when a fail callback was given,
 * and the reason as a toast when one was given.
 */
public class PermissionHelper {
    /** The request code of every request, and so the code onRequestFail receives. */
    private static final int REQUEST_CODE = 1;

    /**
     * Runs once per request, and only when every requested permission is granted.
     */
    public interface PermissionCallback {
        void onRequestSuccess();
    }

    /**
     * Only requestWithFail passes one; with the other methods a denial reaches no callback.
     */
    public interface RequestFailCallback {
        void onRequestFail(int requestCode);
    }

    /**
     * One request's outcome handlers, kept only in a field of the fragment and never written to
     * its saved state.
     */
    private static class Pending {
        PermissionCallback callback;
        RequestFailCallback failCallback;
        String reason;
    }

    /** Camera and microphone, for video calls. */
    public static void requestPermission(Activity activity, PermissionCallback callback) {
        // No reason and no fail callback, so a denial here has no visible effect.
        check(activity, callback, null, null, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The single array and any groups are merged and de-duplicated by join before checking.
     */
    public static void request(Activity activity, PermissionCallback callback, String[] permissions, String[]... groups) {
        check(activity, callback, null, null, join(permissions, groups));
    }

    public static void requestWithFail(Activity activity, PermissionCallback callback, RequestFailCallback failCallback,
                                       String[] permissions, String[]... groups) {
        // The only entry point that takes a fail callback; it passes no reason, so a denial gives
        // no toast.
        check(activity, callback, failCallback, null, join(permissions, groups));
    }

    /** Camera, microphone and storage, for recording a video. */
    public static void request(Activity activity, String reason, PermissionCallback callback) {
        check(activity, callback, null, reason, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void checkVideoPermission(Activity activity, String reason, PermissionCallback callback) {
        request(activity, reason, callback);
    }

    /** Camera and storage, for taking or picking a photo. */
    public static void checkPhotoPermission(Activity activity, String reason, PermissionCallback callback) {
        // Also reached with a reason, so a denial shows that reason as a toast.
        check(activity, callback, null, reason, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCamera(Activity activity, String reason, PermissionCallback callback) {
        check(activity, callback, null, reason, Manifest.permission.CAMERA);
    }

    public static void requestStorage(Activity activity, String reason, PermissionCallback callback) {
        check(activity, callback, null, reason, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Asks for the missing permissions on the activity's behalf, hears the answer and goes away. */
    public static class RequestFragment extends Fragment {
        /**
         * Set by check before the fragment is added; after the system recreates the fragment it is
         * null, since plain fields are not restored.
         */
        private Pending request;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request != null) {
                // Only the permissions check found missing are requested, under REQUEST_CODE, so
                // the answer is delivered to this fragment.
                requestPermissions(permissions, REQUEST_CODE);
            } else { // recreated with its activity: the request went with the old one
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Removed before the callbacks run, so each fragment handles exactly one answer.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // An empty grantResults, as when the request is interrupted, counts as denied;
            // otherwise every entry must be granted, e.g. GRANTED and DENIED give false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            finish(request, granted, requestCode);
        }
    }

    private static void check(Activity activity, PermissionCallback callback, RequestFailCallback failCallback,
                              String reason, String... permissions) {
        // A null activity ends the call with no callback at all.
        if (activity == null) return;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        Pending request = new Pending();
        request.callback = callback;
        request.failCallback = failCallback;
        request.reason = reason;
        if (missing.isEmpty()) {
            // All granted: the success callback runs synchronously, before check returns, with no
            // fragment added.
            finish(request, true, REQUEST_CODE);
            return;
        }
        // The activity must be a FragmentActivity; the fragment is added with no tag and no view,
        // and the transaction is committed synchronously instead of queued.
        RequestFragment fragment = new RequestFragment();
        fragment.request = request;
        fragment.permissions = missing.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null)
                .commitNowAllowingStateLoss();
    }

    private static void finish(Pending request, boolean granted, int requestCode) {
        // On success the reason and fail callback are ignored.
        if (granted) {
            if (request.callback != null) request.callback.onRequestSuccess();
            return;
        }
        // On denial the toast comes first, then the fail callback; an empty or null reason shows
        // nothing.
        if (!TextUtils.isEmpty(request.reason)) {
            ToastUtil.show(request.reason);
        }
        if (request.failCallback != null) {
            request.failCallback.onRequestFail(requestCode);
        }
    }

    private static String[] join(String[] permissions, String[]... groups) {
        // LinkedHashSet keeps first-seen order and drops repeats: CAMERA plus a group of CAMERA
        // and RECORD_AUDIO gives CAMERA, RECORD_AUDIO; null arrays are skipped.
        Set<String> all = new LinkedHashSet<>();
        if (permissions != null) all.addAll(Arrays.asList(permissions));
        if (groups != null) {
            for (String[] group : groups) {
                if (group != null) all.addAll(Arrays.asList(group));
            }
        }
        return all.toArray(new String[0]);
    }
}
