// Stand-in for a media source callback (not served): type only.
package callback;

public interface SourceCallback {
}
