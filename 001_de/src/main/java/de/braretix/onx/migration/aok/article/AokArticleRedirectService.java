/*
 * Resolves a legacy article link to a current entity or document and answers with a redirect.
 * handleRedirect collects every value of the configured request parameters. transformToGlobalIds
 * looks each value up under two migration mappings whose names derive from the mapping prefix. The
 * item service then drops ids that no longer exist, and the first survivor becomes a URL via the
 * internal link service. A step that yields nothing, or a URL that will not parse, ends in a 404,
 * and both setters change configuration that every later request reads.
 */
package de.braretix.onx.migration.aok.article;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import de.braretix.onx.common.business.InternalLinkService;
import de.braretix.onx.container.business.ItemService;
import de.braretix.onx.container.shared.model.DefaultItemIdVisitor;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.document.shared.model.DocumentId;
import de.braretix.onx.migration.integration.persistence.MigrationMappingDAO;
import de.braretix.onx.migration.presentation.server.RedirectService;
import de.braretix.onx.migration.shared.server.model.MigrationMappingNameAndKey;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@ParametersAreNonnullByDefault
public class AokArticleRedirectService implements RedirectService {

  private static final Logger LOG = LoggerFactory.getLogger(AokArticleRedirectService.class);

  private final MigrationMappingDAO _migrationMappingDAO;

  /**
   * Names of the query parameters whose values are treated as legacy article ids, read in this
   * order.
   */
  private ImmutableSet<String> _handledParameters = ImmutableSet.of("id", "main_object_id");

  /**
   * Passed to the AokArticleEntityImport naming methods to build both mapping names.
   */
  private String _migrationMappingPrefix = "";

  private final ItemService _itemService;

  private final InternalLinkService _internalLinkService;

  @Autowired
  public AokArticleRedirectService(final MigrationMappingDAO migrationMappingDAO,
      final ItemService itemService,
      final InternalLinkService internalLinkService) {
    _migrationMappingDAO = migrationMappingDAO;
    _itemService = itemService;
    _internalLinkService = internalLinkService;
  }

  @Override
  public ResponseEntity<String> handleRedirect(HttpServletRequest request,
      HttpServletResponse response) {
    // Flattens all values of all handled parameters into one lazy sequence; a parameter absent
    // from the request contributes nothing. For ?id=7&id=9&main_object_id=7 the sequence is 7, 9,
    // 7.
    final Iterable<String> paramValues = Iterables.concat(Iterables.transform(_handledParameters,
        new Function<String, Iterable<String>>() {
          @Nullable
          @Override
          public Iterable<String> apply(@Nullable String input) {
            if (input == null) {
              return ImmutableSet.of();
            }
            final String[] parameterValues = request.getParameterValues(input);
            if (parameterValues == null) {
              return ImmutableSet.of();
            }
            return Lists.newArrayList(parameterValues);
          }
        }));

    final ImmutableSet<GlobalId> globalIds = transformToGlobalIds(paramValues);

    // Sets.intersection iterates in the order of globalIds, so the id kept is the first resolved
    // one that the item service still returns, not the first key of its result map; null means no
    // id survived.
    final GlobalId result = Iterables.getFirst(
        Sets.intersection(globalIds, _itemService.getByIds(globalIds).keySet()), null);

    if (result == null) {
      return notFound();
    }
    // Only entity and document ids lead to a redirect; any other kind of item id falls to
    // visitDefault and gets a 404.
    return result.accept(new DefaultItemIdVisitor<ResponseEntity<String>>() {
      @Override
      public ResponseEntity<String> visitDefault(final ItemId globalId) {
        return notFound();
      }

      @Override
      public ResponseEntity<String> visit(final EntityId entityId) {
        return redirect(_internalLinkService.getEntityUrl(entityId, InternalLinkService.LinkType.URL));
      }

      @Override
      public ResponseEntity<String> visit(final DocumentId documentId) {
        return redirect(_internalLinkService.getDocumentUrl(documentId, InternalLinkService.LinkType.URL));
      }
    });

  }

  @Nonnull
  private ResponseEntity<String> redirect(final String url) {
    // A link service URL that is not a valid URI is logged and answered with 404 instead of
    // producing a broken Location header.
    final URI uri;
    try {
      uri = new URI(url);
    } catch (URISyntaxException e) {
      LOG.error("unexpected URISyntaxException", e);
      return notFound();
    }
    final HttpHeaders headers = new HttpHeaders();
    headers.setLocation(uri);
    // 302 Found with the target in the Location header and no body.
    return new ResponseEntity(null, headers, HttpStatus.FOUND);
  }

  @Nonnull
  private ResponseEntity<String> notFound() {
    return new ResponseEntity<>(HttpStatus.NOT_FOUND);
  }

  @VisibleForTesting
  ImmutableSet<GlobalId> transformToGlobalIds(Iterable<String> paramsValues) {
    // Both names are computed once per call so the parsing step below can tell by name which kind
    // of id a mapping value holds.
    final String entityMappingName = AokArticleEntityImport
        .aokArticleImportByIdMapping(_migrationMappingPrefix);
    final String documentMappingName = AokArticleEntityImport
        .aokArticleImportDocumentByIdMapping(_migrationMappingPrefix);

    final Iterable<MigrationMappingNameAndKey> mappings = Iterables.concat(
        Iterables.transform(paramsValues,
            new Function<String, Iterable<MigrationMappingNameAndKey>>() {
              @Nullable
              @Override
              public Iterable<MigrationMappingNameAndKey> apply(@Nullable String input) {
                if (input == null) {
                  return ImmutableSet.of();
                }
                // Each value is looked up under both mappings, since the request does not say
                // whether it named an entity or a document; the values 7 and 9 give four keys.
                return ImmutableSet
                    .of(new MigrationMappingNameAndKey(entityMappingName, input),
                        new MigrationMappingNameAndKey(documentMappingName, input));
              }
            }));

    // Each entry pairs a looked-up key with one stored id string; a multimap allows several ids
    // per key.
    final ImmutableSetMultimap<MigrationMappingNameAndKey, String> resolvedMappings = _migrationMappingDAO
        .getByNamesAndKeys(mappings);

    final ImmutableSet<GlobalId> globalIds = ImmutableSet
        .copyOf(Iterables.filter(
            Iterables.transform(resolvedMappings.entries(),
                new Function<Map.Entry<MigrationMappingNameAndKey, String>, GlobalId>() {
                  @Nullable
                  @Override
                  public GlobalId apply(@Nullable Map.Entry<MigrationMappingNameAndKey, String> input) {
                    if (input == null) {
                      return null;
                    }
                    // The entry's mapping name picks the parser; an entry under any other name
                    // becomes null and is dropped by the notNull filter.
                    if (entityMappingName.equals(input.getKey().getName())) {
                      return EntityId.parse(input.getValue());
                    }
                    if (documentMappingName.equals(input.getKey().getName())) {
                      return DocumentId.parse(input.getValue());
                    }
                    return null;
                  }
                }),
            Predicates.<GlobalId>notNull()));
    // ImmutableSet.copyOf removes duplicates and keeps first-seen order, which decides which id
    // handleRedirect picks.
    return globalIds;
  }

  public void setHandledParameters(Iterable<String> handledParameters) {
    _handledParameters = ImmutableSet.copyOf(handledParameters);
  }

  public void setMigrationMappingPrefix(final String migrationMappingPrefix) {
    // trimToEmpty turns null into an empty string and strips surrounding whitespace, so the naming
    // methods never get null.
    _migrationMappingPrefix = StringUtils.trimToEmpty(migrationMappingPrefix);
  }

}
