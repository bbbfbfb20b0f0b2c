/*
 * Answers GET requests under /apps by passing each one straight to AppService and returning its
 * list unchanged, which Spring writes out as the response body.
 */
package de.braretix.mobile.gateway.app.controller

import de.braretix.mobile.gateway.app.model.local.App
import de.braretix.mobile.gateway.app.model.local.AppTheme
import de.braretix.mobile.gateway.app.service.AppService
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/apps")
class AppController(
    private val appService: AppService
) {
    /**
     * The class prefix joins this mapping, so the full path is /apps/ with a trailing slash.
     */
    @GetMapping("/")
    fun getApps(): List<App> {
        return appService.getApps()
    }

    @GetMapping("/themes")
    fun getAppThemes(): List<AppTheme> {
        return appService.getAppThemes()
    }
}
