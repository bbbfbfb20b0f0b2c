/*
 * Shows a person's friends as a paged box of teasers, titled with the profile friends label, with
 * an "all" link to that person's friends page. One static instance is reused: create builds it
 * once, then setPerson swaps the person id, rebuilds the action link and asks the pager to update.
 * The pager's provider reads _personId at call time, so the id must be set before update runs. The
 * box hides itself when the pager reports no data and shows itself again as soon as an item is
 * created.
 */
package de.braretix.onx.person.presentation.client.ui.component;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Hyperlink;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.AbstractPagingWidget;
import de.braretix.onx.common.presentation.client.ui.InfoBoxWidget;
import de.braretix.onx.common.presentation.client.ui.PagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.PersonTeaserCollectionWidget;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.presentation.client.FriendsHandler;
import de.braretix.onx.person.shared.model.PersonDetailsModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

public final class ProfileFriendsComponentWidget extends InfoBoxWidget {
  /**
   * Page size handed to the pager as its first constructor argument.
   */
  private static final int ITEMS_PER_PAGE = 6;
  /**
   * Created on the first create call and kept for all later calls.
   */
  private static ProfileFriendsComponentWidget _instance = null;
  private final ClientFactoryImpl _clientFactory =
      ClientFactoryImpl.INSTANCE;
  /**
   * Null until the first setPerson; the provider reads it each time it fetches a page.
   */
  private PersonId _personId;
  private final PersonTeaserCollectionWidget _personTeaserCollectionWidget =
      new PersonTeaserCollectionWidget();
  private final AbstractPagingWidget<PersonTeaserModel, PersonTeaserCollectionWidget> _pager =
      new AbstractPagingWidget<PersonTeaserModel, PersonTeaserCollectionWidget>(
          ITEMS_PER_PAGE, _personTeaserCollectionWidget,
          new PersonTeaserCollectionWidget(),
          new PagingWidgetProvider<PersonTeaserModel>() {

            @Override
            public void getListAndCount(
                final int offset,
                final int limit,
                final AsyncCallback<ListAndCount<PersonTeaserModel>> callback) {
              // Uses whatever _personId holds when the page is requested, so fetches after
              // setPerson go to the new person.
              _clientFactory.personClientFactory().friendsController()
                  .getFriendTeasers(_personId, offset, limit, callback);
            }
          }) {
        @Override
        protected void clearContentArea(
            PersonTeaserCollectionWidget contentArea) {
          contentArea.clearPersons();
        }

        @Override
        protected void createItem(PersonTeaserCollectionWidget contentArea,
            PersonTeaserModel data, int position_on_page,
            boolean firstItemOfPage, boolean lastItemOfPage) {
          // Visibility is set again for each item, so a box hidden for a person with no friends
          // reappears for the next person who has some.
          ProfileFriendsComponentWidget.this.setVisible(true);
          contentArea.addPerson(data);
        }

        @Override
        protected void createNoDataView(
            PersonTeaserCollectionWidget contentArea) {
          // Hides the whole info box rather than showing an empty list.
          ProfileFriendsComponentWidget.this.setVisible(false);
        }
      };


  private ProfileFriendsComponentWidget() {
    this.setLabel(_clientFactory.personClientFactory().profileConstants()
        .profileFriends());
    // The pager is the box content; the action area is filled separately in setPerson.
    super.setContent(_pager);
    this._pager.setShowTopPager(false);
    this._pager.setSimplePager(true);
  }

  public static ProfileFriendsComponentWidget create(PersonDetailsModel person) {
    // Lazy creation; every later call returns this same object with a new person set.
    if (_instance == null)
      _instance = new ProfileFriendsComponentWidget();
    _instance.setPerson(person);
    return _instance;
  }

  private void setPerson(PersonDetailsModel person) {
    _personId = person.getId();
    // Removes the previous person's "all" link; without this each create call would add another
    // link.
    clearActions();
    final String token = FriendsHandler.token(_personId);
    final Hyperlink link =
        new Hyperlink(I18nMediator.BASIC_CONSTANTS.all(), token);
    super.addAction(link);
    // Runs after _personId is set, so the reload fetches the friends of the new person.
    this._pager.update();
  }

}
