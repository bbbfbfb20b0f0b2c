/*
 * Shows extra badge fields in one static popup shared by every instance, so only one overlay is
 * visible at a time. applyDelayedOpenHandler arms a timer on the badge widget: hovering for
 * OPEN_DELAY ms calls show. Moving out or detaching first cancels it. show fills the shared popup
 * with this view's content, places it above the badge and attaches auto-close handlers to the
 * badge. Leaving the badge or the popup starts the shared CLOSE_TIMER, and moving the mouse over
 * either cancels it. This lets the pointer pass from badge to popup within CLOSE_DELAY ms without
 * the popup closing.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCPopupPanel;
import de.braretix.onx.components.presentation.client.ui.ShowPopupUtils;

import javax.annotation.Nullable;

/**
 * Handle hovers over badges.
 */
public class SearchBadgeOverlayViewImpl extends Composite implements SearchBadgeOverlayView {
    /** Wait this long before closing. */
    private static final int CLOSE_DELAY = 100;

    /** Wait this long before opening. */
    private static final int OPEN_DELAY = 800;

    /** The popup shared by all overlays. */
    private static final JCPopupPanel CURRENT_VISIBLE_OVERLAY = new JCPopupPanel(true);

    /** Timer hiding the shared popup. */
    private static final Timer CLOSE_TIMER;
    static {
        // Popup handlers are registered once in the static block. Their bodies read CLOSE_TIMER
        // only when an event fires, which is after the assignment further down.
        CURRENT_VISIBLE_OVERLAY.addStyleName("search-badge-overlay");
        CURRENT_VISIBLE_OVERLAY.addDomHandler(new MouseMoveHandler() {
            @Override
            public void onMouseMove(final MouseMoveEvent event) {
                // Moving inside the popup keeps it open, even after leaving the badge has
                // scheduled a close.
                CLOSE_TIMER.cancel();
            }
        }, MouseMoveEvent.getType());
        CURRENT_VISIBLE_OVERLAY.addDomHandler(new MouseOutHandler() {
            @Override
            public void onMouseOut(final MouseOutEvent event) {
                // Leaving the popup closes it after 100 ms unless the pointer moves over the popup
                // or the badge before then.
                CLOSE_TIMER.schedule(CLOSE_DELAY);
            }
        }, MouseOutEvent.getType());

        CLOSE_TIMER = new Timer() {
            @Override
            public void run() {
                CURRENT_VISIBLE_OVERLAY.hide();
            }
        };
    }

    /**
     * The container to display the overlay.
     */
    private final FlowPanel _container = new FlowPanel();

    /** The on trigger widget timer hide handler. */
    private HandlerRegistration _onTriggeringWidgetTimerSchedulingHandler;

    /** The on trigger widget timer cancel handler. */
    private HandlerRegistration _onTriggeringWidgetTimerCancelingHandler;

    /** Whether this view currently contains data to display. */
    private boolean _containsData;

    /**
     * Instantiates a new search badge overlay view impl.
     *
     * @param additionalStyleName
     *            may be {@code null}
     */
    public SearchBadgeOverlayViewImpl(@Nullable final String additionalStyleName) {
        // A null style name is skipped, so the container keeps only its default styling.
        if (additionalStyleName != null) {
            this._container.addStyleName(additionalStyleName);
        }
        initWidget(this._container);
    }

    @Override
    public void add(final String fieldname, final Widget value) {
        // Each field adds two children, a title label and then the value widget, so the container
        // alternates title and value.
        final Label create = new Label(fieldname);
        create.addStyleName("title");
        this._container.add(create);
        value.addStyleName("value");
        this._container.add(value);
        // Set on the first add and never reset. show stays inert for a view that never received a
        // field.
        this._containsData = true;
    }

    @Override
    public void add(final String fieldname, final SafeHtml value) {
        // SafeHtml is wrapped in an HTMLPanel so it takes the same title/value path as widgets.
        add(fieldname, new HTMLPanel(value));
    }

    /**
     * Shows an overlay with more information about the search result.
     *
     * @param relativeTo
     *            The widget it should popup relative to
     * @param visibleParent
     *            the visible parent
     *
     */
    @Override
    public void show(final Widget relativeTo, final Widget visibleParent) {
        // Because the popup is shared, a request made while any overlay is visible is dropped
        // rather than replacing it.
        if (CURRENT_VISIBLE_OVERLAY.isShowing() || !this._containsData) {
            return;
        }

        ShowPopupUtils.showAndPosition(CURRENT_VISIBLE_OVERLAY, this, new PopupPanel.PositionCallback() {
            @Override
            public void setPosition(final int offsetWidth, final int offsetHeight) {
                // The popup is centered on the badge, unless the badge is wider than its visible
                // parent; then it is centered on the parent.
                Widget parentToCenter = relativeTo;
                if (relativeTo.getOffsetWidth() > visibleParent.getOffsetWidth()) {
                    parentToCenter = visibleParent;
                }
                // For example, a centering widget 300 wide at left 50 with a popup 200 wide gives
                // (300-200)/2+50 = 100. A 500-wide popup at left 0 gives -100, which is clamped to
                // 0 below.
                final int left = ((parentToCenter.getOffsetWidth() - offsetWidth) / 2) + parentToCenter.getAbsoluteLeft();
                // show popup above relativeTo
                final int top = relativeTo.getAbsoluteTop() - offsetHeight - 5;

                // Only the left edge is clamped. For example, a badge top of 400 and a popup 120
                // high give a top of 400-120-5 = 275.
                CURRENT_VISIBLE_OVERLAY.setPopupPosition(Math.max(left, 0), top);
                // Close handlers are tied to the badge the popup was just placed against.
                applyAutoCloseHandler(relativeTo);
            }
        });
    }

    @Override
    protected void onDetach() {
        // Removes the badge handlers and cancels the shared close timer when this view leaves the
        // DOM.
        cancelAutoCloseHandler();

        // not really needed but more carefull
        this._onTriggeringWidgetTimerCancelingHandler = null;
        this._onTriggeringWidgetTimerSchedulingHandler = null;

        // The superclass detach runs last, after this view's handlers are gone.
        super.onDetach();
    }

    /**
     * Cancel auto close handler.
     */
    private void cancelAutoCloseHandler() {
        // The close timer is static, so cancelling it affects the shared popup regardless of which
        // view scheduled the close.
        CLOSE_TIMER.cancel();
        if (this._onTriggeringWidgetTimerCancelingHandler != null) {
            this._onTriggeringWidgetTimerCancelingHandler.removeHandler();
        }
        if (this._onTriggeringWidgetTimerSchedulingHandler != null) {
            this._onTriggeringWidgetTimerSchedulingHandler.removeHandler();
        }
    }

    /**
     * Apply auto close handler.
     *
     * @param overlayTarget
     *            the overlay target
     */
    private void applyAutoCloseHandler(final Widget overlayTarget) {
        // Old registrations are removed first, so showing repeatedly does not pile up duplicate
        // handlers on the badge.
        cancelAutoCloseHandler();

        this._onTriggeringWidgetTimerSchedulingHandler = overlayTarget.addDomHandler(new MouseOutHandler() {
            @Override
            public void onMouseOut(final MouseOutEvent event) {
                // Leaving the badge starts the same 100 ms close countdown used by the popup.
                CLOSE_TIMER.schedule(CLOSE_DELAY);
            }
        }, MouseOutEvent.getType());
        this._onTriggeringWidgetTimerCancelingHandler = overlayTarget.addDomHandler(new MouseMoveHandler() {
            @Override
            public void onMouseMove(final MouseMoveEvent event) {
                CLOSE_TIMER.cancel();
            }
        }, MouseMoveEvent.getType());
    }

    @Override
    public void applyDelayedOpenHandler(final Widget relativeTo, final Widget visibleParent) {
        // Mouse over and out must be sunk on the badge's element, because the handlers below are
        // added with addHandler rather than addDomHandler.
        relativeTo.sinkEvents(Event.ONMOUSEOVER | Event.ONMOUSEOUT);
        // Each call creates its own open timer, captured by the three handlers below.
        final Timer openTimer = new Timer() {
            @Override
            public void run() {
                show(relativeTo, visibleParent);
            }
        };
        relativeTo.addHandler(new MouseOverHandler() {
            @Override
            public void onMouseOver(final MouseOverEvent event) {
                // Scheduling an already pending Timer restarts it, so the popup opens 800 ms after
                // the latest mouse over.
                openTimer.schedule(OPEN_DELAY);
            }
        }, MouseOverEvent.getType()
        );
        relativeTo.addHandler(new MouseOutHandler() {
            @Override
            public void onMouseOut(final MouseOutEvent event) {
                // Leaving before the delay expires stops the popup from opening.
                openTimer.cancel();
            }
        }, MouseOutEvent.getType()
        );
        relativeTo.addAttachHandler(new AttachEvent.Handler() {
            @Override
            public void onAttachOrDetach(final AttachEvent event) {
                // A detached badge must not open an overlay, so any pending open is cancelled.
                if (!event.isAttached()) {
                    openTimer.cancel();
                }
            }
        }
        );
    }
}
