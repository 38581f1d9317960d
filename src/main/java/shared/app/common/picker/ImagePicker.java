package shared.app.common.picker;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.MediaSelectorUtil;

import java.util.List;

/**
 * Takes a photo or picks one from the album through the picture selector; the activity hands its
 * results to onActivityResult and the picked file's path goes to the listener.
 */
public class ImagePicker {
    private final Activity activity;
    private final boolean crop;
    private PickListener listener;

    public interface PickListener {
        void onPicked(String imagePath);
    }

    public ImagePicker(Activity activity, boolean crop) {
        this.activity = activity;
        this.crop = crop;
    }

    public void setOnPickListener(PickListener listener) {
        this.listener = listener;
    }

    public void takePhoto() {
        MediaSelectorUtil.openCamera(activity);
    }

    public void pickFromAlbum() {
        MediaSelectorUtil.selectAvatar(activity, crop);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || listener == null) return;
        if (requestCode != MediaSelectorUtil.REQUEST_CAMERA && requestCode != MediaSelectorUtil.REQUEST_AVATAR) return;
        List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
        if (!media.isEmpty()) {
            listener.onPicked(media.get(0).getPath());
        }
    }
}
