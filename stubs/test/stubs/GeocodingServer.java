// Stand-in for the geocoding web service: a small HTTP server on this machine, at the address of the
// geocoder.url setting, that answers with the nearest of a few places in the reply shape that
// Geocoder.parseAddress reads.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeocodingServer {

	// latitude, longitude, locality, region, country
	private static final Object[][] PLACES = {
			{ 45.6495, 13.7768, "Trieste", "Friuli-Venezia Giulia", "Italy" },
			{ 41.9028, 12.4964, "Rome", "Lazio", "Italy" },
			{ 51.5074, -0.1278, "London", "England", "United Kingdom" },
			{ 40.7128, -74.0060, "New York", "New York", "United States" },
			{ -33.8688, 151.2093, "Sydney", "New South Wales", "Australia" },
			{ 21.4225, 39.8262, "Mecca", "Makkah", "Saudi Arabia" } };

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			URI uri = URI.create(System.getProperty("geocoder.url"));
			server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
			server.createContext(uri.getPath(), GeocodingServer::answer);
			server.start();
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		Matcher matcher = Pattern.compile("latlng=([-0-9.]+),([-0-9.]+)").matcher(exchange.getRequestURI().getQuery());
		String body = "{\"status\":\"INVALID_REQUEST\",\"results\":[]}";
		if (matcher.find()) {
			double latitude = Double.parseDouble(matcher.group(1));
			double longitude = Double.parseDouble(matcher.group(2));
			Object[] nearest = null;
			double best = Double.MAX_VALUE;
			// Always picks the nearest of the six places, however far away it is, where a real
			// reverse-geocoding service describes the point itself; so lat and lon change the
			// reply only when they move nearer another place.
			for (Object[] place : PLACES) {
				double dy = (Double) place[0] - latitude;
				double dx = ((Double) place[1] - longitude) * Math.cos(Math.toRadians(latitude));
				if (dx * dx + dy * dy < best) {
					best = dx * dx + dy * dy;
					nearest = place;
				}
			}
			body = String.format(Locale.US, "{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"%3$s, %4$s, %5$s\","
					+ "\"address_components\":[{\"long_name\":\"%3$s\",\"types\":[\"locality\",\"political\"]},"
					+ "{\"long_name\":\"%4$s\",\"types\":[\"administrative_area_level_1\",\"political\"]},"
					+ "{\"long_name\":\"%5$s\",\"types\":[\"country\",\"political\"]}]}]}", nearest);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
