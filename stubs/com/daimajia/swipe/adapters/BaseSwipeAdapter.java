// Stand-in for AndroidSwipeLayout's BaseSwipeAdapter: a list adapter whose rows are made by
// generateView, filled by fillValues, and whose swipe rows the item manager (mItemManger, the
// library's spelling) opens, closes and binds.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    public final SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? generateView(position, parent) : convertView;
        fillValues(position, view);
        return view;
    }
}
