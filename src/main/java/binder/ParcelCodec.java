/*
 * Static helpers that read and write values on a Parcel in the layout the stubs and proxies share.
 * Each reader must mirror its writer's order, and finishRead checks that nothing is left unread.
 */
package binder;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers shared by the proxies and stubs. A parcelable goes over the wire behind an int
 * flag, 0 for null and 1 for a present value.
 */
public final class ParcelCodec
{
	/**
	 * The loader that loaded ParcelCodec, held once for callers to use.
	 */
	public static final ClassLoader classLoader = ParcelCodec.class.getClassLoader();

	private ParcelCodec()
	{
	}

	/**
	 * A transaction must be read to its end; anything left over means the two sides disagree on
	 * the arguments.
	 */
	public static void finishRead(final Parcel data)
	{
		final int avail = data.dataAvail();
		// For example, with 8 bytes left after the last read, this throws with an unread size of
		// 8.
		if (avail > 0)
			throw new BadParcelableException("Parcel data not fully consumed, unread size: " + avail);
	}

	public static Object readParcelable(final Parcel data, final Parcelable.Creator creator)
	{
		// Reads the flag first, so the creator runs only when a value follows; any nonzero flag
		// counts as present.
		return data.readInt() == 0 ? null : creator.createFromParcel(data);
	}

	public static void writeParcelable(final Parcel data, final Parcelable value)
	{
		if (value == null)
			data.writeInt(0);
		else
		{
			data.writeInt(1);
			// Flags of 0 are passed to writeToParcel, so no special write flags apply.
			value.writeToParcel(data, 0);
		}
	}

	public static void writeInterface(final Parcel data, final IInterface value)
	{
		// A null interface is written as a null binder, which asInterface on the reading side
		// turns back into null.
		data.writeStrongBinder(value == null ? null : value.asBinder());
	}

	public static boolean readBoolean(final Parcel data)
	{
		// Booleans travel as ints, so any nonzero value reads as true.
		return data.readInt() != 0;
	}
}
