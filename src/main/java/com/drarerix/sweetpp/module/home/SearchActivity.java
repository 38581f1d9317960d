/*
 * A search screen where the user types a user ID and taps search. The click handler hides the soft
 * keyboard, rejects a blank ID with a toast, and otherwise shows a loading dialog while
 * UserApi.searchUser runs. On success it opens the found user's friend details; on failure it
 * toasts the error message. initView reads etUserid, so it relies on the views being bound before
 * it runs.
 */
package com.drarerix.sweetpp.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.sweetpp.R;

import app.base.common.util.ToastUtil;
import app.ui.LoadingDialog2;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;
import core.app.data.net.callback.ApiCallback2;
import app.nav.Navigator;

public class SearchActivity extends BaseActivity {

    public LoadingDialog2 loadingDialog;
    @BindView(R.id.et_userid)
    public EditText etUserid;
    @BindView(R.id.btn_search)
    public Button btnSearch;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void init() {
    }

    public InputMethodManager imm;

    @Override
    public void initView() {
        setBack();
        loadingDialog = new LoadingDialog2(this);
        // Fetched once here and shared by the three keyboard helpers; before initView runs it is
        // null, and each helper then does nothing.
        imm = (InputMethodManager) (etUserid.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    public void hideKeyboard (View v) {
        if (null != this.imm && this.imm.isActive()) {
            this.imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * The EditText argument is not read; the result depends only on imm and its isActive().
     */
    public boolean isKeyboardActive(@SuppressWarnings("UnusedParameters") EditText edittext) {
        return this.imm != null && this.imm.isActive();
    }

    public void showKeyboard(View v) {
        if(this.imm != null) {
            this.imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        // Trimming means an ID made only of spaces becomes empty and is rejected below.
        String userId = etUserid.getText().toString().trim();
        if(isKeyboardActive(etUserid)){
            hideKeyboard(etUserid);
        }
        if(TextUtils.isEmpty(userId)){
            ToastUtil.showResource(R.string.input_correct_userid_please);
            return;
        }
        // Both callbacks dismiss the dialog, so either outcome of the request closes it.
        loadingDialog.show();
        UserApi.searchUser(userId)
                .subscribe(new ApiCallback2<UserInfo>() {
                    @Override
                    public void onError(String message) {
                        ToastUtil.showText(message);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(UserInfo user) {
                        // Navigates with the ID of the returned user, not the typed text.
                        Navigator.openFriendDetails(SearchActivity.this, user.getUserid());
                        loadingDialog.dismiss();
                    }
                });
    }
}
