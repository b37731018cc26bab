/*
 * Lists the user's appointments as inflated rows showing a date, an hour and weekday, a title and
 * a status control. The adapter captures one GMT Calendar when it is constructed and passes it to
 * every bind as the reference time for TimeUtils formatting. Each bind chooses what the status
 * control shows: it is hidden for past events, a decline button wired to
 * OnBookingDeclineClickedListener for booked ones, and a plain text label for canceled or
 * completed ones.
 */
package com.ralvevex.app350.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.Configuration;
import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.history.OnBookingDeclineClickedListener;
import com.ralvevex.app350.models.history.AppointmentModel;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MyAppointmentsAdapter extends RecyclerView.Adapter<MyAppointmentsAdapter.ViewHolder> {

    private static final String TAG = MyAppointmentsAdapter.class.getSimpleName();

    private final List<AppointmentModel> mList;
    private final OnBookingDeclineClickedListener mOnDeclineClickedListener;
    /**
     * Taken once at construction and not updated by the adapter, so rows bound later still use the
     * moment the adapter was created as their reference.
     */
    private final Calendar mCurrentTime;

    public MyAppointmentsAdapter(List<AppointmentModel> modelsList, OnBookingDeclineClickedListener onDeclineClickedListener) {
        mList = modelsList;
        mOnDeclineClickedListener = onDeclineClickedListener;
        mCurrentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_appointment_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppointmentModel model = mList.get(position);
        // Logs the whole model on every bind through its string form.
        Logger.v(TAG, "onBindViewHolder, " + model);
        holder.bind(model, mCurrentTime, mOnDeclineClickedListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.date) TextView mDateView;
        @BindView(R.id.hour_dayweek) TextView mHourDayWeekView;
        @BindView(R.id.title) TextView mTitleView;
        @BindView(R.id.decline_button) TextView mDeclineButton;
        @BindString(R.string.app_name)
        String mAppName;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        public void bind(final AppointmentModel model,
                         Calendar currentTime, final OnBookingDeclineClickedListener onBookingDeclineClickedListener) {
            // Both this calendar and the reference use Configuration.GMT_TIME_ZONE, so the date
            // fields shown are read in that zone rather than the device zone.
            Calendar eventTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            eventTime.setTimeInMillis(model.startTime());
            mDateView.setText(formatDate(eventTime));
            mHourDayWeekView.setText(TimeUtils.getFormattedHourDayWeekWithoutDST(currentTime, model.startTime()));
            // The title is the app name, then the staff name, then the profession, separated by
            // single spaces; a null staff() throws NullPointerException here.
            mTitleView.setText(mAppName + " " + model.staff().name() + " " + model.staff().profession());

            if (model.isPastEvent()) {
                // INVISIBLE rather than GONE keeps the space the control takes up in the layout.
                mDeclineButton.setVisibility(View.INVISIBLE);
            } else {
                // status: 0 - new, 1 - canceled, 2 - completed
                switch (model.status()) {
                    case AppointmentModel.Status.BOOKED:
                        // Each branch sets VISIBLE because the row may have been hidden by an
                        // earlier bind for a past event.
                        mDeclineButton.setVisibility(View.VISIBLE);
                        // A recycled canceled or completed row must look like a button again.
                        mDeclineButton.setBackgroundResource(R.drawable.social_decline_button_bg);
                        mDeclineButton.setText(R.string.APPOINTMENT_DECLINE);
                        mDeclineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBookingDeclineClickedListener.onBookingDeclineClicked(model);
                            }
                        });
                        break;
                    case AppointmentModel.Status.CANCELED:
                        mDeclineButton.setVisibility(View.VISIBLE);
                        // Clearing the background and listener turns the button into a plain
                        // label, so tapping a canceled row does nothing.
                        mDeclineButton.setBackground(null);
                        mDeclineButton.setOnClickListener(null);
                        mDeclineButton.setText(R.string.CANCELED);
                        break;
                    case AppointmentModel.Status.COMPLETED:
                        mDeclineButton.setVisibility(View.VISIBLE);
                        mDeclineButton.setBackground(null);
                        mDeclineButton.setOnClickListener(null);
                        mDeclineButton.setText(R.string.COMPLETED);
                        break;
                }
            }
        }

        private String formatDate(Calendar calendar) {
            // Gives the day of month as two digits and then the abbreviated month name in the
            // default locale, read from the calendar's GMT fields; for example, 5 March gives "05
            // Mar" in an English locale.
            return String.format(Locale.getDefault(), "%1$td %1$tb", calendar);
        }
    }
}
