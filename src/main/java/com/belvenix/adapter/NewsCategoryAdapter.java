/*
 * Binds a list of news categories to rows, one category name per row from the item_my layout, and
 * lets a caller blank the title of the row being edited or of the last row. Each method that
 * changes items or editingPosition calls notifyDataSetChanged so the list redraws; setShowLastText
 * does not, so it takes effect on the next redraw.
 */
package com.belvenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.android.R;
import com.belvenix.entity.NewsCategoryResponse;

import java.util.List;

public class NewsCategoryAdapter extends BaseAdapter {

    private Context context;
    public List<NewsCategoryResponse.NewsCategoryData> items;
    /**
     * When false, getView blanks the title of the final row; for example with 3 items, position 2
     * shows no text.
     */
    boolean showLastText = true;

    public NewsCategoryAdapter(Context context, List<NewsCategoryResponse.NewsCategoryData> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Index of the row whose title is blanked while it is edited; -1 matches no position, so no
     * row is blanked.
     */
    public int editingPosition = -1;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for a null or empty list; otherwise the position goes straight to List.get, so
     * it must lie in 0..size-1.
     */
    public NewsCategoryResponse.NewsCategoryData getItemAt(int position) {
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_my, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        NewsCategoryResponse.NewsCategoryData data = getItemAt(position);

        viewHolder.titleText.setText(data.catname);

        if (!showLastText && position == items.size() - 1) {
            viewHolder.titleText.setText("");
        }

        if (editingPosition == position) {
            viewHolder.titleText.setText("");
        }

        return view;
    }

    public List<NewsCategoryResponse.NewsCategoryData> getItems() {
        return items;
    }

    public void addItem(NewsCategoryResponse.NewsCategoryData data) {
        items.add(data);
        notifyDataSetChanged();
    }

    public void setEditingPosition(int position) {
        editingPosition = position;
        notifyDataSetChanged();
    }


    /**
     * Removes by index through the int overload of List.remove, then resets editingPosition to -1
     * so no other row is blanked.
     */
    public void removeEditingItem() {
        items.remove(editingPosition);
        editingPosition = -1;
        notifyDataSetChanged();
    }

    public void setShowLastText(boolean showLastText) {
        this.showLastText = showLastText;
    }

    class ViewHolder {

        public ViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.tv);
            editIcon = (ImageView) view.findViewById(R.id.img_edit);
        }

        TextView titleText;
        ImageView editIcon;
    }
}
