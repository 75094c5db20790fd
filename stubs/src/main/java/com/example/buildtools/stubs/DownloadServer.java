package com.example.buildtools.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the vendor's download server, which cannot be reached from here: serves the files
 * under a folder over HTTP on this machine. GET /path answers 200 with the bytes of that file under
 * the folder, and 404 when there is none. InstallationProvisioner is pointed at it with the system
 * property buildtools.downloadUrl.
 */
public final class DownloadServer implements AutoCloseable {
    private final HttpServer server;

    private DownloadServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving the folder on the loopback address; port 0 takes a free port. */
    public static DownloadServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> serve(folder, exchange));
        server.start();
        return new DownloadServer(server);
    }

    private static void serve(File folder, HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath());
        if ("GET".equals(exchange.getRequestMethod()) && file.isFile()) {
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Arguments: the folder to serve and the port. */
    public static void main(String[] args) throws IOException {
        DownloadServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " at http://localhost:" + server.getPort() + "/");
    }
}
