/*
 * Serves the like RPC calls on the server by resolving the current user's authorization context
 * and passing it, with the call's arguments, to LikeService. No state is kept between calls beyond
 * the two injected collaborators.
 */
package de.braretix.onx.like.presentation.server;

import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.shared.model.ListAndCountAndIndex;
import de.braretix.onx.container.shared.model.FailedAndSuccessfulActionsDetails;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.like.business.LikeService;
import de.braretix.onx.like.presentation.shared.LikeController;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.like.shared.model.SubscriptionStatus;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LikeControllerImpl implements LikeController {

    @Autowired
    private LikeService _likeService;
    @Autowired
    private SessionAuthorizationContextProvider _authorizationContextProvider;

    @Override
    public FailedAndSuccessfulActionsDetails<ItemId, SubscriptionStatus> setSubscriptionsState(ImmutableSet<ItemId> ids,
            SubscriptionState state) {
        // The context is fetched on each call rather than cached, since it depends on the current
        // user.
        AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        return _likeService.setSubscriptionState(ids, state, authorizationContext);
    }

    @Override
    public LikeStatus setLikeAndSubscription(ItemId id, boolean like) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        _likeService.setLikeAndSubscription(id, like, authorizationContext);
        // Reads the status back with the same authorization context, so the caller gets the status
        // as stored after the change. The result is null if the returned map has no entry for the
        // id.
        return _likeService.getLikes(ImmutableSet.of(id), authorizationContext).get(id);
    }

    @Override
    public Map<ItemId, LikeStatus> getLikes(ImmutableSet<ItemId> ids) throws NotLoggedInException {
        return _likeService.getLikes(ids, _authorizationContextProvider.getAuthorizationContextForCurrentUser());
    }

    @Override
    public LikeStatus getLike(ItemId id) {
        // The single-item lookup reuses getLikes with a one-element set. It returns null when the
        // map lacks the id, which matches the nullable return declared for getLike.
        return getLikes(ImmutableSet.of(id)).get(id);
    }

    @Override
    public ListAndCountAndIndex<PersonTeaserModel> getAllLikers(ItemId id, int offset, int limit) {
        AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // Offset and limit are passed through without any check here.
        return _likeService.getAllLikers(id, offset, limit, authorizationContext);
    }
}
