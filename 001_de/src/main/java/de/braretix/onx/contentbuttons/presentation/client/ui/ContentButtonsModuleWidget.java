/*
 * Renders an entity page's content buttons as a panel of anchors. The constructor does all the
 * work. It always considers a documents link and adds a subpages link only when the module data
 * asks for one. A link appears when its count is above zero or the user may create such content.
 * The label is singular for exactly one and plural otherwise, so zero uses the plural form. A
 * click sends a tracking event tagged with the button name, then pushes the tab's history token,
 * which is how navigation happens.
 */
package de.braretix.onx.contentbuttons.presentation.client.ui;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import de.braretix.onx.common.shared.model.OptionsItem;
import de.braretix.onx.common.shared.model.component.DefaultComponentTypeVisitor;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.components.presentation.client.ui.HolmesService;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.StaticEntityTab;
import de.braretix.onx.contentbuttons.shared.model.ContentButtonsModuleData;
import de.braretix.onx.searchnew.shared.model.FilterTypeCountType;

import java.util.Optional;

/**
 * 
 * Module widget showing links/buttons for different sub areas, i.e. for Documents
 * or for Subpages
 * 
 * 
 */
public class ContentButtonsModuleWidget extends Composite {

	
	/**
	 * The root widget; buttons are appended in the order they are added, documents first, then
	 * subpages.
	 */
	private final FlowPanel _content = new FlowPanel();
	private final EntityMessages _entityMessages;
	private final HolmesService _holmes;

	public ContentButtonsModuleWidget(final EntityDetails entityDetails, final ContentButtonsModuleData moduleData,
			final EntityMessages entityMessages, final HolmesService holmes) {
		_entityMessages = entityMessages;
		_holmes = holmes;
		// Makes _content the composite's root, so each later addContentButton call shows up inside
		// this widget.
		initWidget(_content);
		addDocumentsContentButton(entityDetails.getId(), entityDetails.getOptionsItems());
		if (moduleData.showSubpages()) {
			addSubpagesContentButton(entityDetails.getId(), entityDetails.getVisibleHierarchyChildrenCount(), entityDetails.getOptionsItems());
		}
	}

	private void addDocumentsContentButton(final EntityId entityId,
			final ImmutableList<OptionsItem> optionItems) {
		// Only the first options item of type DOCUMENT is used; if none exists, no documents link
		// is added.
		Optional<OptionsItem> optionsItem = optionItems.stream()
				.filter(o -> o.getComponentType().equals(StaticComponentType.DOCUMENT)).findFirst();
		if(optionsItem.isPresent()) {
			String token = EntityOverviewHandler.token(entityId, StaticEntityTab.DOCUMENTS);
			// For example, a STANDARD count of 0 with isMayCreate true still adds a link, labelled
			// with the plural message for 0; a count of 1 uses the singular message.
			int count = optionsItem.get().getCount(FilterTypeCountType.STANDARD);
			if (count > 0 || optionsItem.get().isMayCreate()) {
				addContentButton(count == 1 ? _entityMessages.contentButtonsDocumentsSingular() : _entityMessages.contentButtonsDocumentsPlural(count), token, "DOCUMENTS");
			}
		}
	}

	private void addSubpagesContentButton(EntityId id, int subpagesCount, ImmutableList<OptionsItem> optionsItems) {
		String token = EntityOverviewHandler.token(id, StaticEntityTab.HIERARCHY);
		// The count is the entity's visible hierarchy children; with 0 children the link appears
		// only if some options item grants creation of child entities.
		if (subpagesCount > 0 || userMayCreateSubpages(optionsItems)) {
			addContentButton(subpagesCount == 1 ? _entityMessages.contentButtonsSubpagesSingular() : _entityMessages
					.contentButtonsSubpagesPlural(subpagesCount), token, "SUBPAGES");
		}
	}

	/**
	 * True when any options item whose component type is a child-entities type has isMayCreate;
	 * every other type answers false through visitDefault, and an empty list gives false.
	 */
	private boolean userMayCreateSubpages(final ImmutableList<OptionsItem> optionItems) {
			return optionItems.stream()
					.anyMatch(o -> o.getComponentType().<Boolean> accept(new DefaultComponentTypeVisitor<Boolean>() {
						@Override
						protected Boolean visitDefault() {
							return false;
						}
	
						@Override
						public Boolean visitChildEntities(EntityType entityType) {
							return o.isMayCreate();
						}
					}));
	}

	private void addContentButton(String label, String historyToken, String trackingName) {
		Anchor button = new Anchor(label);
		// Tracking is sent before the history change, so the event fires even if navigation
		// replaces this widget.
		button.addClickHandler(e -> {
			_holmes.track(_holmes.createPayload("PAGE_ENTITY_MODULE").set("action", "CONTENT_BUTTON_CLICKED").set("button", trackingName));
			History.newItem(historyToken);
		});
		_content.add(button);
	}
}
