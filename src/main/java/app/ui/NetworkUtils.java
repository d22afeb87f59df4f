/*
 * Runs HTTPS requests and turns their failures into Arabic user messages. getRequest and
 * postRequest reject non-https URLs, set JSON headers and an optional bearer token, then pass the
 * connection to readResponse, which returns the body and disconnects. requestAsync queues a
 * FetchTask on a four-thread pool. fetchBeaches builds the sync URL, parses the reply and requires
 * its success flag.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public abstract class NetworkUtils {
    /**
     * At most four tasks run at once; further ones wait in the executor's queue.
     */
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    // Maps an exception to a user-facing message by its class name.
    public static String errorMessage(Exception error) {
        if (error == null) {
            return "حدث خطأ غير متوقع. جرّب تاني.";
        }
        String message = error.getMessage();
        String simpleName = error.getClass().getSimpleName();
        // Matching is on the exact simple name, so an exception class with any other name, even a
        // subclass of one listed here, falls through to the later checks.
        if ("UnknownHostException".equals(simpleName)) {
            return "مفيش اتصال بالإنترنت. شغّل الواي فاي أو بيانات الهاتف وجرّب تاني.";
        }
        if ("SocketTimeoutException".equals(simpleName) || "ConnectException".equals(simpleName)) {
            return "السيرفر بياخد وقت طويل في الرد. الشبكة ضعيفة، جرّب تاني بعد شوية.";
        }
        if ("SSLException".equals(simpleName) || "SSLHandshakeException".equals(simpleName)) {
            return "مشكلة في تأمين الاتصال. اتأكد إن تاريخ ووقت الجهاز مضبوطين وجرّب تاني.";
        }
        if ("JSONException".equals(simpleName)) {
            return "رد السيرفر غير مفهوم. جرّب تاني، ولو المشكلة اتكررت كلّم الدعم.";
        }
        // A blank message, or the literal text "null", gets the generic retry text instead of
        // being shown.
        if (message == null || message.trim().isEmpty() || "null".equals(message.trim())) {
            return "تعذّر إتمام العملية. اتأكد من الإنترنت وجرّب تاني.";
        }
        // A message already containing Arabic text is shown as is.
        for (int i = 0; i < message.length(); i++) {
            // The range U+0600 to U+06FF is the Arabic Unicode block (1791 is 0x06FF); one such
            // character is enough to return the message unchanged.
            if (message.charAt(i) >= '\u0600' && message.charAt(i) <= 1791) {
                return message;
            }
        }
        // Otherwise the raw message is placed inside the parentheses of the generic text; for
        // example "timeout" would appear there verbatim.
        return InputHelper.concat("تعذّر إتمام العملية (", message, "). اتأكد من الإنترنت وجرّب تاني.");
    }

    public static void requestAsync(String url, ResultCallback resultCallback) {
        // A blank URL reports the error through the callback on the caller's thread, and no task
        // is queued.
        if (url == null || url.trim().isEmpty()) {
            resultCallback.onError(new Exception("غير مسجل"));
            return;
        }
        FetchTask fetchTask = new FetchTask(url, resultCallback, 1);
        EXECUTOR.execute(fetchTask);
    }

    public static String getRequest(String url, String token) throws Exception {
        URL parsedUrl = new URL(url);
        // Only the scheme is checked. A malformed URL makes new URL throw, and that exception
        // reaches the caller.
        if (!"https".equalsIgnoreCase(parsedUrl.getProtocol())) {
            throw new Exception("اتصال غير آمن مرفوض (HTTP)");
        }
        HttpURLConnection connection = (HttpURLConnection) parsedUrl.openConnection();
        connection.setRequestMethod("GET");
        // Allows 15 seconds for connecting and 15 seconds for reading.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("User-Agent", "CoastNativeApp/3.0 (Android)");
        connection.setRequestProperty("Accept", "application/json");
        if (token != null && !token.isEmpty()) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        // getResponseCode sends the request, and the returned code decides which stream
        // readResponse reads.
        return readResponse(connection, connection.getResponseCode());
    }

    public static String postRequest(String url, String body, String token, int timeout) throws Exception {
        URL parsedUrl = new URL(url);
        if (!"https".equalsIgnoreCase(parsedUrl.getProtocol())) {
            throw new Exception("اتصال غير آمن مرفوض (HTTP)");
        }
        HttpURLConnection connection = (HttpURLConnection) parsedUrl.openConnection();
        connection.setRequestMethod("POST");
        // A zero or negative timeout falls back to the same 15-second default that getRequest
        // uses.
        if (timeout <= 0) {
            timeout = 15000;
        }
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        connection.setRequestProperty("User-Agent", "CoastNativeApp/3.0 (Android)");
        connection.setRequestProperty("Accept", "application/json");
        if (token != null && !token.isEmpty()) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        // The body is encoded as UTF-8 to match the declared charset; a null body throws
        // NullPointerException here, before any output stream is opened.
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream outputStream = null;
        try {
            outputStream = connection.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();
        } catch (Throwable error) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
            throw error;
        }
        try {
            outputStream.close();
        } catch (Exception ignored) {
        }
        return readResponse(connection, connection.getResponseCode());
    }

    // Reads the whole body (error stream for non-2xx/3xx codes) and always releases the connection.
    public static String readResponse(HttpURLConnection connection, int code) throws Exception {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        String body;
        try {
            // Codes 200 to 399 read the normal stream and all others read the error stream, so a
            // 404 that carries a JSON body is returned as text rather than thrown.
            if (code >= 200 && code < 400) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            if (inputStream == null) {
                // getErrorStream can return null when the server sent no body, so that case
                // becomes an explicit error naming the code.
                throw new Exception("السيرفر رد بكود " + code + " بدون محتوى");
            }
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Lines are appended without separators, so line breaks in the body are dropped.
                builder.append(readLine);
            }
            body = builder.toString();
        } catch (Throwable error) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            try {
                connection.disconnect();
            } catch (Exception ignored) {
            }
            throw error;
        }
        try {
            bufferedReader.close();
        } catch (Exception ignored) {
        }
        try {
            inputStream.close();
        } catch (Exception ignored) {
        }
        try {
            connection.disconnect();
        } catch (Exception ignored) {
        }
        return body;
    }

    public static JSONObject fetchBeaches(long since) throws Exception {
        String url;
        // A positive since value is added as a query parameter; zero or a negative value requests
        // the full list.
        if (since > 0) {
            url = "https://beach-sync.example/api/sync/beaches?since=" + since;
        } else {
            url = "https://beach-sync.example/api/sync/beaches";
        }
        JSONObject response = new JSONObject(getRequest(url, null));
        // A malformed body makes JSONObject throw JSONException, which errorMessage maps to its
        // own message. A reply without success set to true raises its error text, or a fixed
        // message when error is absent.
        if (response.optBoolean("success", false)) {
            return response;
        }
        throw new Exception(response.optString("error", "تعذر مزامنة الرايات"));
    }
}
