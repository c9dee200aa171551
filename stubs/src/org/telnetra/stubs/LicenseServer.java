/*
 * LicenseServer - a stand-in, written for this project, for the vendor's
 * licence server, which is an outside program that cannot be had here.
 *
 * Start it with:
 *
 *     java -jar target/license-server.jar [port]   (built by mvn package)
 *
 * The port defaults to 8765; 0 means any free port. It listens on 127.0.0.1
 * only and answers every request (any path, any method) with HTTP 200 and
 * the JSON body {"result":"fail","errno":102}. It always refuses: nothing
 * makes it answer success. Tests can call start(0), read
 * getAddress().getPort() and later call stop(0).
 */
package org.telnetra.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class LicenseServer {

    public static final int DEFAULT_PORT = 8765;

    static final String REFUSAL = "{\"result\":\"fail\",\"errno\":102}";

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        if (args.length > 0) {
            port = Integer.parseInt(args[0].trim());
        }
        HttpServer server = start(port);
        System.out.println("License server stand-in listening on http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
    }

    /** Starts the server on 127.0.0.1 and the given port (0 = any free port). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new RefuseHandler());
        server.start();
        return server;
    }

    static class RefuseHandler implements HttpHandler {

        public void handle(HttpExchange exchange) throws IOException {
            try {
                InputStream in = exchange.getRequestBody();
                byte[] buf = new byte[4096];
                while (in.read(buf) != -1) {
                    // discard the request body
                }
                in.close();
                byte[] body = REFUSAL.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                if ("HEAD".equalsIgnoreCase(exchange.getRequestMethod())) {
                    // a HEAD answer carries no body
                    exchange.sendResponseHeaders(200, -1);
                    return;
                }
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            } finally {
                exchange.close();
            }
        }
    }
}
