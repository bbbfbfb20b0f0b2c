package de.braretix.connect.api.entity.converter;

import static com.ellebex.toro.common.shared.server.util.DateUtil.normalizeDateWithoutTimezone;

import com.google.common.base.Function;

import de.braretix.connect.api.entity.model.EntityTeaser;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.searchnew.shared.model.EntitySearchResultBadgeModel;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Component;

/**
 * Spring bean that converts entity infos (and badges, which are entity infos) and entity search results into entity teasers.
 */
@Component
@ParametersAreNonnullByDefault
public class EntityTeaserConverterFactory {
  /**
   * The converter keeps no state, so one instance serves all callers.
   */
  private static final EntityTeaserConverter TO_ENTITY_TEASER = new EntityTeaserConverter();

  @Nonnull
  public EntityTeaserConverter converter() {
    return TO_ENTITY_TEASER;
  }

  /**
   * Converts entity infos and entity search results into entity teasers; a null entity gives null.
   */
  public static final class EntityTeaserConverter implements Function<EntityInfo, EntityTeaser> {
    /**
     * Start and end are normalized with the entity's own time zone.
     */
    @Override
    @CheckForNull
    public EntityTeaser apply(@Nullable final EntityInfo entity) {
      // A null entity gives null, so lists converted with this function can contain null entries.
      return entity == null ? null
          : new EntityTeaser(entity.getId(), entity.getType().getName(), entity.getName(),
                             normalizeDateWithoutTimezone(entity.getStartAt(), entity.getTimeZone()),
                             normalizeDateWithoutTimezone(entity.getEndAt(), entity.getTimeZone()));
    }

    /**
     * A search result carries no dates, so the teaser has none.
     */
    @CheckForNull
    public EntityTeaser apply(@Nullable final EntitySearchResultBadgeModel entity) {
      // This overload is not part of the Function interface. Code that uses the converter as a
      // Function only ever reaches the EntityInfo version.
      return entity == null ? null : new EntityTeaser(entity.getId(), entity.getType().getName(), entity.getName(), null, null);
    }
  }
}
