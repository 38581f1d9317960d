package com.drarerix.sweetpp.module.dynamic;

import android.view.View;

import com.drarerix.modellib.net.ApiGenerator;

import java.util.List;

import app.api.response.ResponseTransformer;
import app.main.core.net.response.BaseResponse;
import app.net.api.NearbyApi;
import io.reactivex.Single;

/**
 * Publishes a post with the recorded video of the extra "video_path" (and "from_tag", the record
 * screen's type) instead of pictures.
 */
public class PostVideoDynamicActivity extends PostImgDynamicActivity {

    @Override
    public void init() {
        String path = getIntent().getStringExtra("video_path");
        if (path != null) addMedia(path);
        iv_add.setVisibility(View.GONE);
        tv_video.setVisibility(View.GONE);
    }

    @Override
    public Single<BaseResponse> addBlog(String text, List<String> urls, int locked) {
        return ApiGenerator.createService(NearbyApi.class).addBlog(text, "", urls.isEmpty() ? "" : urls.get(0), locked)
                .compose(ResponseTransformer.forClass(BaseResponse.class));
    }
}
