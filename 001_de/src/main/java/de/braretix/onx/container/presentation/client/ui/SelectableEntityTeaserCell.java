/*
 * Renders an EntityInfo as a small teaser, an extra-small icon image plus the name, which also
 * serves as tooltip, using a SafeHtml template, and turns clicks on the cell into SelectionEvents
 * carrying that EntityInfo. The cell keeps its own HandlerManager: addSelectionHandler registers
 * handlers on it, and fireEvent, which SelectionEvent.fire calls, dispatches to them.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.logical.shared.HasSelectionHandlers;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.client.SafeHtmlTemplates;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeUri;
import com.google.gwt.safehtml.shared.UriUtils;

import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

public class SelectableEntityTeaserCell extends AbstractCell<EntityInfo> implements HasSelectionHandlers<EntityInfo> {

    /**
     * Teaser template.
     */
    @ParametersAreNonnullByDefault
    interface TeaserTemplate extends SafeHtmlTemplates {

        @Template("<div class='teaser-in-popup' title='{1}'><img src='{0}'/><span>{1}</span></div>")
        @Nonnull
        SafeHtml entityTaeaserCell(SafeUri imageUri, String name);
    }

    /**
     * Generated once by GWT.create and shared by all cells.
     */
    private static final TeaserTemplate TEMPLATE = GWT.create(TeaserTemplate.class);
    /**
     * Created with this cell as source, so selection handlers receive the cell as the event
     * source.
     */
    private final HandlerManager _handlerManager = new HandlerManager(this);

    public SelectableEntityTeaserCell() {
        // Declares click as the only consumed browser event; the widget displaying the cell passes
        // only consumed events to onBrowserEvent.
        super("click");
    }

    @Override
    public void render(final Context context,
            final EntityInfo value,
            final SafeHtmlBuilder sb) {

        // fromSafeConstant does not check the URL, so the value coming from ImageUrlUtil is used
        // as given.
        final SafeUri fullEntityImagePath = UriUtils
                .fromSafeConstant(ImageUrlUtil.getFullEntityImageUrl(value.getType(), ImageSize.X_SMALL, value.getIcon()));
        // The template escapes the name both in the title attribute and in the span text.
        sb.append(TEMPLATE.entityTaeaserCell(fullEntityImagePath, value.getName()));
    }

    @Override
    public void onBrowserEvent(final Context context, final Element parent, final EntityInfo value, final NativeEvent event,
            final ValueUpdater<EntityInfo> valueUpdater) {
        final String eventType = event.getType();

        if ("click".equals(eventType)) {
            // Fires through fireEvent into _handlerManager; the ValueUpdater is left unused for
            // clicks.
            SelectionEvent.fire(this, value);
        }
        else {
            super.onBrowserEvent(context, parent, value, event, valueUpdater);
        }
    }

    @Override
    public void fireEvent(final GwtEvent<?> event) {
        _handlerManager.fireEvent(event);
    }

    @Override
    public HandlerRegistration addSelectionHandler(final SelectionHandler<EntityInfo> handler) {
        return _handlerManager.addHandler(SelectionEvent.getType(), handler);
    }
}
