/*
 * Binds the rows of a news special: section title rows, plus news rows in the normal, image and
 * ads layouts, chosen by each item's type. The constructor registers the layouts, and the
 * library's convert call forwards each row to bindNews, which switches on the row's view type.
 * Unlike NewsListAdapter, it has no swipe mode and does not color rows by read state.
 */
package com.belvenix.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.belvenix.android.R;
import com.belvenix.entity.NewsSpecialResponse;

public class SpecialAdapter extends BaseMultiItemQuickAdapter<NewsSpecialResponse.NewsData, QuickAdapterHelper> {

    private Activity activity;

    public SpecialAdapter(Activity activity) {
        super(null);
        this.activity = activity;
        // Types 0 and 3 share the normal layout, and type 11 is a section's title row.
        addItemType(0, R.layout.item_news_normal);
        addItemType(1, R.layout.item_news_image);
        addItemType(3, R.layout.item_news_normal);
        addItemType(2, R.layout.item_news_ads);
        addItemType(11, R.layout.item_news_special_title);
    }

    protected void bindNews(QuickAdapterHelper helper, NewsSpecialResponse.NewsData item) {
        if (item == null) {
            return;
        }
        switch (helper.getItemViewType()) {
            case 2:
                helper
                        .setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                helper.loadImage(activity, R.id.item_iv_cover, item.img);
                break;
            case 11:
                // Title rows show only the category name and bind no title or date.
                helper
                        .setText(R.id.tv_title, item.catname);
                break;

            case 1:
                helper
                        .setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                // Loads as many of the first three imgdata entries as exist, so one entry fills
                // only item_iv_01.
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
            case 3:
            case 0:
                helper
                        .setText(R.id.item_tv_title, item.title)
                        .setText(R.id.item_tv_time, item.date);
                helper.loadImage(activity, R.id.item_iv_cover, item.img);
                // The mark icon shows only when newstype is 4.
                helper.setVisible(R.id.item_iv_mark, item.newstype == 4);
                break;
        }
    }

    @Override
    protected void convert(QuickAdapterHelper baseViewHolder, NewsSpecialResponse.NewsData item) {
        bindNews(baseViewHolder, item);
    }
}
