/*
 * Turns a set of role names into one comma-separated display string using the host's role
 * translation. It pairs that string with a singular or plural title chosen by the size of the set.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import de.braretix.onx.person.shared.model.PersonRolesClientTranslation;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class PersonRoleUtil {
	private static final Joiner SEMICOLON = Joiner.on(',');

	public static final class RoleNamesAndTitle {
		private final String _roleNames;
		private final String _title;

		public RoleNamesAndTitle(final String roleNames, final String title) {
			_roleNames = roleNames;
			_title = title;
		}

		public String getRoleNames() {
			return _roleNames;
		}

		@Nonnull
		public String getTitle() {
			return _title;
		}

	}

	@Nonnull
	public static PersonRoleUtil.RoleNamesAndTitle getRoles(final Set<String> roleNames) {
		final PersonRolesClientTranslation personRolesTranslation = HostPropertiesMediator.getHostPropertiesBean()
				.getPersonRolesTranslation();

		// skipNulls drops roles that the translation maps to null. For example, two roles that
		// both translate give their two labels joined by a comma.
		final String roles = SEMICOLON.skipNulls().join(Iterables.transform(roleNames, personRolesTranslation.translate()));
		// Exactly one role gives the singular title; zero roles, or two or more, give the plural.
		return new RoleNamesAndTitle(roles, roleNames.size() == 1 //
				? I18nMediator.BASIC_CONSTANTS.roleTitleSingular() //
				: I18nMediator.BASIC_CONSTANTS.roleTitlePlural());
	}
}
