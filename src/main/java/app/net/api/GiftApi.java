/*
 * Declares three form-encoded POST requests for gift data, each on an absolute URL. Each returns
 * an RxJava Single that sends its request only when subscribed and then emits one ApiResponse
 * holding a list, or an error.
 */
package app.net.api;

import app.main.core.net.response.ApiResponse;
import app.model.GiftInfo2;
import app.config.data.model.contact.ContactInfo;
import app.main.data.model.bean.gift.GiftItem;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GiftApi {

	@POST("https://server.example/gift/giftshop.php")
	@FormUrlEncoded
	Single<ApiResponse<List<GiftItem>>> getGiftShop(@Field("is_all") int isAll, @Field("streams_id") String streamsId);

	@POST("https://server.example/gift/usergift.php")
	@FormUrlEncoded
	Single<ApiResponse<List<GiftInfo2>>> getUserGifts(@Field("userid") String userid);

	/**
	 * Decodes into a list of ContactInfo, not GiftItem or GiftInfo2. Retrofit leaves scene out of
	 * the body when it is null.
	 */
	@POST("https://server.example/gift/giftshop/getGifts.php")
	@FormUrlEncoded
	Single<ApiResponse<List<ContactInfo>>> getGifts(@Field("scene") String scene);
}
