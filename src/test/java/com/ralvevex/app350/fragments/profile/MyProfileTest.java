/*
 * Robolectric tests of the signed-in user's own profile screen and of another user's profile. Each
 * test first sets up server data through TestBackend with a post, a purchase or a booking, then
 * launches MenuActivity through AppHarness and opens the profile from the drawer. It then checks
 * the header counters and the page behind each of the three tabs. One test drives
 * MyAppointmentsAdapter directly to check how a reused row is rebound. Two tests send the app to
 * the background before the profile request is answered and check that the screen still fills once
 * the app resumes.
 */
package com.ralvevex.app350.fragments.profile;

import static com.ralvevex.app350.fragments.UserSteps.child;
import static com.ralvevex.app350.fragments.UserSteps.click;
import static com.ralvevex.app350.fragments.UserSteps.drawer;
import static com.ralvevex.app350.fragments.UserSteps.list;
import static com.ralvevex.app350.fragments.UserSteps.post;
import static com.ralvevex.app350.fragments.UserSteps.row;
import static com.ralvevex.app350.fragments.UserSteps.text;
import static com.ralvevex.app350.fragments.UserSteps.toast;
import static com.ralvevex.app350.fragments.UserSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.fragments.UserSteps;
import com.ralvevex.app350.fragments.feed.UserFeedFragment;
import com.ralvevex.app350.fragments.history.MyAppointmentsListFragment;
import com.ralvevex.app350.fragments.history.MyPurchasesListFragment;
import com.ralvevex.app350.fragments.shop.ProductListFragment;
import com.ralvevex.app350.models.account.MyProfile;
import com.ralvevex.app350.models.booking.BookingDayHour;
import com.ralvevex.app350.models.booking.BookingMonthDay;
import com.ralvevex.app350.models.booking.BookingReceiptModel;
import com.ralvevex.app350.models.booking.BookingServiceModel;
import com.ralvevex.app350.models.booking.BookingServicesModel;
import com.ralvevex.app350.models.booking.BookingStaffModel;
import com.ralvevex.app350.models.history.AppointmentModel;
import com.ralvevex.app350.models.history.PurchaseModel;
import com.ralvevex.app350.models.shop.PurchaseDelivery;
import com.ralvevex.app350.models.shop.PurchasePayment;
import com.ralvevex.app350.models.shop.PurchaseRequestBuilder;
import com.ralvevex.app350.models.shop.PurchaseResponse;
import com.ralvevex.app350.models.shop.ShopCategoryModel;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.tools.MyCartManager;
import com.ralvevex.app350.recyclers.MyAppointmentsAdapter;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;
import com.ralvevex.app350.utils.TimeUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The Robolectric runner provides Android views, resources and the main looper inside the JVM
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @Test
    public void tabsShowTheUsersPostsPurchasesAndBookings() throws Exception {
        // The post, purchase and booking are all made before launch, so the profile's first load
        // already holds one of each.
        TestBackend backend = UserSteps.signedUp();
        // post returns the text that the feed row is expected to show.
        String text = post(backend, "My own post");
        PurchaseModel purchase = purchase(backend);
        book(backend);
        MyProfileFragment profile = openMyProfile(AppHarness.launch());
        View header = profile.getView();

        // Each counter reads "1" because exactly one post, one purchase and one booking were made
        // above.
        assertEquals("1", text(header, R.id.posts_counter).toString());
        assertEquals("1", text(header, R.id.purchases_counter).toString());
        assertEquals("1", text(header, R.id.bookings_counter).toString());
        TabLayout tabs = (TabLayout) header.findViewById(R.id.tabs);
        // Tabs are indexed 0 to 2: the user's feed, the purchases and the bookings, which the
        // helper calls below rely on.
        assertEquals(3, tabs.getTabCount());
        assertEquals(header.getContext().getString(R.string.BOOKINGS), tabs.getTabAt(2).getText().toString());

        // tab selects the page and waits until its view exists; row 0 is the only post.
        assertEquals(text, text(row(list(tab(profile, 0, UserFeedFragment.class)), 0), R.id.feed_text).toString());
        View purchaseRow = row(list(tab(profile, 1, MyPurchasesListFragment.class)), 0);
        // The purchase id comes from the server profile read back in purchase(), so the title must
        // match what the server stored.
        assertEquals("Order #" + purchase.id(), text(purchaseRow, R.id.purchase_title).toString());
        View bookingRow = row(list(tab(profile, 2, MyAppointmentsListFragment.class)), 0);
        // book() always takes the first staff member, whose name the booking row's title is
        // expected to contain.
        assertTrue(text(bookingRow, R.id.title).toString().contains("Dana Levi"));
        // A booking that is still active offers the decline action, with APPOINTMENT_DECLINE as
        // its label.
        assertEquals(header.getContext().getString(R.string.APPOINTMENT_DECLINE),
                text(bookingRow, R.id.decline_button).toString());
    }

    @Test
    public void decliningABookingMarksItCanceled() throws Exception {
        TestBackend backend = UserSteps.signedUp();
        book(backend);
        MyProfileFragment profile = openMyProfile(AppHarness.launch());
        MyAppointmentsListFragment bookings = tab(profile, 2, MyAppointmentsListFragment.class);

        // The only booking is row 0, so this declines the one made by book().
        click(row(list(bookings), 0), R.id.decline_button);

        toast(R.string.APPOINTMENT_WAS_DECLINED);
        // The expected label is read before waiting, so the polled lambda only compares strings.
        String canceled = profile.getString(R.string.CANCELED);
        // The label changes only once the server's answer reaches the list, so the test polls
        // instead of checking once.
        waitFor(() -> canceled.contentEquals(text(row(list(bookings), 0), R.id.decline_button)));
        // Status 1 is the value the server stores for a declined booking; the adapter test below
        // also builds its canceled model with status 1.
        assertEquals(1, UserSteps.<MyProfile>server(c -> backend.requestManager.getMyProfile(c))
                .appointments().get(0).status());
    }

    @Test
    public void aRowLastBoundToACanceledBookingOffersDeclineForABookedOne() {
        // Shared JSON tail for both models: a start time one day ahead (24*60*60*1000 = 86,400,000
        // ms) and a staff object. Each model is completed by prefixing its own id and status.
        String staff = ",\"startTime\":" + (System.currentTimeMillis() + 24 * 60 * 60 * 1000L)
                + ",\"staff\":{\"id\":1,\"name\":\"Dana Levi\",\"profession\":\"Hair stylist\"}}";
        // Status 0 is the active, still declinable booking.
        final AppointmentModel booked = new Gson().fromJson("{\"id\":2,\"status\":0" + staff, AppointmentModel.class);
        // A one-slot array lets the lambda record which model the click reported, since a lambda
        // cannot assign a local variable.
        final AppointmentModel[] declined = new AppointmentModel[1];
        // The list order is the canceled booking (id 1, status 1) at position 0, then the booked
        // one at position 1.
        MyAppointmentsAdapter adapter = new MyAppointmentsAdapter(Arrays.asList(
                new Gson().fromJson("{\"id\":1,\"status\":1" + staff, AppointmentModel.class), booked),
                appointment -> declined[0] = appointment);
        // A single holder is created, with a bare FrameLayout as its parent, so it can be bound
        // twice as a recycled row would be.
        MyAppointmentsAdapter.ViewHolder holder = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        // The holder is bound to the canceled row first, then reused for the booked one. The
        // checks below fail if binding the booked row keeps the canceled row's label, background
        // or click target.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        TextView decline = (TextView) holder.itemView.findViewById(R.id.decline_button);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.APPOINTMENT_DECLINE), decline.getText().toString());
        assertNotNull(decline.getBackground());
        // assertSame requires the listener to report the booked instance itself, not the canceled
        // one bound earlier.
        decline.performClick();
        assertSame(booked, declined[0]);
    }

    @Test
    public void tappingAPurchaseListsItsProducts() throws Exception {
        TestBackend backend = UserSteps.signedUp();
        PurchaseModel purchase = purchase(backend);
        MenuActivity activity = AppHarness.launch();
        MyProfileFragment profile = openMyProfile(activity);

        // Tapping the only purchase row should open the list of that purchase's products.
        row(list(tab(profile, 1, MyPurchasesListFragment.class)), 0).performClick();

        ProductListFragment products = AppHarness.waitForFragment(activity, ProductListFragment.class);
        // The purchase holds exactly one product, so the list is complete once it has one row.
        waitFor(() -> list(products).getAdapter().getItemCount() == 1);
        // The title is the currency symbol joined directly to the price, with no space.
        assertEquals(purchase.currency().symbol() + purchase.price(), activity.getTitle().toString());
        // purchase() bought the result of firstProduct, so the same call gives the expected row
        // name.
        assertEquals(firstProduct(backend).name(), text(row(list(products), 0), R.id.product_name).toString());
    }

    @Test
    public void myProfileLeftBeforeItsAnswerLoadsWhenTheAppComesBack() throws Exception {
        TestBackend backend = UserSteps.signedUpWithAccount();
        // The id of the account restored from the backend is the user's own, so the activity
        // should open MyProfileFragment.
        ActivityController<MenuActivity> menu = openThenLeaveAndComeBack(backend.accountManager.restoreAccount().id());

        MyProfileFragment profile = AppHarness.waitForFragment(menu.get(), MyProfileFragment.class);
        // The content container becomes visible only after the profile answer is handled, which
        // here happens after the stop and resume.
        waitFor(() -> profile.getView().findViewById(R.id.content_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void userProfileLeftBeforeItsAnswerLoadsWhenTheAppComesBack() throws Exception {
        UserSteps.signedUp();
        // Maya Cohen, the seed's first account.
        ActivityController<MenuActivity> menu = openThenLeaveAndComeBack(1);

        UserProfileFragment profile = AppHarness.waitForFragment(menu.get(), UserProfileFragment.class);
        // child finds the feed fragment nested in the other user's profile, which shows that the
        // delayed profile answer was still applied.
        child(profile, R.id.user_feed_fragment, UserFeedFragment.class);
    }

    /**
     * Opens the profile with the id as a tap on its owner's name does, sends the app to the
     * background before the server answers, and brings it back.
     */
    private static ActivityController<MenuActivity> openThenLeaveAndComeBack(int profileId) throws Exception {
        // setup() takes the activity, built with the intent that runLauncher returns, through
        // create, start and resume.
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class, AppHarness.runLauncher()).setup();
        AppHarness.track(menu.get());
        AppHarness.stopLauncher();
        // Pending main-looper work is run before the tap, so the only work left queued is what the
        // profile request causes.
        AppHarness.idle();
        menu.get().onOpenProfileClicked(profileId);
        // The screen starts and asks for the profile; the main looper, where the answer comes,
        // does not run before the app stops.
        menu.get().getSupportFragmentManager().executePendingTransactions();
        // Pausing and stopping happen before the main looper runs again, so the answer is
        // delivered only after restart and resume.
        menu.pause().stop();
        menu.restart().resume();
        return menu;
    }

    private static MyProfileFragment openMyProfile(MenuActivity activity) throws Exception {
        // The profile is opened through the drawer's MY_ACCOUNT row, as a user would open it.
        drawer(activity, R.string.MY_ACCOUNT);
        MyProfileFragment profile = AppHarness.waitForFragment(activity, MyProfileFragment.class);
        // The content container turns visible once the profile data has loaded, so callers can
        // read counters and tabs right away.
        waitFor(() -> profile.getView().findViewById(R.id.content_container).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** Taps the tab and returns the page it shows. */
    private static <T extends Fragment> T tab(MyProfileFragment profile, int index, Class<T> type) throws Exception {
        ((TabLayout) profile.getView().findViewById(R.id.tabs)).getTabAt(index).select();
        // A one-slot array carries the match out of the polling lambda.
        Fragment[] page = new Fragment[1];
        waitFor(() -> {
            // Every child fragment is scanned and the last match wins. A fragment counts only once
            // its view exists, so the returned page can be queried at once.
            for (Fragment fragment : profile.getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    page[0] = fragment;
                }
            }
            return page[0] != null;
        });
        return type.cast(page[0]);
    }

    private static ShopProductModel firstProduct(TestBackend backend) {
        // Two synchronous server calls take the first category, then the first product in that
        // category. The purchase helper and the tapped-purchase test both depend on these being
        // the same product.
        ShopCategoryModel category = TestBackend.<List<ShopCategoryModel>>success(
                c -> backend.requestManager.getShopCategories(c)).get(0);
        return TestBackend.<List<ShopProductModel>>success(
                c -> backend.requestManager.getShopCategoryProducts(category.id(), c)).get(0);
    }

    /** A cash purchase of one product, picked up in the store. */
    private static PurchaseModel purchase(TestBackend backend) {
        MyCartManager cart = new MyCartManager();
        // The cart holds one unit of one product; regroupProducts turns the cart's contents into
        // the product list the request needs.
        cart.add(firstProduct(backend));
        PurchasePayment payment = new PurchasePayment();
        payment.setType(PurchasePayment.Type.CASH);
        PurchaseDelivery delivery = new PurchaseDelivery();
        delivery.setDeliveryType(PurchaseDelivery.DeliveryType.PICK_FROM_STORE);
        PurchaseRequestBuilder builder = new PurchaseRequestBuilder()
                .setProducts(MyCartManager.regroupProducts(cart.cart()))
                .setPayment(payment)
                .setDelivery(delivery);
        // The purchase response is not used; the model is read back from the profile so the test
        // gets the id and price the server stored.
        TestBackend.<PurchaseResponse>success(c -> backend.requestManager.makePurchase(builder.build(), c));
        // Index 0 is the only purchase, since each test starts from a freshly signed-up account.
        return TestBackend.<MyProfile>success(c -> backend.requestManager.getMyProfile(c)).purchases().get(0);
    }

    /** Books the first free hour next month with the first staff member. */
    private static BookingReceiptModel book(TestBackend backend) {
        BookingStaffModel staff = TestBackend.<List<BookingStaffModel>>success(
                c -> backend.requestManager.getStaffList(c)).get(0);
        BookingServicesModel services = TestBackend.success(c -> backend.requestManager.getStaffServices(staff.id(), c));
        // Only the first service of the first category is booked, as a one-element list.
        List<BookingServiceModel> picked = Collections.singletonList(services.categories().get(0).services().get(0));
        // The calendar uses the app's GMT zone. Adding one month moves to next month; Calendar
        // caps the day, so 31 January becomes the end of February, which is still the intended
        // month.
        Calendar nextMonth = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        nextMonth.add(Calendar.MONTH, 1);
        // Day 1 of that month, with the zero-based Calendar month passed through as it stands,
        // gives the start of the month that getCalendar is asked about.
        long month = TimeUtils.timeByDate(nextMonth.get(Calendar.YEAR), nextMonth.get(Calendar.MONTH), 1);
        for (BookingMonthDay day : TestBackend.<List<BookingMonthDay>>success(
                c -> backend.requestManager.getCalendar(staff, picked, month, c))) {
            // The first free day is used, and the booking takes that day's first free hour.
            if (day.isFree()) {
                List<BookingDayHour> hours = TestBackend.success(
                        c -> backend.requestManager.getFreeHours(staff, picked, day.dateTime(), c));
                return TestBackend.success(c -> backend.requestManager.makeBook(staff, picked, hours.get(0).dateTime(), c));
            }
        }
        // This is reached only if no day next month is free, which fails the test setup instead of
        // the assertions.
        throw new AssertionError("No free day");
    }
}
