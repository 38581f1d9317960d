package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.realm.Realm;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import standin.server.StandInServer;

/**
 * JUnit rule for tests that reach the backend: a fresh server stand-in on a free loopback port for
 * each test, app.server pointed at it, and an empty Realm store. await/awaitUntil run the main
 * looper (where the app's calls deliver) until the answer is in.
 */
public class StandIn extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() {
        server = StandInServer.start(0);
        System.setProperty("app.server", server.baseUrl());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static <T> TestObserver<T> await(Single<T> single) {
        TestObserver<T> observer = single.test();
        awaitUntil(() -> observer.valueCount() + observer.errorCount() > 0);
        return observer;
    }

    public static void awaitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
