/*
 * Defines the actions an entity's admin can apply to its members, each enum constant supplying a
 * localized label, an optional confirmation text, a dialog type and the remote call on the entity
 * member client service. The factory methods wrap a constant in an AbstractActionCommand widget
 * bound to one entity id and type. The single-member widgets hold a PublicEntityMember and turn it
 * into a one-element set of person ids before calling the constant. The batch widget holds a set
 * of person ids directly. Both widgets call back into the constant for the work and for the dialog
 * type, but only the single-member widget asks it for confirmation text.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.model.DeactivatableDialogBoxType;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.github.gwtbootstrap.client.ui.NavWidget;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.AbstractActionCommand;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberRoles;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.PublicEntityMember;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Each constant overrides the three abstract hooks at the bottom of the enum, and its constructor
 * argument picks which deactivatable confirmation dialog the widgets report.
 */
@ParametersAreNonnullByDefault
public enum EntityMemberActionCommand {
  MAKE_ADMIN(DeactivatableDialogBoxType.ENTITY_MEMBER_X_WILL_BECOME_ADMIN) {

    @Override
    String getCommandName(final EntityType entityType) {
      return I18nMediator.getEntityConstantsByEntityType(entityType).makeAdmin();
    }

    // Only the first id in iteration order is sent, so a batch of several ids promotes just one
    // person, and an empty set makes next() throw NoSuchElementException before any call is made.
    @Override
    void doCommand(final ImmutableSet<PersonId> members, final EntityId entityId,
        final EntityType entityType, final AsyncCallback<Void> asyncCallback) {
      ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService()
          .makeAdmin(entityId, entityType, members.iterator().next(), asyncCallback);
    }

    @Override
    String getConfirmText(final PublicEntityMember entityMember, final EntityType entityType) {
      // Unlike the shared admin check below, this text is shown for any member and embeds the
      // member's full name.
      return I18nMediator.getEntityMessagesByEntityType(entityType).attentionXWillBecomeAdminAndYouWillBecomeCoAdmin(
          PersonUtil.fullName(entityMember.getPerson()));
    }
  },

  MAKE_COADMIN(DeactivatableDialogBoxType.ENTITY_MEMBER_YOU_WILL_BECOME_ADMIN) {

    @Override
    String getCommandName(final EntityType entityType) {
      return I18nMediator.getEntityConstantsByEntityType(entityType).makeCoAdmin();
    }

    // The whole set goes to the server in one call, so a batch makes all listed persons co-admins
    // at once.
    @Override
    void doCommand(final ImmutableSet<PersonId> members, final EntityId entityId,
        final EntityType entityType, final AsyncCallback<Void> asyncCallback) {
      ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService()
          .makeCoAdminWithMeAsAdminFallback(entityId, entityType, members, asyncCallback);
    }

    @Override
    String getConfirmText(final PublicEntityMember entityMember, final EntityType entityType) {
      return getConfirmTextIfAdmin(entityMember, entityType);
    }
  },

  /**
   * With dialog type NONE, the confirmation relies only on the text built here, which names the
   * co-admin to be removed.
   */
  DELETE_COADMIN(DeactivatableDialogBoxType.NONE) {

    @Override
    String getCommandName(final EntityType entityType) {
      return I18nMediator.getEntityConstantsByEntityType(entityType).deleteCoAdmin();
    }

    @Override
    void doCommand(final ImmutableSet<PersonId> members, final EntityId entityId,
        final EntityType entityType, final AsyncCallback<Void> asyncCallback) {
      ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().deleteCoAdmins(entityId, entityType, members,
          asyncCallback);
    }

    @Override
    String getConfirmText(final PublicEntityMember entityMember, final EntityType entityType) {
      return I18nMediator.getEntityMessagesByEntityType(entityType).doRealyWantToDeleteCoAdminX(
          PersonUtil.fullName(entityMember.getPerson()));
    }
  },

  REVOKE_MEMBERSHIP(DeactivatableDialogBoxType.ENTITY_MEMBER_DELETE_COMPLETELY) {

    @Override
    public String getCommandName(final EntityType entityType) {
      return I18nMediator.getEntityConstantsByEntityType(entityType).deleteFromMemberList();
    }

    @Override
    void doCommand(final ImmutableSet<PersonId> members, final EntityId entityId,
        final EntityType entityType, final AsyncCallback<Void> asyncCallback) {
      ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().removeMembersFromEntity(entityId,
          entityType, members, asyncCallback);
    }

    // Picks one of three warnings from the member's roles; the order of the checks decides which
    // applies when roles overlap.
    @Override
    String getConfirmText(final PublicEntityMember entityMember, final EntityType entityType) {
      final String name = PersonUtil.fullName(entityMember.getPerson());
      final ImmutableSet<EntityMemberRole> roles = entityMember.getRoles();
      // Checked first, so an admin or co-admin who also has a status still gets the admin warning.
      if (EntityMemberRoles.isAdminOrCoAdmin(roles)) {
        return I18nMediator.getEntityMessagesByEntityType(entityType).userXWillBeRemoveAdmin(name);
      } else if (EntityMemberRoles.hasStatus(roles)
          && !EntityMemberRoles.hasRejected(roles)) {
        // A member with a status gets the notified message unless the roles also mark a rejection;
        // for example, status plus rejected falls through to the not-notified message below.
        return I18nMediator.getEntityMessagesByEntityType(entityType).userXWillBeRemove(name);
      } else {
        return I18nMediator.getEntityMessagesByEntityType(entityType).userXWillBeRemovedNotNotified(name);
      }
    }
  },

  ASSIGN_MEMBERSHIP(DeactivatableDialogBoxType.ENTITY_MEMBER_YOU_WILL_BECOME_ADMIN) {

    @Override
    String getCommandName(final EntityType entityType) {
      return I18nMediator.getEntityConstantsByEntityType(entityType).moveToMemberList();
    }

    @Override
    void doCommand(final ImmutableSet<PersonId> members, final EntityId entityId,
        final EntityType entityType, final AsyncCallback<Void> asyncCallback) {
      ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().moveToMemberList(entityId, entityType,
          members, asyncCallback);
    }

    // Shares the admin-only check with MAKE_COADMIN, so the question appears only when the target
    // is currently the admin.
    @Override
    String getConfirmText(final PublicEntityMember person, final EntityType entityType) {
      return getConfirmTextIfAdmin(person, entityType);
    }
  },

  /**
   * The four move constants differ only in the EntityMemberRole passed to eventMovePersonsToList,
   * which names the target list.
   */
  MOVE_TO_EVENT_PARTICIPANT_LIST(DeactivatableDialogBoxType.NONE) {

    @Override
    void doCommand(final ImmutableSet<PersonId> members, final EntityId entityId, final EntityType entityType,
        final AsyncCallback<Void> asyncCallback) {
      ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().eventMovePersonsToList(entityId,
          entityType, members, EntityMemberRole.EVENT_IS_ATTENDING, asyncCallback);
    }

    @Override
    String getConfirmText(final PublicEntityMember dataObject, final EntityType entityType) {
      // No text here, so the single-member widget passes null as its question for this action.
      return null;
    }

    @Override
    String getCommandName(final EntityType entityType) {
      return I18nMediator.getEntityConstantsByEntityType(entityType).moveToEventParticipantList();
    }
  },

  MOVE_TO_EVENT_WAITINGLIST(DeactivatableDialogBoxType.NONE) {

    @Override
    void doCommand(final ImmutableSet<PersonId> members, final EntityId entityId, final EntityType entityType,
        final AsyncCallback<Void> asyncCallback) {
      ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().eventMovePersonsToList(entityId,
          entityType, members, EntityMemberRole.EVENT_IS_ON_WAITINGLIST, asyncCallback);
    }

    @Override
    String getConfirmText(final PublicEntityMember dataObject, final EntityType entityType) {
      return null;
    }

    @Override
    String getCommandName(final EntityType entityType) {
      return I18nMediator.getEntityConstantsByEntityType(entityType).moveToEventWaitinglist();
    }
  },

  MOVE_TO_EVENT_UNDECIDED_LIST(DeactivatableDialogBoxType.NONE) {

    @Override
    void doCommand(final ImmutableSet<PersonId> members, final EntityId entityId, final EntityType entityType,
        final AsyncCallback<Void> asyncCallback) {
      ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().eventMovePersonsToList(entityId,
          entityType, members, EntityMemberRole.EVENT_IS_MAYBE_ATTENDING, asyncCallback);
    }

    @Override
    String getConfirmText(final PublicEntityMember dataObject, final EntityType entityType) {
      return null;
    }

    @Override
    String getCommandName(final EntityType entityType) {
      return I18nMediator.getEntityConstantsByEntityType(entityType).moveToEventUndecidedList();
    }
  },

  MOVE_TO_EVENT_NOT_ATTENDING_LIST(DeactivatableDialogBoxType.NONE) {

    @Override
    void doCommand(final ImmutableSet<PersonId> members, final EntityId entityId, final EntityType entityType,
        final AsyncCallback<Void> asyncCallback) {
      ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().eventMovePersonsToList(entityId,
          entityType, members, EntityMemberRole.EVENT_IS_NOT_ATTENDING, asyncCallback);
    }

    @Override
    String getConfirmText(final PublicEntityMember dataObject, final EntityType entityType) {
      return null;
    }

    @Override
    String getCommandName(final EntityType entityType) {
      return I18nMediator.getEntityConstantsByEntityType(entityType).moveToEventNotAttendingList();
    }
  },

  /**
   * Uses a separate removal call rather than a list move with some role.
   */
  REMOVE_FROM_EVENT(DeactivatableDialogBoxType.NONE) {

    @Override
    void doCommand(final ImmutableSet<PersonId> members, final EntityId entityId, final EntityType entityType,
        final AsyncCallback<Void> asyncCallback) {
      ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().eventRemovePersonsFromEvent(entityId,
          entityType, members, asyncCallback);
    }

    @Override
    String getConfirmText(final PublicEntityMember dataObject, final EntityType entityType) {
      return null;
    }

    @Override
    String getCommandName(final EntityType entityType) {
      return I18nMediator.getEntityConstantsByEntityType(entityType).deleteParticipant();
    }
  };

  /**
   * Read directly by both nested widget classes, which can reach this private field because they
   * are nested in the enum.
   */
  private final DeactivatableDialogBoxType _deactivatableDialogBoxType;

  private EntityMemberActionCommand(final DeactivatableDialogBoxType deactivatableDialogBoxType) {
    _deactivatableDialogBoxType = deactivatableDialogBoxType;
  }

  /**
   * Returns a warning only when the member holds the admin role, otherwise null. The message is
   * built from the entity type alone, not the member's name.
   */
  @CheckForNull
  private static String getConfirmTextIfAdmin(final PublicEntityMember person, final EntityType entityType) {
    if (EntityMemberRoles.isAdmin(person.getRoles())) {
      return I18nMediator.getEntityMessagesByEntityType(entityType).attentionYouWillBecomeAdmin(entityType);
    } else {
      return null;
    }
  }

  /**
   * Icon-only variant: the command name becomes the tooltip because the anchor shows no text.
   */
  @Nonnull
  public AbstractActionCommand<PublicEntityMember, Void> makeSingleActionCommand(final PublicEntityMember dataObject, final EntityType entityType,
      final EntityId entityId) {
    final JCIconOnlyAnchor icon = new JCIconOnlyAnchor();
    icon.setTitle(getCommandName(entityType));
    icon.setIconSize(IconSize.LARGE);
    return new EntityMemberActionCommandWidget(icon, this, dataObject, entityType, entityId);
  }

  /**
   * Menu variant: the same localized name is used for the visible text and the tooltip, so
   * getCommandName runs twice.
   */
  @Nonnull
  public AbstractActionCommand<PublicEntityMember, Void> makeActionCommand(final PublicEntityMember dataObject, final EntityType entityType,
      final EntityId entityId) {
    final NavWidget navWidget = new NavWidget();
    navWidget.setText(getCommandName(entityType));
    navWidget.setTitle(getCommandName(entityType));
    return new EntityMemberActionCommandWidget(navWidget, this, dataObject, entityType, entityId);
  }

  /**
   * Batch overload chosen by the parameter type. Note that the batch widget constructor takes
   * entityId before entityType, the reverse of the single-member one.
   */
  @Nonnull
  public AbstractActionCommand<ImmutableSet<PersonId>, Void> makeActionCommand(final ImmutableSet<PersonId> dataObject, final EntityType entityType,
      final EntityId entityId) {
    final NavWidget navWidget = new NavWidget();
    navWidget.setText(getCommandName(entityType));
    navWidget.setTitle(getCommandName(entityType));
    return new EntityMemberBatchActionCommandWidget(navWidget, this, dataObject, entityId, entityType);
  }

  /**
   * Implementations hand the callback to the service call unchanged, so completion and failure
   * reach the widget only through it.
   */
  abstract void doCommand(final ImmutableSet<PersonId> members, final EntityId entityId, final EntityType entityType,
      final AsyncCallback<Void> asyncCallback);

  /**
   * Null means the action needs no per-member question text.
   */
  @CheckForNull
  abstract String getConfirmText(final PublicEntityMember person, final EntityType entityType);

  /**
   * Resolved through I18nMediator for the given entity type, so the same constant can carry
   * different labels per entity type.
   */
  @Nonnull
  abstract String getCommandName(final EntityType entityType);

  /**
   * Binds one constant to a fixed entity for an action on many persons; the person set is passed
   * to super and arrives back as the doCommand argument.
   */
  @ParametersAreNonnullByDefault
  private static final class EntityMemberBatchActionCommandWidget
      extends AbstractActionCommand<ImmutableSet<PersonId>, Void> {
    private final EntityMemberActionCommand _command;
    private final EntityId _entityId;
    private final EntityType _entityType;

    private <W extends Widget & HasClickHandlers> EntityMemberBatchActionCommandWidget(final W w, final EntityMemberActionCommand command,
        final ImmutableSet<PersonId> dataObject, final EntityId entityId, final EntityType entityType) {
      super(w, dataObject);
      _command = command;
      _entityId = entityId;
      _entityType = entityType;
    }

    /**
     * Forwards the set unchanged, so every id chosen in the batch reaches the constant's service
     * call.
     */
    @Override
    protected void doCommand(final ImmutableSet<PersonId> dataObject, final AsyncCallback<Void> callback) {
      _command.doCommand(dataObject, _entityId, _entityType, callback);
    }

    @Override
    protected String getActionSucceedText() {
      return null;
    }

    @Override
    protected DeactivatableDialogBoxType getComfirmQuestionDeactivateType() {
      return _command._deactivatableDialogBoxType;
    }

    /**
     * Always null because a batch has no single PublicEntityMember to build a named question from;
     * only the dialog type above applies.
     */
    @Override
    protected String getConfirmQuestionText() {
      return null;
    }
  }

  /**
   * Binds one constant to one member of a fixed entity and adapts it to the set-based doCommand of
   * the enum.
   */
  private final static class EntityMemberActionCommandWidget
      extends AbstractActionCommand<PublicEntityMember, Void> {
    private final EntityMemberActionCommand _command;
    private final EntityId _entityId;
    final EntityType _type;

    private <W extends Widget & HasClickHandlers> EntityMemberActionCommandWidget(
        @Nonnull final W w, @Nonnull final EntityMemberActionCommand command,
        @Nonnull final PublicEntityMember dataObject, @Nonnull final EntityType type,
        @Nonnull final EntityId entityId) {
      super(w, dataObject);
      _type = type;
      _command = command;
      _entityId = entityId;
    }

    @Override
    protected void doCommand(final PublicEntityMember dataObject, final AsyncCallback<Void> callback) {
      // Wrapping the person's id in a one-element set is what lets MAKE_ADMIN read the first
      // element safely in this path.
      _command.doCommand(ImmutableSet.of(dataObject.getPerson().getId()), _entityId, _type, callback);
    }

    @Override
    protected String getActionSucceedText() {
      return null;
    }

    @Override
    protected DeactivatableDialogBoxType getComfirmQuestionDeactivateType() {
      return _command._deactivatableDialogBoxType;
    }

    @Override
    protected String getConfirmQuestionText() {
      // Uses the member held in the inherited _dataObject field, so the question reflects the
      // roles that member had when the widget was built.
      return _command.getConfirmText(_dataObject, _type);
    }
  }
}
