package com.lorroro.marathiaudiobook.Data;

/**
 * One playlist entry: a row of the playlistsong table, which has the columns of the allsong
 * table, filled column by column in TransactionManager.
 */
public class PlayListAudioData extends DownloadAudioData {
}
