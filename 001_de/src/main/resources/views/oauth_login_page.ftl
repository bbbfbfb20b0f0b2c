<#-- Sign-in page of OAuthLoginController (/auth/login): the form posts to loginAction with the fields j_username and
     j_password; authError is set after a refused sign-in; logo and colours come from the legacy theme when it sets them. -->
<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>Sign in</title>
<style>
body { font-family: sans-serif;<#if backgroundGradientStartColor??> background: ${backgroundGradientStartColor};</#if><#if textColor??> color: ${textColor};</#if> }
<#if linkColor??>a { color: ${linkColor}; }</#if>
button {<#if buttonBackgroundColor??> background: ${buttonBackgroundColor};</#if><#if buttonTextColor??> color: ${buttonTextColor};</#if> }
</style>
</head>
<body>
<#if logo??><img class="logo" src="${logo}" alt=""></#if>
<#if authError??><p class="error">The e-mail address or the password is wrong.</p></#if>
<form method="post" action="${loginAction}">
<p><label>E-mail address <input type="text" name="j_username" autofocus></label></p>
<p><label>Password <input type="password" name="j_password"></label></p>
<p><button type="submit">Sign in</button></p>
</form>
</body>
</html>
