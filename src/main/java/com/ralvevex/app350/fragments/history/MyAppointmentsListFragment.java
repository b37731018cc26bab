/*
 * Shows the appointments passed in the arguments in a divided vertical list, with a brand-coloured
 * text placeholder when the list is empty. The brand colour comes from the activity, and decline
 * clicks go to the parent fragment through the listener handed to the adapter. The list is read
 * from the arguments on first use and kept in mAppointments. declineAppointment changes those
 * cached models and then, if a view exists, asks the adapter to redraw.
 */
package com.ralvevex.app350.fragments.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app350.R;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.history.AppointmentModel;
import com.ralvevex.app350.recyclers.MyAppointmentsAdapter;
import com.ralvevex.app350.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app350.utils.Logger;
import com.ralvevex.app350.views.PlaceholderView;
import com.ralvevex.app350.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookings tab: the user's appointments. Decline clicks go to the parent fragment, which
 * must implement OnBookingDeclineClickedListener.
 */
public class MyAppointmentsListFragment extends Fragment {

    public static final String TAG = MyAppointmentsListFragment.class.getSimpleName();

    private static final String APPOINTMENTS_EXTRA = "APPOINTMENTS_EXTRA";

    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    private BrandColorProvider mBrandColorProvider;
    private OnBookingDeclineClickedListener mOnBookingDeclineClickedListener;
    private List<AppointmentModel> mAppointments;
    private MyAppointmentsAdapter mAdapter;

    /**
     * A null list shows as empty.
     */
    public static MyAppointmentsListFragment newInstance(List<AppointmentModel> appointments) {
        MyAppointmentsListFragment fragment = new MyAppointmentsListFragment();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList, which Bundle.putSerializable accepts, so later
        // changes to the caller's list don't reach this fragment; null becomes an empty list.
        args.putSerializable(APPOINTMENTS_EXTRA, appointments != null
                ? new ArrayList<>(appointments) : new ArrayList<AppointmentModel>());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A wrong activity fails here at attach, with a message, instead of later in
            // onCreateView.
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            // getParentFragment() returns null when the fragment sits directly in an activity; a
            // null reference casts without error and leaves the listener null.
            mOnBookingDeclineClickedListener = (OnBookingDeclineClickedListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Parent fragment " + getParentFragment()
                    + " must implement OnBookingDeclineClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.recycler_with_placeholder, container, false);
        ButterKnife.bind(this, root);
        // Placeholder colour and text are set before it is registered as the recycler's empty view
        // below.
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mPlaceholder.showText();
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is rebuilt on every view creation from the cached list, so a cancellation
        // made while no view existed shows up once the view is created again.
        mAdapter = new MyAppointmentsAdapter(appointments(), mOnBookingDeclineClickedListener);
        mRecycler.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter with the view makes declineAppointment skip notifying an adapter
        // whose view is gone.
        mAdapter = null;
    }

    /**
     * Marks the appointment canceled. Works also before this page has a view.
     */
    public void declineAppointment(int appointmentId) {
        Logger.v(TAG, "declineAppointment, " + appointmentId);
        // Every appointment with a matching id is cancelled, not only the first; an unknown id
        // changes nothing but still triggers a redraw.
        for (AppointmentModel appointment : appointments()) {
            if (appointment.id() == appointmentId) {
                appointment.setStatusCancelled();
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    private List<AppointmentModel> appointments() {
        // The first call reads the list from the arguments and caches it; later calls, including
        // those from the adapter setup and from declineAppointment, get that same list.
        if (mAppointments == null) {
            mAppointments = (List<AppointmentModel>) getArguments().getSerializable(APPOINTMENTS_EXTRA);
        }
        return mAppointments;
    }
}
