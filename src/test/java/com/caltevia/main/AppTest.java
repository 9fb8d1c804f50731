/*
 * Base for the app's Robolectric tests, with one local server per test. startServer publishes the
 * server's address as the server.url property, then signs in and fixes the location; stopServer
 * shuts it down, and restartServer swaps in edited data between the two. Tests open screens with
 * startMain, then poll with waitFor, which drives the main looper until queued work has run; row,
 * text, nextStarted and toast read what the screens show or start.
 */
package com.caltevia.main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.caltevia.common.CommonAppConfig;
import com.caltevia.main.activity.MainActivity;
import com.caltevia.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Runs each test against a fresh stand-in server on this machine, signed in as its agent, user 1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Replaced on every restart, so its url is valid only for the latest start.
     */
    protected StandInServer mServer;

    @Before
    public void startServer() {
        // Started with port 0; the address is read back from url() rather than assumed.
        mServer = StandInServer.start(0);
        System.setProperty("server.url", mServer.url());
        // Signing in also clears the cached user and menu, so each test starts without them unless
        // it stores its own.
        signIn("1", "tk1");
        // The same fixed coordinates for every test, set after sign-in.
        CommonAppConfig.getInstance().setLocation(113.3, 23.1);
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    /** Starts the server anew on a copy of its data that edit has changed. */
    protected void restartServer(Consumer<JSONObject> edit) throws Exception {
        // The new server may get a different address, which startServer publishes again.
        // startServer also signs in as user 1 again and resets the location, so a test signed in
        // as someone else must sign in again afterwards.
        stopServer();
        // Read relative to the working directory; OrderedField keeps key order, so the copy keeps
        // the original's layout.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), UTF_8), Feature.OrderedField);
        edit.accept(data);
        Path file = Files.createTempFile("data", ".json");
        Files.write(file, data.toJSONString().getBytes(UTF_8));
        // Set only around startServer and cleared right after, so a later plain startServer, as in
        // HomeFriendPageTest, starts from the base data again.
        System.setProperty("stub.data", file.toString());
        startServer();
        System.clearProperty("stub.data");
    }

    /**
     * Drops the cached user bean and menu list along with setting login, so screens must fetch
     * both from the server.
     */
    protected static void signIn(String uid, String token) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        config.setLoginInfo(uid, token);
        config.setUserBean(null);
        config.setUserItemList(null);
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper (and its clock) until the condition holds: server answers arrive on it. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 10_000_000_000 ns is 10 seconds of real time.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Each round advances the looper clock by 20 ms and runs what became due before
            // checking, so even a true condition costs one step; waitFor(() -> true) serves as
            // that single step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < end);
            // A real pause gives server and background threads time to answer before the next
            // round.
            Thread.sleep(20);
        }
    }

    /** A row of the list as the adapter builds and binds it. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a new holder on each call instead of taking a laid-out child, so rows
        // off screen can be read or clicked too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static Intent nextStarted() {
        // Robolectric removes each intent as it is read, so repeated calls return later launches,
        // then null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
