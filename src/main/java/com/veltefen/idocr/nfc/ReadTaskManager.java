package com.veltefen.idocr.nfc;

import android.text.TextUtils;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

public final class ReadTaskManager {
    private static final ReadTaskManager INSTANCE = new ReadTaskManager();

    public static ReadTaskManager getInstance() {
        return INSTANCE;
    }

    /** Reads the connected card on a worker thread: relay connection, request id, then the card exchange. */
    public void startRead() {
        new Thread(() -> {
            EidCardReader reader = EidCardReader.getInstance();
            reader.onStart();
            int res;
            try {
                res = TcpClient.getInstance().connect();
                if (res == 0) {
                    ReaderState.requestId = NetworkInfo.newRequestId();
                    // The card path has no eID carrier id before the read: the request id stands in.
                    res = TextUtils.isEmpty(ReaderState.requestId) ? -13002
                            : reader.readElectronicCert(ReaderState.appEidCode, ReaderState.requestId, ReaderState.host, ReaderState.port);
                }
            } finally {
                TcpClient.getInstance().close();
                NfcConnector.getInstance().close();
            }
            if (res == 999) {
                reader.onSuccess(new VeltefenResult(ReaderState.requestId));
            } else {
                reader.onFailed(res);
            }
        }).start();
    }
}
