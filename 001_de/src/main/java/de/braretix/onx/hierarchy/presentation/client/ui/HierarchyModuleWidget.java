/*
 * Builds the hierarchy panel for one entity: a titled info box with a menu for creating child
 * entities, above a tree of the entity's children drawn into a nav list. When the child tree is
 * empty, the widget hides itself and stops before setting the title, the action or the tree. The
 * UiBinder template is bound in the constructor and pulls its EntityConstants from
 * getEntityConstants, so the entity type has to be stored before binding.
 */
package de.braretix.onx.hierarchy.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.NavList;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.InfoBoxWidget;
import de.braretix.onx.components.presentation.client.ui.WidgetList;
import de.braretix.onx.container.presentation.client.ui.CreateEntityChildrenMenuReactComponent;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.hierarchy.shared.model.EntityTreeData;
import de.braretix.onx.hierarchy.shared.model.HierarchyModuleData;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class HierarchyModuleWidget extends Composite {


	private static final HierarchyModuleWidgetUIBinder UI_BINDER = GWT.create(HierarchyModuleWidgetUIBinder.class);

	@UiTemplate("templates/HierarchyModuleWidget.ui.xml")
	interface HierarchyModuleWidgetUIBinder extends UiBinder<Widget, HierarchyModuleWidget> {
	}

	@UiField
	InfoBoxWidget _infoBoxWidget;

	@UiField
	NavList _treeNavList;

	private final EntityType _entityDetailsType;

	public HierarchyModuleWidget(String title, HierarchyModuleData hierarchyModuleData,
			EntityType entityDetailsType, EntityId entityId) {
		super();
		// Must be set before createAndBindUi below, because binding calls the @UiFactory method,
		// which reads this field.
		_entityDetailsType = entityDetailsType;
		// The @UiField members are only filled in after this call, so nothing above may touch
		// _infoBoxWidget or _treeNavList.
		initWidget(UI_BINDER.createAndBindUi(this));

		EntityTreeData entityTreeData = hierarchyModuleData.getEntityTreeData();
		boolean treeVisible = !entityTreeData.getChildTree().isEmpty();
		if (!treeVisible){
			// The widget stays attached but hidden, with no label, action or tree.
			setVisible(false);
			return;
		}

		_infoBoxWidget.setLabel(title);

    _infoBoxWidget.setAction(
        new CreateEntityChildrenMenuReactComponent(
            entityId,
            hierarchyModuleData.getCreatePermissions(),
            true,
            "entity_hierarchy_module"));

		// The tree widget fills _treeNavList through the WidgetList wrapper; no reference to it is
		// kept after this constructor.
		DynamicEntityTreeWidget tree = new DynamicEntityTreeWidget(entityTreeData, new WidgetList(_treeNavList));
		tree.selectEntityId(null);
	}

	/**
	 * Supplies the EntityConstants the template needs, chosen by the entity type passed to the
	 * constructor.
	 */
	@UiFactory
	@Nonnull
	public EntityConstants getEntityConstants() {
	    return I18nMediator.getEntityConstantsByEntityType(_entityDetailsType);
	}



}
