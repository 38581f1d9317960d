/*
 * Shows, in a title-less activity, the result of a guard between two users: each user's avatar and
 * score, their combined score, a message and a tip. The data comes from a serializable GuardMsg
 * extra, which GuardUtils.showGuardSuccessDialog supplies. The annotated view fields are filled,
 * and both clickable views routed to onViewClicked, by GuardSuccessDialogActivity_ViewBinding.
 */
package com.netease.nim.uikit.rabbit.guard;

import android.content.Intent;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;
import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;
import app.main.module.router.AppNavigator;
import core.app.module.router.NavigatorHolder;

public class GuardSuccessDialogActivity extends BaseActivity {

    /**
     * Intent extra key that GuardUtils.showGuardSuccessDialog writes and init reads.
     */
    public static final String KEY_GUARD_MSG = "guardMsg";
    @BindView(R.id.iv_user1)
    public RoundedImageView ivUser1;
    @BindView(R.id.tv_guard_score_user1)
    public TextView tvGuardScoreUser1;
    @BindView(R.id.iv_user2)
    public RoundedImageView ivUser2;
    @BindView(R.id.tv_guard_score_user2)
    public TextView tvGuardScoreUser2;
    @BindView(R.id.tv_guard_score)
    public TextView tvGuardScore;
    @BindView(R.id.tv_msg)
    public TextView tvMsg;
    @BindView(R.id.tv_see_details)
    public TextView tvSeeDetails;
    @BindView(R.id.btn_close)
    public Button btnClose;
    @BindView(R.id.tv_tips)
    public TextView tvTips;

    /**
     * Read from the intent in init; stays null if the extra is absent.
     */
    public GuardMsg guardMsg;

    @Override
    public int getContentViewId() {
        return com.netease.nim.uikit.R.layout.dialog_guard_success;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if(intent != null) {
            guardMsg = (GuardMsg) intent.getSerializableExtra(KEY_GUARD_MSG);
        }

        // Without a message there is nothing to show, so the activity closes and returns before
        // any of its fields are read.
        if(guardMsg == null) {
            finish();
            return;
        }

        ImageLoader2.display(guardMsg.user1.avatar, ivUser1);
        tvGuardScoreUser1.setText(String.valueOf(guardMsg.user1.guardscore));
        ImageLoader2.display(guardMsg.user2.avatar, ivUser2);
        tvGuardScoreUser2.setText(String.valueOf(guardMsg.user2.guardscore));
        // Total is the sum of both users' scores, e.g. scores of 120 and 80 show "200".
        tvGuardScore.setText(String.valueOf(guardMsg.user2.guardscore + guardMsg.user1.guardscore));
        tvMsg.setText(guardMsg.msg);
        tvTips.setText(guardMsg.tips);

        // Underlines the see-details text so it looks like a link.
        TextPaint paint = tvSeeDetails.getPaint();
        paint.setAntiAlias(true);
        paint.setUnderlineText(true);
    }

    @Override
    public void initView() {
        // Hides the view with the appcompat title id, alongside showTitleBar returning false.
        View toolbar = findViewById(android.support.v7.appcompat.R.id.title);
        toolbar.setVisibility(View.GONE);
    }

    /**
     * One handler serves both views and chooses its action by view id: the help page for
     * see-details, or finishing the activity for close.
     */
    @OnClick({R.id.tv_see_details, R.id.btn_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.netease.nim.uikit.R.id.tv_see_details) {
            AppNavigator navigator = NavigatorHolder.getNavigator();
            if(navigator != null) {
                navigator.openUrl(this, "https://app.example/user/guardhelp.php", null, true, null);
            }
        } else if (id == com.netease.nim.uikit.R.id.btn_close) {
            finish();
        }
    }
}
