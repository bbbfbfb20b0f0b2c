/*
 * Turns each kind of edit-tab model into its content widget, creating a new widget on every visit.
 * All visits share one client factory, one entity id and the submit and cancel callbacks. The
 * base-data tab is an empty panel that a presenter fills through start. Component and image tabs
 * get only the submit callback, while member and privacy tabs also get cancel.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.jsinterop.Callback;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.presentation.client.presenter.EntityEditBaseDataPresenter;
import de.braretix.onx.container.presentation.shared.model.entityedit.AbstractEntityEditModel;
import de.braretix.onx.container.presentation.shared.model.entityedit.BaseEntityEditModel;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.presentation.shared.model.entityedit.ImageEntityEditModel;
import de.braretix.onx.container.presentation.shared.model.entityedit.MemberEntityEditModel;
import de.braretix.onx.container.presentation.shared.model.entityedit.PrivacyEntityEditModel;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityModifyTabContentCreator implements AbstractEntityEditModel.Visitor<Widget> {

	@Nonnull
	private final ClientFactory _clientFactory;
	@Nonnull
	private final EntityId _entityId;
	@Nonnull
	private final Callback<EditEntityHistoryTokenTabName> _submitCallback;
	@Nonnull
	private final Callback<String> _cancelCallback;

	/**
	 * Package-private, so only classes in this UI package can create it.
	 */
	EntityModifyTabContentCreator(final ClientFactory clientFactory, final EntityId entityId, final Callback<EditEntityHistoryTokenTabName> submitCallback,
			final Callback<String> cancelCallback) {
		_clientFactory = clientFactory;
		_entityId = entityId;
		_submitCallback = submitCallback;
		_cancelCallback = cancelCallback;
	}

	@Override
	public Widget visit(final BaseEntityEditModel entityEditModel) {
		final SimplePanel panel = new SimplePanel();
		// The presenter reports the entity id and the tab name. Only the tab name reaches the
		// shared submit callback.
		new EntityEditBaseDataPresenter(_entityId, entityEditModel, _clientFactory, (entityId, tabName) -> _submitCallback.call(tabName),  _cancelCallback).start(panel);
		return panel;
	}

	@Override
	public Widget visit(final ComponentConfigurationEntityEditModel entityEditModel) {
		// Gets no cancel callback, unlike the member and privacy tabs.
		return new EntityCreateOrEditComponentConfiguratorWidget(_clientFactory, _entityId, entityEditModel, _submitCallback);
	}

	@Override
	public Widget visit(final ImageEntityEditModel entityEditModel) {
		return new EntityEditImageWidget(_clientFactory, entityEditModel, _submitCallback);
	}

	@Override
	public Widget visit(final MemberEntityEditModel entityEditModel) {
		return new EntityMemberConfiguratorWidget(_entityId, entityEditModel, _clientFactory, _submitCallback,  _cancelCallback);
	}

	@Override
	public Widget visit(final PrivacyEntityEditModel entityEditModel) {
		return new EntityPrivacyConfiguratorWidget(_clientFactory, _entityId, entityEditModel, _submitCallback,  _cancelCallback);
	}

	@Nonnull
	public EntityId getEntityId() {
		return _entityId;
	}

}
