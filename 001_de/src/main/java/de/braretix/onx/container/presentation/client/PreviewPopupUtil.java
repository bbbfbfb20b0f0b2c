package de.braretix.onx.container.presentation.client;

import com.google.common.collect.Lists;
import com.google.gwt.dom.client.AnchorElement;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.common.presentation.client.TokenUtilClient;
import de.braretix.onx.common.shared.util.EntityLinkUtil;
import de.braretix.onx.container.shared.model.EntityId;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class PreviewPopupUtil {

    public interface DetachPreviewPopups {
        void detachPreviewPopups();
    }

    /**
     * Attach an entity Preview popup for the given entity to the element
     *
     * @param element Element
     * @param entityId Entity ID
     * @return Returns a DetachPreviewPopups Object that can later be used
     *         to detach the popup.
     */
    @Nonnull
    @CheckReturnValue
    public static DetachPreviewPopups attachEntityPreviewPopup(final Element element, final EntityId entityId) {
        // The locale is read once at attach time; the popup keeps that language even if the locale
        // changes later.
        final String language = LocaleInfo.getCurrentLocaleName();

        attachEntityPopup(element, entityId.asString(), language);
        return new DetachPreviewPopups() {
            @Override
            public void detachPreviewPopups() {
                detachEntityPopup(element);
            }
        };
    }

    /**
     * The popup is attached each time the widget is attached and removed each time it is detached,
     * so it follows the widget's DOM lifecycle.
     */
    @Nonnull
    public static <T extends IsWidget> T attachEntityPreviewPopup(final T widget, final EntityId entityId) {
        widget.asWidget().addAttachHandler(new AttachEvent.Handler() {

            @Override
            public void onAttachOrDetach(final AttachEvent event) {
                if (event.isAttached()) {
                    // The locale is read again on every attach, unlike the element variant.
                    attachEntityPopup(widget.asWidget().getElement(), entityId.asString(), LocaleInfo.getCurrentLocaleName());
                } else {
                    detachEntityPopup(widget.asWidget().getElement());
                }

            }
        });
        return widget;
    }

    /**
     * Attach an entity Preview popup to all &lt;a&gt; elements's
     * that contain entity links within the element
     *
     * @param rootElement Element
     * @return Returns a DetachPreviewPopups Object that can later be used
     *         to detach the popups.
     */
    @Nonnull
    @CheckReturnValue
    public static DetachPreviewPopups attachEntityPreviewPopupsToAllLinks(final Element rootElement) {
        final List<AnchorElement> anchors = Lists.newArrayList();
        final String language = LocaleInfo.getCurrentLocaleName();

        final NodeList<Element> aNodeList = rootElement.getElementsByTagName("a");
        for (int i = 0; i < aNodeList.getLength(); i++) {
            // Only anchors whose href parses as an entity link get a popup, and only those are
            // recorded for later detach.
            final AnchorElement a = AnchorElement.as(aNodeList.getItem(i));
            final EntityId entityId = EntityLinkUtil.parseEntityLink(a.getAttribute("href"), TokenUtilClient.INSTANCE);
            if (entityId != null) {
                attachEntityPopup(a, entityId.asString(), language);
                anchors.add(a);
            }
        }

        // Detach covers only anchors present at call time; links added later are not tracked.
        return new DetachPreviewPopups() {
            @Override
            public void detachPreviewPopups() {
                for (final AnchorElement a : anchors) {
                    detachEntityPopup(a);
                }
            }
        };
    }

    /**
     * Calls the global window.attachPopup function, which must be defined before this runs.
     */
    private static native void attachEntityPopup(Element element, String entityId, String language) /*-{
        $wnd.attachPopup(element, entityId, language);
    }-*/;

    private static native void detachEntityPopup(Element element) /*-{
        $wnd.detachPopup(element);
    }-*/;

}
