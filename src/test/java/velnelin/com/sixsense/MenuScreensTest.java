/*
 * Tests the two menu screens, ServiceOneFOC and ServiceTwoZodiac. In each, the grid and the list
 * must show the same cells, taken from the screen's own getMenuList and getIdList. The grid shows
 * first, and the itmView action swaps to the list. A tap at index i in either view must start
 * ServiceOneItem with the i-th ServiceCode. A last test builds screens with no intent extras and
 * checks that setup and the view toggle still work.
 */
package velnelin.com.sixsense;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * Opens the screen with a sample name, phone and a "Menu" title, as a screen started from home
     * would be.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("name", "Aung").putExtra("phoneno", "09123456").putExtra("title", "Menu");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Checks the adapter's count and each cell's label and image resource id. Passing a null
     * convertView means each cell is freshly inflated.
     */
    private static void assertCells(AbsListView view, List<String> labels, List<Integer> images) {
        assertEquals(labels.size(), view.getAdapter().getCount());
        for (int i = 0; i < labels.size(); i++) {
            View cell = view.getAdapter().getView(i, null, view);
            assertEquals(labels.get(i), ((TextView) cell.findViewById(R.id.menu_txt)).getText().toString());
            ImageView image = cell.findViewById(R.id.menu_img);
            assertEquals((int) images.get(i), shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    /** The grid shows first, the action bar's itmView switches to the list, and a tap in either opens the day. */
    private static void assertMenus(Activity screen, GridView grid, ListView list,
                                    List<String> labels, List<Integer> images, String... codes) {
        assertCells(grid, labels, images);
        assertCells(list, labels, images);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // clickMenuItem sends the action bar item to the screen's options handler as if it were
        // tapped.
        shadowOf(screen).clickMenuItem(R.id.itmView);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Codes are matched by index: for the seven days, a tap at 0 must send "Sunday" and a tap
        // at 6 must send "Saturday".
        for (int i = 0; i < codes.length; i++) {
            for (AbsListView view : new AbsListView[] {grid, list}) {
                // No row view is passed; position and id are both i, which is enough to run the
                // item click listener.
                view.performItemClick(null, i, i);
                // Each intent is taken off the queue right away, so the next click's assertion
                // reads its own intent.
                Intent next = shadowOf(screen).getNextStartedActivity();
                assertEquals(ServiceOneItem.class.getName(), next.getComponent().getClassName());
                assertEquals(codes[i], next.getStringExtra("ServiceCode"));
            }
        }
    }

    @Test
    public void sevenDays() {
        ServiceOneFOC days = open(ServiceOneFOC.class);
        assertMenus(days, days.gridView, days.listView, days.getMenuList(), days.getIdList(),
                "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday");
    }

    @Test
    public void zodiacSigns() {
        ServiceTwoZodiac signs = open(ServiceTwoZodiac.class);
        assertMenus(signs, signs.gridView, signs.listView, signs.getMenuList(), signs.getIdList(),
                "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
                "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces");
    }

    @Test
    public void screensOpenedWithoutExtrasStillSetUp() throws InterruptedException {
        // Home is built without name or phone, and its Service One button must still start
        // ServiceOneFOC.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnServiceOne).performClick();
        assertEquals(ServiceOneFOC.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // About Us is built without extras, and its drawer must still fill from the service.
        ListView nav = Robolectric.buildActivity(AboutUs.class).setup().get().findViewById(R.id.nav_list);
        StubService.idleUntil(() -> nav.getAdapter() != null);

        // Without a title or login extras, both menu screens must still switch to the list.
        ServiceOneFOC days = Robolectric.buildActivity(ServiceOneFOC.class).setup().get();
        shadowOf(days).clickMenuItem(R.id.itmView);
        assertEquals(View.VISIBLE, days.listView.getVisibility());
        ServiceTwoZodiac signs = Robolectric.buildActivity(ServiceTwoZodiac.class).setup().get();
        shadowOf(signs).clickMenuItem(R.id.itmView);
        assertEquals(View.VISIBLE, signs.listView.getVisibility());
    }
}
