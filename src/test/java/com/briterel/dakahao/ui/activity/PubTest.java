/*
 * Tests the home page's publishing screens: picture posts chosen in the Matisse picker, label
 * posts with a camera photo, recorded video, and the refusal of empty text, each checked against
 * the server's home routes. DeviceMedia answers the picker's media-store queries from a static
 * picture list that pickPictures() fills and registers under MediaStore.AUTHORITY. publishFrom()
 * opens MainActivity, moves the home pager to a page and presses publish, keeping the home
 * fragment in home for later feed checks. loggedIn() registers and logs in a user and grants the
 * camera, audio and storage permissions before any screen opens.
 */
package com.briterel.dakahao.ui.activity;

import static com.briterel.dakahao.ui.fragment.HomeFeedTest.frames;
import static com.briterel.dakahao.ui.fragment.HomeFeedTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.ui.fragment.HomeFragment;
import com.zhihu.matisse.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.HomeRoutes;
import stubserver.Users;

public class PubTest extends AppTest {

    /** The device's media store: the pictures it holds, by row id (DATA is the file). */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static, so it is shared across instances and tests; pickPictures clears it before
         * refilling. Row ids are index + 1.
         */
        static final List<File> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns these same three columns, whatever projection, selection or
            // order is passed.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA});
            for (int i = 0; i < pictures.size(); i++) {
                // A last path segment of "file" lists every picture, while a numeric one selects
                // the row with that id. For example, a URI ending in 2 returns only the second
                // picture.
                if (uri.getLastPathSegment().equals("file") || uri.getLastPathSegment().equals(String.valueOf(i + 1))) {
                    c.addRow(new Object[]{i + 1, pictures.get(i).getName(), pictures.get(i).getAbsolutePath()});
                }
            }
            return c;
        }

        /**
         * Only query serves data. Type, insert, delete and update return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Users.User loggedIn() {
        Users.User u = server.users.add("13500000001", "123456");
        login(server.users.login(u));
        // Granted on the application before any screen is built, so the camera, recording and
        // picker paths open without a permission request.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return u;
    }

    /** The home page's 发布, pressed on the given page. */
    private HomeFragment home;

    /**
     * The page index chosen here shows up in the post's classifyId: page 5 gives 5 and page 2
     * gives 8 in the tests below.
     */
    private Activity publishFrom(int page, Class<? extends Activity> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen lay out before its first fragment is taken as the HomeFragment.
        frames();
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        home.getView().<com.briterel.dakahao.extra.ui.view.ScrollViewPager>findViewById(R.id.home_viewpager).setCurrentItem(page);
        click(home.getView().findViewById(R.id.home_pub_tv));
        // next checks that publishing started the expected screen class.
        Activity a = next(main, screen);
        assertNotNull(a);
        frames();
        return a;
    }

    /** Chooses the device's first n pictures in the picker the screen opens. */
    private void pickPictures(Activity screen, int n) throws Exception {
        // Drops pictures from an earlier call so row ids start again at 1.
        DeviceMedia.pictures.clear();
        for (int i = 0; i < n; i++) {
            File f = new File(app().getExternalCacheDir(), "pic" + i + ".png");
            try (OutputStream out = new FileOutputStream(f)) {
                // Each picture is 20 + i pixels wide, so the n files differ in size.
                Bitmap.createBitmap(20 + i, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            DeviceMedia.pictures.add(f);
        }
        // Registers DeviceMedia under the media-store authority, so the picker's queries reach the
        // list above.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        // The layout is taken by position: the media list is the first child of the picker's
        // content, and the confirm control is the second.
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        // Selects the first n rows by position before confirming.
        for (int i = 0; i < n; i++) list.performItemClick(null, i, i);
        root.getChildAt(1).performClick();
        // The picker's own result code and intent are handed to the publish screen as the answer
        // to its pick request.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** In the start command's graphics mode, where a picture read from a file is really decoded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesPostReachesServerAndFeed() throws Exception {
        Users.User me = loggedIn();
        Activity pub = publishFrom(5, PubActivity.class);
        // The album option starts the picker for a result, and pickPictures consumes that request.
        tap(pub.getWindow().getDecorView(), "相册");
        pickPictures(pub, 2);
        type(pub, R.id.pub_ed, "两张趣图");
        click(pub.findViewById(R.id.pub_ok));
        assertEquals("发布成功,请到“我的”查看", ShadowToast.getTextOfLatestToast());
        HomeRoutes.Post p = server.home.posts().get(0);
        assertEquals("两张趣图", p.title);
        // Publishing from pager page 5 stores classifyId 5, and both picked pictures become URLs
        // on the post.
        assertEquals(5, p.classifyId);
        assertEquals(2, p.url.size());
        assertEquals(p, server.home.byUser(me.id).get(0));
        // Back on the 趣图 page, its label refreshes the feed, which now brings the post.
        click(((TabLayout) home.getView().findViewById(R.id.home_tab)).getTabAt(5).getCustomView().findViewById(R.id.hometab_item_tv));
        // One second on the main looper lets the feed reload after the tab label is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(home.getView().findViewById(R.id.home_viewpager)).contains("两张趣图"));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRebuiltIsPosted() throws Exception {
        loggedIn();
        // the app's start locates the user, whose place a post carries
        Robolectric.buildActivity(MainActivity.class).setup();
        frames();
        // External storage is marked mounted, so the camera output path can resolve under the
        // external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the folders of an earlier test's device in a static cache.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        ActivityController<PubTcActivity> screen = Robolectric.buildActivity(PubTcActivity.class).setup();
        frames();
        // Picks the label at position 1 before taking the photo.
        click(screen.get().<RecyclerView>findViewById(R.id.pub_type_recycler).getChildAt(1).findViewById(R.id.lable_rl));
        click(screen.get().findViewById(R.id.tcpub_v_rl));
        // The camera intent's EXTRA_OUTPUT Uri names where the photo goes. Its last segment is
        // used as the file name under the external storage directory, where the test writes a
        // 40×30 PNG itself.
        ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream photo = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        // the system rebuilds the screen while the camera app is in front
        screen.recreate();
        frames();
        // The result arrives on the recreated instance with null data, so that instance has only
        // what it kept across recreation to find the photo. The post must still carry one picture.
        screen.get().onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // Recreation rebuilt the views, so the label is picked again on the new instance.
        click(screen.get().<RecyclerView>findViewById(R.id.pub_type_recycler).getChildAt(1).findViewById(R.id.lable_rl));
        type(screen.get(), R.id.tcpub_ed, "拍了一张");
        click(screen.get().findViewById(R.id.tcpub_ok));
        assertEquals(1, server.home.posts().get(0).url.size());
    }

    @Test
    public void tcPostCarriesChosenLabel() {
        loggedIn();
        // Page 7 with the label at position 1 stores classifyId 11, whose list item name is
        // checked below.
        Activity pub = publishFrom(7, PubTcActivity.class);
        RecyclerView labels = pub.findViewById(R.id.pub_type_recycler);
        click(labels.getChildAt(1).findViewById(R.id.lable_rl));
        // its picker offers pictures alone
        click(pub.findViewById(R.id.tcpub_p_rl));
        // Every entry in the picker intent's extra_mime_types must be an image type.
        for (String kind : shadowOf(pub).getNextStartedActivityForResult().intent.getStringArrayExtra("extra_mime_types")) {
            assertTrue(kind, kind.startsWith("image/"));
        }
        type(pub, R.id.tcpub_ed, "求助一下");
        click(pub.findViewById(R.id.tcpub_ok));
        HomeRoutes.Post p = server.home.posts().get(0);
        assertEquals(11, p.classifyId);
        assertEquals("求助", server.home.listItem(p).get("name"));
        assertTrue(pub.isFinishing());
    }

    @Test
    public void recordedVideoIsUploaded() throws Exception {
        loggedIn();
        Activity pub = publishFrom(2, PubActivity.class);
        tap(pub.getWindow().getDecorView(), "拍摄");
        ShadowActivity.IntentForResult open = shadowOf(pub).getNextStartedActivityForResult();
        assertEquals(RecordActivity.class.getName(), open.intent.getComponent().getClassName());
        // RecordActivity is built from the same intent the publish screen started, so its result
        // matches that request.
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, open.intent).setup().get();
        // The screen's surface comes up, and the camera preview starts on it.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) record.findViewById(R.id.camera_show_view)).getFakeSurfaceHolder();
        // Calls surfaceCreated on every registered callback by hand, since no surface comes up on
        // its own here.
        for (SurfaceHolder.Callback c : surface.getCallbacks()) c.surfaceCreated(surface);
        // The first press starts recording.
        click(record.findViewById(R.id.record_button));
        byte[] frames = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        // Reads the screen's private mediaRecorder by reflection to get the output path its shadow
        // recorded. The test writes the eight bytes there as the recording.
        Field recorder = RecordActivity.class.getDeclaredField("mediaRecorder");
        recorder.setAccessible(true);
        Files.write(new File(shadowOf((MediaRecorder) recorder.get(record)).getOutputPath()).toPath(), frames);
        // A second press stops recording, and finish sets the result that is handed back to the
        // publish screen.
        click(record.findViewById(R.id.record_button));
        click(record.findViewById(R.id.record_finish));
        shadowOf(pub).receiveResult(open.intent, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        type(pub, R.id.pub_ed, "录了一段");
        click(pub.findViewById(R.id.pub_ok));
        HomeRoutes.Post p = server.home.posts().get(0);
        // Publishing from pager page 2 stores classifyId 8.
        assertEquals(8, p.classifyId);
        assertEquals("录了一段", p.title);
        // The uploaded file is fetched from wlUrl and must match the written bytes exactly.
        try (java.io.InputStream in = new java.net.URL(p.wlUrl).openStream()) {
            assertArrayEquals(frames, in.readAllBytes());
        }
    }

    @Test
    public void emptyPostIsRefused() {
        loggedIn();
        // The screen is built directly, without the home page, and published with no text.
        PubActivity pub = Robolectric.buildActivity(PubActivity.class).setup().get();
        click(pub.findViewById(R.id.pub_ok));
        assertEquals("最少输入一个字", ShadowToast.getTextOfLatestToast());
        assertTrue(server.home.posts().isEmpty());
    }
}
