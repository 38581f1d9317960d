package testsupport;

import static testsupport.StandIn.await;

import app.client.data.model.bean.LoginResult;
import app.client.main.login.LoginApi;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;

/**
 * Logs in seed user n (mobile 1390000000n, password 123456, id 2000n) through the app's own
 * calls, so the session and the own profile are cached as after a real login.
 */
public final class SeedLogin {
    private SeedLogin() {
    }

    public static UserInfo login(int n) {
        LoginResult login = await(LoginApi.login("1390000000" + n, "123456", "")).values().get(0);
        return await(UserApi.getUserInfo(login.getToken())).values().get(0);
    }
}
