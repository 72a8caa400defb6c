package start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.im.SimpleIMSdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, with the local server running and the settings pointed at it
 * ({@code testsupport.LocalServerRule}): launches the manifest's launcher activity in the manifest's application, grants
 * the permissions it asks for as a user does in the system dialog, then runs the activities the app starts as Android
 * does (one task, the manifest's launch modes, the covered screen paused and stopped, a finished one destroyed), prints
 * each one it reaches and writes a PNG of its screen to target/screens/ (with {@code @GraphicsMode(NATIVE)}).
 * {@code -Dstart.log=true} also prints the app's log.
 */
public final class AppStart {
    private static int shots;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> task = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();

    /** Launches the launcher activity, its intent carrying the given extras and data (or none). */
    public AppStart launch(Intent extras) {
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras).setData(extras.getData());
        }
        start(intent);
        ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("[start] permission dialog: " + shadowOf(app).getNextStartedActivity().getAction());
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        return this;
    }

    /** The activity on top of the task. */
    public Activity top() {
        return task.get(task.size() - 1).get();
    }

    /** Runs the app (main looper and its clock) until it shows an activity of the given class, and returns it. */
    public <T extends Activity> T until(Class<T> screen) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                save(top());
                start(next);
            } else if (top().isFinishing()) {
                save(top());
                removeFinished();
                if (task.isEmpty()) {
                    fail("the app closed its last screen before " + screen.getSimpleName());
                }
                if (stopped.remove(task.get(task.size() - 1))) {
                    task.get(task.size() - 1).restart().resume();
                }
            } else if (screen.isInstance(top())) {
                break;
            } else if (System.currentTimeMillis() > end) {
                fail("the app did not reach " + screen.getSimpleName() + "; it shows " + top().getClass().getSimpleName());
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                sleep();
            }
        }
        run(Duration.ofMillis(500));
        save(top());
        return screen.cast(top());
    }

    /** Runs the app for a while as Android does: its main looper and clock, and a frame of the top screen every 16 ms. */
    public void run(Duration time) {
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long ms = 0; ms < time.toMillis(); ms += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            top().getWindow().getDecorView().draw(frame);
        }
    }

    /** The user leaves the app (home key) and comes back to it: the top screen stops and resumes. */
    public void leaveAndReturn() {
        task.get(task.size() - 1).pause().stop();
        task.get(task.size() - 1).restart().resume();
    }

    /** Starts an activity from outside while the app runs (e.g. a tapped notification). */
    public void open(Intent intent) {
        save(top());
        start(intent);
    }

    /** Destroys the activities left and logs out of IM as the app's IM module does (the SDK stand-in's state is static). */
    public void close() {
        for (int i = task.size() - 1; i >= 0; i--) {
            task.get(i).close();
        }
        task.clear();
        stopped.clear();
        SimpleIMSdk.getInstance.logout();
    }

    /** Starts an activity as Android does for this app's intents. */
    private void start(Intent intent) {
        PackageManager pm = app.getPackageManager();
        ComponentName component = intent.resolveActivity(pm);
        if (component == null) {
            System.out.println("[start] leaves the app: " + intent);
            return;
        }
        try {
            ActivityInfo info = pm.getActivityInfo(component, 0);
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            int found = -1;
            for (int i = 0; i < task.size(); i++) {
                found = cls.isInstance(task.get(i).get()) && !task.get(i).get().isFinishing() ? i : found;
            }
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
            boolean reuse = found >= 0 && (clearTop || found == task.size() - 1)
                    && (info.launchMode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
            for (int i = found + (reuse ? 1 : 0); found >= 0 && clearTop && i < task.size(); i++) {
                task.get(i).get().finish();
            }
            if (reuse) {
                System.out.println("[start] back to " + cls.getName());
                removeFinished();
                ActivityController<? extends Activity> c = task.get(task.size() - 1);
                if (stopped.remove(c)) {
                    c.restart();
                } else {
                    c.pause();
                }
                c.newIntent(intent).resume();
            } else {
                System.out.println("[start] reached " + cls.getName());
                removeFinished();
                if (!task.isEmpty() && stopped.add(task.get(task.size() - 1))) {
                    task.get(task.size() - 1).pause().stop();
                }
                task.add(Robolectric.buildActivity(cls, intent).setup());
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the finished activities. */
    private void removeFinished() {
        for (int i = task.size() - 1; i >= 0; i--) {
            if (task.get(i).get().isFinishing()) {
                stopped.remove(task.get(i));
                task.remove(i).close();
            }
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
