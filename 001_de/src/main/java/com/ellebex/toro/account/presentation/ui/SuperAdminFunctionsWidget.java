/*
 * Builds a GWT panel of administrative buttons and shows only those whose action is in the set of
 * allowed actions given to the constructor. The constructor calls one method per section in a
 * fixed order. Each section collects its buttons in a SuperAdminControlGroup, which adds a
 * labelled group to the shared panel only when its first widget arrives, so a section with no
 * permitted buttons stays hidden and sections appear in call order. Most buttons pass a callback
 * to a mediator or client service and report the outcome in a popup. Upload buttons first POST for
 * a CSRF token, then open an upload dialog whose server reply is parsed from JSON into an
 * ImportResult for display.
 */
package com.ellebex.toro.account.presentation.ui;

import com.ellebex.toro.admin.presentation.ui.AdminMediator;
import com.ellebex.toro.admin.presentation.ui.LicenseInfoPopup;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.ellebex.toro.util.client.LoggingUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.github.gwtbootstrap.client.ui.ControlGroup;
import com.github.gwtbootstrap.client.ui.ControlLabel;
import com.github.gwtbootstrap.client.ui.Controls;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONNumber;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;

import de.braretix.gwt.user.client.ui.JucoTooltip;
import de.braretix.onx.administration.presentation.client.ui.ImportResultWidget;
import de.braretix.onx.administration.shared.i18n.AdministrationMessages;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.presentation.client.ui.upload.AbstractOnUploadHandler;
import de.braretix.onx.common.presentation.client.ui.upload.OnUploadHandler;
import de.braretix.onx.common.shared.i18n.LocalizedMessages;
import de.braretix.onx.common.shared.model.Type;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.container.presentation.shared.MemberWorkflowMigrationOption;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.document.presentation.client.ui.HtmlDocumentUploadWidget;
import de.braretix.onx.license.shared.model.LicenseInfo;
import de.braretix.onx.migration.presentation.client.ExportMediator;
import de.braretix.onx.migration.presentation.client.ImportMediator;
import de.braretix.onx.migration.shared.model.ImportResult;
import de.braretix.onx.person.shared.model.PersonType;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Super Admin widget with some interesting functions.
 */
@ParametersAreNonnullByDefault
public class SuperAdminFunctionsWidget extends Composite {
    /**
     * Root container shared by every section; SuperAdminControlGroup.add appends each group here,
     * so on-screen order follows the order in which groups receive their first widget.
     */
    private final FlowPanel _panel = new FlowPanel();
    /**
     * Supplies localized messages, host properties, the popup helper, the logger and the client
     * services used across this class and its inner classes.
     */
    private final ClientFactory _clientFactory;

    /**
     * Each button is guarded by a contains check on allowedActions, so an action missing from the
     * set simply leaves that button out.
     */
    public SuperAdminFunctionsWidget(final ClientFactory clientFactory, final ImmutableSet<Action> allowedActions) {
        this._clientFactory = clientFactory;
        // Composite needs initWidget before its element is used, so this call must come before
        // addStyleName.
        this.initWidget(this._panel);
        this.addStyleName("superadmin-panel");

        // Each call adds its buttons synchronously, so this call order is the top-to-bottom order
        // of the sections on screen.
        this.addMainControls(allowedActions);
        this.addSyncControls(allowedActions);
        this.addImportControls(allowedActions);
        this.addSearchControls(allowedActions);
        this.addSearchLTRControls(allowedActions);
        this.addEntityWorkflowControls(allowedActions);
        this.addMiscControls(allowedActions);
    }

    @Nonnull
    private LocalizedMessages localizedMessages() {
        return this._clientFactory.localizedMessages();
    }

    @Nonnull
    private AdministrationMessages administrationMessages() {
        return this.localizedMessages().administration();
    }

    /**
     * Builds the import/export section from three independent permission checks; the group object
     * is created up front but reaches the panel only if at least one check passes.
     */
    private void addImportControls(final ImmutableSet<Action> allowedActions) {
        final SuperAdminControlGroup controls = this.createControlGroup(this.administrationMessages().importExportHeader());
        if (allowedActions.contains(StaticAction.ADMIN_IMPORT_EXTERNAL_PERSONS)) {
            final JCButton importBtn = new JCButton(this.administrationMessages().importUsers());
            importBtn.addClickHandler(clickEvent -> {
                // The "started" popup is handed to ImportFinishedCallback so it can be closed once
                // the import succeeds or fails.
                final JCDialogBox popup = WidgetUtil.showPopUp(3, this.administrationMessages().importStarted());
                ImportMediator.getInstance().importExternalPersons(new ImportFinishedCallback(popup));
            });
            controls.add(importBtn);

            // Only .csv files are offered, and the upload widget's own completion popup is turned
            // off, because the upload handler shows the import result itself.
            controls.add(new JCButton(this.administrationMessages().uploadCSVImportFile(),
                    (ClickHandler) clickEvent -> showUploadDialog("/toro/import/csv-upload", administrationMessages().uploadCSVImportFile(), ImmutableList.of(".csv"), false)));

            // Downloads open in a new browser window through downloadFile; no callback or popup
            // follows the click.
            final JCButton exportCsvBtn = new JCButton(this.administrationMessages().downloadCSVImportFile(),
                    (ClickHandler) clickEvent -> downloadFile("/toro/import/csv-download"));
            controls.add(exportCsvBtn);

            final JCButton exportCsvAccountsBtn = new JCButton(this.administrationMessages().downloadCSVAccountsFile(),
                    (ClickHandler) clickEvent -> downloadFile("/toro/import/csv-accounts-download"));
            controls.add(exportCsvAccountsBtn);

            final JCButton importExternalUserGroups = new JCButton(this.administrationMessages().importExternalUserGroups());
            importExternalUserGroups.addClickHandler(clickEvent -> {
                final JCDialogBox popup = WidgetUtil.showPopUp(3, this.administrationMessages().importStarted());
                ImportMediator.getInstance().importExternalUserGroups(new ImportFinishedCallback(popup));
            });
            controls.add(importExternalUserGroups);
        }
        if (allowedActions.contains(StaticAction.ADMIN_SYSTEM_ADMINISTRATION)) {
            final JCButton importBtn = new JCButton(this.administrationMessages().importEntities());
            importBtn.addClickHandler(clickEvent -> {
                final JCDialogBox popup = WidgetUtil.showPopUp(3, this.administrationMessages().importStarted());
                ImportMediator.getInstance().importExternalEntities(new ImportFinishedCallback(popup));
            });
            controls.add(importBtn);
            // The method reference binds the mediator instance now, but the operation runs only on
            // click, with the button disabled until its callback answers.
            controls.addDebouncedButton(
                    this.administrationMessages().removeObsoletEntities(),
                    this.administrationMessages().removeObsoletEntitiesDone(),
                    ImportMediator.getInstance()::removeObsoleteEntities);

            controls.addDebouncedButton(
                    this.administrationMessages().importMemberships(),
                    this.administrationMessages().importDone(),
                    ImportMediator.getInstance()::importExternalMemberships);
        }
        if (allowedActions.contains(StaticAction.ADMIN_EXPORT_MEMBER_GROUPS)) {
            controls.addDebouncedButton(
                    this.administrationMessages().exportMemberGroups(),
                    this.administrationMessages().exportMemberGroupsDone(),
                    ExportMediator.getInstance()::exportMemberGroups);
        }
    }

    /**
     * A section that builds itself lazily: it keeps the heading text until the first widget
     * arrives, then builds a ControlGroup with a label and a Controls container and appends it to
     * the outer panel. It is an inner class so it can reach _panel.
     */
    class SuperAdminControlGroup {
        private final String _name;
        /**
         * Stays null until the first non-null add; null means the group is not yet on the panel.
         */
        private Controls _controls = null;

        SuperAdminControlGroup(final String name) {
            this._name = name;
        }

        /**
         * Null widgets are ignored and never cause the group to be created.
         */
        void add(final @Nullable IsWidget w) {
            if (w == null) {
                return;
            }
            // On the first real widget the heading and container are built once; later calls reuse
            // _controls, so each group shows exactly one heading.
            if (this._controls == null) {
                final ControlGroup group = new ControlGroup();
                final ControlLabel controlLabel = new ControlLabel();
                controlLabel.getElement().setInnerText(this._name);
                group.add(controlLabel);
                this._controls = new Controls();
                group.add(this._controls);
                SuperAdminFunctionsWidget.this._panel.add(group);
            }
            this._controls.add(w);
        }

        /**
         * Adds the debounced button, then an info icon that shows helpText as a tooltip above it;
         * both go into this group's Controls, in that order.
         */
        void addDebouncedButtonWithHelp(String buttonText, final String successText, final String helpText, final Consumer<AsyncCallback<Void>> onClickConsumer) {
            this.addDebouncedButton(buttonText, onClickConsumer, any -> successText);

            final JucoTooltip tooltip = new JucoTooltip(helpText);
            tooltip.setDirection(JucoTooltip.Direction.TOP);
            tooltip.add(new Icon(IconType.INFO_SIGN));
            this.add(tooltip);
        }

        /**
         * Shortcut for operations that return nothing: every success shows the same fixed
         * successText, whatever result arrives.
         */
        void addDebouncedButton(String buttonText, final String successText, final Consumer<AsyncCallback<Void>> onClickConsumer) {
            this.addDebouncedButton(buttonText, onClickConsumer, any -> successText);
        }

        /**
         * adds a button that disables itself till the onClickCallback calls its success or failure method.
         * @param buttonText the initial text of the button
         * @param messageConverter on success, the onClickCallback can pass back data. This messageConverter converts it to a text that needs to shown in popup after successful completion
         * @param onClickConsumer this method is called upon button click with a callback, as soon as this callback is called, onClick is allowed again.
         * @param <T> the type of the data passed back on success
         */
        <T> void addDebouncedButton(String buttonText, final Consumer<AsyncCallback<T>> onClickConsumer, final Function<T,String> messageConverter) {
            // Trace: a click disables the button. When the consumer calls handleSuccess(r), the
            // button is re-enabled and a popup shows messageConverter.apply(r). When it calls
            // handleFailure, the button is re-enabled and the base class handles the error. If the
            // consumer never calls back, the button stays disabled.
            final JCButton button = new JCButton(buttonText);
            button.addClickHandler(clickEvent -> {
                // Disabling before accept blocks repeated clicks while the request is pending.
                button.setEnabled(false);
                onClickConsumer.accept(new ErrorHandlingAsyncCallback<T>(null,null){
                    @Override
                    public void handleSuccess(T result) {
                        button.setEnabled(true);
                        WidgetUtil.showPopUp(3, messageConverter.apply(result));
                    }

                    @Override
                    public void handleFailure(Throwable cause) {
                        button.setEnabled(true);
                        // The button is re-enabled before delegating, so it becomes usable again
                        // whatever the base failure handling does.
                        super.handleFailure(cause);
                    }
                });
            });

            this.add(button);
        }

        /**
         * The action runs only after the user confirms in the popup; unlike addDebouncedButton,
         * the button is not disabled while the request runs.
         */
        void addConfirmButton(String buttonText, final String confirmQuestion, final String successText, final Consumer<AsyncCallback<Void>> action) {
            this.add(new JCButton(buttonText, (ClickHandler) clickEvent ->
                    ConfirmPopup.makeConfirmPopup(confirmQuestion, clickConfirmEvent ->
                            action.accept(new ErrorHandlingAsyncCallback<Void>() {
                                @Override
                                public void handleSuccess(Void result) {
                                    WidgetUtil.showPopUp(3, successText);
                                }
                            })
                    ).show()));
        }
    }

    @ParametersAreNonnullByDefault
    private class ImportFinishedCallback extends ErrorHandlingAsyncCallback<ImportResult> {
        private final JCDialogBox _importTriggeredPopup;

        /**
         * @param importTriggeredPopup can be null
         */
        ImportFinishedCallback(final @Nullable JCDialogBox importTriggeredPopup) {
            // Unlike the anonymous callbacks elsewhere in this class, this one passes the
            // factory's popup helper and client logger to the base class.
            super(SuperAdminFunctionsWidget.this._clientFactory.popupHelper(), SuperAdminFunctionsWidget.this._clientFactory.clientLogger());
            this._importTriggeredPopup = importTriggeredPopup;
        }

        @Override
        public void handleSuccess(ImportResult result) {
            this.hidePopup();
            WidgetUtil.showPopUp(2, new ImportResultWidget(result, SuperAdminFunctionsWidget.this._clientFactory));
        }

        private void hidePopup() {
            // The popup may be null; the isShown check skips hide when the popup is already
            // closed.
            if(this._importTriggeredPopup != null && this._importTriggeredPopup.isShown()) {
                this._importTriggeredPopup.hide();
            }
        }

        @Override
        public void handleFailure(Throwable cause) {
            this.hidePopup();
            super.handleFailure(cause);
        }
    }

    /**
     * Continuation that runs after the CSRF token request returns; it lets the upload dialog be
     * opened only at that point.
     */
    private interface LoadCSRFSuccessCallback {
        void onCSRFTokenLoaded();
    }

    private SuperAdminControlGroup createControlGroup(final String name) {
        return new SuperAdminControlGroup(name);
    }

    /**
     * All sync buttons share one permission check and the same done message, and each gets a help
     * tooltip.
     */
    private void addSyncControls(final ImmutableSet<Action> allowedActions) {
        final SuperAdminControlGroup controls = this.createControlGroup(this.administrationMessages().syncHeader());
        if (allowedActions.contains(StaticAction.ADMIN_KAFKA_ADMIN)) {
            controls.addDebouncedButtonWithHelp(this.administrationMessages().syncPermissions(), this.administrationMessages().done(), this.administrationMessages().syncPermissionsHelp(), AdminMediator.getInstance()::syncAllPermissions);
            controls.addDebouncedButtonWithHelp(this.administrationMessages().syncJustPeople(), this.administrationMessages().done(), this.administrationMessages().syncJustPeopleHelp(), AdminMediator.getInstance()::syncJustPeople);
            controls.addDebouncedButtonWithHelp(this.administrationMessages().syncJustDrive(), this.administrationMessages().done(), this.administrationMessages().syncJustDriveHelp(), AdminMediator.getInstance()::syncJustDrive);
            controls.addDebouncedButtonWithHelp(this.administrationMessages().syncConversationNodes(), this.administrationMessages().done(), this.administrationMessages().syncConversationNodesHelp(), AdminMediator.getInstance()::syncConversationNodes);
            controls.addDebouncedButtonWithHelp(this.administrationMessages().syncChatPermissions(), this.administrationMessages().done(), this.administrationMessages().syncChatPermissionsHelp(), AdminMediator.getInstance()::syncChatPermissions);
        }
    }

    /**
     * Each misc button is guarded separately, so any subset of them may appear, in the order of
     * these checks.
     */
    private void addMiscControls(final ImmutableSet<Action> allowedActions) {
        final SuperAdminControlGroup controls = this.createControlGroup(this.administrationMessages().miscHeader());
        if (allowedActions.contains(StaticAction.ADMIN_VISIBILITY_REINDEX)) {
            controls.addDebouncedButton(this.administrationMessages().updateVisibilities(), this.administrationMessages().updateVisibilitiesStarted(), this._clientFactory.visibilityClientFactory().controller()::updateAll);
        }
        if (allowedActions.contains(StaticAction.ADMIN_SYSTEM_ADMINISTRATION)) {
            // Uses the two-argument showUploadDialog, which applies no file-type filter and keeps
            // the upload widget's own completion popup.
            controls.add(new JCButton(this.administrationMessages().uploadSearchSynonymsFile(),
                    (ClickHandler) clickEvent -> showUploadDialog(UrlUtil.generateUploadUrl("/searchSynonym"), administrationMessages().uploadSearchSynonymsFile())));
        }
        if (allowedActions.contains(StaticAction.ADMIN_SYSTEM_ADMINISTRATION)) {
            controls.addDebouncedButton(this.administrationMessages().adjustEntityStatus(), this.administrationMessages().adjustEntityStatusDone(), AdminMediator.getInstance()::adjustEntityStatus);
        }
        if(allowedActions.contains(StaticAction.ADMIN_KAFKA_ADMIN)) {
            // Goes through addConfirmButton, so the migration starts only after the user answers
            // the confirmation question.
            controls.addConfirmButton(this.administrationMessages().triggerWorkstreamImageMigration(), this.administrationMessages().triggerWorkstreamImageMigrationConfirmation(),
                    this.administrationMessages().workstreamImageMigrationStarted(), AdminMediator.getInstance()::migrateWorkstreamImagesIntoDrive);
        }
        if (allowedActions.contains(StaticAction.ADMIN_SYSTEM_ADMINISTRATION)) {
            controls.addDebouncedButton(this.administrationMessages().runDriveHistoryCompactionJob(), this.administrationMessages().driveHistoryCompactionJobStarted(), AdminMediator.getInstance()::runDriveHistoryCompactionJob);
        }
        if (allowedActions.contains(StaticAction.ADMIN_MIGRATE_NOTIFICATIONS)) {
            controls.addDebouncedButton(this.administrationMessages().runNotificationMigrationJob(), this.administrationMessages().runNotificationMigrationJobStarted(), AdminMediator.getInstance()::runMigrateNotificationJob);
        }
        if (allowedActions.contains(StaticAction.ADMIN_KAFKA_ADMIN)) {
            controls.addDebouncedButton(this.administrationMessages().indexEntityAnchors(), this.administrationMessages().indexEntityAnchorsStarted(), AdminMediator.getInstance()::indexEntityAnchors);
        }
    }

    /**
     * Unlike the other sections, the group is created only when reindexing is allowed, and all of
     * its buttons share that one check.
     */
    private void addSearchControls(final ImmutableSet<Action> allowedActions) {
        if (allowedActions.contains(StaticAction.ADMIN_SEARCH_REINDEX)) {
            final SuperAdminControlGroup controls = this.createControlGroup(this.administrationMessages().searchHeader());

            // Read once; this ordered set drives both the all-entities button and the
            // one-button-per-type loop below.
            final ImmutableSet<EntityType> activeOrderedEntityTypes = this._clientFactory.getHostPropertiesBean().getActiveOrderedEntityTypes();

            // A bare null would be ambiguous between the Type and the set constructors; the cast
            // selects the set one. Null types with the app-specific flag set is what the
            // "everything" button sends.
            controls.add(new JCButton(this.administrationMessages().reindexEverything(), new ReindexClickHandler((ImmutableSet<? extends Type>) null, true)));
            // The Type constructor wraps a single type in a one-element set; app-specific searches
            // are left off.
            controls.add(new JCButton(this.administrationMessages().reindexPersons(), new ReindexClickHandler(PersonType.PERSON, false)));
            controls.add(new JCButton(this.administrationMessages().reindexAllEntities(), new ReindexClickHandler(activeOrderedEntityTypes, false)));
            controls.add(new JCButton(this.administrationMessages().reindexMicroblogs(), new ReindexClickHandler(StaticComponentType.WORKSTREAM, false)));
            controls.addDebouncedButton(this.administrationMessages().reindexChats(), this.administrationMessages().searchIndexingSuccessfullyTriggered(), AdminMediator.getInstance()::reindexChatsInCommonCore);
            controls.addDebouncedButton(this.administrationMessages().reindexChatCore(), this.administrationMessages().searchIndexingSuccessfullyTriggered(), AdminMediator.getInstance()::reindexChatCore);

            // Adds one reindex button per active entity type, in the set's iteration order.
            for (final EntityType entityType : activeOrderedEntityTypes) {
                controls.add(new JCButton(this.administrationMessages().reindexEntity(entityType), new ReindexClickHandler(entityType, false)));
            }

            controls.addDebouncedButton(this.administrationMessages().reindexDocuments(), this.administrationMessages().searchIndexingSuccessfullyTriggered(), AdminMediator.getInstance()::reindexDriveDocuments);
            controls.addDebouncedButton(this.administrationMessages().reindexPeopleUserGroups(), this.administrationMessages().reindexPeopleUserGroupsStarted(), AdminMediator.getInstance()::reindexPeopleUserGroups);

            controls.addDebouncedButton(this.administrationMessages().reindexWiki(), this.administrationMessages().reindexWikiStarted(), AdminMediator.getInstance()::reindexWiki);
            controls.addDebouncedButton(this.administrationMessages().reindexWikiContainers(), this.administrationMessages().reindexWikiContainersStarted(), AdminMediator.getInstance()::reindexWikiContainers);
            controls.addDebouncedButton(this.administrationMessages().reindexWikiChapters(), this.administrationMessages().reindexWikiChaptersStarted(), AdminMediator.getInstance()::reindexWikiChapters);
            controls.addDebouncedButton(this.administrationMessages().reindexWikiArticles(), this.administrationMessages().reindexWikiArticlesStarted(), AdminMediator.getInstance()::reindexWikiArticles);
        }
    }

    /**
     * The three buttons here receive a result object. The converter turns it into either a
     * "triggered" or a "failed" message, so a failure reported by the server still arrives through
     * handleSuccess and re-enables the button.
     */
    private void addSearchLTRControls(final ImmutableSet<Action> allowedActions) {
        if(!allowedActions.contains(StaticAction.ADMIN_SEARCH_LTR_ADMIN)) {
            return;
        }
        final SuperAdminControlGroup controls = this.createControlGroup(this.administrationMessages().searchLTRHeader());
        {
            final String label = this.administrationMessages().searchLTRTrain();
            controls.addDebouncedButton(
                    label,
                    AdminMediator.getInstance()::searchLTRTrain,
                    result -> result.isSuccessful() ? this.administrationMessages().searchLTRSucessfullyTriggered(label) : this.administrationMessages().searchLTRFailed(label, result.getMessage()));
        }
        {
            final String label = this.administrationMessages().searchLTRUpdateUpcomingFeatures();
            controls.addDebouncedButton(
                    label,
                    AdminMediator.getInstance()::searchLTRUpdateUpcomingFeatures,
                    result -> result.isSuccessful() ? this.administrationMessages().searchLTRSucessfullyTriggered(label) : this.administrationMessages().searchLTRFailed(label, result.getMessage()));
        }
        {
            final String label = this.administrationMessages().searchLTRReset();
            controls.addDebouncedButton(
                    label,
                    AdminMediator.getInstance()::searchLTRReset,
                    result -> result.isSuccessful() ? this.administrationMessages().searchLTRSucessfullyTriggered(label) : this.administrationMessages().searchLTRFailed(label, result.getMessage()));
        }
    }

    /**
     * Needs only contains, so it accepts a wider Set type than its siblings; it reads entity types
     * through HostPropertiesMediator rather than the client factory.
     */
    private void addEntityWorkflowControls(final Set<? extends Action> allowedActions) {
        if(allowedActions.contains(StaticAction.ADMIN_SYSTEM_ADMINISTRATION)) {
            final SuperAdminControlGroup controls = this.createControlGroup(this.administrationMessages().memberMigrationWorkflowHeader());

            final ImmutableSet<EntityType> activeOrderedEntityTypes = HostPropertiesMediator.getHostPropertiesBean().getActiveOrderedEntityTypes();

            // The first button covers all active types in one dialog; the loop then adds one
            // button per type.
            controls.add(new JCButton(this.administrationMessages().memberMigrationAllEntityTypes(),
                    new MigrateEntityWorkflowMemberRolesClickHandler(activeOrderedEntityTypes)));
            for (final EntityType entityType : activeOrderedEntityTypes) {
                controls.add(new JCButton(this.administrationMessages().memberMigrationOf(entityType),
                        new MigrateEntityWorkflowMemberRolesClickHandler(entityType)));
            }
        }
    }

    private void addMainControls(final ImmutableSet<Action> allowedActions) {
        final SuperAdminControlGroup controls = this.createControlGroup(this.administrationMessages().mainHeader());
        if (allowedActions.contains(StaticAction.ADMIN_FLUSH_CACHE)) {
            // Flushing caches goes through a confirmation popup, while reloading overrides is a
            // debounced button under the same permission.
            controls.addConfirmButton(this.administrationMessages().flushCaches(), this.administrationMessages().flushCachesQuestion(), this.administrationMessages().flushCachesDone(), AdminMediator.getInstance()::flushCache);
            controls.addDebouncedButton(this.administrationMessages().reloadOverrideLess(), this.administrationMessages().done(), AdminMediator.getInstance()::reloadOverrideLess);
        }
        if (allowedActions.contains(StaticAction.ADMIN_RELOAD_CONFIG)) {
            // Uses a plain AsyncCallback: a failure shows the exception message directly instead
            // of going through ErrorHandlingAsyncCallback, and the button is not disabled while
            // waiting.
            controls.add(new JCButton(this.administrationMessages().reloadConfigFile(),
                    (ClickHandler) clickEvent -> AdminMediator.getInstance().reloadConfigFile(new AsyncCallback<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                            WidgetUtil.showPopUp(3, SuperAdminFunctionsWidget.this.administrationMessages().reloadConfigFileDone());
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            WidgetUtil.showPopUp(1, e.getMessage());
                        }
                    })));
        }
        if (allowedActions.contains(StaticAction.ADMIN_CSV_EXPORT)) {
            final JCButton exportBtn = new JCButton(this.administrationMessages().exportPlatformMembersCsv(),
                    (ClickHandler) clickEvent -> downloadFile("/toro/export/platformMembers"));
            controls.add(exportBtn);
        }
        // The license information button is guarded by the same action as the person import
        // buttons.
        if (allowedActions.contains(StaticAction.ADMIN_IMPORT_EXTERNAL_PERSONS)) {
            controls.add(new JCButton(this.administrationMessages().licenseInformation(),
                    (ClickHandler) clickEvent -> AdminMediator.getInstance().getLicenseInfo(new AsyncCallback<LicenseInfo>() {
                        @Override
                        public void onSuccess(LicenseInfo licenseInfo) {
                            // A new popup is built from the returned LicenseInfo on each
                            // successful request.
                            new LicenseInfoPopup(licenseInfo, SuperAdminFunctionsWidget.this._clientFactory)
                                    .show();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            WidgetUtil.showPopUp(1, e.getMessage());
                        }
                    })));
        }
    }

    /**
     * Defaults to no file-type filter and keeps the upload widget's own completion popup.
     */
    private void showUploadDialog(@Nonnull final String uploadURL, @Nonnull final String dialogHeader) {
        this.showUploadDialog(uploadURL, dialogHeader, ImmutableList.of(), true);
    }

    private void showUploadDialog(@Nonnull final String uploadURL, @Nonnull final String dialogHeader, @Nonnull final Iterable<String> fileTypes, boolean showMessagePopupAfterUploadComplete) {
        // The dialog is built only inside the continuation, so it appears after the token request
        // gets a response; if the request errors, no dialog opens.
        LoadCSRFSuccessCallback onCsrfLoaded = () -> newUploadDialog(uploadURL, dialogHeader, fileTypes, showMessagePopupAfterUploadComplete);
        this.loadCSRFTokenAsync(onCsrfLoaded);
    }

    /**
     * JSNI call to a page-level getJustToken function on the window; the result may be null.
     */
    public static native @CheckForNull String getJustToken() /*-{
        return $wnd.getJustToken();
    }-*/;

    /**
     * JSNI: turns the path into a URL through the page's getJustUrl and opens it in a new window,
     * which leaves the download to the browser.
     */
    public static native void downloadFile(String uploadUrl) /*-{
        var url = $wnd.getJustUrl(uploadUrl);
        $wnd.open(url, "_blank");
    }-*/;

    private void loadCSRFTokenAsync(final LoadCSRFSuccessCallback successCallback) {
        // POST with no body to the token endpoint; the constant path is still passed through
        // URL.encode.
        final RequestBuilder rb = new RequestBuilder(RequestBuilder.POST, URL.encode("/toro/upload/csrftoken"));
        final String token = getJustToken();
        // The header is set only for a non-empty token; with a null or empty token the request
        // goes out without it.
        if (!Strings.isNullOrEmpty(token)) {
            rb.setHeader("just-token", token);
        }
        try {
            rb.sendRequest(null,
                    new RequestCallback() {
                        @Override
                        public void onResponseReceived(Request request, Response response) {
                            // Any response that arrives continues to the dialog; neither the
                            // status nor the body is read here.
                            successCallback.onCSRFTokenLoaded();
                        }

                        @Override
                        public void onError(Request request, Throwable exception) {
                            // On a transport error the exception is logged and shown in a popup,
                            // and successCallback does not run.
                            LoggingUtil.error(SuperAdminFunctionsWidget.class, exception.getMessage(), exception);
                            WidgetUtil.showPopUp(1, exception.getMessage());
                        }
                    });
        } catch (final RequestException e) {
            WidgetUtil.showPopUp(1, e.getMessage());
        }
    }

    /**
     * Builds the upload dialog around an HtmlDocumentUploadWidget. Its upload handler reads the
     * server reply and shows either an ImportResultWidget or an error popup.
     */
    private void newUploadDialog(@Nonnull final String uploadURL, @Nonnull final String dialogHeader, @Nonnull final Iterable<String> fileTypes, boolean showMessagePopupAfterUploadComplete) {
        final JCDialogBox dialogBox = new JCDialogBox(false, true);
        dialogBox.setText(dialogHeader);

        final HtmlDocumentUploadWidget documentUploadWidget = new HtmlDocumentUploadWidget(uploadURL);
        documentUploadWidget.setAcceptedFileTypes(fileTypes);
        OnUploadHandler onUploadHandler = new AbstractOnUploadHandler() {
            @Override
            public void onUpload(boolean success, List<JSONObject> serverData) {
                // The dialog closes before any outcome is shown, on success and failure alike.
                dialogBox.hide();
                if (!success) {
                    WidgetUtil.showPopUp(1, I18nMediator.EXCEPTION.serviceException());
                } else {
                    // Only the first JSON object of the reply is used; an empty list yields the
                    // null default.
                    final JSONObject resultData = Iterables.getFirst(serverData, (JSONObject) null);
                    if (resultData == null) {
                        SuperAdminFunctionsWidget.this.showImportResultError();
                        return;
                    }
                    // The reply must look like {"importResult": {...}}. A missing key, a value
                    // that is not an object, or an empty list each end in showImportResultError.
                    final JSONValue value = resultData.get("importResult");
                    if (value == null) {
                        SuperAdminFunctionsWidget.this.showImportResultError();
                        return;
                    }
                    // A null result here means importResult was present but was not a JSON object.
                    final ImportResult result = SuperAdminFunctionsWidget.this.parseImportResultFromJSON(value);
                    if (result == null) {
                        SuperAdminFunctionsWidget.this.showImportResultError();
                        return;
                    }

                    final ImportResultWidget resultWidget = new ImportResultWidget(result, SuperAdminFunctionsWidget.this._clientFactory);
                    WidgetUtil.showPopUp(3, resultWidget);
                }
            }
        };
        documentUploadWidget.setOnUploadHandler(onUploadHandler);
        documentUploadWidget.setShowMessagePopUpAfterUploadComplete(showMessagePopupAfterUploadComplete);
        documentUploadWidget.setWidth("350px");

        // Cancel only closes the dialog; no request is sent.
        documentUploadWidget.addCancelClickHandler(I18nMediator.BASIC_CONSTANTS.cancel(), clickEvent -> dialogBox.hide());

        dialogBox.setContent(documentUploadWidget);
        dialogBox.center();
    }

    private void showImportResultError() {
        WidgetUtil.showPopUp(0, I18nMediator.IMPORT.errorCreatingImportResult());
    }

    /**
     * Reads a JSON number as an int. Null or any value that is not a number becomes 0, and the
     * cast truncates toward zero, e.g. 12.7 gives 12 and -3.9 gives -3.
     */
    private static int getIntValue(final @Nullable JSONValue json) {
        if (json == null) {
            return 0;
        }
        final JSONNumber number = json.isNumber();
        try {
            return number != null ? (int) number.doubleValue() : 0;
        } catch (final NumberFormatException e) {
            // Nothing to do
        }

        return 0;
    }

    /**
     * Same pattern for dates: a numeric value is cast to long and passed to DateWithoutTimezone,
     * while a missing value or one that is not a number gets the no-argument DateWithoutTimezone.
     */
    private @Nonnull static DateWithoutTimezone getDateValue(final @Nullable JSONValue json) {
        if (json == null) {
            return new DateWithoutTimezone();
        }
        final JSONNumber number = json.isNumber();
        try {
            return number != null ? new DateWithoutTimezone((long) number.doubleValue()) : new DateWithoutTimezone();
        } catch (final NumberFormatException e) {
            // Nothing to do
        }

        return new DateWithoutTimezone();
    }

    private
    @CheckForNull
    ImportResult parseImportResultFromJSON(final JSONValue json) {
        // Only a JSON object is accepted. Every field is optional and falls back to 0 or a default
        // date, e.g. {"processedCount": 5} gives processed 5 and every other count 0.
        final JSONObject object = json.isObject();
        if (object == null) {
            return null;
        }
        final int processedCount = getIntValue(object.get("processedCount"));
        final int insertedCount = getIntValue(object.get("insertedCount"));
        final int updatedCount = getIntValue(object.get("updatedCount"));
        final int failedCount = getIntValue(object.get("failedCount"));
        final int skippedCount = getIntValue(object.get("skippedCount"));
        final int successfulImports = getIntValue(object.get("successfulImports"));
        final int failedImports = getIntValue(object.get("failedImports"));
        final DateWithoutTimezone startDate = getDateValue(object.get("startDate"));
        final DateWithoutTimezone endDate = getDateValue(object.get("endDate"));

        // Argument order matters here: the two dates come before successfulImports and
        // failedImports.
        return new ImportResult(processedCount, insertedCount, updatedCount, failedCount, skippedCount, startDate, endDate, successfulImports, failedImports);
    }

    /**
     * Asks AdminMediator to reindex a fixed set of types; one handler instance serves every click,
     * and each click sends a new request.
     */
    private final class ReindexClickHandler implements ClickHandler {
        /**
         * Null is allowed and is used by the "everything" button.
         */
        private final ImmutableSet<? extends Type> _searchTypes;
        private final boolean _reindexAppSpecificSearches;

        ReindexClickHandler(@Nonnull final Type searchType, boolean reindexAppSpecificSearches) {
            this(ImmutableSet.of(searchType), reindexAppSpecificSearches);
        }

        ReindexClickHandler(@Nullable final ImmutableSet<? extends Type> searchTypes, boolean reindexAppSpecificSearches) {
            this._searchTypes = searchTypes;
            this._reindexAppSpecificSearches = reindexAppSpecificSearches;
        }

        @Override
        public void onClick(ClickEvent clickEvent) {
            // The button is not disabled while waiting; success shows the triggered message, and
            // failures go to the base handling.
            AdminMediator.getInstance().reindex(this._searchTypes, this._reindexAppSpecificSearches, new ErrorHandlingAsyncCallback<Void>() {
                @Override
                public void handleSuccess(Void result) {
                    WidgetUtil.showPopUp(3, SuperAdminFunctionsWidget.this.administrationMessages().searchIndexingSuccessfullyTriggered());
                }
            });
        }
    }

    /**
     * Opens a new migration dialog on each click for the set of entity types fixed at
     * construction.
     */
    private final class MigrateEntityWorkflowMemberRolesClickHandler implements ClickHandler {
        private final ImmutableSet<EntityType> _entityTypes;

        MigrateEntityWorkflowMemberRolesClickHandler(@Nonnull final EntityType entityType) {
            this(ImmutableSet.of(entityType));
        }

        MigrateEntityWorkflowMemberRolesClickHandler(@Nonnull final ImmutableSet<EntityType> entityTypes) {
            this._entityTypes = entityTypes;
        }

        @Override
        public void onClick(ClickEvent ce) {
            new MigrateEntityWorkflowMemberRolesDialog(this._entityTypes).center();
        }
    }

    /**
     * Dialog with two migration options plus cancel; choosing an option sends one request that
     * covers all the given entity types.
     */
    private final class MigrateEntityWorkflowMemberRolesDialog extends JCDialogBox {
        MigrateEntityWorkflowMemberRolesDialog(@Nonnull final ImmutableSet<EntityType> entityTypes) {
            super(false, true);
            final FlowPanel btnPanel = new FlowPanel();
            btnPanel.setStyleName("buttonPanel");
            btnPanel.add(new JCButton(SuperAdminFunctionsWidget.this.administrationMessages().memberMigrationToAttending(),
                    (ClickHandler) clickEvent -> this.proceedWithMemberOnEventAs(entityTypes, MemberWorkflowMigrationOption.MEMBER_TO_ATTENDEE)));
            btnPanel.add(new JCButton(SuperAdminFunctionsWidget.this.administrationMessages().memberMigrationToUndecided(),
                    (ClickHandler) clickEvent -> this.proceedWithMemberOnEventAs(entityTypes, MemberWorkflowMigrationOption.MEMBER_TO_UNDECIDED)));
            final JCButton cancelBtn = new JCButton(SuperAdminFunctionsWidget.this.localizedMessages().basicConstants().cancel(),
                    (ClickHandler) clickEvent -> this.hideWithoutAction());
            cancelBtn.addStyleDependentName("last");
            btnPanel.add(cancelBtn);

            final FlowPanel contentPanel = new FlowPanel();
            final Label label = new Label(SuperAdminFunctionsWidget.this.administrationMessages().memberMigrationInfo());
            // PRE_WRAP keeps the line breaks and spacing of the info text.
            label.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.PRE_WRAP);
            contentPanel.add(label);
            contentPanel.add(btnPanel);
            this.setContent(contentPanel);
        }

        /**
         * On success it shows the triggered message and closes the dialog; on failure the dialog
         * stays open and the base callback handles the error.
         */
        void proceedWithMemberOnEventAs(@Nonnull final ImmutableSet<EntityType> entityTypes, @Nonnull final MemberWorkflowMigrationOption memberPendantForEvents) {
            SuperAdminFunctionsWidget.this._clientFactory.entityMemberClientFactory().clientService().migrateEntityWorkflowMemberRolesFor(
                    entityTypes,
                    memberPendantForEvents,
                    new ErrorHandlingAsyncCallback<Void>() {
                        @Override
                        public void handleSuccess(Void result) {
                            WidgetUtil.showPopUp(3, SuperAdminFunctionsWidget.this.administrationMessages().memberMigrationSuccessfullyTriggered());
                            MigrateEntityWorkflowMemberRolesDialog.this.hideWithoutAction();
                        }
                    });
        }
    }
}
