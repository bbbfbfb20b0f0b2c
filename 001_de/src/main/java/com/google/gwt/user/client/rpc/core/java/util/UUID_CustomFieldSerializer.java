package com.google.gwt.user.client.rpc.core.java.util;

import com.google.gwt.user.client.rpc.CustomFieldSerializer;
import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamReader;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;

import java.util.UUID;

/**
 * GWT-RPC serializer of {@link UUID} (GWT finds serializers of JRE classes in this package): the two longs of the
 * value. Used by the client (with the UUID emulation of de.braretix.gwt.emul.Emul) and by the server.
 */
public final class UUID_CustomFieldSerializer extends CustomFieldSerializer<UUID> {

	public static void deserialize(final SerializationStreamReader streamReader, final UUID instance) {
		// the value is read by instantiate
	}

	public static UUID instantiate(final SerializationStreamReader streamReader) throws SerializationException {
		// The read order must match serialize: most significant bits first, then least.
		final long most = streamReader.readLong();
		final long least = streamReader.readLong();
		return new UUID(most, least);
	}

	/**
	 * The instance overrides below only delegate to these static methods, so both calling paths
	 * share one wire layout.
	 */
	public static void serialize(final SerializationStreamWriter streamWriter, final UUID instance)
			throws SerializationException {
		streamWriter.writeLong(instance.getMostSignificantBits());
		streamWriter.writeLong(instance.getLeastSignificantBits());
	}

	@Override
	public void deserializeInstance(final SerializationStreamReader streamReader, final UUID instance) {
		deserialize(streamReader, instance);
	}

	@Override
	public boolean hasCustomInstantiateInstance() {
		// Must be true: UUID has no no-argument constructor, so the value can only be built from
		// the two longs that were read.
		return true;
	}

	@Override
	public UUID instantiateInstance(final SerializationStreamReader streamReader) throws SerializationException {
		return instantiate(streamReader);
	}

	@Override
	public void serializeInstance(final SerializationStreamWriter streamWriter, final UUID instance)
			throws SerializationException {
		serialize(streamWriter, instance);
	}
}
