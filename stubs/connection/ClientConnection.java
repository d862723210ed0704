// Stand-in for a Play-services-style client connection (not served).
package connection;

import api.ApiClient;

public class ClientConnection {
    public ApiClient client = new ApiClient();
    public boolean connected;

    public void handleConnected() {
        connected = true;
    }
}
