package com.belvenix;

import static com.belvenix.AppHost.click;
import static com.belvenix.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.act.CompereActivity;
import com.belvenix.act.LoginActivity;
import com.belvenix.android.R;
import com.belvenix.entity.FeedbackListResponse;
import com.belvenix.entity.HudongResponse_v2;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The feedback forum (J21) and the hosts (J22), with the post form's rules and the login gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ForumHostTest {

    static Activity main;

    @Rule
    public final TestRule server = AppHost.serverRule();

    /** J21: sections, threads and their second page, a post with pictures listed first, reply, friend, my threads, pictures. */
    @Test
    public void forumThreadsPostReplyFriendMine() throws Exception {
        AppHost.login("13800000001");
        Activity sections = tile("微社区");
        AppHost.idleUntil(() -> texts(sections).containsAll(Arrays.asList("意见反馈", "民生热线", "生活分享", "投票讨论")));
        tapRow(list(sections), 0);
        Activity threads = AppHost.next();
        RecyclerView rv = list(threads);
        AppHost.idleUntil(() -> texts(threads).contains("客户端直播偶尔卡顿"));
        toEnd(threads, "天气预报很实用");
        pictures(3);
        Activity post = post(threads, "公交站牌建议", "站牌字太小，看不清");
        assertEquals(3, shown(post, R.id.hlv));
        click(post, R.id.buttonSend);
        AppHost.idleUntil(post::isFinishing);
        back(threads, post);
        onceNewFirst(rv, "公交站牌建议");
        tapRow(rv, 1);
        Activity detail = AppHost.next();
        AppHost.idleUntil(() -> texts(detail).contains("好的，谢谢。"));
        reply(detail, "谢谢回复");
        toEnd(detail, "谢谢回复");
        assertTrue(ShadowToast.showedToast("回复成功"));
        // the reply earns credits; the me tab fetches them again
        TextView credits = (TextView) main.findViewById(R.id.tv_level);
        AppHost.idleUntil(() -> "122".contentEquals(credits.getText()));

        ((ViewGroup) list(detail).findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().performClick();
        AppHost.idleUntil(() -> "好友请求已发送".equals(ShadowToast.getTextOfLatestToast()));  // to the author
        detail.finish();
        threads.finish();
        right(sections);
        Activity mine = AppHost.next();
        AppHost.idleUntil(() -> texts(mine).contains("公交站牌建议"));
        tapRow(list(mine), 0);
        Activity own = AppHost.next();
        GridView pics = (GridView) own.findViewById(R.id.gv_pic);
        AppHost.idleUntil(() -> pics.getChildCount() == 3);
        pics.getChildAt(1).findViewById(R.id.iv_pic).performClick();
        assertTrue(texts(AppHost.next()).contains("(2/3)公交站牌建议"));
    }

    /** J22: the hosts' grid, a host's carousel and topics (two pages), a topic's comments and a reply, the chat room (two pages) and a post there. */
    @Test
    public void hostsTopicsReplyAndPost() throws Exception {
        AppHost.login("13800000001");
        main = AppHost.home();
        // nothing in the app starts the hosts' screen (no route to it): started by its explicit intent
        Activity hosts = AppHost.start(new Intent(AppHost.app(), CompereActivity.class));
        GridView grid = (GridView) hosts.findViewById(R.id.gridViewCompere);
        AppHost.idleUntil(() -> texts(hosts).containsAll(Arrays.asList("晓雨", "阿峰")));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity host = AppHost.next();
        RecyclerView rv = list(host);
        AppHost.idleUntil(() -> texts(host).containsAll(Arrays.asList("晓雨的新闻直播间", "和晓雨聊聊", "今晚直播预告")));
        toEnd(host, "主持人生日会");
        tapRow(rv, 2);
        Activity topic = AppHost.next();
        AppHost.idleUntil(() -> texts(topic).contains("一定准时收看！"));
        reply(topic, "晓雨加油");
        AppHost.idleUntil(() -> texts(topic).contains("晓雨加油"));
        topic.finish();
        tapRow(rv, 1);
        Activity chats = AppHost.next();
        AppHost.idleUntil(() -> texts(chats).contains("晓雨今天的衣服真好看"));
        ListView lv = find(chats.getWindow().getDecorView(), ListView.class);
        AppHost.idleUntil(() -> {
            lv.setSelection(lv.getCount() - 2);
            AppHost.idle();
            ((AbsListView.OnScrollListener) lv).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            return titles(lv).size() == 11;
        });
        Activity post = post(chats, "想听晓雨唱歌", "下期节目能唱首歌吗");
        click(post, R.id.buttonSend);
        AppHost.idleUntil(post::isFinishing);
        back(chats, post);
        onceNewFirst(lv, "想听晓雨唱歌");
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Activity mine = AppHost.next();
        AppHost.idleUntil(() -> texts(mine).contains("下期节目能唱首歌吗"));
    }

    /** The post form: empty, too short and too long titles, an empty body, nine pictures at most, leaving asks; replies empty or too long. */
    @Test
    public void postAndReplyChecks() throws Exception {
        AppHost.login("13800000001");
        Activity sections = tile("微社区");
        AppHost.idleUntil(() -> list(sections).getAdapter().getItemCount() > 0);
        tapRow(list(sections), 0);
        Activity threads = AppHost.next();
        Activity post = post(threads, "", "");
        String[][] cases = {{"", "", "entertitle"}, {"四个字呀", "", "control_title_min_length"},
                {new String(new char[51]).replace('\0', '长'), "", "controltitlelength"}, {"公交站牌建议", "", "entercontent"}};
        for (String[] c : cases) {
            type(post, R.id.et_my_show_title, c[0]);
            type(post, R.id.editTextContent, c[1]);
            click(post, R.id.buttonSend);
            assertEquals(c[2], string(c[2]), ShadowToast.getTextOfLatestToast());
        }
        pictures(10);
        click(post, R.id.iv_add_pic);
        assertEquals(9, shown(post, R.id.hlv));
        click(post, R.id.iv_add_pic);
        assertEquals(string("ugc_upload_picture_limit"), ShadowToast.getTextOfLatestToast());
        post.onBackPressed();
        assertTrue(texts(ShowUgcTest.dialog()).contains(string("post_exit_warning")));
        assertFalse(post.isFinishing());
        tapRow(list(threads), 0);
        Activity detail = AppHost.next();
        AppHost.idleUntil(() -> texts(detail).contains("已反馈给技术部门，感谢！"));
        for (String[] c : new String[][]{{" ", "enterreply"}, {new String(new char[51]).replace('\0', '好'), "controlreplylength"}}) {
            type(detail, R.id.editTextComment, c[0]);
            click(detail, R.id.buttonCommit);
            assertEquals(string(c[1]), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Logged out: no my-threads action; posting, replying and adding a friend open the login screen. */
    @Test
    public void forumLoginGate() throws Exception {
        Activity sections = tile("微社区");
        AppHost.idleUntil(() -> list(sections).getAdapter().getItemCount() > 0);
        assertFalse(sections.findViewById(R.id.titlebar_right_icon).isShown());
        tapRow(list(sections), 0);
        Activity threads = AppHost.next();
        right(threads);
        assertLogin();
        AppHost.idleUntil(() -> texts(threads).contains("客户端直播偶尔卡顿"));
        tapRow(list(threads), 0);
        Activity detail = AppHost.next();
        AppHost.idleUntil(() -> texts(detail).contains("已反馈给技术部门，感谢！"));
        type(detail, R.id.editTextComment, "谢谢回复");
        click(detail, R.id.buttonCommit);
        assertLogin();
        list(detail).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().performClick();
        assertLogin();
    }

    // ---- the user's part

    static void assertLogin() throws Exception {
        AppHost.idle();
        Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Home, the interaction tab, the tile with this title: the screen it opens. */
    static Activity tile(String title) throws Exception {
        main = AppHost.home();
        return open(title);
    }

    /** the interaction tab's tile with this title on the home screen already open */
    static Activity open(String title) throws Exception {
        GridView menu = (GridView) main.findViewById(R.id.gv_menu);
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        GridView tiles = (GridView) main.findViewById(R.id.gv_hudong);
        AppHost.idleUntil(() -> tiles.getCount() > 0);
        for (int i = 0; i < tiles.getCount(); i++) {
            if (title.equals(((HudongResponse_v2.DataBean.ModularsBean) tiles.getAdapter().getItem(i)).title)) {
                tiles.performItemClick(tiles.getChildAt(i), i, i);
                return AppHost.next();
            }
        }
        throw new AssertionError(title);
    }

    /** the post form from a list's post action, filled in */
    static Activity post(Activity from, String title, String body) throws Exception {
        right(from);
        Activity post = AppHost.next();
        type(post, R.id.et_my_show_title, title);
        type(post, R.id.editTextContent, body);
        click(post, R.id.iv_add_pic);
        return post;
    }

    /** the pictures a strip shows (each with its delete button) */
    static int shown(Activity a, int strip) {
        return java.util.Collections.frequency(texts(a.findViewById(strip)), "删除");
    }

    static List<String> texts(Activity a) {
        return AppHost.visibleTexts(a);
    }

    static List<String> texts(View v) {
        return AppHost.visibleTexts(v);
    }

    static String string(String name) {
        return AppHost.app().getString(AppHost.app().getResources().getIdentifier(name, "string", "com.belvenix.taiyuan"));
    }

    static RecyclerView list(Activity a) {
        return find(a.getWindow().getDecorView(), RecyclerView.class);
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View v, Class<V> cls) {
        if (cls.isInstance(v) && v.isShown()) {
            return (V) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** a reply sent: the box empties once the server took it */
    static void reply(Activity a, String text) {
        type(a, R.id.editTextComment, text);
        click(a, R.id.buttonCommit);
        AppHost.idleUntil(() -> ((EditText) a.findViewById(R.id.editTextComment)).length() == 0);
    }

    static void right(Activity a) {
        click(a, R.id.titlebar_right_icon);
    }

    /** taps the row at this adapter position */
    static void tapRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        AppHost.idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.idle();
    }

    /** scrolls to the list's end, where the next page loads, until the text shows */
    static void toEnd(Activity a, String text) {
        RecyclerView rv = list(a);
        AppHost.idleUntil(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            AppHost.idle();
            return texts(a).contains(text);
        });
    }

    /** n pictures in the device's Pictures folder, where the picker finds them */
    static void pictures(int n) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** after a post once the second page was loaded: page 1 again, the new thread first and each thread once */
    static void onceNewFirst(View list, String title) {
        AppHost.idleUntil(() -> titles(list).indexOf(title) == 0);
        assertEquals(titles(list).size(), new HashSet<>(titles(list)).size());
    }

    /** the titles of the threads a list holds, in order */
    static List<String> titles(View list) {
        List<String> titles = new ArrayList<>();
        if (list instanceof RecyclerView) {
            for (Object row : ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData()) {
                titles.add(((FeedbackListResponse.FeedbackListData) row).title);
            }
        }
        for (int i = 0; list instanceof ListView && i < ((ListView) list).getCount(); i++) {
            Object row = ((ListView) list).getItemAtPosition(i);
            if (row != null) {
                titles.add(((FeedbackListResponse.FeedbackListData) row).title);
            }
        }
        return titles;
    }

    /** the finished activity's result reaches the one that started it */
    static void back(Activity to, Activity from) {
        ShadowActivity s = shadowOf(from);
        shadowOf(to).receiveResult(from.getIntent(), s.getResultCode(), s.getResultIntent());
        AppHost.idle();
    }
}
