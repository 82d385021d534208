/*
 * Holds a list of share media items and moves it across a Parcel along with the fields written by
 * ShareContent. The Parcel constructor must read the fields in the same order that writeToParcel
 * writes them: superclass fields first, then the media array. The Builder keeps its own mutable
 * media list.
 */
package com.facebook.share.model

import android.os.Parcel
import android.os.Parcelable

class ShareMediaContent : ShareContent<ShareMediaContent, ShareMediaContent.Builder> {
    val media: List<ShareMedia<*, *>>

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // This is written after the superclass fields because the Parcel constructor reads it at
        // that same point.
        out.writeParcelableArray(media.toTypedArray(), flags)
    }

    override fun describeContents(): Int = 0

    constructor(parcel: Parcel) : super(parcel) {
        // A null array becomes an empty list, and null entries are dropped. An element that is not
        // a ShareMedia makes the cast throw.
        media =
                parcel
                        .readParcelableArray(ShareMedia::class.java.classLoader)
                        ?.mapNotNull { it as ShareMedia<*, *>? }
                        .orEmpty()
    }

    /** Builder for [com.facebook.share.model.ShareMediaContent]. */
    class Builder : ShareContent.Builder<ShareMediaContent, Builder>() {
        val media: MutableList<ShareMedia<*, *>> = ArrayList()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareMediaContent> =
                object : Parcelable.Creator<ShareMediaContent> {
                    override fun createFromParcel(parcel: Parcel): ShareMediaContent {
                        return ShareMediaContent(parcel)
                    }

                    override fun newArray(size: Int): Array<ShareMediaContent?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
