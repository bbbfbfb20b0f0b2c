/*
 * Bundles Jackson serializers that write ItemId and TenantId as a JSON string from asString. It
 * also holds deserializers that build ItemId, ProfileId, EntityId and TenantId from a string
 * through each type's own parse method or constructor. For ItemId and TenantId, writing and
 * reading use the same string form.
 */
package de.braretix.connect.api.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.TenantId;

import java.io.IOException;
import java.util.function.Function;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Writes the ids in JSON in their string form ({@code TYPE,value} for item ids, e.g. {@code PROFILE,12}) and reads them back
 * from it, so API clients see and send ids as plain strings.
 */
@ParametersAreNonnullByDefault
public class IdJsonModule extends SimpleModule {
  private static final long serialVersionUID = 1L;

  public IdJsonModule() {
    super("IdJsonModule");
    addSerializer(ItemId.class, new JsonSerializer<ItemId>() {
      @Override
      public void serialize(final ItemId value, final JsonGenerator gen, final SerializerProvider serializers) throws IOException {
        gen.writeString(value.asString());
      }
    });
    addSerializer(TenantId.class, new JsonSerializer<TenantId>() {
      @Override
      public void serialize(final TenantId value, final JsonGenerator gen, final SerializerProvider serializers) throws IOException {
        gen.writeString(value.asString());
      }
    });
    addDeserializer(ItemId.class, fromString(ItemId::parse));
    // Deserializers are matched by the declared target type, so ProfileId and EntityId need their
    // own entries alongside ItemId.
    addDeserializer(ProfileId.class, fromString(ProfileId::parseNonnull));
    addDeserializer(EntityId.class, fromString(EntityId::parse));
    // The tenant id is built from the raw string by its constructor.
    addDeserializer(TenantId.class, fromString(TenantId::new));
  }

  /**
   * Wraps any string-to-id function as a deserializer. It takes the current token as text and
   * hands it on, so an exception thrown while parsing the string escapes from deserialize.
   */
  private static <T> JsonDeserializer<T> fromString(final Function<String, T> parser) {
    return new JsonDeserializer<T>() {
      @Override
      public T deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        return parser.apply(p.getValueAsString());
      }
    };
  }
}
