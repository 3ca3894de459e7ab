/*
 * Sends JSON requests to endpoints under the configured base URL on AsyncTask background threads
 * and delivers each ServerResponse to a ResponseListener on the UI thread. The static request and
 * requestRaw entry points each build a fresh instance. request goes through executeWithRetry,
 * which resends on 401 and can divert redirects. requestRaw goes through executeRaw, which returns
 * a BinaryResponse for a 200 body. Both paths share buildUrl, openConnection and the stream
 * readers, and send the JSON as query parameters for GET and DELETE or as the body for POST and
 * PUT.
 */
package com.renriza.mobilesdk;

import android.os.AsyncTask;
import android.os.Handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renriza.im.ServerManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

class ApiRequester {

    private static final String TAG = "j";

    /**
     * Receives a response's redirect target in place of the response listener, when one is set.
     */
    interface RedirectListener {
        void onRedirect(String redirectUrl);
    }

    class RequestException extends Exception {
        private static final long serialVersionUID = 3376357718815785869L;
    }

    /**
     * Read by handleResult in executeWithRetry; when null, a redirect response reaches the
     * response listener like any other result.
     */
    private RedirectListener redirectListener;
    /**
     * Extra headers applied last in openConnection, so an entry with a standard header's name
     * replaces its value; null or empty means none.
     */
    private Map<String, String> optionalHeaders;

    ApiRequester(Map<String, String> optionalHeaders) {
        this.optionalHeaders = optionalHeaders;
    }

    /**
     * Entry for the retrying path; the first attempt is numbered 0.
     */
    private void dispatch(final String requestKey, final ApiConfig.ApiEndpoint apiEndpoint, final String[] urlParts, final JsonObject json, final ResponseListener listener) {
        executeWithRetry(requestKey, apiEndpoint, urlParts, json, listener, 0);
    }

    /**
     * Each call builds and starts a new AsyncTask, so a retry rebuilds the URL, the timestamp and
     * the headers, including the current session id, rather than reusing the previous attempt's
     * values.
     */
    private void executeWithRetry(final String requestKey, final ApiConfig.ApiEndpoint apiEndpoint, final String[] urlParts, final JsonObject json, final ResponseListener listener, final int attempt) {
        AsyncTask task = new AsyncTask<Void, Void, ServerResponse>() {
            String url = null;

            {
                // Runs when the task is constructed, on the calling thread before execute; null
                // here means the base URL is null or empty.
                url = buildUrl(apiEndpoint.getRequest(), urlParts);
            }

            @Override
            protected ServerResponse doInBackground(final Void... params) {
                return performRequest((Void[]) params);
            }

            @Override
            protected void onPostExecute(final ServerResponse result) {
                // onPostExecute runs on the UI thread, so handleResult, the retry Handler and the
                // listener calls all run there.
                handleResult(result);
            }

            protected ServerResponse performRequest(final Void... params) {
                ServerResponse serverResponse;

                if (url == null) {
                    // handleResult passes this to the listener on the UI thread.
                    return new ServerResponse(0);
                }
                Endpoint.HttpMethod method = apiEndpoint.getRequest().getMethod();
                // Query example: fields srcType=a and eventType="b c" give
                // path?timestamp=<millis>&srcType=a&eventType=b+c&, keeping the trailing
                // ampersand; keys are appended as they are, values go through encodeQueryValue.
                if (method == Endpoint.HttpMethod.GET || method == Endpoint.HttpMethod.DELETE) {
                    url += "?timestamp=" + System.currentTimeMillis() + "&";
                    if (json != null && !json.isJsonNull()) {
                        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                            String t = entry.getKey();
                            String v = encodeQueryValue(entry.getValue().getAsString());
                            url += t + "=" + v + "&";
                        }
                    }
                }

                // If an IOException occurs before a code is read, these defaults stand and the
                // listener sees 404 with an empty body; if reading the body fails after a code
                // arrives, the real code is kept with an empty body.
                int responseCode = 404;
                String contentStr = "";
                HttpURLConnection connection = null;
                try {
                    connection = openConnection(url, method);
                    if (connection == null) {
                        return new ServerResponse(0);
                    }

                    // POST and PUT enable output; with no JSON nothing is written and
                    // getResponseCode below still sends the request. Other methods connect
                    // explicitly.
                    if (method == Endpoint.HttpMethod.POST || method == Endpoint.HttpMethod.PUT) {
                        connection.setDoOutput(true);
                        if (json != null && !json.isJsonNull()) {
                            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                            String requestBody = json.toString();
                            LogUtils.println("requestBody: " + requestBody);
                            writer.write(requestBody);
                            writer.close();
                        }
                    } else {
                        connection.connect();
                    }
                    responseCode = connection.getResponseCode();
                    InputStream inputStream;
                    // From 400 upward the body comes from the error stream, which may be null,
                    // leaving the content empty.
                    if (responseCode >= 400) {
                        inputStream = connection.getErrorStream();
                    } else {
                        inputStream = connection.getInputStream();
                    }
                    if (inputStream != null) {
                        contentStr = readString(inputStream);
                        inputStream.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

                LogUtils.println(TAG, "responseCode=" + responseCode + "; contentStr=" + contentStr);
                serverResponse = new ServerResponse(responseCode, contentStr);
                return serverResponse;
            }

            protected void handleResult(final ServerResponse result) {
                String redirectUrl;
                // A redirect ends the request here when a redirect listener is set; otherwise the
                // response listener receives the result.
                if (result != null && (redirectUrl = result.getRedirect()) != null) {
                    LogUtils.println(TAG, "redirectUrl = " + redirectUrl);
                    if (redirectListener != null) {
                        redirectListener.onRedirect(redirectUrl);
                        return;
                    }
                }

                // On 401, retry the same request after a short delay while attempts remain.
                if (result != null && result.getResponseCode() == 401) {
                    // Retries while attempt is 0 to 3, each after one second; a 401 on attempt 4
                    // goes to the listener, so a request is sent at most five times.
                    final int nextAttempt = attempt + 1;
                    int maxAttempts = 4;
                    if (attempt < maxAttempts) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                executeWithRetry(requestKey, apiEndpoint, urlParts, json, listener, nextAttempt);
                            }
                        };
                        // The no-argument Handler binds to the current thread's looper, the UI
                        // thread here, so the retry task is started from that thread.
                        Handler handler = new Handler();
                        handler.postDelayed(runnable, 1000);
                        return;
                    }
                }

                // Reached for every other outcome, including code 0 when no URL could be built and
                // a redirect when no redirect listener is set.
                if (listener != null) {
                    listener.onResponseReceived(requestKey, result);
                }
            }
        };
        task.execute(new Void[0]);

    }

    /**
     * Builds and sends the request like executeWithRetry, but with no redirect handling or 401
     * retry; every result goes straight to the listener.
     */
    private void executeRaw(final String requestKey, final ApiConfig.ApiEndpoint apiEndpoint, final String[] urlParts, final JsonObject json, final ResponseListener listener) {
        AsyncTask task = new AsyncTask<Void, Void, ServerResponse>() {
            String url = null;

            {
                url = buildUrl(apiEndpoint.getRequest(), urlParts);
            }

            @Override
            protected ServerResponse doInBackground(final Void... params) {
                return performRequest((Void[]) params);
            }

            @Override
            protected void onPostExecute(final ServerResponse result) {
                handleResult(result);
            }

            protected ServerResponse performRequest(final Void... params) {
                // Stays null if an IOException interrupts the exchange, and that null is what the
                // listener receives.
                ServerResponse serverResponse = null;

                if (url == null) {
                    return new ServerResponse(0);
                }

                Endpoint.HttpMethod method = apiEndpoint.getRequest().getMethod();
                if (method == Endpoint.HttpMethod.GET || method == Endpoint.HttpMethod.DELETE) {
                    url += "?timestamp=" + System.currentTimeMillis() + "&";
                    if (json != null && !json.isJsonNull()) {
                        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                            String t = entry.getKey();
                            String v = encodeQueryValue(entry.getValue().getAsString());
                            url += t + "=" + v + "&";
                        }
                    }
                }

                HttpURLConnection connection = null;
                try {
                    connection = openConnection(url, method);
                    if (connection == null) {
                        return new ServerResponse(0);
                    }

                    if (method == Endpoint.HttpMethod.POST || method == Endpoint.HttpMethod.PUT) {
                        connection.setDoOutput(true);
                        if (json != null && !json.isJsonNull()) {
                            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                            String requestBody = json.toString();
                            LogUtils.println("requestBody: " + requestBody);
                            writer.write(requestBody);
                            writer.close();
                        }
                    } else {
                        connection.connect();
                    }

                    int responseCode = connection.getResponseCode();
                    LogUtils.println(TAG, "responseCode=" + responseCode);

                    InputStream inputStream;
                    // A 200 yields a BinaryResponse holding the raw bytes; 400 and above read the
                    // error stream as text, empty if absent; any other code, such as 204, reads
                    // the normal stream as text.
                    if (responseCode == 200) {
                        inputStream = connection.getInputStream();
                        byte[] contentBytes = readBytes(inputStream);
                        serverResponse = new BinaryResponse(responseCode, contentBytes);
                    } else if (responseCode >= 400) {
                        inputStream = connection.getErrorStream();
                        String contentStr = inputStream != null ? readString(inputStream) : "";
                        serverResponse = new ServerResponse(responseCode, contentStr);
                    } else {
                        inputStream = connection.getInputStream();
                        String contentStr = readString(inputStream);
                        serverResponse = new ServerResponse(responseCode, contentStr);
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

                return serverResponse;
            }

            protected void handleResult(final ServerResponse result) {
                if (listener != null) {
                    listener.onResponseReceived(requestKey, result);
                }
            }
        };
        task.execute(new Void[0]);

    }

    /**
     * Sets headers in this order: partner id and locale from SdkConfig, an Authorization header
     * only for a non-empty session id, JSON content type, AntiCSRF, then the optional headers.
     * setRequestProperty replaces an existing value, so optional headers win. The connection is
     * returned unconnected.
     */
    private HttpURLConnection openConnection(String urlString, Endpoint.HttpMethod method) throws IOException {
        String partnerId, locale, sessionId;
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method.name());

        partnerId = SdkConfig.getPartnerId();
        locale = SdkConfig.getLanguageId();
        connection.setRequestProperty("RenrizaPartnerId", partnerId);
        connection.setRequestProperty("RenrizaLocale", locale);

        sessionId = ServerManager.getSessionId();
        if (sessionId != null && !sessionId.equals("")) {
            connection.setRequestProperty("Authorization", "RenrizaSession " + sessionId);
        }
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        connection.setRequestProperty("AntiCSRF", "AntiCSRF");

        LogUtils.println(TAG, "request URL: " + urlString);
        // The session id is a credential, so only its presence is logged.
        LogUtils.println(TAG, "mPartnerId: " + partnerId + ";   mLocale: " + locale + ";   mSessionId: "
                + (sessionId == null || sessionId.equals("") ? sessionId : "****"));
        LogUtils.println(TAG, "mOptionalHeaders is empty? " + (optionalHeaders == null || optionalHeaders.isEmpty()));

        if (optionalHeaders != null && !optionalHeaders.isEmpty()) {
            Set<String> keys = optionalHeaders.keySet();
            for (String key : keys) {
                connection.setRequestProperty(key, optionalHeaders.get(key));
            }
        }

        return connection;
    }

    /**
     * Form-encodes a value as UTF-8, so "a b&c" becomes a+b%26c; every Java platform must support
     * UTF-8, so the checked exception is rethrown unchecked.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Collects every byte until end of stream, one read call per byte; the caller closes the
     * stream.
     */
    private byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] byteArray;

        int len = 0;
        while ((len = inputStream.read()) != -1) {
            byteBuffer.write(len);
        }

        byteArray = byteBuffer.toByteArray();
        return byteArray;
    }

    /**
     * Decodes UTF-8 and joins lines without their terminators, so a body with lines a and b
     * becomes ab; the caller closes the stream.
     */
    private String readString(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuffer buffer = new StringBuffer();
        String line = null;
        while ((line = reader.readLine()) != null) {
            buffer.append(line);
        }
        return buffer.toString();
    }

    /**
     * Uses a new instance with no optional headers and no redirect listener and returns at once;
     * the result arrives later through listener.
     */
    static void request(final String requestKey, final ApiConfig.ApiEndpoint apiEndpoint, final String[] urlParts, final JsonObject json, final ResponseListener listener) throws RequestException {
        new ApiRequester(null).dispatch(requestKey, apiEndpoint, urlParts, json, listener);
    }

    /**
     * Raw variant: a 200 response reaches listener as a BinaryResponse.
     */
    static void requestRaw(final String requestKey, final ApiConfig.ApiEndpoint apiEndpoint, final String[] urlParts, final JsonObject json, final ResponseListener listener) throws RequestException {
        new ApiRequester(null).executeRaw(requestKey, apiEndpoint, urlParts, json, listener);
    }

    /**
     * Concatenates the base URL and the endpoint's formatted path; a null or empty base URL yields
     * null, which the tasks turn into a response with code 0.
     */
    private static String buildUrl(Endpoint endpoint, String[] urlParts) {
        String baseUrl = ApiConfig.getDefaultBaseUrl();
        if (baseUrl == null || baseUrl.equals("")) {
            return null;
        }

        String target = endpoint.formatPath(urlParts);
        return baseUrl + target;
    }
}
