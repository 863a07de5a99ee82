package com.commonsware.cwac.merge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Small working replacement for the CWAC merge adapter, which no registry serves: one list made
 * of single views and whole adapters, in the order they were added. Each row's view comes from
 * its own piece.
 */
public class MergeAdapter extends BaseAdapter {
    /**
     * Each piece is a View (one row) or a ListAdapter (its rows).
     */
    private final ArrayList<Object> pieces = new ArrayList<Object>();

    public void addView(View view) {
        pieces.add(view);
        notifyDataSetChanged();
    }

    /**
     * Changes inside the added adapter are not passed on here, unlike CWAC's adapter, which
     * observes it.
     */
    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        notifyDataSetChanged();
    }

    private static int size(Object piece) {
        return piece instanceof View ? 1 : ((ListAdapter) piece).getCount();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Object piece : pieces)
            count += size(piece);
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (Object piece : pieces) {
            if (position < size(piece))
                return piece instanceof View ? piece : ((ListAdapter) piece).getItem(position);
            position -= size(piece);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows of different pieces must not be handed each other's views, so none is recycled.
     */
    @Override
    public int getItemViewType(int position) {
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    /**
     * The piece never gets convertView, unlike CWAC's adapter, which passes it on.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (Object piece : pieces) {
            if (position < size(piece))
                return piece instanceof View ? (View) piece
                        : ((ListAdapter) piece).getView(position, null, parent);
            position -= size(piece);
        }
        return null;
    }
}
