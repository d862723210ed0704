/*
 * A plain holder pairing a request's Blob and Meta; both are public and null until set.
 */
package faceverify;

import com.veldavan.face.network.model.Blob;
import com.veldavan.face.network.model.Meta;

/** The capture's content as parsed before a face validate request. */
public class ValidatePayload {
    public Blob blob;
    public Meta meta;
}
