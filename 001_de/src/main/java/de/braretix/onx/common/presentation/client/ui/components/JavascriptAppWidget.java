package de.braretix.onx.common.presentation.client.ui.components;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A widget for the given JavaScript Object.<br>
 * <br>
 * The javascript object must have an
 * <ul>
 * <li/>{@code init(element, [options])} method.
 * </ul>
 * The created app instance may have {@code update(element, options)} and {@code destroy()} methods.
 *
 */
@ParametersAreNonnullByDefault
public class JavascriptAppWidget extends Composite {

    private final JavaScriptObject _javascriptClass;

    /**
     * Null until the widget is attached, and again after it is detached.
     */
    private JavaScriptObject _javascriptAppInstance = null;

    private JavaScriptObject _options = null;

    private final HTMLPanel _container = new HTMLPanel("");

    public JavascriptAppWidget(final JavaScriptObject reactAppObject, @Nullable final JavaScriptObject options) {
        _javascriptClass = reactAppObject;
        _options = options;
        initWidget(_container);
    }

    /**
     * Options set before attach are kept and passed to init in onLoad; after attach they go
     * straight to the running app.
     */
    public void setOptions(final JavaScriptObject options) {
        _options = options;
        if (_javascriptAppInstance != null) {
            updateOptions(_javascriptAppInstance, getElement(), _options);
        }
    }

    private static native void updateOptions(JavaScriptObject javascriptAppInstance, Element element, JavaScriptObject options) /*-{
      var appInstance = javascriptAppInstance;
      if (appInstance != null && appInstance.update) {
          appInstance.update(element, options);
      } else {
          console.warn("error updating options of appInstance");
      }
    }-*/;

    @Override
    protected void onLoad() {
        // Runs on every attach, so re-attaching creates a fresh app instance; onUnload destroys
        // the previous one. Can be null if the class has no init method.
        _javascriptAppInstance = initApp(_javascriptClass, getElement(), _options);

    }

    @Override
    protected void onUnload() {
        if (_javascriptAppInstance != null) {
            // Cleared after destroy so a late setOptions does not reach a destroyed instance.
            removeApp(_javascriptAppInstance);
            _javascriptAppInstance = null;
        }
    }

    @CheckForNull
    public JavaScriptObject getJavascriptAppInstance() {
        return _javascriptAppInstance;
    }

    @Nonnull
    protected HTMLPanel getContainer() {
        return _container;
    }

    private static native void removeApp(JavaScriptObject javascriptAppInstance) /*-{
      var appInstance = javascriptAppInstance;
      if (appInstance != null && appInstance.destroy) {
          appInstance.destroy();
      } else {
          console.warn("error destroying appInstance");
      }
    }-*/;

    @Nonnull
    private static native JavaScriptObject initApp(JavaScriptObject javascriptClass, Element element, @Nullable JavaScriptObject options) /*-{
        var appInstance = null;
        if (javascriptClass != null && javascriptClass.init) {
            appInstance = javascriptClass.init(element, options);
        } else {
            console.warn("error initiating appInstance");
        }
        return appInstance;
    }-*/;
}
