package com.solritra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.telnodex.zyadaggregate.ZYAdAggregate;
import com.telnodex.zylib.ZYServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.MakerServer;

/**
 * The app under Robolectric, with the maker's stand-in server at the address of its setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricHost {
    private static MakerServer _server;

    @Before
    public void startServer() throws Exception {
        if (_server == null) {
            Context app = RuntimeEnvironment.getApplication();
            String address = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(ZYServer.SETTING);
            _server = new MakerServer(Paths.get("stubs/server").toAbsolutePath(), address);
        }
    }

    /** The app's process outlives a test: its fetches end within the test that started them. */
    @After
    public void endFetches() throws InterruptedException {
        waitForConfig();
    }

    @AfterClass
    public static void stopServer() {
        if (_server != null) {
            _server.stop();
            _server = null;
        }
    }

    /** Runs the main looper until the condition holds, as answers come from the network. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the remote config fetches under way to end. */
    public static void waitForConfig() throws InterruptedException {
        final boolean[] ready = {false};
        ZYAdAggregate.instance().whenConfigReady(() -> ready[0] = true);
        waitUntil(() -> ready[0]);
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
