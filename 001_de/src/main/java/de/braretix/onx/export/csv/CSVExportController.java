/*
 * Serves CSV downloads over GET for platform members, entity members and a new-entity template.
 * Each endpoint wraps the CSVExportService call in a Supplier and builds a file name with a
 * timestamp. It then passes both to exportCSV, which fetches the data, writes the headers and
 * body, and maps failures to HTTP status codes. For the entity endpoint, the entity id is read
 * from the "entityId" request parameter, and the entity's name is loaded to become part of the
 * file name.
 */
package de.braretix.onx.export.csv;

import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.ellebex.toro.common.shared.server.util.StringUtil;

import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.export.csv.server.CSVExportService;
import de.braretix.toolbox.http.ContentDispositionUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.gwtwidgets.server.spring.ServletUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Controller for {@link CSVExportService}.
 */
@Controller
@ParametersAreNonnullByDefault
public class CSVExportController
{
	/**
	 * Written before the CSV text so that readers looking for a byte order mark treat the body as
	 * UTF-8.
	 */
	public static final String UTF_8_BOM = "\ufeff";

	/**
	 * This is a day.month.two-digit-year_hour.minute stamp, using dots and an underscore so that
	 * no characters unusual in file names appear.
	 */
	public static final String FILENAME_DATETIME_FORMAT = "dd.MM.yy_HH.mm";

	public static final String CSV_CONTENT_TYPE = "text/comma-separated-values; charset=utf-8";

	private static final Logger LOGGER = LoggerFactory.getLogger(CSVExportController.class);

	private final SessionAuthorizationContextProvider _authorizationContextProvider;

	private final CSVExportService _csvExportService;

	private final EntityService _entityService;

	@Autowired
	public CSVExportController(SessionAuthorizationContextProvider authorizationContextProvider, CSVExportService csvExportService,
		EntityService entityService)
	{
		_authorizationContextProvider = authorizationContextProvider;
		_csvExportService = csvExportService;
		_entityService = entityService;
	}

	/**
	 * A new SimpleDateFormat is made on each call because that class is not thread-safe, and
	 * concurrent requests would otherwise share one instance. The JVM's default time zone applies.
	 */
	@Nonnull
	protected static String getDateTimeFilename()
	{
		return new SimpleDateFormat(FILENAME_DATETIME_FORMAT).format(new Date());
	}

	@RequestMapping(value = "/export/platformMembers", method = RequestMethod.GET)
	public void exportPlatformMembersAsCSV(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		ServletUtils.setResponse(response);
		// The authorization context is obtained inside the supplier, so it is built only when
		// exportCSV runs it.
		final Supplier<String> csvData = () -> _csvExportService.getPlatformMembersAsCSV(
			_authorizationContextProvider.getAuthorizationContextForCurrentUser(request));
		// For example, this gives "export_platform_members_" followed by the timestamp and ".csv".
		final String outputName = "export_platform_members_" + getDateTimeFilename() + ".csv";
		exportCSV(response, csvData, outputName);
	}

	@RequestMapping(value = "/export/entity/members", method = RequestMethod.GET)
	public void exportEntityMembersAsCSV(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		ServletUtils.setResponse(response);
		// This and getShortEntityName run before exportCSV. A missing or invalid entityId, or a
		// failed entity lookup, therefore propagates out of the handler instead of being mapped by
		// exportCSV's catches.
		final EntityId entityId = getEntityId(request);
		final Supplier<String> csvData = () -> _csvExportService.getEntityMembersAsCSV(entityId,
			_authorizationContextProvider.getAuthorizationContextForCurrentUser(request));
		final String outputName = "export_" + getShortEntityName(entityId) + "_" + getDateTimeFilename() + ".csv";
		exportCSV(response, csvData, outputName);
	}

	@Nonnull
	private String getShortEntityName(EntityId entityId)
	{
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		final String longName = entity.getName();
		// Names are cut to at most 50 characters: an 80-character name keeps its first 50, and a
		// 10-character name is kept whole. The result is then escaped for use in a file name.
		final String shortName = longName.substring(0, Math.min(longName.length(), 50));
		return StringUtil.filenameEscape(shortName);
	}

	@Nonnull
	private EntityId getEntityId(HttpServletRequest request)
	{
		// Both a missing parameter and text that Long.parseLong rejects, such as "abc" or "", end
		// in a ServiceException.
		final String strEntityId = request.getParameter("entityId");
		if (strEntityId == null)
		{
			throw new ServiceException("Parameter entityId not defined");
		}
		try
		{
			return new EntityId(Long.parseLong(strEntityId));
		}
		catch (NumberFormatException e)
		{
			throw new ServiceException("Parameter entityId invalid");
		}
	}

	@RequestMapping(value = "/export/entity/newEntity", method = RequestMethod.GET)
	public void exportNewEntityAsCSV(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		ServletUtils.setResponse(response);
		final Supplier<String> csvData = () -> _csvExportService.getNewEntityAsCSV(
			_authorizationContextProvider.getAuthorizationContextForCurrentUser(request));
		final String outputName = "entity_" + getDateTimeFilename() + ".csv";
		exportCSV(response, csvData, outputName);
	}

	/**
	 * Writes the CSV as a download. The data is taken inside the try, so a missing login (404) or right (403)
	 * found while getting it is answered here; the headers are set only once the data is there.
	 */
	private void exportCSV(HttpServletResponse response, Supplier<String> csvData, final String filename) throws IOException
	{
		try
		{
			final String csv = csvData.get();
			response.setContentType(CSV_CONTENT_TYPE);
			ContentDispositionUtil.setContentDispositionAttachment(response::setHeader, filename);
			// The byte order mark goes first and the whole CSV follows in one string. Flushing
			// commits the response.
			response.getWriter().append(UTF_8_BOM).append(csv).flush();
		}
		catch (NotLoggedInException e)
		{
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
		}
		catch (PermissionDeniedException e)
		{
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
		}
		catch (RuntimeException e)
		{
			// This comes after the two specific cases, so those keep their own status codes. Any
			// other runtime failure is logged and answered with 500.
			LOGGER.error("Error exporting members", e);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}
}
