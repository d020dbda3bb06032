/*
 * Keeps a per-user local SQLite record of downloaded audio files, a playlist of audio files and
 * downloaded videos, in three tables whose CREATE statements come from the static methods at the
 * end. Insert methods pack their arguments into ContentValues and return the new row id. Most
 * query methods run parameterised SQL filtered by user id and map each cursor row into a data
 * object. Album and part lists are derived from the same flat audio rows with SELECT DISTINCT, so
 * an album or part is listed only while at least one of its audio rows exists. Insert and delete
 * methods get a writable database from the base class and pass it to closeDb in a finally block.
 */
package com.lorroro.marathiaudiobook.LocalDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorroro.marathiaudiobook.Data.AudioDetails;
import com.lorroro.marathiaudiobook.Data.DownloadAlbumData;
import com.lorroro.marathiaudiobook.Data.DownloadAudioData;
import com.lorroro.marathiaudiobook.Data.DownloadAudioPartsData;
import com.lorroro.marathiaudiobook.Data.PlayListAudioData;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseTbl, which supplies getWritableDb, getReadableDb, closeDb and closeCursor; every
 * database handle used in this class comes from those methods.
 */
public class TransactionManager extends BaseTbl {

    // table name
    public static final String TABLE_ALL_SONG_NAME = "allsong";
    /**
     * The playlist table is created with the same thirteen columns in the same order as the
     * allsong table, so the insert code and the index-based row reader are written the same way
     * for both.
     */
    public static final String TABLE_PLAYLIST_NAME = "playlistsong";
    /**
     * The videos table holds only _id, the video file id, title, path and user id.
     */
    public static final String TABLE_VIDEO_NAME = "videos";

    public static final String _USER_ID = "user_id";
    public static final String _BARCODE = "barcode";
    public static final String _QUNTITY = "quntity";
    public static final String _TYPE = "type";
    public static final String _IMAGE_PATH = "imagepath";
    public static final String _OPREATION_TYPE = "opreationtype";
    public static final String _CURRENT_TIME = "currenttime";
    public static final String _PROJECT_ID = "projectid";
    public static final String _PRODUCT_TYPE = "producttype";
    public static final String _PRODUCT_ID = "productid";
    public static final String _DOCUEMENT_ID = "docuementid";
    public static final String _REMARK_ID = "remarkid";
    public static final String _AUDIO_FILE_PATH = "audiofilepath";
    public static final String _AUDIO_SIZE = "audiofilesize";
    public static final String _AUDIO_DURATION = "audiofileduration";
    public static final String _AUDIO_DIRECTORY = "audiofiledirectory";
    /**
     * _AUDIO_BY_USER and _VIDEO_BY_USER both resolve to "userid", so the per-user filter is the
     * same column name on all three tables.
     */
    public static final String _AUDIO_BY_USER = "userid";
    public static final String _AUDIO_FILE_ID = "audiofileid";
    public static final String _AUDIO_TITLE = "audiofiletitle";
    public static final String _AUDIO_ALB_TITLE = "albumtitle";
    public static final String _AUDIO_ALB_DESC = "albumdescription";
    public static final String _AUDIO_ALB_ID = "albumid";
    /**
     * Part id and part name sit on every audio row, which is how getAllDownloadParts and
     * getPlaylistAudioParts can list parts without a separate parts table.
     */
    public static final String _AUDIO_PART_ID = "partid";
    public static final String _AUDIO_PART_NAME = "partname";

    public static final String _VIDEO_FILE_PATH = "videofilepath";
    public static final String _VIDEO_BY_USER = "userid";
    public static final String _VIDEO_FILE_ID = "videofileid";
    public static final String _VIDEO_TITLE = "videofiletitle";

    /**
     * The Context is handed straight to BaseTbl; nothing else is stored here.
     */
    public TransactionManager(Context context) {
        super(context);
    }

    // To insert a record of Audio File details into the database
    public long insert(String fileid, String filetitle, String filesize, String fileduration, String filedirectory, String filepath,String userid,String albumId,String albumTitle, String albumDescription,String partId,String partName) {

        System.out.println("PJordan :" + fileid);
        System.out.println("PJordan :" + filetitle);
        System.out.println("PJordan :" + filesize);
        System.out.println("PJordan :" + fileduration);
        System.out.println("PJordan :" + filedirectory);
        System.out.println("PJordan :" + filepath);
        System.out.println("PJordan :" + userid);
        System.out.println("PJordan :" + albumId);
        System.out.println("PJordan :" + albumTitle);
        System.out.println("PJordan :" + albumDescription);
        System.out.println("PJordan :" + partId);
        System.out.println("PJordan :" + partName);
        // Starts at -1 so that an exception before or during the insert also yields -1, the same
        // value SQLiteDatabase.insert returns when the row cannot be written; callers should treat
        // -1 as failure and any other value as the new _id.
        long lastInsertedId = -1;
        SQLiteDatabase db = null;

        // To store values in the database
        try {

            // Content Values
            ContentValues values = new ContentValues();

            // Every key put here is a NOT NULL column in allsong, so passing null for any argument
            // makes the insert fail and return -1 instead of storing a partial row.
            values.put(_AUDIO_FILE_ID, fileid);
            values.put(_AUDIO_TITLE, filetitle);
            values.put(_AUDIO_SIZE, filesize);
            values.put(_AUDIO_DURATION, fileduration);
            values.put(_AUDIO_DIRECTORY, filedirectory);
            values.put(_AUDIO_FILE_PATH, filepath);
            values.put(_AUDIO_BY_USER, userid);
            values.put(_AUDIO_ALB_ID, albumId);
            values.put(_AUDIO_ALB_TITLE, albumTitle);
            values.put(_AUDIO_ALB_DESC, albumDescription);
            values.put(_AUDIO_PART_ID, partId);
            values.put(_AUDIO_PART_NAME, partName);

            // The database is opened only after the values are built, and closeDb in the finally
            // block runs whether the insert succeeds or throws.
            db = getWritableDb();

            // Inserting Row
            lastInsertedId = db.insert(TABLE_ALL_SONG_NAME, null, values);
        } catch (Exception ex) {
            ex.getStackTrace();
        } finally {
            closeDb(db);
        }

        return lastInsertedId;
    }

    /**
     * Same twelve-column mapping as insert, but into playlistsong. The table has no unique
     * constraint apart from _id, so adding the same audio id twice creates two rows;
     * audioExistInPlaylist is the shown way to check first.
     */
    public long insertintoPlaylist(String fileid, String filetitle, String filesize, String fileduration, String filedirectory, String filepath,String userid,String albumId,String albumTitle, String albumDescription,String partId,String partName) {

        long lastInsertedId = -1;
        SQLiteDatabase db = null;

        // To store values in the database
        try {

            // Content Values
            ContentValues values = new ContentValues();

            values.put(_AUDIO_FILE_ID, fileid);
            values.put(_AUDIO_TITLE, filetitle);
            values.put(_AUDIO_SIZE, filesize);
            values.put(_AUDIO_DURATION, fileduration);
            values.put(_AUDIO_DIRECTORY, filedirectory);
            values.put(_AUDIO_FILE_PATH, filepath);
            values.put(_AUDIO_BY_USER, userid);
            values.put(_AUDIO_ALB_ID, albumId);
            values.put(_AUDIO_ALB_TITLE, albumTitle);
            values.put(_AUDIO_ALB_DESC, albumDescription);
            values.put(_AUDIO_PART_ID, partId);
            values.put(_AUDIO_PART_NAME, partName);

            db = getWritableDb();

            // Inserting Row
            lastInsertedId = db.insert(TABLE_PLAYLIST_NAME, null, values);
        } catch (Exception ex) {
            ex.getStackTrace();
            System.out.println("DB:" +ex.getStackTrace());
        } finally {
            closeDb(db);
        }

        return lastInsertedId;
    }

    /**
     * Writes one row into the videos table; all four values are NOT NULL columns, so a null
     * argument gives -1 rather than a row.
     */
    public long insertintoVideos(String fileid, String filetitle, String filepath, String userid) {

        long lastInsertedId = -1;
        SQLiteDatabase db = null;

        // To store values in the database
        try {

            // Content Values
            ContentValues values = new ContentValues();

            values.put(_VIDEO_FILE_ID, fileid);
            values.put(_VIDEO_TITLE, filetitle);
            values.put(_VIDEO_FILE_PATH, filepath);
            values.put(_VIDEO_BY_USER, userid);

            db = getWritableDb();

            // Inserting Row
            lastInsertedId = db.insert(TABLE_VIDEO_NAME, null, values);
        } catch (Exception ex) {
            ex.getStackTrace();
            System.out.println("DB:" +ex.getStackTrace());
        } finally {
            closeDb(db);
        }

        return lastInsertedId;
    }

    public List<DownloadAudioData> getAllAudioFiles(String userid,String partid) {

        List<DownloadAudioData> repolist = new ArrayList<>();

        // Both filters are exact string matches, and the user id and part id are bound as
        // parameters rather than spliced into the SQL.
        String sql = "SELECT * FROM " + TABLE_ALL_SONG_NAME + " WHERE" + " " + _AUDIO_BY_USER + "=?" + " AND " + _AUDIO_PART_ID + " =?";
        SQLiteDatabase db = getWritableDb();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userid), String.valueOf(partid)});

        if (cursor.moveToFirst()) {
            do {

                DownloadAudioData repoitem = new DownloadAudioData();
                // Columns are read by position, which relies on SELECT * returning them in the
                // order of getCreateAllSongTableStmt: 0 is _id, 1 the audio file id and so on up
                // to 12, the part name. Adding or reordering a column there shifts every index
                // here.
                repoitem.setId(cursor.getString(0));
                repoitem.setAudioId(cursor.getString(1));
                repoitem.setAudioTitle(cursor.getString(2));
                repoitem.setAudioSize(cursor.getString(3));
                repoitem.setAudioDuration(cursor.getString(4));
                repoitem.setAudioDirectory(cursor.getString(5));
                repoitem.setAudioPath(cursor.getString(6));
                repoitem.setUserid(cursor.getString(7));
                repoitem.setAlbId(cursor.getString(8));
                repoitem.setAlbTitle(cursor.getString(9));
                repoitem.setAlbDesc(cursor.getString(10));
                repoitem.setPartId(cursor.getString(11));
                repoitem.setPartName(cursor.getString(12));

                repolist.add(repoitem);
            } while (cursor.moveToNext());
        }
        // When nothing matches, moveToFirst is false and an empty list is returned, never null.
        closeCursor(cursor);

        return repolist;
    }

    public List<DownloadAlbumData> getAllAudioFilesAlbum(String userid) {

        List<DownloadAlbumData> repolist = new ArrayList<>();

        // DISTINCT runs over all three columns, so ten rows for one album with identical title and
        // description collapse to one entry, but two rows sharing an album id with different
        // descriptions come back as two albums.
        String sql = "SELECT DISTINCT "+_AUDIO_ALB_ID+", "+_AUDIO_ALB_TITLE+", "+_AUDIO_ALB_DESC+" FROM " + TABLE_ALL_SONG_NAME + " WHERE" + " " + _AUDIO_BY_USER + " =?";
        SQLiteDatabase db = getWritableDb();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userid)});

        if (cursor.moveToFirst()) {
            do {

                DownloadAlbumData repoitem = new DownloadAlbumData();
                // Reading by column name is safe here because the projection lists exactly these
                // three columns.
                repoitem.setAlbid(cursor.getString(cursor.getColumnIndex(_AUDIO_ALB_ID)));
                repoitem.setAlbTitle(cursor.getString(cursor.getColumnIndex(_AUDIO_ALB_TITLE)));
                repoitem.setAlbDescription(cursor.getString(cursor.getColumnIndex(_AUDIO_ALB_DESC)));


                repolist.add(repoitem);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);

        return repolist;
    }

    public List<DownloadAlbumData> getPlaylistsAlbum(String userid) {

        List<DownloadAlbumData> repolist = new ArrayList<>();

        // Same album listing as getAllAudioFilesAlbum, but built from the playlist rows of the
        // user.
        String sql = "SELECT DISTINCT "+_AUDIO_ALB_ID+", "+_AUDIO_ALB_TITLE+", "+_AUDIO_ALB_DESC+" FROM " + TABLE_PLAYLIST_NAME + " WHERE" + " " + _AUDIO_BY_USER + " =?";
        SQLiteDatabase db = getWritableDb();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userid)});

        if (cursor.moveToFirst()) {
            do {

                DownloadAlbumData repoitem = new DownloadAlbumData();
                repoitem.setAlbid(cursor.getString(cursor.getColumnIndex(_AUDIO_ALB_ID)));
                repoitem.setAlbTitle(cursor.getString(cursor.getColumnIndex(_AUDIO_ALB_TITLE)));
                repoitem.setAlbDescription(cursor.getString(cursor.getColumnIndex(_AUDIO_ALB_DESC)));


                repolist.add(repoitem);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);

        return repolist;
    }

    public List<DownloadAudioPartsData> getAllDownloadParts(String albumid,String userid) {

        List<DownloadAudioPartsData> repolist = new ArrayList<>();

        // Lists the parts of one album for one user; for example, rows in parts p1, p1 and p2 of
        // album A give two entries, p1 and p2, in whatever order SQLite returns them.
        String sql = "SELECT DISTINCT "+_AUDIO_PART_ID+", "+_AUDIO_PART_NAME+" FROM " + TABLE_ALL_SONG_NAME + " WHERE" + " " + _AUDIO_ALB_ID + " =?" + " AND " + _AUDIO_BY_USER + " =?";
        SQLiteDatabase db = getWritableDb();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(albumid), String.valueOf(userid)});

        if (cursor.moveToFirst()) {
            do {

                DownloadAudioPartsData repoitem = new DownloadAudioPartsData();
                repoitem.setPartId(cursor.getString(cursor.getColumnIndex(_AUDIO_PART_ID)));
                repoitem.setPartName(cursor.getString(cursor.getColumnIndex(_AUDIO_PART_NAME)));


                repolist.add(repoitem);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);

        return repolist;
    }

    public List<DownloadAudioPartsData> getPlaylistAudioParts(String albumid,String userid) {

        List<DownloadAudioPartsData> repolist = new ArrayList<>();

        // Playlist counterpart of getAllDownloadParts, with the same DISTINCT collapsing of
        // repeated parts.
        String sql = "SELECT DISTINCT "+_AUDIO_PART_ID+", "+_AUDIO_PART_NAME+" FROM " + TABLE_PLAYLIST_NAME + " WHERE" + " " + _AUDIO_ALB_ID + " =?" + " AND " + _AUDIO_BY_USER + " =?";
        SQLiteDatabase db = getWritableDb();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(albumid), String.valueOf(userid)});

        if (cursor.moveToFirst()) {
            do {

                DownloadAudioPartsData repoitem = new DownloadAudioPartsData();
                repoitem.setPartId(cursor.getString(cursor.getColumnIndex(_AUDIO_PART_ID)));
                repoitem.setPartName(cursor.getString(cursor.getColumnIndex(_AUDIO_PART_NAME)));


                repolist.add(repoitem);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);

        return repolist;
    }

    public List<PlayListAudioData> getPlayListFiles(String userid,String partid) {

        List<PlayListAudioData> repolist = new ArrayList<>();

        // Same filter as getAllAudioFiles, applied to the playlist table, so one part's playlist
        // entries are returned for one user.
        String sql = "SELECT * FROM " + TABLE_PLAYLIST_NAME + " WHERE" + " " + _AUDIO_BY_USER + " =?" + " AND " + _AUDIO_PART_ID + " =?";
        SQLiteDatabase db = getWritableDb();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userid), String.valueOf(partid)});

        if (cursor.moveToFirst()) {
            do {

                PlayListAudioData repoitem = new PlayListAudioData();
                // Relies on getCreatePlayListSongTableStmt keeping the same column order as the
                // allsong table; index 0 is _id and 12 is the part name.
                repoitem.setId(cursor.getString(0));
                repoitem.setAudioId(cursor.getString(1));
                repoitem.setAudioTitle(cursor.getString(2));
                repoitem.setAudioSize(cursor.getString(3));
                repoitem.setAudioDuration(cursor.getString(4));
                repoitem.setAudioDirectory(cursor.getString(5));
                repoitem.setAudioPath(cursor.getString(6));
                repoitem.setUserid(cursor.getString(7));
                repoitem.setAlbId(cursor.getString(8));
                repoitem.setAlbTitle(cursor.getString(9));
                repoitem.setAlbDesc(cursor.getString(10));
                repoitem.setPartId(cursor.getString(11));
                repoitem.setPartName(cursor.getString(12));

                repolist.add(repoitem);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);

        return repolist;
    }

    // To delete the Audio File entry
    public boolean delete(String fileid) {

        SQLiteDatabase db = null;

        //delete Row
        try {
            db = getWritableDb();
            // Matches on the _id row key, not on the audio file id. Returns true whenever no
            // exception is thrown, including when no row matched.
            db.delete(TABLE_ALL_SONG_NAME, "_id" + "=?", new String[]{String.valueOf(fileid)});
        } catch (Exception ex) {
            ex.getStackTrace();
            System.out.println("DB:" +ex.getStackTrace());
            return false;
        } finally {
            closeDb(db);
        }

        return true;
    }

    public boolean deleteFromPlaylist(String fileid) {

        SQLiteDatabase db = null;

        //delete Row
        try {
            db = getWritableDb();
            // Also keyed on _id, so the caller needs the playlist row id returned by
            // insertintoPlaylist or read back by getPlayListFiles.
            db.delete(TABLE_PLAYLIST_NAME, "_id" + "=?", new String[]{String.valueOf(fileid)});
        } catch (Exception ex) {
            ex.getStackTrace();
            System.out.println("DB:" +ex.getStackTrace());
            return false;
        } finally {
            closeDb(db);
        }

        return true;
    }

    public boolean deleteFromPlaylistByAudioId(String fileid) {

        SQLiteDatabase db = null;

        //delete Row
        try {
            db = getWritableDb();
            // Matches on the audio file id with no user condition, so every playlist row carrying
            // that id is removed, whichever user added it.
            db.delete(TABLE_PLAYLIST_NAME, _AUDIO_FILE_ID + "=?", new String[]{String.valueOf(fileid)});
        } catch (Exception ex) {
            ex.getStackTrace();
            System.out.println("DB:" +ex.getStackTrace());
            return false;
        } finally {
            closeDb(db);
        }

        return true;
    }

    public boolean deleteFromVideos(String fileid) {

        SQLiteDatabase db = null;

        //delete Row
        try {
            db = getWritableDb();
            // Removes one video row by its _id; as with the other deletes, true only means no
            // exception was thrown.
            db.delete(TABLE_VIDEO_NAME, "_id" + "=?", new String[]{String.valueOf(fileid)});
        } catch (Exception ex) {
            ex.getStackTrace();
            System.out.println("DB:" +ex.getStackTrace());
            return false;
        } finally {
            closeDb(db);
        }

        return true;
    }

    // To delete all the Audio File entries from the database
    public void deleteAll() {

        SQLiteDatabase db = null;

        try {
            db = getWritableDb();
            // A null where clause deletes every row in allsong, for all users.
            db.delete(TABLE_ALL_SONG_NAME, null, null);


        } catch (Exception ex) {
            ex.getStackTrace();
        } finally {
            closeDb(db);
        }
    }

    public void deleteTemp() {

        SQLiteDatabase db = null;

        try {
            db = getWritableDb();
            // Same full wipe, applied to the playlist table.
            db.delete(TABLE_PLAYLIST_NAME, null, null);


        } catch (Exception ex) {
            ex.getStackTrace();
        } finally {
            closeDb(db);
        }
    }

    // To retrieve whether any Data is present in the Database
    public boolean isDataPresent() {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        // Starts as true, so the result is false only when the query runs and returns no rows.
        boolean isPresent = true;

        try {

            db = getReadableDb();
            // With every optional argument null this is a plain SELECT * over the whole allsong
            // table, not limited to one user.
            cursor = db.query(TABLE_ALL_SONG_NAME, null, null, null, null, null, null);

            if (!cursor.moveToFirst()) {
                isPresent = false;
            }
        } catch (Exception ex) {
            ex.getStackTrace();
            // On any exception the method reports data as present; the finally block still closes
            // the cursor and database before the value is returned.
            return true;
        } finally {
            closeCursor(cursor);
            closeDb(db);
        }

        return isPresent;
    }

    public int getCountOfLocalDB() {
        int total = 0;

        // The total has four parts: the summed quntity of rows whose type contains MANUAL, the
        // number of SCAN rows, the summed quntity of REJECT rows whose operation type is also
        // REJECT, and the number of REJECT rows whose operation type is not REJECT. LIKE with % on
        // both sides is a substring match.
        Cursor c = getReadableDb().rawQuery("SELECT SUM (quntity) FROM allsong WHERE type LIKE  '%MANUAL%'", null);
        c.moveToFirst();
        int sumMANUAL = c.getInt(0);
        Cursor c1 = getReadableDb().rawQuery("SELECT * FROM allsong WHERE type LIKE  '%SCAN%'", null);
        c1.moveToFirst();
        int sumSCAN = c1.getCount();

        Cursor c2 = getReadableDb().rawQuery("SELECT SUM (quntity) FROM allsong WHERE type LIKE  '%REJECT%' AND opreationtype LIKE  '%REJECT%'", null);
        c2.moveToFirst();
        int sumREJECT = c2.getInt(0);

        Cursor c3 = getReadableDb().rawQuery("SELECT * FROM allsong WHERE type LIKE  '%REJECT%' AND opreationtype NOT LIKE '%REJECT%'", null);
        c3.moveToFirst();
        int sumRejectPopUp = c3.getCount();


        // For example, MANUAL quantities 2 and 3, four SCAN rows, one REJECT row with operation
        // REJECT and quantity 5, and two other REJECT rows give 5 + 4 + 5 + 2 = 16.
        total = sumMANUAL + sumSCAN + sumREJECT + sumRejectPopUp;

        // Each of the four cursors was opened from its own getReadableDb call and is closed here,
        // after all counts have been read.
        c.close();
        c1.close();
        c2.close();
        c3.close();

        return total;
    }

    public boolean audioExistInDownload(String audioID,String userid) {

        // SELECT EXISTS always yields exactly one row holding 0 or 1, so moveToFirst always lands
        // on a row and a value of 1 means at least one matching download for this user.
        Cursor c = getReadableDb().rawQuery("SELECT EXISTS (SELECT * FROM allsong WHERE audiofileid=?" +" AND " + _AUDIO_BY_USER + " =?" +"  LIMIT 1)", new String[]{String.valueOf(audioID), String.valueOf(userid)});
        c.moveToFirst();
        int count= c.getInt(0);
        // The cursor is closed on both branches before returning.
        if(count==1){
            c.close();
            return true;
        }else {
            c.close();
            return false;
        }
    }

    public boolean videoExistInDownload(String videoID,String userid) {

        // Same EXISTS check against the videos table, keyed by video file id and user id.
        Cursor c = getReadableDb().rawQuery("SELECT EXISTS (SELECT * FROM "+ TABLE_VIDEO_NAME+" WHERE "+_VIDEO_FILE_ID+"=?" +" AND " + _VIDEO_BY_USER + " =?" +" LIMIT 1)", new String[]{String.valueOf(videoID), String.valueOf(userid)});
        c.moveToFirst();
        int count= c.getInt(0);
        if(count==1){
            c.close();
            return true;
        }else {
            c.close();
            return false;
        }
    }

    public boolean audioExistInPlaylist(String audioID,String userid) {

        // Same EXISTS check against the playlist table, so callers can test for an audio id before
        // calling insertintoPlaylist.
        Cursor c = getReadableDb().rawQuery("SELECT EXISTS (SELECT * FROM "+TABLE_PLAYLIST_NAME+" WHERE "+_AUDIO_FILE_ID+"=?" +" AND " + _AUDIO_BY_USER + " =?" +"  LIMIT 1)", new String[]{String.valueOf(audioID), String.valueOf(userid)});
        c.moveToFirst();
        int count= c.getInt(0);
        if(count==1){
            c.close();
            return true;
        }else {
            c.close();
            return false;
        }
    }

    /**
     * Looks the audio up in allsong for one user. With no match, only downloaded is set false, and
     * path, title and audioId stay at whatever AudioDetails starts with.
     */
    public AudioDetails getAudioFilesDetails(String audioID,String userid) {

        SQLiteDatabase db = getWritableDb();
        AudioDetails audioItem = new AudioDetails();

        String sql = "SELECT * FROM " + TABLE_ALL_SONG_NAME + " WHERE" + " " + _AUDIO_FILE_ID+ "=?" + " AND "+ _AUDIO_BY_USER+ " =?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(audioID), String.valueOf(userid)});

        // Prints the number of matched rows to standard output before they are read.
        System.out.println("Cursor Size : " + cursor.getCount());

        // The loop overwrites the same AudioDetails on every pass, so when several rows match, the
        // values of the last row returned are the ones kept.
        if (cursor.moveToFirst()) {
            do {

                audioItem.setPath(cursor.getString(cursor.getColumnIndex(_AUDIO_FILE_PATH)));
                audioItem.setTitle(cursor.getString(cursor.getColumnIndex(_AUDIO_TITLE)));
                audioItem.setAudioId(cursor.getString(cursor.getColumnIndex(_AUDIO_FILE_ID)));
                audioItem.setDownloaded(true);

            } while (cursor.moveToNext());
        } else {
            audioItem.setDownloaded(false);
        }

        // Closes both the cursor and the database handle directly, rather than through closeCursor
        // and closeDb.
        cursor.close();
        db.close();
        return audioItem;
    }


    /**
     * Static, so it needs no instance or Context. It yields text starting "CREATE  TABLE allsong
     * (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , audiofileid TEXT NOT NULL , ...". Every
     * column after _id is TEXT NOT NULL, so size and duration are stored as strings, and the
     * column order fixed here is what getAllAudioFiles reads by index.
     */
    public static String getCreateAllSongTableStmt() {

        String sql = "CREATE" + " " + " " + "TABLE" + " " + TABLE_ALL_SONG_NAME + " " + "(" + "_id" + " " + "INTEGER" + " " +
                "PRIMARY" + " " + "KEY" + " " + "AUTOINCREMENT NOT NULL " + "," + " " +
                _AUDIO_FILE_ID + " " + "TEXT" + " " + "NOT NULL" + " " + "," +" "+
                _AUDIO_TITLE + " " + "TEXT" + " " + "NOT NULL " + "  " + "," + " " +
                _AUDIO_SIZE + " " + "TEXT"  +" "+ "NOT NULL " + " " + ","+" " +
                _AUDIO_DURATION + " " + "TEXT" +" " +"NOT NULL"+" " + ","  +" "+
                _AUDIO_DIRECTORY + " " + "TEXT"  +" "+ "NOT NULL" + " " + ","+" " +
                _AUDIO_FILE_PATH + " " + "TEXT" +" " +"NOT NULL"+" " + "," +
                _AUDIO_BY_USER + " " + "TEXT" +" " +"NOT NULL"+" " + "," +
                _AUDIO_ALB_ID + " " + "TEXT" +" " +"NOT NULL"+" " + "," +
                _AUDIO_ALB_TITLE + " " + "TEXT" +" " +"NOT NULL"+" " + "," +
                _AUDIO_ALB_DESC + " " + "TEXT" +" " +"NOT NULL"+" " + "," +
                _AUDIO_PART_ID + " " + "TEXT" +" " +"NOT NULL"+" " + "," +
                _AUDIO_PART_NAME + " " + "TEXT" +" " +"NOT NULL"+" " +

                ")";


        return sql;
    }

    /**
     * Must stay column-for-column identical to the allsong statement, because getPlayListFiles
     * uses the same positional indices and insertintoPlaylist the same keys.
     */
    public static String getCreatePlayListSongTableStmt() {

        String sql = "CREATE" + " " + " " + "TABLE" + " " + TABLE_PLAYLIST_NAME + " " + "(" + "_id" + " " + "INTEGER" + " " +
                "PRIMARY" + " " + "KEY" + " " + "AUTOINCREMENT NOT NULL " + "," + " " +
                _AUDIO_FILE_ID + " " + "TEXT" + " " + "NOT NULL" + " " + "," +" "+
                _AUDIO_TITLE + " " + "TEXT" + " " + "NOT NULL " + "  " + "," + " " +
                _AUDIO_SIZE + " " + "TEXT"  +" "+ "NOT NULL " + " " + ","+" " +
                _AUDIO_DURATION + " " + "TEXT" +" " +"NOT NULL"+" " + ","  +" "+
                _AUDIO_DIRECTORY + " " + "TEXT"  +" "+ "NOT NULL" + " " + ","+" " +
                _AUDIO_FILE_PATH + " " + "TEXT" +" " +"NOT NULL"+" " + "," + " " +
                _AUDIO_BY_USER + " " + "TEXT" +" " +"NOT NULL"+" " + "," +
                _AUDIO_ALB_ID + " " + "TEXT" +" " +"NOT NULL"+" " + "," +
                _AUDIO_ALB_TITLE + " " + "TEXT" +" " +"NOT NULL"+" " + "," +
                _AUDIO_ALB_DESC + " " + "TEXT" +" " +"NOT NULL"+" " + "," +
                _AUDIO_PART_ID + " " + "TEXT" +" " +"NOT NULL"+" " + "," +
                _AUDIO_PART_NAME + " " + "TEXT" +" " +"NOT NULL"+" " +

                ")";


        return sql;
    }

    /**
     * Builds the videos table with _id plus four TEXT NOT NULL columns, matching the keys that
     * insertintoVideos writes.
     */
    public static String getCreateVideosTableStmt() {

        String sql = "CREATE" + " " + " " + "TABLE" + " " + TABLE_VIDEO_NAME + " " + "(" + "_id" + " " + "INTEGER" + " " +
                "PRIMARY" + " " + "KEY" + " " + "AUTOINCREMENT NOT NULL " + "," + " " +
                _VIDEO_FILE_ID + " " + "TEXT" + " " + "NOT NULL" + " " + "," +" "+
                _VIDEO_TITLE + " " + "TEXT" + " " + "NOT NULL " + "  " + "," + " " +
                _VIDEO_FILE_PATH + " " + "TEXT" +" " +"NOT NULL"+" " + "," + " " +
                _VIDEO_BY_USER + " " + "TEXT" +" " +"NOT NULL "+" "  +

                ")";


        return sql;
    }
}
