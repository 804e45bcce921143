/*
 * Shows a news story as a swipeable gallery of images, with a caption for each image, a page
 * counter and an optional comment bar. initViews gives the pager adapter an empty url list and
 * adds a listener that updates the counter and caption, then loadImages reads the intent extras
 * and requests the image data. The response fills two parallel lists: imageUrls feeds the adapter
 * and imgDataList supplies the captions, so page index i refers to the same image in both. Sharing
 * uses the first loaded image and its caption when present. Favouriting goes through
 * ApiClient.collectNews for logged-in users only.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.belvenix.adapter.ImagePagerAdapter;
import com.belvenix.api.ApiClient;
import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ShareHelper;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.entity.NewsImageResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.viewpager.HackyViewPager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片新闻详情
 * 只在 showComment 字段的值为 1 时，才有评论功能
 */
@NBSInstrumented
public class NewsImageActivity extends BaseActivity implements TraceFieldInterface {
    @Bind(R.id.viewpager_news_image)
    HackyViewPager viewPager;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_current)
    TextView tvCurrent;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    @Bind(R.id.comment)
    CommentLayout commentLayout;

    private ImagePagerAdapter adapter;
    /**
     * Parallel to imgDataList: both lists are appended in the same order, with one entry per
     * image.
     */
    private List<String> imageUrls;
    private List<NewsImageResponse.ImgData> imgDataList;
    private String groupId, catId;
    /**
     * Last state reported by onPageScrollStateChanged; it limits the edge toasts to moments when
     * the user is dragging.
     */
    private int scrollState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_image;
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.black;
    }

    @Override
    protected void initViews() {
        super.initViews();

        imageUrls = new ArrayList<>();
        imgDataList = new ArrayList<>();
        // The adapter is given imageUrls, and the response handler later appends to that same list
        // and calls notifyDataSetChanged.
        adapter = new ImagePagerAdapter(this, imageUrls);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A drag that holds the pager on an end page at zero pixel offset means the user
                // is pulling past the edge. Example: with 5 images, dragging at position 4 with
                // offset 0 shows the last-page toast, and at position 0 it shows the first-page
                // toast.
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (position == imgDataList.size() - 1 && positionOffsetPixels == 0) {
                        ToastUtils.showToast(getActivity(), "已经是最后一页", true);
                    }
                    if (position == 0 && positionOffsetPixels == 0) {
                        ToastUtils.showToast(getActivity(), "这是第一页", true);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // The counter is 1-based, so position 2 shows "3" next to the "/total" text set
                // after loading.
                tvCurrent.setText(String.valueOf((position + 1)));
                // A missing or empty caption clears the text, so the previous page's caption never
                // stays on screen.
                if (!StringUtils.isEmpty(imgDataList.get(position).text)) {
                    tvContent.setText(imgDataList.get(position).text);
                } else {
                    tvContent.setText("");
                }
                scrollView.scrollTo(0, 0);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });

        loadImages();
    }

    private void loadImages() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");

        catId = intent.getStringExtra("catid");
        groupId = intent.getStringExtra("gid");
        int count = intent.getIntExtra("count", 0);
        int showComment = intent.getIntExtra("showComment", 0);
        // Only showComment 1 shows and configures the comment bar; 0, a missing extra or any other
        // value hides it.
        switch (showComment) {
            case 1:
                commentLayout.setVisibility(View.VISIBLE);
                commentLayout.hideFontButton();
                commentLayout.setTheme(CommentLayout.THEME_DARK);
                // The bar targets this story's category and group, and its icon opens the comment
                // screen for the same pair.
                commentLayout.setTarget(catId, groupId);
                commentLayout.setCommentCount(count);
                commentLayout.setOnCommentIconClickLinstener(() -> ActivityLauncher.openComment(this, catId, groupId));
                break;
            default:
                commentLayout.setVisibility(View.GONE);
        }

        // Without a url no request is made, and the gallery stays empty with the counters
        // untouched.
        if (url != null) {
            ApiClient.loadNewsImages(this, url, new ObjectResponseHandler<NewsImageResponse>(NewsImageResponse.class) {
                @Override
                public void onParsed(NewsImageResponse response) {
                    super.onParsed(response);
                    if (null != response) {
                        if (null != response.status) {
                            // Nothing is shown unless the response, its status and a non-empty
                            // image list are all present.
                            if (response.imgdata != null && response.imgdata.size() != 0) {
                                // Data is appended, not replaced; the two addAll calls keep urls
                                // and captions aligned before the adapter refreshes.
                                imageUrls.addAll(extractImageUrls(response.imgdata));
                                imgDataList.addAll(response.imgdata);
                                adapter.notifyDataSetChanged();
                                if (null != response.title) {
                                    tvTitle.setText(response.title);
                                }
                                if (null != response.imgdata.get(0).text) {
                                    tvContent.setText(response.imgdata.get(0).text);
                                }
                                // The counter and first caption are set here directly, because the
                                // listener updates them only on later page changes. Example: 5
                                // images give "1" and "/5".
                                tvCurrent.setText(String.valueOf(1));
                                tvTotal.setText(String.valueOf("/" + response.imgdata.size()));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns each entry's image url in order, or null for a null or empty list; the caller passes
     * only a non-empty list.
     */
    private List<String> extractImageUrls(List<NewsImageResponse.ImgData> imgDataList) {
        List<String> urls = null;
        if (null != imgDataList && imgDataList.size() != 0) {
            urls = new ArrayList<>();
            for (NewsImageResponse.ImgData imgData : imgDataList) {
                urls.add(imgData.image);
            }

        }
        return urls;
    }

    public void clickBack(View v) {
        finish();
    }

    public void clickShare(View v) {
        // Title and share url always come from the intent. Once images have loaded, the first
        // image and its caption replace the intent's image url and content.
        String shareUrl = getIntent().getStringExtra("share_url");
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String imageUrl = getIntent().getStringExtra("url_image");
        if (imgDataList != null && imgDataList.size() > 0) {
            imageUrl = this.imgDataList.get(0).image;
            content = this.imgDataList.get(0).text;
        }
        ShareHelper.shareWithListener(getActivity(), shareUrl, imageUrl, title, content, favoriteListener);
    }

    /**
     * 收藏文稿
     */
    public View.OnClickListener favoriteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // A user who is not logged in gets the favourite tip and the login screen, and no
            // request is sent.
            if (UserSession.isLoggedIn()) favorite();
            else {
                ToastUtils.showToast(NewsImageActivity.this, getString(R.string.tip_fav));
                ActivityLauncher.openLogin(NewsImageActivity.this);
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        private void favorite() {
            // This screen always sends type 1, with the group and category read in loadImages.
            ApiClient.collectNews(NewsImageActivity.this, groupId, catId, 1, new ObjectResponseHandler<BaseResponse>(BaseResponse.class) {
                @Override
                public void onParsed(BaseResponse response) {
                    super.onParsed(response);
                    if (response != null) {
                        ToastUtils.showToast(NewsImageActivity.this, response.message);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts after super.onCreate; the other hooks report to the tracing agent before
        // their super calls, keyed by the class name.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the application state monitor before the platform
        // handling runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
