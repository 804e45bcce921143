/*
 * Shows a paged list of news items from loadCollectedNews, where each row can be deleted or
 * opened. loadData requests a page, sets newstype for type-0 items that have two or three images,
 * and passes the list to the base fragment. Child clicks arrive in onItemChildClick, which either
 * calls deleteNews or opens a screen through ActivityLauncher. The screen is chosen by newstype
 * and by the showcomment flag parsed as a number.
 */
package com.belvenix.fragment.news;

import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.NewsListAdapter;
import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.base.BaseRecyclerFragment;
import com.belvenix.entity.NewsResponse;
import com.belvenix.entity.NewsResponse.NewsData;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.ObjectResponseHandler;

import java.util.ArrayList;

public class NewsListFragment extends BaseRecyclerFragment<NewsData>
        implements BaseQuickAdapter.OnItemChildClickListener {

    @Override
    protected void initViews() {
        super.initViews();

        // The default animator animates the row removal that deleteNews triggers with
        // notifyItemRemoved.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NewsListAdapter(getHostActivity(), true);
        setLoadMoreListener();
        bindAdapter();

        // Delete and content taps from the rows arrive in onItemChildClick.
        adapter.setOnItemChildClickListener(this);
    }


    @Override
    public void loadData() {

        ApiClient.loadCollectedNews(getHostActivity(), page, new ObjectResponseHandler<NewsResponse>(NewsResponse.class) {
            @Override
            public void onParsed(NewsResponse response) {
                super.onParsed(response);
                if (response != null && "ok".equals(response.status) && response.news != null) {

                    //按图片数量完善newstype类型
                    for (int i = 0; i < response.news.size(); i++) {
                        NewsData newsData = response.news.get(i);
                        if (newsData != null) {
                            if (newsData.newstype == 0) {
                                if (newsData.imgnum == 2) {
                                    newsData.newstype = 10;
                                } else if (newsData.imgnum == 3) {
                                    newsData.newstype = 11;
                                }
                            }
                        }
                    }

                    onDataLoaded(response.news);
                } else {
                    // A failed status or a missing list still calls onDataLoaded, with an empty
                    // list, instead of skipping the call.
                    onDataLoaded(new ArrayList<>());
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                showNoMore();
            }

            @Override
            public void onBefore() {
                // The refresh spinner is hidden as soon as the request starts.
                super.onBefore();
                hideRefresh();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after both success and error, so the loading indicator is always cleared.
                hideLoading2();
            }
        });
    }

    @Override
    public void refreshData() {
        // The base refresh runs before the first page is fetched again.
        super.refreshData();
        loadData();
    }

    private void deleteNews(final NewsData data) {

        // The row is changed only after the server answers "ok"; any other reply leaves the list
        // as it is.
        ApiClient.deleteCollectedNews(getHostActivity(), data.tid, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);
                if (response != null && "ok".equals(response.status)) {
                    ToastUtils.showToast(getHostActivity(), response.message);
                    // Found again by tid (NewsData.equals), as earlier replies may have moved it.
                    int index = adapter.getData().indexOf(data);
                    if (index >= 0) {
                        adapter.getData().remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                    // When the last item is removed, the empty view is shown.
                    if (getData().size() == 0) showEmptyView2();
                }
            }
        });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Positions at or past the data size are ignored, so only real data rows are handled.
        if ((position < this.adapter.getData().size())) {

            NewsData data = this.adapter.getItem(position);
            if (data != null) {
                int commentFlag = 0;
                // A null or non-numeric showcomment makes parseInt throw, so commentFlag stays 0;
                // for example, "1" gives 1 and "" gives 0.
                try {
                    commentFlag = Integer.parseInt(data.showcomment);
                } catch (NumberFormatException ignored) {
                }
                switch (view.getId()) {
                    case R.id.btnDelete:
                        deleteNews(data);
                        break;
                    case R.id.content:

                        // newstype 1 opens the image viewer when link_imglist is present and
                        // otherwise opens the web-video screen. newstype 4 opens the special
                        // screen. Every other type, including 10 and 11 set in loadData, opens the
                        // web-video screen when commentFlag is 1 and the news detail screen
                        // otherwise.
                        switch (data.newstype) {

                            case 1:
                                if (!StringUtils.isEmpty(data.link_imglist)) {
                                    ActivityLauncher.openNewsImage(getHostActivity(), data.title,  data.desc,
                                            data.img, data.link_share, data.link_imglist, data.catid, data.tid,
                                            data.commentcount, commentFlag);
                                } else {
                                    ActivityLauncher.openWebVideo(getHostActivity(), data.catid,
                                            data.tid, data.commentcount, "图集", data.title,  data.desc,
                                            data.img, data.link_content, data.link_share, commentFlag, data.newstype);
                                }
                                break;

                            case 4:
                                ActivityLauncher.openSpecial(getHostActivity(), data.catid, data.tid, data.link_share,
                                        data.img, data.title, data.desc);
                                break;

                            default:
                                if (commentFlag == 1) {

                                    ActivityLauncher.openWebVideo(getHostActivity(), data.catid,
                                            data.tid, data.commentcount, "我的收藏详情", data.title,
                                             data.desc, data.img, data.link_content, data.link_share, commentFlag, data.newstype);
                                } else {

                                    ActivityLauncher.openNewsDetail(getHostActivity(), data.catid,
                                            data.tid, data.commentcount, "我的收藏详情", data.title,
                                             data.desc, data.img, data.link_content, data.link_share, commentFlag, data.newstype);
                                }
                                break;
                        }
                        break;
                }
            }

        }

    }
}
