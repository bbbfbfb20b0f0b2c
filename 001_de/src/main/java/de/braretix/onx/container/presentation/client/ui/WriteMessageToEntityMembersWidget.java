/*
 * Builds a popup for writing one message to an entity's members, chosen by role. The nested panel
 * creates one checkbox per role: always admins and co-admins, plus either plain-membership or
 * event roles depending on the entity type's member workflow. Labels show a placeholder until
 * member counts per role arrive from the server. validate requires at least one ticked box, and
 * sendMessage gathers the ticked roles and sends subject and content through the entity member
 * client service. The subject starts as a type-specific text built from the entity's name.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.account.presentation.ui.AbstractWriteMessageWidget;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.CheckBox;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberWorkflow;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.Map;

import javax.annotation.Nonnull;

public class WriteMessageToEntityMembersWidget extends AbstractWriteMessageWidget<WriteMessageToEntityMembersWidget.ToWidget> {

  private final EntityInfo _entity;

  public WriteMessageToEntityMembersWidget(@Nonnull final EntityInfo entity) {
    // The role panel is handed to the base class as its extra widget and is read back through
    // _additionalToWidget, so its checkboxes and constants are shared by the title, validation and
    // sending steps.
    super(null, new ToWidget(entity));
    _entity = entity;

    EntityMessages entityMessages = I18nMediator.getEntityMessagesByEntityType(_entity.getType());
    this.setSubject(entityMessages.entityMessageSubject(_entity.getName()));
  }

  @Override
  protected String getPopUpTitle() {
    return _additionalToWidget._entityConstants.writeMessageToAllMembers();
  }

  @Override
  protected void sendMessage(String subject, String content, AsyncCallback<Void> callback) {
    // Only boxes whose value equals TRUE are counted, so a null value is treated as unticked; the
    // set follows the map's insertion order.
    ImmutableSet.Builder<EntityMemberRole> roles = ImmutableSet.builder();
    for (Map.Entry<EntityMemberRole, CheckBox> entry : _additionalToWidget._receiverCheckBoxes.entrySet()) {
      if (Boolean.TRUE.equals(entry.getValue().getValue())) {
        roles.add(entry.getKey());
      }
    }
    ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().sendMessageToEntityMembers(_entity.getId(), roles.build(), subject, content, callback);
  }

  @Override
  protected void validate(StringBuilder builder) {
    // Base validation runs first; the no-recipients text is appended only when the loop finds no
    // ticked box, and an early return leaves the builder as the base check left it.
    super.validate(builder);
    for (CheckBox box : _additionalToWidget._receiverCheckBoxes.values()) {
      if (Boolean.TRUE.equals(box.getValue())) {
        return;
      }
    }
    builder.append(_additionalToWidget._entityConstants.noRecipientsSelected());
  }

  static class ToWidget extends FlowPanel {
    private final EntityConstants _entityConstants;
    private final ImmutableMap<EntityMemberRole, CheckBox> _receiverCheckBoxes;
    /**
     * The visitor reads _entityConstants at call time, not at creation. The constructor sets that
     * field before any checkbox label is built, so the labels use type-specific texts; dynamic
     * roles show their own name.
     */
    private final EntityMemberRole.Visitor<String> _textVisitor = new EntityMemberRole.Visitor<String>() {
      @Override
      public String visitRejected() {
        return _entityConstants.rejection();
      }
      @Override
      public String visitMember() {
        return _entityConstants.members();
      }
      @Override
      public String visitIsUndecided() {
        return _entityConstants.undecided();
      }
      @Override
      public String visitHasSentJoinRequest() {
        return _entityConstants.requests();
      }
      @Override
      public String visitHasInvitation() {
        return _entityConstants.invited();
      }
      @Override
      public String visitDynamicRole(EntityMemberRole memberRole) {
        return memberRole.getName();
      }
      @Override
      public String visitCoAdmin() {
        return _entityConstants.coAdmins();
      }
      @Override
      public String visitAdmin() {
        return _entityConstants.admin();
      }
      @Override
      public String visitIsAttendingTheEvent() {
        return _entityConstants.attending();
      }
      @Override
      public String visitIsNotAttendingTheEvent() {
        return _entityConstants.notAttending();
      }
      @Override
      public String visitIsMaybeAttendingTheEvent() {
        return _entityConstants.maybeAttending();
      }
      @Override
      public String visitIsOnWaitinglistForEvent() {
        return _entityConstants.thoseOnWaitinglistOfEvent();
      }
      @Override
      public String visitIsInvitedToEvent() {
        return _entityConstants.invitedToEvent();
      }
      @Override
      public String visitHasRejectedTheEventInvitation() {
        return _entityConstants.rejectedEventInvitation();
      }
    };

    public ToWidget(@Nonnull final EntityInfo entity) {
      _entityConstants = I18nMediator.getEntityConstantsByEntityType(entity.getType());
      setStyleName("infoContainer");

      // ImmutableMap.Builder rejects duplicate keys at build time; each role is put once here, in
      // the order admin, co-admin, then workflow roles.
      final ImmutableMap.Builder<EntityMemberRole, CheckBox> checkboxListBuilder = ImmutableMap.builder();

      final ClientEntityConfig clientEntityConfig = HostPropertiesMediator.getClientEntityConfig(entity.getType());

      createAndAddRoleCheckBox(checkboxListBuilder, EntityMemberRole.ADMIN);
      createAndAddRoleCheckBox(checkboxListBuilder, EntityMemberRole.CO_ADMIN);

      // The member workflow adds member, invitation and join-request roles, and the event workflow
      // adds five attendance roles; the visitor's return value is ignored.
      clientEntityConfig.getEntityMemberWorkflow().accept(new EntityMemberWorkflow.Visitor<Object>() {

        @Override
        public Object visitMember() {
          createAndAddRoleCheckBox(checkboxListBuilder, EntityMemberRole.MEMBER);
          createAndAddRoleCheckBox(checkboxListBuilder, EntityMemberRole.HAS_INVITATION);
          createAndAddRoleCheckBox(checkboxListBuilder, EntityMemberRole.HAS_SENT_JOINREQUEST);
          return this;
        }

        @Override
        public Object visitEvent() {
          createAndAddRoleCheckBox(checkboxListBuilder, EntityMemberRole.EVENT_IS_ATTENDING);
          createAndAddRoleCheckBox(checkboxListBuilder, EntityMemberRole.EVENT_IS_MAYBE_ATTENDING);
          createAndAddRoleCheckBox(checkboxListBuilder, EntityMemberRole.EVENT_IS_NOT_ATTENDING);
          createAndAddRoleCheckBox(checkboxListBuilder, EntityMemberRole.EVENT_IS_ON_WAITINGLIST);
          createAndAddRoleCheckBox(checkboxListBuilder, EntityMemberRole.EVENT_IS_INVITED);
          return this;
        }
      });

      // The map is complete before the count request starts, so the callback below always iterates
      // every checkbox.
      _receiverCheckBoxes = checkboxListBuilder.build();

      // asynchron
      ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().getEntityMemberSizeByStatusAndRole(entity.getId(),
                                                                                                                  new ErrorHandlingAsyncCallback<ImmutableMultiset<EntityMemberRole>>() {
        @Override
        public void handleSuccess(final ImmutableMultiset<EntityMemberRole> entityMembersSize) {
          // Each placeholder label is replaced by the role text followed by its count, for example
          // three members give "Members(3)". A multiset returns 0 for roles absent from the reply,
          // so every box gets a number.
          for (Map.Entry<EntityMemberRole, CheckBox> entry : _receiverCheckBoxes.entrySet()) {
            final EntityMemberRole role = entry.getKey();
            final String text = role.accept(_textVisitor) + "(" + entityMembersSize.count(role) + ")";
            entry.getValue().setText(text);
          }

        }
      });
    }

    private void createAndAddRoleCheckBox(@Nonnull final ImmutableMap.Builder<EntityMemberRole, CheckBox> checkboxListBuilder,
                                          @Nonnull final EntityMemberRole role) {
      // The " (?)" suffix marks a count not yet loaded. The box is added to the panel and to the
      // map together, so the displayed boxes and the keyed boxes stay the same set.
      final CheckBox receivers = new CheckBox(role.accept(_textVisitor) + " (?)");
      add(wrappedByFlowPanel(receivers));
      checkboxListBuilder.put(role, receivers);
    }

  }

  @Nonnull
  private static FlowPanel wrappedByFlowPanel(@Nonnull final Widget widget) {
    final FlowPanel result = new FlowPanel();
    result.add(widget);
    return result;
  }
}
