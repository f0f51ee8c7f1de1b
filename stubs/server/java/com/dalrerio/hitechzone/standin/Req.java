// Stand-in backend (test code): one request as the handlers see it (route, query/form/multipart values, uploaded files).
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonElement;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public final class Req {

    /** First path segments that only name a host's context (the app's base URLs end in them). */
    private static final List<String> CONTEXTS = Arrays.asList("oaweb", "brand");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    public final String method;
    /** Path without the context segment, e.g. "mobile/checkAction.action". */
    public final String route;
    /** Scheme, host and port the client used, e.g. "http://127.0.0.1:PORT". */
    public final String base;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    public final DataStore data;
    public final RecordedRequest raw;

    private Req(RecordedRequest raw, DataStore data, String fallbackBase) {
        this.raw = raw;
        this.data = data;
        this.method = raw.getMethod();
        HttpUrl url = raw.getRequestUrl();
        List<String> segments = url == null ? Collections.<String>emptyList() : url.pathSegments();
        int from = !segments.isEmpty() && CONTEXTS.contains(segments.get(0)) ? 1 : 0;
        StringBuilder path = new StringBuilder();
        for (int i = from; i < segments.size(); i++) {
            if (path.length() > 0) {
                path.append('/');
            }
            path.append(segments.get(i));
        }
        this.route = path.toString();
        String host = raw.getHeader("Host");
        this.base = host == null || host.isEmpty() ? fallbackBase : "http://" + host;
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                String value = url.queryParameter(name);
                params.put(name, value == null ? "" : value);
            }
        }
    }

    static Req parse(RecordedRequest raw, DataStore data, String fallbackBase) {
        Req req = new Req(raw, data, fallbackBase);
        String type = raw.getHeader("Content-Type");
        byte[] body = raw.getBody().readByteArray();
        if (type == null || body.length == 0) {
            return req;
        }
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            req.parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (lower.startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(type);
            if (m.find()) {
                req.parseMultipart(body, m.group(1));
            }
        }
        return req;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    public String str(String name) {
        return str(name, "");
    }

    public String str(String name, String fallback) {
        String value = params.get(name);
        return value == null ? fallback : value;
    }

    public long lng(String name, long fallback) {
        return Json.toLong(params.get(name), fallback);
    }

    public int integer(String name, int fallback) {
        return (int) Json.toLong(params.get(name), fallback);
    }

    /** The first uploaded file, whatever its part name, or null. */
    public Part firstFile() {
        return files.isEmpty() ? null : files.values().iterator().next();
    }

    /** Turns an address on this server into the "@/..." form kept in the data. */
    public String local(String path) {
        return "@/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    private void parseForm(String body) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersAt = start + 2;
            int split = indexOf(body, headerEnd, headersAt);
            if (split > 0 && split < next) {
                String headers = new String(body, headersAt, split - headersAt, StandardCharsets.UTF_8);
                int contentEnd = next - 2;
                byte[] content = Arrays.copyOfRange(body, split + 4, Math.max(split + 4, contentEnd));
                addPart(headers, content);
            }
            pos = next;
        }
    }

    private void addPart(String headers, byte[] content) {
        String disposition = "";
        String contentType = "";
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                disposition = value;
            } else if (key.equals("content-type")) {
                contentType = value;
            }
        }
        Matcher name = NAME.matcher(disposition);
        if (!name.find()) {
            return;
        }
        Matcher fileName = FILE_NAME.matcher(disposition);
        if (fileName.find()) {
            files.put(name.group(1), new Part(name.group(1), fileName.group(1), contentType, content));
            return;
        }
        String value = new String(content, StandardCharsets.UTF_8);
        // A String sent through a JSON converter arrives quoted.
        if (contentType.startsWith("application/json") && value.startsWith("\"")) {
            JsonElement parsed = Json.parse(value);
            if (parsed != null && parsed.isJsonPrimitive()) {
                value = parsed.getAsString();
            }
        }
        params.put(name.group(1), value);
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
