package com.app.base.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.client.data.model.bean.LoginResult;
import app.data.UserApi;
import lib.app.core.data.model.UserInfo;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Common part of every request to the app's own hosts: the session token (of the cached
 * LoginResult, else of the cached UserInfo) as header "token". The one place that reads the system
 * property app.server: when it holds a base URL, every request for a host the app names goes there
 * instead, path and query kept, with header X-Original-Host naming the host it was meant for.
 */
public class CommonInterceptor implements Interceptor {
    public static final String SERVER_PROPERTY = "app.server";

    static final Set<String> APP_HOSTS = new HashSet<>(Arrays.asList("server.example", "api.example",
            "agreements.example", "site.example", "medals.example", "app.example", "service.example",
            "coinshop.example", "203.0.113.2"));
    static final Set<String> OTHER_HOSTS = new HashSet<>(Arrays.asList("api.weixin.qq.com"));

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        Request.Builder builder = request.newBuilder();
        if (APP_HOSTS.contains(host) && request.header("token") == null) {
            String token = sessionToken();
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
        }
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl base = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (base != null && (APP_HOSTS.contains(host) || OTHER_HOSTS.contains(host))) {
            HttpUrl.Builder url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port());
            String prefix = base.encodedPath();
            if (prefix.length() > 1) {
                url.encodedPath(prefix.replaceAll("/$", "") + request.url().encodedPath());
            }
            builder.url(url.build()).header("X-Original-Host", host);
        }
        return chain.proceed(builder.build());
    }

    private static String sessionToken() {
        LoginResult login = UserApi.getLoginResult();
        if (login != null && !TextUtils.isEmpty(login.getToken())) {
            return login.getToken();
        }
        UserInfo user = UserApi.getUserInfo();
        return user == null ? null : user.getToken();
    }
}
