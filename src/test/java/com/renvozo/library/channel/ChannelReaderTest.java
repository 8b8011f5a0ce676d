/*
 * Tests reading an APK's channel configuration. Without a signing-block payload the values come
 * from the app's assets. A JSON payload placed in the APK Signing Block takes precedence, unless
 * checking is asked for and it can't be verified. It also checks ResourceUtils.parseXml, which
 * maps resource XML elements to "type/name" keys, storing dimensions and fractions as TypedValue
 * complex ints. apkWithSigningBlock builds the test APK by writing a small zip and splicing a
 * hand-made signing block in front of its central directory.
 */
package com.renvozo.library.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void channelComesFromAssetsWithoutSigningBlock() throws Exception {
        // newFile makes an empty file, so there is no zip structure or signing block to read and
        // the assets are used.
        File apk = folder.newFile("plain.apk");
        Map<String, Object> config = ChannelReader.readChannelConfig(app, apk, false);
        assertEquals("standin", config.get("channel"));
        assertEquals("read from assets", config.get("string/channel_note"));
        // integer-array entries come back as a primitive int[], hence the cast.
        assertArrayEquals(new int[]{1, 2, 3}, (int[]) config.get("integer-array/channel_ids"));
        // No old "eva_" entries: build information comes from resources.
        assertEquals("1", BuildInfoProvider.getBuildInfo(app).getBuildNumber());
    }

    @Test
    public void signingBlockPayloadWinsAndIsCheckedWhenAsked() throws Exception {
        // Payload keys use the same "type/name" form as parsed resources; string/eva_build_number
        // is the key LegacyBuildInfo reads as the build number.
        String payload = "{\"channel\":\"store\",\"string/eva_build_number\":\"42\"}";
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(payload.getBytes(StandardCharsets.UTF_8));
        // The signature covers the exact UTF-8 bytes of the payload, so appending even one space
        // makes verification fail below.
        byte[] signature = signer.sign();
        File apk = apkWithSigningBlock(payload.getBytes(StandardCharsets.UTF_8), signature);

        Map<String, Object> config = ChannelReader.readChannelConfig(app, apk, false);
        assertEquals("store", config.get("channel"));
        assertEquals("42", new LegacyBuildInfo(config).getBuildNumber());

        assertTrue(SignatureVerifier.verify(payload, signature, keys.getPublic()));
        assertFalse(SignatureVerifier.verify(payload + " ", signature, keys.getPublic()));
        // No public key in resources: a checked payload is dropped and the assets are read.
        assertEquals("standin", ChannelReader.readChannelConfig(app, apk, true).get("channel"));
    }

    @Test
    public void xmlConfigGivesTheSameKeys() throws Exception {
        // An unnamed <channel> element maps to the bare "channel" key. "x" isn't an integer, so no
        // integer/bad key is stored at all.
        String xml = "<resources><channel>xml</channel><bool name=\"on\">true</bool>"
                + "<string-array name=\"names\"><item>a</item><item>b</item></string-array>"
                + "<integer name=\"bad\">x</integer></resources>";
        Map<String, Object> out = new HashMap<>();
        ResourceUtils.parseXml(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), out);
        assertEquals("xml", out.get("channel"));
        assertEquals(Boolean.TRUE, out.get("bool/on"));
        assertArrayEquals(new String[]{"a", "b"}, (String[]) out.get("string-array/names"));
        assertFalse(out.containsKey("integer/bad"));
    }

    @Test
    public void xmlColourDimenAndFractionKeepTheirValues() throws Exception {
        String xml = "<resources><color name=\"tint\">#80112233</color><dimen name=\"gap\">16dp</dimen>"
                + "<dimen name=\"line\">1.5px</dimen><fraction name=\"half\">50%p</fraction></resources>";
        Map<String, Object> out = new HashMap<>();
        ResourceUtils.parseXml(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), out);
        // The colour is kept as its packed ARGB int; 0x80112233 has the alpha bit set and is
        // negative as an int.
        assertEquals(0x80112233, out.get("color/tint"));
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.density = 2;
        // Dimensions are stored as complex ints: 16dp at density 2 decodes to 32 pixels, while
        // 1.5px ignores density and stays 1.5.
        assertEquals(32f, TypedValue.complexToDimension((Integer) out.get("dimen/gap"), metrics), 0f);
        assertEquals(1.5f, TypedValue.complexToDimension((Integer) out.get("dimen/line"), metrics), 0f);
        // The "p" suffix makes 50% a fraction of the parent base, so with pbase 200 it decodes to
        // 100; the base argument 1 would apply only to a plain %.
        assertEquals(100f, TypedValue.complexToFraction((Integer) out.get("fraction/half"), 1, 200), 0f);
    }

    /** A zip whose central directory is preceded by an APK Signing Block holding the two pairs. */
    private File apkWithSigningBlock(byte[] payload, byte[] signature) throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        byte[] zipData = zipBytes.toByteArray();
        ByteBuffer zipBuffer = ByteBuffer.wrap(zipData).order(ByteOrder.LITTLE_ENDIAN);
        // The zip has no archive comment, so its End of Central Directory record is the last 22
        // bytes and holds the central directory's start offset at +16.
        int eocd = zipData.length - 22;
        int centralDir = zipBuffer.getInt(eocd + 16);

        // Each ID-value pair is an 8-byte length, a 4-byte ID and the value, which is 12 bytes of
        // overhead per pair.
        int pairsSize = 12 + payload.length + 12 + signature.length;
        // The size field counts the pairs plus the trailing 8-byte size copy and 16-byte magic (24
        // bytes), but not the leading size field, hence a buffer of blockSize + 8. For example, a
        // 10-byte payload and 256-byte signature give pairsSize 290, blockSize 314 and a 322-byte
        // buffer.
        long blockSize = pairsSize + 24;
        ByteBuffer block = ByteBuffer.allocate((int) blockSize + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize);
        // Each pair's length counts its 4-byte ID plus the value, hence length + 4.
        block.putLong(payload.length + 4).putInt(1905336632).put(payload);
        block.putLong(signature.length + 4).putInt(1905336633).put(signature);
        block.putLong(blockSize);
        block.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));

        ByteBuffer out = ByteBuffer.allocate(zipData.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block goes directly before the central directory, which moves later by
        // block.capacity() bytes.
        out.put(zipData, 0, centralDir).put(block.array()).put(zipData, centralDir, zipData.length - centralDir);
        // The EOCD's offset field now sits at new length − 22 + 16. Pointing it at centralDir +
        // capacity lets a reader find the central directory and, just before it, the block's
        // trailing size and magic.
        out.putInt(zipData.length + block.capacity() - 22 + 16, centralDir + block.capacity());
        File apk = folder.newFile("signed.apk");
        try (FileOutputStream file = new FileOutputStream(apk)) {
            file.write(out.array());
        }
        return apk;
    }
}
