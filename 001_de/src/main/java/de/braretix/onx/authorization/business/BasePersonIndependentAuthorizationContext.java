package de.braretix.onx.authorization.business;

import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.ItemId;

import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Answers what any person may do, independent of the logged in user (for example whom a
 * recommendation can reach).
 */
@ParametersAreNonnullByDefault
public class BasePersonIndependentAuthorizationContext {

	private final Function<PersonId, ? extends AuthorizationCheckContext> _contextOfPerson;

	/**
	 * @param contextOfPerson gives the authorization context of a person
	 */
	public BasePersonIndependentAuthorizationContext(final Function<PersonId, ? extends AuthorizationCheckContext> contextOfPerson) {
		_contextOfPerson = contextOfPerson;
	}

	/**
	 * Splits the persons into those who may do the action on the item (under {@code true}) and
	 * those who may not (under {@code false}).
	 */
	@Nonnull
	public ImmutableSetMultimap<Boolean, PersonId> groupByAllowed(final ItemId itemId, final Action action,
			final Iterable<PersonId> personIds) {
		final ImmutableSetMultimap.Builder<Boolean, PersonId> result = ImmutableSetMultimap.builder();
		for (final PersonId personId : personIds) {
			// Each person lands under exactly one key; a person given twice appears once, and an
			// empty input gives an empty multimap.
			result.put(Boolean.valueOf(mayDo(personId, itemId, action)), personId);
		}
		return result.build();
	}

	private boolean mayDo(final PersonId personId, final ItemId itemId, final Action action) {
		// Building the person's context can fail for unknown or blocked persons; that counts as
		// "may not" instead of failing the whole grouping. Other exceptions propagate.
		try {
			return _contextOfPerson.apply(personId).may(itemId, action);
		} catch (final PermissionDeniedException | NotLoggedInException e) {
			// an unknown or blocked person may do nothing
			return false;
		}
	}
}
