/*
 * Warms up CKEditor once per instance. It mounts the given editor view in a hidden panel, starts
 * inline editing after a delay, and tears everything down when loading reports done. A three-state
 * field guards the work: only a call made in PRISTINE does anything, and calls during or after
 * loading return at once. The elapsed load time is logged.
 */
package de.braretix.onx.common.presentation.client.ui.editor.impl;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RootPanel;

import de.braretix.onx.common.presentation.client.ui.editor.EditorPreloader;
import de.braretix.onx.common.presentation.client.ui.editor.InlineEditorView;

import java.util.Date;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EditorPreloaderImpl implements EditorPreloader
{

    /**
     * Delay in milliseconds; the panel is attached at once, but editing only starts one second
     * later.
     */
    private static final int LOAD_DELAY_MS = 1000;

    private enum State
    {
        PRISTINE, LOADING, LOADED
    }

    /**
     * Moves to LOADING on the first call and to LOADED in the start callback; it never returns to
     * PRISTINE.
     */
    private State _state = State.PRISTINE;

    private final InlineEditorView _inlineEditorView;

    public EditorPreloaderImpl( InlineEditorView inlineEditorView )
    {
        _inlineEditorView = inlineEditorView;
        // don't do it on every call :)
        _inlineEditorView.setFilebrowserUploadUrl( "" );
    }

    @Override
    public void preloadCKEditor()
    {
        if ( _state != State.PRISTINE )
        {
            return;
        }
        LoggingUtil.info( this, "Preloading CKEditor triggered" );
        _state = State.LOADING;
        /*
         * Style this to be invisible, i.e. width:0, height:0. Not sure if that's enough,
         * but let's go for it
         */
        Panel p = new FlowPanel();
        p.addStyleName( "preload-ckeditor" );
        // The view goes under the page root inside the preload-ckeditor panel, which the callback
        // removes again.
        RootPanel.get().add( p );
        p.add( _inlineEditorView );
        new Timer() {
            @Override
            public void run()
            {
                // Taken inside the timer, so the logged duration leaves out the one-second delay.
                final long startTime = new Date().getTime();
                _inlineEditorView.startInlineEditing( () -> {
                    _state = State.LOADED;
                    LoggingUtil.info( this, "CKEditor preloaded (" + ( new Date().getTime() - startTime ) + " ms)" );
                    // Editing is stopped with empty content before the whole panel is detached.
                    _inlineEditorView.stopInlineEditing( "" );
                    p.removeFromParent();
                });
            }
        }.schedule( LOAD_DELAY_MS );
    }
}
