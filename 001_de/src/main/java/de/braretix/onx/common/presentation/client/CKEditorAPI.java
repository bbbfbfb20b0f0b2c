/*
 * Keeps a page-wide set of extra editor plugin names and exposes it to browser JavaScript. initAPI
 * installs a global object on the host window, and that object's appendPlugins function calls back
 * into the Java method of the same name. addPlugin registers a name and loads its stylesheet once.
 * appendPlugins merges the registered names into a comma-separated plugin list that the script
 * side supplies.
 */
package de.braretix.onx.common.presentation.client;

import com.google.common.base.Joiner;

import de.braretix.onx.common.presentation.client.ui.CSSUtil;
import de.braretix.onx.common.shared.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class CKEditorAPI
{

    /**
     * Static, so one set is shared by the whole page; a HashSet keeps no order, so the order of
     * names in the joined list is unspecified.
     */
    private static Set<String> _plugins = new HashSet<>();

    /**
     * Returns early when the global object already exists, so repeated calls keep the first object
     * installed.
     */
    public static native void initAPI()
    /*-{
        if ($wnd.ToroCkeditorApi) {
            return;
        }
        var api = {
            appendPlugins : function(plugins) {
                return @de.braretix.onx.common.presentation.client.CKEditorAPI::appendPlugins(Ljava/lang/String;)(
                        plugins);
            }
        };
        $wnd.ToroCkeditorApi = api;
    }-*/;

    public static void addPlugin(@Nullable
    String name)
    {
        if (StringUtil.isBlank(name))
        {
            return;
        }
        // add returns false for a name already present, so each plugin's stylesheet is requested
        // only once.
        if (_plugins.add(name))
        {
            CSSUtil.loadCss("/toro/ckeditor/plugins/" + name
                    + "/" + "saved.css");
        }
    }

    @Nonnull
    public static String appendPlugins(@Nullable
    String extraPlugins)
    {
        final String ourPlugins = Joiner.on(',').join(_plugins);
        // Example: extra "a,b" with plugins {x} gives "a,b,x"; a blank extra gives "x"; an empty
        // set returns the extra unchanged with no trailing comma; both empty gives an empty
        // string.
        if (StringUtil.isBlank(extraPlugins))
        {
            return ourPlugins;
        }
        if (_plugins.isEmpty())
        {
            return extraPlugins;
        }
        return extraPlugins + "," + ourPlugins;
    }
}
