/*
 * Checks the value semantics of two metadata classes and the subtitle-decoder factory on
 * FaceVerifyBridge. The metadata test pins equals, the exact hashCode arithmetic and the toString
 * text. The decoder test walks a table of nine MIME types through supportsFormat,
 * getCueReplacementBehavior and createDecoder, then confirms that an unknown type and a null type
 * are both rejected.
 */
package push;

import static org.junit.Assert.*;

import app.eldeto.FaceVerifyBridge;
import app.metadata.MotionPhotoMetadata;
import app.metadata.ThumbnailMetadata;
import bitmap.BitmapSubtitleDecoder;
import dvb.DvbSubtitleDecoder;
import format.MediaFormat;
import java.util.List;
import mp4.Mp4VttDecoder;
import org.junit.Test;
import ssa.SsaSubtitleDecoder;
import subrip.SubripSubtitleDecoder;
import ttml.TtmlSubtitleDecoder;
import tx3g.Tx3gSubtitleDecoder;
import webvtt.VttSubtitleDecoder;

/** Metadata entries as written, and the bridge's subtitle decoder factory. */
public class MediaTest {
    @Test
    public void metadataEqualityHashAndText() {
        // 1L << 33 is 8589934592, which is beyond int range, so the long field must be hashed and
        // printed in full rather than truncated.
        MotionPhotoMetadata photo = new MotionPhotoMetadata(1, 2, 3, 4, 1L << 33);
        assertEquals(photo, new MotionPhotoMetadata(1, 2, 3, 4, 1L << 33));
        assertNotEquals(photo, new MotionPhotoMetadata(1, 2, 3, 5, 1L << 33));
        assertEquals(photo.hashCode(), new MotionPhotoMetadata(1, 2, 3, 4, 1L << 33).hashCode());
        // The chain starts at 17 and folds each field in with 31. The last term, 2, is
        // Long.hashCode of 1L << 33: the high word is 2, the low word is 0, and XORed together
        // they give 2.
        assertEquals(((((17 * 31 + 1) * 31 + 2) * 31 + 3) * 31 + 4) * 31 + 2, photo.hashCode());
        assertEquals("Motion photo metadata: photoStartPosition=1, photoSize=2, photoPresentationTimestampUs=3,"
                + " videoStartPosition=4, videoSize=8589934592", photo.toString());

        ThumbnailMetadata thumb = new ThumbnailMetadata(-1);
        assertEquals(thumb, new ThumbnailMetadata(-1));
        assertNotEquals(thumb, new ThumbnailMetadata(1));
        // Long.hashCode(-1) is 0 because both 32-bit halves are all ones and cancel, so the hash
        // is just 17 * 31 = 527.
        assertEquals(17 * 31, thumb.hashCode());
        assertEquals("ThumbnailMetadata: presentationTimeUs=-1", thumb.toString());
    }

    @Test
    public void subtitleDecodersForTheNineFormats() {
        // The columns are the MIME type, the expected cue replacement behaviour, and the exact
        // decoder class createDecoder must return.
        Object[][] table = {
            {"text/x-ssa", 1, SsaSubtitleDecoder.class},
            {"application/x-mp4-vtt", 2, Mp4VttDecoder.class},
            {"application/dvbsubs", 2, DvbSubtitleDecoder.class},
            {"application/x-quicktime-tx3g", 2, Tx3gSubtitleDecoder.class},
            {"text/vtt", 1, VttSubtitleDecoder.class},
            {"application/pgs", 2, BitmapSubtitleDecoder.class},
            {"application/vobsub", 2, BitmapSubtitleDecoder.class},
            {"application/x-subrip", 1, SubripSubtitleDecoder.class},
            {"application/ttml+xml", 1, TtmlSubtitleDecoder.class},
        };
        FaceVerifyBridge bridge = new FaceVerifyBridge();
        MediaFormat format = new MediaFormat();
        format.initData = List.of(new byte[] {7});
        for (Object[] row : table) {
            format.mimeType = (String) row[0];
            assertTrue(bridge.supportsFormat(format));
            assertEquals(row[1], bridge.getCueReplacementBehavior(format));
            assertSame(row[2], bridge.createDecoder(format).getClass());
        }
        format.mimeType = "text/x-ssa";
        // The SSA decoder keeps the very list instance from the format, while the PGS bitmap
        // decoder is built without any init data.
        assertSame(format.initData, ((SsaSubtitleDecoder) bridge.createDecoder(format)).initData);
        format.mimeType = "application/pgs";
        assertNull(((BitmapSubtitleDecoder) bridge.createDecoder(format)).initData);

        // A null MIME type is handled like an unknown one, and the error message concatenates it
        // as the text null.
        for (String other : new String[] {"text/plain", null}) {
            format.mimeType = other;
            assertFalse(bridge.supportsFormat(format));
            assertEquals("Unsupported MIME type: " + other,
                    assertThrows(IllegalArgumentException.class, () -> bridge.createDecoder(format)).getMessage());
            assertThrows(IllegalArgumentException.class, () -> bridge.getCueReplacementBehavior(format));
        }
    }
}
