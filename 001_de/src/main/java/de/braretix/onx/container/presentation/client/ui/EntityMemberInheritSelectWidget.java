/*
 * Shows one row per selected parent of a new entity and sets CSS classes that reveal the
 * inherit-admin and inherit-member controls. reloadView runs on every parent-selection change. It
 * clears the rows and adds a row for each selected parent. Teaser widgets are reused by parent id
 * across calls, so their state survives. When a child type is known, the parent config from that
 * type decides whether the two classes are set.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.ImmutableMap;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;

import de.braretix.onx.common.presentation.client.ui.teasers.EntityInheritMemberTeaserWidget;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.ParentEntityConfig;
import de.braretix.onx.container.presentation.client.EntityParent;
import de.braretix.onx.container.presentation.client.ui.EntityParentSelectWidget.EntityParentChangeCallback;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.Collection;

/**
 * Select list with parents of a new entity. Shows for each parent whether its admins and members are inherited.
 */
public class EntityMemberInheritSelectWidget extends Composite implements EntityParentChangeCallback {

	@UiTemplate("templates/EntityMemberInheritSelectWidget.ui.xml")
	interface EntityMemberInheritSelectWidgetUIBinder extends UiBinder<HTMLPanel, EntityMemberInheritSelectWidget> {
	}

	private static final EntityMemberInheritSelectWidgetUIBinder UI_BINDER = GWT.create(EntityMemberInheritSelectWidgetUIBinder.class);

	@UiField
	FlowPanel _entityRows;
	/**
	 * Provided rather than template-created, so it has to be assigned before createAndBindUi runs
	 * in the constructor.
	 */
	@UiField(provided = true)
	final EntityConstants _entityConstants;

	/**
	 * Holds the rows of the previous call. It is rebuilt each time, so deselected parents lose
	 * their widget.
	 */
	private ImmutableMap<EntityId, EntityInheritMemberTeaserWidget> _widgets = ImmutableMap.of();

	public EntityMemberInheritSelectWidget(final EntityConstants entityConstants) {
		_entityConstants = entityConstants;
		initWidget(UI_BINDER.createAndBindUi(this));

	}

	@Override
	public void reloadView(final EntityType childType, final Collection<EntityParent> selectedParents,
			final boolean reloadState) {

		_entityRows.clear();
		boolean inheritAdminsActivated = false;
		boolean inheritMembersActivated = false;
		ImmutableMap.Builder<EntityId, EntityInheritMemberTeaserWidget> widgets = ImmutableMap.builder();
		for (final EntityParent entityParent : selectedParents) {
			EntityInfo parentEntity = entityParent.getParentEntity();
			final EntityId entityId = parentEntity.getId();
			EntityInheritMemberTeaserWidget existing = _widgets.get(entityId);
			// Reusing the existing widget keeps the row state that setEntityParent may keep or
			// reset, depending on reloadState.
			final EntityInheritMemberTeaserWidget widget = existing != null ? existing : new EntityInheritMemberTeaserWidget(entityParent.getParentEntity());
			widgets.put(entityId, widget);
			_entityRows.add(widget);
			final ParentEntityConfig config;

			// With no child type, config stays null and both flags stay false, which hides both
			// controls.
			if (childType != null) {
				final ClientEntityConfig entityConfig = HostPropertiesMediator.getClientEntityConfig(childType);

				config = entityConfig.getParentEntityConfig(parentEntity.getType());
				// The flags are OR-ed over all parents. For example, with two parents where only
				// the second enables admin inheritance, inheritAdminVisible is still set.
				inheritAdminsActivated = inheritAdminsActivated
						|| config != null && config.isInheritsAdminEnabled();
				inheritMembersActivated = inheritMembersActivated
						|| config != null && config.isInheritsMemberEnabled();
			} else {
				config = null;
			}
			widget.setEntityParent(entityParent, childType, reloadState, config);
		}

		// The boolean form adds the style name when true and removes it when false, so the class
		// always follows the latest selection.
		setStyleName("inheritAdminVisible", inheritAdminsActivated);
		setStyleName("inheritMemberVisible", inheritMembersActivated);
		_widgets = widgets.build();
	}

}
