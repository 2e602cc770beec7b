/*
 * Turns two parallel lists, icon resource ids and menu titles, into navigation drawer rows.
 * getCount and getItem follow the title list, and getView inflates or reuses a nav_listitems row
 * and sets its icon, text and separator by position.
 */
package velnelin.com.sixsense;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NavListAdapter extends BaseAdapter {

    /**
     * Used only to inflate new rows.
     */
    private Context mContext;
    ArrayList<Integer> idList;
    ArrayList<String> menuList;

    /**
     * Stores the caller's list references; idList must have an entry at every index of menuList.
     */
    public NavListAdapter(Context mContext, ArrayList<Integer> idList, ArrayList<String> menuList) {
        this.mContext = mContext;
        this.idList = idList;
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        // The count follows menuList, so an idList shorter than menuList makes getView fail on the
        // missing index.
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused; only a missing one is inflated.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.nav_listitems, null);
        }

        //assign view by id
        ImageView img = convertView.findViewById(R.id.nav_img);
        TextView txt = convertView.findViewById(R.id.nav_txt);
        // Visibility is set on every call because recycled rows keep their old state. With three
        // server entries plus two fixed ones, size is 5 and only row 2 shows it; with no server
        // entries size-3 is -1 and no row does.
        View v = convertView.findViewById(R.id.nav_separator);

        //set data
        img.setImageResource(idList.get(position));
        txt.setText(menuList.get(position));
        // separator shown above the last two fixed entries
        if (position == (menuList.size() - 3))
            v.setVisibility(View.VISIBLE);
        else
            v.setVisibility(View.GONE);

        return convertView;
    }
}
