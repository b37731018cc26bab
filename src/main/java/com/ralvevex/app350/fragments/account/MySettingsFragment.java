/*
 * Shows the user's account settings (notifications on or off, notification interval, language,
 * currency), loads them from the server and saves edits back. Setup follows the lifecycle order:
 * onAttach takes the brand color and feed navigation from the activity, and onCreateView binds the
 * views. Then onViewCreated fills the interval table, and onActivityCreated injects dependencies,
 * requests the account and styles the save button and switch. A received account fills the
 * widgets; saving copies the widget state into mAccount's settings, sends it, stores the result
 * and navigates to the feed.
 */
package com.ralvevex.app350.fragments.account;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.AccountManager;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.fragments.interfaces.OnNavigateToFeedListener;
import com.ralvevex.app350.models.account.Account;
import com.ralvevex.app350.models.account.AccountSettings;
import com.ralvevex.app350.models.tools.CurrenciesManager;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

public class MySettingsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private final static String TAG = MySettingsFragment.class.getSimpleName();

    @Inject RequestManager mRequestManager;
    @Inject AccountManager mAccountManager;
    @Inject CurrenciesManager mCurrenciesManager;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.content_container) LinearLayout mContentContainer;
    @BindView(R.id.notification_switcher) SwitchCompat mNotificationSwitcher;
    @BindView(R.id.interval_spinner) Spinner mIntervalSpinner;
    @BindView(R.id.language_spinner) Spinner mLanguageSpinner;
    @BindView(R.id.currency_spinner) Spinner mCurrencySpinner;
    @BindView(R.id.save_account) TextView mSaveAccountButton;

    private BrandColorProvider mBrandColorProvider;
    private OnNavigateToFeedListener mOnNavigateToFeedListener;

    /**
     * Maps each localized interval label to minutes. Insertion order is kept, so entry positions
     * match spinner positions, which both initIntervalsSpinner and getIntervalIndexByMinutes rely
     * on; for example, 60 minutes is the third entry, position 2.
     */
    private final Map<String, Integer> mIntervals = new LinkedHashMap<>();
    /**
     * The last account received from the server. updateAccountSettings replaces its settings, so
     * saving relies on an account having arrived first.
     */
    private Account mAccount;
    /**
     * The language id from the last received account, compared with the save reply to decide
     * whether the activity must be recreated.
     */
    private int mInitialLanguageId;

    /**
     * The bundle stays empty; nothing in this class reads arguments.
     */
    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The casts fail at attach time, so a host activity lacking either interface is reported
        // by name instead of failing on first use.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mOnNavigateToFeedListener = (OnNavigateToFeedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " should implement OnNavigateToFeedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_settings, container, false);
        // Binding must happen here, because onViewCreated uses mRefreshLayout right after this
        // returns.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        Resources res = getResources();
        // Plural labels pass the count twice: once to pick the plural form and once as the format
        // argument. Day and week labels are built with a literal "1 ". Values are minutes; for
        // example, one week is 7 × 1440 = 10080.
        mIntervals.put(res.getQuantityString(R.plurals.MIN, 15, 15), 15);
        mIntervals.put(res.getQuantityString(R.plurals.MIN, 30, 30), 30);
        mIntervals.put(res.getQuantityString(R.plurals.HOUR, 1, 1), 60);
        mIntervals.put(res.getQuantityString(R.plurals.HOUR, 2, 2), 120);
        mIntervals.put("1 " + res.getString(R.string.LDAY), 1440);
        mIntervals.put("1 " + res.getString(R.string.WEEK), 10080);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated, savedInstanceState " + savedInstanceState);

        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);

        // Runs only after the injection on the line above, because it uses mRequestManager and
        // mAccountManager, which are null until then.
        requestAccount();

        // Styling depends on mBrandColorProvider, which onAttach has already set.
        mSaveAccountButton.setBackground(saveAccountBg());
        mSaveAccountButton.setTextColor(saveAccountTextColor());

        initSwitchCompat(mNotificationSwitcher);
    }

    /**
     * States are matched in the order they were added, so pressed wins over focused, and the empty
     * state set catches everything else with the normal outline. Pressed and focused share one
     * drawable, filled with the brand color; both drawables get a 3-pixel brand-colored stroke.
     */
    private StateListDrawable saveAccountBg() {
        StateListDrawable states = new StateListDrawable();

        GradientDrawable normalDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal);
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        GradientDrawable pressedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());

        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[]{}, normalDrawable);

        return states;
    }

    /**
     * Text is brand-colored when enabled or disabled and white when pressed or focused, against
     * the filled pressed background. The first matching row wins, so a disabled button never shows
     * white.
     */
    private ColorStateList saveAccountTextColor() {
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled}, // disabled
                new int[] {android.R.attr.state_pressed},  // pressed
                new int[] {android.R.attr.state_focused},  // focused
                new int[] {android.R.attr.state_enabled} // enabled
        };

        int[] colors = new int[] {
                mBrandColorProvider.provideBrandColor(),
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };

        return new ColorStateList(states, colors);
    }

    /**
     * The thumb is tinted a fixed off color when unchecked and the brand color when checked. The
     * track keeps one fixed color in both states.
     */
    private void initSwitchCompat(SwitchCompat switchCompat) {
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked}, // unchecked
                new int[] { android.R.attr.state_checked}, // checked
        };

        int trackColor = Color.parseColor("#b2b2b2");
        int thumbColorOff = Color.parseColor("#ececec");

        int[] thumbColors = new int[] {
                thumbColorOff,
                mBrandColorProvider.provideBrandColor()
        };
        int[] trackColors = new int[] {
                trackColor,
                trackColor
        };

        DrawableCompat.setTintList(DrawableCompat.wrap(switchCompat.getThumbDrawable()), new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(DrawableCompat.wrap(switchCompat.getTrackDrawable()), new ColorStateList(states, trackColors));
    }

    /**
     * Both callbacks stop the refresh spinner. On success, the account is stored through
     * mAccountManager before the widgets are filled. On error, a toast shows the error id or
     * message and the widgets keep their earlier state.
     */
    private void requestAccount() {
        Logger.v(TAG, "requestAccount");

        mRequestManager.getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "getAccount, onSuccess");
                mRefreshLayout.setRefreshing(false);
                mAccountManager.storeAccount(account);
                onAccountReceived(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAccount, onError");
                mRefreshLayout.setRefreshing(false);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onAccountReceived(Account account) {
        Logger.v(TAG, "onAccountReceived, " + account);
        mAccount = account;

        // The content container is shown here, once an account has arrived.
        mContentContainer.setVisibility(View.VISIBLE);
        AccountSettings settings = account.settings();
        mNotificationSwitcher.setChecked(settings.showNotifications());
        // The stored minute count is turned into a spinner position; for example, 120 gives
        // position 3, while an unlisted value such as 45 falls back to position 0.
        initIntervalsSpinner(getIntervalIndexByMinutes(settings.notificationInterval()));
        mInitialLanguageId = settings.languageId();
        // The language id is used directly as the spinner position, so 0 selects the first label
        // and 1 the second.
        initLanguageSpinner(settings.languageId());
        initCurrencySpinner(settings.currencyId());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        mSaveAccountButton.setEnabled(true);

        getActivity().setTitle(R.string.MY_SETTINGS);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        // Stops any running refresh animation while paused.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Callbacks in requestAccount and requestSaveAccount touch views and the activity, so
        // pending requests are unsubscribed once the fragment stops.
        mRequestManager.unSubscribeAll();
    }

    private void initIntervalsSpinner(int position) {
        // Labels are copied in map order, so spinner position i matches the i-th map entry.
        String[] intervals = mIntervals.keySet().toArray(new String[mIntervals.keySet().size()]);
        ArrayAdapter<String> intervalAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, intervals);
        mIntervalSpinner.setAdapter(intervalAdapter);
        mIntervalSpinner.setSelection(position);
    }

    private void initLanguageSpinner(int position) {
        String[] languages = new String[] { getResources().getString(R.string.LANGUAGE_ENGLISH), getResources().getString(R.string.LANGUAGE_HEBREW) };
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, languages);
        mLanguageSpinner.setAdapter(languageAdapter);
        mLanguageSpinner.setSelection(position);
    }

    private void initCurrencySpinner(int currencyId) {
        // Currency ids are turned into spinner positions with toZeroId here, and back into ids
        // with toCurrencyId when saving.
        ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mCurrenciesManager.currencyCodes());
        mCurrencySpinner.setAdapter(currencyAdapter);
        mCurrencySpinner.setSelection(mCurrenciesManager.toZeroId(currencyId));
    }

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Logger.v(TAG, "onSaveAccountClicked");
        requestSaveAccount();
    }

    /**
     * Replaces mAccount's settings with a fresh AccountSettings read from the widgets. The
     * selected label is looked up in mIntervals to get minutes, the language position becomes the
     * language id, and the currency position is converted back to a currency id.
     */
    private void updateAccountSettings() {
        Logger.v(TAG, "updateAccountObject");
        AccountSettings settings = new AccountSettings();
        settings.setShowNotifications(mNotificationSwitcher.isChecked());
        String selectedInterval = (String) mIntervalSpinner.getSelectedItem();
        settings.setNotificationInterval(mIntervals.get(selectedInterval));
        settings.setLanguageId(mLanguageSpinner.getSelectedItemPosition());
        settings.setCurrencyId(mCurrenciesManager.toCurrencyId(mCurrencySpinner.getSelectedItemPosition()));
        mAccount.setSettings(settings);
    }

    private void requestSaveAccount() {
        Logger.v(TAG, "requestSaveAccount");
        updateAccountSettings();

        // Both callbacks enable it again, and so does onResume.
        mSaveAccountButton.setEnabled(false);
        // On success, the feed is shown first. The activity is recreated only when the reply's
        // language id differs from the one last loaded.
        mRequestManager.saveAccount(mAccount, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account response) {
                Logger.v(TAG, "requestSaveAccount, onSuccess, " + response);
                mSaveAccountButton.setEnabled(true);
                onAccountSaved();
                mOnNavigateToFeedListener.navigateToFeed();

                if (mInitialLanguageId != response.settings().languageId()) {
                    getActivity().recreate(); // apply locale
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestSaveAccount, onError");
                mSaveAccountButton.setEnabled(true);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onAccountSaved() {
        Logger.v(TAG, "onAccountSaved");
        // Stores mAccount as edited locally, not the server's reply.
        mAccountManager.storeAccount(mAccount);
        Toast.makeText(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, Toast.LENGTH_SHORT).show();
    }

    // Falls back to the first interval when no entry matches
    private int getIntervalIndexByMinutes(int minutes) {
        // Walks the entries in insertion order, counting positions; for example, 30 minutes
        // matches the second entry and returns 1. The map's Integer is unboxed, so values are
        // compared as numbers.
        int index = 0;
        int found = 0;
        for (Map.Entry<String, Integer> entry : mIntervals.entrySet()) {
            if (entry.getValue() == minutes) {
                found = index;
                break;
            }
            index++;
        }
        return found;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Pull to refresh reuses the initial request, so the widgets are refilled from the server
        // and unsaved edits are overwritten.
        requestAccount();
    }
}
