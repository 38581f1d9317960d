package com.drarerix.sweetpp.devtools;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The camera's recorder for the started app (RunApp): a recording, once stopped, is the first video (by name) of
 * the folder named by the system property app.media.dir, written to the recorder's output file, as the picture
 * picker stand-in takes its pictures from there. No such video: no file, as when a camera records nothing.
 */
@Implements(MediaRecorder.class)
public class FolderCamcorder extends ShadowMediaRecorder {
    @Implementation
    @Override
    protected void stop() {
        super.stop();
        File[] files = new File(System.getProperty("app.media.dir", "")).listFiles();
        if (files == null || getOutputPath() == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(mp4|3gp|webm|mkv)")) {
                try {
                    Files.copy(f.toPath(), new File(getOutputPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    System.out.println("== the recording could not be written: " + e);
                }
                return;
            }
        }
    }
}
