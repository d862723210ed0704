// Stand-in for the model file download of the verification server: GET /models/<name> from server.models.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class ModelFileHandler implements HttpHandler {
    private final VerifyServer server;

    public ModelFileHandler(VerifyServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        byte[] model = server.models.get(ex.getRequestURI().getPath().substring("/models/".length()));
        VerifyServer.send(ex, model == null ? 404 : 200, model == null ? new byte[0] : model);
    }
}
