/*
 * Full-screen dialog that lets the user sort news channels between two grids: a draggable grid of
 * the user's channels and a grid of the remaining ones. A cached category task fills both backing
 * lists, sorting each item by its isrequired and isdefault flags. Tapping a cell moves its channel
 * to the other grid: the target adapter gains the item first, a bitmap snapshot of the cell slides
 * across an overlay, and the source adapter drops the item when the slide ends. While the slide
 * runs, the shared animating flag makes further taps do nothing. Dismissing the dialog or pressing
 * back rewrites both lists to the cache and posts the user list as a refresh event.
 */
package com.belvenix.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.api.ResponseCallback;
import com.belvenix.api.TaskLauncher;
import com.belvenix.adapter.DragAdapter;
import com.belvenix.adapter.NewsCategoryAdapter;
import com.belvenix.android.R;
import com.belvenix.api.request.NewsCategoryRequest;
import com.belvenix.util.ToastUtils;
import com.belvenix.entity.NewsCategoryResponse;
import com.belvenix.entity.event.RefreshChannelEvent;
import com.belvenix.entity.event.ShowNewsChannelItemEvent;
import com.belvenix.widget.gridview.DragGrid;
import com.belvenix.widget.gridview.OtherGridView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class ChannelDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, AdapterView.OnItemClickListener {
    public static String TAG = "ChannelActivity";

    private DragGrid userGrid;
    private OtherGridView otherGrid;
    private TextView editButton;
    private ImageView collapseButton;
    /**
     * Backing lists shared with the adapters created in initAdapters; loadChannels appends to
     * these same objects and then notifies the adapters.
     */
    ArrayList<NewsCategoryResponse.NewsCategoryData> otherChannels = new ArrayList<>();
    ArrayList<NewsCategoryResponse.NewsCategoryData> userChannels = new ArrayList<>();
    DragAdapter userAdapter;
    NewsCategoryAdapter otherAdapter;
    /**
     * True from the start to the end of a move animation; onItemClick returns early while it is
     * set.
     */
    boolean animating = false;

    /**
     * The layout must be set before initViews looks up views, and initViews must run before
     * initAdapters, which attaches adapters to the grids found there.
     */
    public ChannelDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.activity_channel);
        getWindow().setWindowAnimations(R.style.MyDialogStyle);
        initViews();
        initAdapters(context);
    }

    /**
     * Uses the full-screen dialog theme.
     */
    public ChannelDialog(Context context) {
        this(context, R.style.Dialog_Fullscreen);
    }

    private void initAdapters(Context context) {
        // Each adapter wraps a backing list rather than a copy of it, so notifyDataSetChanged
        // after loading shows the new items.
        userAdapter = new DragAdapter(getContext(), userChannels);
        userGrid.setAdapter(userAdapter);
        otherAdapter = new NewsCategoryAdapter(getContext(), otherChannels);
        otherGrid.setAdapter(otherAdapter);
        otherGrid.setOnItemClickListener(this);
        userGrid.setOnItemClickListener(this);
        // When the user grid enters edit mode, the edit button replaces the collapse button;
        // onClick swaps them back.
        userGrid.setOnEditModeListener(new DragGrid.OnEditModeListener() {
            @Override
            public void onEditMode() {
                editButton.setVisibility(View.VISIBLE);
                collapseButton.setVisibility(View.GONE);
            }
        });
        // Loading comes after the adapters exist because its success callback notifies both of
        // them.
        loadChannels(context);
        // The dialog listens for its own dismissal, so every way of closing it runs onDismiss and
        // publishes the channels.
        setOnDismissListener(this);
    }

    private void initViews() {
        userGrid = (DragGrid) findViewById(R.id.userGridView);
        otherGrid = (OtherGridView) findViewById(R.id.otherGridView);
        editButton = (TextView) findViewById(R.id.tv_btn_edit);
        collapseButton = (ImageView) findViewById(R.id.iv_collapse);
        editButton.setOnClickListener(this);
        collapseButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // Every return path calls onItemClickExit, so each enter call is paired with an exit.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (animating) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        switch (parent.getId()) {
            case R.id.otherGridView:
                final ImageView moveImageView = snapshot(view);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view.findViewById(R.id.tv);
                    final int[] startLocation = new int[2];
                    // The start point is the label's position in window coordinates, the same
                    // coordinate space used for the end point.
                    newTextView.getLocationInWindow(startLocation);
                    final NewsCategoryResponse.NewsCategoryData data = ((NewsCategoryAdapter) (parent.getAdapter())).getItemAt(position);//获取点击的频道内容
                    // The user adapter hides its last item while the new channel is added;
                    // onAnimationEnd shows it again once the snapshot lands there.
                    userAdapter.setShowLastItem(false);
                    userAdapter.addChannel(data);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {

                                // This runs 50 ms after the add, and the end point is read from
                                // the user grid's last visible child.
                                int[] endLocation = new int[2];
                                // 获取终点的坐标
                                userGrid.getChildAt(userGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                animateMove(moveImageView, startLocation, endLocation, data, otherGrid);
                                // The tapped position is recorded so that onAnimationEnd can drop
                                // this item from the other grid through removeEditingItem.
                                otherAdapter.setEditingPosition(position);
                            } catch (Exception localException) {
                                // An exception is only printed, so the channel stays added to the
                                // user grid but no slide runs and the other grid keeps its item.
                                ThrowableExtension.printStackTrace(localException);
                            }
                        }
                    }, 50L);
                }
                break;
            case R.id.userGridView:
                final NewsCategoryResponse.NewsCategoryData data = ((DragAdapter) parent.getAdapter()).getChannel(position);
                // Outside edit mode a tap selects the channel: the dialog closes and the channel's
                // catid is posted 300 ms later, after onDismiss has posted its refresh event.
                if (!(userAdapter.isEditMode())) {
                    dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new ShowNewsChannelItemEvent(data.catid));
                        }
                    }, 300);
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                } else if (userChannels.size() == 4 && userAdapter.isEditMode()) {
                    ToastUtils.show(getContext(), getContext().getString(R.string.channel_limit_tip));
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                } else {
                    // The first cell and any channel with isrequired == 1 stay in the user grid;
                    // tapping them does nothing.
                    if ((position != 0) && (data.isrequired != 1)) {
                        final ImageView moveImageView1 = snapshot(view);
                        if (moveImageView1 != null) {
                            TextView newTextView = (TextView) view.findViewById(R.id.tv);
                            final int[] startLocation = new int[2];
                            newTextView.getLocationInWindow(startLocation);

                            // This mirrors the add path: the other adapter hides its last text
                            // until onAnimationEnd shows it again.
                            otherAdapter.setShowLastText(false);
                            otherAdapter.addItem(data);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        int[] endLocation = new int[2];
                                        otherGrid.getChildAt(otherGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                        // Passing userGrid as the source grid makes onAnimationEnd
                                        // take the DragGrid branch and remove the marked channel
                                        // from the user adapter.
                                        animateMove(moveImageView1, startLocation, endLocation, data, userGrid);
                                        userAdapter.setRemovePosition(position);
                                    } catch (Exception localException) {
                                        ThrowableExtension.printStackTrace(localException);
                                    }
                                }
                            }, 50L);
                        }
                    }
                    break;
                }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Slides moveView over a new overlay for 300 ms from startLocation to endLocation, then
     * finishes the move in the adapters; the type of clickGridView tells which grid the channel
     * left.
     */
    private void animateMove(final View moveView, int[] startLocation, int[] endLocation, final NewsCategoryResponse.NewsCategoryData data, final GridView clickGridView) {
        int [] initLocation = new int[2];
        moveView.getLocationInWindow(initLocation);
        final ViewGroup overlay = createOverlay();
        final View view = attachAt(overlay, moveView, initLocation);
        // The arguments are fromX, toX, fromY, toY offsets from the spot set by attachAt's
        // margins; with start (40, 900) and end (280, 300), the image slides 240 px right and 600
        // px up.
        final TranslateAnimation animation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
        animation.setDuration(300L);
        AnimationSet set = new AnimationSet(true);
        // Fill-after is off because the view is removed in onAnimationEnd anyway.
        set.setFillAfter(false);
        set.addAnimation(animation);
        view.startAnimation(set);
        // Setting the listener just after startAnimation still catches onAnimationStart, because
        // the animation only begins on the next draw.
        set.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                overlay.removeView(view);

                // A DragGrid source means a user channel moved down: show the other grid's last
                // text and drop the marked channel from the user list. Otherwise the opposite
                // adapters are updated.
                if (clickGridView instanceof DragGrid) {
                    otherAdapter.setShowLastText(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.removeMarkedChannel();
                } else {
                    userAdapter.setShowLastItem(true);
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.removeEditingItem();
                }
                animating = false;
            }
        });
    }

    /**
     * Positions the view at (x, y) inside the overlay by adding it, then setting LinearLayout
     * margins equal to the coordinates.
     */
    private View attachAt(ViewGroup parent, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];

        parent.addView(view);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * A match-parent LinearLayout is added to the dialog's decor view, so the moving image is
     * drawn above both grids.
     */
    private ViewGroup createOverlay() {
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(layout);
        return layout;
    }

    /**
     * Any stale drawing cache is cleared first, and the cache is then copied with createBitmap, so
     * the image stays usable after the cache is disabled on the next line.
     */
    private ImageView snapshot(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView moveImageView = new ImageView(getContext());
        moveImageView.setImageBitmap(bitmap);
        return moveImageView;
    }

    /**
     * collectChannels always writes the cache, but the refresh event is posted only when at least
     * one user channel exists.
     */
    private void publishChannels() {
        List<NewsCategoryResponse.NewsCategoryData> channels = collectChannels();
        if (channels.size() > 0) {
            EventBus.getDefault().post(new RefreshChannelEvent(channels));
        }
    }

    /**
     * Rewrites isdefault in place, as 1 for user channels and 0 for the others, and caches all of
     * them, user channels first. For example, user [A, B] and other [C] are cached as A(1), B(1),
     * C(0), and the call returns [A, B].
     */
    public List<NewsCategoryResponse.NewsCategoryData> collectChannels() {
        List<NewsCategoryResponse.NewsCategoryData> all = new ArrayList<>();
        List<NewsCategoryResponse.NewsCategoryData> userOnly = new ArrayList<>();
        for (NewsCategoryResponse.NewsCategoryData item : userAdapter.getChannels()) {
            item.isdefault=1;
            all.add(item);
            userOnly.add(item);
        }
        for (NewsCategoryResponse.NewsCategoryData item : otherAdapter.getItems()) {
            item.isdefault=0;
            all.add(item);
        }

        NewsCategoryResponse response = new NewsCategoryResponse();
        // A status is set because loadChannels ignores any response whose status is null.
        response.status = "ok";
        response.data = all;
        NewsCategoryRequest.saveCache(getContext(), NBSGsonInstrumentation.toJson(new Gson(), response));
        return userOnly;
    }

    /**
     * Runs the cache_news_category task and adds to the existing lists without clearing them.
     * Items with isrequired == 1 or isdefault == 1 go to the user grid, and all others go to the
     * other grid.
     */
    public void loadChannels(Context context) {
        if (context != null) {
            TaskLauncher.execute(context, "cache_news_category", new ResponseCallback<NewsCategoryResponse>(NewsCategoryResponse.class) {
                @Override
                public void onSuccess(NewsCategoryResponse response) {
                    super.onSuccess(response);
                    // A null response or a null status leaves both lists and adapters unchanged.
                    if (response != null && response.status != null) {
                        boolean selected = false;
                        for (NewsCategoryResponse.NewsCategoryData item : response.data) {
                            if (item.isrequired != 1 && item.isdefault != 1) {
                                otherChannels.add(item);
                            } else {
                                userChannels.add(item);
                                selected = true;
                            }
                        }
                        if (!selected&&userChannels.size()>0) {
                            userChannels.get(0).isdefault=1;
                        }
                        userAdapter.notifyDataSetChanged();
                        otherAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }
            });
        }
    }

    /**
     * After publishing, clicking the edit button programmatically runs onClick's edit branch. That
     * turns off edit mode and restores the collapse button for the next time the dialog is shown.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        this.publishChannels();
        editButton.performClick();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_btn_edit:
                userAdapter.setEditMode(false);
                v.setVisibility(View.GONE);
                collapseButton.setVisibility(View.VISIBLE);
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        publishChannels();
        editButton.performClick();
    }
}
