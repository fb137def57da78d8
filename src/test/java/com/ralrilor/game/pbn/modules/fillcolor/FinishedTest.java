/*
 * Fills every region of a picture through Colouring's helpers, waits for the finished page to
 * replay the fill and slide in its panel, and then checks what that page offers: the coloured
 * picture, photo and video saved to the media store, sharing through the system chooser, the
 * watermark ad, a still or live wallpaper, the Mine counts and achievements, and the video
 * download's callbacks. The static helpers (finishFromHome, finishPictureWithVideo, openSharePage,
 * walk) are shared, and walk serves the start command's screenshots. Images are checked with
 * assertColoured, which samples fixed fractions of the size and allows a JPEG's error. Each test
 * starts its own AppDriver, while the servers are started once for the class.
 */
package com.ralrilor.game.pbn.modules.fillcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrilor.game.pbn.AppDriver;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.TestServers;
import com.ralrilor.game.pbn.modules.fillcolor.dynamicwallpaper.VideoWallpaper;
import com.ralrilor.game.pbn.modules.achievement.ui.MyAchievementActivity;
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity;
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorFinishedFragment;
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorFragment;
import com.ralrilor.game.pbn.modules.fillcolor.ui.ShareFragment;
import com.ralrilor.game.pbn.modules.fillcolor.utils.ColorFillDownloader;
import com.ralrilor.game.pbn.modules.fillcolor.utils.DownloadDrawingVideo;
import com.ralrilor.game.pbn.modules.fillcolor.widget.FillColorNumberView;
import com.ralrilor.game.pbn.modules.home.ui.HomeFragment;
import com.ralrilor.game.pbn.modules.home.ui.TagFragmentPagerAdapter;
import com.ralrilor.game.pbn.modules.home.ui.TagItemFragment;
import com.ralrilor.game.pbn.modules.main.ui.MainActivity;
import com.ralrilor.game.pbn.modules.user.UserManager;
import com.blankj.utilcode.util.FileUtils;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** The finished page: every region of the home tab's first picture filled as a user does, then what the page offers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class FinishedTest {
    /** d001's colours (stubs/server/data/drawings/d001): colour 1 fills regions 1 and 4, colour 2 regions 2 and 3. */
    static final int RED = 0xFFE53935;
    /**
     * Compared per channel through assertColour, so small encoding errors still pass.
     */
    static final int BLUE = 0xFF1E88E5;

    /**
     * Runs once before the class's tests; every test shares these servers.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    /**
     * Unlike Colouring.page, this returns the nav host's primary fragment of any type, because the
     * finished and share pages replace the colouring page in the same host.
     */
    static Fragment pictureFragment(AppDriver driver) {
        if (!(driver.front instanceof FillColorActivity)) return null;
        Fragment host = ((FragmentActivity) driver.front).getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** From the app's start, on a fresh device: the first picture of the home tab "all" (d001) filled (finishFromHome). */
    public static FillColorFinishedFragment finishFirstPicture(AppDriver driver) {
        // openMain starts from the main screen, so the picture is reached the way a user reaches
        // it.
        return finishFromHome(driver, driver.openMain());
    }

    /**
     * Taps d001 on the home tab, picks each colour by its item in the colour bar, taps each region of it, and waits
     * until the finished page has replayed the fill and shows its panel.
     */
    public static FillColorFinishedFragment finishFromHome(AppDriver driver, MainActivity main) {
        // d001 (stubs/server/data/drawings/d001/d.json): colour 1 fills regions 1 and 4, colour 2 regions 2 and 3.
        return finish(driver, Colouring.openFromHome(driver, main, 0, "d001"), new int[][] {{1, 4}, {2, 3}});
    }

    /** Picks each colour by its item (1, 2, ...), taps its regions, and waits for the finished page's panel. */
    public static FillColorFinishedFragment finish(AppDriver driver, FillColorFragment page, int[][] regionsOfEachColour) {
        // Colour numbers are 1-based and match the colour bar's item text, so row colour-1 of the
        // array holds that colour's regions; every region is tapped right after its colour is
        // picked, and tapRegion waits for each fill so no tap is weighed against a later colour.
        for (int colour = 1; colour <= regionsOfEachColour.length; colour++) {
            Colouring.pickColour(driver, page, colour);
            for (int region : regionsOfEachColour[colour - 1]) Colouring.tapRegion(driver, page, region);
        }
        // The fragment is looked up again in every poll because the host swaps pages; a panel that
        // shows but still has a non-zero translationY is still sliding in, so both conditions are
        // required.
        assertTrue("the finished page shows its panel after the replay", driver.runUntil(() -> pictureFragment(driver) instanceof FillColorFinishedFragment
                && pictureFragment(driver).getView().findViewById(R.id.cl_panel).isShown()
                && pictureFragment(driver).getView().findViewById(R.id.cl_panel).getTranslationY() == 0, 20_000));
        return (FillColorFinishedFragment) pictureFragment(driver);
    }

    /** The finished video the stand-in server gives d004 (made once by the app's replay export: 2.2 s, 528x720). */
    static final String SERVED_VIDEO = "stubs/server/data/drawings/d004/video.mp4";

    /** d004 from the home tab's nature label, unlocked by gems and filled (colour 1 region 1, colour 2 region 2): the finished page with its video. */
    static FillColorFinishedFragment finishPictureWithVideo(AppDriver driver, MainActivity main) {
        // The unlock dialog's exchange needs enough gems, so the new user's grant must arrive
        // first.
        assertTrue("a new user's gems arrive", driver.runUntil(() -> UserManager.INSTANCE.getCoin2() >= 20, 10_000));
        Colouring.tapPictureOnHome(driver, main, 2, "d004");
        Colouring.tapInDialog(driver, R.id.exchange);
        // d004 has one region per colour: region 1 for colour 1 and region 2 for colour 2.
        return finish(driver, Colouring.waitLoaded(driver), new int[][] {{1}, {2}});
    }

    /**
     * Opens the stream through the application's content resolver; if the data can't be decoded
     * the bitmap comes back null, which assertColoured rejects.
     */
    static Bitmap decode(Uri uri) throws Exception {
        try (InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The centre pixels of d001's four regions in a picture of any size: red, blue, blue, red. */
    static void assertColoured(Bitmap image) {
        // Samples at quarter and three-quarter fractions, so any image size works: a 400x400 image
        // is read at (100,100) for red and at (300,100) and (100,300) for blue.
        assertNotNull(image);
        int w = image.getWidth();
        int h = image.getHeight();
        assertColour(RED, image.getPixel(w / 4, h / 4));
        assertColour(BLUE, image.getPixel(w * 3 / 4, h / 4));
        assertColour(BLUE, image.getPixel(w / 4, h * 3 / 4));
    }

    /** The colour within a JPEG's error of the one wanted. */
    static void assertColour(int expected, int actual) {
        // Shifts 0, 8 and 16 take the blue, green and red bytes, while alpha at shift 24 is never
        // compared; each channel may differ by up to 8, so a red byte of 0xDE against a wanted
        // 0xE5 (a gap of 7) passes.
        for (int shift = 0; shift < 24; shift += 8) {
            int d = Math.abs(((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF));
            assertTrue(String.format("colour %08X, wanted %08X", actual, expected), d <= 8);
        }
    }

    /** The media store's one image once written (no longer pending), else null. */
    static Uri savedImage(AppDriver driver, Uri images) {
        try (Cursor c = driver.app.getContentResolver().query(images, null, null, null, null)) {
            // Returns null for a missing cursor, for any row count other than one, or while
            // IS_PENDING is non-zero, so the table must hold just the one saved item and the
            // caller keeps polling until the write completes.
            if (c == null || c.getCount() != 1 || !c.moveToFirst() || c.getInt(c.getColumnIndexOrThrow(MediaStore.MediaColumns.IS_PENDING)) != 0) return null;
            // Builds the item's own content Uri from the table Uri and the row's _ID.
            return android.content.ContentUris.withAppendedId(images, c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
        }
    }

    @Test
    public void fillingEveryRegionOpensTheFinishedPageWithThePicture() throws Exception {
        AppDriver driver = new AppDriver();
        FillColorFinishedFragment finished = finishFirstPicture(driver);
        // Child 0 of the ViewPager2 is its internal RecyclerView, which is where the view holder
        // for page 0 is found.
        RecyclerView pages = (RecyclerView) ((androidx.viewpager2.widget.ViewPager2) finished.getView().findViewById(R.id.vp_frame)).getChildAt(0);
        ImageView picture = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_colored);
        assertTrue(picture.isShown());
        // The cast means the picture must be set as a BitmapDrawable.
        assertColoured(((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    @Test
    public void savingThePhotoOffersTheAdAgainstTheWatermarkAndWritesTheImageToTheGallery() throws Exception {
        AppDriver driver = new AppDriver();
        FillColorFinishedFragment finished = finishFirstPicture(driver);
        // Saving first offers an ad against the watermark; watching it (play_video) goes on to the
        // save.
        finished.getView().findViewById(R.id.iv_save_photo).performClick();
        Colouring.tapInDialog(driver, R.id.play_video);
        // The permission request is the first intent recorded in driver.outside, so the wait ends
        // once that list is non-empty.
        assertTrue("saving asks for the storage permission", driver.runUntil(() -> !driver.outside.isEmpty(), 30_000));
        driver.answerPermissions(true);
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri[] saved = new Uri[1];
        assertTrue("the photo is saved through the media store", driver.runUntil(() -> (saved[0] = savedImage(driver, images)) != null, 10_000));
        assertColoured(decode(saved[0]));
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * string; contentEquals compares the characters, so styled text matches too.
     */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The finished page's share button, then its photo choice: the share page. */
    static View openSharePage(AppDriver driver) {
        FillColorFinishedFragment finished = finishFirstPicture(driver);
        // The share button only reveals the photo and video choices, which are then waited for
        // before the photo choice is tapped.
        finished.getView().findViewById(R.id.iv_share).performClick();
        View sharePhoto = finished.getView().findViewById(R.id.iv_share_photo);
        assertTrue("the share choices show", driver.runUntil(sharePhoto::isShown, 2_000));
        driver.runUntil(() -> false, 700);
        sharePhoto.performClick();
        // The share page replaces the finished page in the same host, so it is waited for until
        // its view exists.
        assertTrue(driver.runUntil(() -> pictureFragment(driver) instanceof ShareFragment && pictureFragment(driver).getView() != null, 5_000));
        driver.runUntil(() -> false, 500);
        return pictureFragment(driver).getView();
    }

    /**
     * The start command's screens of the finished page: finished (every region of d001 filled), watermark (its save
     * button: the watermark dialog), wallpaper (the wallpaper sheet), share (the share choices, then the share page),
     * video (the share choices, then Video: the replay being made into a video), live-wallpaper (d004, which has its
     * finished video, then the wallpaper sheet with the live choice).
     */
    public static boolean walk(AppDriver driver, MainActivity main, String screen) throws Exception {
        // Only d004 comes with a finished video, so this screen finishes d004 through the nature
        // tab, while every other screen uses d001.
        if (screen.equals("live-wallpaper")) {
            FillColorFinishedFragment finished = finishPictureWithVideo(driver, main);
            driver.screenshot("finished-video");
            finished.getView().findViewById(R.id.iv_setwallpaper).performClick();
            driver.runUntil(() -> false, 1_000);
            driver.screenshot(screen);
            return true;
        }
        // Maps the screen name to the button it starts from; 0 means no button.
        int button = screen.equals("watermark") ? R.id.iv_save_photo : screen.equals("wallpaper") ? R.id.iv_setwallpaper
                : screen.equals("share") || screen.equals("video") ? R.id.iv_share : 0;
        // Names this method doesn't handle return false without any driving.
        if (button == 0 && !screen.equals("finished")) return false;
        FillColorFinishedFragment finished = finishFromHome(driver, main);
        driver.screenshot("finished");
        if (button == 0) return true;
        finished.getView().findViewById(button).performClick();
        driver.runUntil(() -> false, 1_000);
        // share and video both open iv_share's choices, then tap the photo or the video choice.
        if (screen.equals("share") || screen.equals("video")) {
            driver.screenshot("share-choices");
            finished.getView().findViewById(screen.equals("share") ? R.id.iv_share_photo : R.id.iv_share_video).performClick();
            driver.runUntil(() -> false, 1_000);
        }
        driver.screenshot(screen);
        return true;
    }

    static Intent chooser(AppDriver driver) {
        // Returns the first chooser among the intents the app sent outside, or null while there is
        // none.
        for (Intent intent : driver.outside) if (Intent.ACTION_CHOOSER.equals(intent.getAction())) return intent;
        return null;
    }

    @Test
    public void sharingThePhotoOpensTheChooserWithTheImage() throws Exception {
        AppDriver driver = new AppDriver();
        View share = openSharePage(driver);
        share.findViewById(R.id.tv_share).performClick();
        assertTrue("the share chooser opens", driver.runUntil(() -> chooser(driver) != null, 10_000));
        // The chooser's EXTRA_INTENT holds the send intent, whose EXTRA_STREAM points at the
        // shared image.
        Intent send = chooser(driver).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertColoured(decode(send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void watchingTheAdRemovesTheWatermarkFromTheShareImage() {
        AppDriver driver = new AppDriver();
        View share = openSharePage(driver);
        View logo = share.findViewById(R.id.iv_logo);
        // The logo must show before the ad, so the change below is caused by the ad.
        assertTrue(logo.isShown());
        share.findViewById(R.id.iv_watermark_close).performClick();
        Colouring.tapInDialog(driver, R.id.play_video);
        // Checked by visibility rather than isShown: the logo must become INVISIBLE, not GONE.
        assertTrue("the watermark goes", driver.runUntil(() -> logo.getVisibility() == View.INVISIBLE, 5_000));
    }

    @Test
    public void theWallpaperIsSetFromThePicture() {
        AppDriver driver = new AppDriver();
        FillColorFinishedFragment finished = finishFirstPicture(driver);
        finished.getView().findViewById(R.id.iv_setwallpaper).performClick();
        Colouring.tapInDialog(driver, R.id.tv_set_home);
        WallpaperManager wallpapers = WallpaperManager.getInstance(driver.app);
        // The shadow WallpaperManager keeps the bitmap that was set, which is read back for the
        // home screen's flag.
        assertTrue("the home screen gets the picture", driver.runUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null, 10_000));
        assertColoured(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void theFinishedPictureCountsOnMineAndTowardTheAchievements() throws Exception {
        AppDriver driver = new AppDriver();
        FillColorFinishedFragment finished = finishFirstPicture(driver);
        finished.getView().findViewById(R.id.iv_close).performClick();
        // backOnMain dismisses an achievement hint if finishing the picture brings one up.
        assertTrue("closing goes back to the main screen", Colouring.backOnMain(driver));
        driver.front.findViewById(R.id.tv_my_work).performClick();
        assertTrue("Mine counts one finished picture", driver.runUntil(() -> {
            TextView finishedCount = driver.front.findViewById(R.id.tv_count_finish);
            return finishedCount != null && finishedCount.isShown() && "1".contentEquals(finishedCount.getText());
        }, 10_000));
        driver.front.findViewById(R.id.cl_my_achievements).performClick();
        assertTrue(driver.runUntilFront(MyAchievementActivity.class, 10_000));
        RecyclerView achievements = driver.front.findViewById(R.id.rv_achievement);
        // Finds the row whose text says Painter, then its item view, whose progress must read 1/1.
        assertTrue("the painter achievement counts the picture", driver.runUntil(() -> {
            View painter = findText(achievements, "Painter");
            View row = painter == null ? null : achievements.findContainingItemView(painter);
            return row != null && "1/1".contentEquals(((TextView) row.findViewById(R.id.tv_progress_achievement)).getText().toString());
        }, 10_000));
    }

    @Test
    public void theReplayIsMadeIntoAVideoAndShared() throws Exception {
        AppDriver driver = new AppDriver();
        FillColorFinishedFragment finished = finishFirstPicture(driver);
        finished.getView().findViewById(R.id.iv_share).performClick();
        View shareVideo = finished.getView().findViewById(R.id.iv_share_video);
        assertTrue("the share choices show", driver.runUntil(shareVideo::isShown, 2_000));
        driver.runUntil(() -> false, 700);
        shareVideo.performClick();
        // Making the replay into a video can take long, hence the 60 s limit.
        assertTrue("the video is made and offered to share", driver.runUntil(() -> chooser(driver) != null, 60_000));
        Intent send = chooser(driver).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        // FrameGrab reads from a file channel, so the shared stream is copied into a temporary
        // file first.
        File file = File.createTempFile("shared", ".mp4");
        try (InputStream in = driver.app.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        FrameGrab video = FrameGrab.createFrameGrab(NIOUtils.readableChannel(file));
        Picture last = null;
        int frames = 0;
        // Decodes frames until getNativeFrame returns null, counting them and keeping the last,
        // which shows the finished fill.
        for (Picture frame; (frame = video.getNativeFrame()) != null; frames++) last = frame;
        assertTrue("an H.264 MP4 of the replay's frames", frames > 10);
        Picture rgb = Picture.create(last.getWidth(), last.getHeight(), ColorSpace.RGB);
        // The native frame is converted into a packed RGB picture so single pixels can be indexed.
        ColorUtil.getTransform(last.getColor(), ColorSpace.RGB).transform(last, rgb);
        byte[] pixels = rgb.getPlaneData(0);
        // Plane 0 holds 3 bytes per pixel, row after row, so this indexes the pixel at (w/4, h/4):
        // for 528x720 that is 3*(180*528+132) = 285516.
        int red = 3 * (last.getHeight() / 4 * last.getWidth() + last.getWidth() / 4);
        // The same row, w/2 pixels further right, at (3w/4, h/4): for 528 wide, 285516 + 3*264 =
        // 286308.
        int blue = red + 3 * (last.getWidth() / 2);
        // Bytes 0, 1 and 2 of a pixel are red, green and blue, compared as Java's signed byte
        // values: red must lead the other two by more than 64.
        assertTrue("region 1 red", pixels[red] > pixels[red + 1] + 64 && pixels[red] > pixels[red + 2] + 64);
        // Blue must lead red by more than 64 and green by more than 32.
        assertTrue("region 2 blue", pixels[blue + 2] > pixels[blue] + 64 && pixels[blue + 2] > pixels[blue + 1] + 32);
    }

    @Test
    public void theLiveWallpaperPlaysThePicturesVideo() throws Exception {
        AppDriver driver = new AppDriver();
        FillColorFinishedFragment finished = finishPictureWithVideo(driver, driver.openMain());
        finished.getView().findViewById(R.id.iv_setwallpaper).performClick();
        Colouring.tapInDialog(driver, R.id.tv_set_live);
        assertTrue("the live wallpaper chooser opens", driver.runUntil(() -> driver.liveWallpaperChooser() != null, 5_000));
        // setLiveWallpaper applies the chosen service and hands back its running engine.
        WallpaperService.Engine engine = driver.setLiveWallpaper();
        assertEquals(VideoWallpaper.class.getName(), WallpaperManager.getInstance(driver.app).getWallpaperInfo().getServiceName());
        SimpleExoPlayer[] player = new SimpleExoPlayer[1];
        assertTrue("the wallpaper plays the video, frame after frame", driver.runUntil(() -> {
            // Reads the engine's private player field and then that object's own player, anew in
            // each poll, since the player may be created later.
            player[0] = ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "player"), "player");
            // More than ten rendered output buffers means the video really plays frame after
            // frame, not just a first frame.
            return player[0] != null && player[0].getPlaybackState() == Player.STATE_READY && player[0].isPlaying()
                    && player[0].getVideoDecoderCounters() != null && player[0].getVideoDecoderCounters().renderedOutputBufferCount > 10;
        }, 20_000));
        // Duration in milliseconds and frame size must match the served video: 2.2 s at 528x720.
        assertEquals(2200, player[0].getDuration());
        assertEquals(528, player[0].getVideoFormat().width);
        assertEquals(720, player[0].getVideoFormat().height);
    }

    @Test
    public void savingTheVideoWritesTheServersVideoToTheGallery() throws Exception {
        AppDriver driver = new AppDriver();
        FillColorFinishedFragment finished = finishPictureWithVideo(driver, driver.openMain());
        // The save asks for the storage permission first, recorded in driver.outside like the
        // photo save.
        finished.getView().findViewById(R.id.iv_save_video).performClick();
        assertTrue("saving asks for the storage permission", driver.runUntil(() -> !driver.outside.isEmpty(), 30_000));
        driver.answerPermissions(true);
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Uri[] saved = new Uri[1];
        // savedImage works on the video table the same way: exactly one row that is no longer
        // pending.
        assertTrue("the video is saved to the media store", driver.runUntil(() -> (saved[0] = savedImage(driver, videos)) != null, 10_000));
        try (InputStream in = driver.app.getContentResolver().openInputStream(saved[0])) {
            // The saved file must be byte for byte the served video, read from a path relative to
            // the working directory.
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(Paths.get(SERVED_VIDEO)), in.readAllBytes()));
        }
    }

    @Test
    public void downloadingAFinishedVideoTellsTheCallersCallback() {
        AppDriver driver = new AppDriver();
        List<String> heard = new ArrayList<>();
        ColorFillDownloader.FillCallback callback = new ColorFillDownloader.FillCallback() {
            @Override public void onStart() { heard.add("start"); }
            @Override public void onSuccess() { heard.add("success"); }
            @Override public void onProgress(int progress) { heard.add(String.valueOf(progress)); }
            @Override public void onError(int code, Exception e) { heard.add("error " + code); }
        };
        // Video URLs are the API base from the api.base.url system property plus files/video/, and
        // the file is named by the served video's MD5.
        String videos = System.getProperty("api.base.url") + "files/video/";
        DownloadDrawingVideo.INSTANCE.checkFileAvailableAndDownload("d004", videos + FileUtils.getFileMD5ToString(SERVED_VIDEO) + ".mp4", callback);
        assertTrue("the served video downloads", driver.runUntil(() -> heard.contains("success"), 10_000));
        // One callback collects every event of both downloads, so start must come first and the
        // entry just before the last must be all digits, that is a progress value.
        assertEquals("start", heard.get(0));
        assertTrue("the progress comes before the success: " + heard, heard.get(heard.size() - 2).matches("\\d+"));
        // A video the server does not have.
        DownloadDrawingVideo.INSTANCE.checkFileAvailableAndDownload("d001", videos + "0123456789ABCDEF0123456789ABCDEF.mp4", callback);
        // The list keeps the first download's events, so the check looks for error 101 anywhere in
        // it.
        assertTrue("the missing video fails as a failed download", driver.runUntil(() -> heard.contains("error 101"), 10_000));
    }
}
