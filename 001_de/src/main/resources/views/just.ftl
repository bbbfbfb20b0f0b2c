<#-- The main page of the platform: loads the texts, the styles, the page libraries, the front-end bundles and the
     GWT module "toro", then starts it: loadApp({eventBus, callback}) and, once it is loaded, renderApp into the
     element "just". The start configuration becomes window globals (one per field, read by GwtStartConfiguration). -->
<!DOCTYPE html>
<html lang="${locale!}">
<head>
<meta charset="utf-8">
<title>${defaultTitle!}</title>
<link rel="icon" type="${favIconImageType!}" href="${favIconUrl!}">
<#if jucoDesignResource??><link rel="stylesheet" href="${jucoDesignResource}"></#if>
<#if defaultThemeResourceUri??><link id="${defaultThemeResource.groupName}-css" rel="stylesheet" href="${defaultThemeResourceUri}"></#if>
<#list cssFiles as cssFile><link rel="stylesheet" href="${cssFile}">
</#list>
<#assign pageLibs = contextPath + "/page-libs/">
<link rel="stylesheet" href="${pageLibs}jquery-toast-plugin/dist/jquery.toast.min.css">
<link rel="stylesheet" href="${pageLibs}@highlightjs/cdn-assets/styles/default.min.css">
<link rel="stylesheet" href="${pageLibs}intro.js/minified/introjs.min.css">
<script>
(function (config) { for (var name in config) { window[name] = config[name]; } })(${startConfig?no_esc});
window.onx = window.onx || {};
window.justContext = ${justContext?no_esc};
window.appColorsConfig = ${appColorsConfig?no_esc};
<#if featureToggleJson??>window.featureToggles = ${featureToggleJson?no_esc};</#if>
</script>
<script src="${contextPath}/i18n?${i18nParams}"></script>
<script src="${pageLibs}jquery/dist/jquery.min.js"></script>
<script src="${pageLibs}jquery.cookie/jquery.cookie.js"></script>
<script src="${pageLibs}jquery-toast-plugin/dist/jquery.toast.min.js"></script>
<script src="${pageLibs}@highlightjs/cdn-assets/highlight.min.js"></script>
<script src="${pageLibs}intro.js/minified/intro.min.js"></script>
<script src="${pageLibs}immutable/dist/immutable.min.js"></script>
<script src="${pageLibs}angular/angular.min.js"></script>
<#list scriptFiles as scriptFile><script src="${scriptFile}"></script>
</#list>
<script src="${pageLibs}toro-page-standin.js"></script>
<script src="${contextPath}/toro/toro.nocache.js${nocacheSuffix}"></script>
<#-- the module's script takes the global "toro" for itself and clears it once loaded: the switches come after it -->
<script>
window.toro = window.toro || {};
window.toro.util = { collector: ${collectRequests?c}, profiler: ${profileRequests?c} };
</script>
</head>
<body>
<div id="just"><div class="loading-application">${loadingApplicationXPleaseWait}<br><small>${htmlLoadingTextHint}</small></div></div>
<div id="notifications-list"></div>
<script>
(function start() {
	// the module installs loadApp/renderApp when it has loaded
	if (typeof window.loadApp !== "function") {
		setTimeout(start, 50);
		return;
	}
	window.loadApp({ eventBus: JustContextBase.eventBus, callback: function () {
		// the client is loaded: its skeleton takes the place of the loading text
		document.getElementById("just").innerHTML = "";
		window.renderApp(document.getElementById("just"), function () {});
	} });
})();
</script>
</body>
</html>
