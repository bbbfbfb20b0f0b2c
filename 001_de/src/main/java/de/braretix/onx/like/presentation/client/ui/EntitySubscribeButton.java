/*
 * Renders a subscribe control for one entity inside a span and keeps it in step with the server.
 * The static factory builds it only when the current status allows subscribing or unsubscribing.
 * The constructor then picks either a plain toggle button or a dropdown of state choices. Each
 * click shows the loading state on the current widget and sends the chosen next state through the
 * like client service; on success the control is rebuilt from the returned status. The widget
 * field is shared between the builders and the click handler, which is how the handler switches
 * the loading state on and off.
 */
package de.braretix.onx.like.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.github.gwtbootstrap.client.ui.NavLink;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.gwt.user.client.ui.JucoDropdownButton;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.HasLoadingStateWidget;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.container.shared.model.EntityDetailsPublicData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.like.shared.model.SubscriptionState;
import de.braretix.onx.like.shared.model.SubscriptionStatus;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class EntitySubscribeButton extends SimplePanel {

    private final ClientFactory _clientFactory;
    private final EntityId _entityId;
    private final EntityType _entityType;
    /**
     * Set by addButton or addDropdownButton each time the control is rebuilt, so the click handler
     * always targets the widget currently shown; null only before the first build.
     */
    private HasLoadingStateWidget _entitySubscribeWidget;

    private EntitySubscribeButton(final ClientFactory clientFactory, final EntityDetailsPublicData entityDetails) {
        super(DOM.createSpan());
        _clientFactory = clientFactory;
        _entityId = entityDetails.getId();
        _entityType = entityDetails.getType();
        updateGui(entityDetails.getSubscriptionStatus());
    }

    /**
     * Rebuilds the control for a new status, or detaches this panel when the status allows neither
     * subscribing nor unsubscribing; setWidget replaces any earlier button or dropdown.
     */
    private void updateGui(SubscriptionStatus subscriptionStatus) {
        if (isButtonEnabled(subscriptionStatus)) {
            this.updateDropdown(subscriptionStatus);
        } else {
            this.removeFromParent();
        }
    }

    @Nonnull
    private String textForState(final SubscriptionStatus subscriptionStatus) {
        // The notification-specific wording is used only when the status offers a choice of
        // notifications; otherwise both subscribed states show the same generic text. A state not
        // listed here falls through to the exception.
        switch (subscriptionStatus.getState()) {
            case SUBSCRIBED:
                return subscriptionStatus.isCanSubscribeWithNotification() ? I18nMediator.LIKE.yourAreSubscribedWithNotifications()
                        : I18nMediator.LIKE.youAreSubscribed();
            case SUBSCRIBED_WITHOUT_MAIL:
                return subscriptionStatus.isCanSubscribeWithNotification() ?
                        I18nMediator.LIKE.youAreSubscribedWithoutNotifications() : I18nMediator.LIKE.youAreSubscribed();
            case UNSUBSCRIBED:
                return I18nMediator.LIKE.subscribe();
        }
        throw new UnsupportedOperationException("Translation missing for " + subscriptionStatus.getState());
    }

    @Nonnull
    private String linkTextForState(final SubscriptionState state) {
        switch (state) {
            case SUBSCRIBED:
                return I18nMediator.LIKE.subscribeWithMail();
            case SUBSCRIBED_WITHOUT_MAIL:
                return I18nMediator.LIKE.subscribeWithoutMail();
            case UNSUBSCRIBED:
                return I18nMediator.LIKE.unsubscribe();
        }
        throw new UnsupportedOperationException("Link translation missing for " + state);
    }

    /**
     * Adds one dropdown entry that switches to next and skips the state already active, so of the
     * three calls in addDropdownButton only two produce entries.
     */
    private void addNavLinkFor(
            final JucoDropdownButton dropdownButton,
            final SubscriptionState current,
            final SubscriptionState next) {
        if (current == next) {
            return;
        }
        final NavLink navLinkMail = new NavLink(linkTextForState(next));
        navLinkMail.addClickHandler(new SwitchStateClickHandler(next));
        dropdownButton.add(navLinkMail);
    }

    private void updateDropdown(final SubscriptionStatus subscriptionStatus) {
        final SubscriptionState state = subscriptionStatus.getState();
        // A single toggle suffices when unsubscribed or when notifications cannot be chosen;
        // otherwise a dropdown offers the other states. Example: SUBSCRIBED_WITHOUT_MAIL with
        // notifications possible gives a dropdown with SUBSCRIBED and UNSUBSCRIBED entries.
        if (state == SubscriptionState.UNSUBSCRIBED || !subscriptionStatus.isCanSubscribeWithNotification()) {
            this.addButton(subscriptionStatus);
        } else {
            this.addDropdownButton(subscriptionStatus);
        }
    }

    private void addButton(final SubscriptionStatus subscriptionStatus) {
        final SubscriptionState state = subscriptionStatus.getState();
        JCButton button = new JCButton(
                textForState(subscriptionStatus),
                new SwitchStateClickHandler(state.isSubscribed() ? SubscriptionState.UNSUBSCRIBED : SubscriptionState.SUBSCRIBED));
        button.setIcon(state.isSubscribed() ? IconType.OK : null);

        _entitySubscribeWidget = button;
        this.setWidget(button);
    }

    private void addDropdownButton(final SubscriptionStatus status) {
        final SubscriptionState state = status.getState();
        final JucoDropdownButton dropdownButton = new JucoDropdownButton(textForState(status));
        dropdownButton.setIcon(IconType.OK);

        addNavLinkFor(dropdownButton, state, SubscriptionState.SUBSCRIBED);
        addNavLinkFor(dropdownButton, state, SubscriptionState.SUBSCRIBED_WITHOUT_MAIL);
        addNavLinkFor(dropdownButton, state, SubscriptionState.UNSUBSCRIBED);

        _entitySubscribeWidget = dropdownButton;
        this.setWidget(dropdownButton);
    }

    private static boolean isButtonEnabled(SubscriptionStatus subscriptionStatus) {
        return subscriptionStatus.maySubscribe() || subscriptionStatus.mayUnsubscribe();
    }

    /**
     * Returns null instead of an instance when the status allows neither subscribing nor
     * unsubscribing, so callers must check before adding the result; because of this check, the
     * same test in updateGui always builds a widget during construction.
     */
    @CheckForNull
    public static EntitySubscribeButton create(ClientFactory clientFactory, EntityDetailsPublicData entityDetails) {
        return isButtonEnabled(entityDetails.getSubscriptionStatus())
                ? new EntitySubscribeButton(clientFactory, entityDetails) : null;
    }

    @ParametersAreNonnullByDefault
    private class SwitchStateClickHandler implements ClickHandler {
        private final SubscriptionState _nextState;

        public SwitchStateClickHandler(SubscriptionState nextState) {
            this._nextState = nextState;
        }

        @Override
        public void onClick(ClickEvent event) {
            if (_entitySubscribeWidget != null) {
                _entitySubscribeWidget.setLoading(true, 200);
            }
            _clientFactory.likeClientFactory().getClientService().setSubscriptionsState(
                    _entityId,
                    _entityType,
                    _nextState,
                    new ErrorHandlingAsyncCallback<SubscriptionStatus>() {
                        @Override
                        public void handleSuccess(SubscriptionStatus status) {
                            if (status != null) {
                                // updateGui runs before the loading state is cleared, so
                                // setLoading(false) applies to the freshly built widget; when
                                // status is null the old widget is kept and only its loading state
                                // is reset.
                                updateGui(status);
                            }
                            if (_entitySubscribeWidget != null) {
                                _entitySubscribeWidget.setLoading(false);
                            }
                        }

                    });
        }
    }
}
