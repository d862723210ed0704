// Stand-in for recyclerview's MoveInfo (not served): type only.
package app.task;

public class MoveRecord {
}
