/*
 * Shows seven day entries as a grid or a list that the user can switch between, plus a navigation
 * drawer whose entries come from a web service. onCreate fills the drawer header from the intent
 * extras and starts the drawer request. It then binds both adapters to the same image and name
 * lists and flips which of the two views is shown. Tapping a day maps its name to an English day
 * code and opens ServiceOneItem with it. The drawer list is built only when the POST response
 * arrives, and its taps pass the header name and phone on to the next screen.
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

public class ServiceOneFOC extends AppCompatActivity {
    // Web service url for the navigation menu
    private static final String URL_NavMenu = "https://sixsense-api.example/horoscope/getdatas/menu_api.php";
    /**
     * Holds the "menus" array from the most recent drawer response; it is replaced on each
     * successful parse.
     */
    private JSONArray jArray;
    private static final String TAG = ServiceOneFOC.class.getSimpleName();
    ListView listView, listNav;
    GridView gridView;
    /**
     * Each image list runs parallel to a name list: idImages to menuList, idNavImages to navList.
     * Index i in one must describe the same entry as index i in the other, or the adapters pair
     * the wrong icon with a name.
     */
    ArrayList<Integer> idImages, idNavImages;
    ArrayList<String> menuList, navList;
    ListViewAdapter ls_Adapter;
    NavListAdapter lsNav_Adapter;
    GridViewAdapter gv_Adapter;
    //Nav Menu
    private DrawerLayout mDrawerLayout;
    /**
     * Lets the action bar home button open and close the drawer; onOptionsItemSelected asks it
     * first.
     */
    private ActionBarDrawerToggle mToggle;
    private TextView txtNavName, txtNavPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_one_foc);

        // The toggle links the action bar indicator to the drawer, and syncState makes the
        // indicator match the drawer's current open or closed state.
        mDrawerLayout = findViewById(R.id.drawer);
        mToggle = new ActionBarDrawerToggle(this,mDrawerLayout,R.string.open,R.string.close);

        mDrawerLayout.addDrawerListener(mToggle);
        mToggle.syncState();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerLayout = findViewById(R.id.drawer);
        mToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.open,
                R.string.close);

        mDrawerLayout.addDrawerListener(mToggle);
        mToggle.syncState();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtNavName = findViewById(R.id.txtNavName);
        txtNavPhone = findViewById(R.id.txtNavPhone);

        try {


            // The caller passes "name", "phoneno" and "title". With no extras they are read from an
            // empty bundle, and the rest of the setup still runs.
            Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            String strName = bundle.getString("name");
            String strPhone = bundle.getString("phoneno");
            String strTitle = bundle.getString("title");
            txtNavName.setText(strName);
            txtNavPhone.setText(strPhone);
            setTitle(strTitle);

            // Loading list
            getJNavList();


            //Bind Grid view in the Service One
            // getIdList also assigns the field itself.
            idImages = getIdList();


            // Built in the same order as idImages, so position 0 pairs the sunday drawable with
            // the first name, and so on through the seventh entry.
            menuList = getMenuList();

            gridView = findViewById(R.id.menu_grid);
            // The grid and the list share the same two lists, so a position means the same day in
            // either view.
            gv_Adapter = new GridViewAdapter(this, idImages, menuList);

            gridView.setAdapter(gv_Adapter);
            //Grid itemClick function
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rebuilds a fresh list from the same literals, so the clicked position yields
                    // the same name the adapter shows.
                    String item = getMenuList().get(position);
                    goDetail(item);
                }
            });

            listView = findViewById(R.id.menu_list);
            ls_Adapter = new ListViewAdapter(this, idImages, menuList);
            listView.setAdapter(ls_Adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                    String item = getMenuList().get(position);
                    goDetail(item);

                }
            });

            // Runs once at setup and flips whichever of the grid or list the layout left visible,
            // so the first screen shows the other one.
            setVisible();

        } catch (Exception e) {
            Log.e(TAG, "Error Loading nav_list: " + e.toString());
        }

    }

    //Go to Detail Activity
    private void goDetail(String item) {
        // Stays "Non" when the item matches none of the seven names; that value is still sent on
        // to ServiceOneItem.
        String result = "Non";
        // Compares references, which match here because the names come from the same string
        // literals in getMenuList, and Java interns compile-time constant strings. A name built at
        // runtime with equal text would fall through to "Non".
        if (item == "\u1010\u1014\u1002\u1064\u1031\u108f\u103c") {
            result = "Sunday";
        } else if (item == "\u1010\u1014\u101c\u1064\u102c") {
            result = "Monday";
        } else if (item == "\u1021\u1002\u1064\u102b") {
            result = "Tuesday";
        } else if (item == "\u1017\u102f\u102f\u1012\u1076\u101f\u1030\u1038") {
            result = "Wednesday";
        } else if (item == "\u107e\u1000\u102c\u101e\u102c\u1015\u1031\u1010\u1038") {
            result = "Thursday";
        } else if (item == "\u1031\u101e\u102c\u107e\u1000\u102c") {
            result = "Friday";
        } else if (item == "\u1005\u1031\u1014") {
            result = "Saturday";
        }
        // ServiceOneItem reads "ServiceCode" and posts it as "dayname". For example, a tap on the
        // first day sends "Sunday".
        Intent intent = new Intent(getApplicationContext(), ServiceOneItem.class);
        intent.putExtra("ServiceCode", result);
        startActivity(intent);
    }

    //Call option Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the itmView item that onOptionsItemSelected uses to switch views.
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap on the home button is used by the drawer toggle and stops here.
        if (mToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            // itmView swaps grid and list, then still falls through to the superclass call below.
            case R.id.itmView:
                setVisible();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    //Set List or Grid View Visible
    private void setVisible() {

        // Only VISIBLE counts as shown. For example, grid VISIBLE makes the grid GONE and the list
        // VISIBLE, while a grid that is GONE or INVISIBLE becomes VISIBLE and the list GONE.
        int visible_status = gridView.getVisibility();
        if (visible_status == View.VISIBLE) {
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        else {
            gridView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }
    //End Set Visible

    //Get Image Id Array for Menu
    public ArrayList<Integer> getIdList() {
        // Also reassigns the field, so each call replaces the list the caller may already hold.
        // The seven drawables must stay in the same order as the names in getMenuList.
        idImages = new ArrayList<Integer>();
        idImages.add(R.drawable.sunday);
        idImages.add(R.drawable.monday);
        idImages.add(R.drawable.tuesday);
        idImages.add(R.drawable.wednesday);
        idImages.add(R.drawable.thursday);
        idImages.add(R.drawable.friday);
        idImages.add(R.drawable.saturday);
        return idImages;
    }

    //Get Day Name Array for Menu
    public ArrayList<String> getMenuList() {
        // Reassigns the field as well. goDetail matches these same literals, so changing a name
        // here means changing it there too.
        menuList = new ArrayList<>();
        menuList.add("\u1010\u1014\u1002\u1064\u1031\u108f\u103c");
        menuList.add("\u1010\u1014\u101c\u1064\u102c");
        menuList.add("\u1021\u1002\u1064\u102b");
        menuList.add("\u1017\u102f\u102f\u1012\u1076\u101f\u1030\u1038");
        menuList.add("\u107e\u1000\u102c\u101e\u102c\u1015\u1031\u1010\u1038");
        menuList.add("\u1031\u101e\u102c\u107e\u1000\u102c");
        menuList.add("\u1005\u1031\u1014");
        return menuList;
    }

    //Load Nav List Online
    private void getJNavList() {
        // Tag used to cancel the request
        String tag_string_req = "req_menu";

        // POSTs with an empty parameter map and expects a JSON object holding a "menus" array of
        // objects, each with a "menuname" string.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_NavMenu, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Nav_Menu Response: " + response.toString());

                try {
                    JSONObject jObj = new JSONObject(response);

                    // A missing "menus" key or a non-object entry throws JSONException, which the
                    // catch below shows as a toast.
                    jArray = jObj.getJSONArray("menus");
                    idNavImages = new ArrayList<>();
                    //Define array List to add name
                    navList = new ArrayList<>();
                    //Loop to add each menu name to the list
                    for (Integer i = 0; i < jArray.length(); i++) {
                        String name = jArray.getJSONObject(i).getString("menuname");
                        navList.add(name);// add name into name array
                        // The icon is chosen by substring match in getNavID, so each name gets
                        // exactly one icon and the two lists keep the same length.
                        idNavImages.add(getNavID(name));

                    }


                    // Two fixed entries always follow the server items. For example, three server
                    // menus give five rows, ending with About Us and Log Out, with matching icons
                    // added in the same order.
                    navList.add("About Us");
                    navList.add("Log Out");
                    idNavImages.add(R.drawable.settingicon);
                    idNavImages.add(R.drawable.logouticon);

                    // The adapter is set only after parsing succeeds; on a JSON or network error
                    // the drawer keeps no entries.
                    listNav = findViewById(R.id.nav_list);
                    lsNav_Adapter = new NavListAdapter(getApplicationContext(), idNavImages, navList);
                    listNav.setAdapter(lsNav_Adapter);

                    //Onclick of Drawer List Item
                    listNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                            // Closes the drawer first so it is not left open behind the next
                            // screen or the dialog.
                            if(mDrawerLayout.isDrawerOpen(GravityCompat.START)){
                                mDrawerLayout.closeDrawer(GravityCompat.START);
                            }

                            String item = (String) parent.getItemAtPosition(i);
                            // Re-reads the header texts, which were set from the intent extras in
                            // onCreate, so the next activity gets the same name and phone.
                            txtNavName = findViewById(R.id.txtNavName);
                            txtNavPhone = findViewById(R.id.txtNavPhone);
                            String name = (String) txtNavName.getText();
                            String phoneno = (String) txtNavPhone.getText();

                            if (item.contains("\u1021\u1001\u1019\u1032\u1037")) {
                            } else if (item.contains("\u101b\u102c\u101e\u102e\u1016\u103c\u102c\u1038")) {
                                // Matches by substring. This entry opens ServiceTwoZodiac with the
                                // name, phone and tapped label as title, and finishes this
                                // activity, so Back will not return here.
                                Intent iService2 = new Intent(ServiceOneFOC.this, ServiceTwoZodiac.class);
                                iService2.putExtra("name", name);
                                iService2.putExtra("phoneno", phoneno);
                                iService2.putExtra("title", item);
                                startActivity(iService2);
                                finish();
                            } else if (item.contains("\u101c\u1000\u1061\u100f\u102c")) {
                            } else if (item.contains("About Us")) {
                                // About Us also finishes this activity after passing the same
                                // three extras.
                                Intent iAboutUs = new Intent(ServiceOneFOC.this, AboutUs.class);
                                iAboutUs.putExtra("name", name);
                                iAboutUs.putExtra("phoneno", phoneno);
                                iAboutUs.putExtra("title", item);
                                startActivity(iAboutUs);
                                finish();
                            } else if (item.contains("Log Out")) {
                                // Log Out asks for confirmation first; only the positive button
                                // leaves for Login.
                                AlertDialog.Builder alert = new AlertDialog.Builder(
                                        new ContextThemeWrapper(ServiceOneFOC.this, R.style.DialogTheme)
                                );
                                alert.setTitle("Sixth Sense");
                                alert.setMessage("Are you sure you want to log out?");
                                alert.setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Finishes this activity after starting Login.
                                        Intent iLogout = new Intent(ServiceOneFOC.this, Login.class);
                                        startActivity(iLogout);
                                        finish();
                                    }
                                });
                                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // not do anything if cancel
                                    }
                                });

                                AlertDialog alertDialog = alert.create();
                                // A dialog shown on an activity that is finishing has no valid
                                // window, so it is skipped in that case.
                                if (!isFinishing()) {
                                    alertDialog.show();
                                }

                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response only shows the parser message; nothing is retried.
                    Toast.makeText(getApplicationContext(),
                            "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures log and toast the Volley message, which may be null.
                Log.e(TAG, "Nav_Menu Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The menu endpoint gets no form fields.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };
        int MY_SOCKET_TIMEOUT_MS = 30000;

        // Zero retries means one attempt that may wait up to 30000 ms before the error listener
        // runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    //Find NavID
    private Integer getNavID(String str) {
        // Uses the same substring tests as the drawer click handler. A name that matches none of
        // the three, including the fixed About Us entry, gets settingicon.
        Integer iReturn = 0;
        if (str.contains("\u1021\u1001\u1019\u1032\u1037"))
            iReturn = R.drawable.sevendaysicon;
        else if (str.contains("\u101b\u102c\u101e\u102e\u1016\u103c\u102c\u1038"))
            iReturn = R.drawable.eventicon;
        else if (str.contains("\u101c\u1000\u1061\u100f\u102c"))
            iReturn = R.drawable.activitiesicon;
        else
            iReturn = R.drawable.settingicon;
        return iReturn;
    }

    //show message toast
    private void toastMessage(String message, boolean longToast) {
        // longToast selects LENGTH_LONG; otherwise LENGTH_SHORT.
        if (longToast)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
