/*
 * Tests account sign-up and login against the StandIn rule's server. A shared register step
 * requests a verify code, reads the code the server issued and registers with it. The tests check
 * that UserApi keeps the latest login result and caches the profile a later fetch returns, and
 * that a wrong password comes back as an ApiError carrying the server's message.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StandIn.await;

import app.client.data.model.bean.LoginResult;
import app.client.main.login.LoginApi;
import app.core.module.account.RegisterApi;
import com.drarerix.modellib.net.ApiError;
import lib.app.core.data.model.UserInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Must run in this order, because the server issues a code for a mobile only after
     * sendVerifyCode succeeds. The result is the first emitted LoginResult.
     */
    private LoginResult register(String mobile, String password) {
        await(UserApi.sendVerifyCode(1, mobile)).assertNoErrors();
        return await(RegisterApi.register(mobile, standIn.server.issuedCode(mobile), password, "")).values().get(0);
    }

    @Test
    public void registerThenLoginKeepsSessionAndProfile() {
        LoginResult registered = register("13800000001", "secret1");
        // Registering alone must already store the session in UserApi, before any explicit login.
        assertEquals(registered.getUserId(), UserApi.getLoginResult().getUserId());

        LoginResult login = await(LoginApi.login("13800000001", "secret1", "")).values().get(0);
        UserInfo fetched = await(UserApi.getUserInfo(login.getToken())).values().get(0);

        // The login's token replaces the one stored at registration, while the user id stays the
        // registered one.
        assertEquals(login.getToken(), UserApi.getLoginResult().getToken());
        UserInfo cached = UserApi.getCurrentUser();
        assertEquals(registered.getUserId(), cached.getUserId());
        assertEquals(fetched.getNickname(), cached.getNickname());
    }

    @Test
    public void wrongPasswordIsRefused() {
        register("13800000002", "secret1");
        // The refused login emits no value, so only its first error is read.
        Throwable error = await(LoginApi.login("13800000002", "secret2", "")).errors().get(0);
        assertTrue(error instanceof ApiError);
        assertEquals("账号或密码错误", ((ApiError) error).getErrorMsg());
    }
}
