/* Stand-in for the maker's server, which can't be had: it serves the JSON files beside it (config/<key>.json, param/<key>.json) on loopback, at the address of the app's "zy_server" setting. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

public class MakerServer {
    private final HttpServer _server;

    /**
     * Serves the files under {@code root} at {@code address}, such as http://127.0.0.1:18090/.
     */
    public MakerServer(final Path root, String address) throws IOException {
        URI uri = URI.create(address);
        _server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        _server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            }
        });
        _server.start();
    }

    public void stop() {
        _server.stop(0);
    }
}
