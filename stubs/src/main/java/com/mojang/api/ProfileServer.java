// Stand-in for Mojang's profile API: a small HTTP server answering name -> uuid and uuid -> textures (value and
// signature) from a JSON file of profiles: {"Name": {"id": "32 hex digits", "value": "...", "signature": "..."}}.
package com.mojang.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Function;

public final class ProfileServer {
    private ProfileServer() {
    }

    /** Serves the profiles on this machine's loopback address; port 0 takes a free one. */
    public static HttpServer start(File profiles, int port) throws IOException {
        JsonObject all;
        try (Reader reader = Files.newBufferedReader(profiles.toPath())) {
            all = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/users/profiles/minecraft/", exchange -> answer(exchange, name -> all.entrySet().stream()
                .filter(entry -> entry.getKey().equalsIgnoreCase(name)).findFirst().map(entry -> {
                    JsonObject json = new JsonObject();
                    json.addProperty("id", entry.getValue().getAsJsonObject().get("id").getAsString());
                    json.addProperty("name", entry.getKey());
                    return json;
                }).orElse(null)));
        http.createContext("/session/minecraft/profile/", exchange -> answer(exchange, id -> all.entrySet().stream()
                .filter(entry -> entry.getValue().getAsJsonObject().get("id").getAsString().equalsIgnoreCase(id)).findFirst()
                .map(ProfileServer::profile).orElse(null)));
        http.start();
        return http;
    }

    private static JsonObject profile(Map.Entry<String, com.google.gson.JsonElement> entry) {
        JsonObject found = entry.getValue().getAsJsonObject();
        JsonObject textures = new JsonObject();
        textures.addProperty("name", "textures");
        textures.add("value", found.get("value"));
        // The signature is always sent, and the query string is never read; Mojang's session
        // server leaves the signature out unless the request asks for unsigned=false.
        textures.add("signature", found.get("signature"));
        JsonArray properties = new JsonArray();
        properties.add(textures);
        JsonObject json = new JsonObject();
        json.add("id", found.get("id"));
        json.addProperty("name", entry.getKey());
        json.add("properties", properties);
        return json;
    }

    /** Looks up the last path segment; nothing found answers 204 with no body, as Mojang's API does. */
    private static void answer(HttpExchange exchange, Function<String, JsonObject> lookup) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject json = lookup.apply(path.substring(path.lastIndexOf('/') + 1));
        if (json == null) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
