/*
 * Tests the home screen's buttons under Robolectric. The Service One, Service Two and About Us
 * buttons must each start their own screen, pass on the sample name and phone, and give the opened
 * screen the button's text as its title. Service Three is checked another way: by building the
 * palm screen from its intent and then the detail screen with no extras at all.
 */
package velnelin.com.sixsense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {

    private MainActivity home;

    /**
     * Clicks the button and takes the next started intent off the queue, asserting its target. The
     * intent is returned so the caller can check its extras or build the screen from it.
     */
    private Intent click(int buttonId, Class<? extends Activity> screen) {
        home.findViewById(buttonId).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private void assertOpensWithTitle(int buttonId, Class<? extends Activity> screen) {
        // The title is read from the button label before the click, so the expected value comes
        // from the layout and not from the intent.
        String title = ((Button) home.findViewById(buttonId)).getText().toString();
        Intent next = click(buttonId, screen);
        assertEquals("Aung", next.getStringExtra("name"));
        assertEquals("09123456", next.getStringExtra("phoneno"));
        // Building the screen from the very intent that was started shows that the extras alone
        // produce the title; setup runs create, start and resume.
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        assertEquals(title, opened.getTitle().toString());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("name", "Aung").putExtra("phoneno", "09123456");
        home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        // Service Three leaves the home screen open, so Back returns to it.
        Robolectric.buildActivity(ServiceThreePalm.class, click(R.id.btnServiceThere, ServiceThreePalm.class)).setup();
        // Starting Service Three must not finish home.
        assertFalse(home.isFinishing());
        // The detail screen is built with an empty intent; the test only requires that its setup
        // completes.
        Robolectric.buildActivity(ServiceThreeDetail.class).setup();

        assertOpensWithTitle(R.id.btnServiceOne, ServiceOneFOC.class);
        assertOpensWithTitle(R.id.btnServiceTwo, ServiceTwoZodiac.class);
        assertOpensWithTitle(R.id.btnAboutUs, AboutUs.class);
    }
}
