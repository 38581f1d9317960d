package com.drarerix.sweetpp.module.mine;

import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.mine.recordvideo.VideoAuthPlayActivity;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import app.api.response.ResponseTransformer;
import app.data.UserApi;
import app.nav.Navigator;
import app.net.api.UserService;
import io.reactivex.Single;

/**
 * The profile's intro video (extra "video_path", "from_tag" the record type): plays it back, and
 * submit uploads it (user/upload/image_video.php) and makes it, with the cover the server made of it,
 * the profile's video.
 */
public class ImageVideoActivity extends VideoAuthPlayActivity {

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.image_video);
    }

    @Override
    public void rerecord() {
        Navigator.openVideoRecordWithType(this, 202, getIntent().getIntExtra("from_tag", 0));
        finish();
    }

    @Override
    public Single<?> upload() {
        return ApiGenerator.createService(UserService.class).uploadImageVideo(part(videoPath))
                .compose(ResponseTransformer.<Map<String, String>>forType(new TypeToken<Map<String, String>>() {
                }.getType()))
                .flatMap(result -> UserApi.updateVideo(result.get("cover"), result.get("url")));
    }
}
