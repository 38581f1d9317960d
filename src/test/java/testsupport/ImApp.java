package testsupport;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import com.drarerix.sweetpp.module.MainActivity;
import com.drarerix.sweetpp.nim.NimManager;
import app.svga.cache.UserStatus;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.im.ImServer;
import standin.server.StandInServer;

/**
 * The app as a user has it after a seed login: the IM started afresh (NimManager, as the App does),
 * MainActivity open and logged into the IM; and the screens and dialogs the app opens from there.
 */
public final class ImApp {
    private ImApp() {
    }

    public static MainActivity main(int seed) {
        ImServer.reset();
        UserStatus.instance = null;
        NimManager.initNimSdk(RuntimeEnvironment.getApplication());
        SeedLogin.login(seed);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitUntil(() -> ("2000" + seed).equals(ImServer.account()));
        return main;
    }

    /** The activity of that type the app started last, built and shown. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) found = i;
        }
        if (found == null) throw new AssertionError(type.getSimpleName() + " not started");
        return Robolectric.buildActivity(type, found).setup().get();
    }

    /** The shown dialog of that type over host, once it is there. */
    public static <T extends Fragment> T dialog(FragmentActivity host, Class<T> type) {
        List<T> open = new ArrayList<>();
        awaitUntil(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && f.isAdded()) open.add(type.cast(f));
            }
            return !open.isEmpty();
        });
        return open.get(open.size() - 1);
    }

    /** A request of another seed user (its own session, outside the app), e.g. an action that makes the server push. */
    public static String asSeed(StandInServer server, int seed, String path, String form) throws IOException {
        String login = post(server.baseUrl() + "/user/login.php", "mobile=1390000000" + seed + "&password=123456", null);
        String token = new JsonParser().parse(login).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        return post(server.baseUrl() + path, form, token);
    }

    private static String post(String url, String form, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
