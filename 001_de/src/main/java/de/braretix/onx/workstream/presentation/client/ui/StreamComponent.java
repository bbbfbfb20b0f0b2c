package de.braretix.onx.workstream.presentation.client.ui;

import de.braretix.onx.common.presentation.client.ui.JustNativeApp;

import jsinterop.annotations.JsType;

/**
 * The news stream of the start page (a news component of the page's JavaScript). The page provides {@code just.news.StreamComponent}.
 */
@JsType(isNative = true, namespace = "just.news", name = "StreamComponent")
public class StreamComponent extends JustNativeApp {
}
