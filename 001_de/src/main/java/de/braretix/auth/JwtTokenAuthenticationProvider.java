/*
 * Turns a verified JWT authentication into a full user token. It reads a profile id from the
 * token's principal, loads the matching person and builds the user. It then runs the account
 * checks and copies the token's expiry and custom claims into the result. A missing profile id or
 * person raises InvalidTokenException.
 */
package de.braretix.auth;

import de.braretix.jwtfilter.JwtAuthenticationToken;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.person.business.PersonReadWriteDataService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.model.JustConnectUser;
import de.braretix.onx.security.model.JustConnectUserAuthenticationToken;
import de.braretix.onx.security.service.JustAuthenticationProvider;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetailsChecker;
import org.springframework.security.oauth2.common.exceptions.InvalidTokenException;
import org.springframework.stereotype.Service;

/** This Provider handles {@link JwtAuthenticationToken}, checks it and returns verified {@link JustConnectUserAuthenticationToken}. */
@ParametersAreNonnullByDefault
@Service("jwtTokenAuthenticationProvider")
public class JwtTokenAuthenticationProvider implements JustAuthenticationProvider {

  @Autowired private PersonReadWriteDataService _personReadWriteDataService;
  @Autowired private UserDetailsChecker _userDetailsChecker;

  @Override
  public Authentication authenticate(final Authentication authentication) throws AuthenticationException {
    // Null marks tokens of other types as not handled by this provider.
    if (!(authentication instanceof JwtAuthenticationToken)) {
      return null;
    }
    final JwtAuthenticationToken authenticationToken = (JwtAuthenticationToken) authentication;

    // A principal that yields no profile id is refused.
    final ProfileId id = ProfileId.parse(authenticationToken.getPrincipal());
    if(id == null) {
      throw new InvalidTokenException("Got JWT token without profileId");
    }
      
    // The person is looked up by the profile id converted to a person id.
    final DBPerson person = _personReadWriteDataService.getPersonById(id.asPersonId());
    if(person == null) {
      throw new InvalidTokenException("Got token for profile " + id + ", but could not load corresponding person from db");
    }
    
    final JustConnectUser justConnectUser = SecurityUtils.getJustConnectUser(person);
    
    // the usual spring security checks should be done, e.g. refuse deactivated user to login:
    _userDetailsChecker.check(justConnectUser);
      
    // The expiry time and custom claims are carried over so the user token keeps the JWT's limits.
    return new JustConnectUserAuthenticationToken(justConnectUser, authenticationToken.getExpirationTime(), authenticationToken.getCustomJwtClaims());
  }

  @Override
  public boolean supports(final Class<?> authentication) {
    // Subclasses of JwtAuthenticationToken are accepted as well.
    return JwtAuthenticationToken.class.isAssignableFrom(authentication);
  }

}
