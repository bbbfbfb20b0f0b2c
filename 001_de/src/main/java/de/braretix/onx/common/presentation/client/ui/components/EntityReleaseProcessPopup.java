/*
 * A GWT dialog that collects the data for releasing one entity version and hands it to the
 * entity-version controller to start the release process. The constructor builds the UI from its
 * UiBinder template. It then sets up each section from the ClientEntityConfig for the entity type
 * and hides every group whose option is NOT_VISIBLE. The selected version type decides whether the
 * submit button requests or performs the release, and whether the version-dependent panel shows.
 * Submitting clears old messages and builds an EntityVersionReleaseClientModel. A success closes
 * the dialog, and constraint violations are routed by property path to the matching help boxes.
 * Window scroll and resize handlers re-centre the dialog while it is shown and are removed when it
 * closes.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.i18n.DateAndTimeConstants;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.ellebex.toro.util.client.LoggingUtil;
import com.github.gwtbootstrap.client.ui.ControlGroup;
import com.github.gwtbootstrap.client.ui.HelpInline;
import com.github.gwtbootstrap.client.ui.ListBox;
import com.github.gwtbootstrap.client.ui.TextArea;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.Dictionary;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.presenter.ReviewerSelectionPresenter;
import de.braretix.onx.common.presentation.client.ui.EntityReleaseAuthorSelectionView;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.presentation.client.ui.OptionalTimestampBoxComponent;
import de.braretix.onx.common.presentation.client.ui.ReviewerSelectionView;
import de.braretix.onx.common.presentation.client.ui.TimestampBox;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.common.shared.model.attributes.Range;
import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.EntityVersionReleaseClientModel;
import de.braretix.onx.container.shared.model.EntityVersionReleaseDataOption;
import de.braretix.onx.container.shared.model.EntityVersionType;
import de.braretix.onx.person.presentation.client.ui.ReviewsView;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;
import de.braretix.onx.validation.shared.model.JucoConstraintViolationException;
import de.braretix.onx.validation.shared.model.JucoValidationPath;

import java.util.Date;
import java.util.List;
import java.util.MissingResourceException;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Implements the window scroll and resize handlers so the dialog can re-centre itself; it
 * registers itself as both handlers in the constructor.
 */
public class EntityReleaseProcessPopup extends JCDialogBox implements Window.ScrollHandler, ResizeHandler {
    /**
     * Marker class searched for among the ancestors of a help box. The check is a substring match,
     * so any ancestor class name containing this text counts.
     */
    private static final String CONTROL_GROUP_CLASS = "control-group";
    /**
     * Added to or removed from the nearest control-group ancestor to show or clear the error
     * styling of a field.
     */
    private static final String ERROR_CLASS = "error";

    /**
     * Created by GWT deferred binding from the interface at the end of the class, which names the
     * ui.xml template.
     */
    private static final EntityReleaseProcessPopupUiBinder BINDER =
            GWT.create(EntityReleaseProcessPopupUiBinder.class);

    @UiField
    SimplePanel _author;
    @UiField
    FlowPanel _versionDependentPanel;
    @UiField
    FlowPanel _reviewerControlsPanel;

    @UiField
    JCButton _submitButton;
    @UiField
    ControlGroup _expirationDateControlGroup;
    @UiField
    TimestampBox _expirationDate;
    @UiField
    HelpInline _expirationDateHelp;

    /**
     * Receives a label followed by comma-separated quick-select anchors, built in
     * initExpirationDate and addExpirationDateLapseOfTime.
     */
    @UiField
    FlowPanel _expirationDatePreselect;
    @UiField
    ControlGroup _versionReleaseDateControlGroup;
    /**
     * Hosts the view of _releaseDateComponent when the activation date is visible.
     */
    @UiField
    SimplePanel _releaseDate;
    @UiField
    HelpInline _releaseDateHelp;

    @UiField
    ControlGroup _versionSelectionControlGroup;
    @UiField
    ListBox _versionSelection;
    @UiField
    HelpInline _versionSelectionHelp;

    @UiField
    ControlGroup _changeMessageControlGroup;
    @UiField
    TextArea _changeMessage;
    @UiField
    HelpInline _changeMessageHelp;
    @UiField
    ControlGroup _commentForReviewersControlGroup;
    @UiField
    HelpInline _commentForReviewerHelp;
    @UiField
    TextArea _commentForReviewer;

    private final EntityVersionClientModel _version;
    private final EntityVersionConstants _versionMessages;
    private final DateAndTimeConstants _dateAndTimeMessages;
    /**
     * Holds one reviewer row per review stage; its rows are read on submit and targeted by
     * reviewer validation errors.
     */
    private final ReviewerSelectWidget _reviewerSelectWidget;
    private final ClientEntityConfig _entityConfig;
    /**
     * Both registrations are removed in closePopup so a closed dialog stops reacting to window
     * events.
     */
    private final HandlerRegistration _scrollHandlerRegistration;
    private final HandlerRegistration _resizeHandlerRegistration;
    private final ClientFactory _clientFactory;
    private final EntityReleaseAuthorSelectionView.EntityReleaseAuthorSelectionPresenter _authorSelectionPresenter;
    /**
     * Null when the activation date is NOT_VISIBLE; every reader checks for null before use.
     */
    private final ReleaseDateComponent _releaseDateComponent;
    /**
     * May be null; closePopup only calls it when set.
     */
    private final ReviewsView.PopupClosedCallback _closeCallback;
    /**
     * When true, the first reviewer row is preselected with the logged-in user.
     */
    private final boolean _mayReviewFirstStage;

    /**
     * timeZone adjusts the initial release date, the last published expiration date pre-fills the
     * expiration field, and maxDaysAsActiveVersion limits which quick-select expiration options
     * appear.
     */
    public EntityReleaseProcessPopup(
            final @Nonnull EntityVersionClientModel version,
            final @Nonnull EntityType entityType,
            final @Nullable TimeZone timeZone,
            final @Nullable DateWithoutTimezone expirationDateLastPublishedVersion,
            final boolean mayReview,
            final int maxDaysAsActiveVersion,
            final @Nonnull ClientFactory clientFactory,
            final @Nullable ReviewsView.PopupClosedCallback closeCallback) {
        super(false);
        _clientFactory = clientFactory;
        _version = version;
        _versionMessages = I18nMediator.LOCALIZED_MESSAGES.entityVersionConstants();
        _dateAndTimeMessages = I18nMediator.LOCALIZED_MESSAGES.dateAndTimeConstants();
        _mayReviewFirstStage = mayReview;

        // Must come first: it binds the @UiField members that every following init step uses.
        setContent(BINDER.createAndBindUi(this));
        addContentStyle("release-process-popup");

        setText(_versionMessages.release());

        // Must be set before the author selector, the version selector, handleVersionSelect and
        // the reviewer widget, which all read _entityConfig.
        _entityConfig = HostPropertiesMediator.getClientEntityConfig(entityType);
        _authorSelectionPresenter = initAuthorSelector(_author, version.getEntityId(), _entityConfig, version.getAuthorId());
        initVersionSelector();
        // Sets the submit label and panel visibility for the initial selection. That is index 0
        // (MAJOR) from initVersionSelector, or MAJOR by fallback when the selector is hidden.
        handleVersionSelect(null)
                ;
        // The inner widget's constructor reads _entityConfig and _mayReviewFirstStage, so both
        // must already be assigned; it creates the minimum number of reviewer rows.
        _reviewerSelectWidget = new ReviewerSelectWidget();
        _reviewerControlsPanel.add(_reviewerSelectWidget);

        // Must run before initExpirationDate, which reads _releaseDateComponent as the base date
        // for the quick-select filter.
        _releaseDateComponent = initReleaseDateComponent(timeZone);
        initExpirationDate(expirationDateLastPublishedVersion, maxDaysAsActiveVersion);
        initTextFields();

        _scrollHandlerRegistration = Window.addWindowScrollHandler(this);
        _resizeHandlerRegistration = Window.addResizeHandler(this);
        // Only read by closePopup, so assigning it last is enough.
        _closeCallback = closeCallback;
    }

    /**
     * Shows or hides the change message and reviewer comment groups according to their configured
     * visibility.
     */
    private void initTextFields() {
        _changeMessageControlGroup.setVisible(_entityConfig.getReleaseChangeMessageVisibility().isVisibleOption());
        _commentForReviewersControlGroup.setVisible(
                _entityConfig.getReleaseCommentForReviewerVisibility().isVisibleOption());
    }

    /**
     * Returns null and hides the group when the activation date is NOT_VISIBLE. Otherwise it
     * starts the component at the current time, converted into the given time zone when one is
     * passed.
     */
    @CheckForNull
    private ReleaseDateComponent initReleaseDateComponent(final @Nullable TimeZone timeZone) {
        if (_entityConfig.getReleaseActivationDateVisibility() == EntityVersionReleaseDataOption.NOT_VISIBLE) {
            _versionReleaseDateControlGroup.setVisible(false);
            return null;
        }
        ReleaseDateComponent result = new ReleaseDateComponent(_releaseDateHelp);
        _releaseDate.setWidget(result.getView());
        Date date = new Date();
        if (timeZone != null) {
            date = Dates.getDateWithTimezone(date, timeZone);
        }
        result.setDate(date);
        return result;
    }

    /**
     * Asks the client factory for an author selection presenter preset to the version's author and
     * places its view into the given panel.
     */
    @Nonnull
    private EntityReleaseAuthorSelectionView.EntityReleaseAuthorSelectionPresenter initAuthorSelector(
            final @Nonnull SimplePanel panel,
            final @Nonnull EntityId entityId,
            final @Nonnull ClientEntityConfig entityConfig,
            final @Nonnull PersonId authorId) {
        EntityReleaseAuthorSelectionView.EntityReleaseAuthorSelectionPresenter presenter =
                _clientFactory.entityVersionFactory()
                        .entityReleaseAuthorSelectionPresenter(entityConfig, entityId, authorId);
        panel.setWidget(presenter.getView());
        return presenter;
    }

    /**
     * Does nothing but hide the group when the expiration date is NOT_VISIBLE. Otherwise it
     * pre-fills the last published version's expiration date, installs a handler that defaults the
     * time, and adds the quick-select anchors.
     */
    private void initExpirationDate(
            final @Nullable DateWithoutTimezone expirationDateLastPublishedVersion,
            final int maxDaysAsActiveVersion) {

        if (_entityConfig.getReleaseExpirationDateVisibility() == EntityVersionReleaseDataOption.NOT_VISIBLE) {
            _expirationDateControlGroup.setVisible(false);
            return;
        }
        if (expirationDateLastPublishedVersion != null) {
            _expirationDate.setValue(expirationDateLastPublishedVersion);
        }

        _expirationDate.getDateBox().addValueChangeHandler(new ValueChangeHandler<Date>() {
            @Override
            public void onValueChange(ValueChangeEvent<Date> event) {
                Date value = event.getValue();
                String timePart = _expirationDate.getTimeBox().getValue();
                // Only when a date is picked and the time box is empty. setValue with true fires
                // change events again, but by then the time part has text, so the defaulting does
                // not repeat.
                if (value != null && !ClientStringUtil.hasText(timePart)) {
                    // no time entered yet: default to 10 o'clock
                    value.setHours(10);
                    _expirationDate.setValue(value, true);
                }
                // Any edit of the expiration date clears its earlier error message.
                clearHelpMessage(_expirationDateHelp);
            }
        });

        // The base date is captured once here for the filter. Later changes of the release date do
        // not change which options appear, although the anchors recompute their dates on click.
        final DateWithoutTimezone currentReleaseDate = _releaseDateComponent != null
                ? _releaseDateComponent.getDate() : new DateWithoutTimezone();
        _expirationDatePreselect.add(new InlineLabel(_versionMessages.expirationDateQuickSelectLabel()));
        // Keeps the declaration order of the enum and drops options whose day span from the
        // release date exceeds the limit. With a limit of 400 days, four and two years are
        // dropped, while one year, six months and two months remain.
        FluentIterable.from(ExpirationDateLapseOfTime.values())
                .filter(lapse -> Dates.differenceInDays(lapse.getExpirationDate(currentReleaseDate), currentReleaseDate)
                        <= maxDaysAsActiveVersion)
                .forEach(option -> addExpirationDateLapseOfTime(option));
    }

    /**
     * Appends one clickable option. Index 0 is the label, so a ", " separator goes in only before
     * the second and later anchors, giving "label, a1, a2".
     */
    private void addExpirationDateLapseOfTime(final @Nonnull ExpirationDateLapseOfTime expirationDateOption) {
        if (_expirationDatePreselect.getWidgetCount() > 1) {
            _expirationDatePreselect.add(new InlineLabel(", "));
        }

        Anchor anchor = new Anchor(expirationDateOption.getLabel(_dateAndTimeMessages));
        // The date is computed at click time from the current release date, falling back to a
        // fresh DateWithoutTimezone when there is no release date component.
        anchor.addClickHandler(event ->
                _expirationDate.setValue(expirationDateOption.getExpirationDate(_releaseDateComponent != null
                        ? _releaseDateComponent.getDate() : new DateWithoutTimezone()))
        );
        _expirationDatePreselect.add(anchor);
    }

    /**
     * Sets the message and marks the nearest control-group ancestor with the error class.
     */
    private void markHelpboxAsInError(@Nonnull HelpInline helpbox, @Nonnull String errorMessage) {
        addClassToMatchingParent(helpbox.getElement(), ERROR_CLASS, CONTROL_GROUP_CLASS);
        helpbox.setText(errorMessage);
    }

    /**
     * MINOR is offered only when the version already has a major number above 0, so a first
     * release can only be MAJOR.
     */
    private void initVersionSelector() {
        if (_entityConfig.getReleaseVersionTypeVisibility() == EntityVersionReleaseDataOption.NOT_VISIBLE) {
            _versionSelectionControlGroup.setVisible(false);
            return;
        }
        _versionSelection.addItem(_versionMessages.majorVersion(), EntityVersionType.MAJOR.name());
        if (_version.getMajorVersion() > 0) {
            _versionSelection.addItem(_versionMessages.minorVerson(), EntityVersionType.MINOR.name());
        }
        _versionSelection.setSelectedIndex(0);
    }

    /**
     * Falls back to MAJOR when the selector is hidden or its value is not an EntityVersionType
     * name, so callers always get a type.
     */
    @Nonnull
    private EntityVersionType getSelectedVersionType() {
        if (_entityConfig.getReleaseVersionTypeVisibility() == EntityVersionReleaseDataOption.NOT_VISIBLE) {
            return EntityVersionType.MAJOR;
        }
        try {
            return EntityVersionType.valueOf(_versionSelection.getValue());
        } catch (IllegalArgumentException e) {
            return EntityVersionType.MAJOR;
        }
    }

    /**
     * Also called directly with null from the constructor. Only MAJOR releases can require
     * reviewers, and then only when the config says so; any other type never does.
     */
    @UiHandler("_versionSelection")
    public void handleVersionSelect(final @Nullable ChangeEvent event) {
        final EntityVersionType versionType = getSelectedVersionType();
        final boolean reviewMandatory;
        switch (versionType) {
        case MAJOR:
            reviewMandatory = _entityConfig.areReviewersMandatoryForRelease();
            break;
        default:
            reviewMandatory = false;
        }

        // A mandatory review turns the action into a release request, while without one the
        // release is performed directly.
        if (reviewMandatory) {
            _submitButton.setText(_versionMessages.requestRelease());
        } else {
            _submitButton.setText(_versionMessages.performRelease());
        }

        _versionDependentPanel.setVisible(reviewMandatory);
    }

    /**
     * Returns null when the field is hidden or its text is blank. Otherwise it returns the text as
     * entered, untrimmed.
     */
    @CheckForNull
    private String getOptionalTextFieldInput(
            final @Nonnull TextArea textArea,
            final @Nonnull EntityVersionReleaseDataOption option) {
        return option.isVisibleOption() && !StringUtil.isBlank(textArea.getText())
                ? textArea.getText() : null;
    }

    /**
     * Clears earlier errors first, then builds the release data from the current inputs. The
     * reviewer list starts empty and is filled just before the call.
     */
    @UiHandler("_submitButton")
    public void submit(final @Nullable ClickEvent event) {
        clearAllMessages();
        final EntityVersionType versionType = getSelectedVersionType();
        final String changeMessage = getOptionalTextFieldInput(_changeMessage,
                _entityConfig.getReleaseChangeMessageVisibility());
        final String commentForReviewer = getOptionalTextFieldInput(_commentForReviewer,
                _entityConfig.getReleaseCommentForReviewerVisibility());
        final EntityVersionReleaseClientModel releaseData =
                new EntityVersionReleaseClientModel(_authorSelectionPresenter.getSelected(), _version.getId(),
                        versionType, Lists.newArrayList(), changeMessage, commentForReviewer);

        // The release date is sent only when the component exists, is set to changeable and is
        // visible; otherwise it is set to null explicitly.
        if (isReleaseDateRequired(_releaseDateComponent)) {
            releaseData.setReleaseDate(_releaseDateComponent.getDate());
        } else {
            releaseData.setReleaseDate(null);
        }
        // The expiration date is sent only when it is visible and has a value.
        if (_entityConfig.getReleaseExpirationDateVisibility().isVisibleOption()
                && _expirationDate.getValue() != null) {
            releaseData.setExpirationDate(new DateWithoutTimezone(_expirationDate.getValue()));
        }
        // Every reviewer row contributes one entry in row order, so entry i matches the path
        // "reviewer.personId[i]" in validation errors.
        releaseData.getReviewer().addAll(_reviewerSelectWidget.getReviewers());
        _clientFactory.entityVersionFactory().controller()
                .startReleaseProcess(releaseData, new ErrorHandlingAsyncCallback<EntityVersionClientModel>() {
                    @Override
                    public void handleSuccess(final EntityVersionClientModel result) {
                        closePopup();
                    }

                    @Override
                    public void handleFailure(final Throwable cause) {
                        // Constraint violations are shown on the form and the dialog stays open.
                        // Other failures go to the default error handling of
                        // ErrorHandlingAsyncCallback.
                        if (cause instanceof JucoConstraintViolationException) {
                            handleValidationViolations(
                                    ((JucoConstraintViolationException) cause).getConstraintViolations());
                        } else {
                            super.handleFailure(cause);
                        }
                    }
                });
    }

    /**
     * Bound through the template to the cancel anchor; it closes the dialog without submitting.
     */
    @UiHandler("_cancelAnchor")
    public void handleCancel(final @Nonnull ClickEvent event) {
        closePopup();
    }

    private boolean isReleaseDateRequired(final @Nullable ReleaseDateComponent releaseDateComponent) {
        return releaseDateComponent != null &&
                releaseDateComponent.isChangeable() &&
                _entityConfig.getReleaseActivationDateVisibility().isVisibleOption();
    }

    /**
     * The close callback runs with false before the dialog hides. hide() is overridden to route
     * here, so closing through hide() also runs the callback and unregisters the window handlers.
     */
    private void closePopup() {
        if (_closeCallback != null) {
            _closeCallback.onClose(false);
        }
        hide(true);
        _scrollHandlerRegistration.removeHandler();
        _resizeHandlerRegistration.removeHandler();
    }

    /**
     * Each violation is logged and its message resolved. It is then shown in the help box picked
     * by its property path; paths starting with "reviewer" go to the reviewer rows, and unmatched
     * paths are only logged.
     */
    private void handleValidationViolations(final @Nonnull ImmutableSet<JucoConstraintViolation> violations) {
        for (JucoConstraintViolation error : violations) {
            String pathString = error.getPropertyPath().toString();
            LoggingUtil.error(this, pathString + " - " + error.getMessage());
            String errorMessage = resolveErrorMessage(error.getMessage());

            if (pathString.equals("releaseDate")) {
                markHelpboxAsInError(_releaseDateHelp, errorMessage);
            } else if (pathString.equals("expirationDate")) {
                _expirationDateHelp.setText(errorMessage);
                markHelpboxAsInError(_expirationDateHelp, errorMessage);
            } else if (pathString.equals("changeMessage")) {
                _changeMessageHelp.setText(errorMessage);
                markHelpboxAsInError(_changeMessageHelp, errorMessage);
            } else if (pathString.equals("commentForReviewer")) {
                _commentForReviewerHelp.setText(errorMessage);
                markHelpboxAsInError(_commentForReviewerHelp, errorMessage);
            } else if (pathString.startsWith("reviewer")) {
                handleReviewerViolations(error, errorMessage);
            }
        }
    }

    /**
     * Treats a message starting with "{" as a dictionary reference. It drops the first and last
     * character, splits on dots, and with exactly two parts looks up the second part in the GWT
     * Dictionary named by the first. So "{a.b}" reads key b from dictionary a. Any other shape, or
     * a missing key, returns the input unchanged.
     */
    @Nonnull
    private String resolveErrorMessage(final @Nonnull String errorKey) {
        if (errorKey.startsWith("{")) {
            final String key = errorKey.substring(1, errorKey.length() - 1);
            final String[] id = key.split("\\.");
            if (id.length == 2) {
                Dictionary constants = Dictionary.getDictionary(id[0]);
                try {
                    return constants.get(id[1]);
                } catch (MissingResourceException e) {
                    LoggingUtil.error(this, e.getMessage());
                    return errorKey;
                }
            }
        }
        return errorKey;
    }

    /**
     * Starts at the parent of the child, not the child, and walks upward. It changes only the
     * first ancestor whose class name contains parentClass and stops after it. The child must have
     * a parent element.
     */
    private void addClassToMatchingParent(
            final @Nonnull Element child,
            final @Nonnull String cssClass,
            final @Nonnull String parentClass) {
        Element parent = child.getParentElement();
        do {
            if (parent.getClassName().contains(parentClass)) {
                parent.addClassName(cssClass);
                return;
            } else {
                parent = parent.getParentElement();
            }
        } while (parent != null);
    }

    /**
     * Mirror of addClassToMatchingParent: it removes the class from the first matching ancestor
     * only.
     */
    private void removeClassFromMatchingParent(
            final @Nonnull Element child,
            final @Nonnull String cssClass,
            final @Nonnull String parentClass) {
        Element parent = child.getParentElement();
        do {
            if (parent.getClassName().contains(parentClass)) {
                parent.removeClassName(cssClass);
                return;
            } else {
                parent = parent.getParentElement();
            }
        } while (parent != null);
    }

    /**
     * Compares the full path against "reviewer.personId[i]" for each existing row and marks the
     * first match. Every non-matching index is logged at info level, so a path with no match shows
     * nothing on the form.
     */
    private void handleReviewerViolations(
            final @Nonnull JucoConstraintViolation error,
            final @Nonnull String errorMessage) {
        JucoValidationPath path = error.getPropertyPath();
        final String pathString = path.toString();
        final int max = _reviewerSelectWidget.size();
        for (int i = 0; i < max; i++) {
            String testString = "reviewer.personId[" + i + "]";
            if (pathString.equals(testString)) {
                _reviewerSelectWidget.addError(i, errorMessage);
                break;
            } else {
                LoggingUtil.info(this, testString + "!=" + pathString);
            }
        }
    }

    /**
     * Resets all help texts and error styles and the reviewer row errors before a new submit.
     */
    private void clearAllMessages() {
        clearHelpMessage(_versionSelectionHelp);
        clearHelpMessage(_releaseDateHelp);
        clearHelpMessage(_changeMessageHelp);
        clearHelpMessage(_expirationDateHelp);
        clearHelpMessage(_commentForReviewerHelp);
        clearHelpMessage(_releaseDateHelp);
        _reviewerSelectWidget.reset();
    }

    private void clearHelpMessage(final @Nonnull HelpInline help) {
        help.setText("");
        removeClassFromMatchingParent(help.getElement(), ERROR_CLASS, CONTROL_GROUP_CLASS);
    }

    @Override
    public void onResize(final ResizeEvent event) {
        centerPopup();
    }

    /**
     * Scroll and resize events while the dialog is hidden do nothing.
     */
    private void centerPopup() {
        if (isShown()) {
            center();
        }
    }

    @Override
    public void onWindowScroll(final Window.ScrollEvent event) {
        centerPopup();
    }

    /**
     * Redirects the no-argument hide to closePopup, which calls hide(true) itself.
     */
    @Override
    public void hide() {
        closePopup();
    }

    /**
     * Release date input that clears its help message whenever the changeable flag or the date
     * changes. The fixed text labels the state without a release date, and isChangeable decides in
     * submit whether a date is sent.
     */
    private class ReleaseDateComponent extends OptionalTimestampBoxComponent {
        private final HelpInline _help;

        ReleaseDateComponent(@Nonnull HelpInline help) {
            _help = help;
        }

        @Override
        public void changeableValueChanged(final boolean oldValue, final boolean newValue) {
            clearHelpMessage(_help);
        }

        @Override
        public void dateValueChanged(final DateWithoutTimezone oldValue, final DateWithoutTimezone newValue) {
            clearHelpMessage(_help);
        }

        @Override
        public DateWithoutTimezone getDefaultDate() {
            return new DateWithoutTimezone();
        }

        @Override
        public String getFixedText() {
            return _versionMessages.noReleaseDate();
        }
    }

    /**
     * Quick-select periods for the expiration date. Each constant pairs a label builder with a
     * date shift. Their declaration order, longest first, is the order of the anchors that pass
     * the filter.
     */
    @ParametersAreNonnullByDefault
    private enum ExpirationDateLapseOfTime {

        /**
         * The label is the count plus the localized unit, such as "4 " followed by the text of
         * years().
         */
        FOUR_YEARS(m -> "4 " + m.years(), releaseDate -> Dates.addYear(releaseDate, 4)),
        TWO_YEARS(m -> "2 " + m.years(), releaseDate -> Dates.addYear(releaseDate, 2)),
        ONE_YEAR(m -> "1 " + m.year(), releaseDate -> Dates.addYear(releaseDate, 1)),
        SIX_MONTH(m -> "6 " + m.months(), releaseDate -> Dates.addMonth(releaseDate, 6)),
        TWO_MONTH(m -> "2 " + m.months(), releaseDate -> Dates.addMonth(releaseDate, 2)),
        ;

        private final Function<DateAndTimeConstants, String> _getLabelFunction;
        private final Function<Date, Date> _getExpirationDateFunction;

        ExpirationDateLapseOfTime(final Function<DateAndTimeConstants, String> getLabelFunction,
                final Function<Date, Date> getExpirationDateFunction) {
            _getLabelFunction = getLabelFunction;
            _getExpirationDateFunction = getExpirationDateFunction;
        }

        @Nonnull
        Date getExpirationDate(final Date releaseDate) {
            return _getExpirationDateFunction.apply(releaseDate);
        }

        @Nonnull
        String getLabel(final DateAndTimeConstants messages) {
            return _getLabelFunction.apply(messages);
        }
    }

    /**
     * A vertical list of reviewer rows, one presenter per review stage with the list index equal
     * to the stage. The count stays between the configured minimum and maximum, and a missing
     * maximum means no upper limit.
     */
    private class ReviewerSelectWidget extends Composite {

        private final FlowPanel _rootPanel;
        private final List<ReviewerSelectionPresenter> _presenterList = Lists.newArrayList();
        private final int _minReviewers;
        private final int _maxReviewers;

        public ReviewerSelectWidget() {
            _rootPanel = new FlowPanel();
            initWidget(_rootPanel);
            Range reviewerRange = _entityConfig.getVersionReviewerRange();
            _minReviewers = reviewerRange.getMin().intValue();
            Long max = reviewerRange.getMax();
            _maxReviewers = max != null ? max.intValue() : Integer.MAX_VALUE;
            for (int i = 0; i < _minReviewers; i++) {
                addRow();
            }
        }

        @CheckForNull
        private PersonTeaserModel getDefaultSelection(int reviewStage) {
            return _mayReviewFirstStage && reviewStage == 0 ? LoginManagerImpl.getInstance().getUser() : null;
        }

        /**
         * Does nothing once the maximum is reached. The new row's stage is the size before adding,
         * so the first row is stage 0.
         */
        public void addRow() {
            if (size() < _maxReviewers) {
                final int reviewStage = size();
                final SimplePanel panel = new SimplePanel();

                final ReviewerSelectionPresenter.SelectionType selectionType = _entityConfig.useTypeAheadForReviewerSelection()
                        ? ReviewerSelectionPresenter.SelectionType.TYPE_AHEAD
                        : ReviewerSelectionPresenter.SelectionType.LISTBOX;

                PersonTeaserModel defaultSelection = getDefaultSelection(reviewStage);
                final ReviewerSelectionPresenter presenter = new ReviewerSelectionPresenter(
                        _clientFactory, _version.getEntityId(), size(), selectionType, defaultSelection);
                _presenterList.add(presenter);
                // The add button is decided before the list has grown for this call, using the
                // preselected person if there is one.
                presenter.showAdd(needsAddButton(defaultSelection != null ? defaultSelection.getId() : null, reviewStage));
                presenter.showRemove(needsRemoveButton(reviewStage));
                // Only from the third row on are the previous row's add and remove buttons hidden
                // here.
                if (_presenterList.size() > 2) {
                    int prevPresenterIndex = reviewStage - 1;
                    // Hide remove and add buttons of the previous row
                    _presenterList.get(prevPresenterIndex).showRemove(false);
                    _presenterList.get(prevPresenterIndex).showAdd(false);
                }
                presenter.setAddHandler(new ReviewerSelectionPresenter.AddReviewerHandler() {
                    @Override
                    public void handleAdd(final ReviewerSelectionView.Presenter pres) {
                        addRow();
                    }
                });
                presenter.setRemoveHandler(new ReviewerSelectionPresenter.RemoveReviewerHandler() {
                    @Override
                    public void handleRemove(final ReviewerSelectionView.Presenter pres) {
                        // Stage 0 is never removed. Removing another stage drops its presenter
                        // from the list, and the buttons of the remaining rows are then
                        // recomputed.
                        final int stage = presenter.getReviewStage();
                        if (stage > 0) {
                            _presenterList.remove(stage);
                            refreshPresenter();
                        }
                    }
                });
                presenter.setReviewerChangedHandler(new ReviewerSelectionPresenter.ReviewerChangedHandler() {
                    @Override
                    public void handleValueChanged(final ReviewerSelectionView.Presenter pres) {
                        // A row with no selection never offers an add button.
                        if (pres.getValue() == null) {
                            pres.showAdd(false);
                        } else {
                            pres.showAdd(needsAddButton(pres.getValue(), pres.getReviewStage()));
                        }
                    }
                });
                presenter.show(panel);
                _rootPanel.add(panel);
            }
        }

        /**
         * Only the last row, and only with a person selected, shows an add button, and only while
         * the count is within range. With a minimum of 1 and a maximum of 3, a single selected row
         * gives true because 1 < 3 and 1 >= 1.
         */
        private boolean needsAddButton(@Nullable PersonId selectedPerson, final int reviewStage) {
            if (selectedPerson != null && isLastReviewerInList(reviewStage)) {
                return size() < _maxReviewers && size() >= _minReviewers;
            }
            return false;
        }

        private boolean isLastReviewerInList(final int pos) {
            return pos == size() - 1;
        }

        /**
         * Only the last row can be removed, and only while there are more rows than the minimum.
         * With a minimum of 1, a single row never shows it.
         */
        private boolean needsRemoveButton(final int pos) {
            return (_presenterList.size() > _minReviewers) && isLastReviewerInList(pos);
        }

        private void refreshPresenter() {
            for (ReviewerSelectionPresenter presenter : _presenterList) {
                final int reviewStage = presenter.getReviewStage();
                presenter.showAdd(needsAddButton(presenter.getValue(), reviewStage));
                presenter.showRemove(needsRemoveButton(reviewStage));
            }
        }

        /**
         * Returns one entry per row in stage order, including rows with no selection yet.
         */
        @Nonnull
        public List<PersonId> getReviewers() {
            final List<PersonId> reviewer = Lists.newArrayList();
            for (ReviewerSelectionPresenter presenter : _presenterList) {
                reviewer.add(presenter.getValue());
            }
            return reviewer;
        }

        public void reset() {
            for (ReviewerSelectionPresenter presenter : _presenterList) {
                presenter.clearError();
            }
        }

        /**
         * Callers must pass a stage below size(), since List.get throws for other indexes;
         * handleReviewerViolations only passes indexes in that range.
         */
        public void addError(final int reviewStage, final @Nonnull String message) {
            final ReviewerSelectionPresenter presenter = _presenterList.get(reviewStage);
            if (presenter != null) {
                presenter.addError(message);
            }
        }

        public int size() {
            return _presenterList.size();
        }
    }

    /**
     * The template path is resolved relative to this class's package.
     */
    @UiTemplate(value = "templates/EntityReleaseProcessPopup.ui.xml")
    interface EntityReleaseProcessPopupUiBinder extends UiBinder<Widget, EntityReleaseProcessPopup> {}
}
