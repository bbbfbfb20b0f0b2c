/*
 * Shows a TextArea that is replaced by a CKEditor instance once init() has been called and the
 * widget is attached; ckeditor.js is injected into the top window on first use. Until the editor
 * exists, HTML is buffered in a field, and settings collect in a config object passed to
 * CKEditor.replace. After creation, reads and writes go to the editor. Ready and could-not-load
 * listeners are kept in lists and called in registration order. The script-loaded flag is static,
 * so it is shared by all instances.
 */
package de.braretix.gwt.ckeditor;

import com.ellebex.toro.util.client.JavascriptUtil;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.gwt.core.client.Callback;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.TextArea;

import de.braretix.gwt.ckeditor.CKEditor.CKEditorListener;
import de.braretix.gwt.ckeditor.CKEditor.LoadListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("PMD.TooManyMethods")
public class RichTextEditor extends Composite
{
	/**
	 * Added to every instance's ready listeners by the constructor; it searches window frames
	 * whose element id is "cke_" plus the editor name and removes the earlier of the first two
	 * matches.
	 */
	private final static CKEditor.CKEditorListener FIX_IFRAME_CHROME_LISTENER = new CKEditor.CKEditorListener()
	{
		@Override
		public native void handleEvent(CKEditor editor) /*-{
            //in chrome there is a duplication of the editor frame,
            //this listener removes the first iframe that is created.

            //errors when accessing the iframe elements of other windows are ignored.

            var frameCount = 0;
            for(var i=0;i<$wnd.frames.length;i++)
            {
                try{
                    if($wnd.frames[i].frameElement.id == ("cke_" + editor.name))
                    {
                        frameCount++;

                        //if this is the second iframe found remove, remove the first.
                        if(frameCount==2)
                        {
                            $wnd.frames[i-1].frameElement.removeNode(true);
                            break;
                        }
                    }
                }catch(e){

                }
            }
		}-*/;
	};

	/**
	 * Set only after CKEDITOR reports loaded, so later editors skip injection and create their
	 * editor right away.
	 */
	private static boolean _ckScriptLoaded = false;

	private final TextArea _textarea;
	private CKEditor _ckEditor;

	private String _html;
	private JavaScriptObject _config;

	private final String _width;
	private final String _height;

	private boolean _initCalled;

	private final List<CKEditorListener> _onInstanceReadyListeners;
	private final List<CKEditorListener> _onCouldNotLoadListeners;

	@UiConstructor
	public RichTextEditor(final String width, final String height)
	{
		_textarea = new TextArea();
		_ckEditor = null;
		_html = "";
		_config = null;
		_initCalled = false;

		_onInstanceReadyListeners = new ArrayList<CKEditor.CKEditorListener>();
		_onCouldNotLoadListeners = new ArrayList<CKEditor.CKEditorListener>();

		_width = width;
		_height = height;
		// Width and height are applied both to the textarea and to the config, so the editor
		// matches the size of the element it replaces.
		_textarea.setSize(_width, _height);

		_config = JavaScriptObject.createObject();
		JavascriptUtil.setProperty(_config, "width", _width);
		JavascriptUtil.setProperty(_config, "height", _height);

		initWidget(_textarea);

		// Added first, so it runs before any ready listener that callers add later.
		addInstanceReadyListener(FIX_IFRAME_CHROME_LISTENER);
	}

	public void init()
	{
		_initCalled = true;
		replace();
	}

	public void setToolbar(final String toolbar)
	{
		JavascriptUtil.setProperty(_config, "toolbar", "Custom");
		JavascriptUtil.setPropertyJSONInsecure(_config, "toolbar_Custom", toolbar);
	}

	public void setLanguage(final String language)
	{
		JavascriptUtil.setProperty(_config, "language", language);
	}

	public void setTabIndex(final int tabIndex)
	{
		JavascriptUtil.setProperty(_config, "tabIndex", String.valueOf(tabIndex));
	}

	/**
	 * Writes to the live editor's config, so it only works after the editor has been created.
	 */
	public native void setEnterModeBR()
	/*-{
		this.@de.braretix.gwt.ckeditor.RichTextEditor::_ckEditor.config.enterMode = $wnd.CKEDITOR.ENTER_BR;
		this.@de.braretix.gwt.ckeditor.RichTextEditor::_ckEditor.config.shiftEnterMode = $wnd.CKEDITOR.ENTER_BR;
	}-*/;

	public void setHTML(final String html)
	{
		if (_ckEditor == null)
		{
			// Kept until the editor is created, at which point initCkEditorSuccessCallback hands
			// it over.
			_html = html;
		}
		else
		{
			_ckEditor.setData(html);
		}
	}

	public String getHTML()
	{
		return (_ckEditor == null) ? _html : _ckEditor.getData();
	}

	public boolean checkDirty()
	{
		// Reports not dirty before the editor exists, even if setHTML has changed the buffered
		// HTML.
		return (_ckEditor == null) ? false : _ckEditor.checkDirty();
	}

	public void resetDirty()
	{
		if (_ckEditor != null)
		{
			_ckEditor.resetDirty();
		}
	}

	public void addInstanceReadyListener(final CKEditorListener listener)
	{
		_onInstanceReadyListeners.add(listener);
	}

	public void addCouldNotLoadListener(final CKEditorListener listener)
	{
		_onCouldNotLoadListeners.add(listener);
	}

	private void replace()
	{
		// Both init() and onLoad() call this, so the editor is built by whichever call comes
		// second; the null check stops a second build on later attaches.
		if (_ckEditor == null && _initCalled && isAttached())
		{
			if (!_ckScriptLoaded)
			{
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
										initCkEditorSuccessCallback();
									}
								});
							}

							@Override
							public void onFailure(Exception reason)
							{
								// Only logs; the could-not-load listeners are called only when
								// CKEditor.replace returns null.
								LoggingUtil.error(this, "ckeditor.js could not be loaded");
							}
						}).inject();
			}
			else
			{
				initCkEditorSuccessCallback();
			}
		}
	}

	private void initCkEditorSuccessCallback()
	{
		// Replaces the textarea element with an editor built from the collected config.
		_ckEditor = CKEditor.replace(_textarea.getElement(), _config);
		if (_ckEditor == null)
		{
			for (final CKEditorListener l : _onCouldNotLoadListeners)
			{
				// Failure listeners receive null because no editor instance exists.
				l.handleEvent(null);
			}
		}
		else
		{
			_ckEditor.setData(_html);
			// The buffer is cleared because getHTML and setHTML now use the editor.
			_html = null;
			_ckEditor.on("instanceReady", new CKEditorListener()
			{
				@Override
				public void handleEvent(final CKEditor editor)
				{
					// The list is read when the event fires, so listeners added after init() but
					// before the editor is ready are still called.
					for (final CKEditorListener l : _onInstanceReadyListeners)
					{
						l.handleEvent(editor);
					}
				}
			});
		}
	}

	// creates the editor if init() was called before the widget was attached
	@Override
	protected void onLoad()
	{
		super.onLoad();
		replace();
	}
}
