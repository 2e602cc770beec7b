package velnelin.com.sixsense;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Menu cells of the seven-day and zodiac screens: NavListAdapter's lists, read by index the same
 * way, shown as an image and a label with no separator. GridViewAdapter shows the same cells in the
 * grid.
 */
public class ListViewAdapter extends NavListAdapter {

    public ListViewAdapter(Context mContext, ArrayList<Integer> idList, ArrayList<String> menuList) {
        super(mContext, idList, menuList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Only a null one is inflated, so every field must be
        // set again below.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.menu_listitems, null);
        }

        ImageView img = convertView.findViewById(R.id.menu_img);
        TextView txt = convertView.findViewById(R.id.menu_txt);

        // Both lists are read at the same position, so they must stay in step and be at least as
        // long as the row count.
        img.setImageResource(idList.get(position));
        txt.setText(menuList.get(position));

        return convertView;
    }
}
