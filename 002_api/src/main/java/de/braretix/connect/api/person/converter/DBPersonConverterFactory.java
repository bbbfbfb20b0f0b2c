/*
 * Builds functions that turn a stored person into either a plain API person or the current person
 * with e-mail and tenant. Both take the image URL and its size pattern from the URL service for
 * the person's image, and both fall back to the settings' default language through language(). The
 * plain person is always marked visible and not deleted and gets no component list. The returned
 * functions use the injected services each time they are applied, not when they are created.
 */
package de.braretix.connect.api.person.converter;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.google.common.base.Function;

import de.braretix.connect.api.person.model.CurrentPerson;
import de.braretix.connect.api.person.model.Person;
import de.braretix.onx.common.service.UrlService;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.person.model.DBPerson;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean that converts stored persons into API persons. Only callers that may read the person use it, so the result is
 * visible.
 */
@Component
@ParametersAreNonnullByDefault
public class DBPersonConverterFactory {
  private final UrlService _urlService;
  private final Settings _settings;

  @Autowired
  public DBPersonConverterFactory(final UrlService urlService, final Settings settings) {
    _urlService = urlService;
    _settings = settings;
  }

  @Nonnull
  public Function<DBPerson, Person> converterToPerson() {
    // The e-mail stays unset here, because Person takes it only through setEmail and this function
    // never calls it.
    return dbPerson -> new Person(dbPerson.getId().asProfileId(), dbPerson.getFullName(), dbPerson.getFirstName(),
                                  dbPerson.getLastName(), _urlService.getUserImageUrl(dbPerson.getImage()),
                                  _urlService.getUserImageUrlPattern(dbPerson.getImage()), language(dbPerson), null, true,
                                  dbPerson.isActivated(), dbPerson.isBlocked(), false);
  }

  /**
   * @param tenantId the tenant of the session, null outside of one
   */
  @Nonnull
  public Function<DBPerson, CurrentPerson> converterToCurrentPerson(@Nullable final TenantId tenantId) {
    // The tenant id is captured when the function is created, so one function serves all persons
    // of one session; a null tenant gives a null tenant string.
    return dbPerson -> new CurrentPerson(dbPerson.getId().asProfileId(), dbPerson.getFullName(), dbPerson.getFirstName(),
                                         dbPerson.getLastName(), _urlService.getUserImageUrl(dbPerson.getImage()),
                                         _urlService.getUserImageUrlPattern(dbPerson.getImage()), language(dbPerson), null,
                                         dbPerson.isActivated(), dbPerson.isBlocked(), dbPerson.getEmail(),
                                         tenantId == null ? null : tenantId.asString());
  }

  /**
   * Never returns null as long as the settings supply a default language.
   */
  @Nonnull
  private String language(final DBPerson dbPerson) {
    final String language = dbPerson.getLanguageId();
    // Example: a person with language id null gets the settings' default, while one with "de"
    // keeps "de".
    return language == null ? _settings.defaultLanguage() : language;
  }
}
