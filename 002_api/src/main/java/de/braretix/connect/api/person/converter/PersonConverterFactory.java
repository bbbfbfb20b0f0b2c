package de.braretix.connect.api.person.converter;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.google.common.base.Function;

import de.braretix.connect.api.person.model.Person;
import de.braretix.onx.common.service.UrlService;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean that converts person teasers, as the caller may see them, into API persons.
 */
@Component
@ParametersAreNonnullByDefault
public class PersonConverterFactory {
  private final UrlService _urlService;
  private final Settings _settings;

  @Autowired
  public PersonConverterFactory(final UrlService urlService, final Settings settings) {
    _urlService = urlService;
    _settings = settings;
  }

  /**
   * Persons without a language of their own get the default language; the component list is left out.
   */
  @Nonnull
  public Function<PersonTeaserModel, Person> converter() {
    // Unlike the converter for stored persons, visible, active, blocked and deleted come from the
    // teaser. The teaser reflects what the caller may see.
    return teaser -> {
      final PersonId personId = teaser.getId();
      final String language = teaser.getLanguageId();
      // The logo gives both the plain url and the pattern with a size placeholder.
      return new Person(personId.asProfileId(), teaser.getFullName(), teaser.getFirstname(), teaser.getLastname(),
                        _urlService.getUserImageUrl(teaser.getLogo()), _urlService.getUserImageUrlPattern(teaser.getLogo()),
                        language == null ? _settings.defaultLanguage() : language, null, teaser.isVisible(), teaser.isActive(),
                        teaser.isBlocked(), teaser.isDeleted());
    };
  }
}
