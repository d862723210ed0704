// Stand-in for a Play-services-style sign-in session (not served): its failure callback.
package connection;

import result.ConnectionStatus;

public class SignInSession {
    public interface Callback {
        void onSignInFailed(ConnectionStatus status);
    }

    public Callback callback;
}
