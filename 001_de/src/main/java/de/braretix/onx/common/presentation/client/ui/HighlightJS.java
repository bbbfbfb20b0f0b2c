/*
 * Highlights code blocks with the highlight.js library, which is loaded into the top window on
 * first use. Each `pre code` element found is queued. The first queued element starts the script
 * injection. Elements queued while the script is loading wait, and the whole queue is processed
 * when the script finishes loading. A failed load returns to the not-loaded state, so the next
 * queued element tries the injection again.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.core.client.Callback;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.dom.client.Element;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

public class HighlightJS {

    private static final String HIGHLIGHT_JS_URL = "/toro/ckeditor/plugins/codesnippet/lib/highlight/highlight.pack.js";

    private enum CodeState {
        NOT_LOADED, LOADING, LOADED
    }

    /**
     * Shared by all calls: it holds elements waiting for the script and is emptied only in the
     * LOADED state.
     */
    private static List<Element> _queue = new LinkedList<Element>();
    private static CodeState _codeState = CodeState.NOT_LOADED;

    /**
     * Each matching element under e is queued rather than highlighted directly, because the
     * library may not be loaded yet.
     */
    public static native void highlightCodeBlocksInElement(@Nonnull Element e)/*-{
                                                                              Array.prototype.forEach.call(e.querySelectorAll('pre code'), function(block) {
                                                                              @de.braretix.onx.common.presentation.client.ui.HighlightJS::queueHighlightElement(Lcom/google/gwt/dom/client/Element;)(block);
                                                                              });
                                                                              }-*/;

    private static native void highlightElement(@Nonnull Element e) /*-{
                                                                    if($wnd.hljs) {
                                                                    $wnd.hljs.highlightBlock(e);
                                                                    }
                                                                    }-*/;

    private static void queueHighlightElement(@Nonnull Element e) {
        _queue.add(e);
        workOnQueue();
    }

    @SuppressWarnings("incomplete-switch")
    private static void workOnQueue() {
        switch (_codeState) {
        case NOT_LOADED: {
            // The state is set to LOADING before injecting, so later calls queue elements without
            // starting a second injection.
            _codeState = CodeState.LOADING;
            ScriptInjector.fromUrl(HIGHLIGHT_JS_URL).setWindow(ScriptInjector.TOP_WINDOW).setCallback(new Callback<Void, Exception>() {
                @Override
                @SuppressFBWarnings(value = "ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD", justification = "single threaded javascript access")
                public void onSuccess(Void result) {
                    _codeState = CodeState.LOADED;
                    // Processing the queue again after loading handles every element that was
                    // queued while loading was in progress.
                    workOnQueue();
                }

                @Override
                @SuppressFBWarnings(value = "ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD", justification = "single threaded javascript access")
                public void onFailure(Exception reason) {
                    // Queued elements stay in the queue; the next call to queueHighlightElement
                    // retries the load and later highlights them.
                    _codeState = CodeState.NOT_LOADED;
                }
            }).inject();
            break;
        }
        case LOADING: {
            // nothing
            break;
        }
        case LOADED: {
            for (Element e : _queue) {
                highlightElement(e);
            }
            _queue.clear();
            break;
        }
        }
    }
}
