// Theme ${id.id?c}: the attributes of the theme as LESS variables, then the rules that use them.

@horizontalNavigationBackgroundColor: ${horizontalNavigationBackgroundColor!"inherit"};
@horizontalNavigationLinkColor: ${horizontalNavigationLinkColor!"inherit"};
@horizontalNavigationLineColor: ${horizontalNavigationLineColor!"inherit"};
@horizontalNavigationSearchBarColor: ${horizontalNavigationSearchBarColor!"inherit"};
@horizontalNavigationNotificationCountColor: ${horizontalNavigationNotificationCountColor!"inherit"};
@brandLogo: ${brandLogo!"none"};
@emailHeaderLogo: ${emailHeaderLogo!"none"};
@emailButtonColor: ${emailButtonColor!"inherit"};
@emailButtonTextColor: ${emailButtonTextColor!"inherit"};
@emailTextColor: ${emailTextColor!"inherit"};
@emailLinkColor: ${emailLinkColor!"inherit"};
@emailLightLinkTextColor: ${emailLightLinkTextColor!"inherit"};
@ngLoginTextColor: ${ngLoginTextColor!"inherit"};
@ngLoginLinkColor: ${ngLoginLinkColor!"inherit"};
@ngLoginButtonBackgroundColor: ${ngLoginButtonBackgroundColor!"inherit"};
@ngLoginButtonTextColor: ${ngLoginButtonTextColor!"inherit"};
@ngLoginPageBackgroundGradientStartColor: ${ngLoginPageBackgroundGradientStartColor!"inherit"};
@ngLoginPageLogo: ${ngLoginPageLogo!"none"};
@appConnectBackgroundColor: ${appConnectBackgroundColor!"inherit"};
@appChatBackgroundColor: ${appChatBackgroundColor!"inherit"};
@appDriveBackgroundColor: ${appDriveBackgroundColor!"inherit"};
@appTasksBackgroundColor: ${appTasksBackgroundColor!"inherit"};
@appPeopleBackgroundColor: ${appPeopleBackgroundColor!"inherit"};
@appNewsBackgroundColor: ${appNewsBackgroundColor!"inherit"};
@appWikiBackgroundColor: ${appWikiBackgroundColor!"inherit"};
@appAdminBackgroundColor: ${appAdminBackgroundColor!"inherit"};
@brandLogoWidth: ${responsiveHeaderVars.brandLogoWidth.value};
@calendarIconWidth: ${responsiveHeaderVars.calendarIconWidth.value};

.juco-header {
	background-color: @horizontalNavigationBackgroundColor;
	border-bottom: 1px solid @horizontalNavigationLineColor;
	a {
		.theme-link(@horizontalNavigationLinkColor);
	}
	.juco-search-bar {
		background-color: @horizontalNavigationSearchBarColor;
	}
	.juco-notification-count {
		background-color: @horizontalNavigationNotificationCountColor;
	}
	.juco-brand-logo {
		width: @brandLogoWidth;
		background-image: @brandLogo;
		background-repeat: no-repeat;
	}
	.juco-calendar-icon {
		width: @calendarIconWidth;
	}
}

.ng-login {
	background: linear-gradient(@ngLoginPageBackgroundGradientStartColor, #fff);
	color: @ngLoginTextColor;
	a {
		.theme-link(@ngLoginLinkColor);
	}
	.btn {
		.theme-button(@ngLoginButtonBackgroundColor, @ngLoginButtonTextColor);
	}
	.ng-login-logo {
		background-image: @ngLoginPageLogo;
	}
}

.app-connect {
	background-color: @appConnectBackgroundColor;
}
.app-chat {
	background-color: @appChatBackgroundColor;
}
.app-drive {
	background-color: @appDriveBackgroundColor;
}
.app-tasks {
	background-color: @appTasksBackgroundColor;
}
.app-people {
	background-color: @appPeopleBackgroundColor;
}
.app-news {
	background-color: @appNewsBackgroundColor;
}
.app-wiki {
	background-color: @appWikiBackgroundColor;
}
.app-admin {
	background-color: @appAdminBackgroundColor;
}
