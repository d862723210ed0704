// Stand-in for recyclerview's ViewHolder (not served): type only.
package app.task;

public class ItemHolder {
}
