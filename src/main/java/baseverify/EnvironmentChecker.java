/*
 * Reports free space on the data partition in MB, via StatFs.
 */
package baseverify;

import android.os.Environment;
import android.os.StatFs;

public final class EnvironmentChecker {
    /** Free data storage in MB, or -1 when it is below minMb. */
    public static int checkStorage(int minMb) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long freeMb = stat.getAvailableBytes() / (1024 * 1024);
        // Division floors, so 1.9 MB free counts as 1; very large values are capped before the
        // cast so it cannot wrap.
        return freeMb < minMb ? -1 : (int) Math.min(freeMb, Integer.MAX_VALUE);
    }
}
