/*
 * Runs the app interactively under Robolectric. main hands the class to JUnit, and its single test
 * starts the first activity, then loops: it takes command lines that a stdin thread puts on a
 * queue, and when none arrives within 20 ms it steps the main looper to catch up with the wall
 * clock. Started activities live on a stack of entries that start() and follow() keep in line with
 * what the app starts and finishes, driving each controller's lifecycle by hand. Screens are
 * printed by walking the top activity's windows, and find, tap, type and scroll act on views found
 * there. Errors are printed and the session goes on.
 */
package com.drarerix.sweetpp.devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import standin.im.ImServer;
import standin.server.StandInServer;

/**
 * Starts the app as a program (README): Robolectric (through JUnit, its only entry point) with the manifest's
 * Application, the server stand-in on a free loopback port and the launcher activity (or -Drun.activity=CLASS);
 * then reads commands from standard input and prints the screen after each (a permission prompt is answered
 * as a user who allows). Its name keeps surefire away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FolderCamcorder.class)
public class RunApp {
    /**
     * Printed for an unknown command, for tap, type or scroll given no argument, and for an im
     * with fewer than three words.
     */
    private static final String HELP = "commands: screen, tap ID|TEXT, type ID TEXT, back, scroll ID, wait SECONDS, shot FILE.png, push USERID JSON, im FROM TO TEXT|JSON, kickout, quit";
    /**
     * A separate String instance, compared by identity in run(), so the reader's end-of-input
     * marker is told apart from a typed "quit" line, which is echoed before the loop ends.
     */
    private static final String EOF = new String("quit");
    /**
     * The action of the intent an activity starts to ask for runtime permissions; start() answers
     * it through allow() instead of building an activity.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static StandInServer server;

    /**
     * Bottom activity first; top() is the last element. start() adds entries and only follow()
     * removes them.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Filled by the stdin thread and drained by the loop in run() on the test thread.
     */
    private final LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
    private Application app;
    /**
     * Read together right after the first activity starts; step() compares the wall time elapsed
     * since wall0 with the looper time elapsed since clock0.
     */
    private long wall0, clock0;
    /**
     * The number of shown toasts already printed, used as the index of the next one to print.
     */
    private int toasts;
    private String lastScreen;
    /**
     * Windows drawn at least once. Weak keys let windows that are gone drop out, and frame()
     * redraws a known window only while it is changing.
     */
    private final Map<View, Boolean> drawn = new WeakHashMap<>();

    /**
     * One started activity: its controller, the activity, the entry on top when it started (which
     * gets its result), and its request code, or -1 when it was not started for a result.
     */
    private static final class Entry {
        ActivityController<? extends Activity> c;
        Activity a;
        Entry caller;
        int request;
    }

    /**
     * Defaults Robolectric's graphics mode to NATIVE unless one was given on the command line.
     */
    public static void main(String[] args) {
        System.setProperty("robolectric.graphicsMode", System.getProperty("robolectric.graphicsMode", "NATIVE"));
        for (String p : new String[] {"run.activity", "app.server"}) {
            // Clearing an unexpanded placeholder lets the empty-default checks in startServer()
            // and launchIntent() apply.
            if (System.getProperty(p, "").startsWith("${")) System.clearProperty(p); // not given to mvn
        }
        // Running through JUnit lets RobolectricTestRunner build the sandbox. Each failure is
        // printed, and the exit code is 0 only when the run succeeded.
        Result r = new JUnitCore().run(RunApp.class);
        r.getFailures().forEach(f -> error("session", f.getException()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startServer() {
        // in the sandbox, before the Application: the stand-in reaches the app's IM stand-in there
        server = StandInServer.start(0);
        if (System.getProperty("app.server", "").isEmpty()) System.setProperty("app.server", server.baseUrl());
        System.out.println("== server stand-in at " + server.baseUrl() + ", app.server=" + System.getProperty("app.server"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // Exceptions escaping any thread are printed instead of ending the session.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> error("thread " + t.getName(), e));
        app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName());
        ShadowView.setUseRealViewAnimations(true); // view animations run as they are drawn (frame())
        // Request -1: the first activity is not started for a result, and NEW_TASK is added as a
        // launcher would.
        start(launchIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
        wall0 = System.nanoTime(); // the clock starts with the first screen (class loading is slow here)
        clock0 = SystemClock.uptimeMillis();
        // readLine blocks, so it runs off the test thread, letting the loop keep stepping
        // meanwhile. The thread is a daemon so it cannot keep the JVM alive, and on end of input
        // or a read error it queues EOF.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line);
            } catch (Exception ignored) {
                // the end of input
            }
            input.add(EOF);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        // Gives the first screen a second of clock, plus time for its HTTP requests to be
        // answered.
        settle(1000, true);
        screen(true);
        // Ends when the app finishes its last activity, at end of input, or on quit.
        while (!stack.isEmpty()) {
            String line = input.poll(20, TimeUnit.MILLISECONDS);
            // No command within 20 ms: the clock keeps running by stepping the looper.
            if (line == null) {
                step();
                continue;
            }
            if (line == EOF) break;
            line = line.trim();
            // Blank lines and lines starting with # are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                command(line);
            } catch (Throwable e) {
                error(line, e);
            }
            // After each command, 400 ms of clock plus waiting on HTTP calls. Only "screen" forces
            // a full print; otherwise an unchanged screen shows as one line.
            settle(400, true);
            screen(line.equals("screen"));
        }
        if (stack.isEmpty()) System.out.println("== the app closed its last activity");
        screen(true);
    }

    private void command(String line) throws Exception {
        // At most three words, so a typed text keeps its spaces. arg is everything after the
        // command word: for "tap Log in", w is [tap, Log, in] and arg is "Log in". tap and scroll
        // look views up by arg, type by w[1].
        String[] w = line.split("\\s+", 3);
        String arg = line.substring(w[0].length()).trim();
        View v = null;
        if (w[0].matches("tap|type|scroll")) {
            v = w.length > 1 ? find(w[0].equals("type") ? w[1] : arg) : null;
            // Either find() already said nothing matched, or there was no argument, which prints
            // the help.
            if (v == null) {
                if (w.length == 1) System.out.println("== " + HELP);
                return;
            }
        }
        // The key is the command word, plus " _" when an argument follows: "wait 2" becomes "wait
        // _", while "back now" falls to the default.
        switch (w[0] + (arg.isEmpty() ? "" : " _")) {
            case "screen":
                break;
            case "tap _":
                // A link inside the text whose text contains arg is clicked through its span's
                // onClick; otherwise the view or a parent is tapped.
                ClickableSpan link = link(v, arg);
                if (link != null) link.onClick(v);
                else tap(v);
                break;
            case "type _":
                if (!(v instanceof EditText)) {
                    System.out.println("== not a text field: " + w[1]);
                    break;
                }
                // Focus first, then the text, then the caret at the end, where typing would have
                // left it.
                v.requestFocus();
                ((EditText) v).setText(w.length > 2 ? w[2] : "");
                ((EditText) v).setSelection(((EditText) v).length());
                break;
            case "scroll _":
                scroll(v);
                break;
            case "back":
                List<View> ws = windows();
                // Down and up go to the last window, which is the topmost dialog or popup, else
                // the activity's window.
                ws.get(ws.size() - 1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                ws.get(ws.size() - 1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait _":
                // Seconds may be fractional ("wait 1.5" lets 1500 ms run), and requests is false,
                // so pending HTTP calls do not extend it.
                settle((long) (Double.parseDouble(arg) * 1000), false);
                break;
            case "shot _":
                shot(arg);
                break;
            case "push _": // the server's operator push to a user (as from the system account)
                server.push(w[1], w.length > 2 ? w[2] : "");
                break;
            case "im _": // a message from another account to an account, or to a room (custom when JSON)
                String[] m = arg.split("\\s+", 3);
                // A recipient of digits only is an account (P2P); anything else is a team. "im
                // 1001 2002 hi" delivers text to account 2002, while a third word starting with
                // "{" is delivered as a custom message.
                SessionTypeEnum to = m.length > 1 && m[1].matches("\\d+") ? SessionTypeEnum.P2P : SessionTypeEnum.Team;
                if (m.length < 3) System.out.println("== " + HELP);
                else if (m[2].startsWith("{")) ImServer.deliverCustom(m[0], m[1], m[2], to);
                else ImServer.deliverText(m[0], m[1], m[2], to);
                break;
            case "kickout": // the IM server drops the login (the account signed in elsewhere)
                ImServer.kickOut();
                break;
            default:
                System.out.println("== " + HELP);
        }
    }

    private Intent launchIntent() {
        String forced = System.getProperty("run.activity", "");
        // A forced class name is taken within the app's package and resolved by start().
        if (!forced.isEmpty()) return new Intent().setClassName(app, forced);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL);
        if (found.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest: give -Drun.activity=CLASS");
        // With several launcher activities, the first one the package manager returns is used.
        return main.setClassName(app, found.get(0).activityInfo.name);
    }

    /** Runs the main looper up to the wall clock, then follows started and finished activities, and toasts. */
    private void step() {
        try {
            // Wall milliseconds minus looper milliseconds since the first screen: 5000 ms of wall
            // time against 4800 ms of looper time idles 200 ms. A negative gap idles 0, so the
            // looper never runs ahead of the wall clock.
            long behind = (System.nanoTime() - wall0) / 1_000_000 - (SystemClock.uptimeMillis() - clock0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, behind)));
        } catch (Throwable e) {
            error("main looper", e);
        }
        // Each stage has its own try, so a failure in one does not skip the others.
        try {
            frame();
        } catch (Throwable e) {
            error("drawing", e);
        }
        try {
            follow();
        } catch (Throwable e) {
            error("activities", e);
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Toast t = shown.get(toasts);
            // The text is read from the shadow's "text" field; a toast with a custom view shows
            // the texts of that view instead.
            String text = ReflectionHelpers.getField(Shadow.extract(t), "text");
            if (text == null && t.getView() != null) text = texts(t.getView(), new StringBuilder()).toString().trim();
            System.out.println("== toast \"" + text + "\"");
        }
    }

    /**
     * Draws a window as a phone's frames do, when it is new or a view on it animates or asks to be
     * redrawn: view animations and scrolls (a pager's page change) run, and end, as they are drawn.
     */
    private void frame() {
        for (View w : windows()) {
            // Windows not yet laid out (0 wide or high) are skipped, as are windows drawn before
            // that are not changing.
            if (w.getWidth() == 0 || w.getHeight() == 0 || drawn.containsKey(w) && !changing(w)) continue;
            drawn.put(w, true);
            Object info = ReflectionHelpers.getField(w, "mAttachInfo");
            // Sets the attach info's drawing time to the current uptime, so animations compute
            // their progress at the looper's time.
            if (info != null) ReflectionHelpers.setField(info, "mDrawingTime", SystemClock.uptimeMillis());
            // Drawn into a throwaway bitmap: only the drawing's effects (animation and scroll
            // progress) are kept.
            w.draw(new Canvas(Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /**
     * True when a shown view in the tree has an animation or is dirty; hidden subtrees count as
     * not changing.
     */
    private static boolean changing(View v) {
        if (!shown(v)) return false;
        if (v.getAnimation() != null || v.isDirty()) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (changing(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** Lets the clock run that long; with requests of the app's HTTP client under way, until they are answered (5 s more at most). */
    private void settle(long millis, boolean requests) throws InterruptedException {
        // The limit lies 5 s past the requested end. With millis 400 and an HTTP call still
        // running at 400 ms, the end moves on 150 ms at a time while calls run, up to 5.4 s.
        long now = System.nanoTime(), end = now + millis * 1_000_000, limit = end + 5_000_000_000L;
        // Stops early once the app has no activity left.
        while (!stack.isEmpty() && now < end) {
            step();
            Thread.sleep(20);
            now = System.nanoTime();
            if (requests && now >= end && now < limit && requesting()) end = now + 150_000_000;
        }
    }

    /**
     * Only RUNNABLE threads count, so threads waiting or blocked are passed over; any okhttp3 or
     * retrofit2 frame means a call is under way.
     */
    private static boolean requesting() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement f : t.getKey().getState() == Thread.State.RUNNABLE ? t.getValue() : new StackTraceElement[0]) {
                if (f.getClassName().startsWith("okhttp3.") || f.getClassName().startsWith("retrofit2.")) return true;
            }
        }
        return false;
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Starts what the app started; takes finished activities away, resumes the one below, delivers their results. */
    private void follow() {
        // Drains every started intent. The for-result queue is popped only when its head is this
        // very intent, so the two queues stay in step and the request code goes to the right
        // start.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            ShadowActivity.IntentForResult r = shadowOf(app).peekNextStartedActivityForResult();
            if (r != null && r.intent == i) shadowOf(app).getNextStartedActivityForResult();
            start(i, r != null && r.intent == i ? r.requestCode : -1);
        }
        Entry old = top();
        List<Entry> gone = new ArrayList<>();
        // Gone entries are collected top first, because add(0) reverses the stack order.
        for (Entry e : stack) if (e.a.isFinishing() || e.a.isDestroyed()) gone.add(0, e);
        stack.removeAll(gone);
        Entry now = top();
        // When the top changes: the old top pauses, the new top restarts, results are delivered,
        // and only then the new top resumes, as on a phone.
        if (now != old) quiet(() -> old.c.pause());
        if (now != old && now != null) quiet(() -> now.c.restart());
        for (Entry e : gone) {
            ShadowActivity sa = shadowOf(e.a);
            // A result is delivered only to an entry started for a result whose caller is still on
            // the stack.
            if (e.request >= 0 && stack.contains(e.caller)) {
                quiet(() -> shadowOf(e.caller.a).internalCallDispatchActivityResult(null, e.request, sa.getResultCode(), sa.getResultIntent()));
            }
        }
        if (now != old && now != null) quiet(() -> now.c.resume().postResume());
        for (Entry e : gone) {
            // Only the former top is stopped here; entries below it were already stopped when
            // something started above them.
            if (e == old) quiet(() -> e.c.stop());
            quiet(() -> e.c.destroy());
            System.out.println("== finished " + e.a.getClass().getName());
        }
    }

    /** Starts an activity as a phone would (launch mode and flags: single top/task, clear top/task). */
    private void start(Intent intent, int request) {
        ComponentName cn = intent.getComponent();
        // An intent without a component is resolved through the package manager.
        ResolveInfo ri = cn == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        Entry top = top(), same = null;
        // A permission request made for a result is answered by allow() for the top activity, and
        // no activity starts.
        if (PERMISSIONS.equals(intent.getAction()) && request >= 0 && top != null) {
            allow(top, intent, request);
            return;
        }
        // An intent that resolves to nothing or to another package starts nothing; for a result,
        // the top gets RESULT_CANCELED.
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            System.out.println("== no activity here for " + intent + (request >= 0 ? ": answered RESULT_CANCELED" : ""));
            if (request >= 0) shadowOf(top.a).internalCallDispatchActivityResult(null, request, Activity.RESULT_CANCELED, null);
            return;
        }
        int f = intent.getFlags(), mode = 0;
        try {
            mode = app.getPackageManager().getActivityInfo(cn, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // not in the manifest (-Drun.activity): standard
        }
        // same ends as the topmost live entry of the same component; with CLEAR_TASK it stays
        // null.
        for (Entry e : stack) if (e.a.getComponentName().equals(cn) && !e.a.isFinishing() && (f & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0) same = e;
        boolean singleTop = (f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TOP;
        // Launch modes run standard 0, singleTop 1, singleTask 2, singleInstance 3, so mode >=
        // LAUNCH_SINGLE_TASK covers the last two. CLEAR_TOP on a standard activity without
        // SINGLE_TOP gives clearTop true and reuse false: same is finished too, and a new instance
        // is built.
        boolean clearTop = same != null && (mode >= ActivityInfo.LAUNCH_SINGLE_TASK || (f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        boolean reuse = same != null && (mode >= ActivityInfo.LAUNCH_SINGLE_TASK || singleTop && (clearTop || same == top));
        for (int k = stack.size() - 1; k >= 0; k--) {
            Entry e = stack.get(k);
            // Walks from the top down. CLEAR_TASK finishes every entry; clearTop finishes same and
            // each entry above it, keeping same when it is reused. follow() later removes what
            // finished.
            if ((f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 || clearTop && stack.indexOf(same) <= k && !(reuse && e == same)) e.a.finish();
        }
        if (reuse) {
            // A reused activity gets the intent through onNewIntent, and no entry is added.
            same.c.newIntent(intent);
            return;
        }
        Entry e = new Entry();
        e.caller = top;
        e.request = request;
        try {
            // The old top pauses before the new activity is built and stops after its setup, in a
            // phone's order.
            if (top != null) top.c.pause();
            // The resolved component is set on the intent, so the new activity sees it.
            e.c = Robolectric.buildActivity(Class.forName(cn.getClassName()).asSubclass(Activity.class), intent.setComponent(cn));
            e.a = e.c.get();
            // The entry joins the stack before setup, so if setup throws, finishing it lets
            // follow() remove and destroy it.
            stack.add(e);
            System.out.println("== started " + cn.getClassName());
            e.c.setup();
        } catch (Throwable t) {
            error("starting " + cn.getClassName(), t);
            if (e.a != null) e.a.finish();
        }
        if (top != null) quiet(() -> top.c.stop());
    }

    /** A runtime-permission request, answered as a user tapping "allow": granted, and the result delivered to the activity. */
    private void allow(Entry e, Intent intent, int request) {
        String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // A missing names extra is taken as an empty request.
        if (names == null) names = new String[0];
        shadowOf(app).grantPermissions(names);
        System.out.println("== allowed " + String.join(", ", names));
        // The result carries the requested names and one grant result per name.
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]); // all PERMISSION_GRANTED (0)
        // The "@android:requestPermissions:" who string routes the result to
        // onRequestPermissionsResult instead of onActivityResult.
        quiet(() -> shadowOf(e.a).internalCallDispatchActivityResult("@android:requestPermissions:", request, Activity.RESULT_OK, result));
    }

    /**
     * Runs one lifecycle step and prints its error, so the caller goes on to the next step.
     */
    private static void quiet(Runnable r) {
        try {
            r.run();
        } catch (Throwable e) {
            error("lifecycle", e);
        }
    }

    /** The top activity's window, then its dialogs and popups in the order they were shown. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        if (stack.isEmpty()) return out;
        Activity top = top().a;
        // The activity's own window always comes first, even when other windows list before it.
        out.add(top.getWindow().getDecorView());
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context c = v.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            // Windows of other activities or of the application context are left out.
            if (c == top && v != out.get(0)) out.add(v);
        }
        return out;
    }

    /** Prints the top windows' visible views; after a command, a screen as before shows as one line. */
    private void screen(boolean full) {
        if (stack.isEmpty()) return;
        StringBuilder s = new StringBuilder();
        List<View> ws = windows();
        for (View w : ws) {
            // For a decor view, the window's callback is the Dialog that owns it; the first window
            // is titled "screen", a dialog's "dialog", and any other (a popup) "window".
            Object win = w.getClass().getSimpleName().equals("DecorView") ? ReflectionHelpers.getField(w, "mWindow") : null;
            Object cb = win instanceof Window ? ((Window) win).getCallback() : null;
            // Appcompat wraps the callback; mWrapped gives back the original, so a dialog is still
            // recognized.
            if (cb != null && cb.getClass().getName().contains("WindowCallback")) cb = ReflectionHelpers.getField(cb, "mWrapped"); // appcompat's
            s.append(w == ws.get(0) ? "== screen " + top().a.getClass().getName()
                    : cb instanceof Dialog ? "== dialog " + cb.getClass().getName() : "== window " + w.getClass().getName()).append('\n');
            View content = w.findViewById(android.R.id.content);
            // Dumps from the content view when it is shown, leaving out the decor's own frame
            // views.
            dump(content != null && shown(content) ? content : w, 0, s);
        }
        String text = s.toString();
        System.out.print(full || !text.equals(lastScreen) ? text : "== same screen\n");
        // Updated even when only "same screen" was printed, so the next command compares with the
        // latest screen.
        lastScreen = text;
    }

    private static boolean shown(View v) {
        // isShown requires the view and all its ancestors to be visible and attached; the
        // rectangle check also requires some part of it on screen.
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private static void dump(View v, int depth, StringBuilder s) {
        // A view that is not shown is left out together with its whole subtree.
        if (!shown(v) && !(v instanceof WebView && v.isShown())) return; // Robolectric's WebView is 0x0
        for (int i = 0; i < depth; i++) s.append("  ");
        // Anonymous classes have an empty simple name, so the full name is printed.
        s.append(v.getClass().getSimpleName().isEmpty() ? v.getClass().getName() : v.getClass().getSimpleName());
        if (idName(v) != null) s.append(" #").append(idName(v));
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            s.append(" \"").append(clip(t.getText())).append('"');
            // The hint is printed only while the field is empty.
            if (t.getText().length() == 0 && t.getHint() != null) s.append(" hint=\"").append(clip(t.getHint())).append('"');
        }
        if (v instanceof WebView) s.append(" url=").append(((WebView) v).getUrl());
        if (v instanceof Checkable) s.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
        if (!v.isEnabled()) s.append(" disabled");
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        // Position on screen and size, as in [0,120 1080x96].
        s.append(" [").append(xy[0]).append(',').append(xy[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            dump(((ViewGroup) v).getChildAt(i), depth + 1, s);
        }
    }

    private static String clip(CharSequence c) {
        String s = c.toString().replace("\n", "\\n");
        // Newlines are escaped first; past 80 characters the text is cut to 77 plus "...", 80 in
        // all.
        return s.length() > 80 ? s.substring(0, 77) + "..." : s;
    }

    private static String idName(View v) {
        try {
            // An id without an entry name throws and prints in hex instead: an id of 42 prints as
            // 0x2a.
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }

    /**
     * Collects the text of every text view in the tree, depth first, each followed by a space.
     */
    private static StringBuilder texts(View v, StringBuilder s) {
        if (v instanceof TextView) s.append(((TextView) v).getText()).append(' ');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), s);
        return s;
    }

    /**
     * The visible view with that id entry name or that text (else the first holding a link, a ClickableSpan, whose text
     * contains it; else the first whose text contains it), topmost window first.
     */
    private View find(String key) {
        // A leading # is dropped, so "#login" and "login" both match the id entry name login.
        String k = key.startsWith("#") ? key.substring(1) : key;
        List<View> ws = windows();
        // Each pass covers all windows, topmost first, before the next pass begins, so an exact
        // match in the activity wins over a partial match in a dialog.
        for (int pass = 0; pass < 3; pass++) {
            for (int i = ws.size() - 1; i >= 0; i--) {
                View v = find(ws.get(i), k, pass);
                if (v != null) return v;
            }
        }
        System.out.println("== nothing on screen with id or text \"" + key + "\"");
        return null;
    }

    private static View find(View v, String k, int pass) {
        if (!shown(v)) return null;
        String t = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        // Pass 0 matches the id entry name or the whole trimmed text, pass 1 a link containing k,
        // and pass 2 any text containing k. Depth first, so a parent that matches wins over its
        // children.
        if (pass == 0 ? k.equals(idName(v)) || t != null && k.equals(t.trim()) : pass == 1 ? link(v, k) != null : t != null && t.contains(k)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), k, pass);
            if (f != null) return f;
        }
        return null;
    }

    /** The link (ClickableSpan) in a text view's text whose text contains k, or null. */
    private static ClickableSpan link(View v, String k) {
        if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) return null;
        Spanned text = (Spanned) ((TextView) v).getText();
        // The first span, in the order getSpans returns them, whose own text contains k wins.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().contains(k)) return link;
        }
        return null;
    }

    /** Clicks the view or its nearest clickable parent (an item of a list view: the list's item click). */
    private static void tap(View v) {
        // Walks from the view up through its parents; the first step that reaches an item of an
        // AdapterView, or a clickable view, ends the walk.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                // The item's position and id come from the list itself, so the click reports what
                // a finger on that row would.
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (c.isClickable()) {
                if (c.isEnabled()) c.performClick();
                else System.out.println("== disabled: " + v.getClass().getSimpleName());
                return;
            }
        }
        System.out.println("== nothing clickable there");
    }

    /** Scrolls a list (or any scrolling view) down to its end, or sideways when it scrolls only that way. */
    private void scroll(View v) throws InterruptedException {
        // Down unless the view can only scroll sideways: a horizontal pager at its start cannot
        // scroll down but can scroll right, so it scrolls right.
        boolean down = v.canScrollVertically(1) || !v.canScrollHorizontally(1);
        // as a finger's drag: the parents that take part in the scroll (a collapsing bar) go first
        boolean nested = down && v.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        // Filled by dispatchNestedPreScroll with the x and y the parents consumed.
        int[] taken = new int[2];
        // At most 100 steps, each one view high (or wide), stopping as soon as the view cannot
        // scroll further.
        for (int n = 0; n < 100 && (down ? v.canScrollVertically(1) : v.canScrollHorizontally(1)); n++) {
            int by = Math.max(1, down ? v.getHeight() : v.getWidth());
            // Whatever the parents take is deducted from the step; the view always moves at least
            // 1 pixel.
            if (nested && v.dispatchNestedPreScroll(0, by, taken, null)) by = Math.max(1, by - taken[1]);
            // A list view moves its items through scrollListBy; other views move by scrollBy.
            if (v instanceof AbsListView) ((AbsListView) v).scrollListBy(by);
            else v.scrollBy(down ? 0 : by, down ? by : 0);
            // Lets clock and pending requests run between steps, so a list that loads more items
            // can grow before the next check.
            settle(50, true);
        }
        if (nested) v.stopNestedScroll();
    }

    private void shot(String file) throws Exception {
        List<View> ws = windows();
        // The picture is sized to the activity's window; each later window is drawn at its screen
        // position over a dim.
        Bitmap b = Bitmap.createBitmap(ws.get(0).getWidth(), ws.get(0).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        for (View w : ws) {
            if (w != ws.get(0)) c.drawColor(0x66000000); // the dim behind a dialog
            int[] xy = new int[2];
            w.getLocationOnScreen(xy);
            c.save();
            c.translate(xy[0], xy[1]);
            w.draw(c);
            c.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file + " (" + b.getWidth() + "x" + b.getHeight() + ")");
    }

    /** An exception of the app: its head, and the session goes on. */
    private static void error(String where, Throwable e) {
        StringBuilder s = new StringBuilder("!! " + where + ": " + e);
        StackTraceElement[] st = e.getStackTrace();
        // At most six frames of the exception itself, then each cause by name; the check against e
        // stops a cause that points back to it.
        for (int i = 0; i < Math.min(6, st.length); i++) s.append("\n!!     at ").append(st[i]);
        for (Throwable c = e.getCause(); c != null && c != e; c = c.getCause()) s.append("\n!! caused by ").append(c);
        System.out.println(s);
    }
}
