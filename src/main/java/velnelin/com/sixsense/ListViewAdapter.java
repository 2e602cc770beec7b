package velnelin.com.sixsense;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Menu cells of the seven-day and zodiac screens: cell i shows image i and label i, so idList and
 * menuList must have equal length. GridViewAdapter shows the same cells in the grid.
 */
public class ListViewAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<Integer> idList;
    ArrayList<String> menuList;

    public ListViewAdapter(Context mContext, ArrayList<Integer> idList, ArrayList<String> menuList) {
        this.mContext = mContext;
        this.idList = idList;
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.menu_listitems, null);
        }

        ImageView img = (ImageView) convertView.findViewById(R.id.menu_img);
        TextView txt = (TextView) convertView.findViewById(R.id.menu_txt);

        img.setImageResource(idList.get(position));
        txt.setText(menuList.get(position));

        return convertView;
    }
}
