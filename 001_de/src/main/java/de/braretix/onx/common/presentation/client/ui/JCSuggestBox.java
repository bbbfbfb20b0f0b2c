/*
 * A GWT SuggestBox whose popup shows a localized "no result" label when the oracle returns
 * nothing, stays hidden while the input text is empty, and can be sized to and anchored on a page
 * element found by id. Both constructors end in the three-argument one, which installs a
 * JCSuggestionDisplay, caps requests at eight suggestions and turns auto-select off. On each
 * oracle answer the display's showSuggestions toggles the empty label and an extra popup style
 * before delegating to the superclass. Style changes from the box go through the display's
 * setStyleName to the popup panel.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.WidgetUtil;
import com.github.gwtbootstrap.client.ui.TextBox;
import com.google.common.base.Strings;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.SuggestOracle;
import com.google.gwt.user.client.ui.SuggestOracle.Suggestion;
import com.google.gwt.user.client.ui.ValueBoxBase;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.util.CollectionUtil;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class JCSuggestBox extends SuggestBox {

	public static class JCSuggestionDisplay extends DefaultSuggestionDisplay {
		/**
		 * Set only by decorateSuggestionList; showSuggestions dereferences it, so the suggestion
		 * list must have been decorated before suggestions are shown.
		 */
		private Label _emptyLabel;
		private String _parentElementId;

		public JCSuggestionDisplay(@Nullable String additionalStyleName) {
			super();
			setStyleName("juco-suggest-box", true);
			if (!Strings.isNullOrEmpty(additionalStyleName)) {
				setStyleName(additionalStyleName, true);
			}
			// Keeps the popup open with zero suggestions, which is what lets the empty label
			// appear at all.
			setSuggestionListHiddenWhenEmpty(false);
		}

		/**
		 * Styles go to the popup panel, not to the display object; both the constructor and
		 * setSuggestPopupStyleName rely on this.
		 */
		protected void setStyleName(@Nonnull final String styleName, boolean add) {
			getPopupPanel().setStyleName(styleName, add);
		}

		@Override
		protected Widget decorateSuggestionList(final Widget suggestionList) {
			_emptyLabel = new Label(I18nMediator.SEARCH.noResultInTypeahed());
			_emptyLabel.addStyleName("juco-empty-suggest-label");
			// List and label share one flow panel, so the label renders below the suggestions and
			// is only toggled later, never rebuilt.
			return WidgetUtil.flowPanel(suggestionList, _emptyLabel);
		}

		@Override
		protected void showSuggestions(SuggestBox suggestBox, Collection<? extends Suggestion> suggestions, boolean isDisplayStringHTML, boolean isAutoSelectEnabled, SuggestionCallback callback) {
			// With no query text nothing is listed, so "no result" never shows for an empty box.
			if (suggestBox.getValue() == null || suggestBox.getValue().isEmpty()) {
				super.hideSuggestions();
				return;
			}
			boolean _suggestionsEmpty = CollectionUtil.isEmpty(suggestions);
			_emptyLabel.setVisible(_suggestionsEmpty);

			// The extra popup style is added when the result is empty and removed again otherwise.
			setStyleName("juco-empty-suggest-box", _suggestionsEmpty);

			// A null id, or an id for which RootPanel.get finds no element, falls back to default
			// positioning.
			final RootPanel parentElement = _parentElementId != null ? RootPanel.get(_parentElementId) : null;

			// Example: a parent element 300 px wide gives a popup width of 298px.
			if (parentElement != null) {
				/**
				 * If an element is defined, the popup is sized to it and positioned relative to it.
				 * The width is decreased by 2.
				 * 
				 * @see SuggestBox#showSuggestions
				 */
				getPopupPanel().setWidth((parentElement.getOffsetWidth() - 2) + "px");
				setPositionRelativeTo(parentElement);
			} else {
				// Resets the anchor so an element used by an earlier call does not stick once the
				// id is cleared or not found.
				setPositionRelativeTo(null);
			}

			super.showSuggestions(suggestBox, suggestions, isDisplayStringHTML, isAutoSelectEnabled, callback);
		}

		/**
		 * Read on the next showSuggestions call only; an open popup is not moved.
		 */
		public void setParentElementId(@Nullable String parentElementId) {
			_parentElementId = parentElementId;
		}
	}

	public JCSuggestBox(@Nonnull SuggestOracle oracle) {
		// Uses a bootstrap TextBox, so setPlaceholder works for boxes built this way.
		this(oracle, new TextBox(), null);
	}

	public JCSuggestBox(@Nonnull SuggestOracle oracle, @Nonnull ValueBoxBase<String> box, @Nullable String additionalSuggestionDisplayStyle) {
		super(oracle, box, new JCSuggestionDisplay(additionalSuggestionDisplayStyle));
		// At most eight suggestions are requested; with auto-select off no entry is highlighted
		// until the user moves to one.
		setLimit(8);
		setAutoSelectEnabled(false);
	}

	@Override
	public JCSuggestionDisplay getSuggestionDisplay() {
		// The cast holds because every constructor passes a JCSuggestionDisplay to the superclass.
		return (JCSuggestionDisplay) super.getSuggestionDisplay();
	}

	/**
	 * Sets a placeholder string for this widget
	 * 
	 * @param placeholder the text to place in the textbox when no other text has been entered
	 */
	public void setPlaceholder(@Nullable String placeholder) {
		// Other value box types have no placeholder here and are left unchanged.
		if (getValueBox() instanceof TextBox) {
			((TextBox) getValueBox()).setPlaceholder(placeholder);
		}
	}

	/**
	 * Setzt den style für das aufklappende Suggest Popup
	 */
	public void setSuggestPopupStyleName(@Nonnull String styleName, boolean add) {
		getSuggestionDisplay().setStyleName(styleName, add);
	}
}
