/*
 * Runs the service step of a booking flow. It loads the service categories for the staff member
 * the parent fragment has picked, and lets the user browse categories and their items in two child
 * fragments swapped inside one container. Picks are held twice: as checked flags on the service
 * models in mServiceCategories, which pickedServices reads, and as the adapter's mPickedServices
 * list shown in the recycler. Each pick or depick notifies the parent and enables or disables the
 * schedule tab. The activity must supply currency and brand colour, the parent fragment four
 * callbacks, and the services request follows mServicesPending across onActivityCreated, onStart
 * and onStop.
 */
package com.ralvevex.app350.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app350.MainApplication;
import com.ralvevex.app350.R;
import com.ralvevex.app350.components.network.RequestManager;
import com.ralvevex.app350.components.network.ResponseSubscriber;
import com.ralvevex.app350.components.network.RetrofitException;
import com.ralvevex.app350.fragments.booking.calendar.OnServicesUpdatedListener;
import com.ralvevex.app350.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app350.models.booking.BookingCategoryModel;
import com.ralvevex.app350.models.booking.BookingServiceModel;
import com.ralvevex.app350.models.booking.BookingServicesModel;
import com.ralvevex.app350.models.tools.CurrencyProvider;
import com.ralvevex.app350.recyclers.PickedServicesAdapter;
import com.ralvevex.app350.utils.ErrorHelper;
import com.ralvevex.app350.utils.FragmentUtils;
import com.ralvevex.app350.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BookingServiceFragment extends Fragment implements OnServiceCategoryClickedListener,
        PickedServicesProvider, BookingServiceItemsFragment.InteractionListener,
        OnNextTabEnabledListener, OnServiceDepickedListener {

    private static final String TAG = BookingServiceFragment.class.getSimpleName();
    private static final String CATEGORIES_FRAGMENT_TAG = "CATEGORIES_FRAGMENT_TAG";
    private static final String ITEMS_FRAGMENT_TAG = "ITEMS_FRAGMENT_TAG";

    /**
     * Both providers are cast from the host activity in onAttach; the brand colour one is also
     * handed to the picked-services adapter.
     */
    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;

    @Inject
    RequestManager mRequestManager;

    /**
     * These four come from the parent fragment in onCreate; the parent must implement all of them,
     * or onCreate throws.
     */
    private OnServicesUpdatedListener mOnServicesUpdatedListener;
    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    private PickedStaffProvider mPickedStaffProvider;

    @BindView(R.id.choose_staff) ImageView mChooseStaffTabPicture;
    @BindView(R.id.service) ImageView mServiceTabPicture;
    @BindView(R.id.schedule_button) LinearLayout mScheduleButton;
    @BindView(R.id.schedule) ImageView mScheduleTabPicture;
    @BindView(R.id.schedule_text) TextView mScheduleText;
    @BindView(R.id.service_tags_recycler) RecyclerView mServiceTagsRecycler;
    /**
     * Filled by the view binder from colour resources; setTabEnabled uses mDisabledColor for both
     * the tab background and the text of a disabled tab.
     */
    @BindColor(R.color.image_placeholder) int mDisabledColor;
    @BindColor(R.color.booking_enabled_tab_text) int mEnabledTextColor;
    /**
     * Source of truth for picks: a service counts as picked while its checked flag is set,
     * whatever mPickedServices holds.
     */
    private List<BookingCategoryModel> mServiceCategories = new ArrayList<>();
    private BookingServiceCategoriesFragment mCategoriesFragment;
    private BookingServiceItemsFragment mItemsFragment;
    private RecyclerView.Adapter mPickedServicesAdapter;
    /**
     * Appended in onServiceModelAdded and removed in onServiceDepicked; a model added twice
     * appears twice.
     */
    private List<BookingServiceModel> mPickedServices = new ArrayList<>();
    /**
     * Mirrors the last enableNextTab call, so the parent can ask through onNextTabEnabled without
     * reading view state.
     */
    private boolean mOnNextTabEnabled = false;
    /**
     * True from a services request until its answer. onStop drops that request, and onStart sends
     * it again.
     */
    private boolean mServicesPending = false;

    /**
     * The arguments bundle is always empty.
     */
    public static BookingServiceFragment newInstance() {
        BookingServiceFragment fragment = new BookingServiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCurrencyProvider = (CurrencyProvider)activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }

        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * Despite its name, this is an ordinary private helper called from onCreate with the parent
     * fragment, and it rethrows a failed cast with the interface named.
     */
    private void onAttachFragment(Fragment fragment) {
        try {
            mOnServicesUpdatedListener = (OnServicesUpdatedListener)fragment;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnServicesUpdatedListener");
        }

        try {
            mPickedStaffProvider = (PickedStaffProvider)fragment;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement PickedStaffProvider");
        }

        try {
            mOnStaffTabClickedListener = (OnStaffTabClickedListener)fragment;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnStaffTabClickedListener");
        }

        try {
            mOnScheduleTabClickedListener = (OnScheduleTabClickedListener)fragment;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnScheduleTabClickedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        onAttachFragment(getParentFragment());
        // Both child fragments are created once per instance and reused, unless onViewCreated finds
        // restored ones. The isAdded and isVisible checks in showCategoriesFragment and
        // showItemsFragment rely on these fields keeping the same objects.
        mCategoriesFragment = BookingServiceCategoriesFragment.newInstance();
        mItemsFragment = BookingServiceItemsFragment.newInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_booking_service, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The service tab is drawn pressed, since this fragment is that step.
        mServiceTabPicture.setImageResource(R.drawable.ic_service_pressed);

        mServiceTagsRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mServiceTagsRecycler.setLayoutManager(layoutManager);
        // The fragment passes itself as the depick listener, and it calls notifyDataSetChanged on
        // this adapter after each change to mPickedServices.
        mPickedServicesAdapter = new PickedServicesAdapter(mPickedServices, mBrandColorProvider, this, mCurrencyProvider);
        mServiceTagsRecycler.setAdapter(mPickedServicesAdapter);
        // After a recreation the child manager holds the restored lists; they take the place of the
        // new ones.
        FragmentManager fragmentManager = getChildFragmentManager();
        // Without this, a recreated fragment would add a second categories fragment under the same
        // tag, while the restored one stays in the container.
        if (fragmentManager.findFragmentByTag(CATEGORIES_FRAGMENT_TAG) != null) {
            mCategoriesFragment = (BookingServiceCategoriesFragment) fragmentManager.findFragmentByTag(CATEGORIES_FRAGMENT_TAG);
        }
        if (fragmentManager.findFragmentByTag(ITEMS_FRAGMENT_TAG) != null) {
            mItemsFragment = (BookingServiceItemsFragment) fragmentManager.findFragmentByTag(ITEMS_FRAGMENT_TAG);
        }
        showCategoriesFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
        mChooseStaffTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mServiceTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mScheduleTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        // After the brand colours, so the disabled schedule tab keeps its disabled colour. Picks
        // kept while the view was away enable it again.
        enableNextTab(!pickedServices().isEmpty());
        // Categories kept while the view was away are shown again without a new request, which
        // would drop their picks. Otherwise they load in onStart, which needs the parent to
        // already have a picked staff member, because its id is dereferenced.
        if (mServiceCategories.isEmpty()) {
            mServicesPending = true;
        }
    }

    /**
     * Marks the request pending, then asks for the picked staff member's services. On success a
     * non-null answer replaces the contents of mServiceCategories and is pushed to the categories
     * fragment; a null answer keeps the old categories. Both outcomes clear the pending flag, so a
     * failed request is not retried on the next onStart.
     */
    private void requestStaffServices() {
        Logger.v(TAG, "requestStaffServices, staff<" + mPickedStaffProvider.pickedStaff() + ">");
        mServicesPending = true;
        mRequestManager.getStaffServices(mPickedStaffProvider.pickedStaff().id(),
                new ResponseSubscriber<BookingServicesModel>() {
            @Override
            public void onSuccess(BookingServicesModel response) {
                Logger.v(TAG, "getStaffServices, onSuccess, " + response);
                mServicesPending = false;
                if (response != null) {
                    // Clearing and refilling keeps the same list object, so later reads of this
                    // field see the new categories.
                    mServiceCategories.clear();
                    mServiceCategories.addAll(response.categories());
                    mCategoriesFragment.setCategories(mServiceCategories);
                }

            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getStaffServices, onError");
                mServicesPending = false;
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // A request dropped by onStop left the flag true, so it is sent again here; nothing is
        // sent if the answer had already arrived.
        if (mServicesPending) {
            requestStaffServices();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Dropping the subscriptions leaves mServicesPending as it was, which is what lets onStart
        // resend an unanswered request.
        mRequestManager.unSubscribeAll();
    }

    public void refresh() {
        Logger.v(TAG, "refresh");
        // The Handler is bound to the calling thread's looper, so refresh must be called on a
        // thread that has one; the work runs on a later pass of that loop.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The checked flags that drive pickedServices are cleared with the adapter list, so
                // old picks don't count when the request fails or answers null.
                for (BookingServiceModel service : pickedServices()) {
                    service.setChecked(false);
                }
                mPickedServices.clear();
                mPickedServicesAdapter.notifyDataSetChanged();
                // Returns to the category list before reloading, so an open items fragment isn't
                // left showing a stale category.
                showCategoriesFragment();
                enableNextTab(false);
                requestStaffServices();
            }
        });
    }

    /**
     * A disabled button gets no click callbacks, so the schedule handler can't fire while no
     * service is picked. An enabled tab gets the brand colour behind its picture and
     * mEnabledTextColor for its text; a disabled one uses mDisabledColor for both.
     */
    private void setTabEnabled(boolean enabled, LinearLayout tabButton, ImageView tabPicture, TextView tabText) {
        Logger.v(TAG, "setTabEnabled, enabled " + enabled);
        tabButton.setEnabled(enabled);
        if (enabled) {
            tabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
            tabText.setTextColor(mEnabledTextColor);
        }
        else {
            tabPicture.setBackgroundColor(mDisabledColor);
            tabText.setTextColor(mDisabledColor);
        }
    }

    /**
     * On the first call from onViewCreated neither child fragment is added, so items isVisible is
     * false and categories is added under its tag. On later calls items is hidden with a
     * slide-out, and categories is shown. commit is asynchronous, so setCategories reaches the
     * fragment before the transaction runs.
     */
    private void showCategoriesFragment() {
        Logger.v(TAG, "showCategoriesFragment");
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mItemsFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mItemsFragment);
        }
        if (mCategoriesFragment.isAdded()) {
            ft.show(mCategoriesFragment);
        }
        else {
            ft.add(R.id.services_fragment, mCategoriesFragment, CATEGORIES_FRAGMENT_TAG);
        }
        ft.commit();
        mCategoriesFragment.setCategories(mServiceCategories);
    }

    /**
     * The mirror of showCategoriesFragment: it hides categories with a slide-in if they are
     * visible, and shows or adds the items fragment under its tag.
     */
    private void showItemsFragment(BookingCategoryModel category) {
        Logger.v(TAG, "showItemsFragment");
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mCategoriesFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mCategoriesFragment);
        }
        if (mItemsFragment.isAdded()) {
            ft.show(mItemsFragment);
        }
        else {
            ft.add(R.id.services_fragment, mItemsFragment, ITEMS_FRAGMENT_TAG);
        }
        ft.commit();
        // The category is set right after the asynchronous commit, so the items fragment must
        // accept it before its view exists.
        mItemsFragment.setCategory(category);
    }

    @OnClick(R.id.choose_staff_button)
    public void onStaffTabClicked() {
        // Tab clicks are forwarded to the parent fragment, which owns navigation between steps.
        mOnStaffTabClickedListener.onStaffTabClicked();
    }

    @OnClick(R.id.schedule_button)
    public void onScheduleTabClicked() {
        mOnScheduleTabClickedListener.onScheduleTabClicked();
    }

    @Override
    public void onServiceCategoryClicked(BookingCategoryModel category) {
        showItemsFragment(category);
    }

    @Override
    public void onBackToCategoriesClicked() {
        showCategoriesFragment();
    }

    @Override
    public void onServiceModelAdded(BookingServiceModel model) {
        // Only the adapter list changes here; the checked flag that makes pickedServices count the
        // model is not set in this fragment.
        mPickedServices.add(model);
        mPickedServicesAdapter.notifyDataSetChanged();
        onServicesUpdated();
    }

    @Override
    public void onServiceDepicked(BookingServiceModel model) {
        Logger.v(TAG, "onServiceDepicked");
        // The search is by id in mServiceCategories, so the flag is cleared on the instance held
        // there, which may differ from the instance passed in.
        BookingServiceModel service = findService(model.id());
        Logger.v(TAG, "onServiceDepicked, found " + service);
        if (service != null) {
            service.setChecked(false);
            // The items fragment redraws its checkboxes only if it has been added; before that,
            // there is nothing to update.
            if (mItemsFragment.isAdded()) {
                Logger.v(TAG, "onServiceDepicked, update services");
                mItemsFragment.updateItems();
            }
            mPickedServices.remove(service);
            mPickedServicesAdapter.notifyDataSetChanged();
        }
        // The parent is notified and the tab re-evaluated even when no service matched the id.
        onServicesUpdated();
    }

    private void onServicesUpdated() {
        Logger.v(TAG, "onServicesUpdated");
        mOnServicesUpdatedListener.onServicesUpdated();
        // For example, depicking the only checked service makes pickedServices empty, which
        // disables the schedule tab.
        enableNextTab(!pickedServices().isEmpty());
    }

    private void enableNextTab(boolean enable) {
        Logger.v(TAG, "enableNextTab, " +enable);
        mOnNextTabEnabled = enable;
        setTabEnabled(enable, mScheduleButton, mScheduleTabPicture, mScheduleText);
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        Logger.v(TAG, "pickedServices");
        List<BookingServiceModel> resList = new ArrayList<>();
        for (BookingCategoryModel category : mServiceCategories) {
            for (BookingServiceModel service : category.services()) {
                if (service.isChecked()) {
                    resList.add(service);
                }
            }
        }
        return resList;
    }

    /**
     * Returns the first service with that id across categories in order, or null if no category
     * has it.
     */
    private BookingServiceModel findService(int id) {
        BookingServiceModel model;
        for (BookingCategoryModel category : mServiceCategories) {
            model = category.findServiceById(id);
            if (model != null) {
                return model;
            }
        }
        return null;
    }

    @Override
    public boolean onNextTabEnabled() {
        return mOnNextTabEnabled;
    }
}
