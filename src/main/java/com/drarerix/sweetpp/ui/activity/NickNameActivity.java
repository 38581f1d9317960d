/*
 * Edits the current user's nickname. The field is prefilled from the cached user, and the delete
 * icon tracks whether the field has text. Tapping the title bar's save text sends the value
 * through UserApi.updateNickname and closes the screen on success.
 */
package com.drarerix.sweetpp.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.modellib.data.model.UserUpdateResp;
import com.drarerix.sweetpp.R;

import app.base.common.util.ToastUtil;
import app.ui.LoadingDialog2;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;
import core.app.data.net.callback.ApiCallback2;
import app.core.ui.util.StringUtil;

/**
 * 昵称设置
 */
public class NickNameActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;

    public LoadingDialog2 loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog2(this);
        setBack();
        setTitle(R.string.nickname);
        // The right-hand title text is handled in onClick, which saves when the clicked view's id
        // is tv_title_right.
        setTitleRightText(getString(R.string.save), R.color.pink);

        ivDelete.setVisibility(View.GONE);
        // The watcher is attached before the prefill below, so setting the nickname also runs
        // afterTextChanged and shows the delete icon for a non-empty name.
        etNickname.addTextChangedListener(this);

        UserInfo userInfo = UserApi.getCurrentUser();
        // Without a cached user the field stays empty and the delete icon stays hidden.
        if (userInfo == null) return;
        etNickname.setText(userInfo.getNickname());
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.iv_delete)
    public void onViewClicked() {
        etNickname.setText("");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int viewId = v.getId();
        if (viewId == R.id.tv_title_right) {
            saveNickname();
        }
    }

    /**
     * 保存昵称
     */
    private void saveNickname() {
        String nickname = etNickname.getText().toString();
        // Whitespace-only input is rejected, but an accepted name is sent untrimmed, e.g. " Amy "
        // reaches the server with its spaces.
        if (TextUtils.isEmpty(nickname.trim())) {
            ToastUtil.show(R.string.input_correct_nickname_please);
            return;
        }

        loadingDialog.show();
        UserApi.updateNickname(nickname).subscribe(new ApiCallback2<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp data) {
                ToastUtil.show(R.string.update_success);
                loadingDialog.dismiss();
                // Closing only on success lets the user retry after an error without retyping.
                finish();
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(R.string.update_failed);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String nickname = s.toString();
        // After the first text change the icon switches between INVISIBLE and VISIBLE, so it keeps
        // its space instead of returning to the GONE state set in init.
        ivDelete.setVisibility(StringUtil.isEmpty(nickname) ? View.INVISIBLE : View.VISIBLE);
    }
}
