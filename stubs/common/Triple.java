// Stand-in for androidx fragment's animation info holder (not served).
package common;

public class Triple {
    public Object first;
    public Object second;
    public Object third;

    public Triple(char unused, int kind) {
    }
}
