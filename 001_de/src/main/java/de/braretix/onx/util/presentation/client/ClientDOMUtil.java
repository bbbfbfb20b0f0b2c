/*
 * Visibility checks for DOM elements: isVisible requires a visible style and a non-zero offset
 * height or width, while IS_VISIBLE checks only the style.
 */
package de.braretix.onx.util.presentation.client;

import com.google.common.base.Predicate;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.UIObject;

import javax.annotation.Nonnull;

public final class ClientDOMUtil
{
  /**
   * Unlike isVisible, this predicate ignores the element's size.
   */
  public static final Predicate<Element> IS_VISIBLE = new IsVisible();

  public static boolean isVisible(@Nonnull final Element element)
  {
    // visible means not hidden by style and taking up some space
    return UIObject.isVisible(element) && (element.getOffsetHeight() > 0 || element.getOffsetWidth() > 0);
  }

  private static final class IsVisible implements Predicate<Element>
  {
    @Override
    public boolean apply(final Element input)
    {
      return UIObject.isVisible(input);
    }
  }
}
