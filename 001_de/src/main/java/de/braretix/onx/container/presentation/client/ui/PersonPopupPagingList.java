/*
 * Shows the persons of a MultiPersonSelect's current selection as a paged list, ten per page, with
 * a delete link on each row. The list keeps no data of its own: the provider asks
 * MultiPersonSelectionMediator to resolve the selection for the requested page, and a delete
 * removes the person from the selection and reloads the pager. The popup's selection is therefore
 * the single source for what is listed, and anything that changes it must reload the pager to show
 * the change.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.LoginPopupClickHandler;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.components.presentation.client.ui.HoverLink;
import de.braretix.onx.container.presentation.client.MultiPersonSelectionMediator;
import de.braretix.onx.container.shared.model.PersonDetails;
import de.braretix.onx.person.shared.model.PersonBadgeModel;

import javax.annotation.Nonnull;

public class PersonPopupPagingList extends Composite {

    private final PanelPagingWidget<PersonDetails> _pager;
    /**
     * The selection owner whose current set is both the data source and the target of deletes.
     */
    private final MultiPersonSelect _popup;

    /**
     * Builds each row as an action panel holding the delete link, followed by a panel with the
     * person's full name taken from the badge.
     */
    private final class PersonPopupPagingProvider implements PanelPagingWidgetProvider<PersonDetails> {
        @Override
        public Widget createItemWidget(
                final PersonDetails data, final int itemNumber, final boolean isFirstOnPage, final boolean isLastOnPage) {
            final FlowPanel wrapper = new FlowPanel();
            final FlowPanel actionPanel = new FlowPanel();
            actionPanel.setStyleName("float-clear-right");
            final FlowPanel personNamePanel = new FlowPanel();

            wrapper.add(actionPanel);
            wrapper.add(personNamePanel);

            final HoverLink deleteLink = new HoverLink(I18nMediator.BASIC_CONSTANTS.delete());
            // The handler keeps this row's Person, which is later removed from the selection by
            // equality.
            deleteLink.addClickHandler(new DeleteClickHandler(data.getPerson()));
            actionPanel.add(deleteLink);

            final PersonBadgeModel selectedPersonBadge = data.getPersonBadge();
            personNamePanel.add(new InlineLabel(PersonUtil.fullName(selectedPersonBadge)));

            return wrapper;
        }

        @Override
        public void getListAndCount(final int offset, final int maxResults, final AsyncCallback<ListAndCount<PersonDetails>> callback) {
            // Reads the selection at call time, so every page load reflects adds and deletes made
            // since; success and failure are forwarded unchanged to the pager's callback.
            MultiPersonSelectionMediator.getInstance().getSelectedPersonList(
                    _popup.getCurrentSelection(),
                    offset,
                    maxResults,
                    new AsyncCallback<ListAndCount<PersonDetails>>() {
                        @Override
                        public void onFailure(final Throwable caught) {
                            callback.onFailure(caught);
                        }

                        @Override
                        public void onSuccess(final ListAndCount<PersonDetails> result) {
                            callback.onSuccess(result);
                        }
                    });
        }
    }

    protected class DeleteClickHandler extends LoginPopupClickHandler {

        private final Person _person;

        public DeleteClickHandler(@Nonnull final Person person) {
            _person = person;
        }

        @Override
        protected void ensuredLoggedInOnClick(final ClickEvent event) {
            // Sets.difference inside removeCurrentSelection matches by Person equality; update
            // then reloads the current page from the shortened selection.
            _popup.removeCurrentSelection(ImmutableSet.of(_person));
            _pager.update();
        }
    }


    public PersonPopupPagingList(@Nonnull final MultiPersonSelect popup) {
        _popup = popup;
        // Ten items per page, with only the simple bottom pager shown.
        _pager = new PanelPagingWidget<>(10, new FlowPanel(), new PersonPopupPagingProvider());
        _pager.setShowBottomPager(true);
        _pager.setShowTopPager(false);
        _pager.setSimplePager(true);
        initWidget(_pager);
    }


    @Nonnull
    public PanelPagingWidget<PersonDetails> getPager() {
        return _pager;
    }

}
