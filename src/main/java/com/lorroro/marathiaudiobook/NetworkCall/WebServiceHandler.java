/*
 * Turns app actions such as login, registration, content requests, profile changes and play or
 * download counts into service calls, and hands back a status code. Each call method builds a
 * JSONObject of named fields and posts it with a fresh WebService under a fixed method name. It
 * then parses the reply with getValidResponseObject into a Response held in the static sResponse.
 * Callers check the returned code first and then call getResponse, which hands over that stored
 * reply once and clears it. Every call method except getDataDB follows this path. All of them
 * share one catch split: JSONException gives ERROR_SERVER, and any other exception gives
 * ERROR_NETWORK.
 */
package com.lorroro.marathiaudiobook.NetworkCall;

import com.google.gson.Gson;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceHandler {
    /**
     * These are the return codes of the call methods, not the service's own status, which
     * Response.STATUS_SUCCESS covers.
     */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_SERVER = 2;
    /**
     * SUCCESS is 0, while ERROR_NETWORK and Response.STATUS_SUCCESS are both 1, so the two kinds
     * of code must not be compared with each other.
     */
    public static final int SUCCESS = 0;
    /**
     * Each name is appended to _URL after a slash to form the endpoint; for example,
     * GetLoginDetails is posted to _URL + "/GetLoginDetails".
     */
    private static final String METHOD_GET_ACCESS_TOKEN = "GetAccessToken";
    private static final String METHOD_GET_USER_LOGIN = "GetLoginDetails";
    private static final String METHOD_GET_USER_REGISTRATION = "Registration";
    private static final String METHOD_GET_AUDIO_DETAILS = "GetIAPAudioDetails";
    private static final String METHOD_GET_AUDIO_PARTS = "GetIAPAudioPartsDetails";
    private static final String METHOD_GET_AUDIO_FILES = "GetIAPAudioFilesDetails";
    private static final String METHOD_GET_SOCIAL_TAB_DATA = "GetSocialDetails";
    private static final String METHOD_GET_PDF_FILES = "GetGallaryFilesDetails";
    private static final String METHOD_GET_ABOUT_TAB_DATA = "GetAboutDetails";
    private static final String METHOD_GET_BULLETIN_BOARD = "GetEventLists";
    private static final String METHOD_GET_MY_PROFILE = "GetProfileDetails";
    private static final String METHOD_GET_VIDEO_DETAILS = "GetVideoDetails";
    private static final String METHOD_GET_GALLAERY_FOLDER = "GetGallaryFolderDetails";
    private static final String METHOD_GET_UPDATE_PROFILE = "UpdateProfile";
    private static final String METHOD_GET_UPDATE_PASSWORD = "ChangePassword";
    private static final String METHOD_GET_FORGOT_PASSWORD = "ForgotPassword";
    private static final String METHOD_UPDATE_PLAY_COUNT = "PlayFileInfo";
    private static final String METHOD_UPDATE_PLAY_COUNT_VIDEO = "PlayVideoInfo";
    private static final String METHOD_UPDATE_DOWNLOAD_AUDIO_COUNT = "DownloadFileInfo";
    private static final String METHOD_UPDATE_DOWNLOAD_VIDEO_COUNT = "DownloadVideoInfo";
    private static final String METHOD_GET_USER_LOGOUT = "logout";
    // The system property "webservice.url" points the app at another server, such as the stand-in.
    public static final String _URL = System.getProperty("webservice.url", "https://www.console.sample-host.example/webservice/WebAPI.asmx");
    /**
     * Shared by all call methods. Each success overwrites it, a failure leaves it unchanged, and
     * only getResponse clears it.
     */
    private static Response sResponse;

    /**
     * If the outer object has a d member, its string value is parsed instead of the whole text.
     * For example, {"d":"{\"status\":1,\"data\":\"x\"}"} gives status 1 and data "x". Gson fills
     * data, error and status by field name, and text that is not a JSON object makes the first
     * line throw JSONException.
     */
    public static Response getValidResponseObject(String strResponse)
            throws JSONException {
        final JSONObject res = new JSONObject(strResponse);
        if (res.has("d"))
            strResponse = res.getString("d");
        Gson gson = new Gson();
        return gson.fromJson(strResponse, Response.class);
    }

    /**
     * Returns the reply stored by the last successful call method and sets sResponse to null.
     * Example: after getLoginFlag returns SUCCESS, the first getResponse gives the login Response
     * and the next one gives null.
     */
    public static Response getResponse() {
        Response response = sResponse;
        sResponse = null;
        return response;
    }

    // Get stacktrace of exception thrown
    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer, true);
        throwable.printStackTrace(pw);
        return writer.getBuffer().toString();
    }

    /**
     * Sends the given value under accesstoken to GetAccessToken. SUCCESS is returned only after
     * the reply has been read and parsed into sResponse, where getResponse picks it up.
     */
    public static int getAccessToken(String loginRequest) {

        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            // webInvoke nests this whole object as one string under strJsonData before posting.
            resObj.put("accesstoken", loginRequest);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_ACCESS_TOKEN, resObj);
            // webInvoke returns null when sending or reading failed. toString on null then throws
            // NullPointerException, which the last catch turns into ERROR_NETWORK.
            System.out.println("check" + strResponse.toString());
            // Stored only after parsing succeeds, so a failed parse leaves the previous sResponse
            // in place.
            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());
            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }
    /**
     * Requests GetAboutDetails with AppId, accesstoken, UserId and DeviceId. Unlike most call
     * methods, its general catch also prints the full stack trace before returning ERROR_NETWORK.
     */
    public static int getAboutTabContent(String appId, String accessToken,
                                         String userId, String deviceId) {
        try {

            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accessToken);
            resObj.put("UserId", userId);
            resObj.put("DeviceId", deviceId);
            System.out.println("checkRequest" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_ABOUT_TAB_DATA, resObj);
            System.out.println("checkRequest" + strResponse.toString());
            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());
            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            String exceptionDetails = getStackTrace(e);
            System.out.println("Devraj" + exceptionDetails);
            return ERROR_NETWORK;

        }
    }

    /**
     * Only builds and prints an object holding the given text under FileIds, then returns SUCCESS.
     * No request is posted and sResponse is not changed.
     */
    public static int getDataDB(String strDBVersionDetails) {

        try {
            new WebService(_URL);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FileIds", strDBVersionDetails);
            System.out.println("DBVersion :" + jsonObject.toString());
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());
            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            String exceptionDetails = getStackTrace(e);
            System.out.println("Devraj" + exceptionDetails);
            return ERROR_NETWORK;

        }

    }

        /**
         * Posts the credentials and device details to GetLoginDetails, with the password parameter
         * under Password and the token under accesstoken. After SUCCESS, the parsed reply is read
         * through getResponse.
         */
        public static int getLoginFlag(String strUserName, String nPassword,
                                    String acesstoken, String appId, String deviceId, String deviceToken, String device) {

        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("UserName", strUserName);
            resObj.put("Password", nPassword);
            resObj.put("accesstoken", acesstoken);
            resObj.put("AppId", appId);
            resObj.put("DeviceId", deviceId);
            resObj.put("DeviceToken", deviceToken);
            resObj.put("Device", device);
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_USER_LOGIN, resObj);
            System.out.println("check" + strResponse.toString());
            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());
            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }
    /**
     * Posts AppId, accesstoken, UserId and DeviceId to the logout method. SUCCESS only means a
     * reply was parsed; the service's own result is in Response.status.
     */
    public static int getLogoutFlag(String appId, String accesstoken, String userId, String deviceId) {

        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accesstoken);
            resObj.put("UserId", userId);
            resObj.put("DeviceId", deviceId);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_USER_LOGOUT, resObj);
            System.out.println("check" + strResponse.toString());
            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());
            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }

    /**
     * Posts the new account fields to Registration: UserName, EmailId, Password, Photo, AppId,
     * DeviceId, MobileNo and accesstoken. Photo is sent as whatever string the caller passes.
     */
    public static int getUserRegistration(String strUserName, String strEmailId, String strPassword,
                                          String strPhoto, String appId,
                                          String deviceId, String strMobileNo, String accessToken) {

        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("UserName", strUserName);
            resObj.put("EmailId", strEmailId);
            resObj.put("Password", strPassword);
            resObj.put("Photo", strPhoto);
            resObj.put("AppId", appId);
            resObj.put("DeviceId", deviceId);
            resObj.put("MobileNo", strMobileNo);
            resObj.put("accesstoken", accessToken);
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_USER_REGISTRATION, resObj);
            System.out.println("check" + strResponse.toString());
            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());
            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }
    /**
     * Requests GetIAPAudioDetails for one app, user and device. Response.data is a String, so any
     * nested structure in the reply reaches the caller as encoded text.
     */
    public static int getAudioOnlineTabContent(String appId, String accessToken, String userId, String deviceId) {
        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accessToken);
            resObj.put("UserId", userId);
            resObj.put("DeviceId", deviceId);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_AUDIO_DETAILS, resObj);
            System.out.println("check" + strResponse.toString());
            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());
            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;

        }
    }
    /**
     * Same request shape as the audio tab but sent to GetVideoDetails. On failure sResponse keeps
     * its earlier value, so a reply that was never read can remain there; check the return code
     * before calling getResponse.
     */
    public static int getVideoOnlineTabContent(String appId, String accessToken, String userId, String deviceId) {
        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accessToken);
            resObj.put("UserId", userId);
            resObj.put("DeviceId", deviceId);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_VIDEO_DETAILS, resObj);
            System.out.println("check" + strResponse.toString());
            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());
            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;

        }
    }

    /**
     * Requests GetGallaryFolderDetails with AppId, accesstoken, UserId and DeviceId. A reply that
     * is valid JSON but does not fit Response makes Gson throw, and that lands in the general
     * catch as ERROR_NETWORK rather than ERROR_SERVER.
     */
    public static int getGallaryTabContent(String appId, String accessToken, String userId, String deviceId) {
        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accessToken);
            resObj.put("UserId", userId);
            resObj.put("DeviceId", deviceId);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_GALLAERY_FOLDER, resObj);
            System.out.println("check" + strResponse.toString());
            sResponse = getValidResponseObject(strResponse);

            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());

            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;

        }
    }
    /**
     * Asks GetIAPAudioPartsDetails about one AudioId with AppId, accesstoken and UserId. Unlike
     * the tab methods, it sends no DeviceId.
     */
    public static int getAudioPartsContent(String audioId, String appId, String accessToken, String userId) {
        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("AudioId", audioId);
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accessToken);
            resObj.put("UserId", userId);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_AUDIO_PARTS, resObj);
            System.out.println("check" + strResponse.toString());

            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());
            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }
    /**
     * Mirrors getAudioPartsContent but sends AudioPartId instead of AudioId, posting to
     * GetIAPAudioFilesDetails with AppId, accesstoken and UserId.
     */
    public static int getAudioFilesContent(String audioPartId, String appId, String accessToken, String userId) {
        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("AudioPartId", audioPartId);
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accessToken);
            resObj.put("UserId", userId);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_AUDIO_FILES, resObj);
            System.out.println("check" + strResponse.toString());

            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());

            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }
    /**
     * Posts AppId, accesstoken, UserId and DeviceId to GetSocialDetails. Each call creates its own
     * WebService and HttpClient, so no connection or cookie state carries over between this call
     * and any other.
     */
    public static int getSocialTabContent(String appId, String accessToken, String userId, String deviceId) {
        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accessToken);
            resObj.put("UserId", userId);
            resObj.put("DeviceId", deviceId);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_SOCIAL_TAB_DATA, resObj);
            System.out.println("check" + strResponse.toString());

            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());

            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;

        }
    }

    /**
     * Requests GetGallaryFilesDetails for one FolderId with AppId and accesstoken only. The
     * parameter order is folderId, accessToken, appId, which differs from the key order, so
     * arguments must follow this signature.
     */
    public static int getPdfFiles(String folderId, String accessToken, String appId) {
        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("FolderId", folderId);
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accessToken);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_PDF_FILES, resObj);
            System.out.println("check" + strResponse.toString());

            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());

            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }

    /**
     * Posts AppId, accesstoken and UserId to GetEventLists. No DeviceId is sent, so one user
     * produces the same request from any device.
     */
    public static int getBulletinBoardContent(String appId, String accessToken, String userId) {
        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accessToken);
            resObj.put("UserId", userId);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_BULLETIN_BOARD, resObj);
            System.out.println("check" + strResponse.toString());

            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());

            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }

    /**
     * Requests GetProfileDetails with AppId, accesstoken and UserId. The reply replaces any unread
     * sResponse, so read each result before starting the next call.
     */
    public static int getMyProfileContent(String appId, String accessToken, String userId) {
        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accessToken);
            resObj.put("UserId", userId);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_MY_PROFILE, resObj);
            System.out.println("check" + strResponse.toString());

            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());

            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }

    /**
     * Sends UserName and EmailId for the given UserId to UpdateProfile, along with AppId and
     * accesstoken. These two are the only profile fields in the request.
     */
    public static int getUpdateprofile(String strUserId, String strUserName, String strEmailId,
                                       String appId,String accessToken) {
        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("UserId", strUserId);
            resObj.put("UserName", strUserName);
            resObj.put("EmailId", strEmailId);
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accessToken);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_UPDATE_PROFILE, resObj);
            System.out.println("check" + strResponse.toString());

            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());

            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }

    /**
     * Posts a password change to ChangePassword. The old password goes under Password and the new
     * one under newPassword, beside UserId, AppId and accesstoken. Unlike most methods, the
     * request object is not printed before sending.
     */
    public static int getUpdatePassword(String strUserId, String strOldPassword, String strNewPassword,
                                        String appId,String accessToken) {
        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("UserId", strUserId);
            resObj.put("Password", strOldPassword);
            resObj.put("newPassword", strNewPassword);
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accessToken);
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_UPDATE_PASSWORD, resObj);
            System.out.println("check" + strResponse.toString());

            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());

            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }
    /**
     * Posts AppId, accesstoken and EmailId to ForgotPassword. The email is the only user field
     * sent, and the outcome is in the stored Response.
     */
    public static int getForgotPassword(String appId,String accessToken, String strEmailId) {
        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("AppId", appId);
            resObj.put("accesstoken", accessToken);
            resObj.put("EmailId", strEmailId);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_GET_FORGOT_PASSWORD, resObj);
            System.out.println("check" + strResponse.toString());

            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());

            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }
    /**
     * Reports one audio play to PlayFileInfo with accesstoken, UserId, AppId, AudioFileId, Price
     * and Device. Price is a String, so "10" is sent as JSON text rather than the number 10.
     */
    public static int getUpdatePlayCount(String accessToken, String userId, String appId, String audioFileId,
                                         String price, String device) {

        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("accesstoken", accessToken);
            resObj.put("UserId", userId);
            resObj.put("AppId", appId);
            resObj.put("AudioFileId", audioFileId);
            resObj.put("Price", price);
            resObj.put("Device", device);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_UPDATE_PLAY_COUNT, resObj);
            System.out.println("check" + strResponse.toString());
            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());
            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }
    /**
     * Video counterpart of getUpdatePlayCount, posted to PlayVideoInfo. VideoId replaces
     * AudioFileId, and no Price is sent.
     */
    public static int getUpdatePlayCountVideo(String accessToken, String userId, String appId, String videoId,
                                              String device) {

        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("accesstoken", accessToken);
            resObj.put("UserId", userId);
            resObj.put("AppId", appId);
            resObj.put("VideoId", videoId);
            resObj.put("Device", device);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_UPDATE_PLAY_COUNT_VIDEO, resObj);
            System.out.println("check" + strResponse.toString());
            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());
            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }
    /**
     * Sends the same six fields as getUpdatePlayCount, but to DownloadFileInfo, so the two differ
     * only in the method name appended to _URL.
     */
    public static int getUpdateDownloadCountAudio(String accessToken, String userId, String appId, String audioFileId,
                                         String price, String device) {

        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("accesstoken", accessToken);
            resObj.put("UserId", userId);
            resObj.put("AppId", appId);
            resObj.put("AudioFileId", audioFileId);
            resObj.put("Price", price);
            resObj.put("Device", device);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_UPDATE_DOWNLOAD_AUDIO_COUNT, resObj);
            System.out.println("check" + strResponse.toString());
            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());
            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }
    /**
     * Sends the same five fields as getUpdatePlayCountVideo, posted to DownloadVideoInfo. Like
     * every call method, it returns SUCCESS once a reply parses, whatever status the service put
     * inside it.
     */
    public static int getUpdateDownloadCountVideo(String accessToken, String userId, String appId, String videoId,
                                                  String device) {

        try {
            WebService webService = new WebService(_URL);
            JSONObject resObj = new JSONObject();
            resObj.put("accesstoken", accessToken);
            resObj.put("UserId", userId);
            resObj.put("AppId", appId);
            resObj.put("VideoId", videoId);
            resObj.put("Device", device);
            System.out.println("check" + resObj.toString());
            String strResponse = webService.webInvoke(
                    WebServiceHandler.METHOD_UPDATE_DOWNLOAD_VIDEO_COUNT, resObj);
            System.out.println("check" + strResponse.toString());
            sResponse = getValidResponseObject(strResponse);
            return SUCCESS;
        } catch (JSONException e) {
            String exceptionDetails = getStackTrace(e);
            System.out.println("check" + exceptionDetails.toString());
            return ERROR_SERVER;
        } catch (final Exception e) {
            e.getStackTrace();
            return ERROR_NETWORK;
        }
    }
}
