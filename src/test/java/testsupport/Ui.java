package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.awaitUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A user's hands on a screen: type into a field, tap a view (then idle), wait for a toast or the next screen. */
public final class Ui {
    private Ui() {
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void awaitToast(String text) {
        awaitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void awaitToast(int res) {
        awaitToast(RuntimeEnvironment.getApplication().getString(res));
    }

    /** Waits until the screen has started another and finishes, and checks which it started. */
    public static Intent awaitStarted(Activity a, Class<?> next) {
        awaitUntil(() -> a.isFinishing() && shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
