/*
 * Runs a WeChat Pay purchase and receives its result within one activity class. A launch carrying
 * a Product extra goes through init to payWithWechat. That method creates a server order, builds a
 * WeChat API object from the returned pay parameters and sends a PayReq. A callback intent
 * reaching init or onNewIntent is passed to handleIntent, which reports to onResp; onResp shows
 * the outcome, dismisses the loading dialog and finishes. The static wxApi is shared by every
 * instance of this activity. It is set when an order succeeds and cleared in onDestroy.
 */
package com.drarerix.apppublicmodule.thirdparty.wx;

import android.content.Intent;

import com.pingan.baselibs.base.BaseActivity;
import com.drarerix.apppublicmodule.R;
import com.drarerix.apppublicmodule.module.mine.ChargeCoinActivity;
import com.drarerix.modellib.data.model.Product;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.base.core.AppContext;
import app.base.common.util.ToastUtil;
import app.log.core.LoggerFactory;
import core.app.data.net.callback.ApiCallback2;
import app.main.core.data.model.OrderResult;
import app.data.GoldManager;
import app.ui.LoadingDialog2;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public static final String EXTRA_PRODUCT = "product";
    /**
     * Static so that the instance that sent the request and a later instance receiving the
     * callback use the same API object; null until setWxApi runs and again after onDestroy.
     */
    public static IWXAPI wxApi;
    /**
     * Created in init; onError and onResp both dismiss it, so it must exist before either of them
     * can run.
     */
    public LoadingDialog2 loadingDialog;

    /**
     * Returns its argument so that callers can chain a call onto the new API object.
     */
    public static IWXAPI setWxApi(IWXAPI wxApi) {
        WXPayEntryActivity.wxApi = wxApi;
        return wxApi;
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * Precondition: init has created loadingDialog, because it is shown below without a null
     * check.
     */
    private void payWithWechat() {
        Intent intent = getIntent();
        final Product product = (Product) intent.getSerializableExtra(EXTRA_PRODUCT);
        // A missing or wrongly typed extra stops here with a parameter-error toast, before any
        // order is created.
        if (product == null) {
            ToastUtil.show(R.string.param_error);
            finish();
            return;
        }

        loadingDialog.show();

        // The order result comes back through the ApiCallback2, and the dialog stays visible until
        // onError or onResp dismisses it.
        GoldManager.createOrder(product.productId, "wxpay", 1, null, null)
                .subscribe(new ApiCallback2<OrderResult>() {
                @Override
                public void onSuccess(OrderResult response) {
                    // Each successful order replaces the shared API object with a new one for the
                    // server-supplied appId and registers that same id before sendReq is called.
                    setWxApi(WXAPIFactory.createWXAPI(AppContext.getContext(), response.payParams.appId, true));
                    getWxApi().registerApp(response.payParams.appId);

                    PayReq request = new PayReq();
                    request.appId = response.payParams.appId;
                    request.partnerId = response.payParams.partnerId;
                    request.prepayId = response.payParams.prepayId;
                    request.packageValue = response.payParams.packageValue;
                    request.nonceStr = response.payParams.nonceStr;
                    request.timeStamp = response.payParams.timeStamp;
                    request.sign = response.payParams.sign;
                    if (!getWxApi().sendReq(request)) {
                        // WeChat could not be opened (not installed): no answer will come
                        onError((String) null);
                    }
                }

            @Override
            public void onError(String message) {
                // Also reached from onSuccess when sendReq returns false; the message is not read,
                // so the null passed there is harmless.
                getLoadingDialog(WXPayEntryActivity.this).dismiss();
                ToastUtil.show(R.string.pay_failed);
                finish();
            }
                });
    }

    /**
     * Plain field read with no null check, so it is only usable after init has run on that
     * activity.
     */
    public static LoadingDialog2 getLoadingDialog(WXPayEntryActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void init() {
        // Must come before handleIntent, because a callback intent goes on to onResp, which
        // dismisses this dialog.
        loadingDialog = new LoadingDialog2(this);
        if (wxApi != null && wxApi.handleIntent(getIntent(), this)) {
            // a WeChat callback intent; the result arrives in onResp
            return;
        }
        // Reached for a normal launch, and also whenever no API object exists yet to recognise the
        // intent.
        payWithWechat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters and detaches before nulling, so the static field never points at an object
        // that is still registered.
        if (wxApi != null) {
            wxApi.unregisterApp();//取消注册
            wxApi.detach();// 从微信终端程序中脱离本应用
            wxApi = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);// 当应用已经启动的情况下通过wxapi拉起，会回调到这个函数。
        } else {
            // With no API object nothing can parse the intent, so the activity closes instead.
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int errorCode = baseResp.errCode;
        LoggerFactory.log("onPayFinish, errCode = %s", errorCode);

        // Only pay-type responses show a toast. For example, errCode -2 shows the cancel message,
        // 0 shows success and opens the charge screen, and 3 falls to the failure message.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (errorCode) {
            case -2:
                ToastUtil.show(R.string.pay_cancel);
                break;
            case 0:
                ToastUtil.show(R.string.pay_success);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing ChargeCoinActivity in the task is
                // brought forward and the activities above it are closed.
                startActivity(new Intent(this, ChargeCoinActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            default:
                ToastUtil.show(R.string.pay_failed);
                break;
            }
        }
        // Runs for every response type, so the activity never stays open after WeChat reports
        // back.
        loadingDialog.dismiss();
        finish();
    }
}
