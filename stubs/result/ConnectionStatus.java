// Stand-in for a Play-services-style ConnectionResult (not served): a status code.
package result;

public class ConnectionStatus {
    public final int code;

    public ConnectionStatus(int code) {
        this.code = code;
    }
}
