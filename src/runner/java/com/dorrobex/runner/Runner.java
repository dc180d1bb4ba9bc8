/*
 * run reads the script named by the script property, then works through it in order. If the script
 * names a delegate, the app is started; remote config values are handed in; the script's folder is
 * served when asked. The page is then opened and each step is either tapped or called. Afterwards
 * run lets work settle, prints posted notifications, saves a screenshot and pauses. open sets
 * activity, page and controller, which call, tap, notifications and pause all read, so open must
 * come before them. startApp must come before open for the delegate to hear the resume. Tests
 * create a Runner and call these methods directly.
 */
package com.dorrobex.runner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import com.sun.net.httpserver.HttpServer;

import io.bugtags.platform.BugtagsRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host engine's part for a script of steps: one Activity whose content is the page,
 * each module created once, its jsmethod_ called with the step's params, and taps on the screen.
 * Run with: mvn -q test -Dtest=Runner -Dscript=examples/AppInfoModule.json
 */
@RunWith(RobolectricTestRunner.class)
public class Runner {
    /** Every callback so far: {module, method, status, result}. */
    public final List<JSONObject> results = new ArrayList<>();
    /**
     * Set only by open. tap, notifications and the screenshot in run all read it.
     */
    public Activity activity;
    public UZWebView page;
    /**
     * Module instances keyed by class name. Later calls to the same module reach the same object
     * and any state it keeps.
     */
    private final Map<String, UZModule> modules = new HashMap<>();
    /**
     * Kept so that pause acts on the same Activity that open created.
     */
    private ActivityController<Activity> controller;
    /**
     * Null unless startApp ran; open and pause skip the delegate calls when it is null.
     */
    private ApplicationDelegate delegate;
    private AppInfo appInfo;

    @Test
    public void run() throws Exception {
        // The path is made absolute so getParentFile is never null. For example, -Dscript=x.json
        // still resolves to the working folder.
        File script = new File(System.getProperty("script")).getAbsoluteFile();
        JSONObject s = new JSONObject(new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
        // startApp runs before open, so the delegate already exists when open reports
        // onActivityResume.
        if (s.has("delegate")) {
            startApp(s.getString("delegate"), s.getJSONObject("features"));
        }
        JSONObject settings = s.optJSONObject("remoteConfig");
        // With no remoteConfig object the iterator is null and the loop ends at once. Otherwise
        // each key and value is put before the page opens, so every step can already read them.
        for (Iterator<String> keys = settings == null ? null : settings.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            BugtagsRemoteConfig.put(key, settings.get(key));
        }
        if (s.has("serve")) {
            // The port comes from the script; the port returned by serve is not used here.
            serve(s.getInt("serve"), script.getParentFile());
        }
        open(script.getParentFile());
        JSONArray steps = s.getJSONArray("steps");
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            JSONArray tap = step.optJSONArray("tap");
            // A step with a tap array [x, y] taps that point. Any other step must carry module and
            // method, or getString throws. params defaults to "{}".
            if (tap != null) {
                tap(tap.getInt(0), tap.getInt(1));
            } else {
                JSONObject params = step.optJSONObject("params");
                call(step.getString("module"), step.getString("method"), params == null ? "{}" : params.toString());
            }
        }
        // Three seconds of settling let background work finish before notifications are read and
        // the screen is drawn.
        settle(3000);
        for (String notification : notifications()) {
            System.out.println("notification " + notification);
        }
        // For example, examples/AppInfoModule.json becomes target/runner/AppInfoModule.png.
        File png = new File("target/runner/" + script.getName().replace(".json", ".png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so this relies on the decor view
        // having been laid out by open and the steps.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
        // Pausing last gives the delegate its onActivityPause, just as leaving the app would.
        pause();
    }

    /** What the host does as the app starts: the app delegate gets the feature values. */
    public void startApp(String delegateClass, JSONObject features) throws Exception {
        // The delegate class needs a public no-argument constructor, because it is created by
        // reflection.
        delegate = (ApplicationDelegate) Class.forName(delegateClass).getConstructor().newInstance();
        appInfo = new AppInfo(features);
        delegate.onApplicationCreate(RuntimeEnvironment.getApplication(), appInfo);
    }

    /** Pauses the Activity, and tells the app delegate. */
    public void pause() {
        // open must have run first, since controller is only set there.
        controller.pause();
        if (delegate != null) {
            delegate.onActivityPause(activity, appInfo);
        }
    }

    /** Serves the folder's files over http on localhost at that port (0: any); returns the port. */
    public int serve(int port, final File dir) throws IOException {
        // Binds to loopback only. A port of 0 lets the system pick a free one, and a backlog of 0
        // asks for the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved under dir. For example, /icon.png maps to dir/icon.png.
            File file = new File(dir, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A missing file gets 404. A length of -1 tells HttpServer there is no body, which is
            // also used for an existing empty file, sent with 200.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Returns the port actually bound, which is what callers need when they asked for 0.
        return server.getAddress().getPort();
    }

    /** Starts the Activity with the page, whose widget:// paths resolve against widgetDir. */
    public void open(File widgetDir) {
        // setup drives the new Activity through create, start and resume before it is used.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        if (delegate != null) {
            delegate.onActivityResume(activity, appInfo);
        }
        page = new UZWebView(activity, new UZWidgetInfo(widgetDir.getPath(), activity.getFilesDir().getPath()));
        activity.setContentView(page);
        // Runs what setContentView posted to the main looper, so the page is laid out before the
        // first step.
        shadowOf(getMainLooper()).idle();
    }

    /** Calls jsmethod_<method> of the module, created on its first call; prints each callback. */
    public void call(final String module, final String method, String params) throws Exception {
        UZModule m = modules.get(module);
        if (m == null) {
            // Created on first use with the current page, so the module class needs a public
            // constructor that takes a UZWebView, and open must already have run.
            m = (UZModule) Class.forName(module).getConstructor(UZWebView.class).newInstance(page);
            modules.put(module, m);
        }
        // The callback keeps the method name of the call that made this context. Events a module
        // sends later through the same context, for example after a tap, are recorded under that
        // method.
        UZModuleContext context = new UZModuleContext(params, page, (status, result) -> {
            System.out.println(module + " " + method + " " + status + " " + result);
            try {
                results.add(new JSONObject().put("module", module).put("method", method)
                        .put("status", status).put("result", result));
            } catch (Exception e) {
                // The callback interface cannot throw checked exceptions, so a JSON failure is
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
        try {
            // getMethod finds only public methods. A missing jsmethod_ throws out of call. An
            // exception thrown inside the module is caught below and printed, so later steps still
            // run.
            m.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(m, context);
        } catch (InvocationTargetException e) {
            System.out.println(module + " " + method + " threw " + e.getCause());
        }
        // Advances the main looper by one second, so posted and briefly delayed work from the call
        // runs before the next step.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Presses and releases a finger at that screen point. */
    public void tap(int x, int y) {
        View root = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // x and y are window coordinates given to the decor view. The up event follows 50 ms after
        // the down at the same point, which makes a tap rather than a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the view's centre. */
    public void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in the window. For example, a view at (10, 100) that is 40 by 20 is
        // tapped at (30, 110).
        tap(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** Lets queued and background work finish, for at most that long. */
    public void settle(long millis) throws InterruptedException {
        // The deadline is wall-clock time. Each turn advances the looper 100 ms but sleeps only 50
        // ms of real time, so background threads get real time to run while looper time moves
        // faster.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Each notification the app has posted: its id, then the texts its custom big view shows. */
    public List<String> notifications() {
        List<String> shown = new ArrayList<>();
        // Lists the notifications still active in the Activity's NotificationManager.
        for (StatusBarNotification posted : activity.getSystemService(NotificationManager.class).getActiveNotifications()) {
            StringBuilder line = new StringBuilder().append(posted.getId()).append(':');
            // A notification with no custom big view yields only its id.
            RemoteViews big = posted.getNotification().bigContentView;
            if (big != null) {
                // apply builds real views from the RemoteViews so their text can be read. For
                // example, id 3 showing "a" and "b" gives the line "3: a | b |".
                texts(big.apply(activity, page), line);
            }
            shown.add(line.toString());
        }
        return shown;
    }

    /**
     * Walks the view tree depth first in child order, appending every TextView's text. Other
     * non-group views add nothing.
     */
    private static void texts(View view, StringBuilder line) {
        if (view instanceof TextView) {
            line.append(' ').append(((TextView) view).getText()).append(" |");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), line);
            }
        }
    }

    /** The newest result of that method. */
    public JSONObject last(String method) {
        // Searches from the end, so the most recent reply wins. It returns null when no reply has
        // that method or its result is not a JSON object.
        for (int i = results.size() - 1; i >= 0; i--) {
            if (results.get(i).optString("method").equals(method)) {
                return results.get(i).optJSONObject("result");
            }
        }
        return null;
    }
}
