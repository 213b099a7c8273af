// Host launcher stand-in (not app code): starts the server stand-in and, in Robolectric, launches the manifest's launcher activity the way Android does, then prints and draws the main screen.
package starthost;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenix.config.AppConfig;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=starthost.StartApp
 * The PNG goes next to the test classes' folder: target/start-screen.png.
 */
public class StartApp {
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    public static void main(String[] args) throws Exception {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTestHeader() + "\n" + f.getTrace());
        }
        // Robolectric leaves its main thread running: end the JVM here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Launch {
        @Test
        public void start() throws Exception {
            StubServer server = StubServer.start(0);
            System.out.println("server stand-in: " + server.url());
            AppConfig.serverUrl = server.url();
            Application app = RuntimeEnvironment.getApplication();
            // The user has allowed the permissions the splash asks for.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Only the first activity the query returns is launched, whereas a device launcher
            // offers every activity that declares the launcher category.
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
            Activity splash = launch(launcher.activityInfo.name, launch);
            System.out.println("launched " + splash.getClass().getName());

            // The splash waits for its ad and counts it down, then starts the next screen.
            long end = System.currentTimeMillis() + 30000;
            while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                // The main looper's clock advances only when this loop advances it, 100 ms per
                // turn, while on a device the splash's countdown runs in real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                throw new AssertionError("the splash started nothing");
            }
            // Under Robolectric, a started activity is only recorded and never created, so the
            // next screen is built here from the recorded intent rather than by the system.
            Activity main = launch(next.getComponent().getClassName(), next);
            settle(server);
            System.out.println("splash handed over to " + main.getClass().getName());

            View decor = main.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, WIDTH, HEIGHT);
            System.out.println("texts on the screen:");
            printTexts(decor);

            Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // <build dir>/test-classes/starthost/StartApp.class -> <build dir>
            File buildDir = new File(StartApp.class.getResource("StartApp.class").toURI()).getParentFile().getParentFile().getParentFile();
            File png = new File(buildDir, "start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to " + png);
            server.stop();
        }

        private static Activity launch(String className, Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> cls = Class.forName(className).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        }

        /** Lets the main looper run until the server has been quiet for half a second. */
        private static void settle(StubServer server) throws InterruptedException {
            long seen = -1;
            long quietSince = System.currentTimeMillis();
            long end = quietSince + 15000;
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                if (server.requestCount() != seen) {
                    seen = server.requestCount();
                    quietSince = System.currentTimeMillis();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        private static void printTexts(View view) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
