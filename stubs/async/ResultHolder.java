// Stand-in for an androidx internal (Consumer, not served): receives a background result.
package async;

public interface ResultHolder {
    void accept(Object result);
}
