package com.veldavik.mobile.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the operator's REST server, which cannot be had here: on the port of the app's server
 * URL it serves what a data file holds (stubs/api-data.json), looked up by operator id.
 */
public class ApiServer {

    public JSONObject data;
    private final HttpServer server;

    public ApiServer(JSONObject data) throws IOException {
        this.data = data;
        PRestService.setServerMode();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Uri.parse(PRestService.serverUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer(Uri.parse(exchange.getRequestURI().toString())).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private String answer(Uri request) {
        try {
            JSONObject operator = data.getJSONObject("operators").getJSONObject(request.getQueryParameter("operatorId"));
            switch (request.getPath()) {
                case "/operator/settings":
                    return success(operator.getJSONObject("settings"));
                case "/operator/appsettings":
                    return success(operator.opt("appSettings"));
                case "/zone":
                    return success(operator.getJSONObject("zones").getJSONObject(request.getQueryParameter("zoneNumber")));
                case "/strings":
                    JSONObject strings = operator.getJSONObject("strings");
                    boolean upToDate = strings.getString("0_version").equals(request.getQueryParameter("version"));
                    return upToDate ? failure("up to date") : success(strings);
                case "/login":
                    String token = request.getQueryParameter("facebookToken");
                    if (token == null ? request.getQueryParameter("pin").equals(operator.getJSONObject("accounts")
                            .optString(request.getQueryParameter("username"), null)) : operator.getJSONObject("facebookTokens").has(token)) {
                        return success(new JSONObject().put("sessionKey", UUID.randomUUID()));
                    }
            }
            return failure("not found");
        } catch (JSONException e) {
            return failure(e.getMessage());
        }
    }

    private static String success(Object data) throws JSONException {
        return new JSONObject().put("status", "success").put("data", data).toString();
    }

    private static String failure(String message) {
        return "{\"status\":\"failure\",\"message\":" + JSONObject.quote(message) + "}";
    }
}
