// Stand-in for the app's PictureSelector helper tools.MediaSelectorUtil. No picker screen is
// started: the "picked" media come from the folder named by the system property app.media.dir.
// selectAvatar delivers onActivityResult(1, RESULT_OK, data) to the activity with the first image
// of that folder (by name), or RESULT_CANCELED when the property is unset or the folder holds no
// image. openCamera stands in for taking a photo the same way, with request code REQUEST_CAMERA. The
// result is posted on the main looper, as a returning picker screen would deliver it.
package com.luck.picture.lib.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.PictureSelector;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class MediaSelectorUtil {
    public static final String MEDIA_DIR_PROPERTY = "app.media.dir";
    /** The request code the app's onActivityResult looks for. */
    public static final int REQUEST_AVATAR = 1;
    public static final int REQUEST_CAMERA = 909;
    private static final String[] IMAGE_EXT = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    public static void selectAvatar(Activity activity, boolean enableCrop) {
        pick(activity, REQUEST_AVATAR);
    }

    public static void openCamera(Activity activity) {
        pick(activity, REQUEST_CAMERA);
    }

    private static void pick(Activity activity, int requestCode) {
        File image = firstImage(System.getProperty(MEDIA_DIR_PROPERTY));
        Intent data = null;
        if (image != null) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(image.getAbsolutePath());
            data = new Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, paths);
        }
        deliver(activity, requestCode, image != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    private static File firstImage(String dir) {
        if (dir == null || dir.isEmpty()) return null;
        File[] files = new File(dir).listFiles();
        if (files == null) return null;
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase();
            for (String ext : IMAGE_EXT) {
                if (f.isFile() && name.endsWith(ext)) return f;
            }
        }
        return null;
    }

    private static void deliver(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot deliver the picker result", e);
                }
            }
        });
    }
}
