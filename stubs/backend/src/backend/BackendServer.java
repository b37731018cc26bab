// A stand-in for the app's backend API server, which can't be had: it serves the app's REST calls
// under /api/ from in-memory state seeded from a JSON file, plus the uploaded and seed files.
package backend;

import backend.Models.*;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** HTTP front: routing, headers, bodies and static files; the rules live in Store. */
public final class BackendServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String BAD_INPUT = "AN_INTERNAL_SERVER_ERROR";
    private static final String[][] TYPES = {{"png", "image/png"}, {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"},
            {"gif", "image/gif"}, {"mp4", "video/mp4"}, {"3gp", "video/3gpp"}, {"webm", "video/webm"}};

    /** STATIC needs no headers; the others need the appId header, and USER a valid bearer. */
    private enum Auth { STATIC, ANONYMOUS, OPTIONAL, USER }

    private interface Handler {
        Object handle(Request r) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean appInPath;
        final Auth auth;
        final Handler handler;

        Route(String method, String path, Auth auth, Handler handler) {
            this.method = method;
            this.appInPath = path.contains("{app}");
            this.pattern = Pattern.compile(path.replace("{app}", "([^/]+)").replace("{id}", "(\\d+)"),
                    Pattern.CASE_INSENSITIVE);
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A non-JSON answer. */
    private static final class Raw {
        final String type;
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private final class Request {
        final HttpExchange exchange;
        final Matcher match;
        final byte[] body;
        Account user;

        Request(HttpExchange exchange, Matcher match, byte[] body) {
            this.exchange = exchange;
            this.match = match;
            this.body = body;
        }

        String arg(int group) {
            return match.group(group);
        }

        int id(int group) {
            return Integer.parseInt(match.group(group));
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            JsonElement e = new JsonParser().parse(text());
            if (!e.isJsonObject()) {
                throw ApiError.bad(BAD_INPUT);
            }
            return e.getAsJsonObject();
        }

        <T> T json(Class<T> type) {
            T value = gson.fromJson(text(), type);
            if (value == null) {
                throw ApiError.bad(BAD_INPUT);
            }
            return value;
        }

        /** A field of a form-urlencoded body. */
        String form(String name) throws UnsupportedEncodingException {
            for (String pair : text().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
            return null;
        }

        /** The bytes and file name of the named part of a multipart/form-data body. */
        Object[] filePart(String name) {
            String type = header("Content-Type");
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
            if (!m.find()) {
                throw ApiError.bad(BAD_INPUT);
            }
            byte[] delimiter = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            Pattern partName = Pattern.compile("[;\\s]name=\"" + Pattern.quote(name) + "\"", Pattern.CASE_INSENSITIVE);
            Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
            // Each part starts after "--boundary\r\n", its headers end at a blank line, its data before "\r\n--boundary".
            int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
            while (pos >= 0) {
                int headersStart = pos + delimiter.length;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                int end = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
                if (end < 0) {
                    break;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                if (partName.matcher(headers).find()) {
                    Matcher f = fileName.matcher(headers);
                    return new Object[] {f.find() ? f.group(1) : null, Arrays.copyOfRange(body, headersEnd + 4, end)};
                }
                pos = end + 2;
            }
            throw ApiError.bad(BAD_INPUT);
        }

        /** This server's API address as the client reached it. */
        String baseUrl() {
            String host = header("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/api/";
        }
    }

    private static final TypeAdapter<Clock> CLOCK = new TypeAdapter<Clock>() {
        @Override
        public void write(JsonWriter out, Clock clock) throws IOException {
            out.value(clock.millis);
        }

        @Override
        public Clock read(JsonReader in) throws IOException {
            String[] hm = in.nextString().split(":");
            return new Clock((Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim())) * Store.MINUTE);
        }
    }.nullSafe();

    private final Gson gson = new GsonBuilder().registerTypeAdapter(Clock.class, CLOCK).disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(File seed, int port) throws IOException {
        store = new Store(seed, gson);
        addRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread t = new Thread(runnable, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static BackendServer start(File seed, int port) throws IOException {
        return new BackendServer(seed, port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The Retrofit base URL, e.g. http://127.0.0.1:PORT/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The push token kept for the device, or null. */
    public String pushToken(String deviceId) {
        synchronized (store) {
            return store.pushToken(deviceId);
        }
    }

    /** Stops serving and deletes this run's uploaded files. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        delete(store.uploadDir());
    }

    public static void main(String[] args) throws IOException {
        File seed = new File(args.length > 0 ? args[0] : "stubs/backend/seed.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("backend.port", 0);
        BackendServer server = start(seed, port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend listening on http://127.0.0.1:" + server.port() + "/");
    }

    private void addRoutes() {
        add("POST", "account/register", Auth.ANONYMOUS, r -> store.register(r.form("email"), r.form("Password")));
        add("POST", "Token", Auth.ANONYMOUS, r -> store.token(r.form("username"), r.form("password"), r.form("grant_type")));
        add("POST", "account/App/ForgotPassword", Auth.ANONYMOUS, r -> store.forgotPassword(r.json()));
        add("PUT", "Client/DeviceToken", Auth.ANONYMOUS, r -> store.deviceToken(r.json()));
        add("POST", "Client/Logout", Auth.ANONYMOUS, r -> store.logout(r.json()));
        add("GET", "Client/GetMe", Auth.USER, r -> r.user);
        add("PUT", "Client", Auth.USER, r -> store.saveAccount(r.user, r.json(Account.class)));
        add("PUT", "Client/ChangePassword", Auth.USER, r -> store.changePassword(r.user, r.json()));
        add("GET", "Client/MyProfile", Auth.USER, r -> store.myProfile(r.user));
        add("GET", "Client/Profile/{id}", Auth.USER, r -> store.profile(r.id(1), r.user));
        add("GET", "Application/AppConfig/{app}", Auth.ANONYMOUS, r -> store.appConfig());
        add("GET", "AppDetails/App/{app}", Auth.ANONYMOUS, r -> store.appDetails());

        add("GET", "Feed/App/{app}", Auth.OPTIONAL, r -> store.feed(r.user));
        add("POST", "Feed/App", Auth.USER, r -> store.post(r.user, r.json()));
        add("GET", "Feed/{id}/Comments", Auth.OPTIONAL, r -> store.comments(r.id(1), r.user));
        add("POST", "Feed/App/AddComment", Auth.USER, r -> store.comment(r.user, r.json()));
        add("DELETE", "Feed/App/DeleteComment/{id}", Auth.USER, r -> store.deleteComment(r.user, r.id(1)));
        add("GET", "Feed/{id}/Likes", Auth.ANONYMOUS, r -> store.likes(r.id(1)));
        add("POST", "Feed/App/Like", Auth.USER, r -> store.like(r.user, r.json()));
        add("POST", "Feed/App/AddReport", Auth.USER, r -> store.report(r.user, r.json()));
        add("POST", "Upload", Auth.USER, r -> upload(r, false));
        add("POST", "Upload/Video", Auth.USER, r -> upload(r, true));
        add("GET", "uploads/(images|videos)/([^/]+)", Auth.STATIC, this::staticFile);

        add("GET", "Staff/App/{app}", Auth.ANONYMOUS, r -> store.staffList());
        add("GET", "Staff/App/{app}/{id}", Auth.ANONYMOUS, r -> store.staffDetail(r.id(2)));
        add("POST", "Booking/App/GetCalendar", Auth.ANONYMOUS, r -> store.calendar(r.json(CalendarRequest.class)));
        add("POST", "Booking/App/GetFreeHoursByDay", Auth.ANONYMOUS, r -> store.freeHours(r.json(CalendarRequest.class)));
        add("POST", "Booking/App", Auth.USER, r -> store.book(r.user, r.json(Booking.class)));
        add("POST", "Booking/App/Decline", Auth.USER, r -> store.decline(r.user, r.json()));

        add("GET", "CategoryProduct/app/{app}", Auth.ANONYMOUS, r -> store.shopCategories());
        add("GET", "Product/V2/App/ByCategory/{id}", Auth.ANONYMOUS, r -> store.products(r.id(1)));
        add("POST", "Purchase", Auth.USER,
                r -> store.purchase(r.user, r.json(PurchaseRequest.class), r.baseUrl() + "Purchase/Pay/"));
        add("GET", "Purchase/Pay/{id}", Auth.STATIC,
                r -> new Raw("text/html; charset=utf-8", store.pay(r.id(1)).getBytes(StandardCharsets.UTF_8)));
        add("GET", "Product/ByPurchase/{id}", Auth.USER, r -> store.purchaseProducts(r.user, r.id(1)));
    }

    private void add(String method, String path, Auth auth, Handler handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Object result;
            synchronized (store) {
                result = dispatch(exchange, body);
            }
            if (result instanceof Raw) {
                send(exchange, 200, ((Raw) result).type, ((Raw) result).data);
            } else {
                send(exchange, 200, JSON, gson.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            sendError(exchange, e.status, e.code);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            sendError(exchange, 400, BAD_INPUT);
        } catch (Exception e) {
            e.printStackTrace();
            sendError(exchange, 500, BAD_INPUT);
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(HttpExchange exchange, byte[] body) throws IOException {
        store.checkActive();
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/api/")) {
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path.substring(5));
                if (!route.method.equals(exchange.getRequestMethod()) || !m.matches()) {
                    continue;
                }
                Request r = new Request(exchange, m, body);
                if (route.auth != Auth.STATIC) {
                    store.checkAppId(r.header("appId"));
                    if (route.appInPath) {
                        store.checkAppId(r.arg(1));
                    }
                    r.user = route.auth == Auth.ANONYMOUS ? null : store.user(r.header("Authorization"));
                    if (route.auth == Auth.USER && r.user == null) {
                        throw ApiError.unauthorized();
                    }
                }
                return route.handler.handle(r);
            }
        }
        throw ApiError.bad(404, "NOT_FOUND");
    }

    private Object upload(Request r, boolean video) throws IOException {
        Object[] part = r.filePart(video ? "video" : "picture");
        return store.upload(video, (String) part[0], (byte[]) part[1]);
    }

    private Object staticFile(Request r) throws IOException {
        File f = store.file(r.arg(1).toLowerCase(Locale.ROOT), r.arg(2));
        if (f == null) {
            throw ApiError.bad(404, "NOT_FOUND");
        }
        return new Raw(contentType(f.getName()), Files.readAllBytes(f.toPath()));
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String[] type : TYPES) {
            if (type[0].equals(ext)) {
                return type[1];
            }
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            exchange.getResponseBody().write(data);
        }
    }

    /** {"message": code}, or no body when there is no code. */
    private void sendError(HttpExchange exchange, int status, String code) throws IOException {
        byte[] body = code == null ? new byte[0] : gson.toJson(Store.obj("message", code)).getBytes(StandardCharsets.UTF_8);
        send(exchange, status, JSON, body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
