package de.braretix.onx.mail.business;

import com.ellebex.toro.common.shared.model.ServiceException;

import java.util.Date;
import java.util.Properties;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Sends the platform's mails (account activation, new password, new e-mail address) over SMTP to
 * the server that the settings name ({@code mail.smtp.host}, {@code mail.smtp.port}; by default
 * localhost:3025, where GreenMail's standalone server listens); the links in the mails start with
 * {@code mail.linkPrefix}, the address of this server.
 */
@Service("mailManager")
@ParametersAreNonnullByDefault
public class MailManager {

	private static final Logger LOG = LoggerFactory.getLogger(MailManager.class);

	private final String _from;
	private final String _linkPrefix;
	private final Session _session;

	/**
	 * @param host the SMTP server
	 * @param port its port
	 * @param from the sender address of all mails
	 * @param linkPrefix the address of this server, that links in mails start with
	 */
	@Autowired
	public MailManager(@Value("${mail.smtp.host:localhost}") final String host,
			@Value("${mail.smtp.port:3025}") final int port,
			@Value("${mail.from:toro@localhost}") final String from,
			@Value("${mail.linkPrefix:${commonresourceprefix:http://localhost:8080/toro}}") final String linkPrefix) {
		final Properties properties = new Properties();
		properties.setProperty("mail.smtp.host", host);
		properties.setProperty("mail.smtp.port", Integer.toString(port));
		// Both are in milliseconds: a server that does not answer holds a send at most about 10
		// seconds per connect or read, not without end.
		properties.setProperty("mail.smtp.connectiontimeout", "10000");
		properties.setProperty("mail.smtp.timeout", "10000");
		_session = Session.getInstance(properties);
		_from = from;
		_linkPrefix = StringUtils.removeEnd(linkPrefix, "/");
	}

	/**
	 * The absolute link to a path of this server.
	 *
	 * @param path starting with '/'
	 */
	@Nonnull
	public String link(final String path) {
		// Without its leading '/', the path is glued straight onto the prefix.
		return _linkPrefix + path;
	}

	/**
	 * Sends a plain text mail.
	 *
	 * @throws ServiceException if the address is no mail address or the SMTP server refuses the mail
	 */
	public void send(final String to, final String subject, final String text) {
		try {
			final MimeMessage message = new MimeMessage(_session);
			message.setFrom(new InternetAddress(_from));
			// The true asks for strict parsing, so a malformed address throws AddressException
			// here, before any connection.
			message.setRecipient(Message.RecipientType.TO, new InternetAddress(to, true));
			// Subject and text are encoded as UTF-8, so non-ASCII letters pass.
			message.setSubject(subject, "UTF-8");
			message.setText(text, "UTF-8");
			message.setSentDate(new Date());
			Transport.send(message);
			LOG.info("mail '{}' sent to {}", subject, to);
		} catch (final AddressException e) {
			throw new ServiceException("no valid e-mail address: " + to);
		} catch (final MessagingException e) {
			LOG.error("mail '{}' to {} could not be sent", subject, to, e);
			throw new ServiceException("mail could not be sent: " + e.getMessage());
		}
	}
}
