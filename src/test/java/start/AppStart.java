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

import cn.dranovel.other.utils.SimpleFastDoubleClick;

import com.im.SimpleIMSdk;
import com.renvodex.app.tools.LastChatingPagerManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import core_lib.global_data_cache.GlobalDataCacheForMemorySingleton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, with the local server running and the settings pointed at it
 * ({@code testsupport.LocalServerRule}): launches the manifest's launcher activity in the manifest's application, grants
 * the permissions it asks for as a user does in the system dialog, then runs the activities the app starts as Android
 * does (one task, the manifest's launch modes, the covered screen stopped, a finished one destroyed and its result
 * handed back), prints each one it reaches and writes a PNG of its screen to target/screens/ (with
 * {@code @GraphicsMode(NATIVE)}). {@code -Dstart.log=true} also prints the app's log.
 */
public final class AppStart {
    private static int shots;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> task = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** Who started an activity for a result, and with which intent. */
    private final Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> callers = new HashMap<>();
    private final Map<ActivityController<? extends Activity>, IntentForResult> requests = new HashMap<>();
    private final Deque<IntentForResult> pending = new ArrayDeque<>();

    /** Launches the launcher activity, its intent carrying the given extras and data (or none). */
    public AppStart launch(Intent extras) {
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras).setData(extras.getData());
        }
        start(new IntentForResult(intent, -1));
        ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("[start] permission dialog: " + next().intent.getAction());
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
            IntentForResult next = next();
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

    /** Runs the app (as {@link #run}) until the condition holds, at most 20 s. */
    public void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 20 s");
            }
            run(Duration.ofMillis(16));
            sleep();
        }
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
        start(new IntentForResult(intent, -1));
    }

    /** Destroys the activities left and logs out of IM as the app's IM module does (the SDK stand-in's state is static). */
    public void close() {
        for (int i = task.size() - 1; i >= 0; i--) {
            task.get(i).close();
        }
        task.clear();
        stopped.clear();
        SimpleIMSdk.getInstance.logout();
        endProcess();
    }

    /** Ends the app's "process": what it keeps in memory (third-party sign-in, last chat, last tap) starts afresh. */
    private static void endProcess() {
        GlobalDataCacheForMemorySingleton.getInstance.clearThirdPartyPlatformLoginTypeAndInfoAndUserState();
        LastChatingPagerManager.getInstance.clearLastChatingPager();
        try {
            Field lastClick = SimpleFastDoubleClick.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The oldest activity start not handled yet (Robolectric hands out the newest first). */
    private IntentForResult next() {
        for (IntentForResult i; (i = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
            pending.addFirst(i);
        }
        return pending.pollFirst();
    }

    /** Starts an activity as Android does for this app's intents. */
    private void start(IntentForResult request) {
        Intent intent = request.intent;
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
                ActivityController<? extends Activity> caller = task.isEmpty() ? null : task.get(task.size() - 1);
                if (caller != null && stopped.add(caller)) {
                    caller.pause().stop();
                }
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
                if (request.requestCode >= 0) {
                    callers.put(c, caller);
                    requests.put(c, request);
                }
                task.add(c.setup());
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the finished activities, handing their results to whoever asked for them. */
    private void removeFinished() {
        for (int i = task.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = task.get(i);
            if (c.get().isFinishing()) {
                stopped.remove(c);
                task.remove(i).close();
                ActivityController<? extends Activity> caller = callers.remove(c);
                if (caller != null && task.contains(caller)) {
                    shadowOf(caller.get()).receiveResult(requests.get(c).intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                requests.remove(c);
            }
        }
    }

    /** Writes the activity's screen as target/screens/NN-Name.png (the first one of a run clears the older ones). */
    private static void save(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        File[] old = dir.listFiles();
        for (int i = 0; shots == 0 && old != null && i < old.length; i++) {
            old[i].delete();
        }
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
