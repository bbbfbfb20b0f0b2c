package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.ContentWithAnchorsAddedEvent;
import com.google.common.base.Objects;
import com.google.gwt.dom.client.Element;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;

import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.PreviewPopupUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A widget wrapper for user generated HTML.
 *
 * <p>
 * It automatically detaches the jQuery event handler and data elements to prevent memory leaks.
 * </p>
 *
 */
@ParametersAreNonnullByDefault
public class UserGeneratedHtml extends Composite {
    /**
     * Inner widget that holds the rendered content; it is also the widget passed to initWidget.
     */
    private final HTML _html;

    /**
     * Unique DOM id, set on the root element; equals and hashCode depend only on it.
     */
    private final String _id;
    private SafeHtml _text;

    @Nullable
    private UserGeneratedHtmlHandler _handler;
    private final EventManager _eventManager;
    private PreviewPopupUtil.DetachPreviewPopups _detachPreviewPopups;

    public UserGeneratedHtml(EventManager eventManager) {
        _html = new HTML();
        _id = DOM.createUniqueId();
        _text = SafeHtmlUtils.EMPTY_SAFE_HTML;
        _eventManager = eventManager;
        initWidget(_html);
        addStyleName("userGeneratedHTML");
        addStyleName("app-colored-links");
        getElement().setId(_id);
    }

    /**
     * When the widget is detached, the HTML is only stored, and onLoad renders it on the next
     * attach.
     */
    public void setHTML(final SafeHtml html) {
        _text = html;
        if (isAttached()) {
            fillUi(true);
        }
    }

    /**
     * Does nothing when a registered handler returns false from resetOnLoad. With modifyHTML false
     * the stored HTML is shown without folding, highlighting, image sizing or preview popups.
     */
    private void fillUi(boolean modifyHTML) {
        if(_handler == null || _handler.resetOnLoad()) {
            final Element element = getElement();
            // Removes jQuery handlers, jQuery data and preview popups from the old content before
            // setHTML replaces those nodes.
            clean();
            _html.setHTML(_text);
            if (modifyHTML) {
                FoldUtil.makeFoldable(element);
                HighlightJS.highlightCodeBlocksInElement(getElement());
                // ensure that set size on images are above the natural and its parents size
                fixImageWidthHeightStyles(getElement());
                // The returned handle is kept so that the next clean can detach these popups.
                _detachPreviewPopups = PreviewPopupUtil.attachEntityPreviewPopupsToAllLinks(element);
                // Raised only after the new anchors are in the DOM.
                _eventManager.handleEvent(ContentWithAnchorsAddedEvent.INSTANCE);
            }
        }
    }

    private void clean() {
        cleanJQuery(getElement());
        if (_detachPreviewPopups != null) {
            _detachPreviewPopups.detachPreviewPopups();
        }
    }

    /**
     * Both jQuery._data and jQuery.data are checked before use because a jQuery build may not
     * expose one of them. Handlers are removed from the root element and from every descendant.
     */
    private native static void cleanJQuery(Element resultsNodeElement) /*-{
        // tear down event handlers and data elements of markdown result
        $wnd.jQuery(resultsNodeElement).off().find("*").off();
        if ($wnd.jQuery._data) {
            $wnd.jQuery._data(resultsNodeElement, "events", null);
            $wnd.jQuery(resultsNodeElement).find("*").each(function () {
                $wnd.jQuery._data(this, "events", null);
            });
        }
        if ($wnd.jQuery.data) {
            $wnd.jQuery.data(resultsNodeElement, "events", null);
            $wnd.jQuery(resultsNodeElement).find("*").each(function () {
                $wnd.jQuery.data(this, "events", null);
            });
        }
        $wnd.jQuery.cleanData.call(this, $wnd.jQuery(resultsNodeElement).find("*"));
        $wnd.jQuery.cleanData([resultsNodeElement]);
    }-*/;

    @Override
    protected void onLoad() {
        super.onLoad();
        // Renders again on every attach, because setHTML only renders while the widget is
        // attached.
        fillUi(true);
    }

    @Override
    protected void onUnload() {
        super.onUnload();
        // A handler whose clearOnUnload returns false keeps the jQuery state and popups after
        // detach.
        if(_handler == null || _handler.clearOnUnload()) {
            clean();
        }
    }

    /**
     * The HTML
     *
     * @return the original set HTML, never <code>null</code>.
     */
    @Nonnull
    public SafeHtml getHTML() {
        return _text;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances holding the same HTML are still unequal, because each has its own
        // generated id.
        return this == obj || (obj instanceof UserGeneratedHtml && Objects.equal(_id, ((UserGeneratedHtml) obj)._id));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(_id);
    }

    public interface UserGeneratedHtmlHandler {
        boolean resetOnLoad();

        boolean clearOnUnload();
    }

    /**
     * Registering a second non-null handler throws. Passing null removes the current handler, and
     * after that another one can be registered.
     */
    public void registerUserGeneratedHtmlHandler(@Nullable UserGeneratedHtmlHandler handler) {
        if (_handler != null && handler != null)  {
            throw new IllegalStateException("you are trying to register a second UserGeneratedHtmlHandler, which is not possible!");
        }
        _handler = handler;
    }

    public void setHTML(@Nullable final String html) {
        // Null or blank input becomes empty HTML. Any other string is used as trusted HTML without
        // escaping.
        setHTML(StringUtil.isBlank(html) ? SafeHtmlUtils.EMPTY_SAFE_HTML : SafeHtmlUtils.fromTrustedString(html));
    }

    /**
      * We remove styles width "px" and set the nearest
      * style starting from current img element upwards in the DOM which
      * has not "px" as width.
      */
    public static native void fixImageWidthHeightStyles(Element resultsNodeElement) /*-{
        var getStyleNumber = function (value) {
            return value.substring(0, value.length - 2);
        };
        $wnd.jQuery.each($wnd.jQuery(resultsNodeElement).find("img"), function (i, img) {
            // parentElement could be null so we have to guard against this
            Object.values({
                "left": 'width',
                "top": 'height'
            }).forEach(function (type) {
                if (img.style[type] && img.style[type].endsWith("px")) {
                    var cssValue = img.style[type];
                    img.style[type] = undefined;
                    var element = img;
                    while (true) {
                        element = element.parentElement;
                        if (element === null) {
                            break;
                        }
                        if (!$wnd.jQuery(element).css(type).endsWith("px")) {
                            if ("auto" ===  $wnd.jQuery(element).css(type)) {
                                break;
                            }
                            if (getStyleNumber(cssValue) > getStyleNumber($wnd.jQuery(element).css(type))) {
                                $wnd.jQuery(img).css(type, '100%');
                            } else {
                                $wnd.jQuery(img).css(type, cssValue);
                            }
                            break;
                        }
                    }
                }
            });
        });
    }-*/;

    /**
     * Shows the stored HTML without the extra processing. The handler's resetOnLoad check still
     * applies.
     */
    public void switchToOriginalHTML() {
        fillUi(false);
    }
}
