<!DOCTYPE html>
<#-- The page that a notification mail's unsubscribe link opens (UnsubscribeServlet). -->
<html>
<head>
<meta charset="UTF-8">
<title>${(defaultTitle!"")?html}</title>
<#if favIconUrl?has_content><link rel="icon" type="${favIconImageType!"image/png"}" href="${favIconUrl}"></#if>
</head>
<body>
<p>${unsubscribedMessage?html}</p>
<p><a href="${linkToPlatform}">${textToPlatform?html}</a></p>
</body>
</html>
