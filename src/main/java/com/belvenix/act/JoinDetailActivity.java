/*
 * Shows the details of a single activity entry and lets the user join it or share it. initViews
 * reads the intent extras, and initData asks the presenter to load either a page URL (type 1) or a
 * detail by id. The presenter replies through showLoading, showJoinDetail, showEmptyView and
 * showJoinResult. The presenter built in createPresenter is handed back through setUiCallback, so
 * it must be set before initData dereferences it. Every result callback except showLoading returns
 * early once the activity is finishing.
 */
package com.belvenix.act;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.contract.JoinActivityPresenter;
import com.belvenix.contract.JoinActivityView;
import com.belvenix.presenter.MessagePresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.FileUtils;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ShareHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.entity.JoinActivityResponse;
import com.belvenix.entity.JoinDetailResponse;
import com.belvenix.widget.TitleBar;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

@NBSInstrumented
public class JoinDetailActivity extends BaseActivity implements JoinActivityView {

    /**
     * Assigned only through setUiCallback/setPresenter, not at construction.
     */
    private JoinActivityPresenter presenter;
    @Bind(R.id.buttonJoin)
    Button buttonJoin;
    @Bind(R.id.imageViewpic)
    ImageView imageViewpic;
    @Bind(R.id.imageViewEnd)
    ImageView imageViewEnd;
    @Bind(R.id.textViewJoin)
    TextView textViewJoin;
    @Bind(R.id.textViewName)
    TextView textViewName;
    @Bind(R.id.textViewjifen)
    TextView textViewjifen;
    @Bind(R.id.textViewStartTime)
    TextView textViewStartTime;
    @Bind(R.id.textViewPos)
    TextView textViewPos;
    @Bind(R.id.textViewcontent)
    TextView textViewcontent;
    @Bind(R.id.imageViewDivider4)
    ImageView imageViewDivider4;
    @Bind(R.id.rl_MoreInfo)
    RelativeLayout rlMoreInfo;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.textViewStopTime)
    TextView textViewStopTime;
    /**
     * Used as the key both for loading the detail and for the join request.
     */
    private String id;
    /**
     * Comes from the "imgurl" extra, but is replaced by the response's ImgUrl when type is 1.
     */
    private String imageUrl;
    /**
     * Holds the last loaded response, even a failed one. The share action, the more-info row and
     * the position click all read it.
     */
    private JoinDetailResponse detail;
    private SimpleDateFormat dateFormat;
    private String url;
    private int type;
    @Bind(R.id.join_pro)
    ProgressBar progressBar;
    @Bind(R.id.ll_content)
    LinearLayout llContent;

    @Override
    public void setUiCallback(Object object) {
        setPresenter((JoinActivityPresenter) object);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titlebar.setTitle("活动详情");
        addRightAction(R.drawable.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.data != null) {

                    // The truncation writes back into detail.data.message, so the stored message
                    // stays cut to 140 characters after the first share.
                    if (detail.data.message.length() > 140) {
                        detail.data.message = detail.data.message.substring(0, 140);
                    }

                    ShareHelper.share(JoinDetailActivity.this, detail.data.messageurl, imageUrl, detail.data.Subject, detail.data.message);
                }
            }
        });
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("imgurl");
        id = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 0);
        url = intent.getStringExtra("url");
        // Created here, so it exists before any detail response is formatted.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    }

    @Override
    protected void initData() {
        super.initData();
        // Example: extras type=1 with a url call loadJoinPage(url). A missing type defaults to 0,
        // which, like any other value, calls loadJoinDetail(id).
        if (type == 1) {
            presenter.loadJoinPage(url);
        } else {
            presenter.loadJoinDetail(id);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_detail;
    }

    @Override
    public Presenter createPresenter() {
        return new MessagePresenter(this, this);
    }

    @OnClick({R.id.imageViewpic, R.id.buttonJoin, R.id.rl_MoreInfo, R.id.textViewPos})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewpic:
                ActivityLauncher.openShopDetailPic(this, "shop", imageUrl);
                break;
            case R.id.buttonJoin:
                // A user who is not logged in is sent to the login screen, and no join request is
                // made.
                if (UserSession.isLoggedIn()) {
                    presenter.joinActivity(id);
                } else {
                    ActivityLauncher.openLogin(this);
                }
                break;
            case R.id.rl_MoreInfo:
                if (detail != null && detail.data != null)
                    ActivityLauncher.openBrowserWithShare(this, "\u6d3b\u52a8\u7b80\u4ecb", null, detail.data.messageurl, true);
                break;
            case R.id.textViewPos:
                // When Position is null nothing happens. When either coordinate is null or fails
                // FileUtils.isValidCoordinate, a toast is shown and the map is not opened.
                if (detail != null && detail.data != null) {
                    if (detail.data.Position != null) {
                        if (detail.data.Position.X != null && detail.data.Position.Y != null
                                && FileUtils.isValidCoordinate(detail.data.Position.X)
                                && FileUtils.isValidCoordinate(detail.data.Position.Y)) {

                            ActivityLauncher.openMap(this, detail.data.Position.X, detail.data.Position.Y, detail.data.Addr);
                        } else {
                            ToastUtils.show(this, "非法的地址坐标，无法定位~");
                            return;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void showJoinDetail(JoinDetailResponse response) {
        if (isFinishing())
            return;

        // Stored before the status check, so a null or failed response also replaces any earlier
        // detail.
        this.detail = response;

        // For page loads the picture URL comes from the response; otherwise the intent's "imgurl"
        // value is kept.
        if (type == 1 && response != null && response.data != null) {
            imageUrl = detail.data.ImgUrl;
        }

        // Only status "ok" fills the views. Status "no" shows the server's message as a toast. A
        // null response or any other status shows nothing.
        if (response == null || !"ok".equals(response.status)) {
            if (response != null && "no".equals(response.status)) {
                ToastUtils.show(JoinDetailActivity.this, response.message);
            }
        } else {
            if (response.data != null) {
                ImageLoader.displayImage(getActivity(), imageUrl, imageViewpic);
                textViewName.setText(response.data.Subject);
                textViewjifen.setText(response.data.Credit);
                textViewJoin.setText(response.data.PeopleNum);
                // The end marker is hidden only when Status is exactly "1"; any other value shows
                // it.
                if ("1".equals(response.data.Status)) {
                    imageViewEnd.setVisibility(View.INVISIBLE);
                } else {
                    imageViewEnd.setVisibility(View.VISIBLE);
                }

                // the times arrive in seconds, the format expects milliseconds
                textViewStartTime.setText(dateFormat.format(Long.valueOf(response.data.StartTime + "000")));
                // The same append is used for EndTime: "1700000000" becomes 1700000000000L. A
                // value that is not digits, such as a null giving "null000", makes Long.valueOf
                // throw NumberFormatException.
                textViewStopTime.setText(dateFormat.format(Long.valueOf(response.data.EndTime + "000")));
                textViewPos.setText(response.data.Addr);
                textViewcontent.setText(response.data.message.trim());
                // The more-info row and its divider are shown only when messageurl is non-null and
                // non-empty.
                if (response.data.messageurl == null || "".equals(response
                        .data.messageurl)) {

                    rlMoreInfo.setVisibility(View.GONE);
                    imageViewDivider4.setVisibility(View.GONE);
                } else {
                    rlMoreInfo.setVisibility(View.VISIBLE);
                    imageViewDivider4.setVisibility(View.VISIBLE);
                }
                // The scroll view and the join button become visible only after a successful
                // response that carries data.
                scrollView.setVisibility(View.VISIBLE);
                buttonJoin.setVisibility(View.VISIBLE);
            }
        }
        // Reached on every outcome past the finishing check, so the progress bar is hidden even
        // after a failed load.
        setContentAndProgressVisibility(View.VISIBLE, View.GONE);
    }

    @Override
    public void showJoinResult(JoinActivityResponse response) {
        if (isFinishing())
            return;

        // A join result shows a toast in two cases: status "no", or status "ok" with non-null
        // data. Both show the server's message.
        if (response == null || !"ok".equals(response.status)) {
            if (response != null && "no".equals(response.status)) {
                ToastUtils.show(JoinDetailActivity.this, response.message);
            }
        } else {
            if (response.data != null)
                ToastUtils.show(JoinDetailActivity.this, response.message);
        }
    }

    @Override
    public void showEmptyView() {
        if (isFinishing())
            return;
        // The content is made INVISIBLE rather than GONE, so it keeps its layout space while
        // nothing is shown.
        setContentAndProgressVisibility(View.INVISIBLE, View.GONE);
    }

    @Override
    public void showLoading() {
        // Unlike the other callbacks, this one does not check isFinishing before changing
        // visibility.
        setContentAndProgressVisibility(View.GONE, View.VISIBLE);
    }

    private void setContentAndProgressVisibility(int content, int progress) {
        llContent.setVisibility(content);
        progressBar.setVisibility(progress);
    }

    public void setPresenter(JoinActivityPresenter presenter){
        this.presenter = presenter;
    }

}
