/*
 * Handles an unsubscribe link as a Spring MVC controller. The token from the request is redeemed
 * through LikeService, and an HTML confirmation page is rendered from a FreeMarker template in the
 * reader's language. afterPropertiesSet must run before any request, because it builds the
 * template configuration that handleRequest reads; Spring calls it once after injection.
 */
package de.braretix.onx.like.presentation.server;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.google.common.base.Charsets;

import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.business.ServerUrlUtil;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.like.business.LikeService;
import de.braretix.onx.like.shared.i18n.LikeMessages;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

@Service("unsubscribeServlet")
public class UnsubscribeServlet implements Controller, InitializingBean {

    @Autowired
    private LikeService _likeService;
    @Autowired
    private Settings _settings;
    @Autowired
    private ServerUrlUtil _serverUrlUtil;
    @Autowired
    private I18nService _i18nService;
    @Autowired
    private PersonService _personService;
    private Configuration _cfg;

    @Override
    public void afterPropertiesSet() {
        _cfg = new Configuration();
        // An empty prefix makes template names resolve relative to this class's package, so
        // unsubscribe.ftl must sit next to this class on the classpath.
        _cfg.setClassForTemplateLoading(UnsubscribeServlet.class, "");
        _cfg.setObjectWrapper(new DefaultObjectWrapper());
    }

    @Override
    public ModelAndView handleRequest(HttpServletRequest req, HttpServletResponse response) throws IOException, TemplateException {
        String token = req.getParameter("token");

        // A null person id marks a token that could not be redeemed, and it decides both the
        // language choice and the message shown.
        PersonId personId = _likeService.unsubscribeByToken(token);

        LikeMessages likeMessages = _i18nService.createProxy(LikeMessages.class, getLocale(personId));

        Template tmpl = _cfg.getTemplate("unsubscribe.ftl");
        Map<String, Object> model = new HashMap<>();

        model.put("defaultTitle", _settings.getDefaultSiteTitle());
        model.put("favIconUrl", _settings.getFavIconUrl());
        model.put("favIconImageType", _settings.getFavIconImageType());
        // For example, an unknown token yields a null id, which gives the default language and the
        // broken-link message.
        model.put("unsubscribedMessage", personId == null ? likeMessages.unsubscribeLikeBroken() : likeMessages.successfullyUnsubscribed());
        model.put("linkToPlatform", _serverUrlUtil.getHtmlClientBaseUrl());
        model.put("textToPlatform", likeMessages.toPlatform());

        response.setContentType("text/html");
        // The template output is encoded as UTF-8 bytes on the response stream.
        OutputStreamWriter writer = new OutputStreamWriter(response.getOutputStream(), Charsets.UTF_8);
        tmpl.process(model, writer);
        writer.close();
        // Returning null tells Spring that the response has already been written here and that no
        // view is to be rendered.
        return null;
    }

    private String getLocale(PersonId personId) {
        String defaultLanguage = _settings.defaultLanguage();
        if (personId == null) {
            return defaultLanguage;
        }
        final DBPerson p = _personService.getPersonById(personId);
        // A redeemed token whose person cannot be loaded also falls back to the site's default
        // language.
        if (p == null) {
            return defaultLanguage;
        }
        return p.getLanguageId();
    }
}
