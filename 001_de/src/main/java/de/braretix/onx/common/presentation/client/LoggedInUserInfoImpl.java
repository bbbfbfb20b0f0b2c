/*
 * Holds the logged-in person's id given at construction and returns it unchanged; the id cannot be
 * replaced afterwards.
 */
package de.braretix.onx.common.presentation.client;

import de.braretix.onx.common.shared.model.PersonId;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class LoggedInUserInfoImpl implements LoggedInUserInfo {

   private final PersonId _loggedIn;

   public LoggedInUserInfoImpl(final PersonId loggedIn) {

      _loggedIn = loggedIn;
   }

   @Override
   public PersonId getLoggedInPersonId() {

      return _loggedIn;
   }
}
