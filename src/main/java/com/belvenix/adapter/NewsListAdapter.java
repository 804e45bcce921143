/*
 * Binds news list rows whose layout depends on each item's type, with a swipe-to-delete variant of
 * every layout. The constructor uses swipeEnabled once to register either the swipe layout set or
 * the plain set. The library then calls convert for each row, which forwards to bindNews. bindNews
 * wires the swipe clicks when they are enabled, then switches on the row's view type to fill the
 * title, date, read-state color, marks and up to three images.
 */
package com.belvenix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.belvenix.android.R;
import com.belvenix.entity.NewsResponse;
import com.belvenix.util.StringUtils;
import com.belvenix.widget.SwipeMenuLayout;

public class NewsListAdapter extends BaseMultiItemQuickAdapter<NewsResponse.NewsData, QuickAdapterHelper> {

    /**
     * Fixed at construction. It decides both which layouts are registered and whether bindNews
     * treats the row root as a SwipeMenuLayout.
     */
    private boolean swipeEnabled;

    private Activity activity;

    public NewsListAdapter(Activity activity, boolean swipeEnabled) {
        super(null);
        this.swipeEnabled = swipeEnabled;
        this.activity = activity;
        // Types 0, 3 and 4 share the normal layout, 1 uses the image layout, 2 the ads layout, 10
        // the two-image layout and 11 the three-image layout. The plain branch repeats this
        // mapping without the swipe layouts.
        if (swipeEnabled) {
            addItemType(0, R.layout.item_news_normal_swipe);
            addItemType(4, R.layout.item_news_normal_swipe);
            addItemType(3, R.layout.item_news_normal_swipe);
            addItemType(1, R.layout.item_news_image_swipe);
            addItemType(2, R.layout.item_news_ads_swipe);
            addItemType(10, R.layout.item_news_two_image_swipe);
            addItemType(11, R.layout.item_news_three_image_swipe);
        } else {
            addItemType(0, R.layout.item_news_normal);
            addItemType(4, R.layout.item_news_normal);
            addItemType(3, R.layout.item_news_normal);
            addItemType(1, R.layout.item_news_image);
            addItemType(2, R.layout.item_news_ads);
            addItemType(10, R.layout.item_news_two_image);
            addItemType(11, R.layout.item_news_three_image);
        }
    }

    protected void bindNews(QuickAdapterHelper helper, NewsResponse.NewsData item) {
        // A null item binds nothing.
        if (item == null) {
            return;
        }
        // The cast depends on the swipe layouts having a SwipeMenuLayout root, which is why this
        // block runs only when those layouts were registered. Taps on the content and on the
        // delete button then go to the adapter's child click listener.
        if (swipeEnabled) {
            ((SwipeMenuLayout) helper.itemView).setIos(false).setSwipeEnable(swipeEnabled);
            helper.addOnClickListener(R.id.content);
            helper.addOnClickListener(R.id.btnDelete);
        }
        // getItemViewType returns the type the row was created for, so each case fills only the
        // views in its own layout, and every registered type has a case.
        switch (helper.getItemViewType()) {
            case 2:
                helper
                        .setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                helper.loadImage(activity, R.id.item_iv_cover, item.img);
                // Unread titles use the theme title color and read titles turn gray, and each case
                // below uses the same rule.
                helper.setTextColor(R.id.item_tv_title, !item.isRead ? ContextCompat.getColor(activity, R.color.tv_title_color) : Color.GRAY);
                break;
            case 11:
                helper
                        .setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                helper.setTextColor(R.id.item_tv_title, !item.isRead ? ContextCompat.getColor(activity, R.color.tv_title_color) : Color.GRAY);
                // The hot mark shows only when ishotnews is 1.
                helper.setVisible(R.id.item_iv_mark, item.ishotnews == 1);
                // An empty subscript hides the badge explicitly, because a recycled row may still
                // show the previous item's badge.
                if (!StringUtils.isEmpty(item.subscript)) {
                    helper.setVisible(R.id.tv_mark, true).setText(R.id.tv_mark, item.subscript);
                } else {
                    helper.setVisible(R.id.tv_mark, false);
                }

                // Images load only when imglist has at least three entries, so with two entries
                // none of the three image views is loaded.
                if (item.imglist != null && item.imglist.size() >= 3) {
                    helper
                            .loadImage(activity, R.id.item_iv_01, item.imglist.get(0))
                            .loadImage(activity, R.id.item_iv_02, item.imglist.get(1))
                            .loadImage(activity, R.id.item_iv_03, item.imglist.get(2));
                }
                break;
            case 1:
                helper
                        .setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                helper.setTextColor(R.id.item_tv_title, !item.isRead ? ContextCompat.getColor(activity, R.color.tv_title_color) : Color.GRAY);
                // Loads as many of the first three imgdata entries as exist, so two entries fill
                // item_iv_01 and item_iv_02 only.
                if (item.imgdata != null && item.imgdata.size() != 0) {
                    if (item.imgdata.size() > 0) {
                        helper.loadImage(activity, R.id.item_iv_01, item.imgdata.get(0).image);
                    }
                    if (item.imgdata.size() > 1) {
                        helper.loadImage(activity, R.id.item_iv_02, item.imgdata.get(1).image);
                    }
                    if (item.imgdata.size() > 2) {
                        helper.loadImage(activity, R.id.item_iv_03, item.imgdata.get(2).image);
                    }
                }
                break;
            case 10:
                helper
                        .setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                helper.setTextColor(R.id.item_tv_title, !item.isRead ? ContextCompat.getColor(activity, R.color.tv_title_color) : Color.GRAY);
                helper.setVisible(R.id.item_iv_mark, item.ishotnews == 1);
                if (!StringUtils.isEmpty(item.subscript)) {
                    helper.setVisible(R.id.tv_mark, true).setText(R.id.tv_mark, item.subscript);
                } else {
                    helper.setVisible(R.id.tv_mark, false);
                }
                // Needs at least two imglist entries, and any further entries are ignored.
                if (item.imglist != null && item.imglist.size() >= 2) {
                    helper
                            .loadImage(activity, R.id.item_iv_01, item.imglist.get(0))
                            .loadImage(activity, R.id.item_iv_02, item.imglist.get(1));
                }
                break;
            case 3:
            case 0:
            case 4:
                helper
                        .setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                helper.loadImage(activity, R.id.item_iv_cover, item.img);
                helper.setTextColor(R.id.item_tv_title, item.isRead ? Color.GRAY : ContextCompat.getColor(activity, R.color.tv_title_color));
                // In these layouts the mark icon depends on newstype being 4, not on ishotnews.
                helper.setVisible(R.id.item_iv_mark, item.newstype == 4);
                break;
        }
    }

    @Override
    protected void convert(QuickAdapterHelper baseViewHolder, NewsResponse.NewsData item) {
        bindNews(baseViewHolder, item);
    }
}
