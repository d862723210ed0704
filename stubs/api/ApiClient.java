// Stand-in for a Play-services-style API client (not served): disconnecting records the reason.
package api;

public class ApiClient {
    public String disconnectReason;

    public void disconnect(String reason) {
        disconnectReason = reason;
    }
}
