package com.belvenix.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * @param <T> The type of your data objects in the list
 */

public abstract class SimpleListAdapter<T> extends BaseListAdapter<T, AdapterHelper> {

    public SimpleListAdapter(final Context context, final int layoutRes) {
        super(context, layoutRes);
    }

    public SimpleListAdapter(Context context, final ArrayList<T> mData, MultiItemTypeSupport<T> multiItemSupport) {
        super(context, mData, multiItemSupport);
    }

    /**
     * The footer never reaches here, so items.get(position) is always a data row. When an item's
     * layout differs from the recycled row's, obtain inflates a new row.
     */
    @Override
    protected AdapterHelper createViewHolder(final int position, final View convertView, final ViewGroup parent) {
        final AdapterHelper helper;
        if (multiItemSupport != null)
            helper = AdapterHelper.obtain(context, convertView, parent, multiItemSupport.getLayoutId(position, items.get(position)), position);
        else
            helper = AdapterHelper.obtain(context, convertView, parent, layoutRes, position);
        return helper;
    }


}
