package de.braretix.connect.api.entity.converter;

import static com.ellebex.toro.common.shared.server.util.DateUtil.normalizeDateWithoutTimezone;

import com.google.common.base.Function;

import de.braretix.connect.api.entity.model.EntityTeaser;
import de.braretix.onx.container.shared.model.EntityInfo;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Component;

/**
 * Spring bean that converts entity infos (and badges and search results, which are entity infos) into entity teasers.
 */
@Component
@ParametersAreNonnullByDefault
public class EntityTeaserConverterFactory {
  /**
   * A null entity gives null. Start and end are normalized with the entity's own time zone.
   */
  private static final Function<EntityInfo, EntityTeaser> TO_ENTITY_TEASER = entity -> entity == null ? null
      : new EntityTeaser(entity.getId(), entity.getType().getName(), entity.getName(),
                         normalizeDateWithoutTimezone(entity.getStartAt(), entity.getTimeZone()),
                         normalizeDateWithoutTimezone(entity.getEndAt(), entity.getTimeZone()));

  @Nonnull
  public Function<EntityInfo, EntityTeaser> converter() {
    return TO_ENTITY_TEASER;
  }
}
