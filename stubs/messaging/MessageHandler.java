// Stand-in for the Flutter engine's BinaryMessageHandler (not served).
package messaging;

import java.nio.ByteBuffer;

import reply.MessageReply;

public interface MessageHandler {
    void onMessage(ByteBuffer message, MessageReply reply);
}
