package com.veltefen.idocr.nfc;

/** Opens the relay session for a read. Replies are "0", a session key or an error code text. */
public final class SecureChannel {
    private static final SecureChannel INSTANCE = new SecureChannel();

    public static SecureChannel getInstance() {
        return INSTANCE;
    }

    /** Card path: binds the connection to the request. */
    public int openCardSession(String appeidcode, String idcarrier, String ip, long port) {
        return code(HexUtils.hexToText(TcpClient.getInstance().send(("A;" + appeidcode + ";" + idcarrier).getBytes())));
    }

    /** Phone-eID path: the relay answers the session key (32 hex digits) into ReaderState.sessionKey. */
    public int openEidSession(String appeidcode, String ri, String apputil, long readCardStart) {
        String reply = HexUtils.hexToText(TcpClient.getInstance().send(("B;" + appeidcode + ";" + ri + ";" + apputil).getBytes()));
        if (reply.length() != 32) {
            return code(reply);
        }
        ReaderState.sessionKey = reply;
        return 0;
    }

    /** "F" stands for a minus sign; unparsable text is -13012. */
    private static int code(String reply) {
        try {
            return Integer.parseInt(reply.replace('F', '-'));
        } catch (NumberFormatException e) {
            return -13012;
        }
    }
}
