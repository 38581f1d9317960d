/*
 * init parses the post from the intent and draws it with showPost. It then stores a first result
 * with keepResult and loads comment page 0. Each later change (praise, unlock, new comment)
 * updates model, redraws what it touched and calls keepResult again, so the held result carries
 * the post as last changed. Comments are paged by offset: loadComments records the requested
 * offset in commentOffset, showComments replaces or appends by it and advances it, and load-more
 * continues from there. A tapped comment becomes replyTo until the next successful send.
 */
package com.drarerix.sweetpp.module.blogs;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.modellib.data.model.dynamic.BlogCommentInfo;
import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.dynamic.DynamicVideoLayout;
import com.google.gson.reflect.TypeToken;
import com.pingan.baselibs.base.BaseActivity;

import java.util.List;

import app.api.response.ResponseTransformer;
import app.base.common.util.ToastUtil;
import app.base.common.utils.ImageLoader2;
import app.base.common.utils.JsonUtils;
import app.config.data.model.blog.BlogClickEvent;
import app.data.UserApi;
import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;
import app.nav.Navigator;
import app.net.api.NearbyApi;
import app.ui.view.BlogCommentView;
import core.app.data.net.callback.ApiCallback2;
import io.reactivex.Single;
import lib.app.core.data.model.UserInfo;

/**
 * One post (extra "data", its JSON; "from_tag", its row in the list that opened it): author,
 * time, text, pictures or video, a praise, its comments (a tap on one replies to it), the unlock
 * of a locked post, and on an own post its deletion. The opener gets the row back with the post
 * as it is now, or type "blog_delete" once it is deleted.
 */
public class BlogDetailActivity extends BaseActivity implements View.OnClickListener, BlogCommentView,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    public static final int PAGE_SIZE = 20;
    public ImageView iv_head;
    public TextView tv_nick;
    public TextView tv_time;
    public TextView tv_content;
    public TextView tv_lock;
    public LinearLayout ll_pictures;
    public FrameLayout fl_video;
    public TextView tv_full_screen;
    public TextView tv_praise;
    public TextView tv_delete;
    public TextView tv_comment_count;
    public RecyclerView rv_comments;
    public EditText et_comment;
    public DynamicVideoLayout videoLayout;
    public CommentAdapter adapter;
    public DynamicModel model;
    public BlogCommentInfo replyTo;
    /**
     * Number of comments shown so far, which is also the offset of the next page. 0 means the next
     * answer replaces the list.
     */
    public int commentOffset;

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_detail;
    }

    @Override
    public void initView() {
        // The post is a header view of the comment list, so it scrolls with the comments.
        View head = getLayoutInflater().inflate(R.layout.view_blog_detail_head, null);
        iv_head = head.findViewById(R.id.iv_head);
        tv_nick = head.findViewById(R.id.tv_nick);
        tv_time = head.findViewById(R.id.tv_time);
        tv_content = head.findViewById(R.id.tv_content);
        tv_lock = head.findViewById(R.id.tv_lock);
        ll_pictures = head.findViewById(R.id.ll_pictures);
        fl_video = head.findViewById(R.id.fl_video);
        tv_full_screen = head.findViewById(R.id.tv_full_screen);
        tv_praise = head.findViewById(R.id.tv_praise);
        tv_delete = head.findViewById(R.id.tv_delete);
        tv_comment_count = head.findViewById(R.id.tv_comment_count);
        rv_comments = findViewById(R.id.rv_comments);
        et_comment = findViewById(R.id.et_comment);
        adapter = new CommentAdapter();
        adapter.addHeaderView(head);
        rv_comments.setLayoutManager(new LinearLayoutManager(this));
        rv_comments.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv_comments);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Six views route to onClick, including tv_send from the activity layout outside the
        // header.
        for (View v : new View[]{iv_head, tv_praise, tv_delete, tv_lock, tv_full_screen, findViewById(R.id.tv_send)}) {
            v.setOnClickListener(this);
        }
        setBack();
        setTitle(R.string.blog_detail);
    }

    @Override
    public void init() {
        model = JsonUtils.fromJson(getIntent().getStringExtra("data"), DynamicModel.class);
        if (model == null) {
            // If "data" gives no post, the screen closes at once.
            ToastUtil.show(R.string.param_error);
            finish();
            return;
        }
        showPost();
        // A result is set at once, so the opener gets the post back even when nothing changes.
        keepResult(null);
        loadComments(0);
    }

    private void showPost() {
        UserInfo me = UserApi.getCurrentUser();
        ImageLoader2.loadHead(model.avatar, iv_head);
        tv_nick.setText(model.nickname);
        tv_time.setText(model.timeText);
        tv_content.setText(model.description);
        tv_content.setVisibility(TextUtils.isEmpty(model.description) ? View.GONE : View.VISIBLE);
        tv_lock.setVisibility(model.isLocked() ? View.VISIBLE : View.GONE);
        tv_lock.setText(getString(R.string.blog_unlock, model.unlockPrice));
        // showPost also runs after an unlock. So old pictures are removed first, and the video
        // view is created once and reused.
        ll_pictures.removeAllViews();
        if (model.pictures != null) {
            for (String url : model.pictures) {
                ImageView picture = new ImageView(this);
                picture.setAdjustViewBounds(true);
                ll_pictures.addView(picture);
                ImageLoader2.load(url, picture);
            }
        }
        boolean video = !TextUtils.isEmpty(model.videoUrl);
        fl_video.setVisibility(video ? View.VISIBLE : View.GONE);
        tv_full_screen.setVisibility(video ? View.VISIBLE : View.GONE);
        if (video) {
            if (videoLayout == null) {
                videoLayout = new DynamicVideoLayout(this);
                fl_video.addView(videoLayout);
            }
            // play gets the text and URL again on each redraw, so an unlocked post shows its new
            // video.
            videoLayout.play(model.description, model.videoUrl);
        }
        // The delete button shows only when the signed-in user's id equals the post's author id.
        tv_delete.setVisibility(me != null && me.getUserId().equals(model.getUserId()) ? View.VISIBLE : View.GONE);
        showPraise();
        onCommentCount(model.commentCount);
    }

    private void showPraise() {
        // E.g. an unpraised post with 12 praises shows "♡ 12"; a praised one shows "♥ 12".
        tv_praise.setText((model.getPraiseState() == 1 ? "♥ " : "♡ ") + model.getPraiseCount());
    }

    private void keepResult(String type) {
        // from_tag is the row the opener passed, or -1 without one. type is null for an update and
        // "blog_delete" after a delete.
        setResult(RESULT_OK, new Intent().putExtra("from_tag", getIntent().getIntExtra("from_tag", -1))
                .putExtra("type", type).putExtra("data", JsonUtils.toJson(model)));
    }

    @Override
    public void onClick(View v) {
        NearbyApi api = ApiGenerator.createService(NearbyApi.class);
        switch (v.getId()) {
            case R.id.iv_head:
                Navigator.openFriendDetails(this, model.getUserId());
                break;
            case R.id.tv_praise:
                if (model.getPraiseState() != 1) call(api.praiseBlog(model.getId()), false);
                break;
            case R.id.tv_delete:
                call(api.deleteBlog(model.getId()), true);
                break;
            case R.id.tv_lock:
                unlock(api);
                break;
            case R.id.tv_full_screen:
                Navigator.openBlogVideoPreview(this, model.videoUrl);
                break;
            case R.id.tv_send:
                sendComment(api);
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * One handler for praise and delete. A delete hands back type "blog_delete" and closes. A
     * praise is counted locally without fetching the post again, e.g. 12 becomes 13 with state 1.
     */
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

    /** The server decides: it answers the post open (and charges for it) or with why not. */
    private void unlock(NearbyApi api) {
        api.unlockBlog(model.getId()).compose(ResponseTransformer.forClass(BlogClickEvent.class))
                .subscribe(new ApiCallback2<BlogClickEvent>() {
                    @Override
                    public void onSuccess(BlogClickEvent event) {
                        // A reply without a post changes nothing. Otherwise the server's post
                        // replaces model as a whole and is redrawn, pictures and video included.
                        if (event == null || event.data == null) return;
                        model = event.data;
                        showPost();
                        keepResult(null);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                    }
                });
    }

    private void sendComment(NearbyApi api) {
        // The text is trimmed, so input of only spaces is refused with a toast before any request.
        String text = et_comment.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtil.show(R.string.blog_comment_empty);
            return;
        }
        // A null parent id sends a top-level comment; replyTo's id makes it a reply.
        api.addBlogComment(model.getId(), replyTo == null ? null : replyTo.id, text)
                .compose(ResponseTransformer.forClass(BaseResponse.class)).subscribe(new ApiCallback2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        et_comment.setText("");
                        replyTo = null;
                        et_comment.setHint(R.string.blog_comment_hint);
                        // The count is raised locally, and page 0 is reloaded so the new comment
                        // appears and the list starts from the top again.
                        onCommentCount(++model.commentCount);
                        keepResult(null);
                        loadComments(0);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                    }
                });
    }

    public void loadComments(final int offset) {
        ApiGenerator.createService(NearbyApi.class).getBlogComments(model.getId(), offset, PAGE_SIZE)
                .compose(ResponseTransformer.<List<BlogCommentInfo>>forType(new TypeToken<List<BlogCommentInfo>>() {
                }.getType()))
                .subscribe(new ApiCallback2<List<BlogCommentInfo>>() {
                    @Override
                    public void onSuccess(List<BlogCommentInfo> data) {
                        // The requested offset is recorded before showComments or showError runs.
                        // Both read it to choose between replacing, appending and a failed
                        // load-more.
                        commentOffset = offset;
                        showComments(data);
                    }

                    @Override
                    public void onError(String message) {
                        commentOffset = offset;
                        showError(message);
                    }
                });
    }

    @Override
    public void showComments(List<BlogCommentInfo> comments) {
        if (commentOffset == 0) adapter.setNewData(comments);
        else adapter.addData(comments);
        // A short page ends paging. E.g. pages of 20 and then 5 leave commentOffset at 25 and
        // request no more.
        if (comments.size() < PAGE_SIZE) adapter.loadMoreEnd();
        else adapter.loadMoreComplete();
        commentOffset += comments.size();
        // An empty list overwrites the count label with the no-comments text, whatever
        // commentCount said.
        if (adapter.getData().isEmpty()) showEmpty();
    }

    @Override
    public void showEmpty() {
        tv_comment_count.setText(R.string.blog_comment_none);
    }

    @Override
    public void showError(String text) {
        ToastUtil.show(text);
        // A failed first page only shows the toast. Only a failed later page marks load-more as
        // failed.
        if (commentOffset > 0) adapter.loadMoreFail();
    }

    @Override
    public void onCommentCount(int count) {
        // A count of 0 or less shows the no-comments text.
        tv_comment_count.setText(count > 0 ? getString(R.string.blog_comment_count, count) : getString(R.string.blog_comment_none));
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the comments already shown.
        loadComments(commentOffset);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped comment stays replyTo until a comment is sent successfully; the hint names
        // its author.
        replyTo = (BlogCommentInfo) adapter.getItem(position);
        if (replyTo != null) et_comment.setHint(getString(R.string.blog_comment_reply, replyTo.nickname));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BlogCommentInfo comment = (BlogCommentInfo) adapter.getItem(position);
        // In CommentAdapter only the avatar is registered for child clicks.
        if (comment != null && view.getId() == R.id.iv_head) Navigator.openFriendDetails(this, comment.userId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video pauses when the screen leaves the front, and it is released when the screen is
        // destroyed.
        if (videoLayout != null) videoLayout.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoLayout != null) videoLayout.release();
    }

    /** A comment: avatar (opens the profile), nickname, whom it replies to, text and time. */
    public static class CommentAdapter extends BaseQuickAdapter<BlogCommentInfo, BaseViewHolder> {
        public CommentAdapter() {
            super(R.layout.item_blog_comment);
        }

        @Override
        protected void convert(BaseViewHolder helper, BlogCommentInfo item) {
            ImageLoader2.loadHead(item.avatar, helper.getView(R.id.iv_head));
            // A reply's content is the blog_comment_reply text with the replied nickname, then a
            // full-width colon, then the comment.
            helper.setText(R.id.tv_nick, item.nickname)
                    .setText(R.id.tv_content, TextUtils.isEmpty(item.replyToNickname) ? item.content
                            : mContext.getString(R.string.blog_comment_reply, item.replyToNickname) + "：" + item.content)
                    .setText(R.id.tv_time, item.timeText)
                    .addOnClickListener(R.id.iv_head);
        }
    }
}
