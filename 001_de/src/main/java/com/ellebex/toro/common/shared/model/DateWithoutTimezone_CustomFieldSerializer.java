package com.ellebex.toro.common.shared.model;

import com.google.gwt.user.client.rpc.CustomFieldSerializer;
import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamReader;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * GWT-RPC serializer of {@link DateWithoutTimezone} by its milliseconds, as GWT's own one of {@link java.util.Date}:
 * a subclass of Date without it is written with the milliseconds of its Date part but read without them.
 */
@ParametersAreNonnullByDefault
public class DateWithoutTimezone_CustomFieldSerializer extends CustomFieldSerializer<DateWithoutTimezone> {

	/** Nothing to read: instantiate read the milliseconds. */
	public static void deserialize(final SerializationStreamReader streamReader, final DateWithoutTimezone instance) {
	}

	@Nonnull
	public static DateWithoutTimezone instantiate(final SerializationStreamReader streamReader)
			throws SerializationException {
		// Reads the one long that serialize writes; the two must stay in the same order.
		return new DateWithoutTimezone(streamReader.readLong());
	}

	public static void serialize(final SerializationStreamWriter streamWriter, final DateWithoutTimezone instance)
			throws SerializationException {
		streamWriter.writeLong(instance.getTime());
	}

	/**
	 * The instance methods only delegate to the static ones, so both paths encode the same way.
	 */
	@Override
	public void deserializeInstance(final SerializationStreamReader streamReader, final DateWithoutTimezone instance) {
		deserialize(streamReader, instance);
	}

	@Override
	public boolean hasCustomInstantiateInstance() {
		// Makes GWT build the instance through instantiate, which needs the milliseconds; the
		// no-argument constructor would give the current time, and deserialize reads nothing.
		return true;
	}

	@Override
	public DateWithoutTimezone instantiateInstance(final SerializationStreamReader streamReader)
			throws SerializationException {
		return instantiate(streamReader);
	}

	@Override
	public void serializeInstance(final SerializationStreamWriter streamWriter, final DateWithoutTimezone instance)
			throws SerializationException {
		serialize(streamWriter, instance);
	}
}
