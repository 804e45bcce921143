/*
 * Shows one news category as a paged list, with an auto-scrolling image banner as the list header.
 * On lazy load it first shows the page-1 response cached under a per-category key. If that cache
 * task is cancelled, it fetches from the network instead; loadData always fetches. A successful
 * page-1 fetch rebuilds the banner from the recommended items and writes the whole response back
 * to the cache. Item and banner clicks report the click and open a screen chosen by news type. Ids
 * of opened items are kept in memory so that items on later pages are marked as read.
 */
package com.belvenix.fragment.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.NewsListAdapter;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.api.ResponseCallback;
import com.belvenix.api.TaskLauncher;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.NewsResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.StringUtils;
import com.belvenix.util.GalsaDex;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.banner.SimpleImageBanner;
import com.google.gson.Gson;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 新闻列表
 * Use the {@link NewsListFragment2#newInstance} factory method to
 * create an instance of this fragment.
 */

public class NewsListFragment2 extends BaseRecyclerFragment<NewsResponse.NewsData> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Sent with every page request and appended to the cache key, so each category has its own
     * cache entry.
     */
    private String catId;
    private String pageTitle;
    /**
     * Holds the same argument as pageTitle; this copy is the one used in click reports and to
     * build the detail screen title.
     */
    private String title;
    /**
     * Combined with catId by both loadCache and saveCache, so they read and write the same entry;
     * e.g. category "12" gives "cache_news12".
     */
    private final String cacheKey = "cache_news";
    private SimpleImageBanner banner;
    private View bannerView;
    /**
     * Stays null until a non-empty recommended list arrives; the scroll-pause guards and the
     * banner click handler read it.
     */
    private ArrayList<BannerItem> bannerItems;
    /**
     * Filled by onItemClick and applied to each newly loaded page by markRead; it lives only in
     * this field.
     */
    private Set<String> readIds = new HashSet<String>();

    public NewsListFragment2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment NewsListFragment2.
     */
    public static Fragment newInstance(String cat, String title) {
        // The values go into the argument Bundle rather than fields, so the framework can restore
        // them when it recreates the fragment.
        NewsListFragment2 fragment = new NewsListFragment2();
        Bundle args = new Bundle();
        args.putString("catid", cat);
        args.putString("page_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, catId stays null and the cache key becomes "cache_newsnull".
        if (getArguments() != null) {
            catId = getArguments().getString("catid");
            pageTitle = getArguments().getString("page_title");
            title = getArguments().getString("page_title");
        }
    }


    @Override
    protected void initViews() {
        super.initViews();

        // Inflated against the RecyclerView's parent only for layout params and not attached;
        // showBanner later installs it as the adapter header.
        bannerView = LayoutInflater.from(getHostContext()).inflate(R.layout.include_banner, (ViewGroup) recyclerView.getParent(), false);
        banner= (SimpleImageBanner) bannerView.findViewById(R.id.banner);
        banner.setTransformerClass(com.flyco.banner.transform.ZoomOutSlideTransformer.class);
        banner.setOnItemClickL(new com.flyco.banner.widget.Banner.base.BaseBanner.OnItemClickL() {

            @Override
            public void onItemClick(int position) {
                // Rejects positions outside the current slide list.
                if (position < 0 || position >= bannerItems.size()) return;
                BannerItem data = bannerItems.get(position);
                // Shares the content URL when the item has no separate share link.
                String shareUrl = TextUtils.isEmpty(data.shareUrl) ? data.url : data.shareUrl;
                String detailTitle = title + "详情";
                // Stays 0 when showcomment is null or not a number, because Integer.parseInt
                // throws NumberFormatException in both cases and the catch ignores it.
                int showComment = 0;
                try{
                    showComment = Integer.parseInt(data.showcomment);
                }catch (NumberFormatException e){

                }
                // Banner routing: 0 is tracked and then opens detail. 2 and 3 open detail. 1 opens
                // the gallery when an image list exists, otherwise detail. 4 opens the topic. Any
                // other type does nothing.
                switch (data.newsType){
                    case 0: {
                        // Only type 0 banner clicks are reported to the two click trackers before
                        // the detail screen opens.
                        GalsaDex.reportClick(getHostContext(), "新闻", title, "大图推荐", "点击", "-", data.title, "-");
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("NewsClick", data.title);
                        NBSAppAgent.onEvent("ClickEvent", NewsListFragment2.class.getSimpleName(), map);
                        ActivityLauncher.openNewsDetail(getHostContext(), data.catid, data.gid, data.commentcount, detailTitle, data.title, data.content, data.imgUrl, data.url, shareUrl, showComment, data.newsType);
                    }
                    break;
                    case 2:
                    case 3: {
                        ActivityLauncher.openNewsDetail(getHostContext(), data.catid, data.gid, data.commentcount, detailTitle, data.title, data.content, data.imgUrl, data.url, shareUrl, showComment,data.newsType);
                    }
                    break;
                    case 1:
                        if (!StringUtils.isEmpty(data.linkImglist)) {
                            ActivityLauncher.openNewsImage(getHostContext(), data.title, data.content, data.imgUrl, shareUrl,data.linkImglist, data.catid, data.gid, data.commentcount,showComment);
                        } else {
                            ActivityLauncher.openNewsDetail(getHostContext(), data.catid, data.gid, data.commentcount, detailTitle, data.title, data.content, data.imgUrl, data.url, shareUrl, showComment,data.newsType);
                        }
                        break;
                    case 4:{
                        ActivityLauncher.openSpecial(getHostContext(), data.catid, data.gid, data.shareUrl, data.imgUrl, data.title, data.content);
                    }
                    break;

                }
            }
        });
        // While the banner is being dragged, pull-to-refresh is disabled so that a sideways swipe
        // is not taken as a refresh. It is re-enabled on release or cancel. Returning false leaves
        // the event to the pager so it still scrolls.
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
        // The adapter must exist before bindAdapter and the load-more and click listeners are
        // attached to it.
        adapter = new NewsListAdapter(getHostContext(),false);
        bindAdapter();
        setLoadMoreListener();
        adapter.setOnItemClickListener(this);
        setEmptyText(getString(R.string.empty_news));
    }

    @Override
    public void loadData() {
        // Goes straight to the network for the current page, skipping the cache.
        loadNewsPage();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Cache first: loadCache only reaches the network if its task is cancelled.
        loadCache();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Only banners with more than one slide auto-scroll (showBanner turns it off for a single
        // slide), so only those need pausing.
        if (banner != null && bannerItems != null && bannerItems.size()>1) {
            banner.pauseScroll();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (banner != null && bannerItems != null && bannerItems.size()>1) {
            banner.resumeScroll();
        }
    }

    /**
     * Runs only while the fragment is attached. On success it shows the cached banner and list
     * without re-typing or read marks, because those were applied before the data was cached.
     * onCancel falls back to a network load.
     */
    private void loadCache() {
        if (this.isAdded()) {
            TaskLauncher.execute(getHostContext(), cacheKey+catId, new ResponseCallback<NewsResponse>(NewsResponse.class) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    hideRefresh();
                }

                @Override
                public void onSuccess(NewsResponse data) {
                    if (data != null) {
                        showBanner(data.recommend_news);
                        onDataLoaded(data.news);
                    }
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    loadNewsPage();
                }

            });
        }
    }

    public void loadNewsPage(){

        // Uses the inherited page counter, so the same call serves the first load, refresh and
        // load-more.
        ApiClient.loadNewsPage(getHostContext(), catId, page, new ObjectResponseHandler<NewsResponse>(NewsResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                hideRefresh();
            }
            @Override
            public void onParsed(NewsResponse data) {
                // A null response or any status other than "ok" still delivers an empty list, so
                // the base class can end its loading state.
                if (data != null && data.status.equals("ok")) {
                    // The banner is replaced only for page 1; later pages leave it as it is.
                    if (1 == page) showBanner(data.recommend_news);
                    if(data.news!=null){
                        for (int i = 0; i<data.news.size(); i++){
                            NewsResponse.NewsData n = data.news.get(i);
                            // type 0 items are re-typed by their image count
                            if (n != null && n.newstype == 0){
                                // For example, a type 0 item with imgnum 3 becomes type 11. Type 0
                                // items with any count other than 2 or 3 stay type 0.
                                if (n.imgnum ==2){
                                    n.newstype = 10;
                                }else if(n.imgnum ==3){
                                    n.newstype = 11;
                                }
                            }
                        }
                        // markRead flags items in place and returns the same list.
                        onDataLoaded(markRead(data.news));
                    }
                    else onDataLoaded(new ArrayList<NewsResponse.NewsData>());
                    // Only page 1 is cached. The items were re-typed in place above, so the stored
                    // JSON already holds types 10 and 11. It also includes recommend_news, which
                    // loadCache feeds to showBanner.
                    if (page == 1) {
                        saveCache(NBSGsonInstrumentation.toJson(new Gson(), data));
                    }
                } else {
                    onDataLoaded(new ArrayList<NewsResponse.NewsData>());
                }
            }

            @Override
            public void onError(String msg) {
                // A failed request is shown as the end of the list rather than as an error.
                showNoMore();
            }

            @Override
            public void onAfter() {
                hideLoading2();
            }
        });

    }

    /**
     * Compares each item's tid with every stored id, so the cost is items × read ids. Items whose
     * id is not in the set keep their existing isRead value.
     */
    private List<NewsResponse.NewsData> markRead(List<NewsResponse.NewsData> news){
        for (NewsResponse.NewsData item : news){
            for (String readId : readIds){
                if (item.tid.equals(readId)){
                    item.isRead = true;
                    break;
                }
            }
        }
        return news;
    }

    /**
     * A null or empty list returns early and keeps any previous header and slides. Otherwise each
     * news item is copied into a BannerItem, with tid becoming gid and desc becoming content.
     */
    private void showBanner(List<NewsResponse.NewsData> data){
        if (data == null || data.size() == 0) return;
        adapter.setHeaderView(bannerView);
        bannerItems = new ArrayList<>();
        for (int i = 0; i<data.size(); i++){
            NewsResponse.NewsData news = data.get(i);
            BannerItem item = new BannerItem();
            item.imgUrl = news.img;
            item.title = news.title;
            item.url = news.link_content;
            item.content = news.desc;
            item.shareUrl = news.link_share;
            item.catid = news.catid;
            item.gid = news.tid;
            item.commentcount = news.commentcount;
            item.newsType = news.newstype;
            item.linkImglist = news.link_imglist;
            item.showcomment = news.showcomment;
            bannerItems.add(item);
        }
        // With one slide, auto-scroll is turned off, which is why the pause and resume guards
        // check for more than one slide.
        if (bannerItems.size()<2) banner.setAutoScrollEnable(false);
        banner.setSource(bannerItems).startScroll();
    }

    private void saveCache(String data){
        if (this.isAdded()) {
            // Stored in a named preferences file under the same key that loadCache reads.
            PrefsUtils.putString(getHostContext(), "com.belvenix.taiyuan.PRE", cacheKey + catId, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner with the lifecycle as well as with visibility changes, under the same
        // more-than-one-slide guard.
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

    /**
     * Marks the item as read and redraws its row. The adapter row is offset by the header count
     * because the banner occupies the first rows. The tid is stored so reloaded pages keep the
     * read mark.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsResponse.NewsData data = this.adapter.getItem(position);
        if (data != null){
            data.isRead = true;
            this.adapter.notifyItemChanged(this.adapter.getHeaderLayoutCount()+position);
            readIds.add(data.tid);
            GalsaDex.reportClick(getHostContext(), "新闻", title, "列表", "点击", "-", data.title, "-");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("NewsClick", data.title);
            NBSAppAgent.onEvent("ClickEvent", NewsListFragment2.class.getSimpleName(), map);
            String shareUrl;
            // Shares the content link when there is no share link.
            if (TextUtils.isEmpty(data.link_share)) {
                shareUrl = data.link_content;
            } else {
                shareUrl = data.link_share;
            }
            String detailTitle = title + "详情";
            int  showComment = 0;
            try{
                showComment = Integer.parseInt(data.showcomment);
            }catch (NumberFormatException e){

            }
            // Types 0, 3, 10 and 11 open detail. 1 opens the gallery when an image list exists,
            // otherwise the web video page. 2 opens detail and 4 opens the topic. Other types do nothing.
            switch (data.newstype){
                case 0:
                case 3:
                case 10:
                case 11:{
                    ActivityLauncher.openNewsDetail(getHostContext(), data.catid, data.tid, data.commentcount, detailTitle, data.title, data.desc, data.img, data.link_content, shareUrl, showComment,data.newstype);
                }
                break;
                case 1: {
                    if (!StringUtils.isEmpty(data.link_imglist))
                        ActivityLauncher.openNewsImage(getHostContext(),data.title,data.desc, data.img, shareUrl,data.link_imglist, data.catid, data.tid, data.commentcount,showComment);
                    else
                        ActivityLauncher.openWebVideo(getHostContext(), data.catid, data.tid, data.commentcount, detailTitle, data.title, data.desc, data.img,data. link_content, shareUrl, showComment,data.newstype);
                    break;
                }
                case 2: {
                    ActivityLauncher.openNewsDetail(getHostContext(), data.catid, data.tid, data.commentcount, detailTitle, data.title, data.desc, data.img, data.link_content, shareUrl, showComment,data.newstype);
                    break;
                }
                case 4: {
                    ActivityLauncher.openSpecial(getHostContext(), data.catid, data.tid, shareUrl, data.img, data.title, data.desc);
                    break;
                }
            }
        }
    }
}
