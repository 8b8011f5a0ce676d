package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.norsato.pomelo.filters.photo.utils.QrCodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share card's QR code of a preset link, and reading it back out of a photo. */
@RunWith(RobolectricTestRunner.class)
public class PresetQrCodeTest {

    private static final String SHARE_URL = "http://127.0.0.1/share?preset_code=S17";

    @Test
    public void shareCardCodeReadsBackFromAPhotoHoldingIt() {
        // The share screen draws the link as a 90dp code; the photo saved from the card holds it
        // somewhere on a larger picture.
        Bitmap code = QrCodeUtils.createQrCode(SHARE_URL, 270, 270);
        assertNotNull(code);
        assertEquals(270, code.getWidth());
        Bitmap photo = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(200, 180, 160));
        canvas.drawBitmap(code, 400, 620, null);

        String text = QrCodeUtils.decodeQrCode(photo);

        assertEquals(SHARE_URL, text);
        assertEquals("S17", Uri.parse(text).getQueryParameter("preset_code"));
    }

    @Test
    public void noCodeMeansNoText() {
        Bitmap plain = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new Canvas(plain).drawColor(Color.WHITE);
        assertNull(QrCodeUtils.decodeQrCode(plain));
        assertNull(QrCodeUtils.createQrCode("", 90, 90));
    }
}
