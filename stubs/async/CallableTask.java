// Stand-in for an androidx internal (font-request executor's Callable, not served): the background work.
package async;

public interface CallableTask {
    Object call() throws Exception;
}
