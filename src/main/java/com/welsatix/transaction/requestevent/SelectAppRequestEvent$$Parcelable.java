/*
 * Parcelable wrapper that writes a SelectAppRequestEvent into an Android Parcel and reads it back
 * in a fixed order: an identity int, a list length, each CandidateAID, reselect as an int, then
 * transactionName. A length of -1 stands for a null list, so null and empty survive the round trip
 * as different values. An IdentityCollection turns a repeated instance into a back-reference and
 * detects self-reference while an object is still being built.
 */
package com.welsatix.transaction.requestevent;

import android.os.Parcel;
import android.os.Parcelable;

import com.usdk.apiservice.aidl.emv.CandidateAID;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SelectAppRequestEvent$$Parcelable implements Parcelable, ParcelWrapper<com.welsatix.transaction.requestevent.SelectAppRequestEvent> {

	private SelectAppRequestEvent selectAppRequestEvent$$0;

	public SelectAppRequestEvent$$Parcelable(SelectAppRequestEvent selectAppRequestEvent$$2) {
		selectAppRequestEvent$$0 = selectAppRequestEvent$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(selectAppRequestEvent$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(com.welsatix.transaction.requestevent.SelectAppRequestEvent selectAppRequestEvent$$2, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(selectAppRequestEvent$$2);
		if (identity$$0 != -1) {
			parcel$$0.writeInt(identity$$0);
		} else {
			parcel$$0.writeInt(identityMap$$0.put(selectAppRequestEvent$$2));
			// A null list is written as length -1, so that read can tell it apart from an empty
			// list, which is written as 0.
			if (selectAppRequestEvent$$2.getAidList() == null) {
				parcel$$0.writeInt(-1);
			} else {
				parcel$$0.writeInt(selectAppRequestEvent$$2.getAidList().size());
				for (com.usdk.apiservice.aidl.emv.CandidateAID candidateAID$$0 : selectAppRequestEvent$$2.getAidList()) {
					// writeParcelable records each element's class along with its data, which is
					// why read passes a class loader for every element.
					parcel$$0.writeParcelable(candidateAID$$0, flags);
				}
			}
			// The boolean goes out as 1 or 0, because only ints are written here.
			parcel$$0.writeInt(selectAppRequestEvent$$2.isReselect() ? 1 : 0);
			parcel$$0.writeString((selectAppRequestEvent$$2.getTransactionName()));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public SelectAppRequestEvent getParcel() {
		return selectAppRequestEvent$$0;
	}

	public static SelectAppRequestEvent read(Parcel parcel$$1, IdentityCollection identityMap$$1) {

		int identity = parcel$$1.readInt();

		if (identityMap$$1.containsKey(identity)) {
			if (identityMap$$1.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (SelectAppRequestEvent)identityMap$$1.get(identity);
		}

		int key$$0 = identityMap$$1.reserve();
		java.util.List<CandidateAID> aidList$$0;
		int list$$0$$0$$0 = parcel$$1.readInt();

		// Any negative count gives a null list, and the loop below then runs zero times; a count
		// of 0 gives an empty list, and 3 reads three elements.
		aidList$$0 = list$$0$$0$$0 < 0 ? null : new java.util.ArrayList<CandidateAID>(list$$0$$0$$0);

		for (int i = 0, count$$0 = list$$0$$0$$0; i < count$$0; i++) {
			// This wrapper's class loader is used to find CandidateAID while an element is
			// rebuilt.
			aidList$$0.add((CandidateAID)parcel$$1.readParcelable(com.welsatix.transaction.requestevent.SelectAppRequestEvent$$Parcelable.class.getClassLoader()));
		}

		boolean reselect$$0;
		// Only 1 reads as true, matching the 1 or 0 that write produced.
		reselect$$0 = (parcel$$1.readInt() == 1);

		com.welsatix.transaction.requestevent.SelectAppRequestEvent selectAppRequestEvent = new com.welsatix.transaction.requestevent.SelectAppRequestEvent(aidList$$0, reselect$$0);

		identityMap$$1.put(key$$0, selectAppRequestEvent);

		// transactionName is read last, after construction, because the constructor takes only the
		// list and the flag.
		selectAppRequestEvent.setTransactionName((parcel$$1.readString()));

		identityMap$$1.put(identity, selectAppRequestEvent);
		return selectAppRequestEvent;
	}

	public static final Creator<SelectAppRequestEvent$$Parcelable> CREATOR = new Creator<SelectAppRequestEvent$$Parcelable>() {
		@Override
		public SelectAppRequestEvent$$Parcelable createFromParcel(Parcel parcel$$2) {
				return new SelectAppRequestEvent$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public SelectAppRequestEvent$$Parcelable[] newArray(int size) {
			return new SelectAppRequestEvent$$Parcelable[size];
		}

	};

}
