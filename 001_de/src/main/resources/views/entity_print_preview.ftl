<#-- Print preview of an entity (EntityPrintPreviewController): its information, versions and contents. -->
<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>${title!}</title>
<#if favIconUrl??><link rel="icon" type="${favIconImageType!}" href="${favIconUrl}"></#if>
<#if styleResource??><link rel="stylesheet" href="${styleResource}"></#if>
<#if jsResource??><script src="${jsResource}"></script></#if>
</head>
<body class="entity-print-preview">
<#if errorMessage??>
<h1>${title!}</h1>
<p class="error">${errorMessage}</p>
<#else>
<header>
<div class="platform-logo">${labels.platformLogo!}</div>
<div class="header">${labels.header!}</div>
<div class="print-preview-of">${labels.printPreviewOf!}</div>
</header>
<#macro links list>
<#list list as link><#if link.url??><a href="${link.url}">${link.label}</a><#else>${link.label}</#if><#sep>, </#list>
</#macro>
<h1><#if info.url??><a href="${info.url}">${info.name}</a><#else>${info.name}</#if></h1>
<table class="info">
<#if info.duration??><tr><th>${labels.duration!}</th><td>${info.duration}</td></tr></#if>
<#if info.location??><tr><th>${labels.location!}</th><td>${info.location}</td></tr></#if>
<#if info.tags??><tr><th>${labels.tags!}</th><td>${info.tags}</td></tr></#if>
<#if info.assignedEntities?? && info.assignedEntities?has_content><tr><th>${labels.assignedEntities!}</th><td><@links info.assignedEntities/></td></tr></#if>
<#if info.admins?? && info.admins?has_content><tr><th>${labels.admins!}</th><td><@links info.admins/></td></tr></#if>
<#if info.coAdmins?? && info.coAdmins?has_content><tr><th>${labels.coAdmins!}</th><td><@links info.coAdmins/></td></tr></#if>
<#if info.inheritedCoAdmins?? && info.inheritedCoAdmins?has_content><tr><th>${labels.inheritedCoAdmins!}</th><td><@links info.inheritedCoAdmins/></td></tr></#if>
<#if info.version??>
<tr><th>${labels.version!}</th><td>${info.version.number!} ${info.version.type!}</td></tr>
<#if info.version.releaseDate??><tr><th>${labels.releaseDate!}</th><td>${info.version.releaseDate}</td></tr></#if>
<#if info.version.expirationDate??><tr><th>${labels.expirationDate!}</th><td>${info.version.expirationDate}</td></tr></#if>
<#if info.version.declined><tr><th>${labels.processStatus!}</th><td class="declined">&#x2716;</td></tr></#if>
</#if>
<#if info.attributes??><#list info.attributes as attribute><tr><th>${attribute.label}</th><td>${attribute.value!}</td></tr></#list></#if>
</table>
<#macro editor e><section class="editor"><#if e.title??><h2>${e.title}</h2></#if><div class="content">${(e.content!"")?no_esc}</div></section></#macro>
<#if infoWidget??><@editor infoWidget/></#if>
<#if wiki??><@editor wiki/></#if>
<#if multiWiki??>
<section class="multi-wiki">
<#if multiWiki.viewedAs??><p class="viewed-as">${multiWiki.viewedAs}</p></#if>
<#list multiWiki.sections as section>
<article><#if section.headline??><h2>${section.headline}</h2></#if><#if section.roles??><p class="roles">${section.roles}</p></#if><div class="content">${(section.text!"")?no_esc}</div></article>
</#list>
</section>
</#if>
<#if rawEditors??><#list rawEditors as rawEditor><@editor rawEditor/></#list></#if>
</#if>
</body>
</html>
