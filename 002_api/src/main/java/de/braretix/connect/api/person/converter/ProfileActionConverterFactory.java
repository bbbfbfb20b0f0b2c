package de.braretix.connect.api.person.converter;

import com.google.common.base.Function;

import de.braretix.connect.api.person.model.ProfileAction;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Component;

/**
 * Spring bean that converts the contact actions a caller may perform on a profile into API profile actions.
 */
@Component
@ParametersAreNonnullByDefault
public class ProfileActionConverterFactory {
  /**
   * Only three of the five profile actions are produced. Accept and deny contact request never
   * come out of this function.
   */
  private static final Function<Action, ProfileAction> TO_PROFILE_ACTION = action -> {
    if (StaticAction.PERSON_ADD_CONTACT.equals(action)) {
      return ProfileAction.SEND_CONTACT_REQUEST;
    } else if (StaticAction.PERSON_REMOVE_INVITATION.equals(action)) {
      return ProfileAction.WITHDRAW_CONTACT_REQUEST;
    } else if (StaticAction.PERSON_REMOVE_CONTACT.equals(action)) {
      return ProfileAction.REMOVE_CONTACT;
    }
    // Any other action, null included, throws instead of mapping to a guess.
    throw new IllegalArgumentException("No profile action for " + action);
  };

  /**
   * The function fails for an action that is no contact action.
   */
  @Nonnull
  public Function<Action, ProfileAction> converter() {
    return TO_PROFILE_ACTION;
  }
}
