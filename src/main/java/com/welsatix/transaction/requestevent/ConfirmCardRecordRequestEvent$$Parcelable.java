/*
 * Parcelable wrapper that writes a ConfirmCardRecordRequestEvent into an Android Parcel and reads
 * it back in a fixed order: an identity int, then card as Serializable, then amount and
 * transactionName as strings. An IdentityCollection tracks the instances met in one pass, so a
 * repeated instance is written as its id alone and read back as the same object. CREATOR rebuilds
 * the event through its two-argument constructor and then sets transactionName.
 */
package com.welsatix.transaction.requestevent;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ConfirmCardRecordRequestEvent$$Parcelable implements Parcelable, ParcelWrapper<com.welsatix.transaction.requestevent.ConfirmCardRecordRequestEvent> {

	private ConfirmCardRecordRequestEvent confirmCardRecordRequestEvent$$0;

	public ConfirmCardRecordRequestEvent$$Parcelable(ConfirmCardRecordRequestEvent confirmCardRecordRequestEvent$$2) {
		confirmCardRecordRequestEvent$$0 = confirmCardRecordRequestEvent$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// Each top-level write gets a fresh identity map, so instance sharing is tracked only
		// within this one parcel.
		write(confirmCardRecordRequestEvent$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(com.welsatix.transaction.requestevent.ConfirmCardRecordRequestEvent confirmCardRecordRequestEvent$$2, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
		// A key of -1 means this instance has not been written yet in this pass; otherwise only
		// its id goes out, as a back-reference.
		int identity$$0 = identityMap$$0.getKey(confirmCardRecordRequestEvent$$2);
		if (identity$$0 != -1) {
			parcel$$0.writeInt(identity$$0);
		} else {
			// The fields follow the new id in the order card, amount, transactionName, and read
			// must consume them in that same order.
			parcel$$0.writeInt(identityMap$$0.put(confirmCardRecordRequestEvent$$2));
			parcel$$0.writeSerializable((confirmCardRecordRequestEvent$$2.getCard()));
			parcel$$0.writeString(confirmCardRecordRequestEvent$$2.getAmount());
			parcel$$0.writeString((confirmCardRecordRequestEvent$$2.getTransactionName()));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.welsatix.transaction.requestevent.ConfirmCardRecordRequestEvent getParcel() {
		return confirmCardRecordRequestEvent$$0;
	}

	public static com.welsatix.transaction.requestevent.ConfirmCardRecordRequestEvent read(Parcel parcel$$1, IdentityCollection identityMap$$1) {

		int identity = parcel$$1.readInt();

		if (identityMap$$1.containsKey(identity)) {
			// A reserved id belongs to an object still being built, so meeting it again means the
			// object refers back to itself.
			if (identityMap$$1.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.welsatix.transaction.requestevent.ConfirmCardRecordRequestEvent)identityMap$$1.get(identity);
		}

		// The slot is reserved before the fields are read, so a nested reference to this same
		// object is caught as a loop.
		int key$$0 = identityMap$$1.reserve();
		com.welsatix.card.Card card$$0 = ((com.welsatix.card.Card)parcel$$1.readSerializable());

		java.lang.String amount$$0 = parcel$$1.readString();


		com.welsatix.transaction.requestevent.ConfirmCardRecordRequestEvent ConfirmCardRecordRequestEvent = new com.welsatix.transaction.requestevent.ConfirmCardRecordRequestEvent(card$$0, amount$$0);

		identityMap$$1.put(key$$0, ConfirmCardRecordRequestEvent);

		// transactionName has no constructor parameter, so it is set after construction while
		// still read third from the stream.
		ConfirmCardRecordRequestEvent.setTransactionName((parcel$$1.readString()));

		identityMap$$1.put(identity, ConfirmCardRecordRequestEvent);
		return ConfirmCardRecordRequestEvent;
	}

	public static final Creator<ConfirmCardRecordRequestEvent$$Parcelable> CREATOR = new Creator<ConfirmCardRecordRequestEvent$$Parcelable>() {
		@Override
		public ConfirmCardRecordRequestEvent$$Parcelable createFromParcel(Parcel parcel$$2) {
				return new ConfirmCardRecordRequestEvent$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public ConfirmCardRecordRequestEvent$$Parcelable[] newArray(int size) {
			return new ConfirmCardRecordRequestEvent$$Parcelable[size];
		}

	};

}
