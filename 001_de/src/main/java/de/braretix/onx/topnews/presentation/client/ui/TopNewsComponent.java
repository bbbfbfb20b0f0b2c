package de.braretix.onx.topnews.presentation.client.ui;

import de.braretix.onx.common.presentation.client.ui.JustNativeApp;

import jsinterop.annotations.JsType;

/**
 * The top news of an entity or start page (a news component of the page's JavaScript). The page provides {@code just.news.TopNewsComponent}.
 */
@JsType(isNative = true, namespace = "just.news", name = "TopNewsComponent")
public class TopNewsComponent extends JustNativeApp {
}
