package de.braretix.onx.workstream.presentation.client.ui;

import de.braretix.onx.common.presentation.client.ui.JustNativeApp;

import jsinterop.annotations.JsType;

/**
 * One message of a news stream with its details (a news component of the page's JavaScript). The page provides {@code just.news.WorkstreamMessageDetailsComponent}.
 */
@JsType(isNative = true, namespace = "just.news", name = "WorkstreamMessageDetailsComponent")
public class WorkstreamMessageDetailsComponent extends JustNativeApp {
}
