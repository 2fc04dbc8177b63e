/*
 * Stub of the texts host (http://texts-host.example), which can't be had here: serves the files of
 * a folder (stubs/texts-host, with ff3/en_ff3.json and ff3/esp_ff3.json) by request path, 404 for
 * any other path. The app reaches it through the JVM's http.proxyHost and http.proxyPort.
 * Run alone: java TextsHost.java PORT [FOLDER]
 */

package textshost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class TextsHost {

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/texts-host"));
        System.out.println("Texts host stub on 127.0.0.1:" + server.getAddress().getPort());
    }
}
