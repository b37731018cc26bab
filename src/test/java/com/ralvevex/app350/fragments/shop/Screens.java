package com.ralvevex.app350.fragments.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app350.R;
import com.ralvevex.app350.activities.MenuActivity;
import com.ralvevex.app350.models.account.MyProfile;
import com.ralvevex.app350.testing.AppHarness;
import com.ralvevex.app350.testing.TestBackend;
import com.ralvevex.app350.views.BadgeView;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** What the shop and booking tests do on screen: drawer taps, list rows, toolbar icons. */
public final class Screens {

    /** A new account logged in (token stored as the login screen does), then the app started. */
    public static MenuActivity launchLoggedIn() throws Exception {
        new TestBackend(RuntimeEnvironment.getApplication()).signUp();
        return AppHarness.launch();
    }

    /** A request through TestBackend's client while the app runs. */
    public static <T> TestBackend.Call<T> server(TestBackend.Request<T> request) {
        return TestBackend.run(request);
    }

    /** The logged-in user's profile, read from the server. */
    public static MyProfile myProfile() throws Exception {
        final TestBackend backend = new TestBackend(RuntimeEnvironment.getApplication());
        return server(new TestBackend.Request<MyProfile>() {
            @Override
            public void start(TestBackend.Call<MyProfile> call) {
                backend.requestManager.getMyProfile(call);
            }
        }).result;
    }

    /** Taps the drawer row showing this text. */
    public static void tapDrawerItem(MenuActivity activity, int textId) throws Exception {
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.navigation_recycler);
        rowWithText(drawer, activity.getString(textId)).performClick();
        AppHarness.idle();
    }

    /** Drawer, Shop, then the category with this name: its product list. */
    public static RecyclerView openCategory(MenuActivity activity, String name) throws Exception {
        tapDrawerItem(activity, R.string.SHOP);
        ShopCategoriesFragment categories = AppHarness.waitForFragment(activity, ShopCategoriesFragment.class);
        rowWithText((RecyclerView) categories.getView().findViewById(R.id.recycler), name).performClick();
        ProductListFragment products = AppHarness.waitForFragment(activity, ProductListFragment.class);
        return (RecyclerView) products.getView().findViewById(R.id.recycler);
    }

    /** Taps the toolbar's cart icon: the cart's rows. */
    public static RecyclerView openCart(MenuActivity activity) throws Exception {
        AppHarness.idle();
        activity.findViewById(R.id.cart_icon).performClick();
        MyCartFragment cart = AppHarness.waitForFragment(activity, MyCartFragment.class);
        return (RecyclerView) cart.getView().findViewById(R.id.my_cart_recycler);
    }

    /** Waits until the list has more than position rows, then returns that row, scrolled into view. */
    public static View row(final RecyclerView list, final int position) throws Exception {
        AppHarness.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > position;
            }
        });
        list.scrollToPosition(position);
        AppHarness.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first row holding a text view with exactly this text, waiting for the list to fill. */
    public static View rowWithText(RecyclerView list, String text) throws Exception {
        row(list, 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (findText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("No row with " + text);
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppHarness.idle();
    }

    /** The toolbar's done icon, if the current screen shows it. */
    public static View doneIcon(MenuActivity activity) {
        AppHarness.idle();
        return activity.findViewById(R.id.done_icon);
    }

    /** The number on the toolbar's cart badge, or null when there is no cart icon. */
    public static String cartBadge(MenuActivity activity) {
        AppHarness.idle();
        View icon = activity.findViewById(R.id.cart_icon);
        if (icon == null || !icon.isShown()) {
            return null;
        }
        ViewGroup wrapper = (ViewGroup) icon.getParent();
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            if (wrapper.getChildAt(i) instanceof BadgeView) {
                return ((BadgeView) wrapper.getChildAt(i)).getText().toString();
            }
        }
        throw new AssertionError("Cart icon without a badge");
    }
}
