/*
 * Stand-in for the app's backend server, which cannot be had here. It speaks the app's protocol
 * (a POST of the form field "json" to <servlet>?typereq=..&classname=..&requestnumber=N) and does
 * the work of each request on its own data: the users, their modules and places, the attendance
 * types and the current app version of data.json beside it, and the sessions, push tokens,
 * clockings and absences it is sent.
 *
 * Start it on a port of this machine: mvn -q -B test-compile exec:java
 *   -Dexec.classpathScope=test -Dexec.mainClass=backend.StandInServer -Dserver.port=8089
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {

    /** The date pattern of the app's Gson. */
    public static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    /** The prefix of the tokens that the Play Integrity stand-in issues. */
    public static final String INTEGRITY_PREFIX = "local-integrity.";

    private final Gson gson = new GsonBuilder().setDateFormat(DATE_PATTERN).serializeNulls().create();
    private final JsonObject data;
    private final HttpServer server;

    /** Session id to username; a closed session is removed. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Device id to its push token. */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** Username to their clockings and absences, oldest first. */
    public final Map<String, List<JsonObject>> clockings = new ConcurrentHashMap<>();
    public final Map<String, List<JsonObject>> absences = new ConcurrentHashMap<>();
    private int nextClockingId = 1;
    private int nextAbsenceId = 1;

    /** A server on this port of the loopback address; port 0 takes a free one. */
    public StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app's ProjectData takes; the servlet's name follows it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/c6";
    }

    /** The data the server was started with (users, places, types, version). */
    public JsonObject data() {
        return data;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.getInteger("server.port", 8089)).start();
        System.out.println("Stand-in server at " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        int status = 200;
        try {
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            int code = Integer.parseInt(query.getOrDefault("requestnumber", "-1"));
            String classname = code == 1 || code == 52 ? str(data, "versionClassname") : str(data, "classname");
            if (!"POST".equals(exchange.getRequestMethod()) || !path.endsWith("/" + str(data, "servletName"))
                    || !str(data, "typereq").equals(query.get("typereq")) || !classname.equals(query.get("classname")))
                throw new Refused(404, "Servizio non trovato");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String json = form(body).get("json");
            JsonObject request = json == null ? new JsonObject() : gson.fromJson(json, JsonObject.class);
            reply = answer(code, request, exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (Refused e) {
            status = e.status;
            reply = new JsonObject();
            reply.addProperty("error", e.getMessage());
        } catch (RuntimeException e) {
            reply = error("Richiesta non valida: " + e.getMessage(), 0);
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject answer(int code, JsonObject request, String authorization) {
        switch (code) {
            case 1:
                return checkVersion(request);
            case 3:
                return insertPushToken(request);
            case 10001:
                return login(request, authorization);
            case 10003: {
                JsonObject reply = ok();
                reply.add("now", gson.toJsonTree(new Date()));
                return reply;
            }
            default:
                break;
        }
        String username = sessions.get(str(request, "sid"));
        if (username == null)
            return error("Sessione scaduta o non valida. Accedi di nuovo.", 419);
        JsonObject user = user(username);
        switch (code) {
            case 10002: {
                JsonObject reply = ok();
                reply.add("activeModules", user.get("activeModules"));
                return reply;
            }
            case 10004:
                sessions.remove(str(request, "sid"));
                return ok();
            case 10101:
                return saveAbsence(user, request);
            case 10102: {
                JsonObject reply = ok();
                reply.add("listAbsencesSaved", gson.toJsonTree(absences.getOrDefault(username, new ArrayList<>())));
                return reply;
            }
            case 10201:
                return saveClocking(user, request);
            case 10202: {
                JsonObject reply = ok();
                reply.add("listAttendancesTypes", data.get("attendanceTypes"));
                return reply;
            }
            case 10203: {
                JsonObject reply = ok();
                reply.add("clockingGeoPoints", geoPoints(user));
                return reply;
            }
            case 10214:
                return clockingHistory(username, request);
            default:
                return error("Richiesta " + code + " sconosciuta", 0);
        }
    }

    private JsonObject checkVersion(JsonObject request) {
        JsonObject current = request.getAsJsonObject("currentVersion");
        if (current == null)
            return error("Versione dell'app mancante", 0);
        JsonObject latest = data.getAsJsonObject("currentVersion");
        int major = current.get("majorVersion").getAsInt();
        int minor = current.get("minorVersion").getAsInt();
        int latestMajor = latest.get("majorVersion").getAsInt();
        int latestMinor = latest.get("minorVersion").getAsInt();
        JsonObject reply = ok();
        boolean newer = latestMajor > major || (latestMajor == major && latestMinor > minor);
        reply.addProperty("isNewVersion", newer);
        // A new major version must be installed; a new minor one may be.
        reply.addProperty("forceUpdate", newer && latestMajor > major);
        if (newer)
            reply.add("newAppVersion", latest);
        return reply;
    }

    private JsonObject insertPushToken(JsonObject request) {
        String deviceId = str(request, "deviceId");
        String token = str(request, "token");
        if (deviceId.isEmpty() || token.isEmpty())
            return error("Dispositivo o token mancante", 0);
        pushTokens.put(deviceId, token);
        return ok();
    }

    private JsonObject login(JsonObject request, String authorization) {
        JsonObject auth = data.getAsJsonObject("authorization");
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (str(auth, "username") + ":" + str(auth, "password")).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(authorization))
            throw new Refused(401, "Applicazione non autorizzata");
        JsonObject user = user(str(request, "username"));
        if (user == null || !str(user, "password").equals(str(request, "password")))
            return error("Nome utente o password errati", 0);
        JsonObject hardware = request.getAsJsonObject("hwInfoWrapper");
        String integrityToken = hardware == null ? "" : str(hardware, "integrityToken");
        // Only the prefix and a non-empty rest are checked here; a real Play Integrity token has
        // to be decoded through Google's Play Integrity API and its verdict read.
        if (!integrityToken.startsWith(INTEGRITY_PREFIX) || integrityToken.length() == INTEGRITY_PREFIX.length())
            return error("Verifica dell'integrità del dispositivo non superata", 410);
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, str(user, "username"));
        JsonObject session = new JsonObject();
        for (String key : new String[]{"idUser", "name", "surname", "username", "taxCode", "emailUtente", "phoneNumber",
                "indirizzoResidenza", "comuneResidenza", "provinciaResidenza", "capResidenza"})
            session.add(key, user.get(key));
        session.addProperty("idSession", sid);
        session.add("listGeoPoint", geoPoints(user));
        JsonObject reply = ok();
        reply.add("user", session);
        return reply;
    }

    private JsonObject saveAbsence(JsonObject user, JsonObject request) {
        String kind = str(request, "illnessType");
        Date start = date(request, "dateStart");
        Date end = date(request, "dateEnd");
        if (kind.isEmpty() || start == null || end == null)
            return error("Tipo di assenza e date sono obbligatori", 0);
        if (end.before(start))
            return error("La data di fine precede la data di inizio", 0);
        boolean temporary = request.has("isTempAbsence") && request.get("isTempAbsence").getAsInt() == 1;
        Date timeStart = date(request, "timeStart");
        Date timeEnd = date(request, "timeEnd");
        if (temporary && (timeStart == null || timeEnd == null || !timeEnd.after(timeStart)))
            return error("Orari dell'assenza temporanea non validi", 0);
        int defaultAddress = request.has("defaultAddress") ? request.get("defaultAddress").getAsInt() : 1;
        String newAddress = str(request, "newAddress");
        if (defaultAddress == 0 && newAddress.split("~~").length < 4)
            return error("Indirizzo del domicilio incompleto", 0);
        JsonObject absence = new JsonObject();
        int id = nextAbsenceId++;
        absence.addProperty("idAbsence", id);
        absence.addProperty("type", kind);
        absence.add("dateCall", gson.toJsonTree(new Date()));
        absence.add("dateStart", gson.toJsonTree(start));
        absence.add("dateEnd", gson.toJsonTree(end));
        if (timeStart != null) {
            absence.add("timeStart", gson.toJsonTree(timeStart));
            absence.add("timeEnd", gson.toJsonTree(timeEnd));
        }
        absence.addProperty("numProtocol", str(request, "protocol"));
        absence.addProperty("defaultAddress", defaultAddress);
        absence.addProperty("address", defaultAddress == 0 ? newAddress.replace("~~", ", ") : str(request, "dbAddress"));
        absence.addProperty("insertMode", "APP");
        absences.computeIfAbsent(str(user, "username"), k -> new ArrayList<>()).add(absence);
        JsonObject reply = ok();
        reply.addProperty("absenceCode", String.format("A%06d", id));
        reply.addProperty("absenceMessage", "");
        return reply;
    }

    private JsonObject saveClocking(JsonObject user, JsonObject request) {
        JsonObject action = request.getAsJsonObject("action");
        String direction = str(request, "direction");
        if (action == null || (!"ENTER".equals(direction) && !"EXIT".equals(direction)))
            return error("Causale o verso della timbratura mancanti", 0);
        double latitude = request.get("latitude").getAsDouble();
        double longitude = request.get("longitude").getAsDouble();
        // The coordinates come twice: as they are and multiplied by the user's key.
        int key = user.get("idUser").getAsInt() * str(user, "username").hashCode() * str(user, "taxCode").hashCode();
        if (Math.abs(request.get("tempLatitude").getAsDouble() / key - latitude) > 1e-6
                || Math.abs(request.get("tempLongitude").getAsDouble() / key - longitude) > 1e-6)
            return error("Coordinate della timbratura non valide", 0);
        JsonObject place = null;
        double nearest = Double.MAX_VALUE;
        for (JsonElement element : geoPoints(user)) {
            JsonObject point = element.getAsJsonObject();
            double distance = metres(latitude, longitude, point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble());
            if (distance <= point.get("distance").getAsDouble() && distance < nearest) {
                nearest = distance;
                place = point;
            }
        }
        JsonObject clocking = addClocking(str(user, "username"), new Date(), direction, str(action, "descAttendance"),
                place == null ? "" : str(place, "description"));
        if (!str(request, "clockingType").isEmpty())
            clocking.addProperty("clockingType", str(request, "clockingType"));
        clocking.addProperty("attendanceId", str(action, "idAttendance"));
        clocking.addProperty("attendanceCode", str(action, "codeAttendance"));
        clocking.addProperty("geopointId", place == null ? null : place.get("id").getAsInt());
        clocking.addProperty("latitude", latitude);
        clocking.addProperty("longitude", longitude);
        clocking.addProperty("accuracy", request.has("accuracy") ? request.get("accuracy").getAsDouble() : 0);
        return ok();
    }

    private JsonObject clockingHistory(String username, JsonObject request) {
        Date from = date(request, "dateFrom");
        Date to = date(request, "dateTo");
        JsonArray list = new JsonArray();
        for (JsonObject clocking : clockings.getOrDefault(username, new ArrayList<>())) {
            Date time = date(clocking, "clockingDateTime");
            if ((from == null || !time.before(from)) && (to == null || !time.after(to)))
                list.add(clocking);
        }
        JsonObject reply = ok();
        reply.add("clockings", list);
        return reply;
    }

    /** Stores a GPS clocking of the user taken by the app at that time (also the data of a test). */
    public synchronized JsonObject addClocking(String username, Date time, String direction, String attendanceLabel, String placeLabel) {
        JsonObject clocking = new JsonObject();
        clocking.addProperty("id", nextClockingId++);
        clocking.add("clockingDateTime", gson.toJsonTree(time));
        clocking.addProperty("direction", direction);
        clocking.addProperty("clockingType", "GPS");
        clocking.addProperty("channel", "APP");
        clocking.addProperty("attendanceLabel", attendanceLabel);
        clocking.addProperty("geopointLabel", placeLabel);
        clocking.addProperty("nfcLabel", "");
        clocking.addProperty("beaconLabel", "");
        clockings.computeIfAbsent(username, k -> new ArrayList<>()).add(clocking);
        return clocking;
    }

    private JsonArray geoPoints(JsonObject user) {
        JsonArray points = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("geoPoints")) {
            for (JsonElement point : data.getAsJsonArray("geoPoints")) {
                if (point.getAsJsonObject().get("id").getAsInt() == id.getAsInt())
                    points.add(point);
            }
        }
        return points;
    }

    private JsonObject user(String username) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (str(user.getAsJsonObject(), "username").equals(username))
                return user.getAsJsonObject();
        }
        return null;
    }

    /** The great-circle distance between two positions, in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A request refused with an HTTP status and {"error": text}. */
    private static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "OK");
        return reply;
    }

    private static JsonObject error(String description, int errorCode) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ERROR");
        reply.addProperty("responseDescription", description);
        reply.addProperty("errorCode", errorCode);
        return reply;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private Date date(JsonObject object, String key) {
        String text = str(object, key);
        if (text.isEmpty())
            return null;
        try {
            return new SimpleDateFormat(DATE_PATTERN).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(key + " non è una data");
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty())
            return values;
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0)
                values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return values;
    }
}
