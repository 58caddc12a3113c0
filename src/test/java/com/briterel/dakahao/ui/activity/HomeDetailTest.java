/*
 * Opens post detail screens the way the feed does, through RouterUtils.detailRouter, and checks
 * what they show and what they send to the stub server. The cases cover an article's title, body
 * and comments, the picture-set, video and talk screens, likes, collections, comments and replies.
 * open, withText, network and asksAboutMobileAfterASecond are static so that other tests can reuse
 * them. The tall screen qualifier keeps the comments under the post inside the laid-out list,
 * where withText can reach them.
 */
package com.briterel.dakahao.ui.activity;

import static com.briterel.dakahao.ui.fragment.HomeFeedTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.extra.ui.view.MJavascriptInterface;
import com.briterel.dakahao.extra.utils.RouterUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import stubserver.HomeRoutes;
import stubserver.Users;

/** A tall screen, so that a detail's comments are in view below the post. */
@Config(qualifiers = "h1600dp")
public class HomeDetailTest extends AppTest {

    /** The screen a post's row opens (RouterUtils.detailRouter, as the feed's rows call it), shown. */
    static <T extends Activity> T open(int classify, int id, Class<T> type) {
        // The router only starts an activity; the started intent is taken back, checked against
        // the expected class and shown, then frames lets the screen draw.
        RouterUtils.detailRouter(classify, id, app());
        Intent i = shadowOf((Application) app()).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        T a = show(type, i);
        frames();
        return a;
    }

    /** The shown TextView with this text, or null. */
    static TextView withText(View v, String text) {
        // Stops at any view that is not VISIBLE, so hidden or gone subtrees are never searched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches with contains, so a text that only includes the wanted words counts; the search
        // is depth-first and returns the first match.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The phone's active network: a ConnectivityManager type, or none for -1. */
    static void network(int type) {
        // -1 leaves no active network; any other value becomes a connected, available network of
        // that type with subtype 0.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Whether a player shows its question on going on over the mobile network, after a second of play. */
    static boolean asksAboutMobileAfterASecond() {
        // Advances the main looper by 1100 ms, just past one second of play, then looks at the
        // most recent dialog, which counts only if it still shows and contains the mobile-network
        // question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), "是否使用移动网络播放") != null;
    }

    private Users.User reader() {
        Users.User u = server.users.add("13900000002", "123456");
        login(server.users.login(u));
        return u;
    }

    private HomeRoutes.Post article(Users.User author) {
        // Classify 12 with HTML content holding an image, plus one comment from another user, so
        // the detail has a comment to show.
        HomeRoutes.Post p = server.home.add(author, 12, "img", "一篇文章", "<p>文章的正文<img src=\"www.service-host.example/uploads/c.jpg\"></p>",
                Collections.singletonList("www.service-host.example/uploads/a.jpg"));
        Users.User other = server.users.add("13900000003", "123456");
        server.home.addComment(other, p.id, 0, "写得好", null);
        return p;
    }

    @Test
    public void articleShowsTextAndComments() {
        HomeRoutes.Post p = article(server.users.add("13900000001", "123456"));
        HomeDetailActivity detail = open(p.classifyId, p.id, HomeDetailActivity.class);
        View root = detail.findViewById(R.id.homedetail_RecyclerView);
        assertNotNull(withText(root, "一篇文章"));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.homesrc_deatil_content_webview))
                .getLastLoadDataWithBaseURL().data.contains("文章的正文"));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.homesrc_deatil_content_webview))
                .getLastLoadDataWithBaseURL().data.contains("<img src=\"www.service-host.example/uploads/c.jpg\">"));
        assertNotNull(withText(root, "写得好"));
        // Opening the detail counts one view on the server.
        assertEquals(1, p.examine);
        // A tap on a picture in the page (its script calls connect.showImg) opens the browser.
        WebView page = detail.findViewById(R.id.homesrc_deatil_content_webview);
        ((MJavascriptInterface) shadowOf(page).getJavascriptInterface("connect")).showImg("http://www.service-host.example/uploads/b.jpg");
        ImageBrowseActivity browse = next(detail, ImageBrowseActivity.class);
        assertEquals("1/1", ((TextView) browse.findViewById(R.id.hint)).getText().toString());
    }

    @Test
    public void pictureSetVideoAndTalkOpenTheirScreens() {
        Users.User author = server.users.add("13900000001", "123456");
        HomeRoutes.Post set = server.home.add(author, 13, "img", "一组图", "一组图",
                Arrays.asList("www.service-host.example/uploads/1.jpg", "www.service-host.example/uploads/2.jpg"));
        set.captions = Arrays.asList("第一张", "第二张");
        HomeTJDetailActivity pictures = open(13, set.id, HomeTJDetailActivity.class);
        // Classify 13 opens the picture set; the label shows index/count followed by that
        // picture's caption, here 1/2 and the first caption.
        assertEquals("1/2 第一张", ((TextView) pictures.findViewById(R.id.tv_content)).getText().toString());
        HomeRoutes.Post video = server.home.add(author, 8, "video", "一段视频", "一段视频", Collections.emptyList());
        video.wlUrl = "http://www.service-host.example/uploads/v.mp4";
        // on wifi the video plays at once; the player asks once the phone is on the mobile network, and not while it is offline
        network(ConnectivityManager.TYPE_WIFI);
        HomeVideoActivity player = open(8, video.id, HomeVideoActivity.class);
        assertEquals("一段视频", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        network(-1);
        // While offline the question stays away; once the phone is on the mobile network it
        // appears.
        assertFalse(asksAboutMobileAfterASecond());
        network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(asksAboutMobileAfterASecond());
        click(player.findViewById(R.id.video_back));
        destroyFinished();
        // Back finishes the player, and destroying the finished screens destroys it.
        assertTrue(player.isDestroyed());
        HomeRoutes.Post talk = server.home.add(author, 11, "img", "说一句", "说一句", Collections.emptyList());
        AishuoDetailActivity aishuo = open(11, talk.id, AishuoDetailActivity.class);
        assertEquals("说一句", ((TextView) aishuo.findViewById(R.id.homesrc_deatil_content)).getText().toString());
    }

    @Test
    public void likeAndCollectReachServerAndScreen() {
        HomeRoutes.Post p = article(server.users.add("13900000001", "123456"));
        Users.User me = reader();
        HomeDetailActivity detail = open(p.classifyId, p.id, HomeDetailActivity.class);
        click(detail.findViewById(R.id.homesrc_deatil_zan));
        assertEquals(1, p.zan);
        assertEquals("1", ((TextView) detail.findViewById(R.id.homesrc_deatil_zan)).getText().toString());
        click(detail.findViewById(R.id.homesrc_deatil_zan));
        // The second tap must not count again on the server.
        assertEquals("a second like is refused", 1, p.zan);
        click(detail.findViewById(R.id.homedetail_collect_iv));
        assertEquals(p.id, server.home.collections(me.id).get(0).postId);
        // A second tap on collect removes the collection again.
        click(detail.findViewById(R.id.homedetail_collect_iv));
        assertTrue(server.home.collections(me.id).isEmpty());
    }

    @Test
    public void likeWhenLoggedOutOpensLogin() {
        HomeRoutes.Post p = article(server.users.add("13900000001", "123456"));
        HomeDetailActivity detail = open(p.classifyId, p.id, HomeDetailActivity.class);
        click(detail.findViewById(R.id.homesrc_deatil_zan));
        // Without a session the like starts LoginActivity and nothing is counted.
        assertNotNull(next(detail, LoginActivity.class));
        assertEquals(0, p.zan);
    }

    @Test
    public void commentThenReplyShowInTheirLists() {
        HomeRoutes.Post p = article(server.users.add("13900000001", "123456"));
        Users.User me = reader();
        HomeDetailActivity detail = open(p.classifyId, p.id, HomeDetailActivity.class);
        type(detail, R.id.homedetail_pub_ed, "我也来说两句");
        click(detail.findViewById(R.id.homedetail_pub_btn));
        frames();
        HomeRoutes.Comment mine = server.home.topComments(p.id).get(0);
        assertEquals("我也来说两句", mine.text);
        View list = detail.findViewById(R.id.homedetail_RecyclerView);
        // Tapping a comment row opens its detail screen.
        click(withText(list, "我也来说两句"));
        CommentDetailActivity comment = next(detail, CommentDetailActivity.class);
        frames();
        type(comment, R.id.comment_pub_ed, "回复一下");
        click(comment.findViewById(R.id.comment_pub_btn));
        frames();
        assertEquals("回复一下", server.home.replies(mine.id).get(0).text);
        View replies = comment.findViewById(R.id.comment_detail_recycler);
        assertNotNull(withText(replies, "回复一下"));
        // Replying to the reply's author names them; liking the reply counts on the server.
        click(withText(replies, "回复一下"));
        type(comment, R.id.comment_pub_ed, "再回一句");
        click(comment.findViewById(R.id.comment_pub_btn));
        frames();
        assertEquals(me.uname, server.home.replies(mine.id).get(1).toName);
        assertNotNull(withText(replies, "再回一句　@" + me.uname + ": 回复一下"));
        // The like button is looked up in the same reply row that holds the text.
        click(((View) withText(replies, "回复一下").getParent()).findViewById(R.id.item_comment_zan));
        assertEquals(1, server.home.replies(mine.id).get(0).likes);
    }

    @Test
    public void oneLetterCommentIsRefused() {
        HomeRoutes.Post p = article(server.users.add("13900000001", "123456"));
        reader();
        HomeDetailActivity detail = open(p.classifyId, p.id, HomeDetailActivity.class);
        type(detail, R.id.homedetail_pub_ed, "好");
        click(detail.findViewById(R.id.homedetail_pub_btn));
        // A one-character comment is refused with a toast, so only the seeded comment remains.
        assertEquals("最少输入两个字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.home.topComments(p.id).size());
    }
}
