/*
 * Checks that ProtocolEntity splits an app link into host and the mode and item query values.
 * getIntItem gives the number for a numeric item and 0 otherwise, while getItem keeps the text.
 */
package com.norsato.pomelo.filters.photo.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolEntityTest {

    @Test
    public void readsHostModeAndItemOfALink() {
        ProtocolEntity cam = new ProtocolEntity("pomelo://cam?mode=filter&item=12");
        assertEquals("cam", cam.getHost());
        assertEquals("filter", cam.getMode());
        assertEquals(12, cam.getIntItem());

        // The link PresetController builds.
        ProtocolEntity preset = new ProtocolEntity("Pomelo://preset?item=ab12");
        assertEquals("preset", preset.getHost());
        assertEquals("ab12", preset.getItem());
        assertEquals(0, preset.getIntItem());
        assertNull(preset.getMode());
    }
}
