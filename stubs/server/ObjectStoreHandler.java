// Stand-in for the object store (OSS) of the verification server: PUT /oss/<bucket>/<object> stores, GET returns.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class ObjectStoreHandler implements HttpHandler {
    private final VerifyServer server;

    public ObjectStoreHandler(VerifyServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/oss".length());
        byte[] out = new byte[0];
        int status = 200;
        if ("PUT".equals(ex.getRequestMethod())) {
            server.objects.put(key, ex.getRequestBody().readAllBytes());
        } else if (server.objects.containsKey(key)) {
            out = server.objects.get(key);
        } else {
            status = 404;
        }
        VerifyServer.send(ex, status, out);
    }
}
