package p4;

/** Receives window layouts. */
public interface i_2 {
    void accept(l_2 info);
}
