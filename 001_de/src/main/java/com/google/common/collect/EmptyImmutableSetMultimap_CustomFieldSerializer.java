package com.google.common.collect;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamReader;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;

/**
 * GWT-RPC custom field serializer of {@link EmptyImmutableSetMultimap} (the empty immutable set multimap), in the
 * form of {@link ImmutableSetMultimap_CustomFieldSerializer} (the served guava-gwt holds no GWT-RPC serializers).
 */
public final class EmptyImmutableSetMultimap_CustomFieldSerializer {

	/**
	 * Static methods only. GWT calls them by name and signature, so they must stay public static
	 * with these parameter types.
	 */
	private EmptyImmutableSetMultimap_CustomFieldSerializer() {
	}

	/**
	 * Nothing to do: {@link #instantiate(SerializationStreamReader)} reads the entries.
	 *
	 * @param reader the stream
	 * @param instance the read instance
	 */
	public static void deserialize(final SerializationStreamReader reader, final ImmutableSetMultimap<?, ?> instance) {
		// read by instantiate
	}

	/**
	 * @param reader the stream
	 * @return the multimap of the read entries
	 * @throws SerializationException if the stream cannot be read
	 */
	public static ImmutableSetMultimap<?, ?> instantiate(final SerializationStreamReader reader)
			throws SerializationException {
		// This shares the non-empty wire form: a key count of 0 reads back through an empty
		// builder.
		return ImmutableSetMultimap_CustomFieldSerializer.instantiate(reader);
	}

	/**
	 * @param writer the stream
	 * @param instance the multimap to write
	 * @throws SerializationException if a key or value cannot be written
	 */
	public static void serialize(final SerializationStreamWriter writer, final ImmutableSetMultimap<?, ?> instance)
			throws SerializationException {
		// For an empty multimap this writes only the key count 0.
		ImmutableSetMultimap_CustomFieldSerializer.serialize(writer, instance);
	}
}
