/*
 * Sends EntityMemberRole over GWT RPC as one string, the value of getName(), and rebuilds it on
 * the reading side by passing that string to EntityMemberRole.valueOf. Because
 * hasCustomInstantiateInstance returns true, creation goes through instantiateInstance and then
 * the static instantiate, which reads the only field the writer emits. That leaves nothing for
 * deserializeInstance or deserialize to read. The instance overrides and the static helpers write
 * and read the same single string, so both pairs must change together.
 */
package de.braretix.onx.container.shared.model;

import com.google.gwt.user.client.rpc.CustomFieldSerializer;
import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamReader;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;

import javax.annotation.Nonnull;

/**
 * Serializer Helper to serialize {@link EntityMemberRole} by its name.
 */
public class EntityMemberRole_CustomFieldSerializer
		extends CustomFieldSerializer<EntityMemberRole> {
	
    /**
     * Reads nothing, because instantiateInstance has already read the name and returned a complete
     * instance.
     */
    @Override
    public void deserializeInstance(final SerializationStreamReader streamReader,
    		final EntityMemberRole instance) throws SerializationException {
    }
    
    @Override
    public void serializeInstance(final SerializationStreamWriter streamWriter,
    		final EntityMemberRole instance) throws SerializationException {
        streamWriter.writeString(instance.getName());
    }
    
    @Override
    public boolean hasCustomInstantiateInstance() {
    	// Returning true makes the RPC layer build the object through instantiateInstance instead
    	// of through a no-argument constructor.
    	return true;
    }
    
    @Override
    public EntityMemberRole instantiateInstance(
    		final SerializationStreamReader streamReader) throws SerializationException {
        return instantiate(streamReader);
    }
    
    public static void deserialize(@Nonnull final SerializationStreamReader streamReader,
    		@Nonnull final EntityMemberRole instance) {
    }
    
    public static void serialize(@Nonnull final SerializationStreamWriter streamWriter,
    		@Nonnull final EntityMemberRole instance) throws SerializationException {
        streamWriter.writeString(instance.getName());
    }
    
    @Nonnull
    public static EntityMemberRole instantiate(
    		@Nonnull final SerializationStreamReader streamReader) throws SerializationException {
        // Works only if valueOf accepts exactly what getName() wrote on the other side.
        return EntityMemberRole.valueOf(streamReader.readString());
    }
    
}
