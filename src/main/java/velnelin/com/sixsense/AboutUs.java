/*
 * Shows a screen with a navigation drawer whose entries come from a server. onCreate wires the
 * drawer toggle, fills the drawer header from the launching intent's extras and calls getJNavList,
 * which posts a request. On success the "menus" array becomes two parallel lists, names and icon
 * ids chosen by getNavID, with "About Us" and "Log Out" appended; these back a NavListAdapter.
 * Tapping an entry closes the drawer, then, by which text the entry contains, opens another screen
 * carrying the header's name and phone, does nothing, or asks to confirm logging out.
 */
package velnelin.com.sixsense;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUs extends AppCompatActivity {
    // Log Tag
    private static final String TAG = "AboutUs";

    //Nav Menu
    private static final String URL_NavMenu = "https://sixsense.example/horoscope/getdatas/menu_api.php";

    /**
     * Drawer that holds the navigation list; Back and item taps close it before doing anything
     * else.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Ties the action bar home icon to the drawer; onOptionsItemSelected offers it each item
     * first.
     */
    private ActionBarDrawerToggle mToggle;
    /**
     * Drawer header views, written in onCreate and read back on each item tap as the name and
     * phone passed to the next screen.
     */
    private TextView txtNavName, txtNavPhone;

    /**
     * Found and given an adapter only after a successful menu response; until then the drawer
     * shows no entries.
     */
    ListView listNav;
    /**
     * Titles and icon ids are parallel: the same index describes the same drawer row.
     */
    ArrayList<String>  navList;
    ArrayList<Integer>  idNavImages ;
    NavListAdapter lsNav_Adapter;

    /**
     * Last parsed "menus" array, replaced on each successful response.
     */
    private JSONArray jArray;

    /**
     * The toggle is set up outside the try block, so the home icon still opens the drawer even if
     * reading extras or queuing the request throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        mDrawerLayout = findViewById(R.id.drawer);
        mToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.open, R.string.close);

        mDrawerLayout.addDrawerListener(mToggle);
        // Called after the listener is registered so the icon matches the drawer's current open or
        // closed state.
        mToggle.syncState();

        // Shows the home icon that the toggle turns into the drawer switch.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtNavName = findViewById(R.id.txtNavName);
        txtNavPhone = findViewById(R.id.txtNavPhone);

        try
        {
            // Expects the extras "name", "phoneno" and "title". With no extras they are read from an
            // empty bundle, and the nav menu is still requested.
            Bundle bundle = this.getIntent().getExtras() != null ? this.getIntent().getExtras() : new Bundle();
            String strName = bundle.getString("name");
            String strPhone = bundle.getString("phoneno");
            String strTitle = bundle.getString("title");

            txtNavName.setText(strName);
            txtNavPhone.setText(strPhone);

            // The title comes from the "title" extra, which callers fill with the tapped button or
            // menu text.
            setTitle(strTitle);
            // Asynchronous: onCreate returns before the menu exists, and the list is filled later
            // in the response listener.
            getJNavList();
        }
        catch (Exception e){
            // Failures here are only logged; the user sees no message.
            Log.e(TAG, "Error Loading nav_list: " + e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Returns true when the toggle handled a home icon tap by opening or closing the drawer.
        if (mToggle.onOptionsItemSelected(item))
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so leaving the screen takes a second Back.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    /**
     * Posts the menu request and, when it succeeds, builds the drawer list and its click handling;
     * nothing is returned, all results land in fields and views.
     */
    private void getJNavList()
    {
        // Tag used to cancel the request
        String tag_string_req = "req_menu";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_NavMenu, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Nav_Menu Response: " + response.toString());

                try {
                    // A non-JSON body or a missing "menus" key throws JSONException and ends in
                    // the toast below, leaving the drawer empty.
                    final JSONObject jObj = new JSONObject(response);

                    jArray = jObj.getJSONArray("menus");

                    // Fresh lists on each response, so a repeated call replaces the entries
                    // instead of appending to them.
                    idNavImages = new ArrayList<Integer>();
                    navList = new ArrayList<String>();

                    // Each entry must have "menuname"; one missing key aborts the whole build
                    // before any adapter is set.
                    for (Integer i=0; i<jArray.length(); i++) {
                        String name = jArray.getJSONObject(i).getString("menuname");
                        navList.add(name);
                        idNavImages.add(getNavID(name));
                    }

                    // Fixed entries go after the server ones, at positions size-2 and size-1;
                    // NavListAdapter places its separator by this order.
                    navList.add("About Us");
                    navList.add("Log Out");

                    // Icons are appended in the same order as the fixed titles to keep both lists
                    // aligned.
                    idNavImages.add(R.drawable.settingicon);
                    idNavImages.add(R.drawable.logouticon);

                    listNav = findViewById(R.id.nav_list);

                    // Built with the application context, which the adapter uses to inflate rows.
                    lsNav_Adapter = new NavListAdapter(AboutUs.this.getApplicationContext(), idNavImages, navList);
                    listNav.setAdapter(lsNav_Adapter);

                    listNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Closes the drawer before acting, so it is not left open behind a
                            // dialog or when this screen ends.
                            if (mDrawerLayout.isDrawerOpen(Gravity.START)) mDrawerLayout.closeDrawer(Gravity.START);

                            // The adapter's getItem returns the title string at this position.
                            String item = (String) parent.getItemAtPosition(position);

                            // Header views are looked up again and their current text is passed on
                            // as name and phone.
                            txtNavName = findViewById(R.id.txtNavName);
                            txtNavPhone = findViewById(R.id.txtNavPhone);

                            String name = (String) txtNavName.getText();
                            String phoneno = (String) txtNavPhone.getText();

                            // Matches by contains in a fixed order and the first match wins; a
                            // server name holding none of these texts does nothing. The first
                            // escaped fragment opens ServiceOneFOC with the tapped title.
                            if (item.contains("\u1021\u1001\u1019\u1032\u1037"))
                            {
                                Intent iService1 = new Intent(AboutUs.this, ServiceOneFOC.class);
                                iService1.putExtra("name",name);
                                iService1.putExtra("phoneno",phoneno);
                                iService1.putExtra("title", item);
                                startActivity(iService1);
                                // Finishing this screen keeps Back from returning to it from the
                                // opened service.
                                finish();
                            }
                            else if (item.contains("\u101b\u102c\u101e\u102e\u1016\u103c\u102c\u1038"))
                            {
                                // The second escaped fragment opens ServiceTwoZodiac with the same
                                // three extras.
                                Intent iService2 = new Intent(AboutUs.this, ServiceTwoZodiac.class);
                                iService2.putExtra("name",name);
                                iService2.putExtra("phoneno",phoneno);
                                iService2.putExtra("title", item);
                                startActivity(iService2);
                                finish();
                            }
                            else if (item.contains("\u101c\u1000\u1061\u100f\u102c"))
                            {
                                // no action for this menu item
                            }
                            else if (item.contains("About Us"))
                            {
                                // already on this screen
                            }
                            else if (item.contains("Log Out"))
                            {
                                // The dialog is themed through ContextThemeWrapper with
                                // DialogTheme.
                                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(AboutUs.this, R.style.DialogTheme));
                                builder.setTitle("Sixth Sense");
                                builder.setMessage("Are you sure you want to log out?");
                                builder.setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Confirming opens Login and finishes this screen; the
                                        // shown code clears no other state.
                                        Intent iLogout = new Intent(AboutUs.this, Login.class);
                                        startActivity(iLogout);
                                        finish();
                                    }
                                });
                                // Cancel only dismisses the dialog.
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                                AlertDialog dialog = builder.create();
                                // Skips showing the dialog if this activity is already finishing.
                                if (!AboutUs.this.isFinishing()) dialog.show();
                            }
                        }
                    });
                }
                catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    // Shows the parse error text to the user as a long toast.
                    Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failure: logged and toasted, the drawer stays empty and
                // nothing retries.
                Log.e(TAG, "Nav_Menu Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Empty map, so the POST carries no form fields.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        int MY_SOCKET_TIMEOUT_MS=30000;

        // One attempt only: 30000 ms timeout with zero retries, so the backoff multiplier never
        // applies.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Picks a drawer icon by testing the same escaped fragments, in the same order, as the
     * item-click handler; a name matching none gets settingicon, the same icon as "About Us".
     */
    private Integer getNavID(String menuName)
    {
        // Starts at 0, but each of the four branches below overwrites it, so 0 is never returned.
        Integer iReturn = 0;

        if (menuName.contains("\u1021\u1001\u1019\u1032\u1037"))
            iReturn = R.drawable.sevendaysicon;
        else if (menuName.contains("\u101b\u102c\u101e\u102e\u1016\u103c\u102c\u1038"))
            iReturn = R.drawable.eventicon;
        else if (menuName.contains("\u101c\u1000\u1061\u100f\u102c"))
            iReturn = R.drawable.activitiesicon;
        else iReturn =  R.drawable.settingicon;

        return iReturn;
    }

    /**
     * Shows a toast, LENGTH_LONG when isLong is true, otherwise LENGTH_SHORT.
     */
    private void toastMessage(String message, boolean isLong) {
        if (isLong)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        else Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
