// the global variables of the default theme
<#list __globalAttributes__ as variable>
@${variable.name}: ${variable.value};
</#list>
