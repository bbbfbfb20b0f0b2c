package de.braretix.connect.api.entity.converter;

import static com.ellebex.toro.common.shared.server.util.DateUtil.normalizeDateWithoutTimezone;

import com.google.common.base.Function;

import de.braretix.connect.api.entity.model.EntityTeaser;
import de.braretix.onx.container.shared.model.EntityBadge;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Component;

/**
 * Spring bean that converts entity badges (search results and entity infos alike) into entity teasers.
 */
@Component
@ParametersAreNonnullByDefault
public class EntityTeaserConverterFactory {
  /**
   * A null badge gives null. Start and end are normalized with the entity's own time zone.
   */
  private static final Function<EntityBadge, EntityTeaser> TO_ENTITY_TEASER = badge -> badge == null ? null
      : new EntityTeaser(badge.getId(), badge.getType().getName(), badge.getName(),
                         normalizeDateWithoutTimezone(badge.getStartAt(), badge.getTimeZone()),
                         normalizeDateWithoutTimezone(badge.getEndAt(), badge.getTimeZone()));

  @Nonnull
  public Function<EntityBadge, EntityTeaser> converter() {
    return TO_ENTITY_TEASER;
  }
}
