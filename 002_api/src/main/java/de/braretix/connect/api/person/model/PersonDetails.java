/*
 * Person subclass for a single fetched person that adds whether the caller may chat with them; all
 * other data passes unchanged to the Person constructor.
 */
package de.braretix.connect.api.person.model;

import de.braretix.onx.common.shared.model.ProfileId;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A single person as fetched by id, with what the caller may do with it.
 */
@ParametersAreNonnullByDefault
public class PersonDetails extends Person {
  private final boolean _mayChatWith;

  /**
   * Unlike Person, the name is declared non-null here, though Person still stores and returns it
   * as nullable.
   */
  public PersonDetails(final ProfileId id, final String name, @Nullable final String firstname, @Nullable final String lastname,
                       @Nullable final String imageUrl, @Nullable final String imageUrlPattern, @Nullable final String language,
                       @Nullable final List<String> activeComponentTypes, final boolean visible, @Nullable final Boolean activated,
                       @Nullable final Boolean blocked, final boolean deleted, final boolean mayChatWith) {
    super(id, name, firstname, lastname, imageUrl, imageUrlPattern, language, activeComponentTypes, visible, activated, blocked,
          deleted);
    // Set once here; there is no setter.
    _mayChatWith = mayChatWith;
  }

  public boolean isMayChatWith() {
    return _mayChatWith;
  }
}
