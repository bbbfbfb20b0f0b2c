/*
 * Builds a person suggestion from a PersonSuggest produced by the search layer. The constructor
 * reads the id, name and highlighted name from that object, converts the id with asProfileId, and
 * fixes the type to TYPE and the app to the people core app. It keeps the caller's image values
 * and visible profile fields unchanged.
 */
package de.braretix.connect.api.search.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A suggested person, with the profile fields the caller may see.
 */
@ParametersAreNonnullByDefault
public class PersonSuggestTeaser extends SuggestTeaser {
  /**
   * The type every person suggestion reports.
   */
  public static final String TYPE = ItemType.PROFILE.name();

  private final ImmutableList<DynamicPersonField> _fields;

  public PersonSuggestTeaser(final PersonSuggest person, @Nullable final String imageUrl, @Nullable final String imageUrlPattern,
                             final ImmutableList<DynamicPersonField> fields) {
    // The id goes through asProfileId before it reaches the base constructor, so its result must
    // be an ItemId for this call to compile.
    super(person.getId().asProfileId(), TYPE, person.getName(), person.getHtmlHighlightedName(), CoreApp.PEOPLE.getAppId(),
          imageUrl, imageUrlPattern);
    _fields = fields;
  }

  @Nonnull
  public ImmutableList<DynamicPersonField> getFields() {
    return _fields;
  }
}
