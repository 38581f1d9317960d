/*
 * Collects a feedback description and an optional contact text, and submits them when the commit
 * text in the title bar is tapped. initView registers this activity as that text's click listener.
 * onClick refuses a blank description, shows a loading dialog, and calls
 * ApiObservable.submitFeedback. The callback toasts the outcome, dismisses the dialog, and closes
 * the screen only on success.
 */
package com.drarerix.sweetpp.module.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

import core.app.data.net.callback.ApiCallback2;
import app.main.core.net.response.BaseResponse;
import app.data.ApiObservable;

import app.base.common.util.ToastUtil;
import app.ui.LoadingDialog2;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.editText_description)
    public EditText editTextDescription;
    @BindView(R.id.editText_contact)
    public EditText editTextContact;

    public LoadingDialog2 loadingDialog;



    @Override
    public void init() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.user_feedback);
        setTitleRightText(getString(R.string.commit),this);
        loadingDialog=new LoadingDialog2(FeedbackActivity.this);

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_right:
                // Blank means empty after trimming, so a description made only of spaces is
                // refused, yet the text sent below is the untrimmed original. The contact field is
                // not checked and may be empty.
                if("".equals(editTextDescription.getText().toString().trim())){
                    ToastUtil.showRes(R.string.no_feedback_content);
                    return;
                }
                loadingDialog.show();
                ApiObservable.submitFeedback(editTextContact.getText().toString(),editTextDescription.getText().toString()).subscribe(new ApiCallback2<BaseResponse>(){
                    @Override
                    public void onSuccess(BaseResponse data) {
                        ToastUtil.showRes(R.string.feedback_success);
                        loadingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showRes(R.string.feedback_failed);
                        loadingDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }
}
