/*
 * Sends one HTTP request and parses the answer as a JSONObject. makeHttpRequest URL-encodes the
 * name–value pairs into one query string. For GET it appends that string to the URL, and for POST
 * it writes it as a form body. It then reads the whole response as UTF-8 text. Any I/O or JSON
 * failure is logged and gives a null result, so callers must check for null.
 */
package com.torrenix.diamondguide.ui.utils;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends an HTTP request and reads its answer as a JSON object.
 */
public class JSONParser {

    // "GET" sends the params as a query string, "POST" as a form body; returns null when the
    // request or the parse fails.
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                // The & goes before every pair except the first, so a=1 and b=2 become a=1&b=2.
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }

            // An empty query adds no "?", so a GET with no params requests the URL unchanged.
            if ("GET".equals(method) && query.length() > 0) {
                url += "?" + query;
            }
            // For any method other than POST no request method is set, so HttpURLConnection uses
            // its default, GET.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if ("POST".equals(method)) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body must be written before getInputStream below, which completes the
                // request and reads the answer.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            }

            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line ending is put back as \n. JSON treats it as whitespace, so parsing
                    // is unaffected.
                    body.append(line).append('\n');
                }
            }
            return new JSONObject(body.toString());
        } catch (IOException | JSONException e) {
            // For GET, the logged url already includes the query string added above.
            Log.e("JSONParser", "Request to " + url + " failed", e);
            return null;
        }
    }
}
