package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.AuthorityModel;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Person role info to be shown in a view.
 */
@ParametersAreNonnullByDefault
public class PersonRoleListItem {

	/**
	 * Guava {@link Predicate} checking whether the item's {@link #getModifier() modifier} is visible.
	 */
	public static final Predicate<PersonRoleListItem> IS_VISIBLE = new Predicate<PersonRoleListItem>() {
		@Override
		public boolean apply(PersonRoleListItem authority) {
			return authority.getModifier().isVisible();
		}
	};

	/**
	 * Guava {@link Function} converting a {@link PersonRoleListItem} to a {@link PersonRoleListItem#getUniqueKey()} value.
	 */
	public static final Function<PersonRoleListItem, String> TO_UNIQUE_KEY = new Function<PersonRoleListItem, String>() {
		@Override
		public String apply(PersonRoleListItem input) {
			return input.getUniqueKey();
		}
	};

	/**
	 * Copies only the authority name and modifier of each model into a new list item.
	 */
	private static final Function<AuthorityModel, PersonRoleListItem> TO_LIST_ITEM = new Function<AuthorityModel, PersonRoleListItem>() {
		@Override
		public PersonRoleListItem apply(AuthorityModel authorityModel) {
			return new PersonRoleListItem(authorityModel.getAuthority(), authorityModel.getModifier());
		}
	};

	private final String _rolename;

	private final String _i18nName;

	private final AuthorityModel.Modifier _modifier;

	public PersonRoleListItem(String rolename, AuthorityModel.Modifier modifier) {
		_rolename = rolename;
		// The display name is looked up once, at construction, from the host properties. A later
		// change of locale or translation does not update an existing item.
		_i18nName = HostPropertiesMediator.getHostPropertiesBean().getPersonRolesTranslation().getDisplayName(rolename);
		_modifier = modifier;
	}

	@Nonnull
	public String getName() {
		return _i18nName;
	}

	@Nonnull
	public String getUniqueKey() {
		return _rolename;
	}

	@Nonnull
	public AuthorityModel.Modifier getModifier() {
		return _modifier;
	}

	/**
	 * Converts a list of authorities from a person detail model to a list of list items for the view.
	 * 
	 * @param roles
	 *            the list of roles, must not be {@code null}
	 * @return the converted list, never {@code null}
	 */
	@Nonnull
	public static ImmutableList<PersonRoleListItem> fromAuthorityModelList(Collection<? extends AuthorityModel> roles) {
		// The result keeps the input's iteration order and duplicates, and is immutable.
		return FluentIterable.from(roles).transform(TO_LIST_ITEM).toList();
	}
}
