/*
 * Holds one downloaded track's record as plain strings, including the album and part it belongs
 * to, so screens can group files by album and then by part. Fields are package-private and filled
 * one at a time through setters. Nothing is checked or converted, and an unset field reads back as
 * null. userid has a setter but no getter here.
 */
package com.lorroro.marathiaudiobook.Data;

/**
 * One downloaded audio file: a row of the allsong table, filled column by column in TransactionManager.
 */
public class DownloadAudioData {
    String id;
    String audioId;
    String audioTitle;
    /**
     * Size and duration are kept as text, so callers must parse them before any arithmetic or
     * numeric ordering. Compared as strings, "9" sorts after "10".
     */
    String audioSize;
    String audioDuration;
    /**
     * Directory and full path are stored separately, and neither setter checks that the path lies
     * inside the directory.
     */
    String audioDirectory;
    String audioPath;
    String userid;
    /**
     * The album and part values are repeated on every file's record. As a result, all files of one
     * part carry the same albId and partId.
     */
    String albId;
    String albTitle;
    String albDesc;
    String partId;
    String partName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getAudioDirectory() {
        return audioDirectory;
    }

    public void setAudioDirectory(String audioDirectory) {
        this.audioDirectory = audioDirectory;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAlbId() {
        return albId;
    }

    public void setAlbId(String albId) {
        this.albId = albId;
    }

    public String getAlbTitle() {
        return albTitle;
    }

    public void setAlbTitle(String albTitle) {
        this.albTitle = albTitle;
    }

    public String getAlbDesc() {
        return albDesc;
    }

    public void setAlbDesc(String albDesc) {
        this.albDesc = albDesc;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }
}
