package app.serialization;

import app.encoding.Decoder;
import app.encoding.Encoder;
import app.serialdescriptors.SerialDescriptor;

/**
 * Converts values to and from an Encoder or Decoder. getDescriptor describes their serialized
 * shape.
 */
public interface Serializer {
    Object deserialize(Decoder decoder);
    SerialDescriptor getDescriptor();
    void serialize(Encoder encoder, Object value);
}
