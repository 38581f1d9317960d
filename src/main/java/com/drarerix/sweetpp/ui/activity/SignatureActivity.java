/*
 * Screen to edit the current user's personal signature, with a counter of remaining characters out
 * of 30. init fills the edit text from the current user and registers the activity as its text
 * watcher, so afterTextChanged keeps the counter in step with the text. Tapping the title's
 * right-hand save text calls saveSignature, which rejects blank input, sends the text and closes
 * the screen only on success.
 */
package com.drarerix.sweetpp.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.modellib.data.model.UserUpdateResp;
import com.drarerix.sweetpp.R;

import app.base.common.util.ToastUtil;
import app.ui.LoadingDialog2;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;
import core.app.data.net.callback.ApiCallback2;
import app.core.ui.util.StringUtil;

public class SignatureActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_signature)
    EditText etSignature;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Created in init and shown by saveSignature, which can only be reached after init has run.
     */
    private LoadingDialog2 progressDialog;

    @Override
    public void initView() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter is 30 minus the text's length in UTF-16 chars: "hello" shows 25, and a
        // 32-character text shows -2, since the count is not clamped.
        String content = s.toString();
        //permit input 30 words
        if (StringUtil.isEmpty(content)) {

            // Empty text shows the full 30.
            tvNum.setText(String.format("%s", 30));
        } else {
            int size = content.length();
            tvNum.setText(String.format("%s", 30 - size));
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_signature;
    }

    @Override
    public void init() {
        progressDialog = new LoadingDialog2(this);
        setBack();
        setTitle(R.string.personal_signature);
        setTitleRightText(getString(R.string.save), R.color.pink);
        // The watcher is added before setText so loading the stored signature also updates the
        // counter.
        etSignature.addTextChangedListener(this);

        UserInfo user = UserApi.getCurrentUser();
        // With no current user the field stays empty and the counter keeps its layout text.
        if (user == null) {
            return;
        }
        etSignature.setText(user.getSignature());
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, then the save action is checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_right:
                saveSignature();
                break;
        }
    }

    private void saveSignature() {
        String description = etSignature.getText().toString();
        // Whitespace-only text is rejected, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(description.trim())) {
            ToastUtil.showRes(R.string.input_correct_signature_please);
            return;
        }
        progressDialog.show();
        UserApi.updateSignature(description)
                .subscribe(new ApiCallback2<UserUpdateResp>() {
                    @Override
                    public void onSuccess(UserUpdateResp data) {
                        ToastUtil.showRes(R.string.update_success);
                        progressDialog.dismiss();
                        // The screen closes only on success; on error it stays open so the user
                        // can retry.
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showRes(R.string.update_failed);
                        progressDialog.dismiss();
                    }
                });
    }

}
