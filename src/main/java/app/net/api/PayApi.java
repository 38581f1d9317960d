/*
 * Declares the payment requests: shop and quick-purchase listings, history, withdrawal, order
 * creation, a prepay relay, account info and payment notification. All are form-encoded POSTs on
 * absolute URLs returning an RxJava Single of ApiResponse. The interface keeps no state, so any
 * ordering between calls, such as creating an order before sending a notification, is up to the
 * caller.
 */
package app.net.api;

import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;
import app.config.data.model.AccountInfo2;
import app.main.core.data.model.OrderResult;
import app.main.core.data.model.PrepayResult;
import app.main.core.data.model.QuickList;
import app.main.core.data.model.ShopList;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayApi {
	/**
	 * limit comes before offset in this signature, the reverse of the paging calls elsewhere. The
	 * keys are fixed by annotation, so only positional arguments are affected.
	 */
	@POST("https://server.example/pay/shop.php")
	@FormUrlEncoded
	Single<ApiResponse<ShopList>> getShopItems(@Field("limit") int limit,
	                                       @Field("offset") int offset,
	                                       @Field("brand") String brand);

	@POST("https://server.example/pay/quicklist.php")
	@FormUrlEncoded
	Single<ApiResponse<QuickList>> getQuickList(@Field("brand") String brand);

	@POST("https://server.example/pay/history.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> getPayHistory(@Field("type") String type);

	@POST("https://server.example/pay/withdraw.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> withdraw(@Field("userid") String userid,
	                                       @Field("type") String type);

	/**
	 * quantity is an int and always sent. cardpwd and cardno are Strings that Retrofit leaves out
	 * of the body when null.
	 */
	@POST("https://server.example/pay/order.php")
	@FormUrlEncoded
	Single<ApiResponse<OrderResult>> createOrder(@Field("productid") String productid,
	                                         @Field("paymode") String paymode,
	                                         @Field("quantity") int quantity,
	                                         @Field("cardpwd") String cardpwd,
	                                         @Field("cardno") String cardno);

	/**
	 * request_headers, response_headers and body each travel as one whole String field, so the
	 * caller serializes them before the call.
	 */
	@POST("https://server.example/pay/web_order/prepay_request.php")
	@FormUrlEncoded
	Single<ApiResponse<PrepayResult>> prepayRequest(@Field("request_headers") String requestHeaders,
	                                            @Field("response_headers") String responseHeaders,
	                                            @Field("body") String body,
	                                            @Field("paymode") String paymode);

	@POST("https://server.example/pay/myaccount.php")
	@FormUrlEncoded
	Single<ApiResponse<AccountInfo2>> getAccountInfo(@Field("type") String type);

	/**
	 * The Java parameter itemSourceId is sent under the paymode key, next to receiptdata.
	 */
	@POST("https://server.example/pay/notify.php")
	@FormUrlEncoded
	Single<ApiResponse<BaseResponse>> notifyPayment(@Field("paymode") String itemSourceId,
	                                            @Field("receiptdata") String receiptData);

}
