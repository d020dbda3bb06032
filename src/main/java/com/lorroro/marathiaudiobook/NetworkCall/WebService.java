/*
 * Posts JSON requests to one base URL and returns each raw reply body as text. The constructor
 * builds a single HttpClient with connect and read timeouts. The public webInvoke wraps the
 * caller's object, and the private overload builds a POST to base URL plus "/" plus method name,
 * sends it and reads the body. Errors while sending or reading are printed and swallowed, so
 * callers get null instead of an exception. The request object lives in a field that is replaced
 * on every call.
 */
package com.lorroro.marathiaudiobook.NetworkCall;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebService {

    HttpPost mHttpPost = null;
    String mServiceUrl;
    DefaultHttpClient httpClient;

    public WebService(String serviceUrl) {
        BasicHttpParams params = new BasicHttpParams();
        // Both limits are in milliseconds. The client waits 10 s to connect and 10 s without data
        // while reading before the call fails with an IOException.
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        httpClient = new DefaultHttpClient(params);
        mServiceUrl = serviceUrl;
    }

    public String webInvoke(String methodName, JSONObject jsonObject) {

        JSONObject jsonResObj = new JSONObject();
        try {
            // The service expects the request wrapped as a string under "strJsonData"
            jsonResObj.put("strJsonData", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example: {"a":1} is sent as {"strJsonData":"{\"a\":1}"}. This public path always passes
        // application/json, so the form-encoded branch below runs only if a null content type
        // reaches the private overload.
        return webInvoke(methodName, jsonResObj.toString(),
                "application/json");
    }

    private String webInvoke(String methodName, String data, String contentType) {

        // The cookie policy is set on the shared client params on every call, before the request
        // is built.
        httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY,
                CookiePolicy.RFC_2109);
        mHttpPost = new HttpPost(mServiceUrl + "/"
                + methodName);

        mHttpPost
                .setHeader("Accept",
                        "text/html,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
        if (contentType != null) {
            mHttpPost.setHeader("Content-Type", contentType);
        } else {
            mHttpPost.setHeader("Content-Type",
                    "application/x-www-form-urlencoded");
        }

        String responseString = null;

        StringEntity entity = null;

        try {
            // The body text is encoded as UTF-8 bytes.
            entity = new StringEntity(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.getStackTrace();
        }

        mHttpPost.setEntity(entity);

        HttpResponse httpResponse = null;

        try {
            // Execute your request and catch response
            httpResponse = httpClient.execute(mHttpPost,
                    new BasicHttpContext());
            System.out.println("checkRequest" + httpResponse);
        } catch (ClientProtocolException e) {
            // Log exception
            e.printStackTrace();
        } catch (IOException e) {
            // Log exception
            e.printStackTrace();
        }

        try {
            // httpResponse is still null when execute threw, and the method then returns null.
            if (httpResponse != null) {
                responseString = EntityUtils.toString(httpResponse.getEntity());
                System.out.println("checkRequest" + httpResponse);
            }
        } catch (ParseException e) {
            // Log exception

            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null means no reply body was read. Otherwise the body text is returned whatever the HTTP
        // status code was.
        return responseString;
    }
}
