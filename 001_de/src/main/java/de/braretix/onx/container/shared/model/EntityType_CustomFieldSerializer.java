/*
 * Sends EntityType over GWT RPC as its name string and turns that string back into an instance
 * with EntityType.valueOf. Since hasCustomInstantiateInstance returns true, the RPC layer calls
 * instantiateInstance, which hands off to the static instantiate and reads the one string written
 * by serializeInstance or serialize. The deserialize methods therefore have no data left to read.
 * Writers and readers must stay symmetric at exactly one string.
 */
package de.braretix.onx.container.shared.model;

import com.google.gwt.user.client.rpc.CustomFieldSerializer;
import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamReader;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;

import javax.annotation.Nonnull;

/**
 * Serializer Helper to serialize {@link EntityType} by its name.
 */
public class EntityType_CustomFieldSerializer extends CustomFieldSerializer<EntityType> {

    /**
     * Deliberately empty: the only field, the name, was consumed when the instance was created.
     */
    @Override
    public void deserializeInstance(final SerializationStreamReader streamReader,
            final EntityType instance) throws SerializationException {
    }

    @Override
    public void serializeInstance(final SerializationStreamWriter streamWriter,
            final EntityType instance) throws SerializationException {
        streamWriter.writeString(instance.getName());
    }
    
    @Override
    public boolean hasCustomInstantiateInstance() {
    	// true routes object creation through instantiateInstance, so no no-argument constructor
    	// is used.
    	return true;
    }
    @Override
    public EntityType instantiateInstance(
    		final SerializationStreamReader streamReader) throws SerializationException {
    	return instantiate(streamReader);
    }
    
    public static void deserialize(@Nonnull final SerializationStreamReader streamReader,
    		@Nonnull final EntityType instance) {
    }
    
    public static void serialize(@Nonnull final SerializationStreamWriter streamWriter,
    		@Nonnull final EntityType instance) throws SerializationException {
        streamWriter.writeString(instance.getName());
    }
    
    @Nonnull
    public static EntityType instantiate(
    		@Nonnull final SerializationStreamReader streamReader) throws SerializationException {
    	// The string read back must be one valueOf maps to an EntityType, matching what getName()
    	// produced when writing.
    	return EntityType.valueOf(streamReader.readString());
    }
}
