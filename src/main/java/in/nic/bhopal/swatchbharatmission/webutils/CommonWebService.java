/*
 * Performs one blocking HTTP exchange with HttpURLConnection and reads the whole reply as UTF-8
 * text. It encodes the parameters as a form, then sends them as a POST body or appends them to the
 * URL for a GET. Any failure collapses to a null return, so callers see either a body or null.
 */
package in.nic.bhopal.swatchbharatmission.webutils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CommonWebService {

    /**
     * Sends params form-encoded (in the body for POST, in the query otherwise) and returns the
     * body, or null when the call fails.
     */
    public String callService(String url, String method, HashMap<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Puts the separator before every pair except the first; pairs follow the
                    // HashMap's iteration order, which is not fixed.
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Keys and values are URL-encoded as UTF-8, with spaces turned into plus
                    // signs; for example the value a b&c becomes a+b%26c.
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            // Any method other than POST, in any letter case, is sent as GET: "post" posts, while
            // "PUT" goes out as GET.
            boolean post = "POST".equalsIgnoreCase(method);
            if (!post && form.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + form;
            }
            // Blocking network I/O, so on Android this call cannot run on the main thread.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            // Allows thirty seconds to connect and thirty seconds between reads; a timeout throws
            // and ends in null.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // Only status 200 counts as success; a 201 or 204 also returns null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads until the end of the stream, buffering the whole reply in memory before
            // decoding it.
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            // Every exception, whether from a bad URL, a null parameter key or value in
            // URLEncoder, or I/O, is printed and becomes null.
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, so the connection is released after success, after a non-200
            // status and after an exception.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
