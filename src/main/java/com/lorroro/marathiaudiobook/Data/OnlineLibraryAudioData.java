/*
 * Holds one album entry of an online library as twenty strings that Gson fills from the JSON keys
 * named in each @SerializedName, for example "ImagePath" into imagePath. The @Expose marks keep
 * every field when Gson is set to use only exposed fields, and the twenty-argument constructor
 * lets code build an entry by hand in the same field order. No field is parsed or checked: prices,
 * dates and yes/no flags all stay as the text the source sent, and a key absent from the JSON
 * leaves its field null.
 */
package com.lorroro.marathiaudiobook.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineLibraryAudioData {

    @SerializedName("Id")
    @Expose
    private String id;

    /**
     * Read from key "IOSId"; the accessors keep the spelling getiOSId and setiOSId.
     */
    @SerializedName("IOSId")
    @Expose
    private String iOSId;

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("ImagePath")
    @Expose
    private String imagePath;

    /**
     * Kept as raw text, so any ordering done on it compares characters, not dates.
     */
    @SerializedName("ReleaseDate")
    @Expose
    private String releaseDate;

    /**
     * Price is text and is paired with the currency field below; parse it before doing arithmetic.
     */
    @SerializedName("Price")
    @Expose
    private String price;

    /**
     * IsPaid, IsPurchased, IsComplete and IsAllowLoginApp are strings, so a check against them is
     * a text comparison, and null means the key was missing.
     */
    @SerializedName("IsPaid")
    @Expose
    private String isPaid;

    @SerializedName("Description")
    @Expose
    private String description;

    @SerializedName("Artist")
    @Expose
    private String artist;

    @SerializedName("AboutAlbum")
    @Expose
    private String aboutAlbum;

    @SerializedName("AlbumCredits")
    @Expose
    private String albumCredits;

    @SerializedName("AlbumCode")
    @Expose
    private String albumCode;

    /**
     * Tags is one string; no splitting into separate tags is done here.
     */
    @SerializedName("Tags")
    @Expose
    private String tags;

    @SerializedName("CatalogNo")
    @Expose
    private String catalogNo;

    @SerializedName("Currency")
    @Expose
    private String currency;

    /**
     * Duration is text with no unit conversion applied.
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

    @SerializedName("IsAllowLoginApp")
    @Expose
    private String isAllowLoginApp;

    @SerializedName("PlanId")
    @Expose
    private String planId;

    /**
     * All twenty parameters are strings, so passing two in the wrong order still compiles and
     * silently fills the wrong fields; the order matches the field declarations above.
     */
    public OnlineLibraryAudioData(String id, String iOSId, String title, String imagePath, String releaseDate, String price, String isPaid, String description, String artist, String aboutAlbum, String albumCredits, String albumCode, String tags, String catalogNo, String currency, String duration, String isPurchased, String isComplete, String isAllowLoginApp, String planId) {
        this.id = id;
        this.iOSId = iOSId;
        this.title = title;
        this.imagePath = imagePath;
        this.releaseDate = releaseDate;
        this.price = price;
        this.isPaid = isPaid;
        this.description = description;
        this.artist = artist;
        this.aboutAlbum = aboutAlbum;
        this.albumCredits = albumCredits;
        this.albumCode = albumCode;
        this.tags = tags;
        this.catalogNo = catalogNo;
        this.currency = currency;
        this.duration = duration;
        this.isPurchased = isPurchased;
        this.isComplete = isComplete;
        this.isAllowLoginApp = isAllowLoginApp;
        this.planId = planId;
    }

    public String getId() {
        return id;
    }

    /**
     * Setters store the value as given, null included, with no checks.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getiOSId() {
        return iOSId;
    }

    public void setiOSId(String iOSId) {
        this.iOSId = iOSId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAboutAlbum() {
        return aboutAlbum;
    }

    public void setAboutAlbum(String aboutAlbum) {
        this.aboutAlbum = aboutAlbum;
    }

    public String getAlbumCredits() {
        return albumCredits;
    }

    public void setAlbumCredits(String albumCredits) {
        this.albumCredits = albumCredits;
    }

    public String getAlbumCode() {
        return albumCode;
    }

    public void setAlbumCode(String albumCode) {
        this.albumCode = albumCode;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCatalogNo() {
        return catalogNo;
    }

    public void setCatalogNo(String catalogNo) {
        this.catalogNo = catalogNo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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

    public String getIsAllowLoginApp() {
        return isAllowLoginApp;
    }

    public void setIsAllowLoginApp(String isAllowLoginApp) {
        this.isAllowLoginApp = isAllowLoginApp;
    }

    /**
     * Plan id is the raw "PlanId" text; an empty value or a missing key reaches callers unchanged.
     */
    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }
}
