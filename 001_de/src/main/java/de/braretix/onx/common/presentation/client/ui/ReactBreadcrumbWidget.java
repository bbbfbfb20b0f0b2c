/*
 * Wraps a breadcrumb JavaScript component, read from the page's global window scope, in a
 * JavascriptAppWidget. The builder collects items as JavaScript objects created by a window
 * function and may append a current item with an empty link before it builds the widget. The
 * options object carries the current locale, the items as an array and a flag telling whether the
 * last item is the current one.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.common.collect.ImmutableList;
import com.google.gwt.core.client.JavaScriptObject;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.common.presentation.client.ui.components.JavascriptAppWidget;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ReactBreadcrumbWidget extends JavascriptAppWidget {

    public ReactBreadcrumbWidget(ImmutableList<JsBreadcrumbItem> items, boolean lastItemIsCurrentItem) {
        // The items are copied into a Java array for the native options call, whose JavaScript
        // function receives the locale, the items and the flag in that order.
        super(getReactBreadcrumb(), createOptions(LocaleInfo.getCurrentLocaleName(),
                items.toArray(new JsBreadcrumbItem[items.size()]),
                lastItemIsCurrentItem));
    }

    private static native JavaScriptObject createOptions(String locale, JsBreadcrumbItem[] items,
            boolean lastItemIsCurrentItem) /*-{
				return $wnd.ReactBreadcrumbOptions(locale, items, lastItemIsCurrentItem);
    }-*/;

    @Nonnull
    public static native JavaScriptObject getReactBreadcrumb() /*-{
				return $wnd.ReactBreadcrumb;
    }-*/;

    @ParametersAreNonnullByDefault
    public static class JsBreadcrumbItem extends JavaScriptObject {
        /**
         * JavaScriptObject overlay types need a protected no-argument constructor; instances are
         * obtained only through create.
         */
        protected JsBreadcrumbItem() {
            super();
        }

        @Nonnull
        public static final native JsBreadcrumbItem create(String name, String link) /*-{
					return $wnd.ReactBreadcrumbItem(name,link);
        }-*/;
    }

    @ParametersAreNonnullByDefault
    public static class ReactBreadcrumbWidgetBuilder {

        private final ImmutableList.Builder<JsBreadcrumbItem> _items = ImmutableList.builder();
        /**
         * Stays null until currentItem is called; a later call replaces the earlier item.
         */
        private JsBreadcrumbItem _currentItem = null;

        @Nonnull
        public ReactBreadcrumbWidgetBuilder addItem(String name, String link) {
            _items.add(JsBreadcrumbItem.create(name, link));
            return this;
        }

        @Nonnull
        public ReactBreadcrumbWidgetBuilder currentItem(String name) {
            _currentItem = JsBreadcrumbItem.create(name, "");
            return this;
        }

        @Nonnull
        public ReactBreadcrumbWidget build() {

            // The current item is appended after all added items, so it is always last and the
            // flag is true; for example, addItem(A), currentItem(B), addItem(C) yields A, C, B.
            if (_currentItem != null) {
                _items.add(_currentItem);
                return new ReactBreadcrumbWidget(_items.build(), true);
            }

            return new ReactBreadcrumbWidget(_items.build(), false);
        }
    }
}
