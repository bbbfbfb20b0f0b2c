package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.dom.client.Element;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.TextResource;

import jsinterop.annotations.JsFunction;

import javax.annotation.Nonnull;

/**
 * Utility class for interaction with folds.
 */
public class FoldUtil {
    
    /**
     * A plain JavaScript function for foldUtil.js, which calls it with the root whose fold opened.
     */
    @JsFunction
    public interface OpenCallback {
        
        public void onOpen(@Nonnull Element root);
    }
    
    /**
     * This calls the makeFoldable function that the injected foldUtil.js sets on the window.
     */
    public static native void makeFoldable(@Nonnull Element e) /*-{
        $wnd.makeFoldable.call(null, e);
    }-*/;
    
    /**
     * Sets a callback that is notified if the dom tree under <code>e</code>
     * is opened somewhere, i.e. if one of the folds under <code>e</code> open.
     */
    public static native void setOpenCallback(@Nonnull Element e, @Nonnull OpenCallback callback) /*-{
        $wnd.onOpenCallbacks = $wnd.onOpenCallbacks || new Map();
        $wnd.onOpenCallbacks.set(e, callback);
    }-*/;
    
    /**
     * This assumes setOpenCallback ran at least once before, because the callback map is only
     * created there.
     */
    public static native void removeOpenCallback(@Nonnull Element e) /*-{
        $wnd.onOpenCallbacks['delete'](e);
    }-*/;
    
    /**
     * Ensures that the fold which contains <code>e</code> open and all folds it is
     * nested in.
     */
    public static native void openParents(@Nonnull Element e) /*-{
        $wnd.openParents.call(null, e);
    }-*/;

    static {
        // The static block injects foldUtil.js into the top window once, when the class is first
        // used, before any of the native methods can run.
        final FoldUtilBundle bundle = GWT.create(FoldUtilBundle.class);
        
        ScriptInjector
                .fromString(bundle.foldUtil().getText())
                .setWindow(rootWindow())
                .inject();
    }
    
    public interface FoldUtilBundle extends ClientBundle {

        @Source("foldUtil.js")
        @Nonnull
        TextResource foldUtil();
    }
    
    @Nonnull
    private static native JavaScriptObject rootWindow() /*-{
        return $wnd;
    }-*/;
}
