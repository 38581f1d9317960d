package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.StandIn.await;

import app.config.data.model.CallInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void serverCallInfoIsStoredAndReadBackFromTheCache() {
        FileDownloader.clearCurrentUser();
        CallInfo fromServer = await(FileDownloader.fetchUserFromServer()).values().get(0);
        assertFalse(fromServer.getBlogTypes().isEmpty());

        FileDownloader.clearCurrentUser();
        standIn.server.stop();
        CallInfo fromCache = await(FileDownloader.fetchCurrentUser()).values().get(0);
        assertEquals(fromServer.getBlogTypes().size(), fromCache.getBlogTypes().size());
        assertEquals(fromServer.getBlogTypes().get(0).getType(), fromCache.getBlogTypes().get(0).getType());
    }
}
