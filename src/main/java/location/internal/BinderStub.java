/*
 * Base for stubs that receive the location service's one-way callbacks under a descriptor.
 */
package location.internal;

import binder.RemoteStub;

/**
 * Receiving side of the location callbacks. These callbacks are one-way: a stub reads the call
 * and writes no reply.
 */
public abstract class BinderStub extends RemoteStub {
   protected BinderStub(String descriptor) {
      super(descriptor);
   }
}
