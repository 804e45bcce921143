/*
 * Backs the editable grid of the user's channels. It wraps the caller's list and draws each cell
 * from a few view-state fields. Drag moves call swapItems, which reorders the list and records the
 * dragged cell in holdPosition. Removal takes two steps: setRemovePosition blanks the cell while
 * an animation runs, and removeMarkedChannel then deletes it. Edit mode controls the delete
 * badges, and showLastItem blanks the last cell.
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

/**
 * 频道编辑里"我的频道"（DragGrid）的适配器。编辑模式下可移除的频道显示删除角标；
 * 拖动中被拖的格子隐藏（拖动结束 setDragReleased(true) 后全部显示）；飞入、飞出动画时最后一格或待移除的格子不显示文字。
 */
public class DragAdapter extends BaseAdapter {

    private Context context;
    private List<NewsCategoryResponse.NewsCategoryData> channels;
    /**
     * When false, the last cell is drawn with no text and no delete badge.
     */
    private boolean showLastItem = true;
    /**
     * -1 means no cell is marked for removal.
     */
    private int removePosition = -1;
    /**
     * The cell hidden during a drag, set by swapItems; -1 before any move.
     */
    private int holdPosition = -1;
    private boolean editMode;
    private boolean dragReleased;

    public DragAdapter(Context context, List<NewsCategoryResponse.NewsCategoryData> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    public NewsCategoryResponse.NewsCategoryData getItemAt(int position) {
        // Negative or out-of-range positions return null instead of throwing. getView reads the
        // list directly and does not use this check.
        if (channels == null || position < 0 || position >= channels.size()) {
            return null;
        }
        return channels.get(position);
    }

    public NewsCategoryResponse.NewsCategoryData getChannel(int position) {
        return getItemAt(position);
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_my, parent, false);
        }
        // DragGrid 换位时给格子加了 fillAfter 的位移动画，数据换好后清掉
        view.clearAnimation();
        TextView titleText = (TextView) view.findViewById(R.id.tv);
        ImageView editIcon = (ImageView) view.findViewById(R.id.img_edit);
        NewsCategoryResponse.NewsCategoryData data = channels.get(position);

        // A blank cell keeps its slot but shows no text or badge. For example, with removePosition
        // 2 the third cell stays in the grid as an empty box until removeMarkedChannel runs.
        boolean blank = (!showLastItem && position == channels.size() - 1) || position == removePosition;
        titleText.setText(blank ? "" : data.catname);
        // Recycled views may carry selected or disabled state, so both are reset on every bind.
        titleText.setSelected(false);
        titleText.setEnabled(true);
        // 第一个和必选的频道不能移除
        boolean removable = position != 0 && data.isrequired != 1;
        editIcon.setVisibility(editMode && removable && !blank ? View.VISIBLE : View.GONE);
        // Until setDragReleased(true), the cell at holdPosition is invisible but keeps its space.
        // setDragReleased does not refresh the grid, so that change shows on the next redraw.
        view.setVisibility(!dragReleased && position == holdPosition ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<NewsCategoryResponse.NewsCategoryData> getChannels() {
        return channels;
    }

    public void addChannel(NewsCategoryResponse.NewsCategoryData data) {
        channels.add(data);
        notifyDataSetChanged();
    }

    public void setShowLastItem(boolean showLastItem) {
        this.showLastItem = showLastItem;
    }

    /**
     * 标记要移出的频道，动画结束后 removeMarkedChannel 移除。
     */
    public void setRemovePosition(int position) {
        removePosition = position;
        notifyDataSetChanged();
    }

    public void removeMarkedChannel() {
        // A mark that is out of range is cleared without removing anything.
        if (removePosition >= 0 && removePosition < channels.size()) {
            channels.remove(removePosition);
        }
        removePosition = -1;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * false：拖动中，被拖的格子隐藏；true：松手，全部显示。
     */
    public void setDragReleased(boolean dragReleased) {
        this.dragReleased = dragReleased;
    }

    /**
     * 把 from 的频道挪到 to，其间的频道顺移；被拖的格子跟到 to。
     */
    public void swapItems(int from, int to) {
        // Example: [A, B, C, D] with from 0 and to 2 becomes [B, C, A, D]; A lands at index 2, and
        // B and C shift left by one.
        NewsCategoryResponse.NewsCategoryData data = channels.remove(from);
        channels.add(to, data);
        holdPosition = to;
        notifyDataSetChanged();
    }
}
