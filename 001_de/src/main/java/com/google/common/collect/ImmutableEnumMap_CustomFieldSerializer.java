package com.google.common.collect;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamReader;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;
import com.google.gwt.user.client.rpc.core.java.util.Map_CustomFieldSerializerBase;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GWT-RPC custom field serializer of {@link ImmutableEnumMap} (the immutable map with enum keys). The served guava-
 * gwt holds no GWT-RPC serializers, so the shared models with Guava maps need this one: GWT finds it by its name
 * beside the type, on the server's class path and in the source path of Guava's GWT module. The entries go over the
 * wire as a map and are read back, in their order, into an {@link ImmutableMap}.
 */
public final class ImmutableEnumMap_CustomFieldSerializer {

	/**
	 * Static methods only, found by GWT by name and signature.
	 */
	private ImmutableEnumMap_CustomFieldSerializer() {
	}

	/**
	 * Nothing to do: {@link #instantiate(SerializationStreamReader)} reads the entries.
	 *
	 * @param reader the stream
	 * @param instance the read instance
	 */
	public static void deserialize(final SerializationStreamReader reader, final ImmutableMap<?, ?> instance) {
		// read by instantiate
	}

	/**
	 * @param reader the stream
	 * @return the map of the read entries
	 * @throws SerializationException if the stream cannot be read
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static ImmutableMap<?, ?> instantiate(final SerializationStreamReader reader) throws SerializationException {
		// The raw map lets untyped wire entries reach immutableEnumMap. That call needs enum keys
		// and non-null keys and values, and iterates in the enum's declaration order whatever the
		// wire order.
		final Map entries = new LinkedHashMap();
		Map_CustomFieldSerializerBase.deserialize(reader, entries);
		return Maps.immutableEnumMap(entries);
	}

	/**
	 * @param writer the stream
	 * @param instance the map to write
	 * @throws SerializationException if a key or value cannot be written
	 */
	public static void serialize(final SerializationStreamWriter writer, final ImmutableMap<?, ?> instance)
			throws SerializationException {
		// The same base class writes and reads the map, so both sides stay in step.
		Map_CustomFieldSerializerBase.serialize(writer, instance);
	}
}
