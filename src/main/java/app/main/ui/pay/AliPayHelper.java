package app.main.ui.pay;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.drarerix.apppublicmodule.module.mine.ChargeCoinActivity;
import com.drarerix.sweetpp.R;

import java.util.Map;
import java.util.concurrent.Callable;

import app.base.common.util.ToastUtil;
import core.app.data.net.callback.ApiCallback2;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pays an AliPay order string through the AliPay SDK (off the main thread, as it blocks) and shows
 * the outcome: resultStatus 9000 is paid, 6001 cancelled, anything else failed. A paid order only
 * leads back to the coin page, which reloads the balance: the coins are the server's to credit.
 */
public class AliPayHelper {
    private static final String PAID = "9000";
    private static final String CANCELLED = "6001";
    private final Activity activity;

    public AliPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(final String orderInfo) {
        Single.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                return new PayTask(activity).payV2(orderInfo, true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback2<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        String status = result == null ? null : result.get("resultStatus");
                        if (PAID.equals(status)) {
                            ToastUtil.show(R.string.pay_success);
                            activity.startActivity(new Intent(activity, ChargeCoinActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } else if (CANCELLED.equals(status)) {
                            ToastUtil.show(R.string.pay_cancel);
                        } else {
                            ToastUtil.show(R.string.pay_failed);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(R.string.pay_failed);
                    }
                });
    }
}
