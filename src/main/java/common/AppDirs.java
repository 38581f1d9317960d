package common;

import android.content.Context;

import java.io.File;

/**
 * The app's storage directories, under its private files directory. Set by the App at start.
 */
public class AppDirs {
    public static String ROOT_DIR;
    public static File svgaDir;

    public static void init(Context context) {
        File root = context.getFilesDir();
        ROOT_DIR = root.getAbsolutePath();
        svgaDir = new File(root, "svga");
        svgaDir.mkdirs();
    }
}
