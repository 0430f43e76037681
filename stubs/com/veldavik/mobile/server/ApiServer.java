package com.veldavik.mobile.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the operator's REST server, serving a data file such as stubs/api-data.json. */
public class ApiServer {

    public JSONObject data;

    public ApiServer(JSONObject data) throws IOException {
        this.data = data;
        PRestService.setServerMode();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Uri.parse(PRestService.serverUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer(Uri.parse(exchange.getRequestURI().toString())).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    private String answer(Uri request) {
        try {
            JSONObject operator = data.getJSONObject("operators").getJSONObject(request.getQueryParameter("operatorId"));
            String call = request.getLastPathSegment();
            String token = request.getQueryParameter("facebookToken");
            if (call.equals("login")) {
                boolean valid = token == null ? request.getQueryParameter("pin").equals(operator.getJSONObject("accounts")
                        .optString(request.getQueryParameter("username"), null)) : operator.getJSONObject("facebookTokens").has(token);
                return valid ? success(new JSONObject().put("sessionKey", UUID.randomUUID())) : failure("wrong account");
            }
            if (call.equals("strings") && operator.getJSONObject(call).getString("0_version").equals(request.getQueryParameter("version"))) {
                return failure("up to date");
            }
            Object answer = operator.get(call);
            return success(call.equals("zones") ? ((JSONObject) answer).getJSONObject(request.getQueryParameter("zoneNumber")) : answer);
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
