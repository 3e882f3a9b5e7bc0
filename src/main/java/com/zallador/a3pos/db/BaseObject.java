package com.zallador.a3pos.db;

import android.os.Parcelable;

/**
 * Common base of the entities shown in the favourites and parking grids (products, categories,
 * payment types, parking objects ...). Callers only tell the kinds apart with instanceof, and
 * lists of them are kept in bundles, so every subclass is Parcelable.
 */
public abstract class BaseObject implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
