package com.belvenix;

import static com.belvenix.ForumHostTest.*;
import static com.belvenix.AppHost.click;
import static com.belvenix.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.belvenix.act.BrowserActivity;
import com.belvenix.android.R;
import com.belvenix.entity.MyShowListResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** My show (J23), news tip-offs (J24) and notices (J25), with the upload forms' rules and the login gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShowUgcTest {

    @Rule
    public final TestRule server = AppHost.serverRule();

    /** J23: categories, a list and its second page, a show's detail: like, comment, an editor's reply; a show with pictures and a video, among my videos. */
    @Test
    public void showDetailAndUpload() throws Exception {
        AppHost.login("13800000002");
        Activity shows = category(0, "古筝一曲");
        toEnd(shows, "小提琴独奏");
        tapRow(list(shows), 1);
        Activity detail = AppHost.next();
        AppHost.idleUntil(() -> texts(detail).containsAll(Arrays.asList("街舞表演", "0评论", "0喜欢")));
        click(detail, R.id.imageViewLike);
        AppHost.idleUntil(() -> texts(detail).contains("1喜欢"));
        reply(detail, "跳得真帅");
        AppHost.idleUntil(() -> texts(detail).contains("跳得真帅"));
        ListView comments = (ListView) detail.findViewById(R.id.listView);
        comments.performItemClick(comments.getChildAt(1), 1, 1);
        assertEquals("回复小编：", ((EditText) detail.findViewById(R.id.editTextComment)).getHint().toString());
        reply(detail, "谢谢支持");
        AppHost.idleUntil(() -> texts(detail).contains("谢谢支持"));
        // a reply follows the comment it answers (a new comment would come first)
        assertTrue(texts(detail).indexOf("谢谢支持") > texts(detail).indexOf("跳得真帅"));
        detail.finish();

        right(shows);
        Activity up = AppHost.next();
        pictures(2);
        type(up, R.id.et_my_show_title, "我家的小狗");
        type(up, R.id.et_my_show_content, "小狗会握手了，大家看看吧");
        click(up, R.id.iv_add_pic);
        video(up);
        assertEquals(2, shown(up, R.id.my_show_pic_listview));
        click(up, R.id.btn_my_show_commit);
        AppHost.idleUntil(() -> texts(dialog()).contains(string("my_show_upload_success")));
        sure();
        assertTrue(up.isFinishing());
        right(cats);
        Activity mine = AppHost.next();
        AppHost.idleUntil(() -> texts(mine).contains("我家的小狗"));
        // the cover is one uploaded picture, as the list loads it
        String cover = ((MyShowListResponse.MyShowListData) ((BaseQuickAdapter<?, ?>) list(mine).getAdapter()).getItem(0)).image;
        assertTrue(AppHost.server.files.containsKey(cover.substring((AppHost.server.baseUrl() + "/static/").length())));
    }

    /** J24: a tip-off with two pictures and a recording, then in my tip-offs and its detail. */
    @Test
    public void tipOffPicturesRecordingMine() throws Exception {
        AppHost.login("13800000001");
        Activity up = tile("报料");
        pictures(2);
        type(up, R.id.et_ugc_content, "迎泽大街路口红绿灯坏了，车辆拥堵");
        click(up, R.id.iv_add_pic);
        // without storage nothing records: start stays, as the toast says
        click(up, R.id.iv_add_record);
        AppHost.answerPermissions(up, true);
        Activity none = AppHost.next();
        click(none, R.id.btn_start);
        assertEquals("SD 卡不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(none.findViewById(R.id.btn_start).isShown() && !none.findViewById(R.id.btn_stop).isShown());
        record(up, 7);
        assertEquals(1, shown(up, R.id.ugc_media_listview));
        click(up, R.id.btn_ugc_commit);
        AppHost.idleUntil(() -> texts(dialog()).contains(string("ugc_upload_success")));
        sure();
        up.findViewById(R.id.titlebar_right_text).performClick();
        Activity mine = AppHost.next();
        AppHost.idleUntil(() -> texts(mine).contains("迎泽大街路口红绿灯坏了，车辆拥堵"));
        tapRow(list(mine), 0);
        Activity one = AppHost.next();
        AppHost.idleUntil(() -> texts(one).contains("录音 1 段"));
        assertEquals(2, ((GridView) one.findViewById(R.id.gv_my_ugc_pictrue)).getCount());
    }

    /** J24's video: a tip-off with a video is sent; another video within five minutes is held back. */
    @Test
    public void tipOffVideoThenCooldown() throws Exception {
        AppHost.login("13800000001");
        Activity up = tile("报料");
        type(up, R.id.et_ugc_content, "汾河公园有人落水，已被救起");
        video(up);
        click(up, R.id.btn_ugc_commit);
        AppHost.idleUntil(() -> texts(dialog()).contains(string("ugc_upload_success")));
        sure();
        Activity again = open("报料");
        type(again, R.id.et_ugc_content, "汾河公园有人落水，后续报道");
        click(again, R.id.iv_add_video);
        chooseFromGallery(again);
        click(again, R.id.btn_ugc_commit);
        assertTrue(texts(dialog()).get(1), texts(dialog()).get(1).matches("视频上传太频繁，请[0-4]分\\d+秒后再试"));
    }

    /** J25: the notices, their second page, a notice opens in the browser. */
    @Test
    public void noticesPagingBrowser() throws Exception {
        Activity notices = tile("公告");
        AppHost.idleUntil(() -> texts(notices).contains("客户端新版本上线"));
        toEnd(notices, "隐私政策更新");
        tapRow(list(notices), 0);
        Activity browser = AppHost.next();
        assertTrue(browser instanceof BrowserActivity);
        assertTrue(texts(browser).contains("活动公告"));
        assertTrue(browser.getIntent().getStringExtra("url").endsWith("/shake.tvportal.example/gonggao.html?tid=601"));
    }

    /** The upload forms: a short show title and body, no video; a short tip-off text, a recording under six seconds. */
    @Test
    public void uploadChecks() throws Exception {
        AppHost.login("13800000001");
        Activity up = showForm();
        String[][] cases = {{"四个字呀", "小狗会握手了", "controltitlelength2"}, {"我家的小狗", "小狗会握手了", "controlcontentlength2"},
                {"我家的小狗", "小狗会握手了，大家看看吧", "tips_add_video"}};
        for (String[] c : cases) {
            type(up, R.id.et_my_show_title, c[0]);
            type(up, R.id.et_my_show_content, c[1]);
            click(up, R.id.btn_my_show_commit);
            assertEquals(string(c[2]), ShadowToast.getTextOfLatestToast());
        }
        Activity ugc = open("报料");
        type(ugc, R.id.et_ugc_content, "红绿灯坏了");
        click(ugc, R.id.btn_ugc_commit);
        assertEquals(string("ugc_text_limit"), ShadowToast.getTextOfLatestToast());
        record(ugc, 3);
        assertEquals(string("ugc_record_time_control"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown(ugc, R.id.ugc_media_listview));
    }

    /** Logged out: liking, commenting and choosing a comment open the login screen, so do sending a show and a tip-off. */
    @Test
    public void showAndTipOffLoginGate() throws Exception {
        Activity shows = category(0, "古筝一曲");
        tapRow(list(shows), 0);
        Activity detail = AppHost.next();
        AppHost.idleUntil(() -> texts(detail).contains("弹得真好！"));
        click(detail, R.id.imageViewLike);
        assertEquals(string("my_show_like_login_warning"), ShadowToast.getTextOfLatestToast());
        assertLogin();
        type(detail, R.id.editTextComment, "好听");
        click(detail, R.id.buttonCommit);
        assertLogin();
        ListView comments = (ListView) detail.findViewById(R.id.listView);
        comments.performItemClick(comments.getChildAt(1), 1, 1);
        assertLogin();
        right(shows);
        Activity up = AppHost.next();
        click(up, R.id.btn_my_show_commit);
        assertLogin();
        Activity ugc = open("报料");
        type(ugc, R.id.et_ugc_content, "迎泽大街路口红绿灯坏了");
        click(ugc, R.id.btn_ugc_commit);
        assertLogin();
    }

    // ---- the user's part

    static Activity cats;

    /** my show's categories, the one at this position: its list once the text shows */
    static Activity category(int position, String text) throws Exception {
        cats = tile("麦秀");
        AppHost.idleUntil(() -> texts(cats).contains("才艺秀"));
        tapRow(list(cats), position);
        Activity shows = AppHost.next();
        AppHost.idleUntil(() -> texts(shows).contains(text));
        return shows;
    }

    /** the show upload form from a category's list */
    static Activity showForm() throws Exception {
        right(category(1, "我家的橘猫"));
        return AppHost.next();
    }

    /** RecordActivity after the microphone permission: recording for that many seconds, its result back */
    static void record(Activity up, int seconds) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(up, R.id.iv_add_record);
        AppHost.answerPermissions(up, true);
        Activity rec = AppHost.next();
        click(rec, R.id.btn_start);
        AppHost.idleFor(seconds * 1000L + 100);
        click(rec, R.id.btn_stop);
        back(up, rec);
    }

    /** the video button, its tip, the gallery's video */
    static void video(Activity up) throws Exception {
        click(up, R.id.iv_add_video);
        sure();
        chooseFromGallery(up);
    }

    /** the chooser's gallery row; the gallery answers with a video file */
    static void chooseFromGallery(Activity up) throws Exception {
        ListView items = find(dialog(), ListView.class);
        items.performItemClick(items.getChildAt(1), 1, 1);
        AppHost.idle();
        Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File video = new File(dir, "v.mp4");
        Files.write(video.toPath(), new byte[2048]);
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        AppHost.idle();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void sure() {
        dialog().findViewById(R.id.tv_btn_sure).performClick();
        AppHost.idle();
    }
}
