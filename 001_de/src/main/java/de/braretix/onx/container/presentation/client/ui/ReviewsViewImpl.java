/*
 * Builds the content of a review popup for an entity version out of widgets and leaves every
 * decision to its presenter. The presenter clears the popup, sets the header and adds rows one
 * call at a time. Each row goes to the end of the content panel, so the order of the calls is the
 * order on screen. Inputs and action buttons report back only through the presenter's actions. The
 * three error labels are made once and kept across clears; editable rows show them, and showError
 * makes a label visible only while it has text.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.user.datepicker.client.DateBox;

import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.person.presentation.client.ui.ReviewsView;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.person.shared.model.PersonTeaserWithEntityVersionReviewStatusModel;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The content of a review popup of an entity version (release request, declined or published release): one row per
 * piece of review data that the presenter adds, the validation errors under their fields and the action buttons
 * that the presenter activates.
 */
public class ReviewsViewImpl implements ReviewsView {

	/**
	 * ERROR_STYLE holds two class names, both set by setStyleName on each error label.
	 */
	private static final String ROW_STYLE = "reviews-row";
	private static final String LABEL_STYLE = "reviews-label";
	private static final String ERROR_STYLE = "help-inline error";

	private final ReviewsView.Presenter _presenter;
	private final DateFormatter _dateFormatter;
	/**
	 * The texts come from the global mediator, not from the constructor.
	 */
	private final EntityVersionConstants _constants = I18nMediator.ENTITY_VERSION_CONSTANTS;

	private final FlowPanel _root = new FlowPanel();
	private final HTML _header = new HTML();
	private final FlowPanel _content = new FlowPanel();
	private final FlowPanel _actions = new FlowPanel();

	/**
	 * Made once and reused: each editable row adds the same label again, and clearValidationErrors
	 * hides all three even when no row shows them.
	 */
	private final Label _releaseDateError = createErrorLabel();
	private final Label _expirationDateError = createErrorLabel();
	private final Label _declineMessageError = createErrorLabel();

	/**
	 * Creates the view of a review popup.
	 *
	 * @param presenter the presenter that the inputs and the action buttons call
	 * @param dateFormatter formats the dates that are only shown
	 */
	public ReviewsViewImpl(@Nonnull final ReviewsView.Presenter presenter, @Nonnull final DateFormatter dateFormatter) {
		_presenter = presenter;
		_dateFormatter = dateFormatter;
		_root.addStyleName("reviews-view");
		_header.addStyleName("reviews-header");
		_content.addStyleName("reviews-content");
		_actions.addStyleName("reviews-actions");
		_root.add(_header);
		_root.add(_content);
		_root.add(_actions);
	}

	@Override
	public Widget asWidget() {
		return _root;
	}

	@Override
	public void setHeader(@Nonnull final String header) {
		_header.setText(header);
	}

	@Override
	public void addInviter(@Nonnull final PersonTeaserModel inviter) {
		// The handler given to the profile link hides the popup without any action.
		addRow(_constants.inviter(), PersonUtil.profileLink(inviter, event -> _presenter.hideWithoutAction()));
	}

	@Override
	public void addEntity(@Nonnull final EntityInfo entity) {
		// The entity name is shown with its highlight tags removed, as plain text.
		addRow(_constants.entityToReview(), new InlineLabel(HTMLUtil.removeHighlightTag(entity.getName())));
	}

	@Override
	public void addReviewersRow(@Nonnull final EntityVersionReviewData reviewersRow) {
		// Reviewers are numbered from 1 in the order the review data lists them, each as a status
		// widget placed straight in the content without a labelled row; three reviewers become
		// widgets 1, 2 and 3.
		int nr = 1;
		for (final PersonTeaserWithEntityVersionReviewStatusModel reviewer : reviewersRow.getReviewers()) {
			_content.add(new EntityReleaseReviewerStatusWidget(_presenter, nr++, reviewer));
		}
	}

	@Override
	public void addReleaseDate(@Nullable final DateWithoutTimezone releaseDate, final boolean isInviter) {
		// The inviter gets a date box that reports each change to the presenter, with its error
		// label beside it; others see the date as text, or the no-release-date text when it is
		// null.
		if (isInviter) {
			addRow(_constants.releaseDate(), createDateBox(releaseDate, event -> _presenter.updateReleaseDateAction(event.getValue())),
					_releaseDateError);
		} else {
			addRow(_constants.releaseDate(), new InlineLabel(releaseDate == null ? _constants.noReleaseDate() : _dateFormatter.formatDate(releaseDate)));
		}
	}

	@Override
	public void showReleaseDateValidationError(@Nullable final String text) {
		showError(_releaseDateError, text);
	}

	@Override
	public void addExpirationDate(@Nullable final DateWithoutTimezone expirationDate, final boolean isInviter) {
		// Unlike the release date, a missing expiration date gives others no row at all, while the
		// inviter always gets the date box, empty if there is no date.
		if (isInviter) {
			addRow(_constants.expirationDate(), createDateBox(expirationDate, event -> _presenter.updateExpirationDateAction(event.getValue())),
					_expirationDateError);
		} else if (expirationDate != null) {
			addRow(_constants.expirationDate(), new InlineLabel(_dateFormatter.formatDate(expirationDate)));
		}
	}

	@Override
	public void showExpirationDateValidationError(@Nullable final String text) {
		showError(_expirationDateError, text);
	}

	@Override
	public void addChangeMessage(@Nonnull final String changeMessage) {
		addRow(_constants.changeMessage(), new Label(changeMessage));
	}

	@Override
	public void addCommentForReviewers(@Nullable final String commentForReviewers) {
		// A null comment adds no row.
		if (commentForReviewers != null) {
			addRow(_constants.commentForReviewers(), new Label(commentForReviewers));
		}
	}

	@Override
	public void activateAcceptAction() {
		// Each activate call appends one more button to the actions in call order; calling one
		// twice shows two buttons until clearPopupContent empties the actions.
		_actions.add(new JCButton(_constants.accept(), IconType.OK, event -> _presenter.acceptAction()));
	}

	@Override
	public void activateDeclineAction() {
		_actions.add(new JCButton(_constants.decline(), IconType.BAN_CIRCLE, event -> _presenter.declineAction()));
	}

	@Override
	public void activateOpenEntityTypeAction(@Nonnull final String entityType) {
		// The button text is the entity type passed in, and this button has no icon.
		_actions.add(new JCButton(entityType, event -> _presenter.openEntityTypeAction()));
	}

	@Override
	public void activateRemoveMessageAction() {
		_actions.add(new JCButton(_constants.removeMessage(), IconType.TRASH, event -> _presenter.removeMessageAction()));
	}

	@Override
	public void activateCloseAction() {
		_actions.add(new JCButton(_constants.close(), event -> _presenter.hideWithoutAction()));
	}

	@Override
	public void clearPopupContent() {
		// Empties the header, the rows and the buttons and hides the errors, so the view can be
		// filled again for another review.
		_header.setText("");
		_content.clear();
		_actions.clear();
		clearValidationErrors();
	}

	@Override
	public void setDeclineMessage(@Nullable final String declineMessage, final boolean editable) {
		// When editable, a text area reports each changed value to the presenter and the error
		// label follows it; otherwise the message is plain text, empty when it is null.
		if (editable) {
			final TextArea input = new TextArea();
			input.setValue(declineMessage);
			input.addValueChangeHandler(event -> _presenter.updateDeclineMessageAction(event.getValue()));
			addRow(_constants.declineMessage(), input, _declineMessageError);
		} else {
			addRow(_constants.declineMessage(), new Label(declineMessage == null ? "" : declineMessage));
		}
	}

	@Override
	public void showDeclineMessageValidationError(@Nullable final String declineMessage) {
		showError(_declineMessageError, declineMessage);
	}

	@Override
	public void clearValidationErrors() {
		// Passing null empties and hides each label.
		showError(_releaseDateError, null);
		showError(_expirationDateError, null);
		showError(_declineMessageError, null);
	}

	/**
	 * Each row is a panel with the label first and then the given widgets in order, for example a
	 * date box followed by its error label.
	 */
	private void addRow(@Nonnull final String label, @Nonnull final Widget... values) {
		final FlowPanel row = new FlowPanel();
		row.addStyleName(ROW_STYLE);
		final Label labelWidget = new Label(label);
		labelWidget.addStyleName(LABEL_STYLE);
		row.add(labelWidget);
		for (final Widget value : values) {
			row.add(value);
		}
		_content.add(row);
	}

	@Nonnull
	private static DateBox createDateBox(@Nullable final Date value, @Nonnull final ValueChangeHandler<Date> handler) {
		final DateBox dateBox = new DateBox();
		// Shows and parses dates in the locale's medium date format, and a null value leaves the
		// box empty.
		dateBox.setFormat(new DateBox.DefaultFormat(DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_MEDIUM)));
		dateBox.setValue(value);
		dateBox.addValueChangeHandler(handler);
		return dateBox;
	}

	@Nonnull
	private static Label createErrorLabel() {
		final Label label = new Label();
		label.setStyleName(ERROR_STYLE);
		// Stays hidden until showError gets a text.
		label.setVisible(false);
		return label;
	}

	private static void showError(@Nonnull final Label label, @Nullable final String text) {
		// Visibility follows null, not emptiness: an empty string leaves the label visible but
		// blank.
		label.setText(text == null ? "" : text);
		label.setVisible(text != null);
	}
}
