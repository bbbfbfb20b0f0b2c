/*
 * Generates GWT RPC client proxies that extend the collector's remote-service proxy and decide,
 * method by method, how each call is emitted. An opted-out or non-void async method gets the
 * normal proxy method plus a line registering it as not collected. Any other method is emitted
 * normally unless it carries the cache annotation. In that case the normal body is emitted under a
 * renamed name, and a public method is written that routes through a registered cache when the
 * collector is enabled. The generator framework obtains the creator through createProxyCreator.
 */
package de.braretix.gwt.requestcollect.rebind;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.core.ext.typeinfo.JMethod;
import com.google.gwt.core.ext.typeinfo.JParameter;
import com.google.gwt.core.ext.typeinfo.JPrimitiveType;
import com.google.gwt.core.ext.typeinfo.JType;
import com.google.gwt.core.ext.typeinfo.TypeOracle;
import com.google.gwt.user.rebind.SourceWriter;
import com.google.gwt.user.rebind.rpc.ProxyCreator;
import com.google.gwt.user.rebind.rpc.SerializableTypeOracle;
import com.google.gwt.user.rebind.rpc.ServiceInterfaceProxyGenerator;

import de.braretix.gwt.requestcollect.client.RequestCollectorRemoteServiceProxy;
import de.braretix.gwt.requestcollect.shared.CacheRequestCollect;
import de.braretix.gwt.requestcollect.shared.DoNotRequestCollect;

import java.util.HashMap;

import javax.annotation.Nonnull;

public class RequestCollectorServiceInterfaceProxyGenerator extends
    ServiceInterfaceProxyGenerator {

  private static final class ProxyCreatorExtension extends ProxyCreator {
    private ProxyCreatorExtension( @Nonnull final JClassType serviceIntf ) {
      super( serviceIntf );
    }

    /**
     * Generated proxies extend this class; the emitted code uses _notCollectedMethods unqualified,
     * so that name has to resolve here or in the proxy itself.
     */
    protected Class<? extends RequestCollectorRemoteServiceProxy> getProxySupertype() {
      return RequestCollectorRemoteServiceProxy.class;
    }

    @Override
    protected void generateProxyMethod( final SourceWriter w,
        final SerializableTypeOracle serializableTypeOracle,
        final TypeOracle typeOracle, final JMethod syncMethod,
        final JMethod asyncMethod ) {

      // Erased so that a generic return type still compares by identity against the VOID
      // primitive.
      final JType asyncReturnType = asyncMethod.getReturnType()
        .getErasedType();
      final CacheRequestCollect cacheAnnotation =
          asyncMethod.getAnnotation( CacheRequestCollect.class );
      // The opt-out annotation counts on either the sync or the async interface, and a non-void
      // async return also bypasses collection and caching.
      if ( asyncMethod.isAnnotationPresent( DoNotRequestCollect.class )
          || syncMethod.isAnnotationPresent( DoNotRequestCollect.class )
          || asyncReturnType != JPrimitiveType.VOID ) {
        super.generateProxyMethod( w, serializableTypeOracle, typeOracle,
            syncMethod, asyncMethod );
        // Printed right after the generated method, so the braces form an instance initializer. At
        // construction it records the proxy's simple name, a dot and the method name in the list
        // of uncollected methods.
        w.print(
            "{ _notCollectedMethods.add(\"%s\"); }",
            getProxySimpleName() + "." + syncMethod.getName() );
      } else {
        if ( cacheAnnotation != null ) {
          generateCachedMethod( w, serializableTypeOracle, typeOracle,
              syncMethod, asyncMethod, cacheAnnotation );
        } else {
          super.generateProxyMethod( w, serializableTypeOracle, typeOracle,
              syncMethod, asyncMethod );
        }
      }
    }

    /**
     * Returns Void only so the switch below can return its helpers' results; the value is always
     * null.
     */
    private Void generateCachedMethod( @Nonnull final SourceWriter w,
        @Nonnull final SerializableTypeOracle serializableTypeOracle,
        @Nonnull final TypeOracle typeOracle,
        @Nonnull final JMethod syncMethod,
        @Nonnull final JMethod asyncMethod,
        @Nonnull final CacheRequestCollect cacheAnnotation ) {

      // Wraps the async method so the inherited generator emits its ordinary RPC body under the
      // name plus UnCached; for example, getUsers becomes getUsersUnCached, leaving the original
      // name free for the cached wrapper.
      final DelegatingJMethod uncachedAsyncMethod =
          new DelegatingJMethod( asyncMethod ) {
            @Override
            public String getName() {
              return super.getName() + "UnCached";
            }
          };

      super.generateProxyMethod( w, serializableTypeOracle, typeOracle,
          syncMethod, uncachedAsyncMethod );
      final JParameter[] asyncParams = asyncMethod.getParameters();
      // The count includes the trailing callback. One parameter means a fetch with a single cached
      // value; two means an input argument plus the callback.
      switch ( asyncParams.length ) {
      case 1:
        return generateCachedMethodSingle( w, typeOracle, asyncMethod,
            cacheAnnotation, uncachedAsyncMethod );
      case 2:
        return generateCachedMethodMulti( w, typeOracle, asyncMethod,
            syncMethod, cacheAnnotation, uncachedAsyncMethod );
      default:
        throw new IllegalStateException(
            "cached method must have 0 or 1 parameter and 1 callback" );
      }
    }

    private Void generateCachedMethodSingle( final SourceWriter w,
        final TypeOracle typeOracle, final JMethod asyncMethod,
        final CacheRequestCollect cacheAnnotation,
        final DelegatingJMethod uncachedAsyncMethod ) {
      // The annotation's name picks the field; for example, the name users gives _usersCache, so
      // two cached methods in one service need distinct names or the generated fields collide.
      final String cacheVariable = "_" + cacheAnnotation.name() + "Cache";
      w.println( "private final de.braretix.gwt.requestcollect.client.SingleValueRequestCollectorCache "
          + cacheVariable
          + " = de.braretix.gwt.requestcollect.client.RequestCollector.INSTANCE.registerCache( " );
      // Looks up the async interface as the service name plus Async; its class literal is passed
      // to the cache constructor.
      final JClassType serviceAsync =
          typeOracle.findType( serviceIntf.getQualifiedSourceName() + "Async" );
      w.println(
          " new de.braretix.gwt.requestcollect.client.SingleValueRequestCollectorCache( "
              + serviceAsync.getErasedType().getQualifiedSourceName()
              + ".class , \"" + cacheAnnotation.name() + "\", "
              + cacheAnnotation.timeToLiveMillis() + ") {" );
      // The anonymous subclass implements the cache's abstract callback by calling the uncached
      // proxy method, so the real request is issued only when the cache bundles.
      w.println(
          "protected void callback(final com.google.gwt.user.client.rpc.AsyncCallback callback) {" );
      w.println( uncachedAsyncMethod.getName() + "( callback );" );
      w.println( "}" );
      w.println( "} );" );
      w.println( "public void " + asyncMethod.getName()
          + "( final com.google.gwt.user.client.rpc.AsyncCallback callback ) {" );
      // When the collector is disabled, calls bypass the cache and go straight to the uncached RPC
      // method.
      w.println(
          "if ( de.braretix.gwt.requestcollect.client.RequestCollector.INSTANCE.isEnabled() ) {" );
      w.println( cacheVariable + ".call( callback );" );
      w.println( "} else {" );
      w.println( uncachedAsyncMethod.getName() + "( callback );" );
      w.println( "}" );
      w.println( "}" );
      return null;
    }

    private Void generateCachedMethodMulti( final SourceWriter w,
        final TypeOracle typeOracle, final JMethod asyncMethod,
        final JMethod syncMethod, final CacheRequestCollect cacheAnnotation,
        final DelegatingJMethod uncachedAsyncMethod ) {
      final String cacheVariable = "_" + cacheAnnotation.name() + "Cache";
      // The erased type of the first async parameter, which also becomes the declared input type
      // of the generated public method.
      final JType paramType =
          asyncMethod.getParameters()[0].getType().getErasedType();
      // Only an input whose type lies in ImmutableSet's flattened supertype hierarchy, meaning
      // ImmutableSet or one of its supertypes, gets a cache field. The sync return type must then
      // be HashMap or one of its supertypes.
      if (
          typeOracle
              .findType( ImmutableSet.class.getCanonicalName() )
              .getErasedType()
              .getFlattenedSupertypeHierarchy()
              .contains( paramType ) ) {
        if ( !typeOracle.findType( HashMap.class.getCanonicalName() )
            .getErasedType()
            .getFlattenedSupertypeHierarchy()
            .contains( syncMethod.getReturnType().getErasedType() ) ) {
          throw new IllegalStateException(
              "return type of "
                  + syncMethod.getReadableDeclaration(
                      false, false, false, false, false )
                  + " must be a HashMap or a supertype of it!" );
        }
        w.println( "private final de.braretix.gwt.requestcollect.client.MultiValueRequestCollectorCache "
            + cacheVariable
            + " = de.braretix.gwt.requestcollect.client.RequestCollector.INSTANCE.registerCache( " );
        final JClassType serviceAsync =
            typeOracle
                .findType( serviceIntf.getQualifiedSourceName() + "Async" );
        w.println(
            " new de.braretix.gwt.requestcollect.client.MultiValueRequestCollectorCache( "
                + serviceAsync.getErasedType().getQualifiedSourceName()
                + ".class , \"" + cacheAnnotation.name() + "\", "
                + cacheAnnotation.timeToLiveMillis() + ") {" );
        w.println( "protected void callback(final com.google.common.collect.ImmutableSet input," );
        w.println( "final com.google.gwt.user.client.rpc.AsyncCallback callback) {" );
        w.println( uncachedAsyncMethod.getName() + "( input, callback );" );
        w.println( "}" );
        w.println( "} );" );
      }
      w.println( "public void " + asyncMethod.getName() + "( final "
          + paramType.getQualifiedSourceName()
          + " input, final com.google.gwt.user.client.rpc.AsyncCallback callback ) {" );
      w.println(
          "if ( de.braretix.gwt.requestcollect.client.RequestCollector.INSTANCE.isEnabled() ) {" );
      w.println( cacheVariable + ".call( input, callback );" );
      w.println( "} else {" );
      w.println( uncachedAsyncMethod.getName() + "( input, callback );" );
      w.println( "}" );
      w.println( "}" );
      return null;
    }
  }

  protected ProxyCreator createProxyCreator( final JClassType remoteService ) {
    return new ProxyCreatorExtension( remoteService );
  }
}
