<#-- The player page of a video on the platform's video server (VideoController /video/player), shown in the iframe of its oEmbed answer. -->
<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>${title}</title>
<style>html, body { margin: 0; padding: 0; overflow: hidden; background: #000; }</style>
</head>
<body>
<video src="${url}" poster="${splash}" width="${width}" height="${height}" controls preload="none"></video>
</body>
</html>
