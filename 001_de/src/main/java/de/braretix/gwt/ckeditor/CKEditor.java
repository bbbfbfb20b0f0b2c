package de.braretix.gwt.ckeditor;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.gwt.core.client.Callback;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.dom.client.Element;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CKEditor extends JavaScriptObject
{
	public interface CKEditorListener
	{
		void handleEvent(@Nullable CKEditor editor);
	}

	public interface LoadListener
	{
		void handleLoad();
	}

	protected CKEditor()
	{
		// needed for JavaScript API
	}

	/**
	 * Replaces the element with an editor; the result may be null, and callers check for that.
	 */
	public native static CKEditor replace(Element element, JavaScriptObject config) /*-{
		return $wnd.CKEDITOR.replace(element, config);
	}-*/;

	/**
	 * Makes the element an inline editor (CKEditor's own inline set-up) and attaches it to the
	 * element's "editor" property, so the element can find its editor.
	 */
	public native static CKEditor inline(String elementId, JavaScriptObject config, int index) /*-{
		return $wnd.CKEDITOR.dom.element.get(elementId).editor = $wnd.CKEDITOR.inline(elementId, config);
	}-*/;

	public final native String getData() /*-{
		return this.getData();
	}-*/;

	public final native String setData(String html) /*-{
		return this.setData(html);
	}-*/;

	public final native boolean checkDirty() /*-{
		return this.checkDirty();
	}-*/;

	public final native void resetDirty() /*-{
		return this.resetDirty();
	}-*/;

	public final native void destroy() /*-{
		this.destroy();
	}-*/;

	private static void callListener(CKEditorListener listener, CKEditor editor)
	{
		listener.handleEvent(editor);
	}

	private static void callLoadListener(LoadListener listener)
	{
		listener.handleLoad();
	}

	/**
	 * Wraps the listener in $entry so that GWT's exception handling applies when CKEditor fires
	 * the event.
	 */
	public final native void on(String eventType, CKEditorListener listener) /*-{
		var anonymous = function() {
			$entry(@de.braretix.gwt.ckeditor.CKEditor::callListener(*)(listener, this));
		};
		this.on(eventType, anonymous);
	}-*/;

	/**
	 * Registers on CKEDITOR's global 'loaded' event, so the script must already be injected; a
	 * CKEDITOR that has loaded already (its event is past) calls the listener at once.
	 */
	public static native void onLoaded(LoadListener listener) /*-{
		var anonymous = function() {
			$entry(@de.braretix.gwt.ckeditor.CKEditor::callLoadListener(*)(listener));
		};

		if ($wnd.CKEDITOR.status == 'loaded') {
			anonymous();
		} else {
			$wnd.CKEDITOR.on('loaded', anonymous);
		}
	}-*/;

	private final native JavaScriptObject getContainerInternal()
	/*-{ 
		return this.container.$; 
	}-*/;

	public final Element getContainer()
	{
		return Element.as(getContainerInternal());
	}

	public final native void focus()
	/*-{
		this.focus();
	}-*/;

	public interface CkEditorScriptLoadedCallback
	{
		void onScriptLoaded();

		void onError();
	}

	/**
	 * Shared across all calls; set only after CKEditor reports 'loaded', so calls made while
	 * loading inject the script again.
	 */
	private static boolean _ckScriptLoaded = false;

	public static void withCkEditor(final CkEditorScriptLoadedCallback callback)
	{
		if (!_ckScriptLoaded)
		{
			// Injected into the top window, where the CKEDITOR global is then looked up via $wnd.
			ScriptInjector.fromUrl("/toro/ckeditor/ckeditor.js").setWindow(ScriptInjector.TOP_WINDOW)
					.setCallback(new Callback<Void, Exception>()
					{
						@Override
						public void onSuccess(Void result)
						{
							CKEditor.onLoaded(new LoadListener()
							{
								@SuppressFBWarnings(value = "ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD", justification = "single threaded javascript access")
								@Override
								public void handleLoad()
								{
									_ckScriptLoaded = true;
									callback.onScriptLoaded();
								}
							});
						}

						@Override
						public void onFailure(Exception reason)
						{
							// The flag stays false, so a later call retries the load.
							LoggingUtil.error(this, "ckeditor.js could not be loaded");
							callback.onError();
						}
					}).inject();
		}
		else
		{
			callback.onScriptLoaded();
		}
	}
}
