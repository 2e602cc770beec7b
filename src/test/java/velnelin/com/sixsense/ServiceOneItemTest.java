/*
 * Tests ServiceOneItem, which is opened with only a ServiceCode extra. For Sunday, its title, date
 * range and detail text must equal the Sunday record in sevendays.json. For an unmatched code, a
 * toast naming that code must appear. The service answers on the main looper, so each test idles
 * until the result is visible before asserting.
 */
package velnelin.com.sixsense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceOneItemTest {

    /**
     * Only ServiceCode is passed; no name or phone is needed by this screen.
     */
    private ServiceOneItem open(String serviceCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceOneItem.class)
                .putExtra("ServiceCode", serviceCode);
        return Robolectric.buildActivity(ServiceOneItem.class, intent).setup().get();
    }

    @Test
    public void showsTheServiceRecordOfTheDay() throws Exception {
        ServiceOneItem item = open("Sunday");
        TextView range = item.findViewById(R.id.txtDateRange);
        // A non-empty date range is taken as the sign that the answer has been applied.
        StubService.idleUntil(() -> range.length() > 0);

        // The expected record is read from the same file the stub service answers from.
        JSONObject record = new JSONObject(StubService.data("sevendays.json")).getJSONObject("Sunday");
        assertEquals(record.getString("displayname"), item.getTitle().toString());
        assertEquals(record.getString("daterange"), range.getText().toString());
        assertEquals(record.getString("detailtext"),
                ((TextView) item.findViewById(R.id.txtServiceFOC)).getText().toString());
    }

    @Test
    public void unmatchedDayToastsTheServiceMessage() throws Exception {
        open("Non");
        StubService.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // contains rather than equals, so only the echoed code is fixed and the rest of the
        // message's wording is not.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Non"));
    }
}
