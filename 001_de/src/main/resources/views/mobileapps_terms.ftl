<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>${legalAgreementHeader}</title>
<link rel="icon" type="${favIconImageType}" href="${favIconUrl}">
</head>
<body>
<h1>${legalAgreementHeader}</h1>
<div>${legalAgreementText}</div>
</body>
</html>
