/*
 * Shows a single topic: a header holding its title, summary and image banner, above a flat list
 * built from the topic's sections. lazyLoad and loadData both send one request for the whole
 * topic, identified by category and topic id. bindSpecial flattens the sections into one list,
 * with a title row (type 11) followed by that section's items. Clicks on items open a detail or
 * gallery screen chosen by type. Banner auto-scroll follows the fragment's pause and resume when
 * there is more than one slide.
 */
package com.belvenix.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.SpecialAdapter;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.NewsSpecialResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.StringUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.banner.SimpleImageBanner;

import java.util.ArrayList;
import java.util.List;

public class NewsSpecialFragment extends BaseRecyclerFragment<NewsSpecialResponse.NewsData> implements BaseQuickAdapter.OnItemClickListener {

    private String catId;
    /**
     * Topic id, read from the "gid" argument and sent with every request.
     */
    private String specialId;
    private TextView titleView;
    private TextView descView;
    private SimpleImageBanner banner;
    private View headerView;
    private ArrayList<BannerItem> bannerItems;

    public NewsSpecialFragment() {
        // Required empty public constructor
    }


    public static NewsSpecialFragment newInstance(String catId, String specialId){
        NewsSpecialFragment newsSpecialFragment = new NewsSpecialFragment();
        Bundle args = new Bundle();
        args.putString("catid", catId);
        args.putString("gid", specialId);
        newsSpecialFragment.setArguments(args);
        return newsSpecialFragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The arguments are read here rather than in onCreate, so they are relied on to exist as
        // newInstance sets them.
        catId = getArguments().getString("catid");
        specialId = getArguments().getString("gid");
        adapter = new SpecialAdapter(getHostContext());
        bindAdapter();
        adapter.setOnItemClickListener(this);
        // Not attached on inflation. showBanner adds it, with the banner hidden when imgdata is empty.
        headerView = LayoutInflater.from(getHostContext()).inflate(R.layout.item_news_special_header, recyclerView, false);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        descView = (TextView) headerView.findViewById(R.id.tv_desc);
        banner= (SimpleImageBanner) headerView.findViewById(R.id.banner);
        banner.setTransformerClass(com.flyco.banner.transform.ZoomOutSlideTransformer.class);

        // While the banner is being dragged, pull-to-refresh is disabled and then re-enabled on
        // release or cancel. Returning false lets the pager still handle the swipe.
        banner.getViewPager().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        //如果item够一屏,不够一屏滑动的时候会有冲突
                        refreshLayout.setEnabled(false);
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        refreshLayout.setEnabled(true);
                    }
                    break;

                }
                return false;
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Lazy load and refresh both send the same request. No page number is sent, so the full
        // topic comes back each time.
        loadSpecial();
    }

    @Override
    public void loadData() {
        loadSpecial();
    }

    /**
     * Does nothing unless the response, its status and its topic are all non-null. When sections
     * exist, each adds one title row and then its items. For example, sections A with 2 items and
     * B with 1 item give 5 rows: A title, 2 items, B title, 1 item.
     */
    private void bindSpecial(NewsSpecialResponse res){
        if (res != null && res.status != null && res.special !=null){
            if (titleView != null)
                titleView.setText(res.special.title);
            // Hides the summary view when the summary is empty, so the header does not keep a
            // blank line.
            if (StringUtils.isEmpty(res.special.summary)){
                descView.setVisibility(View.GONE);
            }else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(res.special.summary);
            }
            if (res.special.sections != null){
                List<NewsSpecialResponse.NewsData> list = new ArrayList<>();
                for (NewsSpecialResponse.SectionEntity s : res.special.sections){
                    // section title row
                    NewsSpecialResponse.NewsData data = new NewsSpecialResponse.NewsData();
                    data.catname = s.catname;
                    data.newstype = 11;
                    list.add(data);
                    list.addAll(s.list);
                }
                onDataLoaded(list);
            }
            // The banner and header are set only when the inherited page counter is 1.
            if (1 == page) showBanner(res.special.imgdata);
        }
    }

    public void loadSpecial(){
        ApiClient.loadNewsSpecial(getHostContext(), catId,specialId, new ObjectResponseHandler<NewsSpecialResponse>(NewsSpecialResponse.class) {
            @Override
            public void onParsed(NewsSpecialResponse data) {
                bindSpecial(data);
            }


            @Override
            public void onError(String msg) {
                // A failed request is shown as the end of the list.
                showNoMore();
            }

            @Override
            public void onAfter() {
                // Ends the loading indicator after every request.
                hideLoading2();
            }
        });
    }


    private void showBanner(List<NewsSpecialResponse.ImgDataEntity> data){
        // With no images, only the banner is hidden; the title and summary views stay.
        adapter.setHeaderView(headerView);
        if (data == null || data.size() == 0){
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // Only the image and caption are copied into each slide; the other BannerItem fields stay
        // at their defaults.
        bannerItems = new ArrayList<>();
        for (int i = 0; i<data.size(); i++){
            NewsSpecialResponse.ImgDataEntity news = data.get(i);
            BannerItem item = new BannerItem();
            item.imgUrl = news.image;
            item.title = news.text;
            bannerItems.add(item);
        }
        // A single slide does not auto-scroll, which is why the pause and resume guards require
        // more than one slide.
        if (bannerItems.size()<2) banner.setAutoScrollEnable(false);
        banner.setSource(bannerItems).startScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses auto-scroll with the fragment, under the same more-than-one-slide guard as
        // resume.
        if (banner != null && bannerItems != null && bannerItems.size()>1) {
            banner.pauseScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null && bannerItems != null && bannerItems.size()>1) {
            banner.resumeScroll();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The title rows created in bindSpecial are ordinary list entries, so a click on one also
        // reaches this method.
        NewsSpecialResponse.NewsData data = this.adapter.getItem(position);
        // A section's title row (type 11) opens nothing.
        if (data != null && data.newstype != 11){
            String shareUrl;
            // Shares the content link when there is no share link.
            if (TextUtils.isEmpty(data.link_share)) {
                shareUrl = data.link_content;
            } else {
                shareUrl = data.link_share;
            }
            switch (data.newstype){
                case 0: {
                    // Every branch passes an empty screen title, unlike the category list, which
                    // appends a suffix to the page title.
                    ActivityLauncher.openNewsDetail(getHostContext(), data.catid, data.tid, data.commentcount, "", data.title, data.desc, data.img,data. link_content, shareUrl,data.showcomment,4);
                }
                break;
                case 1: {
                    if (!StringUtils.isEmpty(data.link_imglist))
                        ActivityLauncher.openNewsImage(getHostContext(),data.title,data.desc, data.img, shareUrl,data.link_imglist, data.catid, data.tid, data.commentcount,data.showcomment);
                    else
                        ActivityLauncher.openNewsDetail(getHostContext(), data.catid, data.tid, data.commentcount, "", data.title, data.desc, data.img, data.link_content, shareUrl,data.showcomment,data.newstype);
                    break;
                }
                case 2: {
                    ActivityLauncher.openNewsDetail(getHostContext(), data.catid, data.tid, data.commentcount,"", data.title, data.desc, data.img, data.link_content, shareUrl,data.showcomment,data.newstype);
                    break;
                }
                // Any other type, including 3 and 4, opens the detail screen with the item's own
                // type.
                default:ActivityLauncher.openNewsDetail(getHostContext(), data.catid, data.tid, data.commentcount,"", data.title, data.desc, data.img, data.link_content, shareUrl,data.showcomment,data.newstype);
            }
        }
    }
}
