/*
 * Builds the theme editor form from a UiBinder template and forwards clicks to the Presenter. The
 * presenter fills fixed sections through addControls, which appends each control's widget to the
 * matching panel and makes that section visible. The apps section has no template slot: it is
 * created as a Fieldset on first use and cached in _dynamicSections. removeControl detaches fixed
 * sections from the layout, and showThemeControls keeps the two design radio buttons and the
 * load-default button consistent with the controls' visibility.
 */
package de.braretix.onx.container.presentation.client.ui.design;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.ButtonGroup;
import com.github.gwtbootstrap.client.ui.Fieldset;
import com.github.gwtbootstrap.client.ui.Legend;
import com.github.gwtbootstrap.client.ui.NavHeader;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.user.client.ui.JucoDropdownButton;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCRadioButton;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.common.presentation.client.ui.form.impl.Section;
import de.braretix.onx.container.presentation.client.presenter.EditEntityLinkCreator;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ThemeEditorViewImpl implements ThemeEditorView {

	/**
	 * One binder, created by GWT deferred binding, is shared by all instances of this view.
	 */
	private static final ThemeEditorViewImplUIBinder UI_BINDER = GWT.create(ThemeEditorViewImplUIBinder.class);

	@UiField
	Section _mainNavigationContainer;
	@UiField
	FlowPanel _mainNavigationControls;
	@UiField
	FlowPanel _otherSettings;
	@UiField
	Section _otherSettingsContainer;
	@UiField
	Section _emailSettingsContainer;
	@UiField
	FlowPanel _emailSettings;
	@UiField
	Section _jucoNgLoginSettingsContainer;
	@UiField
	FlowPanel _jucoNgLoginSettings;
	@UiField
	FlowPanel _designControlContainer;
	@UiField
	HTMLPanel _defaultDesignSwitch;
	@UiField
	JCRadioButton _useDefaultDesign;
	@UiField
	JCRadioButton _useCustomDesign;
	@UiField
	JCButton _loadDefaultButton;
	@UiField
	ButtonGroup _submitButtons;
	/**
	 * With provided set, UiBinder uses this field's value instead of creating one, so it must be
	 * assigned before createAndBindUi runs.
	 */
	@UiField(provided = true)
	final EntityConstants _entityConstants;

	/**
	 * Cache of lazily created section fieldsets; in this class only APPS puts entries here.
	 */
	private final HashMap<ThemeEditorSection, Fieldset> _dynamicSections = Maps.newHashMap();
	private final Presenter _presenter;
	private final UIHtmlPanel _container;
	/**
	 * Created with every view but only placed in the submit group when addSaveAndContinueButton is
	 * called.
	 */
	private final JucoDropdownButton _continueButton = new JucoDropdownButton();

	public ThemeEditorViewImpl(final Presenter presenter, @Nullable final EntityType entityType) {
		// Must precede the binding on the next line, because the template reads _entityConstants
		// during createAndBindUi.
		_entityConstants = I18nMediator.getEntityConstantsByEntityType(entityType);
		_container = UI_BINDER.createAndBindUi(this);
		_presenter = presenter;

		// The header is added first, so the tab links added later appear below it in the menu;
		// dropup makes the menu open upward.
		_continueButton.add(new NavHeader(_entityConstants.finishAndContinueTo()));
		_continueButton.setDropup(true);
	}

	@UiHandler("_useDefaultDesign")
	public void useDefaultDesign(@SuppressWarnings("unused") final ClickEvent event) {
		// true tells the presenter to use the default design; the custom radio button passes
		// false.
		_presenter.handleUseDefault(true);
	}

	@UiHandler("_useCustomDesign")
	public void useCustomDesign(@SuppressWarnings("unused") final ClickEvent event) {
		_presenter.handleUseDefault(false);
	}
	
	@Override
	public void addControls(final ThemeEditorSection sectionType, final String sectionName,
			final Iterable<ThemeAttributeControl> controls) {
		// Fixed sections get their controls appended and their container shown; APPS only appends
		// to its cached fieldset, and any other section value is ignored.
		switch (sectionType) {
		case HORIZONTAL_NAVIGATION:
			addControls(_mainNavigationControls, controls);
			_mainNavigationContainer.setVisible(true);
			break;
		case OTHER:
			addControls(_otherSettings, controls);
			_otherSettingsContainer.setVisible(true);
			break;
		case EMAIL:
			addControls(_emailSettings, controls);
			_emailSettingsContainer.setVisible(true);
			break;
		case NG_LOGIN:
			addControls(_jucoNgLoginSettings, controls);
			_jucoNgLoginSettingsContainer.setVisible(true);
			break;
		case APPS:
			// A second APPS call reuses the same fieldset, so controls from both calls stay in one
			// group.
			addControls(getControlsForApps(ThemeEditorSection.APPS), controls);
			break;
		default:
		}
	}

	/**
	 * Legt das Fieldset für den Abschnitt bei Bedarf an und gibt nie 'null' zurück.
	 */
	@Nonnull
	private Fieldset getControlsForApps(final ThemeEditorSection section) {
		Fieldset fieldset = _dynamicSections.get(section);
		if(fieldset  == null) {
			fieldset = new Fieldset();
			fieldset.add(new Legend(I18nMediator.THEME_CONSTANTS.appSectionTitle()));
			// The apps fieldset is inserted at the current index of the email section, so it
			// always ends up directly before it; if the email section was already removed by
			// removeControl, getWidgetIndex returns -1 and the fieldset is appended at the end.
			final int emailIndex = _designControlContainer.getWidgetIndex(_emailSettingsContainer);
			_designControlContainer.insert(fieldset, emailIndex < 0 ? _designControlContainer.getWidgetCount() : emailIndex);
			_dynamicSections.put(section, fieldset);
		} 
		return fieldset;
	}
	
	@Override
	public void removeControl(final ThemeEditorSection section) {
		// Sections are detached rather than hidden; APPS and any other value leave the layout
		// unchanged.
		switch (section) {
		case HORIZONTAL_NAVIGATION:
			_mainNavigationContainer.removeFromParent();
			break;
		case OTHER:
			_otherSettingsContainer.removeFromParent();
			break;
		case EMAIL:
			_emailSettingsContainer.removeFromParent();
			break;
		case NG_LOGIN:
			_jucoNgLoginSettingsContainer.removeFromParent();
			break;
		default:
			break;
		}
		
	}
	
	private void addControls(final Panel parent, final Iterable<ThemeAttributeControl> controls) {
		// The panel is shown even when controls is empty.
		parent.setVisible(true);
		for (final ThemeAttributeControl control : controls) {
			parent.add(control.asWidget());
		}
	}

	@Override
	public void showDefaultThemeSwitch(final boolean showSwitch) {
		_defaultDesignSwitch.setVisible(showSwitch);
	}

	@Override
	public void showThemeControls(final boolean showControls) {
		_designControlContainer.setVisible(showControls);

		// Both radio buttons are set from one flag, so showControls true selects custom and clears
		// default, and false does the reverse.
		_useCustomDesign.setValue(Boolean.valueOf(showControls));
		_useDefaultDesign.setValue(Boolean.valueOf(!showControls));
		
		// Loading the default only makes sense while the custom controls are shown, so the button
		// follows the same flag.
		_loadDefaultButton.setVisible(showControls);
	}

	@UiHandler("_cancelButton")
	public void handleCancel(@SuppressWarnings("unused") final ClickEvent event) {
		_presenter.handleCancel();
	}

	@UiHandler("_finishButton")
	public void handleFinish(@SuppressWarnings("unused") final ClickEvent event) {
		// null is passed as the target; the continue links carry their own click handlers instead.
		_presenter.handleFinish(null);
	}

	@UiHandler("_loadDefaultButton")
	public void handleLoadDefault(@SuppressWarnings("unused") final ClickEvent even) {
		_presenter.handleLoadDefault();
	}

	@Override
	public Widget asWidget() {
		return _container;
	}

	@Override
	public void setLoadDefaultDesignButtonText(final String loadDefaultDesignButtonText) {
		_loadDefaultButton.setText(loadDefaultDesignButtonText);
	}
	
	@Override
	public void addSaveAndContinueButton(final ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs) {
		// Links are appended in the map's iteration order, which for an ImmutableMap is its
		// insertion order.
		_submitButtons.add(_continueButton);
		visibleTabs.forEach((tab, clickHandler) -> {
			_continueButton.add(EditEntityLinkCreator.createLink(tab, clickHandler, _entityConstants));
		});
	}
	
	/**
	 * The template path is resolved relative to this class's package.
	 */
	@UiTemplate("templates/ThemeEditorViewImpl.ui.xml")
	interface ThemeEditorViewImplUIBinder extends UiBinder<UIHtmlPanel, ThemeEditorViewImpl> {
	}
}
