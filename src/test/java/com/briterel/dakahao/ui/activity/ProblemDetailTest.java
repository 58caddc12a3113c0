/*
 * Drives the question-and-answer screens through Robolectric against the server's qa, users and
 * files routes, and checks both what the screens show and what the server stored. Most tests start
 * from question(), which registers an asker and the logged-in user me and has the asker post one
 * question. detail() then opens that question's page by id and idles so its load finishes. Screens
 * opened for a result are rebuilt from the recorded intent by started(), and results go back
 * through receiveResult with that same intent. Helpers such as click, type, tap, shown, next, idle
 * and await are inherited from AppTest.
 */
package com.briterel.dakahao.ui.activity;

import static com.briterel.dakahao.ui.activity.PubProblemTest.popup;
import static com.briterel.dakahao.ui.fragment.HomeFeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.QaRoutes;
import stubserver.Req;
import stubserver.Users;

/** A question's page, answering it, an answer's page with its comments. */
@Config(qualifiers = "w360dp-h1000dp")
public class ProblemDetailTest extends AppTest {

    /**
     * Set by question() as the question's author, so tests can add answers as this user and tell
     * its follows apart from the logged-in user's.
     */
    private Users.User asker;
    /**
     * The logged-in user; the follow test looks for this user's id among the question's followers.
     */
    private Users.User me;

    /**
     * Fills both fields as a side effect, so any test that reads asker or me must call this first.
     * The GIF test sets asker itself instead.
     */
    private QaRoutes.Question question() {
        asker = server.users.add("13800000001", "secret1");
        me = server.users.add("13800000002", "secret2");
        login(server.users.login(me));
        return server.qa.ask(asker, "猫为什么怕水", "家里的猫一洗澡就跑", List.of());
    }

    /** The question's page as the list row opens it. */
    private ProblemDetailActivity detail(int id) {
        // The question id travels as the "id" extra. setup() runs create, start and resume, and
        // idle() then lets the page's request and callbacks finish.
        ProblemDetailActivity detail = Robolectric.buildActivity(ProblemDetailActivity.class,
                new Intent(app(), ProblemDetailActivity.class).putExtra("id", id)).setup().get();
        idle();
        return detail;
    }

    /** Builds the activity a started for a result; answer(...) hands the result back. */
    private static <T extends Activity> T started(Activity a, Class<T> type, ShadowActivity.IntentForResult[] holder) {
        // Consumes the next for-result start recorded on a. The holder keeps it so the caller can
        // later pass the same intent to receiveResult, which Robolectric matches to the original
        // request.
        holder[0] = shadowOf(a).getNextStartedActivityForResult();
        // Fails at once if a screen other than the expected class was started.
        assertEquals(type.getName(), holder[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, holder[0].intent).setup().get();
    }

    /** In the start command's graphics mode, where a picture read from a file is really decoded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoGifsOfAQuestionEachShowInTheirOwnPlace() throws Exception {
        asker = server.users.add("13800000001", "secret1");
        java.io.ByteArrayOutputStream gif = new java.io.ByteArrayOutputStream();
        // Produces a 20×20 PNG, which both uploads below share even though their names and types
        // say gif.
        android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, gif);
        // save returns the stored file's reference, and the question lists the two references in
        // this order as its pictures.
        String first = server.files.save(new Req.Upload("a.gif", "image/gif", gif.toByteArray()));
        String second = server.files.save(new Req.Upload("b.gif", "image/gif", gif.toByteArray()));
        QaRoutes.Question q = server.qa.ask(asker, "猫为什么怕水", "", List.of(first, second));
        ProblemDetailActivity detail = detail(q.id);
        android.widget.ImageView one = detail.findViewById(R.id.problem_deatil_pic_1);
        android.widget.ImageView two = detail.findViewById(R.id.problem_deatil_pic_2);
        // The pictures load asynchronously, so await polls until both views hold a drawable; that
        // condition is the whole check.
        await(() -> one.getDrawable() != null && two.getDrawable() != null);
    }

    @Test
    public void aVideoAnswerShowsOnTheQuestionsPage() throws Exception {
        QaRoutes.Question q = question();
        // Recording, camera and storage permissions are granted before any screen opens, so the
        // recording path runs without a permission request.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ProblemDetailActivity detail = detail(q.id);
        assertNotNull(shown(detail.getWindow().getDecorView(), "家里的猫一洗澡就跑"));

        // Answering opens ResponseActivity for a result, and toResponse keeps that request so the
        // result can be delivered back later.
        click(detail.findViewById(R.id.problem_detail_response_btn));
        ShadowActivity.IntentForResult toResponse[] = new ShadowActivity.IntentForResult[1];
        ResponseActivity response = started(detail, ResponseActivity.class, toResponse);
        assertEquals("猫为什么怕水", ((TextView) response.findViewById(R.id.response_title)).getText().toString());
        // The video option shows a popup, and its camera button starts RecordActivity for a
        // result.
        click(response.findViewById(R.id.response_video));
        click(popup().findViewById(R.id.selectpictur_camera_btn));
        ShadowActivity.IntentForResult toRecord = shadowOf(response).getNextStartedActivityForResult();
        assertEquals(RecordActivity.class.getName(), toRecord.intent.getComponent().getClassName());
        // RecordActivity is not run here; a small temp file is written and its path is returned in
        // the "path" extra as that screen's result.
        File video = File.createTempFile("answer", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(response).receiveResult(toRecord.intent, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));

        type(response, R.id.response_ed, "猫的毛沾水后很难干");
        // Publishing stores the answer. It must carry type video and the typed text, and the
        // screen must finish with result code 300.
        click(response.findViewById(R.id.response_pub));
        QaRoutes.Answer answer = server.qa.answersOf(q.id).get(0);
        assertEquals("video", answer.type);
        assertEquals("猫的毛沾水后很难干", answer.content);
        assertEquals(300, shadowOf(response).getResultCode());
        assertTrue(response.isFinishing());

        // Hands that 300 result to the question page, then runs the main looper for 100 ms so the
        // page's reload finishes before the answer row is tapped.
        shadowOf(detail).receiveResult(toResponse[0].intent, 300, null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        tap(detail.getWindow().getDecorView(), "猫的毛沾水后很难干");
        // Tapping a video answer's row opens the video detail screen rather than the plain answer
        // page.
        ProblemResponseVideoDetailActivity watch = next(detail, ProblemResponseVideoDetailActivity.class);
        idle();
        assertNotNull(shown(watch.getWindow().getDecorView(), "猫的毛沾水后很难干"));
        click(watch.findViewById(R.id.start));
        // Starting playback first shows a confirmation dialog. Accepting it points the VideoView
        // at the answer's stored file URI.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(answer.file, shadowOf((VideoView) watch.findViewById(R.id.videoview)).getVideoURIString());
        // asked once on the mobile network, the player doesn't ask again while it plays on it
        assertFalse(HomeDetailTest.asksAboutMobileAfterASecond());
    }

    @Test
    public void commentingOnAnAnswerShowsTheCommentAndReplies() {
        QaRoutes.Question q = question();
        // The last argument 0 lets the answer take comments; the no-comments test passes 1
        // instead.
        server.qa.answer(asker, q, "因为毛沾水后很重", 0);
        ProblemDetailActivity detail = detail(q.id);
        // Tapping a plain answer opens ProblemResponseDetailActivity, whose header shows the
        // question title.
        tap(detail.getWindow().getDecorView(), "因为毛沾水后很重");
        ProblemResponseDetailActivity answer = next(detail, ProblemResponseDetailActivity.class);
        idle();
        assertNotNull(shown(answer.getWindow().getDecorView(), "猫为什么怕水"));
        type(answer, R.id.problem_comment_pub_ed, "长知识了");
        click(answer.findViewById(R.id.problem_comment_pub_btn));
        assertNotNull(shown(answer.getWindow().getDecorView(), "长知识了"));
        // The new comment is the first entry in the server's comment list, at index 0.
        assertEquals("长知识了", server.qa.comments.get(0).content);

        tap(answer.getWindow().getDecorView(), "长知识了");
        ProblemCommentDetailActivity comment = next(answer, ProblemCommentDetailActivity.class);
        idle();
        // One tap on the like control must move both the label and the stored like count from 0 to
        // 1.
        click(comment.findViewById(R.id.comment_detail_zan));
        assertEquals("1", ((TextView) comment.findViewById(R.id.comment_detail_zan)).getText().toString());
        assertEquals(1, server.qa.comments.get(0).likes);
        type(comment, R.id.comment_pub_ed, "我也是");
        // The reply becomes the server's second comment (index 1), and commentsOf with 0 and that
        // reply's id must find exactly one.
        click(comment.findViewById(R.id.comment_pub_btn));
        assertNotNull(shown(comment.getWindow().getDecorView(), "我也是"));
        assertEquals(1, server.qa.commentsOf(0, server.qa.comments.get(1).id).size());
    }

    @Test
    public void anAnswerWhoseAuthorAllowsNoCommentsTakesNone() {
        QaRoutes.Question q = question();
        // Passing 1 makes the answer refuse comments. Its id is kept so the answer page can be
        // opened directly, without going through the question.
        int id = server.qa.answer(asker, q, "不许评论", 1).id;
        ProblemResponseDetailActivity answer = Robolectric.buildActivity(ProblemResponseDetailActivity.class,
                new Intent(app(), ProblemResponseDetailActivity.class).putExtra("id", id)).setup().get();
        idle();
        // The refusal shows as the input's hint, and pressing publish afterwards must leave the
        // server's comment list empty.
        assertEquals("该用户禁止评论", ((TextView) answer.findViewById(R.id.problem_comment_pub_ed)).getHint().toString());
        click(answer.findViewById(R.id.problem_comment_pub_btn));
        assertTrue(server.qa.comments.isEmpty());
    }

    @Test
    public void collectingPutsTheQuestionInMyQuestionsFollowedTab() {
        QaRoutes.Question q = question();
        // The asker's follow is added first, which checks that the button reflects only the
        // logged-in user's own follow.
        q.followers.add(asker.id);
        ProblemDetailActivity detail = detail(q.id);
        assertEquals("another user's follow is not mine", "关注问题",
                ((TextView) detail.findViewById(R.id.problem_deatil_collectproblem)).getText().toString());
        // Following shows a toast, switches the label and adds me's id to the question's
        // followers.
        click(detail.findViewById(R.id.problem_deatil_collectproblem));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", ((TextView) detail.findViewById(R.id.problem_deatil_collectproblem)).getText().toString());
        assertTrue(q.followers.contains(me.id));

        // A newly built MyProblemActivity reads the follow back from the server, and its tab label
        // counts one followed question.
        MyProblemActivity mine = Robolectric.buildActivity(MyProblemActivity.class).setup().get();
        idle();
        assertNotNull(shown(mine.getWindow().getDecorView(), "我的关注（1)"));
        assertNotNull(shown(mine.getWindow().getDecorView(), "猫为什么怕水"));
    }

    @Test
    public void collectingWhenLoggedOutOpensTheLogin() {
        QaRoutes.Question q = question();
        // login(null) drops the session after question() registered the users, so the page opens
        // logged out.
        login(null);
        ProblemDetailActivity detail = detail(q.id);
        // A logged-out follow starts LoginActivity and leaves the followers set empty.
        click(detail.findViewById(R.id.problem_deatil_collectproblem));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(q.followers.isEmpty());
    }

    @Test
    public void invitingAUserToAnswer() {
        QaRoutes.Question q = question();
        // Adds a third user with a name, so the invite list row can be found by that name; the
        // check below expects this user's id to be 3.
        server.users.add("13800000003", "secret3").uname = "小明";
        ProblemDetailActivity detail = detail(q.id);
        click(detail.findViewById(R.id.problem_deatil_invate));
        InvateActivity invite = next(detail, InvateActivity.class);
        idle();
        TextView name = shown(invite.getWindow().getDecorView(), "小明");
        assertNotNull(name);
        // The name's parent is the list row, and that row's invite button is found by its label
        // text.
        android.view.ViewGroup row = (android.view.ViewGroup) name.getParent();
        click(shown(row, "邀请"));
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(q.invited.contains(3));
        // Two seconds on the main looper let the invite list reload after the invite.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNotNull(shown(invite.getWindow().getDecorView(), "已邀请"));
        // The name must appear exactly once, so a reload that appended rows instead of replacing
        // them would fail here.
        assertEquals("the reloaded list shows each user once", 1,
                java.util.Collections.frequency(texts(invite.getWindow().getDecorView()), "小明"));
    }
}
