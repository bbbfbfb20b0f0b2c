package de.braretix.onx.container.presentation.client.ui.model;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.Arrays;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Provides information about the selected tab: its type, the widget type and the widget parameters.
 */
@ParametersAreNonnullByDefault
public class SelectedTab extends JavaScriptObject {

    /** Necessary because JavaScriptObjects are Final. Do not call directly. */
    protected SelectedTab() {
    }

    /** Sets the selected tab type. */
    public final native void setSelectedTabType(String selectedTabType) /*-{
        this.selectedTabType = selectedTabType;
    }-*/;

    /** Sets the widget type. */
    public final native void setWidgetType(String widgetType) /*-{
        this.widgetType = widgetType;
    }-*/;

    /** Sets the widget parameters. */
    public final native void setWidgetParams(@Nullable String[] widgetParams) /*-{
        this.widgetParams = widgetParams;
    }-*/;

    /**
     * Returns the value set by setSelectedTabType, or whatever the object holds; create always
     * sets it.
     */
    @Nonnull
    public final native String getSelectedTabType() /*-{
        return this.selectedTabType;
    }-*/;

    @Nonnull
    public final native String getWidgetType() /*-{
        return this.widgetType;
    }-*/;

    /**
     * Null when the tab was created without widget parameters, as the single-argument create does.
     */
    @CheckForNull
    public final native String[] getWidgetParams() /*-{
        return this.widgetParams;
    }-*/;

    /**
     * Creates a new SelectedTab from the given type.
     * For the selectedTabType and widgetType, the given parameter is used as the value.
     * The widget parameters are left empty.
     *
     * @param selectedTabType used for the selectedTabType- and the widgetType parameter.
     */
    @Nonnull
    public static SelectedTab create(String selectedTabType) {
        // The tab type doubles as the widget type, so a tab with its own widget needs the
        // three-argument overload.
        return create(selectedTabType, selectedTabType, null);
    }

    /**
     * Creates a new SelectedTab.
     *
     * @param selectedTabType the type of the selected tab.
     * @param widgetType specifies the type of the widget.
     * @param widgetParams specifies the parameters of the widget.
     */
    @Nonnull
    public static SelectedTab create(String selectedTabType, String widgetType, @Nullable String[] widgetParams) {
        // JavaScriptObjects cannot be constructed with new; a plain JavaScript object is created
        // and cast to this overlay type.
        final SelectedTab result = JavaScriptObject.createObject().cast();
        result.setSelectedTabType(selectedTabType);
        result.setWidgetType(widgetType);
        result.setWidgetParams(widgetParams);
        return result;
    }

    /** Compares selected tab type, widget type and widget params of two tab objects. Can handle null. */
    public static boolean equal(@Nullable SelectedTab tab, @Nullable SelectedTab otherTab) {
        if (tab == null && otherTab == null) {
            return true;
        } else if (tab != null && otherTab != null) {
            // Arrays.equals compares element by element with equals, so the widget params arrays
            // are compared by reference, not by content. Two tabs holding equal but separate
            // params arrays are therefore unequal.
            return Arrays.equals(getHashObjects(tab), getHashObjects(otherTab));
        } else {
            return false;
        }
    }

    @Nonnull
    private static Object[] getHashObjects(final SelectedTab tab) {
        // Order matters only for consistency between both sides of the comparison in equal.
        return new Object[] { tab.getSelectedTabType(), tab.getWidgetType(), tab.getWidgetParams() };
    }

}
