/*
 * Base for proxies that send location calls to the remote binder, either waiting for a reply or
 * one-way.
 */
package location.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.RemoteProxy;

/**
 * Calling side of the location service. Its methods declare no RemoteException, so a failed
 * transaction surfaces as a RuntimeException.
 */
public abstract class BinderProxy extends RemoteProxy {
   protected BinderProxy(IBinder remote, String descriptor) {
      super(remote, descriptor);
   }

   /**
    * The caller reads the result from the returned reply and recycles it.
    */
   protected final Parcel transactAndReadReply(int code, Parcel data) {
      try {
         return this.transactAndRead(code, data);
      } catch(RemoteException e) {
         // rethrowAsRuntimeException() itself throws; the throw statement lets the method end
         // without a return statement.
         throw e.rethrowAsRuntimeException();
      }
   }

   /**
    * One-way: the call returns once sent, and its results come back through the callback it
    * carries.
    */
   protected final void transactWithoutReply(int code, Parcel data) {
      try {
         this.asBinder().transact(code, data, null, IBinder.FLAG_ONEWAY);
      } catch(RemoteException e) {
         throw e.rethrowAsRuntimeException();
      } finally {
         // The data parcel is recycled on every path, so callers must not touch it after this call
         // returns or throws.
         data.recycle();
      }
   }
}
