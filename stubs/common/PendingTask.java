// Stand-in for a Play-services-style pending task (not served): type only.
package common;

public class PendingTask {
}
