/*
 * Shows the detail for one day code received as the "ServiceCode" extra. onCreate passes the code
 * to setDetail, which POSTs it as "dayname" and, when the JSON reply has no error flag set, fills
 * the title, date range and detail text from its "sevendayfoc" object. Server-reported errors,
 * parse failures and network failures each end in a long toast.
 */
package velnelin.com.sixsense;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceOneItem extends AppCompatActivity {
    TextView txtDateRange, txtServiceFOC;
    private JSONArray jArray;
    private static final String TAG = "ServiceOneItem";
    /**
     * Uses plain http, unlike the https menu endpoint in ServiceOneFOC.
     */
    private static final String URL_Days ="http://sixsense-api.example/horoscope/getdatas/sevendays_api.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_one_item);

        try {
            //Get Service code
            String strServiceOneCode = getIntent().getExtras().getString("ServiceCode");
            setDetail(strServiceOneCode);
        }
        catch (Exception e){
            toastMessage(e.toString(), true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The home button behaves like Back and returns to the previous screen.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private void setDetail(final String dayname){
        // Tag used to cancel the request
        String tag_string_req = "req_menu";

        // The view updates run in the response callback, so the screen stays blank until the reply
        // arrives.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_Days, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Nav_Menu Response: " + response.toString());

                try {
                    JSONObject jObj = new JSONObject(response);
                    // A reply without a boolean "error" key throws JSONException and ends in the
                    // "Json error" toast.
                    boolean error = jObj.getBoolean("error");

                    // Check for error node in json
                    if (!error) {
                        // All three strings are required; if any is missing, the catch runs and
                        // the views are left unfilled.
                        JSONObject user = jObj.getJSONObject("sevendayfoc");
                        String detailText = user.getString("detailtext");
                        String daterange = user.getString("daterange");
                        String displayname = user.getString("displayname");
                        setTitle(displayname);
                        // The views are looked up only on success, so the fields stay null after
                        // an error reply.
                        txtDateRange = findViewById(R.id.txtDateRange);
                        txtDateRange.setText(daterange);
                        txtServiceFOC = findViewById(R.id.txtServiceFOC);
                        txtServiceFOC.setText(detailText);

                    } else {
                        // Error reported by the server. Get the error
                        // message
                        String errorMsg = jObj.getString("message");
                        Toast.makeText(getApplicationContext(),
                                errorMsg, Toast.LENGTH_LONG).show();
                    }
                    } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "DayName Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting the day name to the service
                Map<String, String> params = new HashMap<String, String>();
                // Sends the code exactly as received, for example "Sunday", or "Non" when
                // ServiceOneFOC found no matching day.
                params.put("dayname", dayname);

                return params;
            }

        };
        int MY_SOCKET_TIMEOUT_MS = 30000;

        // Zero retries with a 30000 ms timeout: a single attempt that fails after at most 30
        // seconds.
        strReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * isLong selects LENGTH_LONG; otherwise LENGTH_SHORT.
     */
    private void toastMessage(String message, boolean isLong) {
        if (isLong)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
