package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the web services the app fetches from, which can't be reached here: the Places
 * nearby search and geocoding, the app's info service, the bank rate pages and the store page.
 * One HTTP server on 127.0.0.1; while it runs, every http(s) URL the app opens goes to it as
 * /<host><path>, so the hosts named in the code stay as they are. Each answer is computed from
 * the request and the rows of data.txt beside this file.
 */
public final class WebServer {
    private static final URL PLAIN_HTTP = plainHttp();

    private final HttpServer server;
    private final List<String[]> rows = new ArrayList<>();

    private WebServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/standin/data.txt"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\\|", -1));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Starts the server and sends the app's http(s) requests to it. */
    public static synchronized WebServer start() throws IOException {
        WebServer web = new WebServer();
        // the port is a system property, as the handler may come from another class loader's copy
        System.setProperty("standin.port", String.valueOf(web.server.getAddress().getPort()));
        try {
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new Redirect() : null);
        } catch (Error alreadySet) {
            // installed by an earlier start
        }
        return web;
    }

    public void stop() {
        server.stop(0);
    }

    private List<String[]> rows(String kind, String key) {
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals(kind) && (key == null || row[1].equalsIgnoreCase(key))) found.add(row);
        }
        return found;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        String host = path.substring(1, slash);
        String file = path.substring(slash);
        // The key parameter, which the real services require, is never read.
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = null;
        if (file.endsWith("/nearbysearch/xml")) {
            body = nearby(query);
        } else if (file.endsWith("/geocode/xml")) {
            body = geocode(query.getOrDefault("address", ""));
        } else if (file.endsWith("/info.ino")) {
            body = info(file.substring(1, file.length() - "/info.ino".length()));
        } else if (!rows("bank", host).isEmpty()) {
            body = rates(host);
        } else if (file.endsWith("/apps/details")) {
            body = version(query.getOrDefault("id", ""));
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    // place|type|id|name|vicinity|lat|lng: the places of the asked type (any of "a|b" types, or
    // all when none is asked) within the asked radius in metres, nearest first
    private String nearby(Map<String, String> query) {
        // A missing location or radius falls back to 0,0 and 500 here, where the real search
        // rejects the request.
        String[] location = query.getOrDefault("location", "0,0").split(",");
        double lat = Double.parseDouble(location[0]);
        double lng = Double.parseDouble(location[1]);
        double radius = Double.parseDouble(query.getOrDefault("radius", "500"));
        String type = query.get("type");
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows("place", null)) {
            boolean typed = type == null || ("|" + type + "|").contains("|" + row[1] + "|");
            if (typed && distance(lat, lng, Double.parseDouble(row[5]), Double.parseDouble(row[6])) <= radius) found.add(row);
        }
        // Results are always nearest first here, whereas the real search ranks by prominence
        // unless asked to rank by distance.
        found.sort((a, b) -> Double.compare(distance(lat, lng, Double.parseDouble(a[5]), Double.parseDouble(a[6])),
                distance(lat, lng, Double.parseDouble(b[5]), Double.parseDouble(b[6]))));
        StringBuilder xml = new StringBuilder("<PlaceSearchResponse>\n<status>" + (found.isEmpty() ? "ZERO_RESULTS" : "OK") + "</status>\n");
        // All matches go out in one response, where the real service sends at most 20 and a
        // next_page_token.
        for (String[] row : found) {
            xml.append("<result>\n<name>").append(escape(row[3])).append("</name>\n<vicinity>").append(escape(row[4]))
                    .append("</vicinity>\n<type>").append(row[1]).append("</type>\n")
                    .append(geometry(row[5], row[6])).append("<id>").append(row[2]).append("</id>\n</result>\n");
        }
        return xml.append("</PlaceSearchResponse>").toString();
    }

    // address|words|place id|formatted address|lat|lng: the place whose words all stand in the
    // asked address
    private String geocode(String address) {
        String asked = address.toLowerCase();
        for (String[] row : rows("address", null)) {
            boolean all = true;
            // Unlike real geocoding, which parses the address and may give several results, only
            // the first row whose words all occur in the lowercased address is returned.
            for (String word : row[1].split(" ")) all &= asked.contains(word);
            if (all) {
                return "<GeocodeResponse>\n<status>OK</status>\n<result>\n<formatted_address>" + escape(row[3])
                        + "</formatted_address>\n" + geometry(row[4], row[5]) + "<place_id>" + row[2]
                        + "</place_id>\n</result>\n</GeocodeResponse>";
            }
        }
        return "<GeocodeResponse>\n<status>ZERO_RESULTS</status>\n</GeocodeResponse>";
    }

    private static String geometry(String lat, String lng) {
        return "<geometry>\n<location>\n<lat>" + lat + "</lat>\n<lng>" + lng + "</lng>\n</location>\n</geometry>\n";
    }

    // info|platform|package|version|text|link
    private String info(String platform) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (String[] row : rows("info", platform)) {
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append("{\"info\":\"").append(row[4]).append("\",\"link\":\"").append(row[5])
                    .append("\",\"").append(row[2]).append("\":").append(row[3]).append('}');
        }
        return json.append("]}").toString();
    }

    // bank|host|table tag, then rate|host|currency|buy|sell: the bank's rate table
    private String rates(String host) {
        StringBuilder html = new StringBuilder("<html><body>\n" + rows("bank", host).get(0)[2] + "\n<tr><th>Currency</th><th>Buy</th><th>Sell</th></tr>\n");
        for (String[] row : rows("rate", host)) {
            html.append("<tr><td>").append(row[2]).append("</td><td>").append(row[3]).append("</td><td>").append(row[4]).append("</td></tr>\n");
        }
        return html.append("</table>\n</body></html>").toString();
    }

    // version|package|version: the store page of that package
    private String version(String packageName) {
        List<String[]> found = rows("version", packageName);
        return found.isEmpty() ? null : "<html><body><div itemprop=\"softwareVersion\"> " + found.get(0)[2] + " </div></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // a URL made before the factory is set keeps the JDK's own http handler
    private static URL plainHttp() {
        try {
            return new URL("http://127.0.0.1/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Redirect extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return openConnection(url, null);
        }

        @Override
        protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
            // https is served over plain http here, so the connection is never an
            // HttpsURLConnection and there is no TLS; the URL's own port is dropped.
            URL local = new URL(PLAIN_HTTP, "http://127.0.0.1:" + System.getProperty("standin.port") + "/" + url.getHost() + url.getFile());
            return local.openConnection();
        }
    }
}
