package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (the local server runs and the settings point at it: {@code testsupport.LocalServerRule}).
 * It launches the manifest's launcher activity in the manifest's application, grants the permissions the launcher asks
 * for as a user does, then follows every activity the app starts: prints it and writes a PNG of its screen to
 * target/screens/ (needs {@code @GraphicsMode(NATIVE)}).
 */
public final class AppStart {
    private static int shots;
    private final List<Activity> reached = new ArrayList<>();

    /** Launches the launcher activity with the given intent extras and data (or none). */
    public static AppStart launch(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras).setData(extras.getData());
        }
        AppStart start = new AppStart();
        start.show(intent);
        ShadowActivity.PermissionsRequest asked = shadowOf(start.top()).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            start.top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        return start;
    }

    /** The activity shown last. */
    public Activity top() {
        return reached.get(reached.size() - 1);
    }

    /** Runs the app (main looper and its clock) until it shows an activity of the given class, and returns it. */
    public <T extends Activity> T until(Class<T> screen) {
        long end = System.currentTimeMillis() + 20000;
        while (!screen.isInstance(top())) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                save(top());
                show(next);
            } else if (System.currentTimeMillis() > end) {
                fail("the app did not reach " + screen.getSimpleName() + "; it shows " + top().getClass().getSimpleName());
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                sleep();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        save(top());
        return screen.cast(top());
    }

    private void show(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("[start] reached " + cls.getName());
            reached.add(Robolectric.buildActivity(cls, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes the activity's screen as target/screens/NN-Name.png. */
    private static void save(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.out.println("[start] screen " + file.getPath());
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
