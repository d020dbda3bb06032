/*
 * Carries a playlist entry's path, title and a flag read through isDownloaded, and passes between
 * Android components as a Parcelable. writeToParcel writes path, title, then the flag as one byte,
 * and CREATOR rebuilds objects through the Parcel constructor, which reads them back in that same
 * order.
 */
package com.lorroro.marathiaudiobook.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayListDetails implements Parcelable {

    public String path;
    public String title;
    /**
     * Exposed through isDownloaded and setDownloaded; parcelled as byte 1 for true, 0 for false.
     */
    public boolean added;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDownloaded() {
        return added;
    }

    public void setDownloaded(boolean added) {
        this.added = added;
    }

    public Creator getCREATOR() {
        return CREATOR;
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public PlayListDetails createFromParcel(Parcel in) {
            return new PlayListDetails(in);
        }

        @Override
        public PlayListDetails[] newArray(int size) {
            return new PlayListDetails[size];
        }
    };


    public PlayListDetails() {
    }

    /**
     * Path stays null and the flag false.
     */
    public PlayListDetails(String title) {
        this.title = title;
    }

    /**
     * Reads must follow writeToParcel order: path, title, then added.
     */
    public PlayListDetails(Parcel in) {

        path = in.readString();
        title = in.readString();
        // Any nonzero byte reads back as true.
        added = in.readByte() != 0;
    }

    public PlayListDetails(String path, String title, boolean download) {
        this.path = path;
        this.title = title;
        this.added = download;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(title);
        dest.writeByte((byte) (added ? 1 : 0));
    }
}
