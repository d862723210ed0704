/*
 * Calls holder.accept with the result only when mode is 6; any other mode makes run do nothing, so
 * the holder is never called.
 */
package runtime;

import async.ResultHolder;

/** Hands a result to its holder on the thread that runs it (mode 6). */
public final class ResultRunnable implements Runnable {
    public final ResultHolder holder;
    public final Object result;
    public final int mode;
    public final boolean flag;

    public ResultRunnable(ResultHolder holder, Object result, int mode, boolean flag) {
        this.holder = holder;
        this.result = result;
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (mode == 6) {
            holder.accept(result);
        }
    }
}
