/*
 * Holds one audio part as seven strings that Gson fills from the JSON keys named in each
 * @SerializedName, such as "PartName" into partName. @Expose keeps every field in play when Gson
 * is built to honour only exposed fields. Flags like IsPurchased and IsComplete stay as text, so
 * callers compare strings rather than booleans.
 */
package com.lorroro.marathiaudiobook.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioPartsData {

    @SerializedName("Id")
    @Expose
    private String id;

    /**
     * Read from JSON key "IOSId"; its accessors are spelled getiOSId and setiOSId.
     */
    @SerializedName("IOSId")
    @Expose
    private String iOSId;

    @SerializedName("PartName")
    @Expose
    private String partName;

    @SerializedName("CoverImage")
    @Expose
    private String coverImage;

    /**
     * Duration is raw text; no unit or format is applied here.
     */
    @SerializedName("Duration")
    @Expose
    private String duration;

    @SerializedName("IsPurchased")
    @Expose
    private String isPurchased;

    @SerializedName("IsComplete")
    @Expose
    private String isComplete;

    /**
     * Every argument is a string, and they follow field order, so swapping two still compiles;
     * check the order when calling.
     */
    public AudioPartsData(String id, String iOSId, String partName, String coverImage, String duration, String isPurchased, String isComplete) {
        this.id = id;
        this.iOSId = iOSId;
        this.partName = partName;
        this.coverImage = coverImage;
        this.duration = duration;
        this.isPurchased = isPurchased;
        this.isComplete = isComplete;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getiOSId() {
        return iOSId;
    }

    public void setiOSId(String iOSId) {
        this.iOSId = iOSId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }
}
