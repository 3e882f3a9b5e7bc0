/*
 * Flattens a WaitCardRequestEvent into an Android Parcel and rebuilds it, using the same
 * identity-tagged scheme as the card holder verification wrapper. Each top-level write or read
 * gets a fresh IdentityCollection. An integer key goes before each instance, and the full values
 * follow only the first time that instance appears. The values go out as ints and strings in a
 * fixed order, and read consumes them in that same order.
 */
package com.welsatix.transaction.requestevent;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WaitCardRequestEvent$$Parcelable implements Parcelable, ParcelWrapper<WaitCardRequestEvent> {

	private WaitCardRequestEvent waitCardRequestEvent;

	public WaitCardRequestEvent$$Parcelable(WaitCardRequestEvent waitCardRequestEvent) {
		this.waitCardRequestEvent = waitCardRequestEvent;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(waitCardRequestEvent, parcel, flags, new IdentityCollection());
	}

	/**
	 * A known instance is written as its key alone. A new one is registered and followed by its
	 * seven values.
	 */
	public static void write(WaitCardRequestEvent waitCardRequestEvent, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(waitCardRequestEvent);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(waitCardRequestEvent));
                // Each boolean goes out as an int, 1 for true and 0 for false. These must appear
                // at the same positions as their setters in read.
                parcel.writeInt(waitCardRequestEvent.isMagcardSupport() ? 1 : 0);
                parcel.writeString(waitCardRequestEvent.getAmount());
                // The flag is copied as a raw int, so values outside the defined constants survive
                // the round trip unchanged.
                parcel.writeInt(waitCardRequestEvent.getWaitCardFlag());
                parcel.writeInt(waitCardRequestEvent.isContactICCardSupport() ? 1 : 0);
                parcel.writeInt(waitCardRequestEvent.isContactlessCardSupport() ? 1 : 0);
                parcel.writeInt(waitCardRequestEvent.isManuallyInputSupport() ? 1 : 0);
				parcel.writeString(waitCardRequestEvent.getTransactionName());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public WaitCardRequestEvent getParcel() {
		return waitCardRequestEvent;
	}

	public static final Parcelable.Creator<WaitCardRequestEvent$$Parcelable> CREATOR = new Parcelable.Creator<WaitCardRequestEvent$$Parcelable>() {
		@Override
		public WaitCardRequestEvent$$Parcelable createFromParcel(Parcel parcel) {
			return new WaitCardRequestEvent$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public WaitCardRequestEvent$$Parcelable[] newArray(int size) {
			return new WaitCardRequestEvent$$Parcelable[size];
		}
	};

	public static WaitCardRequestEvent read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		// A reserved but unfilled key means the instance is still being built. Returning it would
		// expose a half-read object, so the read throws instead.
		if (identityMap.containsKey(identity)) {
			if(identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (WaitCardRequestEvent) identityMap.get(identity);
		}
		int key = identityMap.reserve();
		WaitCardRequestEvent waitCardRequestEvent = new WaitCardRequestEvent();
		// Registered before the fields are read, so back references within the same Parcel resolve
		// to this object.
		identityMap.put(key, waitCardRequestEvent);
            waitCardRequestEvent.setMagcardSupport(parcel.readInt() == 1);
            waitCardRequestEvent.setAmount(parcel.readString());
            waitCardRequestEvent.setWaitCardFlag(parcel.readInt());
            waitCardRequestEvent.setContactICCardSupport(parcel.readInt() == 1);
            waitCardRequestEvent.setContactlessCardSupport(parcel.readInt() == 1);
            waitCardRequestEvent.setManuallyInputSupport(parcel.readInt() == 1);
			waitCardRequestEvent.setTransactionName(parcel.readString());
		// Stores the instance under the identity taken from the Parcel, so later occurrences of
		// that key return this object.
		identityMap.put(identity, waitCardRequestEvent);
		return waitCardRequestEvent;
	}
}
