/*
 * A holder for a part's id and display name. Both fields start null and are set only through the
 * setters, with no check that the id is unique.
 */
package com.lorroro.marathiaudiobook.Data;

/**
 * One distinct part (id and name) of an album, read from the downloads or the playlist table.
 */
public class DownloadAudioPartsData {
    String partId;
    String partName;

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
