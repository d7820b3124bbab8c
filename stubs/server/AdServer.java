// Stand-in for the ad server (not to be had here): serves the order-list JSON file named on the
// command line at /ad/order (read anew on each request), answers /report and /ad/track, and prints
// every request it gets as "path?query". Port 0 picks a free port; the first line says which.
// Run: java stubs/server/AdServer.java PORT ORDER_LIST.json
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdServer {
    public static void main(String[] args) throws Exception {
        Path orderList = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            System.out.println(path + (query == null ? "" : "?" + query));
            System.out.flush();
            byte[] body = path.equals("/ad/order") ? Files.readAllBytes(orderList) : "ok".getBytes();
            int status = path.equals("/ad/order") || path.equals("/report") || path.equals("/ad/track") ? 200 : 404;
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
        System.out.flush();
    }
}
