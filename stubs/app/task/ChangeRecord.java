// Stand-in for recyclerview's ChangeInfo (not served): type only.
package app.task;

public class ChangeRecord {
}
