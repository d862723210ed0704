package q4;

import android.content.Context;

/** Window backend: register and unregister layout consumers. */
public interface a_2 {
    void a(p4.i_2 consumer);

    void b(Context context, a4.d_2 executor, p4.i_2 consumer);
}
