package de.braretix.onx.container.presentation.client.presenter;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.presentation.client.ui.ShowMorePopupView;
import de.braretix.onx.container.presentation.client.ui.ShowMorePopupViewImpl;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.InheritsRole;
import de.braretix.onx.like.presentation.client.ui.PersonTeaserCell;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nonnull;

/**
 * Shows a list of persons an entity inherits for a given role.
 * <p>
 * The data for the popup is loaded page by page from the backend
 * whenever the visible range changes.
 */
public class InheritsPersonListOverlayPresenter implements ShowMorePopupView.Presenter
{
    /**
     * Number of items to show on each "page" of the list.
     */
    private static final int ITEMS_PER_PAGE = 50;

    /**
     * Used to show a "showmore"-popup with the list of {@link PersonTeaserModel} teasers.
     */
    private final ShowMorePopupView<PersonTeaserModel> _view;

    /**
     * Needed to distinguish, if currently loaded data is for the same entity
     * that the caller wants to show again.
     */
    private EntityId _entityId;

    /**
     * Together with _entityId, this decides whether an open popup belongs to another list.
     */
    private InheritsRole _inheritsRole;

    private boolean _showActivePersonsOnly;


    /**
     * Creates the {@link #_view}.
     */
    public InheritsPersonListOverlayPresenter()
    {
        final PersonTeaserCell cell = new PersonTeaserCell();
        _view = new ShowMorePopupViewImpl<PersonTeaserModel>(cell, ITEMS_PER_PAGE);
        _view.setPresenter(this);
        _view.setNoDataText(I18nMediator.BASIC_CONSTANTS.noEntries());
    }


    /**
     * Unlike the parent list there is no cache: each page is fetched with the current entity, role
     * and active-only flag.
     */
    public void togglePopup(@Nonnull final EntityId entityId, @Nonnull final InheritsRole inheritsRole, final boolean showActivePersonsOnly, @Nonnull final Widget alreadyExistingWidget)
    {
        // Hiding on a change makes the toggle below reopen the popup for the new entity or role
        // instead of closing it.
        if (!entityId.equals(_entityId) || !inheritsRole.equals(_inheritsRole))
        {
            // entity or role has changed, hide popup:
            _view.hide();
        }
        _entityId = entityId;
        _inheritsRole = inheritsRole;
        // Only the active-only flag changing does not hide the popup, so an open popup closes and
        // the new flag applies when it is next opened.
        _showActivePersonsOnly = showActivePersonsOnly;

        if (_view.isShowing())
        {
            _view.hide();
        }
        else
        {
            _view.show(alreadyExistingWidget);
        }
    }


    @Override
    public void onRangeChange(final int offset, final int limit)
    {
        if (_entityId == null || _inheritsRole == null)
        {
            // no entity or role known yet, nothing to load
            return;
        }

        // Only the requested range is fetched; the response carries the total count for paging.
        ClientFactoryImpl.INSTANCE.entityMemberClientFactory().clientService().getInheritPersons(
                _entityId,
                _inheritsRole,
                _showActivePersonsOnly,
                offset,
                limit,
                new ErrorHandlingAsyncCallback<ListAndCount<PersonTeaserModel>>()
                {
                    @Override
                    public void handleSuccess(final ListAndCount<PersonTeaserModel> result)
                    {
                        // Total comes from the server count, e.g. 120 persons with 50 per page
                        // gives three pages even though only one page was received.
                        _view.getList().setRowCount(result.getMaxCount(), true);
                        _view.getList().setRowData(offset, result);
                    }
                }
        );
    }
}
