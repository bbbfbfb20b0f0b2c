/*
 * Builds a one-row teaser for a selected parent entity, entirely in the constructor, with nothing
 * kept afterwards except the root panel. Children go into the root in a fixed order: an optional
 * delete icon, an optional logo, then a "name-and-type" panel. The name is rendered in one of
 * three ways. If a callback is given, it is a clickable anchor that reports the teaser to that
 * callback. Otherwise it is a history hyperlink to the entity's overview when the entity is
 * visible, or plain text when it is not. A localized type label always follows the name.
 */
package de.braretix.onx.common.presentation.client.ui.teasers;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineHyperlink;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.PreviewPopupUtil;
import de.braretix.onx.container.presentation.client.ui.EntityLogoCreator;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.ParentEntityListSuggestionView;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.design.client.util.CssClassUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EntitySelectedParentTeaserWidget extends Composite {

	private final FlowPanel _container = new FlowPanel();

	/**
	 * <p>
	 * Creates a new widget for the given {@link EntityInfo}.
	 * </p>
	 * 
	 * @param parentSelectedCallback
	 *            if given, this will be used instead of the link to the entity
	 *            details page. Otherwise, a link to the entity details page
	 *            will be rendered.
	 * @param deleteHandler
	 *            if given, render a delete button with that specified click
	 *            handler.
	 */
	public EntitySelectedParentTeaserWidget(
			@Nonnull final EntityInfo teaser,
			@Nullable final ParentEntityListSuggestionView.ParentSelectedCallback parentSelectedCallback,
			@Nullable final ClickHandler deleteHandler) {
        // Makes _container the composite's root element, so the style names added next land on the
        // outermost element of the teaser.
        initWidget(_container);

        _container.addStyleName("clearfix");
		_container.addStyleName("entityParentTeaser");

		final EntityType type = teaser.getType();
        // The display name is the start-at prefix plus the entity name with highlight markup
        // stripped, because the widgets below show it as plain text and would otherwise display
        // the tags literally.
        String name = EntityUtils.getStartAtNamePrefix(teaser) + HTMLUtil.removeHighlightTag(teaser.getName());

		// Added before the logo, so when present the trash icon is the first child of the row.
		if (deleteHandler != null) {
			JCIconOnlyAnchor deleteLink = new JCIconOnlyAnchor(IconType.TRASH,
					deleteHandler);
			deleteLink.setIconSize(IconSize.LARGE);
			_container.add(deleteLink);
		}

		// The logo creator may return null, in which case the row simply has no logo element.
		Widget logo = EntityLogoCreator.DEFAULT.create(teaser, false);
		if (logo != null) {
			logo.addStyleName(CssClassUtil.asWellFormedAndNamespaced("logo"));
			_container.add(logo);
		}

		FlowPanel nameAndTypePanel = new FlowPanel();
		nameAndTypePanel.addStyleName("name-and-type");

		// A callback takes priority over the overview link, even for entities that are not
		// visible.
		if (parentSelectedCallback != null) {
			Anchor entityName = new Anchor(name);
			PreviewPopupUtil.attachEntityPreviewPopup(entityName, teaser.getId());

			entityName.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					// The whole teaser is handed back, not just its id, so the callback receives
					// the same EntityInfo this row was built from.
					parentSelectedCallback.onEntitySelected(teaser);
				}
			});
			entityName.addStyleName("entity-name");
			nameAndTypePanel.add(entityName);
		} else {
			Widget entityName;
			// An entity that is not visible gets a plain label, with neither a link nor a preview
			// popup.
			if (!teaser.isVisible()) {
				entityName = new InlineLabel(name);
			} else {
				InlineHyperlink entityHyperLink = new InlineHyperlink(name,
						EntityOverviewHandler.token(teaser.getId()));
				PreviewPopupUtil.attachEntityPreviewPopup(entityHyperLink, teaser.getId());
				entityName = entityHyperLink;
			}
			entityName.addStyleName("entity-name");
			nameAndTypePanel.add(entityName);
		}
		// The type text comes from the i18n constants selected by the entity type, and is then
		// looked up again by that same type.
		Label typeName = new Label(I18nMediator.getEntityConstantsByEntityType(type).entity(type));
		typeName.addStyleName("type-name");
		nameAndTypePanel.add(typeName);

		_container.add(nameAndTypePanel);
	}
}
