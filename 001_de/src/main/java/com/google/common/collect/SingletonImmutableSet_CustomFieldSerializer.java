package com.google.common.collect;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamReader;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;
import com.google.gwt.user.client.rpc.core.java.util.Collection_CustomFieldSerializerBase;

import java.util.ArrayList;
import java.util.List;

/**
 * GWT-RPC custom field serializer of {@link SingletonImmutableSet} (the immutable set with one element). The served
 * guava-gwt holds no GWT-RPC serializers, so the shared models with Guava collections need this one: GWT finds it by
 * its name beside the type, on the server's class path and in the source path of Guava's GWT module. The elements go
 * over the wire as a collection and are read back into an {@link ImmutableSet}.
 */
public final class SingletonImmutableSet_CustomFieldSerializer {

	private SingletonImmutableSet_CustomFieldSerializer() {
	}

	/**
	 * Nothing to do: {@link #instantiate(SerializationStreamReader)} reads the elements.
	 *
	 * @param reader the stream
	 * @param instance the read instance
	 */
	public static void deserialize(final SerializationStreamReader reader, final ImmutableSet<?> instance) {
		// read by instantiate
	}

	/**
	 * @param reader the stream
	 * @return the collection of the read elements
	 * @throws SerializationException if the stream cannot be read
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static ImmutableSet<?> instantiate(final SerializationStreamReader reader) throws SerializationException {
		// The list is filled before the set exists, because an ImmutableSet cannot be filled
		// later. GWT takes the finished set from instantiate, and deserialize stays empty.
		final List elements = new ArrayList();
		Collection_CustomFieldSerializerBase.deserialize(reader, elements);
		// copyOf drops later duplicates and keeps the first in the read order. A null element
		// makes it throw, because Guava's immutable collections reject nulls.
		return ImmutableSet.copyOf(elements);
	}

	/**
	 * @param writer the stream
	 * @param instance the collection to write
	 * @throws SerializationException if an element cannot be written
	 */
	public static void serialize(final SerializationStreamWriter writer, final ImmutableSet<?> instance)
			throws SerializationException {
		// Writes the element count and then each element, the layout that instantiate reads back.
		Collection_CustomFieldSerializerBase.serialize(writer, instance);
	}
}
