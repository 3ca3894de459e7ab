/*
 * Volley request that adds the session headers to each call and can send a string body as UTF-8
 * JSON. parseNetworkResponse decodes the reply bytes with the charset named in the response
 * headers. It then either casts the text, when T is String, or parses it with Gson.
 * deliverResponse hands the result to the listener.
 */
package com.soldelor.android.androidbelkinnetcam.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A REST call that carries the session headers. A JSON reply is read by Gson into the given
 * class; for String the reply body is delivered as it is.
 */
public class SessionAuthRequest<T> extends Request<T> {

    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * getBody encodes with the same charset, so the declared charset matches the bytes actually
     * sent.
     */
    private static final String BODY_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private final Response.Listener<T> mListener;
    private final Class<T> mClass;
    private final String mBody;
    /**
     * A default Gson with no custom type adapters, made once for each request.
     */
    private final Gson mGson = new Gson();

    /**
     * A GET with no body.
     */
    public SessionAuthRequest(String url, Response.Listener<T> listener,
                              Response.ErrorListener errorListener, Class<T> clazz) {
        // With a null body, getBody returns null, so no body is written.
        this(Method.GET, url, null, listener, errorListener, clazz);
    }

    /**
     * body is sent as JSON; null sends none.
     */
    public SessionAuthRequest(int method, String url, String body, Response.Listener<T> listener,
                              Response.ErrorListener errorListener, Class<T> clazz) {
        super(method, url, errorListener);
        mListener = listener;
        mClass = clazz;
        mBody = body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The headers are read when the request is sent, not when it is built.
        return NetworkUtil.getSessionAuthHeaders();
    }

    @Override
    public String getBodyContentType() {
        return BODY_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mBody == null) {
            return null;
        }
        try {
            return mBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch should not run; if it did, the request
            // would go without a body.
            return null;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // For example, "Content-Type: application/json; charset=utf-8" decodes as UTF-8.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Gson returns null for an empty body, so a successful reply can deliver null.
            T result = mClass == String.class ? mClass.cast(text) : mGson.fromJson(text, mClass);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A malformed reply reaches the error listener as a ParseError, not the success
            // listener.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Only successful parses arrive here, so a null listener would throw at this point.
        mListener.onResponse(response);
    }
}
