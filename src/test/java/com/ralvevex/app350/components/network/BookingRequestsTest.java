package com.ralvevex.app350.components.network;

import com.ralvevex.app350.testing.TestBackend;
import static org.junit.Assert.assertEquals;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;
import com.ralvevex.app350.models.account.MyProfile;
import com.ralvevex.app350.models.booking.BookingDayHour;
import com.ralvevex.app350.models.booking.BookingId;
import com.ralvevex.app350.models.booking.BookingMonthDay;
import com.ralvevex.app350.models.booking.BookingReceiptModel;
import com.ralvevex.app350.models.booking.BookingServiceModel;
import com.ralvevex.app350.models.booking.BookingServicesModel;
import com.ralvevex.app350.models.booking.BookingStaffModel;
import com.ralvevex.app350.models.history.AppointmentModel;
import com.ralvevex.app350.utils.TimeUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookingRequestsTest {

    @Test
    public void freeSlotIsBookedOnceThenDeclined() throws Exception {
        TestBackend backend = new TestBackend(RuntimeEnvironment.getApplication());
        RequestManager requests = backend.requestManager;
        backend.signUp();

        BookingStaffModel staff = TestBackend.<List<BookingStaffModel>>success(c -> requests.getStaffList(c)).get(0);
        BookingServicesModel services = TestBackend.success(c -> requests.getStaffServices(staff.id(), c));
        List<BookingServiceModel> picked = Collections.singletonList(services.categories().get(0).services().get(0));

        Calendar nextMonth = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        nextMonth.add(Calendar.MONTH, 1);
        long month = TimeUtils.timeByDate(nextMonth.get(Calendar.YEAR), nextMonth.get(Calendar.MONTH), 1);
        List<BookingMonthDay> days = TestBackend.success(c -> requests.getCalendar(staff, picked, month, c));
        BookingMonthDay freeDay = null;
        for (BookingMonthDay day : days) {
            // The calendar grid matches a day only at its exact midnight, GMT.
            assertEquals(0, day.dateTime() % (24 * 60 * 60 * 1000L));
            if (freeDay == null && day.isFree()) {
                freeDay = day;
            }
        }
        long dayStart = freeDay.dateTime();
        List<BookingDayHour> hours = TestBackend.success(c -> requests.getFreeHours(staff, picked, dayStart, c));
        long start = hours.get(0).dateTime();

        BookingReceiptModel receipt = TestBackend.success(c -> requests.makeBook(staff, picked, start, c));
        assertEquals(start + picked.get(0).duration() * 60 * 1000L, receipt.endTime());
        TestBackend.Call<BookingReceiptModel> again = TestBackend.failure(c -> requests.makeBook(staff, picked, start, c));
        assertEquals(ServerErrorConverter.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE, again.errorMessage);
        assertEquals(Integer.valueOf(R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE), again.errorId);

        AppointmentModel appointment = TestBackend.<MyProfile>success(c -> requests.getMyProfile(c)).appointments().get(0);
        assertEquals(receipt.id(), appointment.id());
        TestBackend.<ResponseBody>success(c -> requests.declineBooking(new BookingId(appointment.id()), c));
        assertEquals(1, TestBackend.<MyProfile>success(c -> requests.getMyProfile(c)).appointments().get(0).status());
        List<BookingDayHour> freeAgain = TestBackend.success(c -> requests.getFreeHours(staff, picked, dayStart, c));
        assertEquals(start, freeAgain.get(0).dateTime());
    }
}
