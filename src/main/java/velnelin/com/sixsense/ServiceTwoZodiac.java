/*
 * Shows twelve zodiac entries as a grid or a list and opens ServiceOneItem with an English sign
 * code for the tapped entry. onCreate fills the drawer header and title from the launching
 * intent's extras, starts an asynchronous POST for the drawer menu, then builds both views over
 * the same image and label lists. The options menu swaps between the two views, and the drawer's
 * home button is handled by the toggle. When the menu response arrives, it fills the drawer list
 * with the server entries plus two fixed ones, and taps there open other screens with the header's
 * name and phone.
 */
package velnelin.com.sixsense;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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

/**
 * Activity behind the zodiac menu screen; it depends on a layout that holds a drawer, a grid, a
 * list and a nav list with header text views.
 */
public class ServiceTwoZodiac extends AppCompatActivity {

    /**
     * Log tag, taken from the class name so it follows renames.
     */
    private static final String TAG = ServiceTwoZodiac.class.getSimpleName();
    /**
     * Endpoint that getJNavList posts to for the drawer entries.
     */
    private static final String URL_NavMenu = "https://horoscope.example/horoscope/getdatas/menu_api.php";

    /**
     * Holds the last "menus" array parsed from the server response.
     */
    private JSONArray jArray;

    /** Menu Zodiac's Variables **/
    GridView gridView;
    ListView listView;

    /**
     * Image ids, parallel to menuList: index i of one belongs with index i of the other.
     */
    ArrayList<Integer> idImages;
    ArrayList<String> menuList;

    /**
     * Both adapters are built from the same two lists, so grid and list show the same twelve
     * entries in the same order.
     */
    GridViewAdapter gv_Adapter;
    ListViewAdapter ls_Adapter;

    /** Navigation Menu Variables **/
    ListView listNav;
    /**
     * Drawer icons and labels, built together so each icon sits at the same index as its label.
     */
    ArrayList<Integer> idNavImages;
    ArrayList<String> navList;
    NavListAdapter lsNav_Adapter;
    /**
     * Turns taps on the home button into opening and closing the drawer; onOptionsItemSelected
     * asks it first.
     */
    private ActionBarDrawerToggle mToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * Header views whose text is read back on each drawer tap and passed on as extras.
     */
    private TextView txtNavName, txtNavPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_service_two_zodiac);

        /** NavList Code **/
        mDrawerLayout = findViewById(R.id.drawer);
        mToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.open, R.string.close);
        mDrawerLayout.addDrawerListener(mToggle);
        // Syncs the toggle's icon with the drawer's current open or closed state.
        mToggle.syncState();

        // Shows the home button that the toggle handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDrawerLayout = findViewById(R.id.drawer);
        mToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.open, R.string.close);
        mDrawerLayout.addDrawerListener(mToggle);
        mToggle.syncState();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtNavName = findViewById(R.id.txtNavName);
        txtNavPhone = findViewById(R.id.txtNavPhone);

        // Missing extras are read from an empty bundle, so the header and title stay empty and the
        // rest of the setup still runs.
        try {
            Bundle b = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            String strName = b.getString("name");
            String strPhone = b.getString("phoneno");
            String strTitle = b.getString("title");
            txtNavName.setText(strName);
            txtNavPhone.setText(strPhone);
            this.setTitle(strTitle);
            // Returns at once; the drawer list stays empty until the response arrives, and the
            // rest of onCreate does not wait for it.
            getJNavList();

            /** Getting image IDs and menu names **/
            idImages = getIdList();

            menuList = getMenuList();

            /**
             *  GridView Code.
             **/
            gridView = findViewById(R.id.menu_grid);
            // Grid adapter; a tap reaches goDetail through the listener below.
            gv_Adapter = new GridViewAdapter(this, idImages, menuList);
            gridView.setAdapter(gv_Adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Builds a fresh label list in the adapter's order, so the label at position
                    // matches the tapped cell; position 0 gives the first label.
                    String item = ServiceTwoZodiac.this.getMenuList().get(position);
                    goDetail(item);
                }
            });

                /**
                 *  MenuList Code.
                 **/
                listView = findViewById(R.id.menu_list);
                // Same lists as the grid, so positions mean the same entry in both views.
                ls_Adapter = new ListViewAdapter(this, idImages, menuList);
                listView.setAdapter(ls_Adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String item = ServiceTwoZodiac.this.getMenuList().get(position);
                    goDetail(item);
                    }
                });

            // Both views must be assigned before this call, because setVisible reads both. If the
            // layout already shows the grid, this first call hides it and shows the list.
            setVisible(); //set default visible
        } catch (Exception e) {
            // Any exception skips the remaining setup steps and is only logged; the activity stays
            // open.
            Log.e(TAG, "Error Loading nav_list: " + e.toString());
        }

    }

    /**
     * Maps a label to an English sign code by testing each label in getMenuList's order with
     * contains, so the first match wins. With no match, "Non" is sent. Example: the label at index
     * 0 matches the first branch and sends "Aries".
     */
    private void goDetail(String item) {
        // Check string item contains zodiac name and set
        String result = "Non";
        // Every branch lowercases the item before testing it.
        if (item.toLowerCase().contains("\u1019\u102d\u1086\u101b\u102c\u101e\u102e")) {
            result = "Aries";
        } else if (item.toLowerCase().contains("\u103b\u1017\u102d\u1086\u101b\u102c\u101e\u102e")) {
            result = "Taurus";
        } else if (item.toLowerCase().contains("\u1031\u1019\u1011\u102f\u102f\u1014\u1039\u101b\u102c\u101e\u102e")) {
            result = "Gemini";
        } else if (item.toLowerCase().contains("\u1000\u101b\u1000\u100b\u1039\u101b\u102c\u101e\u102e")) {
            result = "Cancer";
        } else if (item.toLowerCase().contains("\u101e\u102d\u101f\u1039\u101b\u102c\u101e\u102e")) {
            result = "Leo";
        } else if (item.toLowerCase().contains("\u1000\u1014\u1039\u101b\u102c\u101e\u102e")) {
            result = "Virgo";
        } else if (item.toLowerCase().contains("\u1010\u1030\u101b\u102c\u101e\u102e")) {
            result = "Libra";
        } else if (item.toLowerCase().contains("\u103b\u1017\u102d\u1005\u1067\u102c\u101b\u102c\u101e\u102e")) {
            result = "Scorpio";
        } else if (item.toLowerCase().contains("\u1013\u108f\u102f\u102f\u101b\u102c\u101e\u102e")) {
            result = "Sagittarius";
        } else if (item.toLowerCase().contains("\u1019\u1000\u102c\u101b\u101b\u102c\u101e\u102e")) {
            result = "Capricorn";
        } else if (item.toLowerCase().contains("\u1000\u102f\u102f\u1019\u1039\u101b\u102c\u101e\u102e")) {
            result = "Aquarius";
        } else if (item.toLowerCase().contains("\u1019\u102d\u1014\u1039\u101b\u102c\u101e\u102e")) {
            result = "Pisces";
        }

        // Open ServiceOneItem with the zodiac code
        Intent intent = new Intent(getApplicationContext(), ServiceOneItem.class);
        // ServiceOneItem reads the code under the key "ServiceCode".
        intent.putExtra("ServiceCode", result);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds itmView, the item that swaps the views.
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checked first, so a home-button tap only toggles the drawer and never reaches the
        // switch.
        if (mToggle.onOptionsItemSelected(item))
            return true;
        switch (item.getItemId()) {
            case R.id.itmView:
                setVisible();
                break;
        }
        // After itmView swaps the views, the call still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the grid's current visibility and shows the opposite pair, so two calls restore the
     * starting state.
     */
    private void setVisible() {
        int visible_status = gridView.getVisibility();
        // Each call swaps which of the two views is shown, so exactly one is visible afterwards.
        if (visible_status == View.VISIBLE) {
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the field with a new list of twelve drawable ids on each call; their order must
     * match getMenuList, because both views pair them by index.
     */
    public ArrayList<Integer> getIdList() {
        idImages = new ArrayList<>();
        idImages.add(R.drawable.aries);      // Aries
        idImages.add(R.drawable.taurus);      // Taurus
        idImages.add(R.drawable.gemini);      // Gemini
        idImages.add(R.drawable.cancer);      // Cancer
        idImages.add(R.drawable.leo );      // Leo
        idImages.add(R.drawable.virgo);      // Virgo
        idImages.add(R.drawable.libra);      // Libra
        idImages.add(R.drawable.scorpio);      // Scorpio
        idImages.add(R.drawable.sagittarius);      // Sagittarius
        idImages.add(R.drawable.capricorn);      // Capricorn
        idImages.add(R.drawable.aquarius);      // Aquarius
        idImages.add(R.drawable.pisces);      // Pisces
        return idImages;
    }

    /**
     * Replaces the field with a new list of the same twelve labels in the same order on each call.
     * goDetail tests the same labels, so changing one here means changing it there too.
     */
    public ArrayList<String> getMenuList() {
        menuList = new ArrayList<>();
        menuList.add("\u1019\u102d\u1086\u101b\u102c\u101e\u102e");            //Aries;
        menuList.add("\u103b\u1017\u102d\u1086\u101b\u102c\u101e\u102e");            //Taurus;
        menuList.add("\u1031\u1019\u1011\u102f\u102f\u1014\u1039\u101b\u102c\u101e\u102e");            //Gemini;
        menuList.add("\u1000\u101b\u1000\u100b\u1039\u101b\u102c\u101e\u102e");            //Cancer;
        menuList.add("\u101e\u102d\u101f\u1039\u101b\u102c\u101e\u102e");            //Leo;
        menuList.add("\u1000\u1014\u1039\u101b\u102c\u101e\u102e");            //Virgo;
        menuList.add("\u1010\u1030\u101b\u102c\u101e\u102e");            //Libra;
        menuList.add("\u103b\u1017\u102d\u1005\u1067\u102c\u101b\u102c\u101e\u102e");            //Scorpio;
        menuList.add("\u1013\u108f\u102f\u102f\u101b\u102c\u101e\u102e");            //Sagittarius;
        menuList.add("\u1019\u1000\u102c\u101b\u101b\u102c\u101e\u102e");            //Capricorn;
        menuList.add("\u1000\u102f\u102f\u1019\u1039\u101b\u102c\u101e\u102e");            //Aquarius;
        menuList.add("\u1019\u102d\u1014\u1039\u101b\u102c\u101e\u102e");            //Pisces;
        return menuList;
    }

    /**
     * Posts once for the drawer menu and builds the drawer list and its click handling from the
     * reply; a failure only shows a toast.
     */
    private void getJNavList() {
        // Tag for the request queue
        String tag_string_req = "req_menu";

        StringRequest strReq = new StringRequest(Request.Method.POST, URL_NavMenu,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Volley calls this listener on the main thread, so the views can be
                        // touched directly.
                        Log.d(TAG, "Nav_Menu Response: " + response.toString());
                        try {
                            // Expects an object with a "menus" array whose items each carry a
                            // "menuname" string; anything else goes to the JSONException branch.
                            JSONObject jObj = new JSONObject(response);
                            jArray = jObj.getJSONArray("menus");
                            idNavImages = new ArrayList<>();
                            navList = new ArrayList<>();
                            // Keeps the server's order and picks each icon from the name through
                            // getNavID.
                            for (Integer i = 0; i < jArray.length(); i++) {
                                String name = jArray.getJSONObject(i).getString("menuname");
                                navList.add(name);
                                idNavImages.add(getNavID(name));

                            }

                            // The fixed entries always come after the server ones; with 3 server
                            // menus, About Us sits at position 3 and Log Out at 4.
                            navList.add("About Us");
                            navList.add("Log Out");
                            // Added in the same order as the two labels, so the icon and label
                            // indexes stay aligned.
                            idNavImages.add(R.drawable.settingicon);
                            idNavImages.add(R.drawable.logouticon);

                            listNav = findViewById(R.id.nav_list);
                            lsNav_Adapter = new NavListAdapter(getApplicationContext(), idNavImages, navList);
                            listNav.setAdapter(lsNav_Adapter);
                            listNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Closes the drawer before acting on the tap.
                                    if(mDrawerLayout.isDrawerOpen(Gravity.START)){
                                        mDrawerLayout.closeDrawer(Gravity.START);
                                    }
                                    String item = (String) parent.getItemAtPosition(position);
                                    txtNavName = findViewById(R.id.txtNavName);
                                    txtNavPhone = findViewById(R.id.txtNavPhone);

                                    // The current header text is passed on, so the next screen
                                    // shows the same name and phone.
                                    String name = (String) txtNavName.getText();
                                    String phoneno = (String) txtNavPhone.getText();
                                    // The label that getNavID maps to sevendaysicon opens
                                    // ServiceOneFOC. Finishing here removes this screen from the
                                    // back stack.
                                    if (item.contains("\u1021\u1001\u1019\u1032\u1037")) {
                                        Intent iService1 = new Intent(ServiceTwoZodiac.this, ServiceOneFOC.class);
                                        iService1.putExtra("name", name);
                                        iService1.putExtra("phoneno", phoneno);
                                        iService1.putExtra("title", item);
                                        startActivity(iService1);
                                        finish();

                                    } else if (!item.contains("\u101b\u102c\u101e\u102e\u1016\u103c\u102c\u1038")
                                            && !item.contains("\u101c\u1000\u1061\u100f\u102c")) {
                                        // The other two server menu entries do nothing here
                                        if (item.contains("About Us")) {
                                            // Opens AboutUs with the same three extras and
                                            // finishes this screen.
                                            Intent iAboutUs = new Intent(ServiceTwoZodiac.this, AboutUs.class);
                                            iAboutUs.putExtra("name", name);
                                            iAboutUs.putExtra("phoneno", phoneno);
                                            iAboutUs.putExtra("title", item);
                                            startActivity(iAboutUs);
                                            finish();
                                        } else
                                        if (item.contains("Log Out")) {
                                            // Log Out asks for confirmation first, so nothing
                                            // changes unless the positive button is pressed.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                                    new ContextThemeWrapper(ServiceTwoZodiac.this, R.style.DialogTheme));
                                            builder.setTitle("Sixth Sense");
                                            builder.setMessage("Are you sure you want to log out?");
                                            // Confirming opens Login and finishes this activity.
                                            builder.setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Intent iLogout = new Intent(ServiceTwoZodiac.this, Login.class);
                                                    startActivity(iLogout);
                                                    finish();
                                                }
                                            });
                                            // The dialog closes on its own when either button is
                                            // pressed, so this listener needs no body.
                                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // cancels the dialog.
                                                }
                                            });
                                            AlertDialog dialog = builder.create();
                                            // Skips showing the dialog when the activity is
                                            // already closing.
                                            if (!ServiceTwoZodiac.this.isFinishing()) {
                                                dialog.show();
                                            }
                                        }
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            // A parse error stops the setup at the failing step, so the drawer may
                            // be left without an adapter.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs on network errors and on the timeout set below.
                Log.e(TAG, "Nav_Menu Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            // Returns no fields, so the POST body carries no parameters.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };

        // Adding request to request queue
        int MY_SOCKET_TIMEOUT_MS = 30000;
        // A 30-second timeout with 0 retries, so the request is tried once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared application queue under "req_menu".
        MyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Chooses a drawer icon by testing the name with contains in a fixed order, so the first match
     * wins; names that match none of the three get settingicon, the same icon as About Us.
     */
    private Integer getNavID(String name) {
        // The initial 0 is always replaced, because every branch assigns a drawable.
        Integer iReturn = 0;
        if ( name.contains("\u1021\u1001\u1019\u1032\u1037") ) {
            iReturn = R.drawable.sevendaysicon;
        } else if ( name.contains("\u101b\u102c\u101e\u102e\u1016\u103c\u102c\u1038") ) {
            iReturn = R.drawable.eventicon;
        } else if ( name.contains("\u101c\u1000\u1061\u100f\u102c") ) {
            iReturn = R.drawable.activitiesicon;
        } else {
            iReturn = R.drawable.settingicon;
        }
        return iReturn;
    }


    /**
     * Shows the message as a long toast when isLong is true, otherwise as a short one.
     */
    private void toastMessage(String message, boolean isLong) {
        if (isLong) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

}
