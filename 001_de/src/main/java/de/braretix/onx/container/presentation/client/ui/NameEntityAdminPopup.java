/*
 * Lets the user pick persons through a suggestion box and then either hands the entity's admin
 * role to one of them or makes all of them coadmins, depending on the role given at construction.
 * Picked ids are stored in the selection inherited from PersonSelectPopup. The bound
 * PersonPopupPagingList reads that selection through its provider, so adding a suggestion means
 * growing the selection and reloading the page. On submit the dialog hides, loads the whole
 * selection in one request, and sends either a confirmed makeAdmin call or a makeCoAdmins call,
 * whose per-entity counts are then shown in a result popup; subclasses react through runOnSuccess.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.BadgeActionResultPopup;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.Numbers;
import de.braretix.onx.container.presentation.client.MultiPersonSelectionMediator;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.FailedAndSuccessfulActionsDetails;
import de.braretix.onx.container.shared.model.MakeCoAdminStatusKey;
import de.braretix.onx.container.shared.model.PersonDetails;
import de.braretix.onx.person.shared.model.PersonBadgeModel;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * This dialog popup allows the user to nominate a person as a coadmin or as a
 * replacement for himself as admin owner. It comes with an auto-complete search
 * box either to chose a person for an individual nomination or several persons
 * to be nominated as coadmin at once.
 */
public class NameEntityAdminPopup extends PersonSelectPopup {

    private static final NameEntityAdminPopupUIBinder UI_BINDER = GWT.create(NameEntityAdminPopupUIBinder.class);

    /*
     * Is a person going to get nominated as a coadmin or as a replacement for
     * the current admin owner?
     */
    public enum AdminOrCoAdmin {
        ADMIN, COADMIN
    }

    @UiTemplate("templates/NameEntityAdminPopup.ui.xml")
    interface NameEntityAdminPopupUIBinder extends UiBinder<HTMLPanel, NameEntityAdminPopup> {
    }

    /**
     * Set by the binder during the setContent call in the constructor, so handlers on these
     * widgets can only be attached after that call.
     */
    @UiField
    PersonSelectWidget _personSelectWidget;
    @UiField
    PersonPopupPagingList _selectedPersonList;

    /**
     * Decides the caption, whether more than one suggestion may be added, and which server call
     * submit makes.
     */
    private final AdminOrCoAdmin _role;
    private final EntityInfo _entity;
    private final EntityConstants _entityConstants;
    private final EntityMessages _entityMessages;

    public NameEntityAdminPopup(@Nonnull final AdminOrCoAdmin role, @Nonnull final EntityInfo entity) {
        // Starts with an empty selection, without auto-hide and as a modal dialog.
        super(ImmutableSet.of(), false, true);
        _role = role;
        _entity = entity;
        // Constants and messages are looked up by entity type; they must be set before binding,
        // because the template gets its constants through getEntityConstants.
        _entityConstants = I18nMediator.getEntityConstantsByEntityType(entity.getType());
        _entityMessages = I18nMediator.getEntityMessagesByEntityType(entity.getType());

        setContent(UI_BINDER.createAndBindUi(this));
        final String caption = role == AdminOrCoAdmin.ADMIN ? _entityConstants.makeAdmin() : _entityConstants.makeCoAdmin();
        setText(caption);

        _personSelectWidget.addOnSuggestionSelectHandler(event -> {
            final PanelPagingWidget<PersonDetails> pager = _selectedPersonList.getPager();
            // Only the visible page is checked: for ADMIN a new suggestion is taken only while
            // that page shows nobody, so picking a second person while one is listed does nothing,
            // whereas COADMIN always adds.
            final boolean isEmpty = pager.getCurrentPageData().size() < 1;
            final boolean addSuggestionToList = role == AdminOrCoAdmin.COADMIN || isEmpty;
            final PersonSuggest personSuggestion = _personSelectWidget.getValue();
            // Suggestions without a person id are ignored.
            if (addSuggestionToList && personSuggestion != null && personSuggestion.getId() != null) {
                // addCurrentSelection stores the grown selection and returns it; the mediator
                // resolves the pager's current offset and page size of that selection to details,
                // which then replace the page data.
                MultiPersonSelectionMediator.getInstance().getSelectedPersonList(
                        addCurrentSelection(ImmutableSet.of(personSuggestion.getId())), pager.getOffset(), pager.getItemPerPage(),
                        new ErrorHandlingAsyncCallback<ListAndCount<PersonDetails>>() {
                            @Override
                            public void handleSuccess(final ListAndCount<PersonDetails> result) {
                                pager.setCurrentPageData(pager.getOffset(), pager.getItemPerPage(), result);
                            }
                        });
            }
        });

        final JCButton submit = new JCButton(caption);
        submit.addClickHandler(
                event -> {
                    // The dialog closes before the list is fetched, so the confirm popup or result
                    // popup that follows appears on its own.
                    hide();
                    final PanelPagingWidget<PersonDetails> pager = _selectedPersonList.getPager();
                    // Fetches from offset 0 up to the pager's max count through the list's
                    // provider, which means the whole current selection rather than only the
                    // visible page.
                    pager.getWidgetProvider().getListAndCount(0, pager.getMaxCount(), new ErrorHandlingAsyncCallback<ListAndCount<PersonDetails>>() {
                        @Override
                        public void handleSuccess(final ListAndCount<PersonDetails> result) {

                            // Ids come from each detail's badge; an empty selection stops here
                            // without any server call.
                            final ImmutableSet<PersonId> personIds = ImmutableSet.copyOf(
                                    Iterables.transform(result,
                                            detail -> detail == null ? null : detail.getPersonBadge().getId())
                            );
                            if (personIds.isEmpty()) {
                                return;
                            }

                            if (_role == AdminOrCoAdmin.ADMIN) {
                                // Admins must only be exactly one person
                                final PersonDetails admin = Iterables.getOnlyElement(result);
                                makeAdmin(admin);
                            } else {
                                makeCoAdmins(personIds);
                            }
                        }
                    });
                });
        addButton(submit);
    }

    /**
     * Reloads the selected-person page from the current selection; setCurrentSelection does not
     * refresh the list, so call this after it.
     */
    public void updatePersonPager() {
        _selectedPersonList.getPager().update();
    }

    @UiFactory
    public PersonPopupPagingList createPersonPopupPagingList() {
        // Passes this popup as the MultiPersonSelect, so the list reads and edits this popup's
        // selection.
        return new PersonPopupPagingList(NameEntityAdminPopup.this);
    }

    @UiFactory
    public EntityConstants getEntityConstants() {
        // Lets the template use the per-type constants set in the constructor.
        return _entityConstants;
    }

    /*
     * The person selected in NameEntityAdmin popup will become admin of that
     * entity, and the current admin will be a coadmin
     */
    private void makeAdmin(@Nonnull final PersonDetails details) {
        final PersonBadgeModel person = details.getPersonBadge();
        // Asks a yes/no question naming the person by full name; only the confirming click sends
        // makeAdmin, and runOnSuccess runs after a successful reply.
        ConfirmPopup.makeConfirmPopup(
                I18nMediator.getEntityMessagesByEntityType(_entity.getType())
                        .attentionXWillBecomeAdminAndYouWillBecomeCoAdmin(PersonUtil.fullName(person)),
                clickEvent -> ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().makeAdmin(_entity.getId(),
                        _entity.getType(),
                        person.getId(),
                        new ErrorHandlingAsyncCallback<Void>() {
                            @Override
                            public void handleSuccess(final Void result) {
                                runOnSuccess();
                            }
                        }
                ),
                null,
                ConfirmPopup.ButtonType.YES_NO).show();
    }

    /* All the persons selected in NameEntityAdmin popup will become coadmins */
    private void makeCoAdmins(@Nonnull final ImmutableSet<PersonId> coAdminIds) {
        // Sends all selected ids in one call; on success runOnSuccess runs first, then a result
        // popup with the returned counts is centered, but only when the reply is not null.
        ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().makeCoAdmins(
                _entity.getId(),
                _entity.getType(),
                coAdminIds,
                new ErrorHandlingAsyncCallback<FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<MakeCoAdminStatusKey, Integer>>>() {
                    @Override
                    public void handleSuccess(final FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<MakeCoAdminStatusKey, Integer>> result) {
                        runOnSuccess();

                        if (result != null) {
                            final BadgeActionResultPopup<?> popup = new MakeCoAdminsBadgeActionResultPopup(result, _entity);
                            popup.center();
                        }
                    }
                }
        );
    }

    /**
     * Override this to perform an action after the user has successfully
     * nominated a user.
     */
    protected void runOnSuccess() {
    }

    /**
     * Renders the per-entity counts returned by makeCoAdmins as success lines.
     */
    private final class MakeCoAdminsBadgeActionResultPopup
            extends BadgeActionResultPopup<FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<MakeCoAdminStatusKey, Integer>>> {
        MakeCoAdminsBadgeActionResultPopup(final FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<MakeCoAdminStatusKey, Integer>> parameter,
                                           final EntityInfo entityInfo) {
            super(parameter, entityInfo);
        }

        @Override
        protected void displaySuccessfulActions() {
            final ImmutableMap<EntityId, ImmutableMap<MakeCoAdminStatusKey, Integer>> details = getActions().getDetails();

            for (final Map.Entry<EntityId, ImmutableMap<MakeCoAdminStatusKey, Integer>> entitySpecificDetails : details.entrySet()) {

                // Each entity with a non-empty stats map yields two lines: persons whose status
                // changed and persons skipped because they already were admin or coadmin.
                final Map<MakeCoAdminStatusKey, Integer> stats = entitySpecificDetails.getValue();
                if (!stats.isEmpty()) {
                    final int nominatedPersons = Numbers.intValue(stats.get(MakeCoAdminStatusKey.STATUS_CHANGED));
                    final int skippedPersons = Numbers.intValue(stats.get(MakeCoAdminStatusKey.WAS_ADMIN_OR_COADMIN));
                    // The singular message is used only for a count of exactly 1; 0 and larger
                    // counts take the plural, e.g. 3 changed and 1 skipped give the plural
                    // appointed line and the singular skipped line.
                    final String successfulActions =
                            nominatedPersons == 1 ? _entityMessages.xPersonsWereAppointedCoAdminSingular(nominatedPersons) : _entityMessages
                                    .xPersonsWereAppointedCoAdminPlural(nominatedPersons);
                    final String skippedActions =
                            skippedPersons == 1 ? _entityMessages.xAdminsAndCoAdminsSkippedSingular(skippedPersons) : _entityMessages
                                    .xAdminsAndCoAdminsSkippedPlural(skippedPersons);
                    final ImmutableList<String> messages = ImmutableList.of(successfulActions, skippedActions);

                    // Each message goes into its own FlowPanel, so the two lines are added as
                    // separate blocks.
                    for (final String label : messages) {
                        final FlowPanel container = new FlowPanel();
                        container.add(new InlineLabel(label));
                        addSuccessfulContent(container);
                    }
                }
            }
        }
    }
}
