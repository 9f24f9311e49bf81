package pellavex.apps.fullscreenstatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part around the app under Robolectric (GUIDE.md, "The host"): the backend stand-in, a
 * network, mounted storage, and the main looper idled until a result is in.
 */
final class Host {
    private static ServerSocket fake;
    private static Thread fakeAnswers;

    /** A fresh start: the backend stand-in running, a network, storage mounted, counters at 0. */
    static void start() throws Exception {
        AppController.orientation = "portrait";
        AppController.categoryClickCount = 0;
        AppController.clickCount = 0;
        AppController.downloadCount = 0;
        AppUtils.snackbar = null;
        MainActivity.snackbar = null;
        VideoListFragment.snackbar = null;
        StatusListFragment.snackbar = null;
        FSVideoListActivity.snackbar = null;
        LandscapeVideoList.snackbar = null;
        VideoDetailsActivity.snackbar = null;
        if (fake != null) {
            fake.close();
            fakeAnswers.join();
            fake = null;
        }
        // Already running, or the port is not free yet after the fake backend.
        for (int tries = 0; !answers(); tries++) {
            try {
                Class.forName("StatusServer").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            } catch (InvocationTargetException e) {
                if (!(e.getCause() instanceof BindException) || tries == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        connect(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test has its own external storage; FileProvider keeps the first one's root.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private static boolean answers() {
        try {
            return ((HttpURLConnection) new URL(AppController.getInstance().getBaseUrl() + "categorylist.php").openConnection()).getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    static Object backend(String field) throws Exception {
        Field f = Class.forName("StatusServer").getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    /** A count ("downloads" or "views") of a portrait video, as the backend lists it. */
    static int count(String statusid, String field) {
        try (Scanner body = new Scanner(new URL(AppController.getInstance().getBaseUrl() + "fullscreenvideolist.php?catid=101").openStream())) {
            JSONArray videos = new JSONArray(body.useDelimiter("\\A").next());
            for (int i = 0; i < videos.length(); i++) {
                if (videos.getJSONObject(i).getString("statusid").equals(statusid)) {
                    return videos.getJSONObject(i).getInt(field);
                }
            }
            throw new AssertionError("no video " + statusid);
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** In the backend's place: answers every request with this status and body, and counts the list requests. */
    static AtomicInteger fakeBackend(int status, String body) throws Exception {
        ((HttpServer) backend("server")).stop(0);
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.1", 8642));
        fake = socket;
        AtomicInteger requests = new AtomicInteger();
        fakeAnswers = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    client.setSoTimeout(1000);
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    if (request.readLine().matches("GET .*\\.php.*")) {
                        requests.incrementAndGet();
                    }
                    client.getOutputStream().write(("HTTP/1.1 " + status + " X\r\nContent-Length: " + body.length()
                            + "\r\nConnection: close\r\n\r\n" + body).getBytes());
                    // The client closes first, so the port is free again for the backend.
                    while (request.read() != -1) {
                        // the rest of the request
                    }
                } catch (IOException e) {
                    // closed by start()
                }
            }
        });
        fakeAnswers.start();
        return requests;
    }

    /** Starts the screen with no view focused, which a phone allows too. */
    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T category(Class<T> screen, String catid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("catid", catid).putExtra("catname", "Love");
        return launch(screen, intent);
    }

    static VideoDetailsActivity details(StatusItem video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("video_model", video);
        return launch(VideoDetailsActivity.class, intent);
    }

    /** An activity of its own for one fragment. */
    static <T extends Fragment> T hosted(T fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static void connect(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static String text(Snackbar snackbar) {
        return snackbar == null ? null : ((TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /** Whether a text shows anywhere on the screen, such as a snackbar's. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static void clickAction(Snackbar snackbar) {
        snackbar.getView().findViewById(android.support.design.R.id.snackbar_action).performClick();
    }
}
