/*
 * Tests MainActivity's navigation drawer under Robolectric. The drawer's rows must be the
 * service's menu names followed by About Us and Log Out, each with its icon and exactly one
 * separator. Tapping a row must start the matching screen with the login extras and the row's
 * title. Back must first close an open drawer, and Log Out must ask before it leaves. Each test
 * calls openHome first, because the drawer is filled only after the service's answer arrives on
 * the main looper. assertStarted then reads what a tap started.
 */
package velnelin.com.sixsense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private MainActivity home;
    private ListView nav;

    /**
     * Builds MainActivity with a sample name and phone, then idles the main looper until the nav
     * list has an adapter. The adapter appears only once the menu answer has been delivered, so
     * reading rows any earlier would find none.
     */
    private void openHome() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("name", "Aung").putExtra("phoneno", "09123456");
        home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        nav = home.findViewById(R.id.nav_list);
        StubService.idleUntil(() -> nav.getAdapter() != null);
    }

    /**
     * Takes the next intent that home started off Robolectric's queue and checks its target class,
     * the forwarded name and phone, and its title extra. If nothing was started, next is null and
     * the getComponent call throws.
     */
    private void assertStarted(Class<?> screen, String title) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals("Aung", next.getStringExtra("name"));
        assertEquals("09123456", next.getStringExtra("phoneno"));
        assertEquals(title, next.getStringExtra("title"));
    }

    @Test
    public void drawerFillsFromTheServiceAndRoutesItsEntries() throws Exception {
        openHome();
        // The expected rows are built from the same menus.json file the stub service answers from,
        // in its order, with the two fixed entries after them.
        JSONArray served = new JSONArray(StubService.data("menus.json"));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < served.length(); i++) names.add(served.getString(i));
        names.add("About Us");
        names.add("Log Out");
        // There are six icons, so indexing them by row only fits when menus.json holds four names.
        // In that case the fourth served row and About Us both use settingicon.
        List<Integer> icons = Arrays.asList(R.drawable.sevendaysicon, R.drawable.eventicon,
                R.drawable.activitiesicon, R.drawable.settingicon, R.drawable.settingicon, R.drawable.logouticon);

        ListAdapter rows = nav.getAdapter();
        assertEquals(names.size(), rows.getCount());
        for (int i = 0; i < names.size(); i++) {
            // A null convertView makes the adapter inflate a fresh row each time, so every row is
            // checked on its own with no recycled state.
            View row = rows.getView(i, null, nav);
            assertEquals(names.get(i), ((TextView) row.findViewById(R.id.nav_txt)).getText().toString());
            ImageView icon = row.findViewById(R.id.nav_img);
            // getCreatedFromResId is the resource id Robolectric recorded when the drawable was
            // loaded, so the icon is compared by id, not by image.
            assertEquals((int) icons.get(i), shadowOf(icon.getDrawable()).getCreatedFromResId());
            // The separator closes the server's entries, above About Us and Log Out.
            int separator = i == names.size() - 3 ? View.VISIBLE : View.GONE;
            // With six rows, names.size() - 3 is 3, so only row 3, the last served name, shows the
            // separator and all other rows hide it.
            assertEquals(separator, row.findViewById(R.id.nav_separator).getVisibility());
        }

        // Row 0 is the first served name, so it should open ServiceOneFOC with that name as its
        // title.
        shadowOf(nav).performItemClick(0);
        assertStarted(ServiceOneFOC.class, names.get(0));
        // About Us is found with indexOf rather than a fixed position, so the check still holds
        // however many served names come before it.
        shadowOf(nav).performItemClick(names.indexOf("About Us"));
        assertStarted(AboutUs.class, "About Us");
    }

    @Test
    public void backClosesTheOpenDrawerElseLeavesTheScreen() throws Exception {
        openHome();
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // The same check runs on home and on a freshly built About Us screen; both layouts carry
        // the drawer id.
        for (AppCompatActivity screen : new AppCompatActivity[] {home, about}) {
            DrawerLayout drawer = screen.findViewById(R.id.drawer);
            // Passing false opens the drawer without animation, so it is open at once without
            // running the looper.
            drawer.openDrawer(GravityCompat.START, false);
            screen.onBackPressed();
            // The first Back only closes the drawer, so the screen must not be finishing yet.
            assertFalse(screen.isFinishing());
            // The closing slide never ends without drawing, so the test closes the drawer at once.
            drawer.closeDrawer(GravityCompat.START, false);
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void logOutAsksBeforeLeavingForLogin() throws Exception {
        openHome();
        // Log Out is always the last row.
        int logOut = nav.getCount() - 1;

        shadowOf(nav).performItemClick(logOut);
        // getLatestDialog returns the dialog shown most recently, which here is the Log Out
        // confirmation.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal that was posted by the button click run before the dialog's
        // state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        // Cancelling must start nothing and leave home open.
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(nav).performItemClick(logOut);
        // The earlier dialog was dismissed, so the new one raised by the second tap is fetched
        // again.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming must start Login and finish home, so Back cannot return to the logged-in
        // screen.
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
