/*
 * Keeps an ordered list of widgets that mirrors additions to and removals from a parent container,
 * so the group can be shown, hidden or styled together. Adding puts the widget into the parent
 * first and then into the list. Removal goes through the iterator and takes the widget out of
 * both.
 */
package de.braretix.onx.components.presentation.client.ui;

import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Widget;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

import javax.annotation.Nonnull;

public class WidgetList extends AbstractCollection<Widget> {

  private final ArrayList<Widget> _delegate = new ArrayList<Widget>();
  private final HasWidgets _parent;

  public WidgetList(@Nonnull final HasWidgets parent) {
    _parent = parent;
  }

  @Override
  public boolean add(final Widget e) {
    _parent.add(e);
    return _delegate.add(e);
  }

  @Override
  public int size() {
    return _delegate.size();
  }

  public void setVisible(final boolean visible) {
    for (final Widget w : _delegate) {
      w.setVisible(visible);
    }
  }

  /**
   * Returns true as soon as one widget is visible; an empty list reports false.
   */
  public boolean isVisible() {
    for (final Widget w : _delegate) {
      if (w.isVisible()) {
        return true;
      }
    }
    return false;
  }

  public void addStyleName(@Nonnull final String style) {
    for (final Widget w : _delegate) {
      w.addStyleName(style);
    }
  }

  @Override
  public Iterator<Widget> iterator() {
    return new Iterator<Widget>() {

      private final Iterator<Widget> _it = _delegate.iterator();
      private Widget _last = null;

      @Override
      public boolean hasNext() {
        return _it.hasNext();
      }

      @Override
      public Widget next() {
        _last = _it.next();
        return _last;
      }

      // Removes the widget returned by the last next call from the parent container as well as
      // from the list.
      @Override
      public void remove() {
        _parent.remove(_last);
        _last = null;
        _it.remove();
      }

    };
  }
}
