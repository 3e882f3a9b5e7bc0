/*
 * Flattens a VerifyCardHolderRequestEvent into an Android Parcel and rebuilds it, so the event can
 * pass through the Parcelable contract. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and delegate to the static write and read methods, which can also be called
 * with a shared collection. Each instance is tagged with an integer identity before its fields. An
 * instance met again is therefore written, or handed back, by its key instead of being copied. The
 * Parcel holds values by position only, so write and read must walk the fields in exactly the same
 * order.
 */
package com.welsatix.transaction.requestevent;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VerifyCardHolderRequestEvent$$Parcelable implements Parcelable, ParcelWrapper<VerifyCardHolderRequestEvent> {

	private VerifyCardHolderRequestEvent verifyCardHolderRequestEvent;

	public VerifyCardHolderRequestEvent$$Parcelable(VerifyCardHolderRequestEvent verifyCardHolderRequestEvent) {
		this.verifyCardHolderRequestEvent = verifyCardHolderRequestEvent;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(verifyCardHolderRequestEvent, parcel, flags, new IdentityCollection());
	}

	/**
	 * Writes the identity key first. A known instance becomes just its key, while a new one is
	 * registered and followed by all of its fields.
	 */
	public static void write(VerifyCardHolderRequestEvent verifyCardHolderRequestEvent, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(verifyCardHolderRequestEvent);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(verifyCardHolderRequestEvent));
                // From here the order must mirror the setter calls in read, so a new field has to
                // be inserted at the same position in both methods.
                parcel.writeInt(verifyCardHolderRequestEvent.getOfflinePinTimes());
                parcel.writeString(verifyCardHolderRequestEvent.getAmount());
                parcel.writeByte(verifyCardHolderRequestEvent.getCertType());
                parcel.writeByte(verifyCardHolderRequestEvent.getPinBlockFormat());
                parcel.writeString(verifyCardHolderRequestEvent.getDisplayPan());
                // A null array is written as length -1 and comes back as null from
                // createByteArray, so null survives the round trip.
                parcel.writeByteArray(verifyCardHolderRequestEvent.getPinRule());
                parcel.writeInt(verifyCardHolderRequestEvent.getPinTimeOut());
                // Booleans travel as ints, with true as 1 and false as 0. Read maps only 1 back to
                // true.
                parcel.writeInt(verifyCardHolderRequestEvent.isOnlinePin() ? 1 : 0);
                parcel.writeInt(verifyCardHolderRequestEvent.getBetweenPinKeyTimeout());
                parcel.writeByte(verifyCardHolderRequestEvent.getCvm());
                parcel.writeString(verifyCardHolderRequestEvent.getPan());
                parcel.writeByteArray(verifyCardHolderRequestEvent.getCertNum());
                parcel.writeString(verifyCardHolderRequestEvent.getExpirationDate());
				parcel.writeString(verifyCardHolderRequestEvent.getTransactionName());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public VerifyCardHolderRequestEvent getParcel() {
		return verifyCardHolderRequestEvent;
	}

	public static final Parcelable.Creator<VerifyCardHolderRequestEvent$$Parcelable> CREATOR = new Parcelable.Creator<VerifyCardHolderRequestEvent$$Parcelable>() {
		@Override
		public VerifyCardHolderRequestEvent$$Parcelable createFromParcel(Parcel parcel) {
			// Each top-level unparcel gets its own identity table, so shared references are only
			// resolved within one Parcel read.
			return new VerifyCardHolderRequestEvent$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public VerifyCardHolderRequestEvent$$Parcelable[] newArray(int size) {
			return new VerifyCardHolderRequestEvent$$Parcelable[size];
		}
	};

	/**
	 * Reads the identity key. A key seen earlier returns that instance. A key that is still only
	 * reserved means that instance is mid-construction, so the read aborts.
	 */
	public static VerifyCardHolderRequestEvent read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if(identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (VerifyCardHolderRequestEvent) identityMap.get(identity);
		}
		// The new instance is registered before its fields are read, so a nested read that points
		// back to it can find it.
		int key = identityMap.reserve();
		VerifyCardHolderRequestEvent verifyCardHolderRequestEvent = new VerifyCardHolderRequestEvent();
		identityMap.put(key, verifyCardHolderRequestEvent);
            verifyCardHolderRequestEvent.setOfflinePinTimes(parcel.readInt());
            verifyCardHolderRequestEvent.setAmount(parcel.readString());
            verifyCardHolderRequestEvent.setCertType(parcel.readByte());
            verifyCardHolderRequestEvent.setPinBlockFormat(parcel.readByte());
            verifyCardHolderRequestEvent.setDisplayPan(parcel.readString());
            verifyCardHolderRequestEvent.setPinRule(parcel.createByteArray());
            verifyCardHolderRequestEvent.setPinTimeOut(parcel.readInt());
            verifyCardHolderRequestEvent.setOnlinePin(parcel.readInt() == 1);
            verifyCardHolderRequestEvent.setBetweenPinKeyTimeout(parcel.readInt());
            verifyCardHolderRequestEvent.setCvm(parcel.readByte());
            verifyCardHolderRequestEvent.setPan(parcel.readString());
            verifyCardHolderRequestEvent.setCertNum(parcel.createByteArray());
            verifyCardHolderRequestEvent.setExpirationDate(parcel.readString());
		verifyCardHolderRequestEvent.setTransactionName(parcel.readString());
		// Records the finished instance under the identity read from the Parcel, so later
		// occurrences of that key resolve to this object.
		identityMap.put(identity, verifyCardHolderRequestEvent);
		return verifyCardHolderRequestEvent;
	}
}
