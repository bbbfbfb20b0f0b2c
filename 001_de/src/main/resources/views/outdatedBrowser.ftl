<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>Browser not supported</title>
<link rel="icon" type="${favIconImageType!}" href="${favIconUrl!}">
</head>
<body>
<h1>Your browser is not supported</h1>
<p>Please open the platform with a current version of Firefox, Chrome, Edge or Safari.</p>
</body>
</html>
