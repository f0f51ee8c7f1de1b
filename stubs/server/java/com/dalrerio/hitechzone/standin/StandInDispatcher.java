// Stand-in backend (test code): routes each request path to a small handler and writes its JSON answer.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Routes are request paths without the context segment ("oaweb", "brand"), e.g.
 * "mobile/checkAction.action"; a route ending in "/" matches every path under it. An area adds its
 * endpoints with {@link #on}. Handlers return a JSON tree (rendered for the caller: "_" members
 * dropped, "@/" addresses expanded) or a ready MockResponse.
 */
public final class StandInDispatcher extends Dispatcher {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final DataStore data;
    private volatile String fallbackBase = "";

    StandInDispatcher(DataStore data) {
        this.data = data;
    }

    void setFallbackBase(String base) {
        this.fallbackBase = base;
    }

    public StandInDispatcher on(String route, Handler handler) {
        routes.put(route, handler);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Req req = Req.parse(request, data, fallbackBase);
        Handler handler = routes.get(req.route);
        if (handler == null) {
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (e.getKey().endsWith("/") && req.route.startsWith(e.getKey())) {
                    handler = e.getValue();
                    break;
                }
            }
        }
        if (handler == null) {
            return json(404, Json.fail("没有这个接口: " + req.route), req.base);
        }
        try {
            Object out;
            synchronized (data) {
                out = handler.handle(req);
            }
            if (out instanceof MockResponse) {
                return (MockResponse) out;
            }
            return json(200, (JsonElement) out, req.base);
        } catch (Exception e) {
            return json(500, Json.fail("服务器错误: " + e), req.base);
        }
    }

    private static MockResponse json(int code, JsonElement body, String base) {
        return new MockResponse()
                .setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(Json.GSON.toJson(render(body, base)));
    }

    /** Copy for the client: bookkeeping members ("_...") dropped, "@/path" turned into base + "/path". */
    static JsonElement render(JsonElement element, String base) {
        if (element == null || element.isJsonNull()) {
            return element;
        }
        if (element.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                if (!e.getKey().startsWith("_")) {
                    out.add(e.getKey(), render(e.getValue(), base));
                }
            }
            return out;
        }
        if (element.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                out.add(render(item, base));
            }
            return out;
        }
        if (element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("@/")) {
            return Json.tree(base + element.getAsString().substring(1));
        }
        return element;
    }
}
