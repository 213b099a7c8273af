package com.belvenix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.config.AppConfig;
import com.belvenix.fragment.media.ChannelSelection;
import com.belvenix.fragment.media.ListPlayServiceManager;
import com.belvenix.fragment.media.PlaybackState;
import com.belvenix.service.AudioService;
import com.belvenix.service.ListPlayService;
import com.belvenix.service.ServiceHolder;
import com.bumptech.glide.Glide;
import com.belvenix.entity.Auth;
import com.belvenix.entity.UserResponse;
import com.belvenix.util.SessionStore;
import com.belvenix.weinan.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh server stand-in on loopback for each test, the app pointed at it
 * through AppConfig.serverUrl, the runtime permissions granted as a user would, and helpers that let
 * the main looper run while the app's requests are answered on worker threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected Application app;
    /** The app's bound services as the host created them for this test. */
    protected ListPlayService listPlayService;
    protected AudioService audioService;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        AppConfig.serverUrl = server.url();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        // Android creates the app's bound services and hands their binders to bindService.
        listPlayService = hostService(ListPlayService.class);
        audioService = hostService(AudioService.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10800000, 0));
        // ButterKnife drops clicks until the looper has run once after a click; a new process starts clean.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopServer() {
        // Pages left open would stay subscribed to the app-wide EventBus and see the next test's events.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                if (!started.get(i).get().isDestroyed()) {
                    started.get(i).pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
                // a page that fails to close must not hide the test's own result
            }
        }
        SessionStore.logout(app);
        // The app's static state would outlive the test as it outlives a page; a new process starts without it.
        ListPlayServiceManager.unbind(app);
        ServiceHolder.setService(null);
        PlaybackState.reset();
        ChannelSelection.clearChannelList();
        ChannelSelection.resetSelection();
        Glide.tearDown();
        AppConfig.serverUrl = "";
        server.stop();
    }

    private <S extends Service> S hostService(Class<S> cls) {
        S service = Robolectric.buildService(cls).create().get();
        Intent intent = new Intent(app, cls);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        return service;
    }

    /** Runs the main looper (and its clock) until cond holds; fails after 10 s. */
    protected void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    /** Runs what the main looper has due now. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the app's requests in flight be answered: waits until the server has been quiet a moment. */
    protected void settle() {
        long quietSince = System.currentTimeMillis();
        long seen = server.requestCount();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            long now = server.requestCount();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                break;
            }
        }
        idle();
    }

    /** A layout pass of the activity's window on a 1080x1920 screen, so lists have their rows. */
    protected <T extends Activity> T layout(T activity) {
        layout(activity.getWindow().getDecorView());
        idle();
        return activity;
    }

    /** A layout pass of root on a 1080x1920 screen. */
    protected static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Another layout pass of view at its size (after a scroll). */
    protected void relayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        idle();
    }

    /** The first view of the type under root (root included), depth first, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the right icon of the activity's title bar. */
    protected static void clickTitleRight(Activity activity) {
        ((View) ReflectionHelpers.getField(activity.findViewById(R.id.titlebar), "rightIcon")).performClick();
    }

    /** Presses and releases Enter, as a keyboard does. */
    protected static void pressEnter(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The shown icon under root drawn from drawable resId. */
    protected static ImageView icon(View root, int resId) {
        ImageView found = find(root, resId);
        assertTrue("no icon " + resId, found != null);
        return found;
    }

    private static ImageView find(View view, int resId) {
        if (view instanceof ImageView && view.getVisibility() == View.VISIBLE && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == resId) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = find(((ViewGroup) view).getChildAt(i), resId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the TextView with this id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the activity's TextView with this id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(app, activity));
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent);
        started.add(controller);
        controller.setup();
        settle();
        return controller.get();
    }

    /** The activity the given one started last, created and resumed the way Android would. */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in the seeded user with the given uid the way the login screen leaves the session. */
    protected UserResponse.User login(int uid) {
        JsonObject row = server.store.find("users", "uid", String.valueOf(uid));
        String token = server.tokenFor(String.valueOf(uid));
        row.addProperty("token", token);
        UserResponse.User user = new Gson().fromJson(row, UserResponse.User.class);
        Auth auth = new Auth();
        auth.uid = String.valueOf(uid);
        auth.token = token;
        SessionStore.setAuth(app, auth);
        SessionStore.setUser(app, user);
        return user;
    }
}
