// Part of the stand-in for the app's backend API server (see BackendServer): its in-memory state.
package backend;

import backend.Models.*;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** In-memory state and the rules behind each call; callers hold its lock. */
final class Store {

    static final long MINUTE = 60000L;
    static final long DAY = 24 * 60 * MINUTE;
    private static final long SLOT_STEP = 30 * MINUTE;
    private static final int CLIENT = 1;
    private static final int BOOKED = 0;
    private static final int CANCELED = 1;
    private static final int COMPLETED = 2;
    // The app has no dedicated code for a bad feed id or an empty text; it knows this one.
    private static final String BAD_INPUT = "AN_INTERNAL_SERVER_ERROR";

    private final Gson gson;
    private final Seed seed;
    private final File staticDir;
    private final File uploadDir;
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final List<Like> likes = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<Integer, Booking> bookings = new LinkedHashMap<>();
    private final Map<Integer, Purchase> purchases = new LinkedHashMap<>();
    private int nextAccountId = 1, nextPostId = 1, nextLikeId = 1, nextBookingId = 1, nextPurchaseId = 1;

    Store(File seedFile, Gson gson) throws IOException {
        this.gson = gson;
        try (Reader in = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(in, Seed.class);
        }
        staticDir = new File(seedFile.getAbsoluteFile().getParentFile(), "uploads");
        uploadDir = Files.createTempDirectory("backend-uploads").toFile();
        new File(uploadDir, "images").mkdir();
        new File(uploadDir, "videos").mkdir();
        for (SeedAccount a : seed.accounts) {
            Account account = gson.fromJson(gson.toJson(a), Account.class);
            if (account.settings == null) {
                account.settings = defaultSettings();
            }
            accounts.put(a.id, account);
            passwords.put(a.id, a.password);
            nextAccountId = Math.max(nextAccountId, a.id + 1);
        }
        for (Post p : seed.feeds) {
            posts.put(p.id, p);
            nextPostId = Math.max(nextPostId, p.id + 1);
        }
        for (Product p : seed.products) {
            for (SubProduct s : p.subProducts) {
                s.parentId = p.id;
                s.categoryProductId = p.categoryProductId;
            }
        }
    }

    File uploadDir() {
        return uploadDir;
    }

    // App state.

    void checkActive() {
        String state = String.valueOf(seed.app.state);
        switch (state) {
            case "active":
                return;
            case "trialExpired":
                throw ApiError.bad(403, "ERROR_TRIAL_PERIOD_IS_EXPIRED");
            case "feeExpired":
                throw ApiError.bad(403, "ERROR_MONTHLY_FEE_IS_EXPIRED");
            default:
                throw ApiError.bad(403, "ERROR_APPLICATION_IS_STOPPED");
        }
    }

    void checkAppId(String appId) {
        if (appId == null || !appId.trim().equals(String.valueOf(seed.app.id))) {
            throw ApiError.bad("ERROR_APP_ID_IS_INVALID");
        }
    }

    Config appConfig() {
        return seed.config;
    }

    Details appDetails() {
        return seed.details;
    }

    // Accounts.

    /** The account behind an "Authorization: bearer <token>" header, or null. */
    Account user(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "bearer ", 0, 7)) {
            return null;
        }
        Integer id = tokens.get(authorization.substring(7).trim());
        return id == null ? null : accounts.get(id);
    }

    Account register(String email, String password) {
        if (blank(email) || blank(password)) {
            throw ApiError.bad("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
        }
        if (byEmail(email) != null) {
            throw ApiError.bad("ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
        }
        Account a = new Account();
        a.id = nextAccountId++;
        a.email = email.trim();
        a.firstName = "";
        a.lastName = "";
        a.settings = defaultSettings();
        a.address = new Address();
        accounts.put(a.id, a);
        passwords.put(a.id, password);
        return a;
    }

    Map<String, Object> token(String username, String password, String grantType) {
        Account a = byEmail(username);
        if (!"password".equals(grantType) || a == null || !passwords.get(a.id).equals(password)) {
            throw ApiError.bad("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        return obj("access_token", token, "firstName", a.firstName, "lastName", a.lastName, "email", a.email);
    }

    Object forgotPassword(JsonObject body) {
        if (byEmail(str(body, "email")) == null) {
            throw ApiError.bad("ERROR_CLIENT_ID_IS_INCORRECT");
        }
        return obj();
    }

    /** Push token per device id, whether logged in or not. */
    Object deviceToken(JsonObject body) {
        pushTokens.put(str(body, "UniqueDeviceIdentifier"), str(body, "Token"));
        return obj();
    }

    Object logout(JsonObject body) {
        pushTokens.remove(str(body, "UniqueDeviceIdentifier"));
        return obj();
    }

    String pushToken(String deviceId) {
        return pushTokens.get(deviceId);
    }

    Account saveAccount(Account user, Account body) {
        if (body.settings != null) {
            if (currency(body.settings.currencyId) == null) {
                throw ApiError.bad("ERROR_CURRENCY_ID_IS_INCORRECT");
            }
            user.settings = body.settings;
        }
        user.address = or(body.address, user.address);
        user.phoneNumber = or(body.phoneNumber, user.phoneNumber);
        user.imageName = or(body.imageName, user.imageName);
        user.firstName = or(body.firstName, user.firstName);
        user.lastName = or(body.lastName, user.lastName);
        user.birthday = body.birthday;
        user.gender = body.gender;
        return user;
    }

    Object changePassword(Account user, JsonObject body) {
        String newPassword = str(body, "newPassword");
        if (!passwords.get(user.id).equals(str(body, "oldPassword")) || blank(newPassword)) {
            throw ApiError.bad("ERROR_PASSWORD_IS_INVALID");
        }
        passwords.put(user.id, newPassword);
        return obj();
    }

    MyProfile myProfile(Account user) {
        MyProfile p = gson.fromJson(gson.toJson(user), MyProfile.class);
        p.appointments = bookings.values().stream().filter(b -> b.accountId == user.id).map(this::appointment)
                .sorted(Comparator.comparingLong((Appointment a) -> -a.startTime)).collect(Collectors.toList());
        for (Purchase b : purchases.values()) {
            if (b.accountId == user.id && b.paid) {
                PurchaseOut o = gson.fromJson(gson.toJson(b), PurchaseOut.class);
                o.currency = currency(b.currencyId);
                p.purchases.add(o);
            }
        }
        p.purchases.sort(Comparator.comparingInt((PurchaseOut o) -> o.id).reversed());
        p.feeds = feeds(clientPosts(user.id), user, true);
        return p;
    }

    UserProfile profile(int id, Account viewer) {
        Account a = accounts.get(id);
        if (a == null) {
            throw ApiError.bad("ERROR_CLIENT_ID_IS_INCORRECT");
        }
        UserProfile p = gson.fromJson(gson.toJson(a), UserProfile.class);
        p.feeds = feeds(clientPosts(id), viewer, true);
        return p;
    }

    // Feed.

    List<FeedOut> feed(Account viewer) {
        return feeds(p -> p.feedId == 0, viewer, true);
    }

    FeedOut post(Account user, JsonObject body) {
        return toFeed(addPost(user, 0, body), user);
    }

    List<FeedOut> comments(int feedId, Account viewer) {
        topPost(feedId);
        return feeds(p -> p.feedId == feedId, viewer, false);
    }

    FeedOut comment(Account user, JsonObject body) {
        return toFeed(addPost(user, topPost(num(body, "feedId")).id, body), user);
    }

    Object deleteComment(Account user, int id) {
        Post c = posts.get(id);
        if (c == null || c.feedId == 0) {
            throw ApiError.bad(BAD_INPUT);
        }
        if (c.ownerType != CLIENT || c.accountId != user.id) {
            throw ApiError.bad("ERROR_CLIENT_ID_IS_INCORRECT");
        }
        posts.remove(id);
        return obj();
    }

    /** Toggles the caller's like and answers the post as it is now. */
    FeedOut like(Account user, JsonObject body) {
        Post p = topPost(num(body, "feedId"));
        boolean removed = likes.removeIf(l -> l.feedId == p.id && l.accountId == user.id);
        if (!removed) {
            Like l = new Like();
            l.id = nextLikeId++;
            l.feedId = p.id;
            l.accountId = user.id;
            l.createdOn = System.currentTimeMillis();
            likes.add(l);
        }
        return toFeed(p, user);
    }

    List<LikeOut> likes(int feedId) {
        topPost(feedId);
        List<LikeOut> out = new ArrayList<>();
        for (Like l : likes) {
            if (l.feedId == feedId) {
                LikeOut o = new LikeOut();
                o.id = l.id;
                o.owner = owner(accounts.get(l.accountId));
                o.ownerType = CLIENT;
                o.createdOn = l.createdOn;
                out.add(0, o);
            }
        }
        return out;
    }

    Object report(Account user, JsonObject body) {
        Report r = new Report();
        r.feedId = topPost(num(body, "feedId")).id;
        r.accountId = user.id;
        r.reason = num(body, "reason");
        r.createdOn = System.currentTimeMillis();
        reports.add(r);
        return obj();
    }

    private Post addPost(Account user, int feedId, JsonObject body) {
        String text = str(body, "text");
        if (blank(text)) {
            throw ApiError.bad(BAD_INPUT);
        }
        Post p = new Post();
        p.id = nextPostId++;
        p.feedId = feedId;
        p.text = text;
        p.imageName = str(body, "imageName");
        p.videoName = str(body, "videoName");
        p.createdOn = System.currentTimeMillis();
        p.ownerType = CLIENT;
        p.accountId = user.id;
        posts.put(p.id, p);
        return p;
    }

    private Post topPost(int id) {
        Post p = posts.get(id);
        if (p == null || p.feedId != 0) {
            throw ApiError.bad(BAD_INPUT);
        }
        return p;
    }

    private Predicate<Post> clientPosts(int accountId) {
        return p -> p.feedId == 0 && p.ownerType == CLIENT && p.accountId == accountId;
    }

    private List<FeedOut> feeds(Predicate<Post> filter, Account viewer, boolean newestFirst) {
        Comparator<FeedOut> order = Comparator.comparingLong((FeedOut f) -> f.createdOn).thenComparingInt(f -> f.id);
        return posts.values().stream().filter(filter).map(p -> toFeed(p, viewer))
                .sorted(newestFirst ? order.reversed() : order).collect(Collectors.toList());
    }

    private FeedOut toFeed(Post p, Account viewer) {
        FeedOut f = gson.fromJson(gson.toJson(p), FeedOut.class);
        f.owner = p.ownerType == CLIENT ? owner(accounts.get(p.accountId)) : p.owner;
        f.amountOfLikes = (int) likes.stream().filter(l -> l.feedId == p.id).count();
        f.isLiked = viewer != null && likes.stream().anyMatch(l -> l.feedId == p.id && l.accountId == viewer.id);
        f.amountOfComments = (int) posts.values().stream().filter(c -> c.feedId == p.id).count();
        return f;
    }

    private Owner owner(Account a) {
        Owner o = new Owner();
        o.id = a.id;
        String name = (nz(a.firstName) + " " + nz(a.lastName)).trim();
        o.userName = name.isEmpty() ? a.email : name;
        o.imageName = a.imageName;
        return o;
    }

    // Files.

    List<Uploaded> upload(boolean video, String fileName, byte[] data) throws IOException {
        String kind = video ? "videos" : "images";
        Uploaded u = new Uploaded();
        u.fileName = UUID.randomUUID() + extension(fileName, video ? ".mp4" : ".jpg");
        Files.write(new File(uploadDir, kind + "/" + u.fileName).toPath(), data);
        u.thumbnail = u.fileName;
        if (video) {
            // No frame grabbing here: the thumbnail is a copy of the seed's placeholder image.
            u.thumbnail = UUID.randomUUID() + extension(seed.videoThumbnail, ".png");
            Files.copy(file("images", seed.videoThumbnail).toPath(), new File(uploadDir, "images/" + u.thumbnail).toPath());
        }
        return Collections.singletonList(u);
    }

    /** An uploaded or seed file of the kind "images" or "videos", or null. */
    File file(String kind, String name) {
        if (name == null || name.startsWith(".")) {
            return null;
        }
        File f = new File(uploadDir, kind + "/" + name);
        if (!f.isFile()) {
            f = new File(staticDir, kind + "/" + name);
        }
        return f.isFile() ? f : null;
    }

    // Booking.

    List<StaffOut> staffList() {
        return seed.staff.stream().map(s -> staffOut(s, false)).collect(Collectors.toList());
    }

    StaffOut staffDetail(int id) {
        return staffOut(staff(id), true);
    }

    List<Map<String, Object>> calendar(CalendarRequest r) {
        checkAppId(String.valueOf(r.appId));
        Staff s = staff(r.staffId);
        long duration = duration(services(s, r.services));
        LocalDate first = LocalDate.ofEpochDay(Math.floorDiv(r.dateTime, DAY)).withDayOfMonth(1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            long day = d.toEpochDay() * DAY;
            out.add(obj("dateTime", day, "isFree", !slots(s, day, duration).isEmpty()));
        }
        return out;
    }

    List<Map<String, Object>> freeHours(CalendarRequest r) {
        checkAppId(String.valueOf(r.appId));
        Staff s = staff(r.staffId);
        long day = Math.floorDiv(r.dateTime, DAY) * DAY;
        List<Map<String, Object>> out = new ArrayList<>();
        for (long start : slots(s, day, duration(services(s, r.services)))) {
            out.add(obj("dateTime", start));
        }
        return out;
    }

    Booking book(Account user, Booking request) {
        Staff s = staff(request.staffId);
        List<Service> services = services(s, request.services);
        if (request.startTime < System.currentTimeMillis()) {
            throw ApiError.bad("ERROR_TIME_FOR_BOOKING_IS_EXPIRED");
        }
        long duration = duration(services);
        if (!fits(s, request.startTime, duration)) {
            throw ApiError.bad("ERROR_TIME_FOR_BOOKING_IS_NOT_FREE");
        }
        Booking b = new Booking();
        b.id = nextBookingId++;
        b.accountId = user.id;
        b.staffId = s.id;
        b.startTime = request.startTime;
        b.endTime = request.startTime + duration;
        b.status = BOOKED;
        int currencyId = currencyId(user);
        for (Service service : services) {
            b.price += price(service.prices, currencyId);
            b.services.add(new Ref(service.id));
        }
        bookings.put(b.id, b);
        return b;
    }

    Appointment decline(Account user, JsonObject body) {
        Booking b = bookings.get(num(body, "BookingId"));
        if (b == null || b.accountId != user.id) {
            throw ApiError.bad("ERROR_BOOKING_ID_IS_INCORRECT");
        }
        b.status = CANCELED;
        return appointment(b);
    }

    private Appointment appointment(Booking b) {
        Appointment a = new Appointment();
        a.id = b.id;
        a.staff = staffOut(staff(b.staffId), false);
        a.status = b.status == BOOKED && b.endTime <= System.currentTimeMillis() ? COMPLETED : b.status;
        a.startTime = b.startTime;
        a.endTime = b.endTime;
        a.price = b.price;
        return a;
    }

    /** Slot starts on that UTC day, every 30 minutes from the start of work, that fit the duration. */
    private List<Long> slots(Staff s, long day, long duration) {
        List<Long> out = new ArrayList<>();
        DailySchedule d = schedule(s, day);
        if (d == null) {
            return out;
        }
        for (long t = day + d.workTime.start.millis; t + duration <= day + d.workTime.end.millis; t += SLOT_STEP) {
            if (fits(s, t, duration)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Not past, inside working hours, outside lunch and clear of the staff's active bookings. */
    private boolean fits(Staff s, long start, long duration) {
        long end = start + duration;
        long day = Math.floorDiv(start, DAY) * DAY;
        DailySchedule d = schedule(s, day);
        if (start < System.currentTimeMillis() || d == null
                || start < day + d.workTime.start.millis || end > day + d.workTime.end.millis) {
            return false;
        }
        if (!d.isLunchTimeOff && d.lunchTime != null
                && start < day + d.lunchTime.end.millis && day + d.lunchTime.start.millis < end) {
            return false;
        }
        for (Booking b : bookings.values()) {
            if (b.staffId == s.id && b.status == BOOKED && start < b.endTime && b.startTime < end) {
                return false;
            }
        }
        return true;
    }

    private DailySchedule schedule(Staff s, long day) {
        // 1970-01-01 was a Thursday; 0 is Sunday.
        int dayOfWeek = (int) Math.floorMod(Math.floorDiv(day, DAY) + 4, 7L);
        return s.schedule.stream().filter(d -> d.dayOfWeek == dayOfWeek && !d.isDayOff).findFirst().orElse(null);
    }

    private Staff staff(int id) {
        return seed.staff.stream().filter(s -> s.id == id).findFirst()
                .orElseThrow(() -> ApiError.bad("ERROR_STAFF_ID_IS_INCORRECT"));
    }

    private StaffOut staffOut(Staff s, boolean withCategories) {
        StaffOut o = new StaffOut();
        o.id = s.id;
        o.name = s.name;
        o.profession = s.profession;
        o.imageName = s.imageName;
        o.categories = withCategories ? s.categories : null;
        return o;
    }

    /** The staff's services with those ids; at least one. */
    private List<Service> services(Staff s, List<Ref> refs) {
        List<Service> out = new ArrayList<>();
        for (Ref ref : refs) {
            out.add(s.categories.stream().flatMap(c -> c.services.stream()).filter(v -> v.id == ref.id).findFirst()
                    .orElseThrow(() -> ApiError.bad("ERROR_SERVICE_ID_IS_INCORRECT")));
        }
        if (out.isEmpty()) {
            throw ApiError.bad("ERROR_SERVICE_ID_IS_INCORRECT");
        }
        return out;
    }

    private static long duration(List<Service> services) {
        return services.stream().mapToLong(s -> s.duration).sum() * MINUTE;
    }

    // Shop.

    List<ShopCategory> shopCategories() {
        return seed.shopCategories;
    }

    List<Product> products(int categoryId) {
        if (seed.shopCategories.stream().noneMatch(c -> c.id == categoryId)) {
            throw ApiError.bad("ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT");
        }
        return seed.products.stream().filter(p -> p.categoryProductId == categoryId).collect(Collectors.toList());
    }

    /** Stores the order priced in the caller's currency; a card order gets payUrl + id and stays unpaid. */
    Map<String, Object> purchase(Account user, PurchaseRequest request, String payUrl) {
        if (request.orderProducts == null || request.orderProducts.isEmpty()) {
            throw ApiError.bad("ERROR_PRODUCT_ID_IS_INCORRECT");
        }
        int currencyId = currencyId(user);
        Purchase p = new Purchase();
        double total = 0;
        for (OrderProduct ordered : request.orderProducts) {
            Product product = product(ordered.productId);
            Product item = gson.fromJson(gson.toJson(product), Product.class);
            item.price = price(product.prices, currencyId);
            item.subProducts = new ArrayList<>();
            total += item.price;
            for (OrderSub o : ordered.subProducts) {
                SubProduct sub = gson.fromJson(gson.toJson(subProduct(product, o.productId)), SubProduct.class);
                if (o.amount <= 0) {
                    throw ApiError.bad("ERROR_SUB_PRODUCT_ID_IS_INCORRECT");
                }
                sub.amount = o.amount;
                sub.price = price(sub.prices, currencyId);
                total += sub.price * sub.amount;
                item.subProducts.add(sub);
            }
            p.items.add(item);
        }
        if (request.delivery != null && request.delivery.type == 0) {
            for (ShipmentPrice s : seed.config.settings.shipmentPrices) {
                if (s.currencyId == currencyId && total < s.minimumPriceForFreeShipping) {
                    total += s.value;
                }
            }
        }
        boolean cash = request.payment != null && request.payment.type == 1;
        p.id = nextPurchaseId++;
        p.accountId = user.id;
        p.price = Math.round(total * 100) / 100.0;
        p.currencyId = currencyId;
        p.orderedTime = System.currentTimeMillis();
        p.paid = cash;
        purchases.put(p.id, p);
        return obj("redirectUrl", cash ? "" : payUrl + p.id);
    }

    /**
     * The card payment page shown in the app's web view. It stands in for a payment service: it
     * takes no payment, and the order stays unpaid.
     */
    String pay(int id) {
        Purchase p = purchases.get(id);
        if (p == null) {
            throw ApiError.bad("ERROR_PURCHASE_ID_IS_INCORRECT");
        }
        Currency c = currency(p.currencyId);
        return "<!DOCTYPE html><html><body><h1>Card payment</h1><p>Order " + p.id + ": "
                + p.price + " " + c.code + "</p><p>This stand-in takes no payment; the order stays unpaid.</p></body></html>";
    }

    List<Product> purchaseProducts(Account user, int id) {
        Purchase p = purchases.get(id);
        if (p == null || p.accountId != user.id) {
            throw ApiError.bad("ERROR_PURCHASE_ID_IS_INCORRECT");
        }
        return p.items;
    }

    private Product product(int id) {
        return seed.products.stream().filter(p -> p.id == id).findFirst()
                .orElseThrow(() -> ApiError.bad("ERROR_PRODUCT_ID_IS_INCORRECT"));
    }

    private static SubProduct subProduct(Product p, int id) {
        return p.subProducts.stream().filter(s -> s.id == id).findFirst()
                .orElseThrow(() -> ApiError.bad("ERROR_SUB_PRODUCT_ID_IS_INCORRECT"));
    }

    // Helpers.

    private AccountSettings defaultSettings() {
        AccountSettings s = new AccountSettings();
        s.currencyId = seed.config.currencies.get(0).id;
        s.showNotifications = true;
        s.notificationInterval = 60;
        return s;
    }

    private Account byEmail(String email) {
        return accounts.values().stream().filter(a -> email != null && a.email.equalsIgnoreCase(email.trim()))
                .findFirst().orElse(null);
    }

    private Currency currency(int id) {
        return seed.config.currencies.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    private int currencyId(Account user) {
        int id = user.settings.currencyId;
        return currency(id) != null ? id : seed.config.currencies.get(0).id;
    }

    private static double price(List<Price> prices, int currencyId) {
        return prices.stream().filter(p -> p.currencyId == currencyId).mapToDouble(p -> p.value).findFirst().orElse(0);
    }

    private static String extension(String name, String fallback) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot).toLowerCase();
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : fallback;
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static <T> T or(T value, T fallback) {
        return value != null ? value : fallback;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
