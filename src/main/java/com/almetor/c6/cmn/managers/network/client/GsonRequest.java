/*
 * Adapts a Volley POST request so its form parameters and headers come from caller maps and its
 * body is parsed with Gson into a chosen class. Volley calls getParams and getHeaders while
 * building the request, parseNetworkResponse off the main thread, then deliverResponse, which
 * forwards the parsed object to the ApiRequest listener; failures go to the errorListener given to
 * the base class.
 */
package com.almetor.c6.cmn.managers.network.client;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import com.almetor.c6.cmn.managers.network.ApiRequest;

import utils.AppUtils;

public final class GsonRequest extends Request {

    public final ApiRequest listener;
    public final Gson gson;
    public final HashMap headers;
    public final Class responseType;
    public final HashMap params;

    public GsonRequest(String url, Class responseType, HashMap params, HashMap headers, ApiRequest listener, ApiRequest errorListener) {

        super(Method.POST, url, errorListener);
        this.responseType = responseType;
        this.params = params;
        this.headers = headers;
        this.listener = listener;
        gson = AppUtils.getGson();
    }

    @Override
    public final void deliverResponse(Object response) {
        listener.onResponse(response);
    }

    @Override
    public final Map getHeaders() throws AuthFailureError {

        // A null map falls back to Volley's defaults, so no extra headers are sent.
        return headers == null ? super.getHeaders() : headers;
    }

    @Override
    public final Map getParams() throws AuthFailureError {

        return params == null ? super.getParams() : params;
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {

        try {
            // Without a charset in Content-Type, Volley assumes ISO-8859-1.
            String charset = HttpHeaderParser.parseCharset(response.headers);
            String json = new String(response.data, charset);
            Object result = gson.fromJson(json, responseType);

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // A bad charset or malformed JSON becomes a ParseError for the error listener instead
            // of a thrown exception.
            return Response.error(new ParseError(e));
        }
    }
}
