/*
 * Renders a breadcrumb trail as a list of entries separated by " / " dividers. Entries come either
 * directly as widgets or text, or as links loaded asynchronously for an entity through
 * EntityMediator. Loaded data is flattened as parents followed by children. Each link becomes a
 * widget, with an entity preview popup when it is an entity link that still has an href, and is
 * appended through add(Widget), which puts a divider before every entry but the first. The widget
 * starts hidden and becomes visible once content is added or cleared; a null server response hides
 * it again.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.github.gwtbootstrap.client.ui.base.ListItem;
import com.github.gwtbootstrap.client.ui.base.UnorderedList;
import com.google.common.collect.Iterables;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.LinkUtil;
import de.braretix.onx.common.shared.model.EntityLink;
import de.braretix.onx.common.shared.model.Link;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.PreviewPopupUtil;
import de.braretix.onx.container.shared.model.BreadCrumbLink;
import de.braretix.onx.container.shared.model.BreadCrumbViewData;
import de.braretix.onx.container.shared.model.GlobalId;

import java.util.Iterator;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class BreadCrumbWidget extends Composite {

    private final UnorderedList _breadCrumbPanel = new UnorderedList();

    /**
     * Hidden until the first entry arrives, so an empty trail takes no space on the page.
     */
    public BreadCrumbWidget() {
        initWidget(_breadCrumbPanel);
        addStyleName("just-breadcrumb clearfix");
        this.setVisible(false);
    }

    public void add(Widget widget) {
        setVisible(true);
        // Appends at the end of the panel. The panel holds items and dividers alike, so a non-zero
        // widget count means an entry already exists. Example: the first add sees count 0, so no
        // divider and the item goes to index 0; the second sees count 1, so the divider goes to 1
        // and the item to 2.
        insert(widget, getCurrentIndex() > 0, getCurrentIndex());

    }

    public void add(String text) {
        Label widget = new Label(text);
        widget.setTitle(text);
        add(widget);
    }

    /**
     * Loads the breadcrumb of the given item and appends its entries.
     */
    public void add(GlobalId itemId) {
        add(itemId, false);
    }

    /**
     * Set the current breadcrumb
     */
    public void set(GlobalId itemId, boolean lastLinkIsText) {
        // Same request as add, but the entries already shown are replaced instead of extended.
        this.add(itemId, lastLinkIsText, true);
    }

    public void add(GlobalId itemId, boolean lastLinkIsText) {
        this.add(itemId, lastLinkIsText, false);
    }

    /**
     * The request sends the last changed and current layout entity ids along with itemId. With
     * clear set, the old entries stay on screen until the response arrives and are removed only
     * then, right before the new ones are appended.
     */
    public void add(GlobalId itemId, boolean lastLinkIsText, final boolean clear) {
        EntityMediator.getInstance().breadcrumb(itemId,
                        EntityMediator.getInstance().getLastChangedEntityId(),
                        EntityMediator.getInstance().getCurrentLayoutEntityId(),
        new ErrorHandlingAsyncCallback<BreadCrumbViewData>() {
            @Override
            public void handleSuccess(final BreadCrumbViewData model) {
                if (model == null) {
                    BreadCrumbWidget.this.setVisible(false);
                } else {
                    addInternal(model, lastLinkIsText, clear);
                }
            }
        });
    }

    public void add(BreadCrumbViewData data, boolean lastLinkisText) {
        addInternal(data, lastLinkisText, false);
    }

    private void addInternal(BreadCrumbViewData model, boolean lastLinkIsText, boolean clear) {
        final List<BreadCrumbLink> parents = model.getParents();
        if (clear) {
            clear();
        }
        // Parents go first, so the trail reads from the outermost ancestor down to the children.
        add(Iterables.concat(parents, model.getChildren()), lastLinkIsText);
    }

    private int getCurrentIndex() {
        return _breadCrumbPanel.getWidgetCount();
    }

    private void insert(Widget widget, boolean addDivider, int index) {
        int insertIndex = index;
        if (addDivider) {
            final ListItem divider = new ListItem(new Label(" / "));
            divider.addStyleName("breadcrumb-divider");
            _breadCrumbPanel.insert(divider, insertIndex++);
        }
        final ListItem insertWidget = new ListItem(widget);
        insertWidget.addStyleName("breadcrumb-item");
        _breadCrumbPanel.insert(insertWidget, insertIndex);
    }

    private void add(final Iterable<BreadCrumbLink> links, boolean lastLinkIsText) {
        Iterator<BreadCrumbLink> iterator = links.iterator();
        while (iterator.hasNext()) {
            final Link link = iterator.next().getLink();
            // Dropping the href of the final link makes it render without a target. This changes
            // the Link object held by the model itself.
            if (lastLinkIsText && !iterator.hasNext()) {
                link.setHref(null);
            }
            if (link.getHref() != null && link instanceof EntityLink) {
                this.add(PreviewPopupUtil.attachEntityPreviewPopup(
                    LinkUtil.getLinkWidget(link, true, true),
                        ((EntityLink)link).getEntityId()));
            } else {
                this.add(LinkUtil.getLinkWidget(link, true, true));
            }
        }
        // Runs even when links is empty, so the widget is then shown with no entries.
        setVisible(true);
    }

    public void clear() {
        // Leaves the widget visible after emptying it; only the constructor and a null server
        // response hide it.
        _breadCrumbPanel.clear();
        setVisible(true);
    }

}
