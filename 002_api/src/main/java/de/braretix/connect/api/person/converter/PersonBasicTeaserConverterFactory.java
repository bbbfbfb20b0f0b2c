/*
 * Builds a function that turns a person search hit into a person teaser, taking the profile id
 * from the hit's person id and both the image URL and its size pattern from the URL service for
 * the hit's logo. The teaser's type is not set here; PersonTeaser fixes it for every instance.
 */
package de.braretix.connect.api.person.converter;

import com.google.common.base.Function;

import de.braretix.connect.api.person.model.PersonTeaser;
import de.braretix.onx.common.service.UrlService;
import de.braretix.onx.searchnew.shared.model.PersonSearchResultBadgeModel;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean that converts person search results into person teasers.
 */
@Component
@ParametersAreNonnullByDefault
public class PersonBasicTeaserConverterFactory {
  private final UrlService _urlService;

  @Autowired
  public PersonBasicTeaserConverterFactory(final UrlService urlService) {
    _urlService = urlService;
  }

  @Nonnull
  public Function<PersonSearchResultBadgeModel, PersonTeaser> converter() {
    // The same logo feeds both URL calls, so URL and pattern refer to one image.
    return person -> new PersonTeaser(person.getId().asProfileId(), person.getName(),
                                      _urlService.getUserImageUrl(person.getLogo()),
                                      _urlService.getUserImageUrlPattern(person.getLogo()));
  }
}
