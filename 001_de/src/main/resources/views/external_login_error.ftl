<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>${title}</title>
<link rel="icon" type="${favIconImageType!}" href="${favIconUrl!}">
<#if mainStyleResource??><link rel="stylesheet" href="${mainStyleResource}"></#if>
<#if componentsStyleResource??><link rel="stylesheet" href="${componentsStyleResource}"></#if>
</head>
<body>
<h1>${title}</h1>
<p>${description}</p>
<p><a href="/login">${internalLogin}</a></p>
</body>
</html>
