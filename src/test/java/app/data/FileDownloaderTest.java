/*
 * Robolectric tests that run against the server supplied by the StandIn rule. They check that call
 * info fetched from the server is cached, that EntityCache title lookups reuse a list handed in,
 * that failed downloads report failure and leave no file, and that durations format correctly in a
 * half-hour time zone.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.StandIn.await;
import static testsupport.StandIn.awaitUntil;

import app.config.data.model.CallInfo;
import app.svga.cache.EntityCache;
import app.time.TimeFormatter;
import io.reactivex.subscribers.TestSubscriber;
import java.io.File;
import java.io.IOException;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.ResponseBody;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void serverCallInfoIsStoredAndReadBackFromTheCache() {
        // Clearing the current user first makes this fetch go to the server.
        FileDownloader.clearCurrentUser();
        CallInfo fromServer = await(FileDownloader.fetchUserFromServer()).values().get(0);
        assertFalse(fromServer.getBlogTypes().isEmpty());

        FileDownloader.clearCurrentUser();
        // With the server stopped, fetchCurrentUser can succeed only from the stored copy, which
        // the assertions compare by size and first type.
        standIn.server.stop();
        CallInfo fromCache = await(FileDownloader.fetchCurrentUser()).values().get(0);
        assertEquals(fromServer.getBlogTypes().size(), fromCache.getBlogTypes().size());
        assertEquals(fromServer.getBlogTypes().get(0).getType(), fromCache.getBlogTypes().get(0).getType());
    }

    @Test
    public void aTitleIsFoundInTheListHandedInAndTheListIsKept() {
        CallInfo fromServer = await(FileDownloader.fetchUserFromServer()).values().get(0);
        // The first lookup receives the list explicitly. The second passes none, so it must find
        // the list kept from the first call.
        EntityCache.instance = null; // as in a fresh process: no list stored yet
        assertEquals("VIP1", EntityCache.getInstance().findTitle("vip_1_big", fromServer.items));
        assertEquals("VIP2", EntityCache.getInstance().findTitle("vip_2_big"));
    }

    @Test
    public void failedDownloadsAreNotReportedAsSaved() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File target = new File(dir, "gift.svga");
        AtomicReference<String> result = new AtomicReference<>();
        // This path is expected to fail. The test requires the onFailure callback and no file left
        // at the target.
        FileDownloader.downloadFile(standIn.server.baseUrl() + "/files/none", target.getPath(), new FileDownloader.DownloadCallback() {
            @Override
            public void onSuccess() {
                result.set("saved");
            }

            @Override
            public void onFailure() {
                result.set("failed");
            }
        });
        // The callback arrives asynchronously, so the test polls until either outcome is set.
        awaitUntil(() -> result.get() != null);
        assertEquals("failed", result.get());
        assertFalse(target.exists());

        String intoMissingFolder = new File(dir, "no-such-folder/a.png").getPath();
        // Writing into a folder that does not exist must surface as an IOException error and emit
        // no value.
        TestSubscriber<ResponseBody> body = FileDownloader.downloadBody(standIn.server.baseUrl() + "/img/ff0000.png", intoMissingFolder).test();
        awaitUntil(() -> body.valueCount() + body.errorCount() > 0);
        body.assertNoValues().assertError(IOException.class);
    }

    @Test
    public void durationsKeepTheirMinutesInAHalfHourZone() {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30. 125000 ms is 2 min 5 s, so the result must be "02:05" with no
        // 30-minute offset added to the minutes.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("02:05", TimeFormatter.formatTime(125000));
        } finally {
            // Restoring the default zone keeps the change from affecting other tests.
            TimeZone.setDefault(zone);
        }
    }
}
