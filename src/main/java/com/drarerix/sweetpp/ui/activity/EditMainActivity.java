/*
 * Shows and edits the current user's profile, with rows for avatar, nickname, birthday, signature
 * and a video cover. updateUI fills these rows from UserApi.getCurrentUser() on every onResume.
 * Nickname and signature open their own screens. Birthday is edited in place through a date picker
 * built in init and saved with UserApi.updateBirthday. The avatar path runs from the photo dialog
 * to a permission check, the media selector, onActivityResult, and finally an image upload
 * followed by an avatar update with the returned URL; the video row opens video recording after a
 * video permission check.
 */
package com.drarerix.sweetpp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.MediaSelectorUtil;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.drarerix.modellib.data.model.UserUpdateResp;
import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.dialog.SelectPhotoDialog;

import app.base.lib.utils.PermissionHelper;
import app.base.common.util.ToastUtil;
import app.base.common.utils.ImageLoader2;
import app.ui.LoadingDialog2;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;
import core.app.data.net.callback.ApiCallback2;
import app.nav.Navigator;
import common.app.support.utils.PickerHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

public class EditMainActivity extends BaseActivity implements BaseDialogFragment.ResultListener {

    public static final int REQUEST_CODE = 2035;

    @BindView(R.id.iv_photo)
    public ImageView ivPhoto;
    @BindView(R.id.xxsp_icon)
    public ImageView xxsp_icon;
    @BindView(R.id.ll_photo)
    public LinearLayout llPhoto;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.ll_nickname)
    public LinearLayout llNickname;
    @BindView(R.id.tv_sex)
    public TextView tvSex;
    @BindView(R.id.ll_sex)
    public LinearLayout llSex;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;
    @BindView(R.id.tv_signature)
    public TextView tvSignature;
    @BindView(R.id.ll_signature)
    public LinearLayout llSignature;
    @BindView(R.id.xxsp_line)
    public LinearLayout xxsp_line;
    @BindString(R.string.gender_female)
    public String female;
    @BindString(R.string.gender_male)
    public String male;

    /**
     * Created in init and shared by both requests; each request shows it and dismisses it in both
     * its success and error callbacks.
     */
    public LoadingDialog2 loadingDialog;
    /**
     * Built once in init by showBirthdayPicker and displayed only when the birthday row is
     * clicked, so it must exist before any click reaches onViewClicked.
     */
    public DatePicker birthdayPicker;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_main;
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog2(this);

        // Only builds the picker and attaches its listener; the picker is displayed from
        // onViewClicked.
        showBirthdayPicker();
    }


    @Override
    public void initView() {
        setBack();
        setTitle(R.string.edit_info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and missing data are ignored, and only request code 1 is handled.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result == null) return;

                // Every selected item is uploaded separately using its compressed file path, so
                // several items start several uploads that share one loading dialog.
                for (LocalMedia media : result) {
                    uploadAvatar(media.getCompressPath());

                    Log.e("media", media.getCompressPath());
                }
            }
        }
    }

    private void uploadAvatar(String imagePath) {
        loadingDialog.show();

        // Two chained requests: the image is uploaded first, then the returned URL is sent to
        // updateAvatar. Zipping with Single.just(imageUrl) makes the chain emit the URL instead of
        // the UserUpdateResp, and only after updateAvatar succeeds; a failure in either step lands
        // in onError.
        UserApi.uploadImage(imagePath)
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String imageUrl) throws Exception {
                        return Single.zip(UserApi.updateAvatar(imageUrl), Single.just(imageUrl),
                                new io.reactivex.functions.BiFunction<UserUpdateResp, String, String>() {
                                    @Override
                                    public String apply(UserUpdateResp resp, String url)
                                            throws Exception {
                                        return url;
                                    }
                                });
                    }
                }).subscribe(new ApiCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                // Only a toast and the dismissal happen here; ivPhoto changes only when updateUI
                // next loads the cached user's avatar.
                ToastUtil.show(R.string.upload_image_success);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(R.string.upload_failed);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Request code 1 is the photo dialog's result; the selector opens only from the permission
        // callback's granted branch.
        if (requestCode == 1) {
            PermissionHelper.checkPhotoPermission(this, getString(R.string.local_upload_head_target),
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onRequestSuccess() {
                            MediaSelectorUtil.selectAvatar(EditMainActivity.this, true);
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading here means the rows are refreshed each time the screen returns to the
        // foreground, including after the nickname and signature screens close.
        updateUI();
    }

    @OnClick({R.id.ll_photo, R.id.ll_nickname, R.id.ll_birthday, R.id.ll_signature, R.id.xxsp_line})
    public void onViewClicked(View view) {
        // ll_sex has no case and is not in the click list, so gender cannot be changed here.
        switch (view.getId()) {
            case R.id.ll_photo:
                new SelectPhotoDialog().setResultListener(this).
                        show(getSupportFragmentManager(), null);
                break;
            case R.id.ll_nickname:
                startActivity(new Intent(this, NickNameActivity.class));
                break;
            case R.id.ll_birthday:
                birthdayPicker.show();
                break;
            case R.id.ll_signature:
                startActivity(new Intent(this, SignatureActivity.class));
                break;
            case R.id.xxsp_line:
                PermissionHelper.checkVideoPermission(this, getString(R.string.live_video_target),
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onRequestSuccess() {
                                Navigator.openVideoRecordWithType(EditMainActivity.this, 202,0);
                            }
                        });
                break;
        }
    }

    private void showBirthdayPicker() {
        birthdayPicker = PickerHelper.createDatePicker(this);
        birthdayPicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Parts are joined exactly as the picker passes them, e.g. 1990, 05, 07 gives
                // 1990-05-07.
                String birthday = String.format("%s-%s-%s", year, month, day);
                updateBirthday(birthday);
            }
        });
    }

    private void updateBirthday(final String birthday) {
        loadingDialog.show();
        UserApi.updateBirthday(birthday).subscribe(new ApiCallback2<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp data) {
                ToastUtil.show(R.string.update_success);
                loadingDialog.dismiss();
                // The label takes the new value only after the server accepts it; on error the old
                // value stays.
                tvBirthday.setText(birthday);
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(R.string.update_failed);
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * 更新界面信息
     */
    private void updateUI() {
        UserInfo userInfo = UserApi.getCurrentUser();
        // With no cached user the rows keep whatever they showed before.
        if (userInfo == null) return;

        // The video cover image is hidden when there is no cover URL and loaded otherwise.
        if(TextUtils.isEmpty(userInfo.getVideoCover())){
            xxsp_icon.setVisibility(View.GONE);
        }else{
            xxsp_icon.setVisibility(View.VISIBLE);
            ImageLoader2.load(userInfo.getVideoCover(), xxsp_icon);
        }
        ImageLoader2.load(userInfo.getAvatar(), ivPhoto);
        tvNickname.setText(userInfo.getNickname());
        // Only gender 1 shows male; any other value, such as 0 or 2, shows female.
        tvSex.setText((userInfo.getGender() == 1) ? male : female);
        tvBirthday.setText(userInfo.getBirthday());
        tvSignature.setText(userInfo.getSignature());
    }

}
