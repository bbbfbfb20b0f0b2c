/*
 * Renders one entity membership as a row with a linked title, an optional duration, a status text
 * and a checkbox that asks the server to join or leave the entity. The constructor binds the
 * template, wires the checkbox handler and then fills every widget through
 * setEntityMembershipInfo. Each server reply is fed back into that same method, so the row shows
 * the last membership object received. joinOrLeave reads _membershipInfo, so it depends on
 * setEntityMembershipInfo having run first, which the constructor ensures.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.InlineActionFeedbackLabel;
import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberRoles;
import de.braretix.onx.container.shared.model.EntityMembershipInfo;

import java.util.Date;

import javax.annotation.Nonnull;

public class JoinChildEntityItem extends Composite {

	private static final JoinChildEntityUIBinder UI_BINDER = GWT
			.create(JoinChildEntityUIBinder.class);

	@UiField
	Label _statusText;
	@UiField
	Hyperlink _title;
	@UiField
	InlineActionFeedbackLabel _feedbackLabel;
	@UiField
	CheckBox _wantParticipant;
	@UiField
	Label _duration;

	private EntityMembershipInfo _membershipInfo;
	private EntityConstants _entityConstants;

	public JoinChildEntityItem(@Nonnull final EntityMembershipInfo membershipInfo) {

		initWidget(UI_BINDER.createAndBindUi(this));

		// Registered before the first setEntityMembershipInfo call; GWT's
		// CheckBox.setValue(Boolean) does not fire ValueChangeEvent, so only user clicks reach
		// joinOrLeave, not the programmatic updates below.
		_wantParticipant.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				joinOrLeave();
			}
		});

		setEntityMembershipInfo(membershipInfo);
	}

	/**
	 * Sends one toggle request for the entity id; the server decides whether this is a join or a
	 * leave and returns the new membership, which replaces the local state on success.
	 */
	private void joinOrLeave() {

		_feedbackLabel.showWaiting();

		ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService()
				.joinOrDisjoinEntityAndReturnEntityMembershipInfo(_membershipInfo.getEntityInfo().getId(),
						new ErrorHandlingAsyncCallback<EntityMembershipInfo>() {

							@Override
							public void handleSuccess(final EntityMembershipInfo result) {
								_feedbackLabel.showSuccess(1000);
								setEntityMembershipInfo(result);
							}

							@Override
							public void handleFailure(final Throwable cause) {
								// Clears the waiting indicator before the base class's error
								// handling runs.
								_feedbackLabel.reset();
								super.handleFailure(cause);
							}
						});
	}

	public void setEntityMembershipInfo(@Nonnull final EntityMembershipInfo membershipInfo) {

		_membershipInfo = membershipInfo;

		// Must run before getStatusText at the end of this method, which reads _entityConstants;
		// the texts differ by entity type.
		_entityConstants = I18nMediator.getEntityConstantsByEntityType(_membershipInfo.getEntityInfo().getType());

		_feedbackLabel.setText(_entityConstants.statusSaved());

		// When this branch is entered, the expression inside is false, so it can only disable the
		// checkbox and never re-enables it; for example, a row disabled through setEnabled(false)
		// stays disabled after an update for an open, current entity.
		if (_membershipInfo.isClosed() || _membershipInfo.isInThePast()) {
			_wantParticipant.setEnabled(!_membershipInfo.isClosed() && !_membershipInfo.isInThePast());
		}

		_wantParticipant.setValue(EntityMemberRoles.isMember(_membershipInfo.getMemberRoles()));

		final ClientEntityConfig config = HostPropertiesMediator
				.getClientEntityConfig(_membershipInfo.getEntityInfo().getType());

		_title.setText(_membershipInfo.getEntityInfo().getName());
		_title.setTargetHistoryToken(EntityOverviewHandler.token(_membershipInfo.getEntityInfo().getId()));

		final Date startAt = _membershipInfo.getStartAt();
		final Date endAt = _membershipInfo.getEndAt();

		// The duration shows only when the type's config doesn't set it to OFF and both dates
		// exist; a start date with a null end date hides the label.
		if ((config.getDurationTimeOption() != EntityDurationTimeOption.OFF) && (startAt != null) && (endAt != null)) {
			_duration.setVisible(true);

			_duration.setText(Dates.formatDuration(ClientFactoryImpl.INSTANCE.dateFormatter(), startAt, endAt,
					_membershipInfo.getEntityInfo().getTimeZone()));
		} else {
			_duration.setVisible(false);
		}

		_statusText.setText(getStatusText());
	}

	@Nonnull
	private String getStatusText() {

		if (_membershipInfo == null) {
			return "";
		}

		final ImmutableSet<EntityMemberRole> memberRoles = _membershipInfo.getMemberRoles();

		if (EntityMemberRoles.hasSentJoinRequest(memberRoles)) {
			return _entityConstants.youHaveRequestToAttend();
		}

		if (!EntityMemberRoles.isMember(memberRoles)) {
			return "";
		}

		if (_membershipInfo.isInThePast()) {
			return _entityConstants.youHadAttended();
		}

		return _entityConstants.participantStatusText();
	}

	/**
	 * Affects only the checkbox; a later setEntityMembershipInfo can disable it again but does not
	 * enable it.
	 */
	public void setEnabled(final boolean enabled) {
		_wantParticipant.setEnabled(enabled);
	}

	@UiTemplate("templates/JoinChildEntityItem.ui.xml")
	interface JoinChildEntityUIBinder extends UiBinder<UIHtmlPanel, JoinChildEntityItem> {
	}
}
