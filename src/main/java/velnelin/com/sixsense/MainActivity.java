/*
 * Home screen with four buttons and a navigation drawer fetched from a server. onCreate sets the
 * drawer toggle, fills the header from the "name" and "phoneno" extras, calls getJNavList and sets
 * the button listeners. getJNavList posts a request; on success the "menus" array plus "About Us"
 * and "Log Out" fill parallel title and icon lists (icons from getNavID) behind a NavListAdapter.
 * Buttons and drawer entries start the service, about or login screens, passing the header's name
 * and phone, and most of them finish this screen.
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
import android.widget.Button;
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

public class MainActivity extends AppCompatActivity {
    // Log Tag
    private static final String TAG = "MainActivity";

    //Nav Menu
    private static final String URL_NavMenu = "https://sixsense.example/horoscope/getdatas/menu_api.php";

    /**
     * Drawer holding the navigation list; Back and item taps close it first.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Ties the action bar home icon to the drawer; onOptionsItemSelected offers it each item
     * first.
     */
    private ActionBarDrawerToggle mToggle;
    /**
     * Drawer header views, written from the extras and read back whenever another screen is
     * opened.
     */
    private TextView txtNavName, txtNavPhone;
    /**
     * Each button's text doubles as the "title" extra of the screen it opens, except
     * btnServiceThere, which passes no extras.
     */
    private Button btnServiceOne, btnServiceTwo, btnServiceThere, btnAboutUs;

    /**
     * Receives its adapter only after a successful menu response.
     */
    ListView listNav;
    /**
     * Parallel lists: index i is the title and icon of drawer row i.
     */
    ArrayList<String>  navList;
    ArrayList<Integer>  idNavImages ;
    NavListAdapter lsNav_Adapter;

    /**
     * Last parsed "menus" array, replaced on each successful response.
     */
    private JSONArray jArray;

    /**
     * Drawer and toggle are set up before the try block, so they work even if the code inside it
     * throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mDrawerLayout = findViewById(R.id.drawer);
        mToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.open, R.string.close);

        mDrawerLayout.addDrawerListener(mToggle);
        // Synced after registration so the icon reflects the drawer's current state.
        mToggle.syncState();

        // Shows the home icon that the toggle uses to open and close the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtNavName = findViewById(R.id.txtNavName);
        txtNavPhone = findViewById(R.id.txtNavPhone);

        btnServiceOne = findViewById(R.id.btnServiceOne);
        btnServiceTwo = findViewById(R.id.btnServiceTwo);
        btnServiceThere = findViewById(R.id.btnServiceThere);
        btnAboutUs = findViewById(R.id.btnAboutUs);

        try
        {
            // Expects the "name" and "phoneno" extras. If they are missing, they are read from an
            // empty bundle, and the menu and the button listeners are still set.
            Bundle bundle = this.getIntent().getExtras() != null ? this.getIntent().getExtras() : new Bundle();
            String strName = bundle.getString("name");
            String strPhone = bundle.getString("phoneno");

            txtNavName.setText(strName);
            txtNavPhone.setText(strPhone);

            // Asynchronous: the buttons below are usable before the menu arrives, and the drawer
            // stays empty until the response listener fills it.
            getJNavList();

            btnServiceOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current header text is read at click time, so it reflects whatever the
                    // header shows then.
                    String name = (String) txtNavName.getText();
                    String phoneno = (String) txtNavPhone.getText();

                    Intent iService1 = new Intent(MainActivity.this, ServiceOneFOC.class);
                    iService1.putExtra("name",name);
                    iService1.putExtra("phoneno",phoneno);
                    // The button's own text becomes the next screen's title.
                    iService1.putExtra("title", btnServiceOne.getText());
                    startActivity(iService1);
                    // Finishing here means Back from the service screen does not return to this
                    // one.
                    finish();
                }
            });

            btnServiceTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = (String) txtNavName.getText();
                    String phoneno = (String) txtNavPhone.getText();

                    // Opens ServiceTwoZodiac with the same three extras, the title taken from
                    // btnServiceTwo.
                    Intent iService2 = new Intent(MainActivity.this, ServiceTwoZodiac.class);
                    iService2.putExtra("name",name);
                    iService2.putExtra("phoneno",phoneno);
                    iService2.putExtra("title", btnServiceTwo.getText());
                    startActivity(iService2);
                    finish();
                }
            });

            // Opens Service Three; this screen stays open, so Back returns to it.
            btnServiceThere.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, ServiceThreePalm.class));
                }
            });

            // Opens AboutUs with name, phone and this button's text as its title, and finishes
            // this screen.
            btnAboutUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = (String) txtNavName.getText();
                    String phoneno = (String) txtNavPhone.getText();
                    Intent iAboutUs = new Intent(MainActivity.this, AboutUs.class);
                    iAboutUs.putExtra("name",name);
                    iAboutUs.putExtra("phoneno",phoneno);
                    iAboutUs.putExtra("title", btnAboutUs.getText());
                    startActivity(iAboutUs);
                    finish();
                }
            });
        }
        catch (Exception e){
            // Only logged; no message reaches the user.
            Log.e(TAG, "Error Loading nav_list: " + e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Returns true when the toggle handled a home icon tap.
        if (mToggle.onOptionsItemSelected(item)) return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so leaving takes a second Back.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    /**
     * Posts the menu request and, when it succeeds, builds the drawer list and its click handling;
     * results go to fields and views, nothing is returned.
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
                    // the toast below with no adapter set.
                    final JSONObject jObj = new JSONObject(response);

                    jArray = jObj.getJSONArray("menus");

                    // New lists each time, so a later response replaces the entries rather than
                    // adding to them.
                    idNavImages = new ArrayList<Integer>();
                    navList = new ArrayList<String>();

                    // Each entry must carry "menuname"; one missing key aborts the build before
                    // any adapter is set.
                    for (Integer i=0; i<jArray.length(); i++) {
                        String name = jArray.getJSONObject(i).getString("menuname");
                        navList.add(name);
                        idNavImages.add(getNavID(name));
                    }

                    // Fixed entries are appended after the server ones; with two server entries
                    // the list is [m0, m1, "About Us", "Log Out"], and tapping position 2 opens
                    // AboutUs.
                    navList.add("About Us");
                    navList.add("Log Out");

                    // Icons are appended in the same order as the fixed titles, keeping both lists
                    // the same length.
                    idNavImages.add(R.drawable.settingicon);
                    idNavImages.add(R.drawable.logouticon);

                    listNav = findViewById(R.id.nav_list);

                    // The application context is what the adapter inflates rows with.
                    lsNav_Adapter = new NavListAdapter(MainActivity.this.getApplicationContext(), idNavImages, navList);
                    listNav.setAdapter(lsNav_Adapter);

                    listNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Closes the drawer before acting on the tap.
                            if (mDrawerLayout.isDrawerOpen(Gravity.START))
                                mDrawerLayout.closeDrawer(Gravity.START);

                            // The adapter's getItem returns the title string at this position.
                            String item = (String) parent.getItemAtPosition(position);

                            // Header views are looked up again; their current text becomes the
                            // name and phone extras.
                            txtNavName = findViewById(R.id.txtNavName);
                            txtNavPhone = findViewById(R.id.txtNavPhone);

                            String name = (String) txtNavName.getText();
                            String phoneno = (String) txtNavPhone.getText();

                            // Tested by contains in this order and the first match wins; a server
                            // title holding none of these texts does nothing. The first escaped
                            // fragment opens ServiceOneFOC titled with the tapped entry.
                            if (item.contains("\u1021\u1001\u1019\u1032\u1037"))
                            {
                                Intent iService1 = new Intent(MainActivity.this, ServiceOneFOC.class);
                                iService1.putExtra("name",name);
                                iService1.putExtra("phoneno",phoneno);
                                iService1.putExtra("title", item);
                                startActivity(iService1);
                                // Finishing keeps Back from returning here from the service
                                // screen.
                                finish();
                            }
                            else if (item.contains("\u101b\u102c\u101e\u102e\u1016\u103c\u102c\u1038"))
                            {
                                // The second escaped fragment opens ServiceTwoZodiac with the same
                                // extras.
                                Intent iService2 = new Intent(MainActivity.this, ServiceTwoZodiac.class);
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
                                // Unlike the buttons, the title extra here is the drawer entry's
                                // text.
                                Intent iAboutUs = new Intent(MainActivity.this, AboutUs.class);
                                iAboutUs.putExtra("name",name);
                                iAboutUs.putExtra("phoneno",phoneno);
                                iAboutUs.putExtra("title", item);
                                startActivity(iAboutUs);
                                finish();
                            }
                            else if (item.contains("Log Out"))
                            {
                                // The dialog is themed through ContextThemeWrapper with
                                // DialogTheme.
                                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, R.style.DialogTheme));
                                builder.setTitle("Sixth Sense");
                                builder.setMessage("Are you sure you want to log out?");
                                builder.setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Confirming opens Login and finishes this screen; the
                                        // shown code clears no other state.
                                        Intent iLogout = new Intent(MainActivity.this, Login.class);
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
                                // The dialog is not shown if this activity is already finishing.
                                if (!MainActivity.this.isFinishing()) dialog.show();
                            }
                        }
                    });
                }
                catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    // Shows the parse error to the user as a long toast.
                    Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failure: logged and toasted; the drawer stays empty and no
                // retry follows.
                Log.e(TAG, "Nav_Menu Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Empty map, so the POST body has no form fields.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        int MY_SOCKET_TIMEOUT_MS=30000;

        // A single attempt: 30000 ms timeout, zero retries, so the backoff multiplier has no
        // effect.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Chooses a drawer icon by testing the same escaped fragments, in the same order, as the click
     * handler; anything else gets settingicon, the icon also used for "About Us".
     */
    private Integer getNavID(String menuName)
    {
        // Starts at 0, but one of the four branches below always overwrites it.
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
     * Shows a toast, LENGTH_LONG when isLong is true, LENGTH_SHORT otherwise.
     */
    private void toastMessage(String message, boolean isLong) {
        if (isLong)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        else Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
