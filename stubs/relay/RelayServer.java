// Stand-in for the eID relay server that TcpClient talks to (not served here): loopback TCP on a port
// picked at start, TcpClient's framing (4-byte length + payload), the card-read and phone-eID exchanges.
package relay;

import android.util.Base64;

import com.veltefen.idocr.nfc.HexUtils;
import com.veltefen.jni.EIDReadCardJNI;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class RelayServer {
    static final String DONE = "ffffff000c8600900021fefe";
    /** Request ids, keys and challenges; a test may seed it. */
    public static Random random = new SecureRandom();
    private final ServerSocket server;
    private Thread acceptor;
    /** Card contents decoded, by request id. */
    public final Map<String, String> reads = new ConcurrentHashMap<>();
    /** Phone eID carriers confirmed, by request id. */
    public final Map<String, String> carriers = new ConcurrentHashMap<>();

    private RelayServer() throws IOException {
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
    }

    public static RelayServer start() throws IOException {
        RelayServer relay = new RelayServer();
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    Socket s = relay.server.accept();
                    new Thread(() -> relay.serve(s)).start();
                }
            } catch (IOException closed) {
            }
        });
        t.setDaemon(true);
        t.start();
        relay.acceptor = t;
        return relay;
    }

    /** "host:port", the form of the relay_address setting. */
    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    /** Returns once the port is closed (a blocked accept releases it only on leaving). */
    public void stop() throws IOException, InterruptedException {
        server.close();
        acceptor.join();
    }

    /** A card's key, derived from its 8-byte card id (the issuer's secret in this stand-in). */
    public static byte[] cardKey(byte[] idcc) {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(idcc), 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(Socket socket) {
        Session session = new Session();
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                byte[] req = new byte[in.readInt()];
                in.readFully(req);
                byte[] reply;
                try {
                    reply = session.answer(req);
                } catch (RuntimeException e) {
                    reply = ascii("F13012");
                }
                out.writeInt(reply.length);
                out.write(reply);
                out.flush();
            }
        } catch (IOException closed) {
        }
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static String b64(String s) {
        return Base64.encodeToString(ascii(s), Base64.NO_WRAP);
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    /** One connection: request id, then the card exchange M1, M2, M3 or the phone-eID message. */
    private final class Session {
        String ri, step = "", firstHalf;
        byte[] key, expected;

        byte[] answer(byte[] req) {
            String text = new String(req, StandardCharsets.ISO_8859_1);
            String[] parts = text.split(";");
            if ("eid".equals(step)) {
                step = "";
                String carrier;
                try {
                    carrier = new String(EIDReadCardJNI.sm4(false, key, req), StandardCharsets.UTF_8);
                } catch (IllegalStateException e) {
                    return ascii("22003");
                }
                if (carrier.isEmpty()) {
                    return EIDReadCardJNI.sm4(true, key, ascii("F99012"));
                }
                carriers.put(ri, carrier);
                return EIDReadCardJNI.sm4(true, key, ascii(DONE));
            }
            if (text.equals("RI")) {
                ri = HexUtils.toHex(random(8));
                step = "";
                return ascii(ri);
            }
            if (text.startsWith("A;") || text.startsWith("B;")) {
                if (parts.length < 3 || !parts[2].equals(ri)) {
                    return ascii("F20002");
                }
                if (text.startsWith("A;")) {
                    step = "m1";
                    return ascii("0");
                }
                key = random(16);
                step = "eid";
                return ascii(HexUtils.toHex(key));
            }
            switch (step) {
                case "m1":
                    // Card id and card challenge: prove the card key (OUT) and challenge the card (IN).
                    key = cardKey(Base64.decode(parts[0], Base64.NO_WRAP));
                    String out = "0082000020" + HexUtils.toHex(EIDReadCardJNI.sm4(true, key, HexUtils.fromHex(parts[1])));
                    byte[] challenge = random(16);
                    expected = EIDReadCardJNI.sm4(true, key, challenge);
                    step = "m2";
                    return ascii(b64("0088000010" + HexUtils.toHex(challenge)) + ";" + b64(out));
                case "m2":
                    firstHalf = text;
                    step = "m3";
                    return ascii("000000");
                case "m3":
                    step = "";
                    String[] all = (firstHalf + text).split(";");
                    if (!Arrays.equals(Base64.decode(all[0], Base64.NO_WRAP), expected)) {
                        return ascii("F13012");
                    }
                    byte[] data;
                    try {
                        data = EIDReadCardJNI.sm4(false, key, Base64.decode(all[1], Base64.NO_WRAP));
                    } catch (IllegalStateException e) {
                        return ascii("F99016");
                    }
                    reads.put(ri, new String(data, StandardCharsets.UTF_8).trim());
                    return ascii(DONE);
                default:
                    return ascii("F20002");
            }
        }
    }
}
