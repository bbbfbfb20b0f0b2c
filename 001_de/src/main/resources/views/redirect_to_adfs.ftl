<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>Sign in</title>
<link rel="icon" type="${favIconImageType!}" href="${favIconUrl!}">
</head>
<body onload="document.forms[0].submit()">
<form method="post" action="${justAuthenticationURL}">
<noscript><button type="submit">Sign in</button></noscript>
</form>
</body>
</html>
