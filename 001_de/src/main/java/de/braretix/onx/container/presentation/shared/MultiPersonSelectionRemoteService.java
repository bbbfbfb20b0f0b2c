package de.braretix.onx.container.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.presentation.shared.model.PersonSelectionChangeResult;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.PersonDetails;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * The request mapping uses the URL constant below; client and server both depend on this path.
 */
@GWTRequestMapping(MultiPersonSelectionRemoteService.URL)
public interface MultiPersonSelectionRemoteService extends RemoteService {
  /**
   * Relative path of this GWT RPC service.
   */
  String URL = "/multipersonselection";

  /**
   * Load the current persons from the selected person list.
   *
   * @param fallbackSelectedPersonList the selected person list
   * @param start index to start at
   * @param count amount of entity attendants to load
   * @return the details of the selected persons as list and count
   */
  @Nonnull
  ListAndCount<PersonDetails> getSelectedPersonList(
      @Nonnull ImmutableSet<Person> fallbackSelectedPersonList,
      int start,
      int count) throws ServiceException;

  /**
   * Add persons from the current users contact list to the selected person list.
   *
   * @param fallbackSelectedPersonList the fallback selected person list
   * @param start index to start at
   * @param count amount of entity attendants to load
   * @return the selected person list and it count, from where the server stopped fetching
   */
  @Nonnull
  PersonSelectionChangeResult addContactsToSelectedPersonList(
      @Nonnull ImmutableSet<Person> fallbackSelectedPersonList,
      int start,
      int count) throws ServiceException;

  /**
   * Add all members of the entity to the selected person list.
   *
   * @param fallbackSelectedPersonList the selected person list
   * @param entityId the entity from which all members are to be added
   * @param start index to start at
   * @param count amount of entity attendants to load
   * @param action the static action of the entity that is required, which will be checked
   *
   * @return the selected person list and it count, from where the server stopped fetching
   */
  @Nonnull
  PersonSelectionChangeResult addMembersOfEntityToSelectedPersonList(
      @Nonnull ImmutableSet<Person> fallbackSelectedPersonList,
      @Nullable EntityId entityId,
      int start,
      int count,
      AddSelectedPersonListCheckAction action) throws ServiceException;

  /**
   * Possible actions that can be checked in the
   * {@link MultiPersonSelectionRemoteService#addMembersOfEntityToSelectedPersonList(ImmutableSet, EntityId, int, int
   * , AddSelectedPersonListCheckAction)}.
   */
  enum AddSelectedPersonListCheckAction {
    /**
     * Each constant wraps the StaticEntityAction of the same name, which limits the actions a
     * client can ask the server to check to these two.
     */
    ENTITY_MEMBER_ADD_TO_INVITEE_LIST(StaticEntityAction.ENTITY_MEMBER_ADD_TO_INVITEE_LIST),
    ENTITY_MEMBER_ADD_TO_RECOMMEND_LIST(StaticEntityAction.ENTITY_MEMBER_ADD_TO_RECOMMEND_LIST);

    /**
     * The action the server checks for this option; always set from a non-null constructor
     * argument.
     */
    private final Action _action;

    AddSelectedPersonListCheckAction(@Nonnull Action action) {
      _action = action;
    }

    @Nonnull
    public Action getAction() {
      return _action;
    }
  }

}
