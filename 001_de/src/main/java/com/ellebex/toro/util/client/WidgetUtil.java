/*
 * GWT client helpers for message popups and for building inline text that mixes labels with
 * widgets or links. The shared popup field means at most one popup created here is shown at a
 * time: a new one is made only when the last one is no longer shown. The i18nLinkedText overloads
 * pass their input down to the array version. Widgets are numbered by position, and each key from
 * getKey(i) is matched against the parts of a message split at SEP. HasWidgetsListBuilder lets the
 * same panel-filling code return an immutable list instead of a filled panel.
 */
package com.ellebex.toro.util.client;

import com.ellebex.toro.client.ui.MessagePopup;
import com.ellebex.toro.common.presentation.ui.NoHistoryHyperlink;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.shared.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Utilities to make things a little easier.
 */
public final class WidgetUtil {

  private WidgetUtil() {
  }

  public static final boolean IS_AFTER_LAUNCH = false;

  /**
   * Separator between message parts; wrapKey puts it on both sides of a key so splitting isolates
   * it, e.g. "Hi " + wrapKey("key_w_0") + "!" splits to "Hi ", "key_w_0", "!".
   */
  public static final String SEP = "\uFFFF";
  /**
   * Prefix joined with a widget's position, so getKey(3) gives "key_w_3".
   */
  private static final String KEY_PRFIX = "key_w_";
  /**
   * Markers that replaceLink looks for; only the first start and the first end marker are used.
   */
  private static final String LINK_START = "<a>";
  private static final String LINK_END = "</a>";

  /**
   * Holds the most recently created popup, so a popup that is still visible blocks a new one.
   */
  private static volatile MessagePopup _popupSingleton;

  /**
   * Returns null and logs a warning for a message without text, and returns null without showing
   * anything while the previous popup is still visible. The close handler goes only on the newly
   * created popup.
   */
  @CheckForNull
  public static JCDialogBox showPopUp(final int messageType, @Nonnull final String message,
      @Nullable final CloseHandler<PopupPanel> handler) {
    if (!ClientStringUtil.hasText(message)) {
      LoggingUtil.warn("Got empty message for Popup", null);
      return null;
    }
    final MessagePopup messageBox = getFakeSingletonMessageBox();
    if (messageBox != null) {
      messageBox.setType(messageType);
      messageBox.setMessage(message);
      if (handler != null) {
        messageBox.addCloseHandler(handler);
      }
      messageBox.show();
    }
    return messageBox;
  }

  @CheckForNull
  public static JCDialogBox showPopUp(final int messageType, final String message) {
    return showPopUp(messageType, message, null);
  }

  /**
   * Unlike the text variant, there is no emptiness check; it returns null only when a popup is
   * still visible.
   */
  @CheckForNull
  public static JCDialogBox showPopUp(final int messageType, final Widget message) {
    final MessagePopup messageBox = getFakeSingletonMessageBox();
    if (messageBox != null) {
      messageBox.setType(messageType);
      messageBox.setMessage(message);
      messageBox.show();
    }
    return messageBox;
  }

  /**
   * Returns null both when nothing is selected (index -1) and when the selected option's value is
   * "-1", so that value reads as no selection.
   */
  public static String getSelectedValue(final ListBox listBox) {
    final int index = listBox.getSelectedIndex();
    if (index == -1) {
      return null;
    }
    final String value = listBox.getValue(index);
    return value.equals("-1") ? null : value;
  }

  /**
   * Returns a new message popup, or null while the current one is still shown.
   */
  public static MessagePopup getFakeSingletonMessageBox() {
    // A fresh MessagePopup replaces the field whenever the old one is not shown, so an instance is
    // never reused; null tells callers to skip their popup.
    if (_popupSingleton == null) {
      _popupSingleton = new MessagePopup(false, true);
      return _popupSingleton;
    }
    else {
      if (!_popupSingleton.isShown()) {
        _popupSingleton = new MessagePopup(false, true);
        return _popupSingleton;
      }
      else {
        return null;
      }
    }
  }

  /**
   * Creates a clickable label. Each part of the array that is a key of the widget map is replaced by the mapped
   * widget, every other non-blank part becomes an inline label.
   */
  public static <P extends HasWidgets.ForIsWidget> P i18nLinkedText(final String[] linkedTextArray,
      final Map<String, ? extends IsWidget> widgetMap, final P res) {

    // Parts are added in order. Blank parts, such as the empty string before a leading separator,
    // are skipped. A part that is not a map key, including a key with no mapped widget, appears as
    // plain label text.
    for (final String str : linkedTextArray) {
      if (!StringUtil.isBlank(str)) {
        final IsWidget w = widgetMap.get(str);
        if (w != null) {
          res.add(w);
        }
        else {
          res.add(new InlineLabel(str));
        }
      }
    }
    return res;
  }

  /**
   * Creates a clickable label from a message whose parts are separated by {@link #SEP}.
   */
  public static <P extends HasWidgets.ForIsWidget> P i18nLinkedText(final String messages,
      final Map<String, ? extends IsWidget> widgetMap, final P panel) {
    // String.split drops trailing empty parts; a leading empty part survives the split and is then
    // skipped as blank.
    return i18nLinkedText(messages.split(SEP), widgetMap, panel);
  }

  /**
   * Keys follow iteration order from 0, so the second widget replaces getWrappedKey(1) in the
   * message; keys cannot repeat because i only grows.
   */
  public static <P extends HasWidgets.ForIsWidget> P i18nLinkedText(final Iterator<? extends IsWidget> widgets,
      final String messages, final P panel) {
    final Map<String, IsWidget> widgetMap = new HashMap<String, IsWidget>();
    int i = 0;
    while (widgets.hasNext()) {
      widgetMap.put(getKey(i++), widgets.next());
    }
    return i18nLinkedText(messages, widgetMap, panel);
  }

  @ParametersAreNonnullByDefault
  public static <P extends HasWidgets.ForIsWidget> P i18nLinkedText(final Iterable<? extends IsWidget> widgets,
      final String messages, final P panel) {
    return i18nLinkedText(widgets.iterator(), messages, panel);
  }

  /**
   * Supports only add. Every other HasWidgets operation throws UnsupportedOperationException, so
   * it can be filled but not read or changed until build() is called.
   */
  private static final class HasWidgetsListBuilder implements HasWidgets.ForIsWidget {
    private final ImmutableList.Builder<IsWidget> _result = ImmutableList.builder();

    @Override
    public void add(final Widget w) {
      _result.add(w);
    }

    @Override
    public void clear() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<Widget> iterator() {
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(final Widget w) {
      throw new UnsupportedOperationException();
    }

    @Nonnull
    ImmutableList<IsWidget> build() {
      return _result.build();
    }

    @Override
    public void add(final IsWidget w) {
      _result.add(w);
    }

    @Override
    public boolean remove(final IsWidget w) {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Collects the linked text into an immutable list of widgets instead of a panel.
   */
  @Nonnull
  public static ImmutableList<IsWidget> i18nLinkedText(final Iterable<? extends IsWidget> widgets,
      final String messages) {
    // A new builder is used on each call, so the returned lists never share state.
    final HasWidgetsListBuilder builder = new HasWidgetsListBuilder();
    return i18nLinkedText(widgets, messages, builder).build();
  }

  public static <P extends HasWidgets.ForIsWidget> P i18nLinkedText(final String message, final P panel,
      @Nonnull final IsWidget... widgets) {

    // Array position sets the key: widgets[0] replaces getWrappedKey(0) in the message. Guava's
    // copyOf rejects null elements.
    return i18nLinkedText(ImmutableList.copyOf(widgets), message, panel);
  }

  public static String getWrappedKey(final int i) {
    return wrapKey(getKey(i));
  }

  public static String wrapKey(final String key) {
    return SEP + key + SEP;
  }

  public static String getKey(final int i) {
    return KEY_PRFIX + i;
  }

  public static FlowPanel layoutFixWrapPanelInFlowPanel(final Panel p) {
    final FlowPanel fp = new FlowPanel();
    fp.add(p);
    return fp;
  }

  /**
   * Check the number of characters in the hyperlink and insert <br/>'s if necessary
   */
  public static Hyperlink trimLongHyperlinks(final Hyperlink h, final int maxLetterCount) {
    // A null link is handed back unchanged.
    if (h == null) {
      return h;
    }
    // The link's current HTML, the limit and "<br/>" go to splitStringAtCharPos, and the result
    // replaces the link's HTML.
    h.setHTML(ClientStringUtil.splitStringAtCharPos(maxLetterCount, h.getHTML(), "<br/>"));
    return h;
  }

  /**
   * Splits s at the first marker pair into prefix, link text and suffix. For example, "See
   * <a>terms</a> now" yields label "See ", the link with text "terms", and label " now". Empty
   * pieces add nothing, so empty link text leaves the link out. Without both markers, s is
   * rendered as HTML.
   */
  public static Widget replaceLink(final String s, final Widget hyperLinkFromParam, final HasText hasText) {
    final Panel result = new FlowPanel();
    final int startIndex = s.indexOf(LINK_START);
    final int endIndex = s.indexOf(LINK_END);
    if ((startIndex >= 0) && (endIndex >= 0)) {
      final String prefix = s.substring(0, startIndex);
      final String link = s.substring(startIndex + LINK_START.length(), endIndex);
      final String suffix = s.substring(endIndex + LINK_END.length());
      if (prefix.length() > 0) {
        result.add(new InlineLabel(prefix));
      }
      if (link.length() > 0) {
        result.add(hyperLinkFromParam);
        // The link text is written through hasText, which the private overload sets to the link
        // widget itself.
        hasText.setText(link);
      }
      if (suffix.length() > 0) {
        result.add(new InlineLabel(suffix));
      }
      result.addStyleName("inlinePanel");
      return result;
    }
    return new HTML(s);
  }

  public static Widget insertNoHistoryHyperlink(@Nonnull final String s, @Nonnull final ClickHandler clickHandler) {
    // Created with empty text because replaceLink sets the text from between the markers.
    final NoHistoryHyperlink hyperlink = new NoHistoryHyperlink("", clickHandler);
    return replaceLink(s, hyperlink);
  }

  public static Widget insertHyperLink(@Nonnull final String s, @Nonnull final String historyToken) {
    final Hyperlink hyperLink = new Hyperlink("", historyToken);
    return replaceLink(s, hyperLink);
  }

  private static <W extends Widget & HasText> Widget replaceLink(@Nonnull final String s,
      @Nonnull final W hyperLink) {
    return replaceLink(s, hyperLink, hyperLink);
  }

  public static ImmutableList<IsWidget> join(final Iterator<? extends IsWidget> toJoin, final String seperator) {
    return join(new HasWidgetsListBuilder(), toJoin, seperator).build();
  }

  /**
   * Separators go only between items: A, B, C gives A, sep, B, sep, C, each separator a new
   * InlineLabel. An empty iterator leaves the container unchanged.
   */
  public static <T extends HasWidgets.ForIsWidget> T join(final T hasWidgets,
      final Iterator<? extends IsWidget> toJoin, final String seperator) {
    if (!toJoin.hasNext()) {
      return hasWidgets;
    }
    hasWidgets.add(toJoin.next());
    while (toJoin.hasNext()) {
      hasWidgets.add(new InlineLabel(seperator));
      hasWidgets.add(toJoin.next());
    }
    return hasWidgets;
  }

  /**
   * Adds the class and compares the style name before and after. If nothing changed, the class was
   * already present, so it is removed and false is returned; otherwise true is returned.
   */
  public static boolean toggleStyle(@Nonnull final UIObject widget, @Nonnull final String cssClass) {
    final String before = widget.getStyleName();
    widget.addStyleName(cssClass);
    final boolean notAdded = Objects.equal(before, widget.getStyleName());

    if (notAdded) {
      widget.removeStyleName(cssClass);
    }

    return !notAdded;
  }

  /**
   * Sets the element's autocomplete property to "off".
   */
  public static void setAutocompleteOff(@Nonnull final UIObject widget) {
    widget.getElement().setPropertyString("autocomplete", "off");
  }

  /**
   * Creates a {@link FlowPanel} containing the given widgets.
   * 
   * @param widgets the widgets to be placed inside this panel.
   * @return and return the FlowPanel
   */
  @Nonnull
  public static FlowPanel flowPanel(@Nonnull final IsWidget... widgets) {
    // Widgets are added in argument order.
    final FlowPanel flowPanel = new FlowPanel();
    for (final IsWidget w : widgets) {
      flowPanel.add(w);
    }
    return flowPanel;
  }
}
