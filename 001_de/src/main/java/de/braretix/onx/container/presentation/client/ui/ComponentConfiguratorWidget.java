/*
 * Panel for configuring one component position, created only through the `withRoleConfig` and
 * `withoutRoleConfig` factories. It shows the component's title (customized or default), an
 * enabled checkbox governed by a `VisibilityOptions` value, a role list for choosing who the
 * component is open for, and an optional slot for extra settings. Title edits are written straight
 * into the `ComponentPositionConfig`. The enabled state and the chosen roles stay in the widgets
 * until the owner reads them with `isComponentVisible` and `getOpenFor`. `fireOnSave` passes the
 * save on to the extra-settings widget, if one is set.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.TextBox;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.PersonRoleListItem;
import de.braretix.onx.common.presentation.client.ui.components.AuthorityListPresenter;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class ComponentConfiguratorWidget extends FlowPanel {
	@UiTemplate("templates/ComponentConfiguratorWidget.ui.xml")
	interface ComponentConfiguratorWidgetUIBinder
			extends
				UiBinder<HTMLPanel, ComponentConfiguratorWidget> {
	}

	private static final ComponentConfiguratorWidgetUIBinder UI_BINDER = GWT
			.create(ComponentConfiguratorWidgetUIBinder.class);

	@UiField
	Widget _moveImage;

	@UiField
	DivElement _dragArea;

	@UiField
	FocusPanel _dragHandleHeadLabel;

	@UiField
	CheckBox _enabled;

	@UiField
	Label _headLabel;

	@UiField
	Panel _editSettings;

	@UiField
	Label _moduleConfigurationMay;

	@UiField
	Panel _mayEditValues;

	@UiField
	FlowPanel _additionalSettings;

	@UiField
	TextBox _customizedTitleTextBox;

	@UiField
	JCButton _deleteCustomizedTitleIcon;

	@UiField
	JCButton _saveCustomizedTitlteIcon;

	@UiField
	JCButton _editCustomizedTitleImage;

	/**
	 * Shared config object; the title editor mutates its customized title directly, with no
	 * separate save step.
	 */
	private final ComponentPositionConfig _component;

	private final String _defaultTitle;

	/**
	 * Optional extra-settings widget; null means none, and then `fireOnSave` does nothing.
	 */
	private AddtionalDataComponentConfiguratorWidget _addtionalDataComponentConfiguratorWidget;

	/**
	 * Base for widgets placed in the additional-settings slot; `onSave` is their hook for storing
	 * their own data when the owner saves.
	 */
	public abstract static class AddtionalDataComponentConfiguratorWidget
			extends
				Composite {
		public abstract void onSave();
	}

	/**
	 * Decides whether the enabled checkbox is shown and what visibility it reports. `CONFIGURABLE`
	 * shows the checkbox and passes its value through. The other two hide it and force true or
	 * false whatever the stored or ticked value.
	 */
	public static enum VisibilityOptions {
		CONFIGURABLE {
			@Override
			public boolean enabledVisible() {
				return true;
			}

			@Override
			public boolean isVisible(final boolean visible) {
				return visible;
			}
		},
		ALLWAYS_ENABLED {
			@Override
			public boolean isVisible(final boolean visible) {
				return true;
			}
		},
		ALLWAYS_DISABLED {
			@Override
			public boolean isVisible(final boolean visible) {
				return false;
			}
		};

		/**
		 * Default for the forced options; only `CONFIGURABLE` overrides it.
		 */
		public boolean enabledVisible() {
			return false;
		}

		public abstract boolean isVisible(final boolean visible);
	}

	private final AuthorityListPresenter _authoritiesPresenter;

	private final VisibilityOptions _visibilityOptions;

	private ComponentConfiguratorWidget(final String defaultTitle,
			final String moduleConfigurationMay,
			final ComponentPositionConfig component,
			final ComponentConfigurationEntityEditModel entityEditModel,
			final boolean mayCustomizedTitle, final boolean showEditSettings,
			@Nonnull final VisibilityOptions visibilityOptions) {
		_component = component;
		_visibilityOptions = visibilityOptions;
		_defaultTitle = defaultTitle;
		// The template must be bound before any `@UiField` is used, since those fields are filled
		// in by `createAndBindUi`.
		add(UI_BINDER.createAndBindUi(this));

		// This call shows the edit button, so the next line must follow it to apply
		// `mayCustomizedTitle`.
		showCustomizedTitleEditor(false);
		_editCustomizedTitleImage.setVisible(mayCustomizedTitle);
		_additionalSettings.setVisible(false);

		final String customizedTitle = _component.getCustomizedTitle();
		// A stored custom title is used only when the user may customize titles. The helper call
		// above set the label without that check, so the label text is set again below.
		final String title = !StringUtil.isBlank(customizedTitle)
				&& mayCustomizedTitle
				? customizedTitle
				: _defaultTitle;

		_headLabel.setText(title);
		_headLabel.setTitle(title);
		// The checkbox appears only when the option allows it and the user holds
		// `ENTITY_ENABLE_COMPONENTS`.
		_enabled.setVisible(_visibilityOptions.enabledVisible() && entityEditModel.getPermissions().contains(
				StaticEntityAction.ENTITY_ENABLE_COMPONENTS));
		// The option filters the stored value, e.g. `ALLWAYS_DISABLED` with a stored visible flag
		// of true ticks nothing.
		_enabled.setValue(_visibilityOptions.isVisible(_component.isVisible()));
		_enabled.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> ev) {
				toggleActiveState(_dragArea, ev.getValue());
			}
		});

		// The initial styling uses the stored flag; later toggles of the checkbox restyle through
		// the handler above.
		toggleActiveState(_dragArea, _component.isVisible());
		_editSettings.setVisible(showEditSettings);
		final ImmutableSet<String> openForRoleNames = component.getOpenFor();
		final ImmutableList<PersonRoleListItem> availableRolesToOpenFor = PersonRoleListItem
				.fromAuthorityModelList(component
						.getAvailableRolesToOpenFor());

		final boolean containsVisibleAuthorities = Iterables.any(
				availableRolesToOpenFor,
				PersonRoleListItem.IS_VISIBLE);
		// The text is set only if at least one offered role is visible; otherwise the label keeps
		// its template content.
		if (containsVisibleAuthorities) {
			_moduleConfigurationMay.setText(moduleConfigurationMay);
		}
		// The value returned by `show` is kept so `getOpenFor` can read the selection later.
		_authoritiesPresenter = new AuthorityListPresenter(
				ClientFactoryImpl.INSTANCE.administrationClientFactory(),
				availableRolesToOpenFor, openForRoleNames)
				.show(_mayEditValues);

	}

	/**
	 * Switches between edit mode (text box with save and delete) and display mode (head label and
	 * edit button). Each call refills the box from the stored title, so Escape drops unsaved
	 * typing. It puts the cursor at the end and shows the default title as placeholder.
	 */
	private void showCustomizedTitleEditor(final boolean show) {
		_saveCustomizedTitlteIcon.setVisible(show);
		_deleteCustomizedTitleIcon.setVisible(show);
		_customizedTitleTextBox.setVisible(show);
		_editCustomizedTitleImage.setVisible(!show);

		final String customizedTitle = _component.getCustomizedTitle();
		_customizedTitleTextBox.setText(StringUtil.isBlank(customizedTitle)
				? ""
				: customizedTitle);
		_customizedTitleTextBox.setFocus(show);
		_customizedTitleTextBox
				.setCursorPos(_customizedTitleTextBox.getText().length());
		_customizedTitleTextBox.setPlaceholder(_defaultTitle);
		// The label falls back to the default title when no custom title is stored.
		final String title = StringUtil.isBlank(customizedTitle)
				? _defaultTitle
				: customizedTitle;

		_dragHandleHeadLabel.setVisible(!show);
		_headLabel.setText(title);
		_headLabel.setTitle(title);
		_headLabel.setVisible(!show);

	}

	@UiHandler("_saveCustomizedTitlteIcon")
	void onSaveCustomizedTitleClick(final ClickEvent event) {
		saveCustomizedTitle();
	}

	@UiHandler("_editCustomizedTitleImage")
	void onEditCustomizedTitleClick(final ClickEvent event) {
		showCustomizedTitleEditor(true);
	}

	@UiHandler("_deleteCustomizedTitleIcon")
	void ondDeleteCustomizedTitleClick(final ClickEvent event) {
		// A null custom title makes the default title show again.
		_component.setCustomizedTitle(null);
		showCustomizedTitleEditor(false);
	}

	@UiHandler("_customizedTitleTextBox")
	void onCustomizedTitleTextBoxKeyDown(final KeyDownEvent event) {
		// Enter saves and Escape cancels; `preventDefault` stops the browser's own handling of the
		// key. Any other key types normally.
		switch (event.getNativeEvent().getKeyCode()) {
			case KeyCodes.KEY_ENTER :
				saveCustomizedTitle();
				event.preventDefault();
				break;
			case KeyCodes.KEY_ESCAPE :
				showCustomizedTitleEditor(false);
				event.preventDefault();
				break;
		}
	}

	private void saveCustomizedTitle() {
		final String title = _customizedTitleTextBox.getText();
		// Blank input is stored as null, so a title of spaces means the default title; other input
		// is stored untrimmed.
		_component.setCustomizedTitle(StringUtil.isBlank(title)
				? null
				: title);
		showCustomizedTitleEditor(false);
	}

	public static ComponentConfiguratorWidget withRoleConfig(
			final String defaultTitle, final String moduleConfigurationMay,
			final ComponentPositionConfig component,
			final ComponentConfigurationEntityEditModel entityEditModel,
			final boolean mayCustomizedTitle) {
		// Without an explicit option the checkbox is user-configurable.
		return withRoleConfig(
				defaultTitle,
				moduleConfigurationMay,
				component,
				entityEditModel,
				mayCustomizedTitle,
				VisibilityOptions.CONFIGURABLE);
	}

	public static ComponentConfiguratorWidget withRoleConfig(
			final String defaultTitle, final String moduleConfigurationMay,
			final ComponentPositionConfig component,
			final ComponentConfigurationEntityEditModel entityEditModel,
			final boolean mayCustomizedTitle,
			@Nonnull final VisibilityOptions visibility) {
		// The role-config variant always shows the edit-settings panel.
		return new ComponentConfiguratorWidget(defaultTitle,
				moduleConfigurationMay,
				component,
				entityEditModel,
				mayCustomizedTitle,
				true,
				visibility);
	}

	public static ComponentConfiguratorWidget withoutRoleConfig(
			final String defaultTitle,
			final ComponentPositionConfig component,
			final ComponentConfigurationEntityEditModel entityEditModel,
			final boolean mayCustomizedTitle) {
		// No role-config text is passed, and the edit-settings panel stays hidden.
		return new ComponentConfiguratorWidget(defaultTitle,
				null,
				component,
				entityEditModel,
				mayCustomizedTitle,
				false,
				VisibilityOptions.CONFIGURABLE);
	}

	/**
	 * The `inactive` CSS class on the drag area marks a disabled component, and it is removed
	 * again when the component becomes active.
	 */
	private void toggleActiveState(final DivElement elem,
			final boolean active) {
		if (active) {
			elem.removeClassName("inactive");
		} else {
			elem.addClassName("inactive");
		}
	}

	@UiFactory
	public RadioButton createRadioButton() {
		// Gives radio buttons from the template the component type's name as group name, so they
		// act as one exclusive group.
		return new RadioButton(_component.getType().name());
	}

	public void showMoveImage(final boolean show) {
		_moveImage.setVisible(show);
	}

	public Widget getDragHandleMoveIcon() {
		return _moveImage;
	}

	public Panel getDragHandleHeadLabel() {
		return _dragHandleHeadLabel;
	}

	public ComponentPositionConfig getComponent() {
		return _component;
	}

	public boolean isComponentVisible() {
		// Read through the option, so forced options ignore the hidden checkbox.
		return _visibilityOptions.isVisible(_enabled.getValue());
	}

	@Nonnull
	public List<String> getOpenFor() {
		return _authoritiesPresenter.getSelected().asList();
	}

	public void fireOnSave() {
		if (_addtionalDataComponentConfiguratorWidget != null) {
			_addtionalDataComponentConfiguratorWidget.onSave();
		}
	}

	public void setAddtionalDataComponentConfiguratorWidget(
			@Nullable final AddtionalDataComponentConfiguratorWidget addtionalDataComponentConfiguratorWidget) {
		// The old content is cleared first, so setting a new widget replaces it, and passing null
		// empties and hides the slot.
		_additionalSettings.clear();
		_addtionalDataComponentConfiguratorWidget = addtionalDataComponentConfiguratorWidget;

		final boolean visible = null != _addtionalDataComponentConfiguratorWidget;
		if (visible) {
			_additionalSettings.add(_addtionalDataComponentConfiguratorWidget);
		}
		_additionalSettings.setVisible(visible);

	}
}
