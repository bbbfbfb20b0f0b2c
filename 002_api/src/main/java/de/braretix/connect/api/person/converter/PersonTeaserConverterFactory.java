/*
 * Builds a function that turns a person badge into a person teaser, using the badge's full name as
 * the teaser name and getting the image URL and its size pattern from the URL service for the
 * badge's logo.
 */
package de.braretix.connect.api.person.converter;

import com.google.common.base.Function;

import de.braretix.connect.api.person.model.PersonTeaser;
import de.braretix.onx.common.service.UrlService;
import de.braretix.onx.person.shared.model.PersonBadgeModel;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean that converts person badges (e.g. of contact lists) into person teasers.
 */
@Component
@ParametersAreNonnullByDefault
public class PersonTeaserConverterFactory {
  private final UrlService _urlService;

  @Autowired
  public PersonTeaserConverterFactory(final UrlService urlService) {
    _urlService = urlService;
  }

  @Nonnull
  public Function<PersonBadgeModel, PersonTeaser> converter() {
    // The teaser name is the badge's full name, whereas the search-hit converter uses the hit's
    // plain name.
    return badge -> new PersonTeaser(badge.getId().asProfileId(), badge.getFullName(), _urlService.getUserImageUrl(badge.getLogo()),
                                     _urlService.getUserImageUrlPattern(badge.getLogo()));
  }
}
