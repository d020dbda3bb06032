/*
 * Holds one online audio file as seventeen strings, all set by a single constructor and never
 * changed afterwards, since there are no setters. Only the values callers read have getters.
 * Because every argument is a String, the compiler cannot catch two values swapped in a call, so
 * the constructor's parameter order is the whole contract.
 */
package com.lorroro.marathiaudiobook.Data;

/**
 * One audio file of a part in the online library, built from an AudioFileList entry in the order
 * that AudioFilesActivity reads them.
 */
public class OnlineAudioFilesData {
    private String id;
    /**
     * iOSId, isPurchased, uniqueId, length and isComplete are stored but have no getter, so no
     * code outside this class can read them.
     */
    private String iOSId;
    private String fileName;
    private String filePath;
    private String coverImage;
    /**
     * duration and size stay as the text received. Anyone comparing or adding them must parse them
     * first.
     */
    private String duration;
    private String size;
    private String isPurchased;
    private String uniqueId;
    private String name;
    private String length;
    private String isComplete;
    private String albId;
    private String albTitle;
    private String albDesc;
    private String partId;
    private String partName;

    /**
     * Argument order is: id, iOSId, fileName, filePath, coverImage, duration, size, isPurchased,
     * uniqueId, name, length, isComplete. These are followed by the album's id, title and
     * description, then the part's id and name.
     */
    public OnlineAudioFilesData(String id, String iOSId, String fileName, String filePath, String coverImage, String duration, String size, String isPurchased, String uniqueId, String name, String length, String isComplete, String albId, String albTitle, String albDesc, String partId, String partName) {
        this.id = id;
        this.iOSId = iOSId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.coverImage = coverImage;
        this.duration = duration;
        this.size = size;
        this.isPurchased = isPurchased;
        this.uniqueId = uniqueId;
        this.name = name;
        this.length = length;
        this.isComplete = isComplete;
        this.albId = albId;
        this.albTitle = albTitle;
        this.albDesc = albDesc;
        this.partId = partId;
        this.partName = partName;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getAlbId() {
        return albId;
    }

    public String getAlbTitle() {
        return albTitle;
    }

    public String getAlbDesc() {
        return albDesc;
    }

    public String getPartId() {
        return partId;
    }

    public String getPartName() {
        return partName;
    }
}
