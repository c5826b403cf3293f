// Stand-in for the ad library's ad-configuration server: a JDK HTTP server on 127.0.0.1 that answers
// every GET with one fixed body (by default the sample configuration stubs/ad_config.json).
package com.myads.app_advertise.Intertial.constant;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AdConfigServer {

    public static String sampleConfig() throws IOException {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("ad.config.file", "stubs/ad_config.json"))), StandardCharsets.UTF_8);
    }

    // Starts on a free port and points Utils at it.
    public static HttpServer start(final int code, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        Utils.host = "127.0.0.1";
        Utils.main_api_adver = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad_config.json";
        return server;
    }
}
