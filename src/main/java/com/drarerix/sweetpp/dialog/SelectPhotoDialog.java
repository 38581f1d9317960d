/*
 * Full-width dialog anchored to the bottom of the screen, with an album row and a cancel row.
 * Choosing the album sends ALBUM_RESULT to the result listener and then dismisses. Cancel only
 * dismisses, so the listener hears nothing in that case.
 */
package com.drarerix.sweetpp.dialog;

import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.drarerix.sweetpp.R;

import lib.common.base.util.ScreenUtils;

/**
 * 选择图片弹窗
 */

public class SelectPhotoDialog extends BaseDialogFragment {

    /**
     * The only result code this dialog ever reports.
     */
    public static final int ALBUM_RESULT = 1;

    @Override
    public int getLayoutID() {
        return R.layout.select_photo_dialog;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.rl_dialog_album, R.id.rl_dialog_cancel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_dialog_album:
                if (resultListener != null) {
                    resultListener.onDialogResult(ALBUM_RESULT, null);
                }
                dismiss();
                break;
            case R.id.rl_dialog_cancel:
                dismiss();
                break;
        }
    }
}
