package com.google.common.collect;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamReader;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;

import java.util.Collection;
import java.util.Map;

/**
 * GWT-RPC custom field serializer of {@link ImmutableListMultimap} (the immutable multimap with the values of a key
 * in a list). The served guava-gwt holds no GWT-RPC serializers, so the shared models with Guava multimaps need this
 * one: GWT finds it by its name beside the type, on the server's class path and in the source path of Guava's GWT
 * module. On the wire: the number of keys, then per key the key, the number of its values and the values, in their
 * order.
 */
public final class ImmutableListMultimap_CustomFieldSerializer {

	/**
	 * Static methods only. read is shared with the empty-multimap serializer through instantiate.
	 */
	private ImmutableListMultimap_CustomFieldSerializer() {
	}

	/**
	 * Nothing to do: {@link #instantiate(SerializationStreamReader)} reads the entries.
	 *
	 * @param reader the stream
	 * @param instance the read instance
	 */
	public static void deserialize(final SerializationStreamReader reader, final ImmutableListMultimap<?, ?> instance) {
		// read by instantiate
	}

	/**
	 * @param reader the stream
	 * @return the multimap of the read entries
	 * @throws SerializationException if the stream cannot be read
	 */
	public static ImmutableListMultimap<?, ?> instantiate(final SerializationStreamReader reader)
			throws SerializationException {
		// put keeps each key's values in their wire order.
		return read(reader, ImmutableListMultimap.<Object, Object>builder()).build();
	}

	/**
	 * @param writer the stream
	 * @param instance the multimap to write
	 * @throws SerializationException if a key or value cannot be written
	 */
	public static void serialize(final SerializationStreamWriter writer, final ImmutableMultimap<?, ?> instance)
			throws SerializationException {
		// keySet().size() equals the number of asMap() entries, so the count matches the loop. For
		// example {a=[1, 2], b=[3]} writes 2, a, 2, 1, 2, b, 1, 3.
		writer.writeInt(instance.keySet().size());
		for (final Map.Entry<?, ? extends Collection<?>> entry : instance.asMap().entrySet()) {
			writer.writeObject(entry.getKey());
			writer.writeInt(entry.getValue().size());
			for (final Object value : entry.getValue()) {
				writer.writeObject(value);
			}
		}
	}

	/**
	 * Reads the entries that {@link #serialize(SerializationStreamWriter, ImmutableMultimap)} wrote.
	 *
	 * @param reader the stream
	 * @param builder the builder to fill
	 * @return the builder
	 * @throws SerializationException if the stream cannot be read
	 */
	static <B extends ImmutableMultimap.Builder<Object, Object>> B read(final SerializationStreamReader reader,
			final B builder) throws SerializationException {
		// read takes any ImmutableMultimap builder and returns it, so callers choose list or set
		// semantics.
		final int keys = reader.readInt();
		for (int k = 0; k < keys; k++) {
			final Object key = reader.readObject();
			final int values = reader.readInt();
			for (int v = 0; v < values; v++) {
				// A key with a value count of 0 adds nothing and is absent after build.
				builder.put(key, reader.readObject());
			}
		}
		return builder;
	}
}
