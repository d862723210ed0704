/*
 * Single static slot, null until set, shared by every reader.
 */
package runtime;

/** Capture settings of the running face verification, handed to face-collect requests. */
public class SharedConfig {
    public static SharedConfig current;
}
