package com.google.common.collect;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamReader;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;

/**
 * GWT-RPC custom field serializer of {@link HashMultiset}. Its fields are transient, so GWT's own field serialization
 * sends an empty multiset (the participants per question of a survey result are one); GWT finds this one by its name
 * beside the type, on the server's class path and in the source path of Guava's GWT module. On the wire: the number of
 * distinct elements, then per element the element and its count.
 */
public final class HashMultiset_CustomFieldSerializer {

	private HashMultiset_CustomFieldSerializer() {
	}

	/**
	 * Reads the elements and their counts into the multiset.
	 *
	 * @param reader the stream
	 * @param instance the multiset from {@link #instantiate(SerializationStreamReader)}
	 * @throws SerializationException if the stream cannot be read
	 */
	public static void deserialize(final SerializationStreamReader reader, final HashMultiset<Object> instance)
			throws SerializationException {
		// The distinct-element count read first bounds the loop. Each element is read before its
		// count, matching serialize.
		final int size = reader.readInt();
		for (int i = 0; i < size; i++) {
			final Object element = reader.readObject();
			// add with a count adds that many occurrences. A count of 0 adds nothing, and a
			// negative count throws IllegalArgumentException.
			instance.add(element, reader.readInt());
		}
	}

	/**
	 * @param reader the stream
	 * @return an empty multiset for {@link #deserialize(SerializationStreamReader, HashMultiset)}
	 */
	public static HashMultiset<Object> instantiate(final SerializationStreamReader reader) {
		// GWT calls instantiate first and then deserialize with its result, so this one starts
		// empty.
		return HashMultiset.create();
	}

	/**
	 * @param writer the stream
	 * @param instance the multiset to write
	 * @throws SerializationException if an element cannot be written
	 */
	public static void serialize(final SerializationStreamWriter writer, final HashMultiset<?> instance)
			throws SerializationException {
		// This counts distinct elements, not size(): {a, a, b} writes 2, a, 2, b, 1.
		writer.writeInt(instance.entrySet().size());
		for (final Multiset.Entry<?> entry : instance.entrySet()) {
			writer.writeObject(entry.getElement());
			writer.writeInt(entry.getCount());
		}
	}
}
