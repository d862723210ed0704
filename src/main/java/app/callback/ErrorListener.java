/*
 * Callback contract for reporting a failure as a single integer error code.
 */
package app.callback;

public interface ErrorListener {
	void onError(int errorCode);
}
