/*
 * Hosts one of several screens in a single activity, picked by the integer "fragment" intent
 * extra. Once initViews runs, it sets the title bar from the "title" extra and calls showFragment,
 * whose switch maps the id to a fragment. Some cases read further extras ("catid", "gid", "tid",
 * "fid") and show a toast instead when a required one is empty. The lifecycle overrides only
 * report events to the tracing agent before or after the base class call.
 */
package com.belvenix.act;

import android.os.Bundle;
import android.view.View;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.common.CommentFragment;
import com.belvenix.fragment.common.WebViewFragment;
import com.belvenix.fragment.hudong.CompereDetailFragment;
import com.belvenix.fragment.hudong.FeedbackPageFragment;
import com.belvenix.fragment.hudong.StandardWheelPrizeFragment;
import com.belvenix.fragment.hudong.WheelPrizeFragment;
import com.belvenix.fragment.hudong.WheelRuleFragmentStandard;
import com.belvenix.fragment.hudong.ugc.MyUGCDetailFragment;
import com.belvenix.fragment.me.MeFragmentShantou;
import com.belvenix.fragment.me.ModifyPasswordFragment;
import com.belvenix.fragment.me.MyCommentsFragment;
import com.belvenix.fragment.me.MyCouponFragment;
import com.belvenix.fragment.me.MyFriendFragment;
import com.belvenix.fragment.me.MyNoticeFragment;
import com.belvenix.fragment.media.ProgramListFragment;
import com.belvenix.fragment.news.NewsListFragment;
import com.belvenix.fragment.news.NewsSpecialFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.Logger;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 公共界面
 */
@NBSInstrumented
public class CommonActivity extends BaseActivity implements TraceFieldInterface {


    @Override
    protected void initViews() {
        super.initViews();

        // getIntExtra returns -1 when the extra is absent, so -1 marks a launch without a screen
        // id.
        int fragmentId = getIntent().getIntExtra("fragment", -1);


        if (-1 != fragmentId) {
            String title = getIntent().getStringExtra("title");

            // A null or empty title is turned into "" so setTitleText always gets a string.
            if (StringUtils.isEmpty(title))
                title = "";


            setTitleText(title);
            showFragment(fragmentId);
        } else {
            // No fragment is added in this branch, so the screen shows only the title bar.
            Logger.logInfo("请确认fragmentId是否正确");
        }
    }


    /**
     * Swaps in the fragment for the given id through replaceFragment. Ids not listed reach the
     * default branch and nothing is shown. Where a case needs extras it checks them first and
     * either shows a toast or stays silent.
     */
    protected void showFragment(int fragmentId) {
        switch (fragmentId) {
            case 8:
                // The "title" extra is read again as the search keyword, so the title bar and the
                // keyword are the same string.
                String keyword = getIntent().getStringExtra("title");
                if (!StringUtils.isEmpty(keyword)) {
                    replaceFragment(ProgramListFragment.newInstance(keyword));
                } else {
                    ToastUtils.show(this, "参数为空！");
                }
                break;
            case 2:
                replaceFragment(new MyNoticeFragment());
                break;
            case 9:
                replaceFragment(new MyCommentsFragment());
                break;
            case 10:
                //我的好友界面
                replaceFragment(MyFriendFragment.newInstance());
                // This is the only case that adds a title-bar button; tapping it starts
                // AddFriendActivity.
                addRightAction(R.drawable.ic_add_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The enter and exit calls bracket the click so the tracing agent can time
                        // it; the exit call must stay after the launch.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        ActivityLauncher.startActivity(getActivity(), AddFriendActivity.class);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                break;
            case 17:
                replaceFragment(new NewsListFragment());
                break;
            case 16:
                replaceFragment(MeFragmentShantou.newInstance());
                break;
            case 4:
                //意见反馈界面
                replaceFragment(new FeedbackPageFragment());
                break;
            case 13:
                //大转盘-规则
                replaceFragment(new WheelRuleFragmentStandard());
                break;
            case 14:
                //大转盘-中奖名单
                replaceFragment(new StandardWheelPrizeFragment());
                break;
            case 15:
                //主持人名记者-详情
                replaceFragment(CompereDetailFragment.newInstance(getIntent().getStringExtra("fid")));
                break;
            case 5:
                //大转盘-我的奖品
                replaceFragment(new WheelPrizeFragment());
                break;
            case 18:
                //我的卡券
                replaceFragment(new MyCouponFragment());
                break;
            case 1:
                //修改密码
                replaceFragment(new ModifyPasswordFragment());
                break;
            case 6:
                //特别策划新闻头条
                String catid = getIntent().getStringExtra("catid");
                String gid = getIntent().getStringExtra("gid");
                // Both "catid" and "gid" must be non-empty; if either is missing, the empty_url
                // toast is shown instead.
                if (!StringUtils.isEmpty(catid) && !StringUtils.isEmpty(gid)) {
                    replaceFragment(NewsSpecialFragment.newInstance(catid, gid));
                } else {
                    ToastUtils.show(this, R.string.empty_url);
                }
                break;
            case 3:
                //我的视频详情
                String tid = getIntent().getStringExtra("tid");
                // Without a "tid", the ugc_empty_tid toast is shown and no fragment is added.
                if (!StringUtils.isEmpty(tid)) {
                    replaceFragment(MyUGCDetailFragment.newInstance(tid));
                } else {
                    ToastUtils.show(CommonActivity.this, R.string.ugc_empty_tid);
                }
                break;
            case 7:
                //评论页面
                catid = getIntent().getStringExtra("catid");
                gid = getIntent().getStringExtra("gid");
                if (!StringUtils.isEmpty(catid) && !StringUtils.isEmpty(gid)) {
                    replaceFragment(CommentFragment.newInstance(catid, gid));
                }
                break;
            case 51:
                String url = "https://yao.portal.example/plugin.php?id=shake_plugin:api_get_about_by_flag&cflag=about";
                // The address is fixed in the code, so this case ignores every intent extra except
                // the title.
                replaceFragment(WebViewFragment.newInstance(url, true, true));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after the base onCreate and is keyed by the class name, like every event
        // reported below.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The event is reported before the base call, so it is logged ahead of any work done in
        // the base class.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }


    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }


    @Override
    public void onStart() {
        // Start and stop are both reported to the state monitor before the base call, so it sees
        // the activity in the foreground and background in order.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
