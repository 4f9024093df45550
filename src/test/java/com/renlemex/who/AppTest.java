package com.renlemex.who;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.models.User;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import com.renlemex.who.utls.Storage;
import server.GameServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its host does: the stand-in server, then MainActivity under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * One server for every test class in the JVM. start(0) takes any free port, so url() is only
     * known after start.
     */
    protected static final GameServer server = new GameServer();

    static {
        server.start(0);
    }

    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    /** Points the app's server settings at the stand-in and gives the host what the app asks of it. */
    public static void prepareHost() {
        // Set again before each test, so a test that points who.api.url elsewhere does not carry
        // that into the next one.
        System.setProperty("who.api.url", server.url());
        System.setProperty("who.backend.url", server.url());
        System.setProperty("who.service.url", server.url());
        // Every media source reports a 100 ms length and no preparation delay, so the app's
        // MediaPlayer can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Location permissions are granted up front, so the app never stops at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Before
    public void prepare() {
        prepareHost();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected MainActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume before the looper is
        // drained.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected MainActivity start() {
        return start(new Intent(context(), MainActivity.class));
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run, while the network answers, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        // Ten second limit. Each round sleeps 10 ms so network threads can answer, then drains the
        // main looper where their callbacks are posted.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(10);
                idle();
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A server that answers every request with a 200 whose body breaks off at once: the app's call
     * fails with an exception that carries no message. Answers its address.
     */
    public static String brokenServer() throws IOException {
        // Port 0 picks a free port; the socket is bound to loopback only.
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket client = socket.accept()) {
                    // Chunked encoding is announced, then output is shut before any chunk, so the
                    // body ends before its terminating chunk.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    client.shutdownOutput();
                    while (client.getInputStream().read() != -1) {
                    }
                } catch (IOException e) {
                    // The loop ends only on an I/O error.
                    return;
                }
            }
        });
        // A daemon thread, so it does not keep the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    /** The status of the last {@link #call}. */
    protected static int status;

    /** Sends a request to the stand-in server as another client would; answers its JSON as the given type. */
    public static <T> T call(String method, String path, String token, Object body, Class<T> type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        status = connection.getResponseCode();
        // For 4xx and 5xx answers getInputStream throws, so the error stream is read instead.
        // status stays set for the test to check.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
    }

    /** Signs a user in on the stand-in server and stores it as the app's session, with the given coins. */
    protected User storeSession(String socialToken, long coins) throws IOException {
        User user = call("POST", "session/loginSocial", null, Collections.singletonMap("tokenSocial", socialToken), User.class);
        user.setCoins(coins);
        Storage.save(context(), "token", user);
        return user;
    }

    /** The fragment on top of the given container. */
    protected Fragment top(int container) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Walks from the end, so the last fragment added to the container is the one found.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.getId() == container && fragment.isAdded()) {
                return fragment;
            }
        }
        return null;
    }
}
