// Stand-in for the Flutter engine's BinaryReply (not served): type only.
package reply;

/**
 * Flutter's BinaryReply declares reply(ByteBuffer); this stub declares no method.
 */
public interface MessageReply {
}
