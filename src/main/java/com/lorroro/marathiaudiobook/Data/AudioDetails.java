/*
 * Carries tracks between activities as Intent extras. The Parcel constructor and writeToParcel
 * mirror each other field by field, and CREATOR lets Android rebuild each object on the receiving
 * side. The empty constructor plus setters and the four-argument constructor are two ways to fill
 * the same public fields.
 */
package com.lorroro.marathiaudiobook.Data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One track handed to the player screens as a Parcelable list extra: its path or URL, its title,
 * whether it is a downloaded file, and its audio file id for the play report.
 */
public class AudioDetails implements Parcelable {

    public String path;
    public String title;
    /**
     * The flag travels in the parcel as one byte: 1 for true and 0 for false. On reading, any
     * non-zero byte becomes true.
     */
    public boolean downloaded;
    public String audioId;

    public AudioDetails() {
    }

    public AudioDetails(String path, String title, boolean downloaded, String audioId) {
        this.path = path;
        this.title = title;
        this.downloaded = downloaded;
        this.audioId = audioId;
    }

    /**
     * Reads must follow writeToParcel order: path, title, downloaded, audioId.
     */
    protected AudioDetails(Parcel in) {
        path = in.readString();
        title = in.readString();
        downloaded = in.readByte() != 0;
        audioId = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and
     * called CREATOR.
     */
    public static final Creator<AudioDetails> CREATOR = new Creator<AudioDetails>() {
        @Override
        public AudioDetails createFromParcel(Parcel in) {
            return new AudioDetails(in);
        }

        @Override
        public AudioDetails[] newArray(int size) {
            // Android calls this when reading a parcelled array. The returned array starts filled
            // with nulls.
            return new AudioDetails[size];
        }
    };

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

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(title);
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeString(audioId);
    }
}
