/*
 * Keeps one shared socket to the relay. connect, send and close are synchronized on the single
 * instance, so one request and its reply never interleave with another. On any error send closes
 * the socket and returns empty text, so the next connect() opens a new one.
 */
package com.veltefen.idocr.nfc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Relay connection. A frame is a 4-byte big-endian length and the payload; every request gets one reply. */
public final class TcpClient {
    private static final TcpClient INSTANCE = new TcpClient();
    private Socket socket;

    public static TcpClient getInstance() {
        return INSTANCE;
    }

    /** Connects to ReaderState.host:port unless connected; 0 or -91005. */
    public synchronized int connect() {
        if (socket != null) {
            return 0;
        }
        try {
            Socket s = new Socket();
            // Five-second connect timeout; a null host or an out-of-range port throws a
            // RuntimeException, which is also reported as -91005.
            s.connect(new InetSocketAddress(ReaderState.host, (int) ReaderState.port), 5000);
            s.setSoTimeout(15000);
            socket = s;
            return 0;
        } catch (IOException | RuntimeException e) {
            Logger.log(e);
            return -91005;
        }
    }

    /** Sends req, returns the reply as hex text ("" when the connection failed). */
    public synchronized String send(byte[] req) {
        try {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(req.length);
            out.write(req);
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // The reply length comes from the peer's 4-byte prefix, e.g. bytes 00 00 00 05
            // allocate five bytes, and readFully waits for all of them.
            byte[] reply = new byte[in.readInt()];
            in.readFully(reply);
            return HexUtils.toHex(reply);
        } catch (IOException | RuntimeException e) {
            Logger.log(e);
            // A send made without a connection also lands here, through the NullPointerException
            // on the null socket.
            close();
            return "";
        }
    }

    public CardData sendForCardData(byte[] req) {
        CardData data = new CardData();
        data.text = HexUtils.hexToText(send(req));
        return data;
    }

    public synchronized void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
    }
}
