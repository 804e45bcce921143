/*
 * Drives a two-section channel editor grid. Adapter position 0 is the header for the user's
 * channels, positions 1 to myChannels.size() show myChannels, the next position is the
 * other-channels header, and the rest show otherChannels. In edit mode, tapping one of the user's
 * channels moves it to the front of the others, and tapping an other channel appends it to the
 * user's list; each data change is reported with notifyItemMoved, and a bitmap snapshot flies
 * toward the destination when that view is on screen. A shared editMode flag, toggled by the
 * header button or a long press, controls edit icons, tap behavior and touch-started drags through
 * the ItemTouchHelper, whose reorders come back through onItemMove.
 */
package com.belvenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.android.R;
import com.belvenix.c.touch.ItemMoveListener;
import com.belvenix.c.touch.ItemTouchViewHolder;
import com.belvenix.entity.NewsCategoryResponse.NewsCategoryData;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {

    private LayoutInflater inflater;
    /**
     * Drag helper from the caller; startDrag is called from long presses and from touch moves in
     * edit mode.
     */
    private android.support.v7.widget.helper.ItemTouchHelper touchHelper;
    /**
     * Backs adapter positions 1 to size(); moves and drags change this list in place, so the
     * caller's list changes too.
     */
    private List<NewsCategoryData> myChannels;
    /**
     * Backs positions after the second header; an item's index is its adapter position minus
     * myChannels.size() minus 2.
     */
    private List<NewsCategoryData> otherChannels;
    /**
     * Read by binding and by every handler; set only in enterEditMode and exitEditMode.
     */
    private boolean editMode;
    /**
     * Time of the last ACTION_DOWN in edit mode; a move more than 100 ms after it starts a drag.
     */
    private long lastTouchTime;
    /**
     * Called on taps outside edit mode with no null check, so it must be set before the user can
     * tap a channel.
     */
    private ItemClickListener itemClickListener;

    public ChannelAdapter(Context context, android.support.v7.widget.helper.ItemTouchHelper touchHelper, List<NewsCategoryData> my, List<NewsCategoryData> others) {
        inflater = LayoutInflater.from(context);
        this.touchHelper = touchHelper;
        this.myChannels = my;
        this.otherChannels = others;
    }

    // 0: my channels header, 1: my channel, 2: other channels header, 3: other channel
    @Override
    public int getItemViewType(int position) {
        // Example with 3 channels of the user's: position 0 gives 0, positions 1 to 3 give 1,
        // position 4 gives 2, and 5 onward give 3.
        if (position == 0) {
            return 0;
        } else if (position == myChannels.size() + 1) {
            return 2;
        } else if (position > 0 && position < myChannels.size() + 1) {
            return 1;
        } else {
            return 3;
        }
    }

    /**
     * Each holder gets its listeners once, and each listener reads getAdapterPosition at event
     * time, so it stays correct after moves. parent is cast to RecyclerView, so the adapter must
     * be attached to one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        final ChannelHolder channelHolder;
        final OtherChannelHolder otherHolder;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_my_channel_header, parent, false);
                final MyChannelHeaderHolder header = new MyChannelHeaderHolder(view);
                // The header button flips edit mode across the attached children and updates its
                // own label to match.
                header.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (!editMode) {
                            enterEditMode((RecyclerView) parent);
                            header.editButton.setText(R.string.finish);
                        } else {
                            exitEditMode((RecyclerView) parent);
                            header.editButton.setText(R.string.edit);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                holder = header;
                break;
            case 1:
                view = inflater.inflate(R.layout.item_my, parent, false);
                channelHolder = new ChannelHolder(view);

                channelHolder.titleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        int currentPos = channelHolder.getAdapterPosition();
                        if (editMode) {

                            RecyclerView recyclerView = (RecyclerView) parent;
                            // Position myChannels.size()+2 is the first other channel, where the
                            // removed item will land; it is looked up before the move so its
                            // current place can be the flight target.
                            View target = recyclerView.getLayoutManager().findViewByPosition(myChannels.size() + 2);
                            View current = recyclerView.getLayoutManager().findViewByPosition(currentPos);
                            // The flight runs only when that target view is one of the
                            // RecyclerView's current children; otherwise the item moves without
                            // animation.
                            if (recyclerView.indexOfChild(target) >= 0) {
                                int targetX, targetY;
                                int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                                // When myChannels.size()-1 is a multiple of spanCount, the target
                                // is the view at position size()+1 (the second header) instead;
                                // e.g. spanCount 4 with 5 channels takes that branch.
                                if ((myChannels.size() - 1) % spanCount == 0) {
                                    View lastView = recyclerView.getLayoutManager().findViewByPosition(myChannels.size() + 2 - 1);
                                    targetX = lastView.getLeft();
                                    targetY = lastView.getTop();
                                } else {
                                    targetX = target.getLeft();
                                    targetY = target.getTop();
                                }
                                // current was captured before the move, so the flight starts from
                                // the tapped item's old spot.
                                moveToOther(channelHolder);
                                animateFlight(recyclerView, current, targetX, targetY);
                            } else {
                                moveToOther(channelHolder);
                            }
                        } else {
                            // Outside edit mode the tap reports an index into myChannels, which is
                            // the adapter position minus the header.
                            itemClickListener.onItemClick(v, currentPos - 1);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                channelHolder.titleView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // A long press also enters edit mode; the header label is set here only if
                        // the first attached child is position 0, meaning the header is on screen.
                        if (!editMode) {
                            RecyclerView recyclerView = (RecyclerView) parent;
                            enterEditMode(recyclerView);
                            View first = recyclerView.getChildAt(0);
                            if (first == recyclerView.getLayoutManager().findViewByPosition(0)) {
                                TextView btnEdit = (TextView) first.findViewById(R.id.tv_btn_edit);
                                btnEdit.setText(R.string.finish);
                            }
                        }

                        // index into myChannels; adapter position 0 is the header
                        int pos = channelHolder.getAdapterPosition() - 1;
                        // Stops a holder whose position now lies past the user's section from
                        // indexing myChannels.
                        if (pos >= myChannels.size()) {
                            return true;
                        }
                        // Items with isrequired == 1 are never dragged, but the long press is
                        // still consumed.
                        if(myChannels.get(pos).isrequired!=1){
                            touchHelper.startDrag(channelHolder);
                        }
                        return true;
                    }
                });

                channelHolder.titleView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (editMode) {
                            switch (MotionEventCompat.getActionMasked(event)) {
                                case MotionEvent.ACTION_DOWN: {
                                    lastTouchTime = System.currentTimeMillis();
                                }
                                break;
                                case MotionEvent.ACTION_MOVE: {
                                    // start dragging once the finger has been down long enough
                                    if (System.currentTimeMillis() - lastTouchTime > 100) {
                                        touchHelper.startDrag(channelHolder);
                                    }
                                }
                                break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    lastTouchTime = 0;
                                    break;
                            }
                        }
                        return false;
                    }
                });

                holder = channelHolder;

                break;
            case 2:
                view = inflater.inflate(R.layout.item_other_channel_header, parent, false);
                // RecyclerView.ViewHolder is abstract, so the behaviorless second header uses an
                // empty anonymous subclass.
                holder = new RecyclerView.ViewHolder(view) {};
                break;
            case 3:
                view = inflater.inflate(R.layout.item_other, parent, false);
                otherHolder = new OtherChannelHolder(view);

                otherHolder.titleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        RecyclerView recyclerView = (RecyclerView) parent;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        int pos = otherHolder.getAdapterPosition();
                        View current = layoutManager.findViewByPosition(pos);
                        // Position myChannels.size() is the last of the user's channels; the
                        // tapped item will land right after it.
                        View target = layoutManager.findViewByPosition(myChannels.size() - 1 + 1);
                        if (recyclerView.indexOfChild(target) >= 0) {
                            int targetX = target.getLeft();
                            int targetY = target.getTop();
                            // newPos is the slot the item takes after the move,
                            // myChannels.size()+1, which the second header holds before it.
                            int newPos = myChannels.size() - 1 + 2;
                            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                            // If the old channel count is a multiple of spanCount (e.g. 8 with
                            // span 4), the item starts a new row and flies to the view now at
                            // newPos; otherwise it flies one cell to the right of the last
                            // channel.
                            if ((newPos - 1) % spanCount == 0) {
                                View newPosView = layoutManager.findViewByPosition(newPos);
                                targetX = newPosView.getLeft();
                                targetY = newPosView.getTop();
                            } else {
                                targetX += target.getWidth();
                                // targetY is corrected only when the list is scrolled to its end
                                // and the last other channel starts a row, i.e. the others' count
                                // minus 1 is a multiple of spanCount (e.g. 9 others with span 4).
                                if (((GridLayoutManager) layoutManager).findLastVisibleItemPosition() == getItemCount() - 1) {
                                    if ((getItemCount() - 1 - myChannels.size() - 2) % spanCount == 0) {
                                        if (((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0) {
                                            if (((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() != 0) {
                                                targetY = -recyclerView.getChildAt(0).getTop() - recyclerView.getPaddingTop() + targetY;
                                            }
                                        } else {
                                            targetY += target.getHeight();
                                        }
                                    }
                                } else {
                                    System.out.println("current--No");
                                }
                            }
                            // When the tapped item is the last visible one, not at a row start,
                            // and its new slot is not a row start, the data still changes now but
                            // the notify waits 360 ms, the flight's length.
                            if (pos == ((GridLayoutManager) layoutManager).findLastVisibleItemPosition() && (pos - myChannels.size() - 2) % spanCount != 0 && (newPos - 1) % spanCount != 0) {
                                moveToMineDelayed(otherHolder);
                            } else {
                                moveToMine(otherHolder);
                            }
                            animateFlight(recyclerView, current, targetX, targetY);
                        } else {
                            moveToMine(otherHolder);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                holder = otherHolder;
                break;
        }
        return holder;
    }

    /**
     * Turns positions into list indices: the user's channels at position-1 and the others at
     * position-myChannels.size()-2; the second header needs no binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelHolder) {
            ChannelHolder channelHolder = (ChannelHolder) holder;
            channelHolder.titleView.setText(myChannels.get(position - 1).catname);
            if (editMode) {
                channelHolder.editIcon.setVisibility(View.VISIBLE);
            } else {
                channelHolder.editIcon.setVisibility(View.INVISIBLE);
            }
            // Required channels get a disabled title and a hidden icon, and the "isRequired" tag
            // makes enterEditMode skip that icon. Both are reset in the else branch because
            // holders are recycled.
            if(myChannels.get(position - 1).isrequired==1) {
                channelHolder.titleView.setEnabled(false);
                channelHolder.editIcon.setVisibility(View.INVISIBLE);
                channelHolder.editIcon.setTag("isRequired");
            } else {
                channelHolder.titleView.setEnabled(true);
                channelHolder.editIcon.setTag(null);
            }
        } else if (holder instanceof OtherChannelHolder) {
            ((OtherChannelHolder) holder).titleView.setText(otherChannels.get(position - myChannels.size() - 2).catname);
        } else if (holder instanceof MyChannelHeaderHolder) {
            MyChannelHeaderHolder header = (MyChannelHeaderHolder) holder;
            if (editMode) {
                header.editButton.setText(R.string.finish);
            } else {
                header.editButton.setText(R.string.edit);
            }
        }
    }

    /**
     * Both lists plus two headers; with two empty lists there are still two header rows.
     */
    @Override
    public int getItemCount() {
        return myChannels.size() + otherChannels.size() + 2;
    }

    // Animates a snapshot of the item view from its position to the target offset
    private void animateFlight(final RecyclerView recyclerView, View current, float targetX, float targetY) {
        // The snapshot is added to the RecyclerView's parent with FrameLayout.LayoutParams (see
        // createDragImage).
        final ViewGroup parent = (ViewGroup) recyclerView.getParent();
        final ImageView dragImage = createDragImage(parent, recyclerView, current);
        final View viewToAnimation = current;
        // Offsets are relative to the view's current left and top; e.g. current at (200, 300) and
        // target (0, 300) slides the snapshot 200 px left.
        final Animation animation = createOffsetAnimation(targetX - current.getLeft(), targetY - current.getTop());
        // Hiding the real view avoids showing the item twice; onAnimationEnd removes the snapshot
        // and shows the view again.
        current.setVisibility(View.INVISIBLE);
        dragImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(dragImage);
                if (viewToAnimation.getVisibility() == View.INVISIBLE)
                    viewToAnimation.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Moves one of the user's items to the head of the others, at adapter position
     * myChannels.size()+2 after removal; e.g. with 5 channels, tapping position 3 moves index 2
     * and notifies 3 to 6.
     */
    private void moveToOther(ChannelHolder channelHolder) {
        int adapterPosition = channelHolder.getAdapterPosition();
        int from = adapterPosition - 1;
        // A stale position past the user's section leaves the data unchanged.
        if (from > myChannels.size() - 1) {
            return;
        }
        final NewsCategoryData item = myChannels.get(from);
        // Required channels are never moved out.
        if(item.isrequired == 1){
            return;
        }
        myChannels.remove(from);
        otherChannels.add(0, item);
        int to = myChannels.size() + 2;
        notifyItemMoved(adapterPosition, to);
    }

    /**
     * Appends to the user's list and notifies from the old position to the new last slot,
     * myChannels.size() after the add; e.g. 4 channels, tapping position 7 gives 7 to 5.
     */
    private void moveToMine(OtherChannelHolder otherHolder) {
        int position = moveOtherToMine(otherHolder);
        if (position != -1) {
            int to = (myChannels.size() - 1) + 1;
            notifyItemMoved(position, to);
        }
    }

    /**
     * Same data change as moveToMine, but the notify is posted 360 ms later on a Handler tied to
     * the calling thread's looper; the target is computed when the runnable runs.
     */
    private void moveToMineDelayed(OtherChannelHolder otherHolder) {
        final int position = moveOtherToMine(otherHolder);
        if (position != -1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int to = (myChannels.size() - 1) + 1;
                    notifyItemMoved(position, to);
                }
            }, 360);
        }
    }

    // Moves the data item to the end of my channels; returns the old adapter position or -1
    private int moveOtherToMine(OtherChannelHolder otherHolder) {
        int adapterPosition = otherHolder.getAdapterPosition();
        // Other channels start after both headers and all of the user's channels, hence the extra
        // 2.
        int from = adapterPosition - myChannels.size() - 2;
        if (from > otherChannels.size() - 1) {
            return -1;
        }
        NewsCategoryData item = otherChannels.get(from);
        otherChannels.remove(from);
        myChannels.add(item);
        return adapterPosition;
    }

    /**
     * Captures itemView through its drawing cache into a bitmap, then places an ImageView holding
     * it over the item in the parent.
     */
    private ImageView createDragImage(ViewGroup parent, RecyclerView recyclerView, View itemView) {
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        ImageView imageView = new ImageView(recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
        imageView.setImageBitmap(bitmap);
        itemView.setDrawingCacheEnabled(false);
        final int[] originLoc = new int[2];
        itemView.getLocationOnScreen(originLoc);
        final int[] recyclerLoc = new int[2];
        recyclerView.getLocationOnScreen(recyclerLoc);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The left margin is the item's absolute screen x; the top margin is the item's screen y
        // minus the RecyclerView's screen y.
        params.setMargins(originLoc[0], originLoc[1] - recyclerLoc[1], 0, 0);
        parent.addView(imageView, params);
        return imageView;
    }

    /**
     * Drag callback in adapter positions; it shifts the item inside myChannels at index
     * position-1, e.g. from 2 to 4 takes index 1 and reinserts it at index 3.
     */
    @Override
    public void onItemMove(int from, int to) {
        NewsCategoryData item = myChannels.get(from - 1);
        myChannels.remove(from - 1);
        myChannels.add(to - 1, item);
        notifyItemMoved(from, to);
    }

    /**
     * Only attached children are updated here; others pick up the flag when bound. Icons tagged
     * for required channels stay hidden.
     */
    private void enterEditMode(RecyclerView recyclerView) {
        editMode = true;
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = recyclerView.getChildAt(i);
            ImageView img = (ImageView) itemView.findViewById(R.id.img_edit);
            if (img != null && img.getTag() == null) {
                img.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides every attached edit icon, required or not; other rows are hidden on bind.
     */
    private void exitEditMode(RecyclerView recyclerView) {
        editMode = false;
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = recyclerView.getChildAt(i);
            ImageView img = (ImageView) itemView.findViewById(R.id.img_edit);
            if (img != null) {
                img.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Holder for one of the user's channels; the ItemTouchViewHolder callbacks swap the title
     * background between two drawables.
     */
    class ChannelHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

        private TextView titleView;
        private ImageView editIcon;

        public ChannelHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv);
            editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
        }

        @Override
        public void onItemSelected() {
            titleView.setBackgroundResource(R.drawable.bg_channel_p);
        }

        @Override
        public void onItemClear() {
            titleView.setBackgroundResource(R.drawable.bg_channel);
        }
    }

    class OtherChannelHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public OtherChannelHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    class MyChannelHeaderHolder extends RecyclerView.ViewHolder {

        private TextView editButton;

        public MyChannelHeaderHolder(View itemView) {
            super(itemView);
            editButton = (TextView) itemView.findViewById(R.id.tv_btn_edit);
        }
    }

    /**
     * Moves from the view's own spot by absolute pixel offsets over 360 ms; fillAfter holds the
     * end spot until the snapshot is removed.
     */
    private TranslateAnimation createOffsetAnimation(float xOffset, float yOffset) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
                xOffset, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, yOffset);
        animation.setDuration(360);
        animation.setFillAfter(true);
        return animation;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Returns the live list, so it reflects every move and drag made here.
     */
    public List<NewsCategoryData> getMyChannels() {
        return myChannels;
    }

    public List<NewsCategoryData> getOtherChannels() {
        return otherChannels;
    }

    /**
     * pos is an index into myChannels, not an adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

}
