// Stand-in for a Play-services-style holder (not served).
package common;

public class Wrapper {
    public Object value;
}
