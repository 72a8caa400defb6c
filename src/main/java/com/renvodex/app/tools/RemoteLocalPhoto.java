/*
 * Wraps a server-side image model as a LocalPhoto so remote images can go wherever local photos
 * are used. The model is kept alongside and carried through Parcel round trips.
 */
package com.renvodex.app.tools;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dranovel.other.local_photo_query.LocalPhoto;

import core_lib.domainbean_model.SubmitBroadcast.ImageModel;

public class RemoteLocalPhoto extends LocalPhoto {
	private ImageModel remoteImage;

	public ImageModel getRemoteImage() {
		return remoteImage;
	}

	public RemoteLocalPhoto(ImageModel remoteImage) {
		// Passes the thumbnail and full URLs to the parent, with a fixed tag and zeros for the
		// other values.
		super("remote_image",remoteImage.getThumbUrl(),remoteImage.getRealUrl(),0L,0,0);
		this.remoteImage = remoteImage;
	}

	@Override
	public boolean isGif()
	{
		return this.remoteImage.isGif();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Written after the parent's fields, so the Parcel constructor reads it back after
		// super(in), in the same order.
		dest.writeSerializable(this.remoteImage);
	}

	protected RemoteLocalPhoto(Parcel in) {
		super(in);
		this.remoteImage = (ImageModel) in.readSerializable();
	}

	public static final Parcelable.Creator<RemoteLocalPhoto> CREATOR = new Parcelable.Creator<RemoteLocalPhoto>() {
		@Override
		public RemoteLocalPhoto createFromParcel(Parcel source) {
			return new RemoteLocalPhoto(source);
		}

		@Override
		public RemoteLocalPhoto[] newArray(int size) {
			return new RemoteLocalPhoto[size];
		}
	};
}
