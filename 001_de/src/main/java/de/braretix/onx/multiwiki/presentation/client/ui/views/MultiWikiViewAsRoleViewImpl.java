/*
 * Lets the user choose the role the wiki is viewed as. The choice is shown in a dropdown when
 * enabled, or as a plain label otherwise. init rebuilds the dropdown with one link per available
 * role in the set's iteration order, then a divider and a final entry for the null role, whose
 * display name is the "myself" message. Choosing an entry writes its display name into both the
 * label and the dropdown before telling the presenter; showSelectedRole performs the same text
 * update without notifying anyone. The save-as-default link and the "is default" label are shown
 * alternately.
 */
package de.braretix.onx.multiwiki.presentation.client.ui.views;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.Divider;
import com.github.gwtbootstrap.client.ui.NavLink;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;

import de.braretix.gwt.user.client.ui.JucoDropdown;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultiWikiViewAsRoleViewImpl extends Composite implements MultiWikiViewAsRoleView {
	private static final MultiWikiViewAsRoleViewUiBinder BINDER = GWT.create(MultiWikiViewAsRoleViewUiBinder.class);

	@UiField
	JucoDropdown _rolesDropDownMenu;

	@UiField
	Label _rolesLabel;

	@UiField
	IconAnchor _saveDefaultViewLink;

	@UiField
	InlineLabel _isDefaultRoleLabel;

	public MultiWikiViewAsRoleViewImpl(final MultiWikiViewAsRoleView.Presenter presenter) {
		_presenter = presenter;
		initWidget(BINDER.createAndBindUi(this));
	}

	@Override
	public void init(final ImmutableSet<String> availableRoles) {
		// Enabling shows the dropdown and hides the label, and clearing first keeps repeated init
		// calls from stacking duplicate entries.
		setEnabled(true);
		_rolesDropDownMenu.clear();

		for (final String role : availableRoles) {
			addRole(_presenter, role);
		}

		_rolesDropDownMenu.add(new Divider());
		// The null role is always added last, after the divider, and stands for viewing as
		// oneself.
		addRole(_presenter, null);
	}

	private void setTextAndTitle(final String s) {
		// The label and the dropdown get the same text, so the same selection shows whichever of
		// the two setEnabled makes visible.
		_rolesLabel.setText(s);
		_rolesDropDownMenu.setText(s);
		_rolesDropDownMenu.setTitle(s);

	}

	private void addRole(final MultiWikiViewAsRoleView.Presenter presenter, final String role) {
		final String text = getRoleScreenName(role);

		final NavLink navitem = new NavLink(text);
		navitem.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(final ClickEvent event) {
				// text is computed once, when the entry is built, so the display name is the
				// translation that was current at init.
				setTextAndTitle(text);

				// The presenter receives the raw role key, or null for the own entry, and never
				// the display name.
				presenter.onRoleSelected(role);
			}
		});

		_rolesDropDownMenu.add(navitem);
	}

	@Nonnull
	private static String getRoleScreenName(@Nullable final String role) {
		String text = null;
		if (role == null) {
			text = I18nMediator.MULTI_WIKI.myself();
		} else {
			// A non-null key is resolved through the host properties' role translation.
			text = HostPropertiesMediator.getHostPropertiesBean().getPersonRolesTranslation().getDisplayName(role);
		}
		return text;
	}

	@Override
	public void showIsDefaultRole(final boolean isDefault) {
		// Exactly one of the two widgets is visible: the link when the role isn't the default, and
		// the label when it is.
		_saveDefaultViewLink.setVisible(!isDefault);
		_isDefaultRoleLabel.setVisible(isDefault);
	}

	@Override
	public void showRolesSelectable(final boolean rolesSelectable) {
		// This hides or shows the entire composite, not just the dropdown.
		this.setVisible(rolesSelectable);
	}

	@Override
	public void showSelectedRole(final String role) {
		setTextAndTitle(getRoleScreenName(role));
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// enabled switches between the interactive dropdown and the read-only label.
		_rolesDropDownMenu.setVisible(enabled);
		_rolesLabel.setVisible(!enabled);

	}

	@UiHandler("_saveDefaultViewLink")
	void saveDefaultRole(final ClickEvent ev) {
		_presenter.saveCurrentRoleAsDefault();
	}

	/**
	 * The field is assigned in the constructor before initWidget, so the handlers bound during
	 * createAndBindUi already have a presenter when clicked.
	 */
	private final MultiWikiViewAsRoleView.Presenter _presenter;

	@UiTemplate("templates/MultiWikiViewAsRoleViewImpl.ui.xml")
	interface MultiWikiViewAsRoleViewUiBinder extends UiBinder<Panel, MultiWikiViewAsRoleViewImpl> {
	}

}
