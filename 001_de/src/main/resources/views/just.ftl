<#-- The main page of the platform: loads the texts, the styles, the front-end bundles and the GWT module "toro",
     which renders into the element "just". The start configuration becomes window globals (one per field). -->
<!DOCTYPE html>
<html lang="${locale!}">
<head>
<meta charset="utf-8">
<title>${defaultTitle!}</title>
<link rel="icon" type="${favIconImageType!}" href="${favIconUrl!}">
<#if jucoDesignResource??><link rel="stylesheet" href="${jucoDesignResource}"></#if>
<#if defaultThemeResourceUri??><link id="${defaultThemeResource.groupName}" rel="stylesheet" href="${defaultThemeResourceUri}"></#if>
<#list cssFiles as cssFile><link rel="stylesheet" href="${cssFile}">
</#list>
<script>
(function (config) { for (var name in config) { window[name] = config[name]; } })(${startConfig?no_esc});
window.collectRequests = ${collectRequests?c};
window.profileRequests = ${profileRequests?c};
window.justContext = ${justContext?no_esc};
window.appColorsConfig = ${appColorsConfig?no_esc};
<#if featureToggleJson??>window.featureToggles = ${featureToggleJson?no_esc};</#if>
</script>
<script src="${contextPath}/i18n?${i18nParams}"></script>
<#list scriptFiles as scriptFile><script src="${scriptFile}"></script>
</#list>
<script src="${contextPath}/toro/toro.nocache.js${nocacheSuffix}"></script>
</head>
<body>
<div id="just"><div class="loading-application">${loadingApplicationXPleaseWait}<br><small>${htmlLoadingTextHint}</small></div></div>
</body>
</html>
