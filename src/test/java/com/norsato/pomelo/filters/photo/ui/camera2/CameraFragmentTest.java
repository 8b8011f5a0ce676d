/*
 * Drives the home screen's camera overlay through Robolectric on cameras shadowed by
 * CameraTestSupport: each test builds MainActivity, opens the camera by tap or link, and checks
 * the preview, the settings panels, the shutter, and the shot's way into the album. Frame
 * callbacks are paused in setUp, so the helpers advance the main looper in 16 ms steps, while
 * background work is waited on with await. Captures are answered by hand: a test notes how many
 * requests CameraTestSupport.SUBMITTED holds, waits for the controller's next ones, completes them
 * with AE and AF states and exposes a JPEG built by jpeg(). setUp clears ConfigManager's cache and
 * installs the cameras before every test; the server starts once per class.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

import static com.norsato.pomelo.filters.photo.ui.camera2.CameraTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.hardware.camera2.CaptureResult;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.ValueConsumer;
import com.norsato.pomelo.filters.photo.binding.LayoutCameraSettingBinding;
import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraFilterFragment;
import com.norsato.pomelo.filters.photo.ui.camera2.view.CameraSettingFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.imageio.ImageIO;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.binding.ActivityCamera2Binding;
import com.norsato.pomelo.filters.photo.binding.ActivityMainBinding;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * The camera overlay of the home screen, on the shadowed back and front cameras
 * (CameraTestSupport plays the device).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraTestSupport.CallbackHandlerDevice.class, CameraTestSupport.RecordingSession.class,
        CameraTestSupport.JpegSurfaceImage.class})
public class CameraFragmentTest {

    // Runs once for the class, before any activity of any test is built.
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        // With frames paused, Choreographer callbacks run only as the looper's clock is moved on,
        // which frames() and settle() do step by step.
        ShadowChoreographer.setPaused(true); // see ProDialogFlowTest.pauseFrames
        // The stores ConfigManager keeps per process hold the last test's app's preferences; each
        // test starts from its own, as a fresh process does.
        ReflectionHelpers.<Map<?, ?>>getStaticField(ConfigManager.class, "configCache").clear();
        // Installed before each test's activity exists, so the controller finds both cameras when
        // it opens one.
        CameraTestSupport.installCameras();
    }

    /**
     * Runs what the main looper has due. Bounded in time: once a screen has gone, animations it
     * started keep asking for frames, so an unbounded idle would not return.
     */
    private static void settle() {
        // frames(100) runs seven 16 ms steps (t = 0 to 96), so 112 ms of looper time pass.
        frames(100);
    }

    /** Runs the main looper for the given time frame by frame, as the display's frames come. */
    private static void frames(long millis) {
        // The time is rounded up to whole 16 ms steps: frames(2500) makes 157 steps, 2512 ms.
        for (long t = 0; t < millis; t += 16) {
            // One step per frame, so animations and frame callbacks see each frame in turn rather
            // than one jump.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static MainActivity home() {
        // settle() then runs the first frames, so the home screen's views are laid out before a
        // test taps them.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    private static CameraFragment cameraFragment(MainActivity activity) {
        // Null if the camera fragment was never added under its TAG.
        return (CameraFragment) activity.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
    }

    static ActivityMainBinding mainBinding(MainActivity activity) {
        // The content view's first child is the root the activity's binding inflated, so
        // getBinding returns that binding.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    static ActivityCamera2Binding cameraBinding(CameraFragment fragment) {
        return DataBindingUtil.getBinding(fragment.getView());
    }

    /** Taps the home screen's camera button and waits for the back camera's preview. */
    private static CameraFragment openCamera(MainActivity activity) {
        mainBinding(activity).ivCamera.performClick();
        settle();
        CameraFragment fragment = cameraFragment(activity);
        assertTrue(ViewUtils.isFragmentVisible(fragment));

        CameraController controller = CameraTestSupport.controller(activity);
        // The device opens on the camera thread; only once it is open is the preview texture
        // handed over, and then the back camera's preview is awaited.
        await(() -> controller.getCameraDevice() != null);
        CameraTestSupport.deliverPreviewTexture(controller);
        CameraTestSupport.awaitPreview(controller, CameraTestSupport.BACK);
        return fragment;
    }

    /** Opens the settings overlay from its button, unless it is open, and returns its panel. */
    private static LayoutCameraSettingBinding settings(CameraFragment fragment) {
        // The overlay lives in the same manager as the camera fragment; it is looked up again
        // after the tap because it may only be added then.
        Fragment settings = fragment.getParentFragmentManager().findFragmentByTag(CameraSettingFragment.TAG);
        if (!ViewUtils.isFragmentVisible(settings)) {
            // Tapping only when the overlay is hidden lets repeated calls, as chooseSetting makes,
            // leave an open panel as it is.
            cameraBinding(fragment).flSetting.performClick();
            settle();
            settings = fragment.getParentFragmentManager().findFragmentByTag(CameraSettingFragment.TAG);
        }
        assertTrue(ViewUtils.isFragmentVisible(settings));
        return DataBindingUtil.getBinding(settings.getView());
    }

    /** Opens the settings overlay, the panel behind one of its buttons, and picks an entry. */
    private static void chooseSetting(CameraFragment fragment, Function<LayoutCameraSettingBinding, View> button, int entry) {
        LayoutCameraSettingBinding panel = settings(fragment);
        button.apply(panel).performClick();
        // The panel the button opens is the first child of flAdjust, a RadioGroup; entry is its
        // child index, so 0 is the first option.
        RadioGroup group = (RadioGroup) panel.flAdjust.getChildAt(0);
        ((RadioButton) group.getChildAt(entry)).performClick();
        // Lets the choice reach the view model, the stored config and the camera's request before
        // the caller checks them.
        settle();
    }

    @Test
    public void cameraButtonOpensTheBackCameraAndTheSwitchTurnsToTheFront() {
        MainActivity activity = home();
        CameraFragment fragment = openCamera(activity);
        CameraController controller = CameraTestSupport.controller(activity);

        cameraBinding(fragment).ivSwitchCamera.performClick();
        CameraTestSupport.awaitPreview(controller, CameraTestSupport.FRONT);
        // After the switch the config holds camera id 1, the front one.
        assertEquals(1, controller.getCameraConfig().getCameraId());
    }

    @Test
    public void camLinkOpensTheCamera() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pomelo://cam"));
        // The link is the launching intent, so the camera opens from the app's start without a
        // tap.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        settle();

        assertTrue(ViewUtils.isFragmentVisible(cameraFragment(activity)));
        CameraController controller = CameraTestSupport.controller(activity);
        await(() -> controller.getCameraDevice() != null);
        assertEquals(CameraTestSupport.BACK, controller.getCameraDevice().getId());
    }

    @Test
    public void timedShotGoesThroughTheCaptureToAFileInTheAlbum() throws Exception {
        MainActivity activity = home();
        CameraFragment fragment = openCamera(activity);
        CameraViewModel viewModel = new ViewModelProvider(activity).get(CameraViewModel.class);

        chooseSetting(fragment, panel -> panel.flTime, 1); // timer: 3 s
        // The live value holds the entry's index (1), not the seconds.
        assertEquals(Integer.valueOf(1), viewModel.getTimerLive().getValue());

        ImageEntity shot = shoot(activity, fragment, 3);
        // rotated by the back sensor's 90 degrees
        assertEquals(960, shot.getWidth());
        assertEquals(1280, shot.getHeight());
    }

    @Test
    public void shotWithEverySettingChangedIsSaved() throws Exception {
        MainActivity activity = home();
        CameraFragment fragment = openCamera(activity);
        chooseSetting(fragment, panel -> panel.flGrid, 1); // grid on
        chooseSetting(fragment, panel -> panel.flLevel, 1); // level on
        chooseSetting(fragment, panel -> panel.flRatio, 1); // ratio 1:1
        chooseSetting(fragment, panel -> panel.flTime, 2); // timer: 6 s
        chooseSetting(fragment, panel -> panel.flFlash, 2); // flash auto
        chooseSetting(fragment, panel -> panel.flAwb, 2); // white balance: daylight
        activity.onBackPressed(); // closes the settings
        settle();

        ImageEntity shot = shoot(activity, fragment, 6);
        // The 1:1 ratio keeps the short side: the 1280 x 960 frame becomes 960 x 960.
        assertEquals(960, shot.getWidth());
        assertEquals(960, shot.getHeight());
    }

    @Test
    public void frontCameraShotIsSavedAndItsSettingsDimTheFlash() throws Exception {
        MainActivity activity = home();
        CameraFragment fragment = openCamera(activity);
        CameraController controller = CameraTestSupport.controller(activity);
        // the device opens the camera after the tap's work on the main thread is done
        Looper cameraThread = controller.getBackgroundHandler().getLooper();
        // Holding the camera thread keeps the device's open callback back until the click's
        // main-thread work has run; unPause then lets it go.
        shadowOf(cameraThread).pause();
        cameraBinding(fragment).ivSwitchCamera.performClick(); // switch
        shadowOf(cameraThread).unPause();
        CameraTestSupport.awaitPreview(controller, CameraTestSupport.FRONT);
        CameraTestSupport.renderSwitch(controller);

        // the front camera has no flash: its button is dimmed, the ratio's stays live
        LayoutCameraSettingBinding panel = settings(fragment);
        // isClickable on the panel's buttons is how the dimming shows.
        assertFalse(panel.flFlash.isClickable());
        assertTrue(panel.flRatio.isClickable());
        activity.onBackPressed(); // closes the settings
        settle();

        // A countdown of 0 skips the timer checks in shoot and answers the capture straight away.
        ImageEntity shot = shoot(activity, fragment, 0);
        // rotated by the front sensor's 270 degrees
        assertEquals(960, shot.getWidth());
        assertEquals(1280, shot.getHeight());
    }

    @Test
    public void backClosesTheCameraAndHomeComesBack() {
        MainActivity activity = home();
        CameraFragment fragment = openCamera(activity);
        CameraController controller = CameraTestSupport.controller(activity);
        // The market's button is hidden while the camera is shown; it must come back once the
        // camera closes.
        assertEquals(View.GONE, mainBinding(activity).ivStore.getVisibility());

        View page = fragment.getView();
        CameraTestSupport.display(page, 100); // the camera page is on screen
        activity.onBackPressed();
        CameraTestSupport.display(page, 1000); // it slides out
        assertFalse(ViewUtils.isFragmentVisible(fragment));
        // The device is released off the main thread, so its closing is waited for rather than
        // checked at once.
        await(() -> controller.getCameraDevice() == null);
        assertEquals(View.VISIBLE, mainBinding(activity).ivStore.getVisibility());
        assertEquals(View.VISIBLE, mainBinding(activity).ivAlbum.getVisibility());

        activity.onBackPressed(); // on the market tab, back leaves
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filterLinkOpensThePanelOnItsFilter() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // the link names a filter of the catalogue the app has loaded
        await(() -> FilterRepository.getInstance().getFilterById(106).getId() == 106);

        // newIntent hands the link to the running activity as a second intent, not as a fresh
        // launch.
        home.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pomelo://cam?mode=filter&item=106")));
        settle();
        CameraFragment fragment = cameraFragment(home.get());
        // The filter panel is shown asynchronously after the camera opens, so it is waited for.
        await(() -> ViewUtils.isFragmentVisible(fragment.getParentFragmentManager().findFragmentByTag(CameraFilterFragment.TAG)));
        CameraViewModel viewModel = new ViewModelProvider(home.get()).get(CameraViewModel.class);
        await(() -> viewModel.getFilterLive().getValue().getId() == 106);
    }

    /**
     * Taps the shutter, lets a countdown of the given seconds run, answers the precapture and the
     * still capture as the device does, and returns the shot once it is written and in the album.
     */
    private static ImageEntity shoot(MainActivity activity, CameraFragment fragment, int countdown) throws Exception {
        CameraController controller = CameraTestSupport.controller(activity);
        CameraViewModel viewModel = new ViewModelProvider(activity).get(CameraViewModel.class);
        // Every capture lookup below starts after this count, so requests from earlier shots are
        // never taken for this one.
        int before = CameraTestSupport.SUBMITTED.size();
        cameraBinding(fragment).civTakePhoto.performClick(); // shutter
        if (countdown > 0) {
            // the countdown shows until it reaches 0; only then the capture starts
            frames(countdown * 1000L - 500);
            assertEquals(View.VISIBLE, cameraBinding(fragment).tvTimerTips.getVisibility());
            assertNull(CameraTestSupport.capture(before, null));
            // Another 1000 ms carries the countdown past its end, when the tip hides and the
            // precapture is submitted.
            frames(1000);
            assertEquals(View.GONE, cameraBinding(fragment).tvTimerTips.getVisibility());
        }

        answerStill(controller, before, jpeg(1280, 960));

        // The last entry of the view model's list is taken as the new shot; a non-empty file shows
        // its bytes are written.
        await(() -> {
            List<ImageEntity> shots = viewModel.getImageListLive().getValue();
            return shots != null && !shots.isEmpty() && new File(shots.get(shots.size() - 1).getPath()).length() > 0;
        });
        List<ImageEntity> shots = viewModel.getImageListLive().getValue();
        ImageEntity shot = shots.get(shots.size() - 1);
        File file = new File(shot.getPath());
        // The shot is saved in a folder named Camera, the bucket looked up below.
        assertEquals("Camera", file.getParentFile().getName());
        // The album repository gets the shot asynchronously; contains compares entries with
        // ImageEntity.equals.
        await(() -> {
            Bucket camera = ImageRepository.getInstance().findBucketByName("Camera");
            return camera != null && camera.getImages().contains(shot);
        });
        // Passes when saving is false or null, so a view model that never set it also passes.
        assertNotEquals(Boolean.TRUE, viewModel.getSavingLive().getValue());
        return shot;
    }

    @Test
    public void secondShotWhileTheFirstIsDecodingGetsItsOwnFrame() throws Exception {
        MainActivity activity = home();
        openCamera(activity);
        CameraController controller = CameraTestSupport.controller(activity);
        // the decoding thread is still busy when the second shot is taken
        ThreadPoolExecutor decoding = (ThreadPoolExecutor) PriorityExecutors.getSingleExecutor();
        CountDownLatch slowDecode = new CountDownLatch(1);
        decoding.execute(() -> {
            try {
                slowDecode.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        List<Bitmap> first = new CopyOnWriteArrayList<>();
        List<Bitmap> second = new CopyOnWriteArrayList<>();

        capture(controller, first::add, jpeg(1280, 960));
        // A free controller with one queued decode means the first shot is handed over while its
        // decode has not started.
        await(() -> !controller.isBusy() && decoding.getQueue().size() == 1);
        capture(controller, second::add, jpeg(640, 480));
        await(() -> !controller.isBusy() && decoding.getQueue().size() == 2);
        CountDownLatch decoded = new CountDownLatch(1);
        // Queued after both decodes; the test takes its run as the point both have finished.
        decoding.execute(decoded::countDown);
        slowDecode.countDown();
        // Bounded at 30 seconds so a lost decode fails the test instead of hanging it.
        assertTrue(decoded.await(30, TimeUnit.SECONDS));

        // each shot's callback gets its own frame, rotated by the back sensor's 90 degrees
        assertEquals(1, first.size());
        // The 1280 x 960 frame rotated by 90 degrees is 1280 high; the second, 640 x 480, becomes
        // 640 high, so each callback got its own frame.
        assertEquals(1280, first.get(0).getHeight());
        assertEquals(1, second.size());
        assertEquals(640, second.get(0).getHeight());
    }

    /** Asks the controller for a still and answers the precapture and the capture as the device does. */
    private static void capture(CameraController controller, ValueConsumer<Bitmap> onBitmap, byte[] jpeg) {
        int before = CameraTestSupport.SUBMITTED.size();
        // The still is asked of the controller directly, without the shutter or saving.
        controller.captureBitmap(onBitmap);
        answerStill(controller, before, jpeg);
    }

    /**
     * Answers, as the device does, the AE precapture submitted after the first {@code before}
     * requests, then the still capture once AE has converged, exposing the JPEG.
     */
    private static void answerStill(CameraController controller, int before, byte[] jpeg) {
        // The precapture is the first request the controller submits after before.
        await(() -> CameraTestSupport.capture(before, null) != null);
        CameraTestSupport.Submitted precapture = CameraTestSupport.capture(before, null);
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START),
                precapture.request.get(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER));
        // Completing with AE PRECAPTURE and AF locked tells the controller that metering has
        // started.
        CameraTestSupport.complete(precapture, CaptureResult.CONTROL_AE_STATE_PRECAPTURE, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED);
        CameraTestSupport.Submitted preview = CameraTestSupport.lastRepeating(controller.getCaptureSession());
        // AE converging is reported on the repeating preview request, after which the controller
        // submits the still capture.
        CameraTestSupport.complete(preview, CaptureResult.CONTROL_AE_STATE_CONVERGED, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED);
        await(() -> CameraTestSupport.capture(before, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE) != null);
        CameraTestSupport.Submitted still = CameraTestSupport.capture(before, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
        // The JPEG is exposed before the still's result completes, so the frame is ready when the
        // controller reads it.
        CameraTestSupport.expose(still, jpeg);
        CameraTestSupport.complete(still, CaptureResult.CONTROL_AE_STATE_CONVERGED, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED);
    }

    @Test
    public void whiteBalanceSettingChangesThePreviewRequestAndIsStored() {
        MainActivity activity = home();
        CameraFragment fragment = openCamera(activity);
        CameraController controller = CameraTestSupport.controller(activity);
        // With nothing stored, the preview request asks for automatic white balance.
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AWB_MODE_AUTO),
                CameraTestSupport.lastRepeating(controller.getCaptureSession()).request.get(CaptureRequest.CONTROL_AWB_MODE));

        chooseSetting(fragment, panel -> panel.flAwb, 1); // white balance: fluorescent
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AWB_MODE_FLUORESCENT),
                CameraTestSupport.lastRepeating(controller.getCaptureSession()).request.get(CaptureRequest.CONTROL_AWB_MODE));
        // The panel's entry index (1) is what the camera config stores under AWB.
        assertEquals(1, ConfigManager.getConfig(com.norsato.pomelo.filters.photo.store.CameraConfig.class).getInt("AWB"));
    }

    @Test
    public void storedWhiteBalanceIsInTheNextCamerasRequest() {
        // what the white balance panel stored in an earlier session
        ConfigManager.getConfig(com.norsato.pomelo.filters.photo.store.CameraConfig.class).putInt("AWB", 3);

        MainActivity activity = home();
        openCamera(activity);
        CameraController controller = CameraTestSupport.controller(activity);

        // The stored 3 is expected to turn into CLOUDY_DAYLIGHT in the preview request, and to be
        // the view model's value too.
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT),
                CameraTestSupport.lastRepeating(controller.getCaptureSession()).request.get(CaptureRequest.CONTROL_AWB_MODE));
        assertEquals(Integer.valueOf(3), new ViewModelProvider(activity).get(CameraViewModel.class).getAwbLive().getValue());
    }

    @Test
    public void proFilterLocksTheShutterForAFreeUser() {
        MainActivity activity = home();
        CameraFragment fragment = openCamera(activity);
        CameraViewModel viewModel = new ViewModelProvider(activity).get(CameraViewModel.class);
        ActivityCamera2Binding camera = cameraBinding(fragment);
        // Filter 9201 is expected to lock the shutter only because the user has no subscription.
        assertFalse(SubscribePrefs.isEnabled());

        camera.ivFilter.performClick(); // filter button
        settle();
        Fragment panel = fragment.getParentFragmentManager().findFragmentByTag(CameraFilterFragment.TAG);
        assertTrue(ViewUtils.isFragmentVisible(panel));

        // the catalogue's paid filter, brought into view on the panel's strip and tapped
        RecyclerView strip = panel.getView().findViewById(R.id.rv_filter);
        ItemAdapter filters = (ItemAdapter) strip.getAdapter();
        // Waited for because the strip fills as the catalogue loads; a position above 0 means the
        // paid filter is on it.
        await(() -> filters.getPosition(FilterRepository.getInstance().getFilterById(9201)) > 0);
        int paid = filters.getPosition(FilterRepository.getInstance().getFilterById(9201));
        // The row must be laid out first: findViewHolderForAdapterPosition returns null for a row
        // not on screen.
        strip.scrollToPosition(paid);
        settle();
        strip.findViewHolderForAdapterPosition(paid).itemView.performClick();
        settle();
        assertEquals(9201, viewModel.getFilterLive().getValue().getId());

        assertFalse(camera.civTakePhoto.isClickable());
        // The lock shows as a shutter that takes no clicks and is drawn at half alpha.
        assertEquals(0.5f, camera.civTakePhoto.getAlpha(), 0f);
        int before = CameraTestSupport.SUBMITTED.size();
        // Unlike performClick, which calls the listener regardless, touch events go through the
        // view's own handling, which a non-clickable view does not turn into a click.
        tap(camera.civTakePhoto);
        settle();
        // the volume key acts as the shutter, lock included
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        settle();
        // No request after before means neither the tap nor the volume key reached the capture.
        assertNull(CameraTestSupport.capture(before, null));
        assertNotEquals(Boolean.TRUE, viewModel.getSavingLive().getValue());

        // with the panel open, one finger on the Pro bar above it opens the Pro offer
        assertTrue(ViewUtils.isFragmentVisible(panel));
        assertEquals(View.VISIBLE, camera.frameSecond.getVisibility());
        // Sent through the decor view so the window's own dispatch and every parent above the Pro
        // bar take part.
        touch(activity, camera.frameSecond);
        settle();
        // The Pro offer is a dialog fragment found by its pro_dialog tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("pro_dialog"));

        // the original filter unlocks it again
        viewModel.setFilter(FilterManager.getOriginalFilter(), true);
        settle();
        assertTrue(camera.civTakePhoto.isClickable());
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // A request after before shows the volume key shoots again once the lock is lifted.
        await(() -> CameraTestSupport.capture(before, null) != null);
    }

    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Down and up at (1, 1) in the view's own coordinates, 50 ms apart, with no looper run
        // between.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A finger down and up on the screen at the view's centre, through the window's views. */
    private static void touch(MainActivity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view at (0, 200) in the window, 1080 wide and 100 high, is touched at (540, 250).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** What the sensor writes: a real JPEG of the given size. */
    private static byte[] jpeg(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.ORANGE);
        // Only the left half is painted orange; the rest keeps the image's black.
        g.fillRect(0, 0, width / 2, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO writes real JPEG bytes, so the app's decoder reads the given size from them.
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
