package com.ac.abraiptv;

import android.content.Context;
import android.os.Looper;

import com.ac.abraiptv.helper.MyPreference;
import com.ac.abraiptv.param.Config;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import apistub.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The API stand-in for the tests: one per Robolectric sandbox, with Config.SERVER pointed at it
 * before Rest is first loaded.
 */
public final class TestApi {

    public static final String USERNAME = "user1";

    private static ApiServer server;

    public static ApiServer server() throws IOException {
        if (server == null) {
            server = ApiServer.start();
            Config.SERVER = server.url();
        }
        return server;
    }

    /** A subscription on the stand-in, and its username stored as after a login. */
    public static ApiServer signedIn() throws IOException {
        server().addSubscription("code-" + USERNAME, USERNAME, "secret", 1893456000L);
        Context context = RuntimeEnvironment.getApplication();
        MyPreference.getInstance(context).saveData(Config.USERNAME, USERNAME);
        return server;
    }

    /** The address of a server on loopback that answers every request with an empty body. */
    public static String emptyAnswers() throws IOException {
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        return "http://" + empty.getAddress().getAddress().getHostAddress() + ":" + empty.getAddress().getPort();
    }

    /** Runs the main looper until the condition holds: Volley answers on it. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out waiting on the main looper", condition.call());
    }
}
