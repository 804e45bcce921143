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
     * The footer never reaches here, so items.get(p) is always a data row. When an item's layout
     * differs from the recycled row's, obtain inflates a new row.
     */
    @Override
    protected AdapterHelper createViewHolder(final int p, final View v, final ViewGroup viewGroup) {
        final AdapterHelper helper;
        if (multiItemSupport != null)
            helper = AdapterHelper.obtain(context, v, viewGroup, multiItemSupport.getLayoutId(p, items.get(p)), p);
        else
            helper = AdapterHelper.obtain(context, v, viewGroup, layoutRes, p);
        return helper;
    }


}
