// Part of the stand-in for the app's backend API server (see BackendServer): the JSON shapes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** Seed records, stored state and the JSON shapes the app exchanges; field names are the JSON names. */
final class Models {

    private Models() {
    }

    // Seed file layout.
    static class Seed {
        App app;
        Config config;
        Details details;
        String videoThumbnail;
        List<Staff> staff = new ArrayList<>();
        List<ShopCategory> shopCategories = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<SeedAccount> accounts = new ArrayList<>();
        List<Post> feeds = new ArrayList<>();
    }

    /** State is one of active, trialExpired, stopped, feeExpired. */
    static class App {
        int id;
        String state;
    }

    static class SeedAccount extends Account {
        String password;
    }

    // App configuration and details.
    static class Config {
        List<Currency> currencies = new ArrayList<>();
        Brand appBrand;
        Settings settings;
    }

    static class Currency {
        int id;
        String name, code, symbolNative;
    }

    static class Brand {
        String name, color, imageName;
        int templateType;
        String imageWatermarkName;
    }

    static class Settings {
        boolean isPricesHidden, isShopAvailable, isBookingAvailable, canUserPostFeed;
        Boolean isPickFromStoreAvailable, isCashPaymentAvailable;
        String itunesUrl;
        List<ShipmentPrice> shipmentPrices = new ArrayList<>();
    }

    static class ShipmentPrice {
        double value, minimumPriceForFreeShipping;
        int currencyId;
    }

    static class Details {
        String email, description;
        JsonArray phoneNumbers = new JsonArray();
        List<DailySchedule> dailySchedules = new ArrayList<>();
        JsonArray locations = new JsonArray();
    }

    /** Time of day in UTC, written as "HH:mm" in the seed and as epoch ms of 1970-01-01 on the wire. */
    static class Clock {
        final long millis;

        Clock(long millis) {
            this.millis = millis;
        }
    }

    static class TimePeriod {
        Clock start, end;
    }

    static class DailySchedule {
        int dayOfWeek;
        boolean isDayOff, isLunchTimeOff;
        TimePeriod workTime, lunchTime;
    }

    static class Price {
        double value;
        int currencyId;
    }

    // Booking.
    static class Staff {
        int id;
        String name, profession, imageName;
        List<DailySchedule> schedule = new ArrayList<>();
        List<ServiceCategory> categories = new ArrayList<>();
    }

    /** Staff as sent to the app; categories only in the detailed view. */
    static class StaffOut {
        int id;
        String name, profession, imageName;
        List<ServiceCategory> categories;
    }

    static class ServiceCategory {
        int id;
        String name, imageName;
        List<Service> services = new ArrayList<>();
    }

    static class Service {
        int id;
        String name;
        List<Price> prices = new ArrayList<>();
        int duration;
    }

    static class Ref {
        int id;

        Ref(int id) {
            this.id = id;
        }
    }

    static class CalendarRequest {
        @SerializedName("StaffId") int staffId;
        @SerializedName("AppId") int appId;
        @SerializedName("DateTime") long dateTime;
        @SerializedName("Services") List<Ref> services = new ArrayList<>();
    }

    /** Request and answer of a booking; the owner and status stay on the server. */
    static class Booking {
        int id, staffId;
        long startTime, endTime;
        double price;
        List<Ref> services = new ArrayList<>();
        transient int accountId, status;
    }

    static class Appointment {
        int id;
        StaffOut staff;
        int status;
        long startTime, endTime;
        double price;
    }

    // Shop.
    static class ShopCategory {
        int id;
        String name, imageName;
    }

    static class FileRef {
        String imageName, videoName;
    }

    static class Product {
        int id;
        String name;
        double price;
        List<Price> prices = new ArrayList<>();
        String description, barcode;
        int categoryProductId;
        List<FileRef> files = new ArrayList<>();
        List<SubProduct> subProducts = new ArrayList<>();
    }

    static class SubProduct {
        int id;
        String name;
        int amount;
        double price;
        List<Price> prices = new ArrayList<>();
        List<FileRef> files = new ArrayList<>();
        String description, barcode;
        int categoryProductId, parentId;
    }

    static class PurchaseRequest {
        List<OrderProduct> orderProducts = new ArrayList<>();
        Payment payment;
        Delivery delivery;
        String comment;
    }

    static class OrderProduct {
        int productId;
        List<OrderSub> subProducts = new ArrayList<>();
    }

    static class OrderSub {
        int productId, amount;
    }

    static class Payment {
        int type;
    }

    static class Delivery {
        int type;
        Address address;
    }

    /** A stored order; items keep the unit prices paid. */
    static class Purchase {
        int id, accountId;
        double price;
        int currencyId, status;
        boolean paid;
        long orderedTime, deliveredTime;
        List<Product> items = new ArrayList<>();
    }

    static class PurchaseOut {
        int id;
        double price;
        Currency currency;
        int status;
        long orderedTime, deliveredTime;
    }

    // Accounts.
    static class Account {
        int id;
        String phoneNumber, imageName, firstName, lastName, email;
        long birthday;
        int gender;
        AccountSettings settings;
        Address address;
    }

    static class AccountSettings {
        int language, currencyId;
        boolean showNotifications;
        int notificationInterval;
    }

    static class Address {
        String country, city, address, zip;
    }

    static class MyProfile {
        int id;
        String firstName, lastName, imageName, email, phoneNumber;
        int gender;
        long birthday;
        Address address;
        AccountSettings settings;
        List<Appointment> appointments = new ArrayList<>();
        List<PurchaseOut> purchases = new ArrayList<>();
        List<FeedOut> feeds = new ArrayList<>();
    }

    static class UserProfile {
        int id;
        String firstName, lastName, imageName;
        List<FeedOut> feeds = new ArrayList<>();
    }

    // Feed.
    /** A post, or a comment when feedId is set; admin posts carry their owner, client ones the account id. */
    static class Post {
        int id, feedId;
        String text, imageName, videoName;
        long createdOn;
        int ownerType;
        Owner owner;
        int accountId;
    }

    static class Owner {
        int id;
        String userName, imageName;
    }

    static class FeedOut {
        int id;
        String text, imageName, videoName;
        long createdOn;
        Owner owner;
        int ownerType;
        boolean isLiked;
        int amountOfLikes, amountOfComments;
    }

    static class Like {
        int id, feedId, accountId;
        long createdOn;
    }

    static class LikeOut {
        int id;
        Owner owner;
        int ownerType;
        long createdOn;
    }

    static class Report {
        int feedId, accountId, reason;
        long createdOn;
    }

    static class Uploaded {
        String fileName, thumbnail;
    }
}
