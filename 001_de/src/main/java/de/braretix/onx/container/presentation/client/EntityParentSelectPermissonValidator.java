/*
 * Accepts a suggested entity as parent only when the suggestion's permitted actions include the
 * select-parent action for the given entity type; otherwise it reports the type-specific
 * not-allowed message.
 */
package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.model.ValidationException;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.container.presentation.client.ui.EntitySelectWidget;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;

import javax.annotation.Nonnull;

public class EntityParentSelectPermissonValidator implements EntitySelectWidget.EntityTypeAheadSelectValidator {

	private final EntityConstants _entityConstants;
	private final Action _action;

	/**
	 * The required action and the message constants are both fixed at construction, so one
	 * validator instance serves exactly one entity type.
	 */
	public EntityParentSelectPermissonValidator(final @Nonnull EntityType type) {
		_action = Actions.entitySelectParent(type);
		_entityConstants = I18nMediator.getEntityConstantsByEntityType(type);
	}

	@Override
	public void validate(final EntitySuggest selectedItem) throws ValidationException {
		// A suggestion without the action throws a ValidationException, while one that has it
		// returns normally.
		if (!selectedItem.getMay().contains(_action)) {
			throw new ValidationException(_entityConstants.assignedTypeNotAllowed());
		}
	}
}
