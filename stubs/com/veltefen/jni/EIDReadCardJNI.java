// Stand-in for the native card library behind EIDReadCardJNI (not available here): APDUs go to the
// connected IsoDep, relay messages over TcpClient, SM4 (ECB, PKCS#7) through Bouncy Castle.
package com.veltefen.jni;

import com.veltefen.idocr.nfc.HexUtils;
import com.veltefen.idocr.nfc.NfcConnector;
import com.veltefen.idocr.nfc.ReaderState;
import com.veltefen.idocr.nfc.TcpClient;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.io.IOException;
import java.util.Arrays;

public class EIDReadCardJNI {
    private static final EIDReadCardJNI INSTANCE = new EIDReadCardJNI();

    public static EIDReadCardJNI getInstance() {
        return INSTANCE;
    }

    public byte[] apduFun(byte[] apdu, boolean flag) {
        try {
            return NfcConnector.isoDep.transceive(apdu);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] encryptJNI(String hex, int mode, String key) {
        return sm4(true, HexUtils.fromHex(key), HexUtils.fromHex(hex));
    }

    /** Decrypts with the session key ReaderState.sessionKey. */
    public byte[] SM4DecryptJNI(String hex, int mode) {
        return sm4(false, HexUtils.fromHex(ReaderState.sessionKey), HexUtils.fromHex(hex));
    }

    /** Sends to the relay; the reply comes back as hex text. */
    public String eidSendOUT(String hex) {
        return eidSendOUT(HexUtils.fromHex(hex));
    }

    public String eidSendOUT(byte[] data) {
        return TcpClient.getInstance().send(data);
    }

    public static byte[] sm4(boolean encrypt, byte[] key, byte[] data) {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine());
        cipher.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, out, 0);
        try {
            n += cipher.doFinal(out, n);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return Arrays.copyOf(out, n);
    }
}
