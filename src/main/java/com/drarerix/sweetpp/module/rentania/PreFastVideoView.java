/*
 * Displays the other side before a fast video call connects: an avatar, an animated wave and a
 * toggle for accepting or declining. bindData fills the views and sets acceptedState, a "1" or "0"
 * string. Tapping the toggle flips that value, redraws the icon and reports it through callBack,
 * while the close icon asks callBack to close the activity.
 */
package com.drarerix.sweetpp.module.rentania;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.audio.WaveView;

import app.base.common.utils.ImageLoader2;
import lib.app.core.data.model.UserInfo;

/**
 * 快速视频接通前的视图：显示头像、波浪和接听状态切换
 */
public class PreFastVideoView extends BaseFastView {

    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.iv_state)
    public ImageView iv_state; //控制接受还是拒绝
    @BindView(R.id.ll_state)
    public LinearLayout ll_state;
    @BindView(R.id.v_wave)
    public WaveView v_wave;


    public PreFastVideoView(@NonNull Context context) {
        super(context);
    }

    public PreFastVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreFastVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewId() {
        return R.layout.view_pre_fast_video;
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * Avatar, wave and toggle visibility are set only when info is non-null. The state icon and
     * acceptedState are updated even when info is null.
     */
    public void bindData(UserInfo info, String state) {
        if (info != null) {
            //头像
            ImageLoader2.load(info.getAvatar(), iv_head);
            //波浪
            v_wave.setColor(ContextCompat.getColor(getContext(), R.color.cl_fast_video_wave));
            v_wave.setSpeed(1000);
            v_wave.setDuration(4000L);
            v_wave.start();
            //为1时隐藏状态切换
            ll_state.setVisibility(info.getHideState() == 1 ? View.GONE : View.VISIBLE);

        }
        acceptedState = state;
        // Only "1" selects the pressed icon; null, "0" or any other string shows the normal one.
        iv_state.setImageResource("1".equals(state) ? R.mipmap.ic_fast_state_p : R.mipmap.ic_fast_state_n);
    }

    /**
     * Starts as "1" until bindData or a toggle changes it.
     */
    public String acceptedState = "1";

    @OnClick({R.id.iv_close, R.id.iv_state})
    public void click(View view) {
        if (view.getId() == R.id.iv_close)
            if (null != callBack) callBack.closeActivity();
        if (view.getId() == R.id.iv_state) {//状态切换
            // Flips between "1" and "0"; any value other than "1", such as a null from bindData,
            // becomes "1" on the first tap.
            acceptedState = "1".equals(acceptedState) ? "0" : "1";
            iv_state.setImageResource("1".equals(acceptedState) ? R.mipmap.ic_fast_state_p : R.mipmap.ic_fast_state_n);
            // When callBack is null, the toggle still changes locally but nothing is reported.
            if (null != callBack) callBack.setAcceptedState(acceptedState);
        }
    }

}
