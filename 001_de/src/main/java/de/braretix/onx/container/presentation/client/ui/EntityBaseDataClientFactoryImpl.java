/*
 * Builds the entity field widgets from GWT, Bootstrap and platform components. Lists of entities
 * or persons are joined with ", " between the widgets. The person list is created empty, returned
 * at once, and filled later when an asynchronous lookup succeeds. The ClientFactory passed to the
 * constructor supplies that lookup and the profile links.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.Toro;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.presentation.ui.SpanPanel;
import com.ellebex.toro.tag.presentation.ui.TagsWidget;
import com.ellebex.toro.util.client.WidgetUtil;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Functions;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.ICSExportLink;
import de.braretix.onx.common.presentation.client.ui.components.HasRows;
import de.braretix.onx.common.presentation.client.ui.components.Rows;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.UrlDetector;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.PreviewPopupUtil;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.searchnew.shared.model.FilterType;

import java.util.Map;

import javax.annotation.Nonnull;

public class EntityBaseDataClientFactoryImpl implements EntityBaseDataClientFactory {
	/**
	 * Inserted by WidgetUtil.join between consecutive widgets, never after the last one.
	 */
	private static final String VALUE_SEPERATOR = ", ";
	private final ClientFactory _clientFactory;

	public EntityBaseDataClientFactoryImpl(@Nonnull ClientFactory clientFactory) {
		_clientFactory = clientFactory;
	}

	@Override
	public IsWidget createTagsWidget(String tags, FilterType filterType) {
		return new TagsWidget(tags, filterType);

	}

	@Override
	public IsWidget createEntityNameLinksOrLables(Iterable<? extends EntityInfo> es) {
		// Each entity becomes a name link or label wrapped with a preview popup for its id. The
		// widgets are collected in iteration order and joined into one panel.
		final FlowPanel resultPanel = new FlowPanel();
		ImmutableList.Builder<Widget> widgetBuilder = ImmutableList.builder();
		for (EntityInfo e : es) {
			widgetBuilder.add(PreviewPopupUtil.attachEntityPreviewPopup(
					EntityUtils.createEntityNameLinkOrLabel(e,
							EntityUtils.EntityLinkOptions.create()), e.getId()));
		}
		WidgetUtil.join(resultPanel, widgetBuilder.build().iterator(), VALUE_SEPERATOR);
		return resultPanel;
	}

	@Override
	public IsWidget createLabel(String text) {
		return new InlineLabel(text);
	}

	@Override
	public IsWidget createIcsExportLink(EntityInfo entity) {
		// Overrides getLinkText to return empty text, so the export link does not display the
		// entity name as its text.
		return new ICSExportLink(entity) {
			@Override
			protected String getLinkText(String entityName) {
				return "";
			}

		};
	}

	@Override
	public IsWidget createPersonListWidget(ImmutableSet<PersonId> personIds) {
		// The placeholder is returned before the lookup completes. Widgets are added to it only in
		// handleSuccess, so on failure it stays empty.
		final SpanPanel placeHolder = new SpanPanel();

		_clientFactory.entityFactory().controller()
				.getPersonTeaserModelsForDynamicAttributes(personIds, new ErrorHandlingAsyncCallback<Map<PersonId, PersonTeaserModel>>() {

					@Override
					public void handleSuccess(Map<PersonId, PersonTeaserModel> result) {
						// Functions.forMap with a null default maps ids that are missing from the
						// result to null and does not throw. The order follows personIds, not the
						// map.
						FluentIterable<PersonTeaserModel> persons = FluentIterable.from(personIds).transform(Functions.forMap(result, null));
						// FluentIterable transforms are lazy, so the profile links are created
						// while join iterates. Null widgets are filtered out, which keeps
						// separators only between real links.
						FluentIterable<Widget> widgets = persons.transform(
								PersonUtil.profileLink(_clientFactory, PersonUtil.PopupOption.WITH_POPUP)).filter(Predicates.notNull());
						WidgetUtil.join(placeHolder, widgets.iterator(), VALUE_SEPERATOR);
					}
				});
		return placeHolder;
	}

	@Override
	public IsWidget createEventRow(IconType iconType, String label, String value) {
		// The label becomes the visible text after the icon. The value is set only as the
		// container's title tooltip, so it is never displayed inline.
		final Panel container = new FlowPanel();

		final Panel iconContainer = new SimplePanel();
		Icon icon = new Icon(iconType);
		iconContainer.add(icon);
		iconContainer.addStyleName("event-label-icon");

		container.add(iconContainer);

		InlineLabel valueLabel = new InlineLabel(label);
		valueLabel.addStyleName("event-value");
		container.add(valueLabel);

		container.setTitle(value);

		return container;
	}

	@Override
	public HasRows createRows(HasWidgets.ForIsWidget container) {
		return new Rows(container);
	}

	@Override
	public IsWidget createLabelWithLinks(String text) {
		// URLs in the text are wrapped in anchors, and only links to a domain other than the
		// current one open in a new window. The result is rendered as HTML.
		return new HTMLPanel(UrlDetector.addAnchorTags(text,
				null,
				UrlDetector.LinkToNewWindow.ONLY_ON_FOREIGN_DOMAIN,
				Toro.getCurrentDomain(),
				null,
				false));
	}
}
