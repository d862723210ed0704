/*
 * Robolectric shadow that answers IsoDep commands like the card, matching each APDU by its hex
 * prefix. A select by file id loads the chosen file into file, and later reads return slices of
 * it. A challenge request stores fresh random bytes in challenge, which the following
 * authentication must send back enciphered with KEY. Static fields set by a test shape the card:
 * identity is the plaintext of file 4001, and lost makes every command fail.
 */
package nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.veltefen.idocr.nfc.HexUtils;
import com.veltefen.jni.EIDReadCardJNI;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import relay.RelayServer;

/** The ID card behind IsoDep: eID application, files 4000 (card id) and 4001 (cipher data), mutual authentication. */
@Implements(IsoDep.class)
public class CardShadow extends ShadowIsoDep {
    static final byte[] ID = {0x21, 0x43, 0x65, 0x07, 0x12, 0x34, 0x56, 0x78};
    static final String IDENTITY = "name=Test Person;num=11010519491231002X";
    static final byte[] KEY = RelayServer.cardKey(ID);
    /** The text file 4001 holds enciphered. */
    static String identity;
    /** The card leaves the field at the next command. */
    static volatile boolean lost;
    private byte[] file, challenge;

    static Tag tag() {
        // A Tag with ID as its id, ISO-DEP as its only technology and an empty extras bundle.
        return Tag.createMockTag(ID, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
    }

    private static byte[] cipherFile() {
        // File 4001 is a two-byte big-endian length followed by identity enciphered with KEY. For
        // example, 48 bytes of cipher give the prefix 00 30.
        byte[] data = EIDReadCardJNI.sm4(true, KEY, identity.getBytes(StandardCharsets.UTF_8));
        byte[] f = new byte[data.length + 2];
        f[0] = (byte) (data.length >> 8);
        f[1] = (byte) data.length;
        System.arraycopy(data, 0, f, 2, data.length);
        return f;
    }

    private static byte[] ok(byte[] data) {
        byte[] r = Arrays.copyOf(data, data.length + 2);
        // The last byte stays 0 from copyOf, so every success ends in 90 00.
        r[data.length] = (byte) 0x90;
        return r;
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] apdu) throws IOException {
        // This check runs before any parsing, so once lost is set every command throws
        // IOException.
        if (lost) {
            throw new IOException("tag lost");
        }
        String hex = HexUtils.toHex(apdu);
        byte[] body = Arrays.copyOfRange(apdu, 5, apdu.length);
        if (hex.startsWith("00A40400")) {
            return ok(new byte[]{0x6F, 0x01, 0x00});
        } else if (hex.startsWith("00A40000")) {
            // Any other file id gets 16 zero bytes; for 4000, the card id fills bytes 8 to 15.
            file = hex.endsWith("4001") ? cipherFile() : new byte[16];
            if (hex.endsWith("4000")) {
                System.arraycopy(ID, 0, file, 8, 8);
            }
            return ok(new byte[0]);
        } else if (hex.startsWith("00B0")) {
            // The offset comes from bytes 2 and 3 and the length from byte 4. For example, offset
            // 8 with length 8 on file 4000 returns the card id.
            int off = ((apdu[2] & 255) << 8) | (apdu[3] & 255);
            if (off >= file.length) {
                return new byte[]{0x6B, 0x00};
            }
            return ok(Arrays.copyOfRange(file, off, off + (apdu[4] & 255)));
        } else if (hex.startsWith("0084")) {
            challenge = new byte[16];
            new SecureRandom().nextBytes(challenge);
            return ok(challenge);
        } else if (hex.startsWith("0082")) {
            // Succeeds only if the data deciphers with KEY to the last challenge this shadow
            // handed out.
            return Arrays.equals(EIDReadCardJNI.sm4(false, KEY, body), challenge) ? ok(new byte[0]) : new byte[]{0x63, 0x00};
        } else if (hex.startsWith("0088")) {
            return ok(EIDReadCardJNI.sm4(true, KEY, body));
        }
        return new byte[]{0x6D, 0x00};
    }
}
