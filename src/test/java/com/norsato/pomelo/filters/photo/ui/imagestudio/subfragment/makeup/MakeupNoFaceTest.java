/*
 * Clears the shared face list so the face search finds nothing, then opens the editor through
 * MakeupJobTest's helper, which waits until face data is set. With no face, the Makeup cell is
 * drawn at half alpha, and a tap on it shows a toast instead of adding the fragment.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageStudioActivity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.RgbBitmapShadow;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.StudioScreen;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** With no face in the photo the Makeup tab is dimmed and stays shut. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FaceFinderShadow.class, RgbBitmapShadow.class})
public class MakeupNoFaceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any editor opens.
        StandInServer.start();
    }

    @Test
    public void withoutAFaceTheTabStaysShut() throws Exception {
        // The list is static and MakeupJobTest adds a face to it, so it is emptied here first.
        FaceFinderShadow.faces.clear();
        ImageStudioActivity editor = MakeupJobTest.openAfterFaceSearch();
        View cell = StudioScreen.item(editor.findViewById(R.id.rv_bottom_radio), StudioBottomFunctionEnum.Makeup.ordinal());
        // Half alpha, where the face case expects 1.
        assertEquals(0.5f, cell.getAlpha(), 0f);
        StudioScreen.tab(editor, StudioBottomFunctionEnum.Makeup);
        assertEquals("No face detected.", ShadowToast.getTextOfLatestToast());
        // No fragment is registered under the Makeup tag.
        assertNull(MakeupJobTest.makeup(editor));
    }
}
