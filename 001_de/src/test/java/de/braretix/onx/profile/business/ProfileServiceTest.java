/*
 * Tests saving and validating the profile attribute sections that the configuration file defines.
 * Each call gets an authorization context built for a person id, with no sign-in, so no sign-out
 * is needed. The first test writes a section as the owner and reads it back as another person. The
 * second test shows four kinds of refused input. The helpers build blocks and single-valued
 * attributes.
 */
package de.braretix.onx.profile.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.profile.model.ProfileAttribute;
import de.braretix.onx.profile.model.ProfileAttributeBlock;
import de.braretix.onx.profile.model.ProfileAttributeType;
import de.braretix.onx.profile.model.ProfileSection;
import de.braretix.onx.profile.model.ProfileValidationException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** The profile attribute sections of the configuration file: stored per person, checked against it. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class ProfileServiceTest {

	@Autowired
	private ProfileService _profileService;

	@Autowired
	private AuthorizationContextProvider _authorizationContextProvider;

	@Test
	void sectionIsSavedAndReadBack() {
		final AuthorizationContext anna = _authorizationContextProvider.getAuthorizationContextForUser(SignedIn.USER);
		final ProfileId profile = SignedIn.USER.asProfileId();
		// Saves two blocks into the career section: one with a position only, and one with a
		// position and a company.
		_profileService.updateProfileAttributeSection(profile, "career", ImmutableList.of(
				block(attribute("position", ProfileAttributeType.TEXT, "Engineer")),
				block(attribute("position", ProfileAttributeType.TEXT, "Lead"), attribute("company", ProfileAttributeType.TEXT, "Toro"))),
				anna);

		// The read goes through another person's context, so it returns only what that viewer may
		// see; the career section must be among it.
		final ProfileSection career = _profileService.getVisibleAttributesById(profile,
				_authorizationContextProvider.getAuthorizationContextForUser(SignedIn.ADMIN)).getSections().stream()
				.filter(s -> s.getName().equals("career")).findFirst().get();
		assertEquals(2, career.getAttributeBlocks().size());
		// Block index 1 is the second block saved, attribute index 1 is its company, and value 0
		// is its only value.
		assertEquals("Toro", career.getAttributeBlocks().get(1).getAttributes().get(1).getValues().get(0));
	}

	@Test
	void valuesOutsideTheConfigurationOrOfOthersAreRefused() {
		final AuthorizationContext anna = _authorizationContextProvider.getAuthorizationContextForUser(SignedIn.USER);
		final ProfileId profile = SignedIn.USER.asProfileId();
		// A career block that holds only a company is refused, while blocks with a position alone
		// or with both passed above.
		assertThrows(ProfileValidationException.class, () -> _profileService.updateProfileAttributeSection(profile,
				"career", ImmutableList.of(block(attribute("company", ProfileAttributeType.TEXT, "Toro"))), anna));
		// A choice value that the configuration does not offer for the attribute is refused.
		assertThrows(ProfileValidationException.class, () -> _profileService.updateProfileAttributeSection(profile,
				"about", ImmutableList.of(block(attribute("languages", ProfileAttributeType.CHECKRADIO, "klingon"))), anna));
		// Two empty blocks in the contact section are refused.
		assertThrows(ProfileValidationException.class, () -> _profileService.updateProfileAttributeSection(profile,
				"contact", ImmutableList.of(block(), block()), anna));
		// The user's context may not change the administrator's profile, even with an empty list
		// of blocks.
		assertThrows(PermissionDeniedException.class, () -> _profileService.updateProfileAttributeSection(
				SignedIn.ADMIN.asProfileId(), "contact", ImmutableList.of(), anna));
	}

	private static ProfileAttributeBlock block(final ProfileAttribute... attributes) {
		// The block's first constructor argument stays null for new blocks.
		return new ProfileAttributeBlock(null, ImmutableList.copyOf(attributes));
	}

	private static ProfileAttribute attribute(final String name, final ProfileAttributeType type, final String value) {
		return new ProfileAttribute(name, type, ImmutableList.of(value));
	}
}
