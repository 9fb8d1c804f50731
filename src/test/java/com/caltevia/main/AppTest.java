package com.caltevia.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caltevia.common.CommonAppConfig;
import com.caltevia.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh stand-in server on this machine, signed in as its agent user 1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInServer mServer;

    @Before
    public void startServer() {
        mServer = StandInServer.start(0);
        System.setProperty("server.url", mServer.url());
        CommonAppConfig config = CommonAppConfig.getInstance();
        config.setLoginInfo("1", "tk1");
        config.setLocation(113.3, 23.1);
        config.setUserBean(null);
        config.setUserItemList(null);
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
        }
    }
}
