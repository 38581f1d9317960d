package com.drarerix.sweetpp.module.blogs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.R;
import com.pingan.baselibs.base.BaseActivity;

import app.api.response.ResponseTransformer;
import app.base.common.util.ToastUtil;
import app.base.common.utils.ImageLoader2;
import app.base.common.utils.JsonUtils;
import app.data.UserApi;
import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;
import app.nav.Navigator;
import app.net.api.NearbyApi;
import core.app.data.net.callback.ApiCallback2;
import io.reactivex.Single;
import lib.app.core.data.model.UserInfo;

/**
 * One post (extra "data", its JSON; "from_tag", its row in the list that opened it): author,
 * time, text and pictures, a praise, and on an own post its deletion. The opener gets the row
 * back with the post as it is now, or type "blog_delete" once it is deleted.
 */
public class BlogDetailActivity extends BaseActivity implements View.OnClickListener {
    public ImageView iv_head;
    public TextView tv_nick;
    public TextView tv_time;
    public TextView tv_content;
    public LinearLayout ll_pictures;
    public TextView tv_praise;
    public TextView tv_delete;
    public DynamicModel model;

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_detail;
    }

    @Override
    public void initView() {
        iv_head = findViewById(R.id.iv_head);
        tv_nick = findViewById(R.id.tv_nick);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
        ll_pictures = findViewById(R.id.ll_pictures);
        tv_praise = findViewById(R.id.tv_praise);
        tv_delete = findViewById(R.id.tv_delete);
        setBack();
        setTitle(R.string.blog_detail);
    }

    @Override
    public void init() {
        model = JsonUtils.fromJson(getIntent().getStringExtra("data"), DynamicModel.class);
        if (model == null) {
            ToastUtil.show(R.string.param_error);
            finish();
            return;
        }
        UserInfo me = UserApi.getCurrentUser();
        ImageLoader2.loadHead(model.avatar, iv_head);
        tv_nick.setText(model.nickname);
        tv_time.setText(model.timeText);
        tv_content.setText(model.description);
        tv_content.setVisibility(TextUtils.isEmpty(model.description) ? View.GONE : View.VISIBLE);
        if (model.pictures != null) {
            for (String url : model.pictures) {
                ImageView picture = new ImageView(this);
                picture.setAdjustViewBounds(true);
                ll_pictures.addView(picture);
                ImageLoader2.load(url, picture);
            }
        }
        tv_delete.setVisibility(me != null && me.getUserId().equals(model.getUserId()) ? View.VISIBLE : View.GONE);
        showPraise();
        iv_head.setOnClickListener(this);
        tv_praise.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        keepResult(null);
    }

    private void showPraise() {
        tv_praise.setText((model.getPraiseState() == 1 ? "♥ " : "♡ ") + model.getPraiseCount());
    }

    private void keepResult(String type) {
        setResult(RESULT_OK, new Intent().putExtra("from_tag", getIntent().getIntExtra("from_tag", -1))
                .putExtra("type", type).putExtra("data", JsonUtils.toJson(model)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_head) {
            Navigator.openFriendDetails(this, model.getUserId());
        } else if (v.getId() == R.id.tv_praise) {
            if (model.getPraiseState() == 1) return;
            call(ApiGenerator.createService(NearbyApi.class).praiseBlog(model.getId()), false);
        } else if (v.getId() == R.id.tv_delete) {
            call(ApiGenerator.createService(NearbyApi.class).deleteBlog(model.getId()), true);
        } else {
            super.onClick(v);
        }
    }

    private void call(Single<ApiResponse<BaseResponse>> request, final boolean delete) {
        request.compose(ResponseTransformer.forClass(BaseResponse.class)).subscribe(new ApiCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (delete) {
                    keepResult("blog_delete");
                    finish();
                    return;
                }
                model.setPraiseCount(model.getPraiseCount() + 1);
                model.setPraiseState(1);
                showPraise();
                keepResult(null);
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(message);
            }
        });
    }
}
