/*
 * Tracks which person is chosen as the author when releasing an entity version, between its view
 * and the caller. The constructor creates the view with this presenter and then calls
 * resetToDefault. That call builds the default choice once, either from the logged-in user or from
 * the given author id with a placeholder name that a person lookup later overwrites. setSelected
 * passes only changed choices to the view, and getSelected falls back from the selection to the
 * default and then to the author id.
 */
package de.braretix.onx.common.presentation.client.presenter;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.model.AuthorSelectionModelImpl;
import de.braretix.onx.common.presentation.client.ui.EntityReleaseAuthorSelectionView;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.EntityVersionClientFactory;
import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.person.presentation.client.PersonMediator;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nonnull;

public class EntityReleaseAuthorSelectionPresenterImpl
        implements EntityReleaseAuthorSelectionView.EntityReleaseAuthorSelectionPresenter
{
    private final EntityReleaseAuthorSelectionView _view;

    /**
     * Null until the first setSelected call; afterwards it points at whichever model the view or
     * resetToDefault chose.
     */
    private EntityReleaseAuthorSelectionView.AuthorSelectionModel _selected;

    /**
     * Created once by the first resetToDefault and reused by later calls; the lookup callback may
     * later rename it in place.
     */
    private EntityReleaseAuthorSelectionView.AuthorSelectionModel _default;

    private final PersonId _authorId;

    private final EntityVersionConstants _versionMessages =
            I18nMediator.LOCALIZED_MESSAGES.entityVersionConstants();

    public EntityReleaseAuthorSelectionPresenterImpl(
            @Nonnull final EntityVersionClientFactory factory,
            @Nonnull final ClientEntityConfig entityConfig,
            @Nonnull final EntityId entityId,
            @Nonnull final PersonId currentAuthorId)
    {
        _view = factory.entityReleaseAuthorSelectionView(entityConfig, entityId, this);
        _authorId = currentAuthorId;
        // Must come after _authorId is assigned, because the branch without a logged-in user
        // builds the default from _authorId.
        resetToDefault();
    }

    @Override
    public void setSelected(final EntityReleaseAuthorSelectionView.AuthorSelectionModel selected)
    {
        // A selection equal to the current one is not passed to the view again. The first call
        // always passes, since _selected starts out null.
        if (_selected == null || !_selected.equals(selected))
        {
            _selected = selected;
            _view.setSelected(_selected);
        }
    }

    @Override
    public EntityReleaseAuthorSelectionView getView()
    {
        return _view;
    }

    @Override
    public PersonId getSelected()
    {
        // Example: with nothing selected and no default, the id passed to the constructor is
        // returned.
        return _selected != null
                ? _selected.getId()
                : (_default != null ? _default.getId() : _authorId);
    }

    @Override
    public void resetToDefault()
    {
        // Only the first call builds the default; every later call simply selects the existing
        // default again.
        if (_default == null)
        {
            // A logged-in user takes precedence over the author id passed to the constructor.
            final PersonTeaserModel currentUser = LoginManagerImpl.getInstance().getUser();
            if (currentUser != null)
            {
                _default = new AuthorSelectionModelImpl(currentUser.getId(),
                        currentUser.getFullName());
                setSelected(_default);
            }
            else
            {
                // Uses a generic current-user label until the lookup below provides the real name.
                _default = new AuthorSelectionModelImpl(_authorId, _versionMessages.currentUser());
                setSelected(_default);
                PersonMediator.getInstance().getPersonTeaserModelById(_authorId,
                        new AsyncCallback<PersonTeaserModel>()
                        {
                            @Override
                            public void onSuccess(final PersonTeaserModel result)
                            {
                                _default.setName(result.getFullName());
                                setSelected(_default);
                            }

                            // On failure the default keeps the placeholder name.
                            @Override
                            public void onFailure(final Throwable caught)
                            {
                                // Ignore
                            }
                        });
            }
        }
        else
        {
            // Replaces any other selection with the default.
            setSelected(_default);
        }
    }
}
