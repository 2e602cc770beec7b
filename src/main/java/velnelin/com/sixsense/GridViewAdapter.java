package velnelin.com.sixsense;

import android.content.Context;

import java.util.ArrayList;

/**
 * The grid's cells: the same image and label by index as ListViewAdapter.
 */
public class GridViewAdapter extends ListViewAdapter {

    /**
     * Both lists pass through unchanged, so grid cells are built by ListViewAdapter.getView.
     */
    public GridViewAdapter(Context mContext, ArrayList<Integer> idList, ArrayList<String> menuList) {
        super(mContext, idList, menuList);
    }
}
