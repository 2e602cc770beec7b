/*
 * Tests the login screen under Robolectric. The package's launch intent must resolve to Login. A
 * filled-in name and phone must start MainActivity and finish Login, and MainActivity must show
 * both values in its drawer header. A blank name must be refused with a toast. The helpers launch
 * and logIn are the shared steps: launch opens Login, and logIn types both fields and clicks.
 */
package velnelin.com.sixsense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Login launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so this checks that Login is the launcher
        // activity declared in the manifest.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Login.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Login.class, launcher).setup().get();
    }

    private void logIn(Login login, String name, String phoneno) {
        ((EditText) login.findViewById(R.id.txtName)).setText(name);
        ((EditText) login.findViewById(R.id.txtPhone)).setText(phoneno);
        // performClick runs the click listener at once, so its results can be checked straight
        // away.
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void launcherStartsLoginWhichLogsInToMainActivity() {
        Login login = launch();
        logIn(login, "Aung", "09123456");

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Login finishes after starting the home screen, so Back does not return to it.
        assertTrue(login.isFinishing());

        // Building MainActivity from the same intent shows the name and phone extras reach its
        // drawer header.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Aung", ((TextView) main.findViewById(R.id.txtNavName)).getText().toString());
        assertEquals("09123456", ((TextView) main.findViewById(R.id.txtNavPhone)).getText().toString());
    }

    @Test
    public void emptyNameIsRefused() {
        Login login = launch();
        // Login trims its input, so a single space becomes empty and counts as a missing name.
        logIn(login, " ", "09123456");

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The toast must carry exactly the enter_name_phone string that Login shows.
        assertEquals(login.getString(R.string.enter_name_phone), ShadowToast.getTextOfLatestToast());
    }
}
