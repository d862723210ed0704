package a4;

import java.util.concurrent.Executor;

public interface d_2 extends Executor {
}
