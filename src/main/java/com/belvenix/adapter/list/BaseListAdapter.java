/*
 * Base adapter that keeps its own copy of the data and can add a footer row showing a spinner,
 * while subclasses supply the row helper through createViewHolder and the binding through convert.
 * getView asks getItemViewType for each position: type 0 builds the footer, any other type gets a
 * helper from createViewHolder, tags it with the item and passes both to convert. With showFooter
 * set, getCount is one more than the item count and that extra last position is the footer. The
 * add methods skip items already present by equals.
 */
package com.belvenix.adapter.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An adapter for Base lists ({@link android.widget.ListView}, {@link android.widget.GridView}...).
 *
 * @param <T> The type of your data objects in the list.
 */
public abstract class BaseListAdapter<T, H extends AdapterHelper> extends BaseAdapter {

    protected static final String TAG = BaseListAdapter.class.getSimpleName();

    protected final Context context;
    protected final List<T> items;
    protected int layoutRes;
    protected MultiItemTypeSupport<T> multiItemSupport;
    /**
     * When true, getCount adds one position past the last item, which renders the footer.
     */
    protected boolean showFooter = false;

    public BaseListAdapter(final Context context, final int layoutRes, final List<T> items) {
        // Copied into a new ArrayList, so later changes to the caller's list do not reach the
        // adapter, and a null list starts empty.
        this.items = (items == null) ? new ArrayList<T>() : new ArrayList<T>(items);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /**
     * layoutRes stays 0 here; row layouts come from multiItemSupport.getLayoutId instead.
     */
    public BaseListAdapter(Context context, final ArrayList<T> mData, MultiItemTypeSupport<T> multiItemSupport) {
        this.multiItemSupport = multiItemSupport;
        this.items = (mData == null) ? new ArrayList<T>() : new ArrayList<T>(mData);
        this.context = context;
    }

    public BaseListAdapter(final Context context, final int layoutRes) {
        this(context, layoutRes, null);
    }

    @Override
    public int getCount() {
        return items.size() + (showFooter ? 1 : 0);
    }

    @Override
    public T getItem(final int position) {
        if (position >= items.size())
            return null;
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type per multi-item type plus one for the footer; otherwise just footer (0) and data
        // row (1).
        return multiItemSupport != null ? multiItemSupport.getViewTypeCount() + 1 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (showFooter) {
            if (multiItemSupport != null) {
                return position >= items.size() ? 0 : multiItemSupport.getItemViewType(position, items.get(position));
            }
        } else {
            if (multiItemSupport != null) {
                return multiItemSupport.getItemViewType(position, items.get(position));
            }
        }
        // Without multi-item support, the footer position gets 0 and data rows get 1; for example
        // 3 items with the footer give types 1, 1, 1, 0.
        return position >= items.size() ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final View view;
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            view = createFooterView(convertView, parent);
        } else {
            final H helper = createViewHolder(position, convertView, parent);
            final T item = getItem(position);
            helper.setTag(item);
            convert(helper, item);
            view = helper.getConvertView();
        }
        return view;
    }

    private View createFooterView(final View convertView, final ViewGroup parent) {
        final View view;
        // ListView passes back only a convertView of the same view type, so a recycled one is
        // already a footer and is returned unchanged.
        if (convertView == null) {
            final FrameLayout fl = new FrameLayout(context);
            fl.setForegroundGravity(Gravity.CENTER);
            final ProgressBar bar = new ProgressBar(context);
            fl.addView(bar);
            view = fl;
        } else {
            view = convertView;
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only data rows are clickable; the footer sits at position items.size().
        return position < items.size();
    }

    public List<T> getItems() {
        return items;
    }


    public void addItem(T item) {
        // Skips null and any item already present by equals, and then no notify happens.
        if (item != null && !items.contains(item)) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void addAll(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Appends, then rebuilds the list through a LinkedHashSet, which keeps the first
        // occurrence of each equal item; for example [A,B] plus [B,C] becomes [A,B,B,C] and then
        // [A,B,C].
        this.items.addAll(items);
        Set<T> s = new LinkedHashSet<T>();
        s.addAll(this.items);
        this.items.clear();
        this.items.addAll(s);
        notifyDataSetChanged();
    }

    public void addAll(int position, List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Inserting before existing copies moves them: [A,B] with addAll(0, [B]) becomes [B,A,B],
        // then [B,A].
        this.items.addAll(position, items);
        Set<T> s = new LinkedHashSet<T>();
        s.addAll(this.items);
        this.items.clear();
        this.items.addAll(s);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Create a View and Return an ViewHolder.
     */
    protected abstract H createViewHolder(int position, View convertView, ViewGroup parent);

    /**
     * Set up all data in this Method. Attention: You should set widget attributes like text,
     * image, visibility or onClickListener.
     *
     * @param holder An AdapterHelper.
     * @param item   The bound data
     */
    protected abstract void convert(H holder, T item);

}
