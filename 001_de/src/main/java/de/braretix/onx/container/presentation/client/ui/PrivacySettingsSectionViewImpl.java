/*
 * Renders a privacy settings section as label/value rows in one FlowPanel, one row each for
 * visibility, joining, inviting and sending join requests. Each add method turns a set of role
 * keys into translated display names joined by ", " and appends a row, so rows appear in call
 * order. An empty role set adds no row. The visibility row can also carry a lock or unlock icon
 * with a tooltip ahead of the role text.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Joiner;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.person.shared.model.PersonRolesClientTranslation;
import de.braretix.onx.util.shared.NullPermeableFunction;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class PrivacySettingsSectionViewImpl extends Composite implements PrivacySettingsSectionView {

	/**
	 * UiBinder of {@link PrivacySettingsSectionRowData}
	 */
	@UiTemplate("templates/PrivacySettingsSectionRowData.ui.xml")
	static interface PrivacySettingsSectionRowDataUIBinder extends UiBinder<Widget, PrivacySettingsSectionRowData> {
	}

	private static final PrivacySettingsSectionRowDataUIBinder UI_BINDER = GWT
			.create(PrivacySettingsSectionRowDataUIBinder.class);

	/**
	 * Row
	 */
	@ParametersAreNonnullByDefault
	static final class PrivacySettingsSectionRowData extends Composite {

		@UiField
		Label _label;

		@UiField
		FlowPanel _value;

		private PrivacySettingsSectionRowData(final String label, final Widget... values) {
			// Must run before the fields are touched, since _label and _value are only set by
			// createAndBindUi.
			initWidget(UI_BINDER.createAndBindUi(this));

			_label.setText(label);
			// The title repeats the label so it also shows as a hover tooltip.
			_label.setTitle(label);
			// Value widgets are appended in argument order, e.g. icon first and then role text for
			// the visibility row.
			for (final Widget w : values) {
				_value.add(w);
			}
		}

		private PrivacySettingsSectionRowData(final String label, final String value) {
			// Plain-text variant: the value is wrapped in a single InlineLabel.
			this(label, new InlineLabel(value));
		}
	}

	private final FlowPanel _privacySettingsSection;
	private final EntityConstants _entityConstants;
	private final PersonRolesClientTranslation _personRolesClientTranslation;

	PrivacySettingsSectionViewImpl(final EntityConstants entityConstants, final PersonRolesClientTranslation personRolesClientTranslation) {
		_entityConstants = entityConstants;
		_personRolesClientTranslation = personRolesClientTranslation;
		_privacySettingsSection = new FlowPanel();
		initWidget(_privacySettingsSection);
	}

	@Nonnull
	private String getTranslatedRoles(final ImmutableSet<String> roles) {
		// Roles whose display name comes back null are dropped before joining. For example, keys
		// mapping to "Admin", null and "Editor" give "Admin, Editor". If none translate, the text
		// is empty but the row is still added. Order follows the set's iteration order.
		return FluentIterable.from(roles).transform(new NullPermeableFunction<String, String>() {
			@Override
			protected String applySafe(final String role) {
				return _personRolesClientTranslation.getDisplayName(role);
			}
		}).filter(Predicates.notNull()).join(Joiner.on(", "));
	}

	private void addRowData(final String label, final ImmutableSet<String> roles) {
		// Skips the row entirely for an empty set, so no label appears without roles.
		if (!roles.isEmpty()) {
			_privacySettingsSection.add(new PrivacySettingsSectionRowData(label, getTranslatedRoles(roles)));
		}
	}

	private Icon createIcon(final IconType type, final String tooltip) {
		final Icon icon = new Icon(type);
		// The "icon" style class is added on top of the icon type's own styling.
		icon.addStyleName("icon");
		icon.setTitle(tooltip);
		return icon;
	}

	@Override
	public void addVisibilityRowData(final ImmutableSet<String> roles, final PublicWorkstreamIconType iconType) {
		if (!roles.isEmpty()) {
			// PUBLIC and CLOSED put an unlock or lock icon with its tooltip before the roles, and
			// NONE adds the same label with text only. The switch sits inside the emptiness check,
			// so an empty set adds nothing whatever the icon type.
			switch (iconType) {
			case PUBLIC:
				_privacySettingsSection.add(new PrivacySettingsSectionRowData(_entityConstants.visibilityRule(), createIcon(
						IconType.UNLOCK, _entityConstants.infoTabPrivacyPublicIconTooltip()), new InlineLabel(
						getTranslatedRoles(roles))));
				break;
			case CLOSED:
				_privacySettingsSection.add(new PrivacySettingsSectionRowData(_entityConstants.visibilityRule(), createIcon(
						IconType.LOCK, _entityConstants.infoTabPrivacyClosedIconTooltip()), new InlineLabel(getTranslatedRoles(roles))));
				break;
			case NONE:
				_privacySettingsSection.add(new PrivacySettingsSectionRowData(_entityConstants.visibilityRule(),
						getTranslatedRoles(roles)));
			default:
				break;
			}
		}
	}

	@Override
	public void addJoiningRowData(final ImmutableSet<String> roles) {
		// The joining, inviting and join-request rows share addRowData and differ only in their
		// label.
		addRowData(_entityConstants.joiningRule(), roles);
	}

	@Override
	public void addInvitingRowData(final ImmutableSet<String> roles) {
		addRowData(_entityConstants.invitingRule(), roles);
	}

	@Override
	public void addJoinRequestRowData(final ImmutableSet<String> roles) {
		addRowData(_entityConstants.sendJoinRequestRule(), roles);
	}
}
