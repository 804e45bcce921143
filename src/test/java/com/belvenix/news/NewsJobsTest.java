/*
 * Robolectric tests that walk the app's news screens end to end: channel tabs and channel editing,
 * the first-start channel picker, articles, galleries, topics, web video, search, and the browser
 * and service pages. Each test reaches a screen through AppHost and acts with clicks or
 * synthesized touch events. It then polls the looper with idleUntil until the server's data shows,
 * and asserts on visible texts, toasts, alert-dialog items or the activity started next.
 * Robolectric's static toast and dialog state is read right after the action that produced it. The
 * helpers at the end find views by a depth-first walk and build touch sequences.
 */
package com.belvenix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.AppHost;
import com.belvenix.act.BrowserActivity;
import com.belvenix.act.LoginActivity;
import com.belvenix.act.MainActivity;
import com.belvenix.act.NewsDetailActivity;
import com.belvenix.act.NewsImageActivity;
import com.belvenix.act.NewsSearchActivity;
import com.belvenix.act.ServiceActivity;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.act.SpecialActivity;
import com.belvenix.act.WebVideoActivity;
import com.belvenix.android.R;
import com.belvenix.fragment.news.NewsFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tvportal.server.NewsApi;

/** The news tab, articles, comments, picture news, topics, web video, search, browser. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /**
     * The rule wraps every test with the server that supplies tabs, lists, articles and comments;
     * failedListPageRetries stops and restarts that server through AppHost.
     */
    @Rule
    public final TestRule server = AppHost.serverRule();

    /** J02: tabs from the server, a list that pages and refreshes, a channel added in the dialog that stays. */
    @Test
    public void newsTabPagesRefreshesAndEditsChannels() throws Exception {
        MainActivity main = AppHost.home();
        NewsFragment news = newsTab(main);
        RecyclerView list = shownList(news);
        assertEquals(Arrays.asList("要闻", "本地", "图片"), tabs(news));
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // This is the first page's row count: paging must raise it, and a refresh must bring it
        // back to exactly this number.
        int rows = adapter.getItemCount();
        // 滚到底加载第二页（13 条）
        scrollToEnd(list);
        // idleUntil polls until the condition holds, so the second page is awaited rather than
        // assumed to arrive within a fixed delay.
        AppHost.idleUntil(() -> adapter.getItemCount() > rows);
        // 最后一页之后不再加载
        assertTrue(AppHost.visibleTexts(scrollToEnd(list)).containsAll(Arrays.asList("本周末文化活动一览", "没有更多了")));
        // 下拉刷新回到第一页
        pull(list);
        // Equality rather than less-than checks that refresh replaced the loaded pages with the
        // first page instead of appending to them.
        AppHost.idleUntil(() -> adapter.getItemCount() == rows);

        // 频道编辑：把"专题"加进我的频道，关闭后标签跟上，重启后仍在
        Dialog dialog = addTopicsChannel(news);
        assertEquals(Arrays.asList("要闻", "本地", "图片", "专题"), tabs(news));

        // 长按进入编辑，把"本地"拖到"图片"之后；编辑时至少留 4 个频道
        news.getView().findViewById(R.id.iv_more).performClick();
        AppHost.idle();
        // userGridView lists the user's channels in tab order, so child 1 is the second tab.
        GridView users = (GridView) dialog.findViewById(R.id.userGridView);
        // A down touch on child 1 followed by a 1000 ms idle acts as a long press, which puts the
        // grid into edit mode before the move.
        touch(users, MotionEvent.ACTION_DOWN, users.getChildAt(1));
        AppHost.idleFor(1000);
        // Moving onto child 2 and lifting there drags the second channel past the third; the idles
        // let the drag animation settle.
        touch(users, MotionEvent.ACTION_MOVE, users.getChildAt(2));
        AppHost.idleFor(500);
        touch(users, MotionEvent.ACTION_UP, users.getChildAt(2));
        AppHost.idleFor(500);
        // With four channels left, tapping position 3 in edit mode would leave three, so the app
        // refuses with a toast.
        click(users, 3);
        assertEquals("至少保留4个频道", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.tv_btn_edit).performClick();
        AppHost.idleFor(1000);
        List<String> edited = Arrays.asList("要闻", "图片", "本地", "专题");
        assertEquals(edited, tabs(news));
        // 重启后频道仍是编辑后的
        main.finish();
        NewsFragment again = newsTab(AppHost.home());
        shownList(again);
        assertEquals(edited, tabs(again));
    }

    /** J02: on the first start the channel picker shows every category, the required one chosen; a pick and confirm reorders the tabs, which the next start keeps without the picker. */
    @Test
    public void firstStartChannelPicker() throws Exception {
        MainActivity main = AppHost.mainScreen();
        NewsFragment news = newsTab(main);
        GridView cats = (GridView) main.findViewById(R.id.gv_cat);
        // Waiting for exactly four children means every category from the server is in the grid
        // before selection is checked.
        AppHost.idleUntil(() -> cats.getChildCount() == 4);
        assertEquals(Arrays.asList("要闻", "本地", "图片", "专题"), AppHost.visibleTexts(cats));
        assertTrue(cats.getChildAt(0).findViewById(R.id.cat_name).isSelected());
        assertFalse(cats.getChildAt(2).findViewById(R.id.cat_name).isSelected());
        // Tapping position 2 selects it; confirm then removes gv_cat from the hierarchy, which the
        // null lookup proves.
        click(cats, 2);
        assertTrue(cats.getChildAt(2).findViewById(R.id.cat_name).isSelected());
        main.findViewById(R.id.confirm).performClick();
        AppHost.idleFor(100);
        assertNull(main.findViewById(R.id.gv_cat));
        // The picked category moves to just after the preselected one, ahead of the category that
        // was second before.
        assertEquals(Arrays.asList("要闻", "图片", "本地", "专题"), tabs(news));
        main.finish();
        main = AppHost.mainScreen();
        assertNull(main.findViewById(R.id.gv_cat));
        NewsFragment again = newsTab(main);
        shownList(again);
        assertEquals(Arrays.asList("要闻", "图片", "本地"), tabs(again));
    }

    /** Back while the first start's channel picker is open closes it instead of warning of the exit. */
    @Test
    public void backClosesChannelPicker() throws Exception {
        MainActivity main = AppHost.mainScreen();
        // Back arrives while the picker covers the screen; the asserts require that the picker
        // goes, the activity stays, and no exit toast appears.
        main.onBackPressed();
        AppHost.idle();
        assertNull(main.findViewById(R.id.gv_cat));
        assertFalse(main.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        shownList(newsTab(main));
    }

    /** J03: an article with its page, comment count, comments (next page, send, like), favourite and share. */
    @Test
    public void articleCommentsFavouriteShare() throws Exception {
        // Logging in first lets like, send and favourite reach the server;
        // loggedOutArticleActionsAskForLogin covers the same controls without a login.
        AppHost.login("13800000001");
        Activity detail = openNews("要闻", 1);
        assertTrue(detail instanceof NewsDetailActivity);
        View screen = detail.getWindow().getDecorView();
        // find takes the first WebView in a depth-first walk of the decor view; only the suffix of
        // the loaded URL is checked.
        assertTrue(shadowOf(find(screen, WebView.class)).getLastLoadedUrl().endsWith("/content/101.html"));
        TextView count = (TextView) detail.findViewById(R.id.comment_tv_count);
        assertEquals("评论 12", count.getText().toString());
        // 最新评论，滚到底看下一页
        RecyclerView comments = find(screen, RecyclerView.class);
        AppHost.idleUntil(() -> AppHost.visibleTexts(comments).contains("点赞"));
        int rows = comments.getAdapter().getItemCount();
        scrollToEnd(comments);
        AppHost.idleUntil(() -> comments.getAdapter().getItemCount() > rows);
        assertTrue(AppHost.visibleTexts(scrollToEnd(comments)).contains("活动很丰富，周末带孩子去"));
        // 点赞最新一条
        comments.scrollToPosition(0);
        AppHost.idleFor(100);
        comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_agree).performClick();
        AppHost.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The extra 100 ms lets the adapter rebind the row so tv_agree shows the new count.
        AppHost.idleFor(100);
        assertEquals("1", ((TextView) comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_agree)).getText().toString());
        // 发评论：空的不发
        EditText input = (EditText) detail.findViewById(R.id.comment_et_input);
        View send = detail.findViewById(R.id.comment_btn_send);
        // With empty input, sending is refused by a toast; the count stays at 12 until the real
        // send below.
        send.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        input.setText("好消息");
        send.performClick();
        AppHost.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count rises from 12 to 13 and the input is cleared only once the server has accepted
        // the comment.
        assertEquals("评论 13", count.getText().toString());
        assertEquals("", input.getText().toString());
        // 分享面板：平台和收藏
        detail.findViewById(R.id.titlebar_right_icon).performClick();
        // The alert lists the three share platforms first, so item 3 is the favourite entry.
        assertEquals(Arrays.asList("微信", "QQ", "新浪微博", "收藏"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        AppHost.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // 返回关闭文章
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    /** J04: a gallery with its images and captions, paged through; its comments (hot and latest), favourite. */
    @Test
    public void pictureNewsPagesCommentsFavourite() throws Exception {
        AppHost.login("13800000001");
        Activity gallery = openNews("图片", 0);
        assertTrue(gallery instanceof NewsImageActivity);
        TextView current = (TextView) gallery.findViewById(R.id.tv_current);
        TextView caption = (TextView) gallery.findViewById(R.id.tv_content);
        // tv_current counts pages from 1 and reads "1" once the first image's data is bound.
        AppHost.idleUntil(() -> "1".equals(current.getText().toString()));
        List<String> texts = AppHost.visibleTexts(gallery);
        // indexOfSubList requires title, page number, total and first caption to appear
        // consecutively in visible order.
        assertTrue(Collections.indexOfSubList(texts, Arrays.asList("晋祠初夏", "1", "/3", "圣母殿前的古柏")) >= 0);
        ((ViewPager) gallery.findViewById(R.id.viewpager_news_image)).setCurrentItem(1);
        assertEquals("2", current.getText().toString());
        assertEquals("难老泉", caption.getText().toString());
        // 评论：热门和最新
        gallery.findViewById(R.id.comment_tv_count).performClick();
        Activity comments = AppHost.next();
        AppHost.idleUntil(() -> AppHost.visibleTexts(comments).contains("最新评论"));
        texts = AppHost.visibleTexts(comments);
        // The hot section's first comment is expected as the third text after that section's
        // heading.
        assertEquals("古柏真壮观", texts.get(texts.indexOf("热门评论") + 3));
        RecyclerView latest = find(comments.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(AppHost.visibleTexts(scrollToEnd(latest)).containsAll(Arrays.asList("下周去看看", "古柏真壮观")));
        // 收藏（分享面板里）
        clickText(gallery.getWindow().getDecorView(), "分享");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        AppHost.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J05: the topics channel, added by the user, lists a topic that opens with its sections (a title row opens nothing); one without pictures keeps its title. */
    @Test
    public void topicOpensWithItsSections() throws Exception {
        NewsFragment news = newsTab(AppHost.home());
        shownList(news);
        // The topics channel is not among the starting tabs, so it is added through the channel
        // panel first.
        addTopicsChannel(news);
        openChannel(news, "专题");
        clickRow(shownList(news), 0);
        Activity topic = AppHost.next();
        assertTrue(topic instanceof SpecialActivity);
        AppHost.idleUntil(() -> AppHost.visibleTexts(topic).contains("聚焦民生实事"));
        RecyclerView list = find(topic.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(AppHost.visibleTexts(topic).containsAll(Arrays.asList("专题", "交通出行", "地铁二号线客流创新高")));
        assertTrue(AppHost.visibleTexts(scrollToEnd(list)).containsAll(Arrays.asList("社区生活", "菜市场改造完工")));
        // 栏目标题行不打开页面，专题里的新闻打开详情
        ShadowToast.reset();
        clickRow(list, 1);
        assertNull(AppHost.next());
        assertNull(ShadowToast.getLatestToast());
        clickRow(list, 2);
        Activity detail = AppHost.next();
        assertTrue(detail instanceof NewsDetailActivity);
        assertTrue(shadowOf(find(detail.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl().endsWith("/content/102.html"));
        // 没有图片的专题仍显示标题和简介
        JsonObject seed = ReflectionHelpers.getField(AppHost.server.api(NewsApi.class), "seed");
        // Every article that has sections gets an empty banners array, giving topics with no
        // pictures.
        for (JsonElement a : seed.getAsJsonArray("articles")) if (a.getAsJsonObject().has("sections")) a.getAsJsonObject().add("banners", new JsonArray());
        clickRow(shownList(news), 0);
        Activity bare = AppHost.next();
        AppHost.idleUntil(() -> AppHost.visibleTexts(bare).containsAll(Arrays.asList("聚焦民生实事", "今年十件民生实事进展", "交通出行")));
    }

    /** J06: a web video article; its page's video link plays inline; comments sent and listed; share. */
    @Test
    public void webVideoPlaysInlineWithCommentsAndShare() throws Exception {
        AppHost.login("13800000001");
        Activity video = openNews("本地", 4);
        assertTrue(video instanceof WebVideoActivity);
        WebView web = find(video.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/content/204.html"));
        // 点页面里的视频链接，在页面上方播放
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://video-live.example/fenhe/light.m3u8");
        AppHost.idleFor(100);
        GSYVideoPlayer player = find(video.findViewById(R.id.player_container), GSYVideoPlayer.class);
        AppHost.idleFor(2000);
        // After a 2000 ms idle the play position must be at least 2000 ms, so playback advances
        // with the idled clock.
        assertTrue(player.getCurrentPositionWhenPlaying() >= 2000);
        // a second video link takes the first one's place
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://video-live.example/fenhe/light.m3u8");
        AppHost.idleFor(100);
        // One child after the second link means the player is replaced in the container, not
        // stacked.
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.player_container)).getChildCount());
        // 评论栏在页面下方：发一条，评论页里出现
        assertTrue(video.findViewById(R.id.comment).isShown());
        AppHost.type(video, R.id.comment_et_input, "灯光真美");
        AppHost.click(video, R.id.comment_btn_send);
        AppHost.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.click(video, R.id.comment_tv_count);
        Activity comments = AppHost.next();
        AppHost.idleUntil(() -> AppHost.visibleTexts(comments).contains("灯光真美"));
        // 点赞：这一行马上重画（列表上方有广告）
        RecyclerView list = find(comments.getWindow().getDecorView(), RecyclerView.class);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_agree).performClick();
        // idleUntil looks the view holder up again on each poll, so the rebound row's count is
        // seen.
        AppHost.idleUntil(() -> "1".equals(((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_agree)).getText().toString()));
        // 分享：只有平台
        video.findViewById(R.id.titlebar_right_icon).performClick();
        // Only the three platforms appear here, unlike the article's panel, which adds favourite.
        assertEquals(Arrays.asList("微信", "QQ", "新浪微博"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
    }

    /** J07: news search by keyword, the next page on scroll, a result opened, clear and cancel. */
    @Test
    public void newsSearchPagesClearsCancels() throws Exception {
        AppHost.home();
        // 应用里没有入口打开新闻搜索（见报告），直接启动
        Activity search = AppHost.start(new Intent(AppHost.app(), NewsSearchActivity.class));
        EditText input = (EditText) search.findViewById(R.id.et_search);
        ListView list = (ListView) search.findViewById(R.id.lv_search);
        // 空关键字不搜
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idleFor(500);
        // An empty keyword runs no search, so even the no-result view stays hidden.
        assertFalse(search.findViewById(R.id.tv_empty).isShown());
        input.setText("太原");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idleUntil(() -> list.getCount() == 10);
        // 滑到底取下一页（共 11 条）
        for (int i = 0; i < 3 && list.getCount() == 10; i++) {
            drag(list, list.getHeight() - 10, 10);
            AppHost.idleFor(1000);
        }
        AppHost.idleUntil(() -> list.getCount() == 11);
        // The last child is clicked with position and id 10, the eleventh result.
        list.performItemClick(list.getChildAt(list.getChildCount() - 1), 10, 10);
        Activity detail = AppHost.next();
        assertTrue(AppHost.visibleTexts(detail).contains("新闻搜索"));
        // 没有结果时提示；清空；取消
        input.setText("没有这条新闻");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = search.findViewById(R.id.tv_empty);
        AppHost.idleUntil(empty::isShown);
        search.findViewById(R.id.iv_clear).performClick();
        assertEquals("", input.getText().toString());
        // Clearing the input also hides the no-result view.
        assertFalse(empty.isShown());
        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    /** J37: the launch ad's link and an activity's intro open the browser (the intro's with share); a shop link opens the service page. */
    @Test
    public void browserAndServicePageFromTheirLinks() throws Exception {
        Activity splash = AppHost.launch();
        // Granting the splash screen's permissions lets it go on to show the ad.
        AppHost.answerPermissions(splash, true);
        View ad = splash.findViewById(R.id.iv_ad);
        AppHost.idleUntil(ad::isShown);
        // Clicking the ad starts two activities, the browser and then main, taken in that order
        // below.
        ad.performClick();
        Activity browser = AppHost.next();
        MainActivity main = AppHost.confirmPicker((MainActivity) AppHost.next());
        assertTrue(browser instanceof BrowserActivity);
        assertEquals("https://www.tvportal.example/", shadowOf(find(browser.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // The hidden right title icon shows that the ad's page offers no share.
        assertFalse(browser.findViewById(R.id.titlebar_right_icon).isShown());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
        // 互动 → 活动 → 活动简介：带分享
        GridView menu = (GridView) main.findViewById(R.id.gv_menu);
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        GridView tiles = (GridView) main.findViewById(R.id.gv_hudong);
        // Tile 4 is clicked, so the grid must hold more than four children first.
        AppHost.idleUntil(() -> tiles.getChildCount() > 4);
        click(tiles, 4);
        Activity events = AppHost.next();
        RecyclerView list = find(events.getWindow().getDecorView(), RecyclerView.class);
        AppHost.idleUntil(() -> list.getChildCount() > 0);
        clickRow(list, 0);
        Activity event = AppHost.next();
        AppHost.idleUntil(() -> AppHost.visibleTexts(event).contains("汾河健步走"));
        event.findViewById(R.id.rl_MoreInfo).performClick();
        Activity intro = AppHost.next();
        assertTrue(AppHost.visibleTexts(intro).contains("活动简介"));
        intro.findViewById(R.id.titlebar_right_icon).performClick();
        assertEquals(Arrays.asList("微信", "QQ", "新浪微博"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        // 商城页里的链接在服务页打开
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        AppHost.idle();
        // Menu index 3 shows fragment 3 of main's fragment manager; the shop WebView is found in
        // that fragment's view.
        WebView shop = find(main.getSupportFragmentManager().getFragments().get(3).getView(), WebView.class);
        // A true return means the app handled the link itself, here by starting ServiceActivity
        // with the same URL.
        assertTrue(shadowOf(shop).getWebViewClient().shouldOverrideUrlLoading(shop, "http://service.example/goods/1.html"));
        Activity service = AppHost.next();
        assertTrue(service instanceof ServiceActivity);
        assertEquals("http://service.example/goods/1.html", shadowOf(find(service.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        service.findViewById(R.id.btn_back_home).performClick();
        assertTrue(service.isFinishing());
        // a service entry without an address: back still leaves
        ActivityLauncher.openService(main, "", "服务");
        Activity blank = AppHost.next();
        blank.onBackPressed();
        assertTrue(blank.isFinishing());
    }

    /** Logged out, the article's like, favourite and send each lead to the login screen. */
    @Test
    public void loggedOutArticleActionsAskForLogin() throws Exception {
        // Without a login each action should ask for LoginActivity; nextStarted reads that request
        // without the screen being started.
        Activity detail = openNews("要闻", 1);
        RecyclerView comments = find(detail.getWindow().getDecorView(), RecyclerView.class);
        // More than one child means a comment row is laid out at position 1.
        AppHost.idleUntil(() -> comments.getChildCount() > 1);
        comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_agree).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        detail.findViewById(R.id.titlebar_right_icon).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("请先登录再收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted());
        ((EditText) detail.findViewById(R.id.comment_et_input)).setText("你好");
        detail.findViewById(R.id.comment_btn_send).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    /** A list page that fails shows the error view; retry loads it once the server answers. */
    @Test
    public void failedListPageRetries() throws Exception {
        NewsFragment news = newsTab(AppHost.home());
        shownList(news);
        // Stopping the server before switching channel makes the picture channel's first load
        // fail.
        AppHost.stopServer();
        openChannel(news, "图片");
        // Both conditions are polled so that neither a missing list nor a missing retry button
        // ends the wait with an exception.
        AppHost.idleUntil(() -> shown(news) != null && shown(news).findViewById(R.id.btn_retry) != null);
        RecyclerView list = shown(news);
        // The server must be back before retry, and the same list object must then show the
        // gallery's title.
        AppHost.startServer();
        list.findViewById(R.id.btn_retry).performClick();
        AppHost.idleUntil(() -> AppHost.visibleTexts(list).contains("晋祠初夏"));
    }

    // ---- helpers

    /** the channel dialog: "专题" tapped in the other channels, then closed */
    private static Dialog addTopicsChannel(NewsFragment news) {
        news.getView().findViewById(R.id.iv_more).performClick();
        // getLatestDialog returns the panel that iv_more just opened, before the idle.
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.idle();
        // Position 0 of otherGridView is the topics channel; tapping it moves it into the user's
        // channels.
        click((GridView) dialog.findViewById(R.id.otherGridView), 0);
        AppHost.idleFor(1000);
        // iv_collapse closes the panel, and the tabs follow on close; the 1000 ms idles cover the
        // animations.
        dialog.findViewById(R.id.iv_collapse).performClick();
        AppHost.idleFor(1000);
        return dialog;
    }

    /** from the start, a row of a news channel opened */
    private static Activity openNews(String channel, int row) throws Exception {
        NewsFragment news = newsTab(AppHost.home());
        openChannel(news, channel);
        clickRow(shownList(news), row);
        return AppHost.next();
    }

    private static NewsFragment newsTab(MainActivity main) {
        // Fragment 0 of main's support fragment manager is cast to the news tab, so the cast fails
        // if that order changes.
        return (NewsFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    private static List<String> tabs(NewsFragment news) {
        // The visible texts under magic_indicator are the tab titles in display order.
        return AppHost.visibleTexts(news.getView().findViewById(R.id.magic_indicator));
    }

    /** the list of the category shown, once loaded */
    private static RecyclerView shownList(NewsFragment news) {
        // Polled because the child fragment and its adapter appear only after the server answers;
        // shown can return null until then.
        AppHost.idleUntil(() -> shown(news) != null && shown(news).getAdapter().getItemCount() > 0);
        return shown(news);
    }

    private static RecyclerView shown(NewsFragment news) {
        // The category on screen is the child fragment whose user-visible hint is true and whose
        // view exists; null is returned when there is none.
        for (Fragment f : news.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return find(f.getView(), RecyclerView.class);
            }
        }
        return null;
    }

    private static View scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The 100 ms idle lets the list lay out and any page-loading listener react before the
        // caller reads the list.
        AppHost.idleFor(100);
        return list;
    }

    /** the class of the activity the app asked for last (not started) */
    private static String nextStarted() {
        // getNextStartedActivity removes the intent from the shadow application's queue, so
        // consecutive calls see successive requests; it returns null when none is left, and
        // getComponent then fails.
        return shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName();
    }

    /** the channel of that name in the news tab, once the channels show */
    private static void openChannel(NewsFragment news, String name) {
        // Waiting for a loaded list makes sure the tabs exist before they are searched.
        shownList(news);
        clickText(news.getView().findViewById(R.id.magic_indicator), name);
    }

    private static void clickText(View root, String text) {
        // Only an exact match counts; the first one in depth-first order is clicked, and if none
        // matches an AssertionError names the text.
        for (TextView v : all(root, TextView.class)) {
            if (text.equals(v.getText().toString())) {
                v.performClick();
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static void clickRow(RecyclerView list, int position) {
        // Scrolling first makes a view holder for the position exist before it is fetched.
        list.scrollToPosition(position);
        AppHost.idleFor(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<T> found = all(root, type);
        // Null when nothing matches, so a caller that uses the result directly fails there.
        return found.isEmpty() ? null : found.get(0);
    }

    /** the views of a type under root, depth first */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A matching root is listed before its descendants, and children follow in index order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static void click(AdapterView<?> grid, int position) {
        // The position is also passed as the id; getChildAt counts laid-out children only, so it
        // matches the adapter position only while the grid's first visible item is 0.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** a finger on the middle of a child of the view */
    private static void touch(View grid, int action, View at) {
        long t = SystemClock.uptimeMillis();
        // The touch point is the child's centre in the grid's coordinates; a child at left 100 and
        // width 80 gives x = 140.
        float x = at.getLeft() + at.getWidth() / 2f, y = at.getTop() + at.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** a finger drags from one height of the view to another and lets go */
    private static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Twenty moves 20 ms apart, then the up at 500 ms; from 10 to 600, the fifth move is at y
        // = 10 + 590 * 5 / 20 = 157.5.
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** a finger pulls the list down from its top and lets go */
    private static void pull(RecyclerView list) {
        list.scrollToPosition(0);
        AppHost.idleFor(100);
        // The list's grandparent receives the pull gesture.
        View view = (View) list.getParent().getParent();
        // Real view animations let the refresh header animate; they are switched back off at the
        // end so later tests get the default.
        ShadowView.setUseRealViewAnimations(true);
        drag(view, 10, 600);
        // Robolectric draws no frames: draw the view as each frame would, so its animations run
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        Object attachInfo = ReflectionHelpers.getField(view, "mAttachInfo");
        for (int i = 0; i < 10; i++) {
            AppHost.idleFor(100);
            // Setting mDrawingTime to the current uptime before each draw makes the animations
            // measure their progress against the idled clock; ten draws 100 ms apart cover about
            // one second.
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            view.draw(canvas);
        }
        ShadowView.setUseRealViewAnimations(false);
    }
}
