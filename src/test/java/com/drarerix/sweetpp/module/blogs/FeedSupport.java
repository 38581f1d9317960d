package com.drarerix.sweetpp.module.blogs;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.api.response.ResponseTransformer;
import app.config.data.model.blog.BlogClickEvent;
import app.net.api.NearbyApi;
import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.modellib.net.ApiGenerator;
import com.drarerix.sweetpp.module.MainActivity;
import com.luck.picture.lib.tools.DoubleUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import testsupport.SeedLogin;

/** The community feed in tests: its tab after a seed login, its pages and rows, and calls made as another user. */
public final class FeedSupport {
    private FeedSupport() {
    }

    public static BlogFragment openFeed(int seed) {
        SeedLogin.login(seed);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra(MainActivity.EXTRA_ACTION, 2)).setup().get();
        return (BlogFragment) main.fragments[2];
    }

    /** The page of that list type once its first load is in. */
    public static BlogListFragment page(BlogFragment feed, String type) {
        BlogListFragment[] found = new BlogListFragment[1];
        awaitUntil(() -> {
            for (Fragment f : feed.getChildFragmentManager().getFragments()) {
                if (f instanceof BlogListFragment && type.equals(((BlogListFragment) f).listType)) found[0] = (BlogListFragment) f;
            }
            return found[0] != null && loaded(found[0]);
        });
        return found[0];
    }

    public static boolean loaded(BlogListFragment page) {
        return page.pageOffset > 0 && !page.refreshLayout.isRefreshing();
    }

    /** The view of that id in a list row (0: the row), scrolled into sight. */
    public static View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /** A user's tap: not too soon after the previous one (of this test or one before, whose clock went on). */
    public static void tap(View view) {
        while (DoubleUtils.isFastDoubleClick()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static DynamicModel detail(String blogId) {
        return await(ApiGenerator.createService(NearbyApi.class).getBlogDetail(blogId)
                .compose(ResponseTransformer.forClass(BlogClickEvent.class))).values().get(0).data;
    }

    /** Another seed user's call to the server (form "k=v&..."), as that user's app would send it; its "data". */
    public static JsonObject as(int seed, String path, String form) throws Exception {
        String token = post("/user/login.php", "mobile=1390000000" + seed + "&password=123456", null).get("token").getAsString();
        return post(path, form, token);
    }

    private static JsonObject post(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject body = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (body.get("code").getAsInt() != 0) throw new AssertionError(path + ": " + body.get("msg"));
        return body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
    }
}
