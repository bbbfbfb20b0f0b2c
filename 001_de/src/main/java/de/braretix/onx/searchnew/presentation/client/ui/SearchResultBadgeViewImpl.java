/*
 * Renders one search result as a badge built from a UiBinder template, with slots the presenter
 * fills through setters for icon, title, parent, last change, options and a context switch. Two
 * hover overlays collect field data: every detail call feeds the details overlay, which opens from
 * the title target, while found-in data feeds a second overlay opened from a "found in" label that
 * appears only once such data arrives. Clicks on the icon or on the title target both go back to
 * the presenter's onSelectResult. The constructor must finish before any setter runs, since the
 * template fields are bound there.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.google.common.collect.ImmutableList;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.InlineHyperlink;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.FieldNameResolver;
import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.searchnew.presentation.client.SearchClientFactory;

import java.util.Collection;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Standard search result badge. Displays a header info, search result data and other relevant information
 */
@ParametersAreNonnullByDefault
public class SearchResultBadgeViewImpl extends Composite implements SearchResultBadgeView {

	/**
	 * Binds the template to the UiField members below by matching their names to the template's
	 * ui:field attributes.
	 */
	@UiTemplate("templates/SearchResultBadgeViewImpl.ui.xml")
	interface SearchResultBadgeViewImplUIBinder extends
			UiBinder<HTMLPanel, SearchResultBadgeViewImpl> {
	}

	private static final SearchResultBadgeViewImplUIBinder UI_BINDER = GWT
			.create(SearchResultBadgeViewImplUIBinder.class);

	@UiField
	Panel _container;

	@UiField
	SimplePanel _iconPanel;

	@UiField
	SimplePanel _title;

	@UiField
	SimplePanel _parent;

	@UiField
	SimplePanel _lastChange;

	@UiField
	SimplePanel _foundIn;

	@UiField
	SimplePanel _optionPanel;

	@UiField
	SimplePanel _contextSwitchPanel;
	
	/**
	 * Overlay listing the fields where the search matched; filled only by addFoundIn and
	 * addFoundInAndDetails.
	 */
	private final SearchBadgeOverlayView _foundInOverlay;

	/**
	 * Overlay listing all detail fields; its delayed opener is attached to the title's overlay
	 * target.
	 */
	private final SearchBadgeOverlayView _detailsOverlay;
	
	private final Presenter _presenter;
	
	/**
	 * Kept so that a later setIconWidget can detach the old click handler before adding a new one.
	 */
	private HandlerRegistration _iconSelectHandlerRegistration;
	
	private HandlerRegistration _titleSelectHandlerRegistration;

	/**
	 * Instantiates a new search result badge view impl.
	 * 
	 * @param clientFactory
	 *            the client factory
	 * @param presenter
	 *            the presenter
	 * @param hasContextSwitch indicates if the UI should provide an option to switch the context of the search result
	 * @param additionalOverlayStyleName A CSS style name which will be applied additionally to the styles of
	 *                                   detail and found-in overlays
	 */
	public SearchResultBadgeViewImpl(ClientFactory clientFactory, Presenter presenter, boolean hasContextSwitch, @Nullable String additionalOverlayStyleName) {
		_presenter = presenter;
		SearchClientFactory searchClientFactory = clientFactory.searchFactory();
		// Both overlays are created before initWidget, so they exist when setters run, and both
		// get the same extra style name, which may be null.
		_foundInOverlay = searchClientFactory.createSearchBadgeOverlayView(additionalOverlayStyleName);
		_detailsOverlay = searchClientFactory.createSearchBadgeOverlayView(additionalOverlayStyleName);

		// Binding fills the UiField members; none of them may be touched before this call.
		initWidget(UI_BINDER.createAndBindUi(this));
		
		// Roles support to identify the main element
		Roles.getMainRole().set(_container.getElement());
		// The panel stays in the template but is hidden when no context switch is wanted;
		// setContextSwitchWidget still adds to it.
		_contextSwitchPanel.setVisible(hasContextSwitch);
	}

	@Override
	public Widget asWidget() {
		// The Composite itself serves as the view's widget.
		return this;
	}

	@Override
	public void setIconWidget(Widget icon) {
		// Removing the old registration first matters when the same widget is set twice: without
		// it, one click would call onSelectResult twice.
		if (_iconSelectHandlerRegistration != null) {
			_iconSelectHandlerRegistration.removeHandler();
		}
		_iconSelectHandlerRegistration = addOnSelectHandler(icon);
		_iconPanel.setWidget(icon);
	}

	@Override
	public void setTitleWidget(InlineHyperlink title) {
		// The hyperlink serves as both the displayed title and the target for the click handler
		// and the details overlay.
		setTitleWidget(title, title);
	}

	private HandlerRegistration addOnSelectHandler(Widget widget) {
		return addClickEvent(widget, (event) -> {
			_presenter.onSelectResult();
		});
	}

	// Widgets without click handler support get the DOM click event sunk and the handler added directly
	@SuppressWarnings("unchecked")
	private HandlerRegistration addClickEvent(Widget widget,
			ClickHandler handler) {
		if (widget instanceof HasClickHandlers) {
			return ((HasClickHandlers) widget).addClickHandler(handler);
		} else {
			// A widget without click handler support receives no browser click events unless the
			// event is sunk; the handler is then registered on the widget's own handler manager
			// under the click event type.
			widget.sinkEvents(Event.ONCLICK);
			return widget.addHandler(
					handler,
					(GwtEvent.Type<ClickHandler>) (GwtEvent.Type<? extends EventHandler>) ClickEvent
							.getType());
		}
	}

	@Override
	public void setTitleWidget(Widget title, Widget overlayAndTrackingTarget) {
		if (_titleSelectHandlerRegistration != null) {
			_titleSelectHandlerRegistration.removeHandler();
		}
		// The select handler and the overlay opener go on the target, which may differ from the
		// widget shown in the title slot.
		_titleSelectHandlerRegistration = addOnSelectHandler(overlayAndTrackingTarget);
		_title.setWidget(title);
		_detailsOverlay.applyDelayedOpenHandler(overlayAndTrackingTarget, _title);
	}

	@Override
	public void setParentWidget(Widget subtitle) {
		_parent.setWidget(subtitle);
	}

	@Override
	public void setOptionIcon(Widget option) {
		_optionPanel.setWidget(option);
	}

	@Override
	public void setLastChangeWidget(Widget lastChange) {
		_lastChange.setWidget(lastChange);
	}

	@Override
	public void addDetails(String fieldname, String text) {
		// The text is escaped first and then wrapped as trusted HTML, so markup in the text shows
		// literally instead of being rendered.
		_detailsOverlay.add(fieldname, SafeHtmlUtils.fromTrustedString(HTMLUtil.htmlEscape(text)));
	}

	@Override
	public void addFoundInAndDetails(final String fieldname, final String originText, final BadgeField highlightedField) {
		// The details overlay always gets the field; the found-in overlay gets it only when a
		// highlighted counterpart exists, with that field's highlighting merged into the original
		// text.
		_detailsOverlay.add(fieldname, HTMLUtil.highlightedHtmlEscape(originText));
		if (highlightedField != null) {
			setHasFoundInData(true);
			_foundInOverlay.add(fieldname, HTMLUtil.mergeHighlighting(originText, ImmutableList.of(highlightedField.getContent())));
		}
	}
	
	@Override
	public void addDetails(String fieldname, Widget widget) {
		_detailsOverlay.add(fieldname, widget);
	}
	
	@Override
	public void addDetails(Collection<BadgeField> badgeFields, FieldNameResolver fieldNameResolver) {
		// Null or empty input adds nothing.
		if (badgeFields == null || badgeFields.isEmpty()) {
			return;
		}
		
		for (BadgeField field : badgeFields) {
			_detailsOverlay.add(fieldNameResolver.resolveFieldName(field),
					HTMLUtil.highlightedHtmlEscape(field.getContent()));
		}

	}

	@Override
	public void addFoundIn(Collection<BadgeField> badgeFields, FieldNameResolver fieldNameResolver) {
		if (badgeFields == null || badgeFields.isEmpty()) {
			return;
		}
		
		// The label is set only after the empty check, so an empty collection leaves the found-in
		// slot blank.
		setHasFoundInData(true);
		for (BadgeField field : badgeFields) {
			_foundInOverlay.add(fieldNameResolver.resolveFieldName(field),
					HTMLUtil.highlightedHtmlEscape(field.getContent()));
		}
	}

	private void setHasFoundInData(boolean hasFoundInData) {
		if (hasFoundInData) {
			// Each call builds a new label and attaches the found-in overlay's delayed opener to
			// it, replacing any earlier label in the slot.
			Label label = new Label(I18nMediator.SEARCH.foundIn());
			_foundIn.setWidget(label);
			_foundInOverlay.applyDelayedOpenHandler(label, _foundIn);
		} else {
			_foundIn.clear();
		}
	}

	@Override
	public void setContextSwitchWidget(Widget contextSwitch) {
		_contextSwitchPanel.add(contextSwitch);
		
	}

	@Override
	public void setParentEnabled(boolean enabled) {
		// Only visibility changes; the parent widget set earlier stays in place.
		_parent.setVisible(enabled);
		
	}

}
