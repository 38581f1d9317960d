/*
 * Tests how ApiGenerator's Retrofit services and converters unwrap the server's code/msg/data
 * envelope. A list payload is parsed with the element type given by a TypeToken. A BaseResponse
 * result is replaced by the shared empty instance. When "data" is missing, the converter reads the
 * whole reply as the payload, and an error envelope reaches ApiCallback2.onError with its msg.
 */
package com.drarerix.modellib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static testsupport.StandIn.await;

import app.api.response.ResponseTransformer;
import app.data.FileDownloader;
import app.data.UserApi;
import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;
import app.main.data.model.bean.gift.GiftItem;
import app.model.UpdateInfo;
import app.net.api.GiftApi;
import com.google.gson.reflect.TypeToken;
import core.app.data.net.callback.ApiCallback2;
import java.lang.annotation.Annotation;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ApiGeneratorTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void listPayloadIsParsedWithItsElementType() {
        // Generic types are erased at runtime, so the TypeToken supplies List<GiftItem> for the
        // transformer to parse each element.
        List<GiftItem> gifts = await(ApiGenerator.createService(GiftApi.class).getGiftShop(1, "")
                .compose(ResponseTransformer.<List<GiftItem>>forType(new TypeToken<List<GiftItem>>() {}.getType())))
                .values().get(0);
        assertFalse(gifts.isEmpty());
        assertFalse(gifts.get(0).realmGet$name().isEmpty());
    }

    @Test
    public void baseResponsePayloadIsDropped() {
        BaseResponse result = await(FileDownloader.fetchDeviceInfo()).values().get(0);
        // assertSame checks for that exact shared instance, not just an equal object.
        assertSame(BaseResponse.empty(), result);
    }

    @Test
    public void missingDataIsReadFromTheWholeReply() throws Exception {
        Annotation[] none = new Annotation[0];
        @SuppressWarnings("unchecked")
        ApiResponse<UpdateInfo> reply = (ApiResponse<UpdateInfo>) ApiGenerator.retrofit
                .responseBodyConverter(new TypeToken<ApiResponse<UpdateInfo>>() {}.getType(), none)
                .convert(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":0,\"msg\":\"\",\"version\":\"2.0\"}"));
        assertEquals("2.0", reply.data.getVersion());
    }

    @Test
    public void errorEnvelopeReachesTheCallbackWithItsMessage() {
        String[] message = new String[1];
        // Only onError is overridden. The one-element array lets the callback hand its message
        // out, and the test polls because the request is asynchronous.
        UserApi.getUserDetails("no-such-user").subscribe(new ApiCallback2<lib.app.core.data.model.UserInfo>() {
            @Override
            public void onError(String msg) {
                message[0] = msg;
            }
        });
        StandIn.awaitUntil(() -> message[0] != null);
        assertEquals("用户不存在", message[0]);
    }
}
