/*
 * Binder plumbing for an interface with no methods. The creating side extends Stub, asInterface
 * turns a received binder back into an ObjectWrapper, and Proxy stands for one that lives in
 * another process.
 */
package wrapper;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import binder.RemoteProxy;
import binder.RemoteStub;

/**
 * An object handed across the maps binder interfaces (a view, a screen point) as an opaque
 * binder. It declares no calls: only the side that made it looks inside.
 */
public interface ObjectWrapper extends IInterface
{
	abstract class Stub extends RemoteStub implements ObjectWrapper
	{
		/**
		 * Shared by the stub, the proxy and the local lookup in asInterface, so all three must
		 * agree.
		 */
		static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

		public Stub()
		{
			super(DESCRIPTOR);
		}

		/**
		 * Null for a null binder; the local object itself when it lives in this process, else a
		 * proxy.
		 */
		public static ObjectWrapper asInterface(final IBinder binder)
		{
			if (binder == null)
				return null;
			final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof ObjectWrapper)
				return (ObjectWrapper) local;
			return new Proxy(binder);
		}

		@Override
		public boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
		{
			// No transaction codes are handled, so every incoming call is reported as unhandled.
			return false;
		}

		static final class Proxy extends RemoteProxy implements ObjectWrapper
		{
			Proxy(final IBinder remote)
			{
				super(remote, DESCRIPTOR);
			}
		}
	}
}
