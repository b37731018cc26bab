/*
 * Lets the user report one feed item by picking one of three reasons and pressing a button styled
 * in the brand color. newInstance stores the feed id in the arguments, onAttach takes the brand
 * color source from the host, and onCreateView binds the views and keeps the unbinder for
 * onDestroyView. onActivityCreated injects the request manager and then styles the button, so the
 * styling needs both the bound views and the brand color. A click checks that a reason is chosen,
 * then sends a ReportModel holding the feed id and the chosen index.
 */
package com.ralvevex.app350.fragments.feed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app350.models.feed.ReportModel;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ReportFeedFragment extends Fragment implements OnDrawerOptionEnabled {

    public static final String TAG = ReportFeedFragment.class.getSimpleName();
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    @Inject RequestManager mRequestManager;

    private BrandColorProvider mBrandColorProvider;

    @BindView(R.id.report_button) TextView mReportButton;
    @BindViews({R.id.report_option_1, R.id.report_option_2, R.id.report_option_3})
    List<AppCompatRadioButton> mRadioButtons;
    /**
     * Kept so that onDestroyView can release the bindings made in onCreateView.
     */
    private Unbinder mUnbinder;

    public ReportFeedFragment() { }

    public static ReportFeedFragment newInstance(int feedId) {
        ReportFeedFragment fragment = new ReportFeedFragment();

        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_report_feed, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // Runs after onCreateView has bound mReportButton, and after onAttach has supplied the
        // brand color that both styles use.
        mReportButton.setBackground(reportButtonBg());
        mReportButton.setTextColor(reportButtonTextColor());
    }

    private StateListDrawable reportButtonBg() {
        StateListDrawable states = new StateListDrawable();
        // mutate gives this button its own drawable state, so the stroke and fill set here do not
        // change other users of the same drawable resource.
        GradientDrawable normalDrawable = ((GradientDrawable)
                getResources().getDrawable(R.drawable.bordered_button_normal).mutate());
        // The stroke is 3 pixels in the brand color on both shapes; only the pressed shape is also
        // filled with it.
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        GradientDrawable pressedDrawable = ((GradientDrawable)
                getResources().getDrawable(R.drawable.bordered_button_pressed).mutate());
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());
        // A StateListDrawable uses the first entry that matches, so pressed and focused share the
        // filled shape, and the empty state set, which matches anything, must stay last as the
        // fallback.
        states.addState(new int[]{android.R.attr.state_pressed},
                pressedDrawable);
        states.addState(new int[] {android.R.attr.state_focused},
                pressedDrawable);
        states.addState(new int[] { },
                normalDrawable);
        return states;
    }

    private ColorStateList reportButtonTextColor() {
        // ColorStateList also takes the first matching row: a disabled button gets white text even
        // while pressed, and only an enabled button that is neither pressed nor focused shows
        // brand-colored text.
        int[][] states = {
                {-android.R.attr.state_enabled}, // disabled
                {android.R.attr.state_pressed}, // pressed
                {android.R.attr.state_focused}, // focused
                {android.R.attr.state_enabled} // enabled
        };

        // Each color pairs with the state row at the same index, so both arrays must keep the same
        // length and order.
        int[] colors = {
                Color.WHITE,
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };

        return new ColorStateList(states, colors);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        getActivity().setTitle(R.string.REPORT_POST);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");

        mRequestManager.unSubscribeAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // After this, mReportButton and mRadioButtons are null, so no method may touch them until
        // the view is created again.
        mUnbinder.unbind();
    }

    private boolean isSomethingChosen() {
        for (AppCompatRadioButton button : mRadioButtons) {
            if(button.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the position of the first checked button, for example 2 when report_option_3 is
     * checked, or -1 when none is. onReportClicked calls it only after isSomethingChosen passes,
     * so -1 is never sent.
     */
    private int getChosenIndex() {
        for (int i=0; i<mRadioButtons.size(); i++) {
            if(mRadioButtons.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    @OnClick(R.id.report_button)
    public void onReportClicked() {
        Logger.v(TAG, "onReportClicked");

        // With no reason chosen, the user gets a prompt and no request is made.
        if(!isSomethingChosen()) {
            Toast.makeText(getContext(), R.string.REPORT_PLEASE_CHOOSE, Toast.LENGTH_SHORT).show();
            return;
        }

        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        int reason = getChosenIndex();
        ReportModel model = new ReportModel(feedId, reason);
        mRequestManager.reportFeed(model,
                new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "reportFeed, onSuccess");

                Toast.makeText(getContext(), R.string.FEED_WAS_REPORTED, Toast.LENGTH_SHORT).show();
                // On success the fragment removes itself from the back stack; on error it stays
                // open, so the user can press the button again.
                getFragmentManager().popBackStack();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "reportFeed, onError");

                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }
}
