/*
 * Action bar built on a single FlowPanel. Every widget is appended through addAction, which keeps
 * the "first-action" and "last-action" CSS classes on exactly the first and last children.
 * Membership options become items of the dropdown made by setCurrentEventMembership when one
 * exists, and standalone buttons otherwise. So call order decides where they land, and
 * resetButtons returns the view to the button mode. Each membership option puts its button or the
 * whole dropdown into a loading state until its async handler settles, whether it succeeds or
 * fails.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.NavLink;
import com.github.gwtbootstrap.client.ui.base.HasIcon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Optional;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.user.client.ui.JucoDropdownButton;
import de.braretix.gwt.user.client.ui.JucoTooltip;
import de.braretix.onx.common.presentation.client.AsyncClickHandler;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.shared.model.EntityDetailsPublicData;
import de.braretix.onx.like.presentation.client.ui.EntitySubscribeButton;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityOptionsViewImpl implements EntityOptionsView {
    private final ClientFactory _clientFactory;
    /**
     * Set by setCurrentEventMembership; resetButtons clears the panel and this field, so later
     * membership options become plain buttons until a new dropdown is set.
     */
    private JucoDropdownButton _membership = null;

    private final FlowPanel _actionsPanel = new FlowPanel();

    public EntityOptionsViewImpl(ClientFactory clientFactory) {
        _actionsPanel.addStyleName("entity-header-actions-view");
        _clientFactory = clientFactory;
    }

    @Override
    public void resetButtons() {
        // After clearing, the next addAction sees a count of 0 and marks its widget as first
        // again.
        _actionsPanel.clear();
        _membership = null;
    }

    /**
     * Example: with A and B present, adding C reads a count of 2. C gets last-action and not
     * first-action, and B loses last-action. The first widget added gets both classes.
     */
    private void addAction(IsWidget action) {
        final int actionCount = _actionsPanel.getWidgetCount();
        action.asWidget().addStyleName("last-action");
        action.asWidget().setStyleName("first-action", (actionCount == 0));
        if (actionCount > 0) {
            _actionsPanel.getWidget(actionCount - 1).setStyleName("last-action", false);
        }
        _actionsPanel.add(action);
    }

    @Override
    public void addButton(IsWidget button) {
        addAction(button);
    }

    @Override
    public void addButtonGroup(IsWidget buttonGroup) {
        addAction(buttonGroup);
    }

    @Override
    public void addEntitySubscribeButton(EntityDetailsPublicData entity) {
        final EntitySubscribeButton subscriberButton = EntitySubscribeButton.create(_clientFactory, entity);
        // create may return null. In that case nothing is added and the CSS markers stay
        // unchanged.
        if (subscriberButton != null) {
            addAction(subscriberButton);
        }
    }

    @Override
    public void addChangeMembershipOption(Optional<IconType> icon, String title, Optional<String> tooltip, AsyncClickHandler<Void, Throwable> asyncClickHandler) {
        // Dropdown path: the option becomes a NavLink item, and the whole dropdown shows loading
        // while it runs.
        if (_membership != null) {
            _membership.add(
                wrapWithIconTooltipAndClickhandler(
                    new NavLink(title),
                    icon, title, tooltip, createShowLoadingClickHandler(_membership, asyncClickHandler)
                )
            );
        } else {
            // Button path: the new button goes straight into the bar and shows its own loading
            // state.
            final JCButton button = new JCButton(title);
            addAction(
                wrapWithIconTooltipAndClickhandler(
                    button,
                    icon, title, tooltip, createShowLoadingClickHandler(button, asyncClickHandler)
                )
            );
        }
    }

    @Nonnull
    private ClickHandler createShowLoadingClickHandler(final JCButton button, final AsyncClickHandler<Void, Throwable> asyncClickHandler) {
        return e -> {
            button.setLoading(true, 200);
            asyncClickHandler.onClick(e).then(result -> {
                button.setLoading(false);
                return result;
            }, error -> {
                button.setLoading(false);
                return error;
            });
        };
    }

    /**
     * Same as the button version, but the loading state is shown on the dropdown that holds the
     * clicked item.
     */
    private ClickHandler createShowLoadingClickHandler(final JucoDropdownButton dropDownButton, final AsyncClickHandler<Void, Throwable> asyncClickHandler) {
        return e -> {
            dropDownButton.setLoading(true, 200);
            asyncClickHandler.onClick(e).then(result -> {
                dropDownButton.setLoading(false);
                return result;
            }, error -> {
                dropDownButton.setLoading(false);
                return error;
            });
        };
    }

    /**
     * Each call makes a new dropdown and appends it. An earlier dropdown stays in the bar, but
     * later options go only to the newest one.
     */
    @Override
    public void setCurrentEventMembership(IconType icon, String title) {
        _membership = new JucoDropdownButton(title);
        _membership.setIcon(icon);

        addAction(_membership);
    }

    /**
     * The type bounds require a widget that takes a click handler, an icon and a title. With a
     * tooltip, the widget is wrapped and the wrapper is returned for adding, and the title is not
     * set as hover text. Without one, the title becomes the hover text.
     */
    @Nonnull
    private <W extends UIObject & HasIcon & IsWidget & HasClickHandlers> IsWidget wrapWithIconTooltipAndClickhandler(
        W widget,
        Optional<IconType> icon, String title, Optional<String> tooltip,
        ClickHandler clickHandler
    ) {
        widget.addClickHandler(clickHandler);
        if (icon.isPresent()) {
            widget.setIcon(icon.get());
        }

        if (tooltip.isPresent()) {
            final JucoTooltip tooltipWidget = new JucoTooltip(tooltip.get());
            tooltipWidget.add(widget);

            return tooltipWidget;
        } else {
            widget.setTitle(title);

            return widget;
        }
    }

    /**
     * Everything added lives in this one panel, which is what the view exposes.
     */
    @Override
    public Widget asWidget() {
        return _actionsPanel;
    }
}
