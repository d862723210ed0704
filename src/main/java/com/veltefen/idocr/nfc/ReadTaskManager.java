package com.veltefen.idocr.nfc;

import android.text.TextUtils;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

public final class ReadTaskManager {
    private static final ReadTaskManager INSTANCE = new ReadTaskManager();

    public static ReadTaskManager getInstance() {
        return INSTANCE;
    }

    /** Reads the connected card on a worker thread: relay connection, request id, then the card exchange. */
    public void a() {
        new Thread(() -> {
            EidCardReader reader = EidCardReader.getInstance();
            reader.onStart();
            int res;
            try {
                res = TcpClient.c().b();
                if (res == 0) {
                    ReaderState.m = NetworkInfo.f();
                    // The card path has no eID carrier id before the read: the request id stands in.
                    res = TextUtils.isEmpty(ReaderState.m) ? -13002
                            : reader.readElectronicCert(ReaderState.Q, ReaderState.m, ReaderState.L, ReaderState.n);
                }
            } finally {
                TcpClient.c().close();
                NfcConnector.getInstance().b();
            }
            if (res == 999) {
                reader.onSuccess(new VeltefenResult(ReaderState.m));
            } else {
                reader.onFailed(res);
            }
        }).start();
    }
}
