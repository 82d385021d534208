package com.facebook.share.model

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Specifies the photo to be shared, backed by a Bitmap or a Uri.
 */

@Suppress("DEPRECATION")
class SharePhoto : ShareMedia<SharePhoto, SharePhoto.Builder> {
    companion object  {
        @JvmField val CREATOR: Parcelable.Creator<SharePhoto> = object : Parcelable.Creator<SharePhoto> {
            override fun createFromParcel(p: Parcel): SharePhoto = SharePhoto(p)
            override fun newArray(size: Int): Array<out SharePhoto?> = arrayOfNulls(size)
        }
    }

    /**
     * The write order here (bitmap, URI, flag byte, caption) must match the read order in the
     * parcel constructor exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(this.bitmap, 0)
        out.writeParcelable(this.imageUri, 0)
        // The flag is stored as one byte; the reader treats any nonzero value as true.
        out.writeByte((if (isUserGenerated) 1 else 0).toByte())
        out.writeString(this.caption)
    }

    override fun describeContents(): Int = 0

    /**
     * Gets the Bitmap.
     *
     * @return the Bitmap
     */
    val bitmap: Bitmap?
    /**
     * Gets the URI.
     *
     * @return the URI
     */
    val imageUri: Uri?
    /**
     * Gets whether the user generated the photo.
     *
     * @return user generated photo
     */
    val isUserGenerated: Boolean
    /**
     * Gets the user generated caption for the photo.
     *
     * @return the user generated caption
     */
    val caption: String?

    override val mediaType: ShareMedia.Type
        get() = ShareMedia.Type.PHOTO

    /**
     * Values are copied from the builder once, so later builder changes do not affect a built
     * photo.
     */
    private constructor(builder: Builder) : super(builder) {
        bitmap = builder.getBitmap()
        imageUri = builder.getImageUri()
        isUserGenerated = builder.isUserGenerated()
        caption = builder.getCaption()
    }

    constructor(parcel: Parcel) : super(parcel) {
        bitmap = parcel.readParcelable(Bitmap::class.java.classLoader)
        imageUri = parcel.readParcelable(Uri::class.java.classLoader)
        isUserGenerated = parcel.readByte().toInt() != 0
        caption = parcel.readString()
    }

    class Builder : ShareMedia.Builder<SharePhoto, Builder>() {
        companion object {

            /**
             * Keeps only SharePhoto entries; nulls and other types are dropped, so the result may
             * be shorter than the parceled list or empty.
             */
            internal fun readPhotoList(p: Parcel): MutableList<SharePhoto> {
                val o: List<Any?> = ShareMedia.Builder.readListFrom(p)
                val l = ArrayList<SharePhoto>()
                for (i in o.indices) {
                    if (o[i] is SharePhoto) {
                        l.add(o[i] as SharePhoto)
                    }
                }
                return l
            }

            /**
             * Writes each photo through its own writeToParcel as a Parcelable array.
             */
            internal fun writePhotoList(out: Parcel, flags: Int, photos: List<SharePhoto>) = out.writeParcelableArray(photos.toTypedArray(), flags)
        }



        private var bitmap: Bitmap? = null
        private var imageUri: Uri? = null
        private var userGenerated: Boolean = false
        private var caption: String? = null

        /**
         * Sets the Bitmap.
         * @param bitmap the Bitmap
         */
        fun setBitmap(bitmap: Bitmap?): Builder {
            this.bitmap = bitmap
            return this
        }

        /**
         * Sets the image URI.
         * @param imageUri the image uri
         */
        fun setImageUri(imageUri: Uri?): Builder {
            this.imageUri = imageUri
            return this
        }

        /**
         * Sets whether the user generated the photo.
         * @param userGenerated user generated photo
         */
        fun setUserGenerated(userGenerated: Boolean): Builder {
            this.userGenerated = userGenerated
            return this
        }

        /**
         * Sets the user generated caption for the photo.
         * @param caption the user generated caption
         */
        fun setCaption(caption: String?): Builder {
            this.caption = caption
            return this
        }

        /**
         * Copies the values of another photo into this builder.
         * @param photo The Photo to read
         * @return this builder
         */
        override fun readFrom(photo: SharePhoto?): Builder {
            // A null photo leaves the builder unchanged; otherwise the shared fields are copied by
            // the superclass first, then the photo-specific ones.
            return if (photo == null) {
                this
            } else super.readFrom(photo)
                    .setBitmap(photo.bitmap)
                    .setImageUri(photo.imageUri)
                    .setUserGenerated(photo.isUserGenerated)
                    .setCaption(photo.caption)
        }

        internal fun getBitmap(): Bitmap? {
            return bitmap
        }

        internal fun getImageUri(): Uri? {
            return imageUri
        }

        internal fun isUserGenerated(): Boolean {
            return userGenerated
        }

        internal fun getCaption(): String? {
            return caption
        }

        /**
         * Reads the photo from a parcel.
         * @param parcel The parcel to read from.
         * @return this builder
         */
        fun readFrom(parcel: Parcel): Builder {
            // Reads a whole SharePhoto; if the parcel holds null, the builder is left unchanged.
            return readFrom(parcel.readParcelable<SharePhoto>(SharePhoto::class.java.classLoader))
        }

        /**
         * Builds a Photo.
         * @return the photo.
         */
        override fun build(): SharePhoto {
            return SharePhoto(this)
        }
    }
}
