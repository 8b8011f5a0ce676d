package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.eraser;

import static app.billing.BillingTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PaidPaymentSheet;
import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.album.MediaStoreRows;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioViewModel;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.ui.select.SelectPhotoActivity;
import com.norsato.pomelo.filters.photo.web.ProtocolEntity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.billing.BillingTestSupport;
import standin.PlayLedger;
import standin.StandInServer;

/**
 * The eraser as the user reaches it: the editor's zoom button opens it on the photo; a brush
 * stroke is erased at once (the inpainting stand-in fills it from around), undone and redone; Done
 * is pro-gated, and once paid through the offer the erased photo is saved as the image's edit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        PaidPaymentSheet.uninstall();
        PlayLedger.clear();
    }

    @Test
    public void strokeIsErasedUndoneRedoneAndSavedOncePaid() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int y = 94; y < 106; y++) {
            for (int x = 108; x < 124; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        ImageStudioActivity activity = StudioScreen.open(photo);
        ImageStudioViewModel viewModel = ViewModelProviders.of(activity).get(ImageStudioViewModel.class);
        EraserController controller = viewModel.getEraserController();
        // From here the waits run the main looper in bounded steps (see ProDialogFlowTest.pauseFrames).
        ShadowChoreographer.setPaused(true);
        // The app's placeholder billing credentials can't verify a receipt (see ProGateTest).
        BillingTestSupport.startSdk();
        tapZoom(activity);
        Fragment eraser = activity.getSupportFragmentManager().findFragmentByTag(EraserFragment.TAG_ERASER);
        assertNotNull("the eraser opened", eraser);
        View root = eraser.requireView();
        EraserComponent component = root.findViewById(R.id.ec);
        await(() -> component.getImageBitmap() != null && component.getWidth() > 0);
        assertFalse(controller.canUndo());
        assertTrue(isRed(controller.getCurrentBitmap().getPixel(116, 100)));
        int outside = controller.getCurrentBitmap().getPixel(100, 20);

        // Brush size: a tap at the seekbar's end sets the largest brush, 50 dp across.
        View seekbar = root.findViewById(R.id.sb_alpha);
        StudioScreen.touch(seekbar, 1f);
        assertEquals("50", ((TextView) root.findViewById(R.id.tv_size)).getText().toString());
        // The brush preview shown while sizing fades out once the finger lifts.
        assertEquals(View.GONE, root.findViewById(R.id.rfl_indicator).getVisibility());

        // A stroke over the red mark: the mask is inpainted and kept as a step.
        stroke(component, 60, 100, 130, 100);
        await(controller::canUndo);
        assertFalse(isRed(controller.getCurrentBitmap().getPixel(116, 100)));
        assertEquals(outside, controller.getCurrentBitmap().getPixel(100, 20));

        // Undo takes the step back (the red mark shows again), redo restores it.
        StudioScreen.click(root.findViewById(R.id.iv_undo));
        await(() -> !controller.canUndo());
        assertTrue(isRed(controller.getCurrentBitmap().getPixel(116, 100)));
        assertTrue(isRed(component.getImageBitmap().getPixel(116, 100)));
        StudioScreen.click(root.findViewById(R.id.iv_redo));
        await(controller::canUndo);
        assertFalse(isRed(controller.getCurrentBitmap().getPixel(116, 100)));

        // A free user's Done meets the gate: nothing is saved.
        assertFalse(SubscribePrefs.isEnabled());
        StudioScreen.click(root.findViewById(R.id.tv_done));
        View gate = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(StudioScreen.findText(gate, "Buy"));
        ImageEntity image = viewModel.getImageEntity();
        assertNull(image.getEditPath());

        // Buy opens the offer; the test's payment step pays for the default yearly plan.
        PaidPaymentSheet.install();
        StudioScreen.click(StudioScreen.findText(gate, "Buy"));
        Fragment offer = activity.getSupportFragmentManager().findFragmentByTag("pro_dialog");
        assertNotNull(offer);
        View offerView = offer.requireView();
        await(() -> offerView.findViewById(R.id.pb_c).getVisibility() == View.GONE);
        offerView.findViewById(R.id.tv_continue).performClick();
        await(SubscribePrefs::isEnabled);
        await(() -> root.findViewById(R.id.iv_pro_lock).getVisibility() == View.GONE);

        // Done saves the erased photo as the image's edit, and the eraser closes.
        StudioScreen.click(root.findViewById(R.id.tv_done));
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(EraserFragment.TAG_ERASER) == null);
        String saved = image.getEditPath();
        assertNotNull(saved);
        assertTrue(saved.endsWith("_eraser_edited.png"));
        assertTrue(new File(saved).isFile());
        assertFalse(isRed(BitmapFactory.decodeFile(saved).getPixel(116, 100)));
        assertTrue(ImageRepository.getInstance().getEditedBucket().getImages().contains(image));
    }

    /**
     * The "editor" link: the home screen opens the photo picker, the tapped photo opens the editor,
     * and the editor opens the eraser on it. Done closes the eraser and reloads the photo, and the
     * eraser stays closed.
     */
    @Test
    public void editorLinkOpensTheEraserOnce() throws Exception {
        SubscribePrefs.activateSubscription(RuntimeEnvironment.getApplication(), 0L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreRows.install().addPhoto(new File(Environment.getExternalStorageDirectory(), "DCIM"), "Camera",
                "IMG_link.jpg", 200, 200, System.currentTimeMillis() / 1000);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StudioScreen.settle();

        home.onProtocolReceived(new ProtocolEntity("pomelo://editor"));
        StudioScreen.settle();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv);
        await(() -> list.getChildCount() == 1);
        StudioScreen.pauseBetweenTaps();
        list.getChildAt(0).performClick();
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageStudioActivity.class.getName(), started.getComponent().getClassName());
        ImageStudioActivity activity = Robolectric.buildActivity(ImageStudioActivity.class, started).setup().get();
        ImageStudioViewModel viewModel = ViewModelProviders.of(activity).get(ImageStudioViewModel.class);
        ShadowChoreographer.setPaused(true);
        try {
            StudioScreen.pauseBetweenTaps();
            StudioScreen.settle();
            await(() -> erasers(activity) == 1);
            Fragment eraser = activity.getSupportFragmentManager().findFragmentByTag(EraserFragment.TAG_ERASER);
            EraserComponent component = eraser.requireView().findViewById(R.id.ec);
            await(() -> component.getImageBitmap() != null);

            Bitmap shown = viewModel.getBitmapLiveData().getValue();
            StudioScreen.pauseBetweenTaps();
            eraser.requireView().findViewById(R.id.tv_done).performClick();
            // the photo is loaded again and shown well after the tap, as on a device, and the
            // eraser stays closed
            StudioScreen.pauseBetweenTaps();
            await(() -> erasers(activity) == 0);
            await(() -> viewModel.getBitmapLiveData().getValue() != shown);
            StudioScreen.settle();
            assertEquals(0, erasers(activity));
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    private static int erasers(ImageStudioActivity activity) {
        int count = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EraserFragment) {
                count++;
            }
        }
        return count;
    }

    private static boolean isRed(int color) {
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    /**
     * The zoom button clicks from its own touch handling once its press animation has played. The
     * animation advances as the screen draws frames; the skeleton layout gives the button no size,
     * so its own redraw requests are empty, and the test asks the screen for each frame instead.
     */
    private static void tapZoom(ImageStudioActivity activity) {
        View zoom = activity.findViewById(R.id.zoom_eraser);
        View screen = activity.getWindow().getDecorView();
        StudioScreen.pauseBetweenTaps();
        long down = SystemClock.uptimeMillis();
        touch(zoom, down, MotionEvent.ACTION_DOWN, 0, 0, 0);
        touch(zoom, down, MotionEvent.ACTION_UP, 50, 0, 0);
        for (int i = 0; i < 25 && zoom.getAnimation() != null && !zoom.getAnimation().hasEnded(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.invalidate();
        }
        StudioScreen.settle();
    }

    /** A finger drawn over the view from one image point to another. */
    private static void stroke(EraserComponent component, float x0, float y0, float x1, float y1) {
        RectF shown = component.getImageBounds();
        float scale = shown.width() / component.getImageWidth();
        long down = SystemClock.uptimeMillis();
        touch(component, down, MotionEvent.ACTION_DOWN, 0, shown.left + x0 * scale, shown.top + y0 * scale);
        // The eraser draws no drag in the first 100 ms after touch down.
        pause(120);
        for (int i = 1; i <= 6; i++) {
            float x = x0 + (x1 - x0) * i / 6, y = y0 + (y1 - y0) * i / 6;
            touch(component, down, MotionEvent.ACTION_MOVE, 120 + i * 10, shown.left + x * scale, shown.top + y * scale);
        }
        touch(component, down, MotionEvent.ACTION_UP, 200, shown.left + x1 * scale, shown.top + y1 * scale);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void touch(View view, long down, int action, long offset, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, down + offset, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
