<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>Signed in</title>
</head>
<body>
<p>You are signed in.</p>
<p><a href="${springMacroRequestContext.contextPath}/resource/html">Continue to the platform</a></p>
</body>
</html>
