package com.norsato.pomelo.filters.photo.ui.camera2;

import static com.norsato.pomelo.filters.photo.ui.camera2.CameraTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.camera2.CameraDevice;
import android.os.Looper;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.binding.ActivityCamera2Binding;
import com.norsato.pomelo.filters.photo.binding.ActivityMainBinding;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The camera overlay of the home screen, on the shadowed back and front cameras
 * (CameraTestSupport plays the device).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraTestSupport.CallbackHandlerDevice.class, CameraTestSupport.RecordingSession.class,
        CameraTestSupport.JpegSurfaceImage.class})
public class CameraFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        CameraTestSupport.installCameras();
    }

    private static MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static CameraFragment cameraFragment(MainActivity activity) {
        return (CameraFragment) activity.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
    }

    static ActivityMainBinding mainBinding(MainActivity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    static ActivityCamera2Binding cameraBinding(CameraFragment fragment) {
        return DataBindingUtil.getBinding(fragment.getView());
    }

    @Test
    public void cameraButtonOpensTheBackCameraAndTheSwitchTurnsToTheFront() {
        MainActivity activity = home();

        mainBinding(activity).ratioBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CameraFragment fragment = cameraFragment(activity);
        assertTrue(ViewUtils.isFragmentVisible(fragment));

        CameraController controller = CameraTestSupport.controller(activity);
        await(() -> controller.getCameraDevice() != null);
        CameraTestSupport.deliverPreviewTexture(controller);
        CameraTestSupport.awaitPreview(controller, CameraTestSupport.BACK);

        cameraBinding(fragment).imageShoot.performClick();
        CameraTestSupport.awaitPreview(controller, CameraTestSupport.FRONT);
        assertEquals(1, controller.getCameraConfig().getCameraId());
    }
}
