package com.google.common.collect;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamReader;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;

/**
 * GWT-RPC custom field serializer of {@link RegularImmutableMultiset} (the immutable multiset, e.g. the members of an
 * entity per role that the member mail dialog counts). The served guava-gwt holds no GWT-RPC serializers: GWT finds
 * this one by its name beside the type, on the server's class path and in the source path of Guava's GWT module. On
 * the wire: the number of distinct elements, then per element the element and its count.
 */
public final class RegularImmutableMultiset_CustomFieldSerializer {

	/**
	 * Static methods only, found by GWT by name and signature.
	 */
	private RegularImmutableMultiset_CustomFieldSerializer() {
	}

	/**
	 * Nothing to do: {@link #instantiate(SerializationStreamReader)} reads the elements.
	 *
	 * @param reader the stream
	 * @param instance the read instance
	 */
	public static void deserialize(final SerializationStreamReader reader, final ImmutableMultiset<?> instance) {
		// read by instantiate
	}

	/**
	 * @param reader the stream
	 * @return the multiset of the read elements and counts
	 * @throws SerializationException if the stream cannot be read
	 */
	public static ImmutableMultiset<Object> instantiate(final SerializationStreamReader reader)
			throws SerializationException {
		// The multiset is built here because an immutable instance cannot be filled later in
		// deserialize.
		final ImmutableMultiset.Builder<Object> builder = ImmutableMultiset.builder();
		final int size = reader.readInt();
		for (int i = 0; i < size; i++) {
			final Object element = reader.readObject();
			// addCopies with 0 adds nothing, and a negative count throws IllegalArgumentException.
			// An element that repeats on the wire has its counts summed.
			builder.addCopies(element, reader.readInt());
		}
		return builder.build();
	}

	/**
	 * @param writer the stream
	 * @param instance the multiset to write
	 * @throws SerializationException if an element cannot be written
	 */
	public static void serialize(final SerializationStreamWriter writer, final ImmutableMultiset<?> instance)
			throws SerializationException {
		// This counts distinct elements, not size(): {x, x, y} writes 2, x, 2, y, 1.
		writer.writeInt(instance.entrySet().size());
		for (final Multiset.Entry<?> entry : instance.entrySet()) {
			writer.writeObject(entry.getElement());
			writer.writeInt(entry.getCount());
		}
	}
}
