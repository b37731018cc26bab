package com.ralvevex.app350.components.network;

import com.ralvevex.app350.testing.TestBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvevex.app350.models.account.MyProfile;
import com.ralvevex.app350.models.about.AppDetailsModel;
import com.ralvevex.app350.models.history.PurchaseModel;
import com.ralvevex.app350.models.settings.AppConfig;
import com.ralvevex.app350.models.shop.PurchaseDelivery;
import com.ralvevex.app350.models.shop.PurchasePayment;
import com.ralvevex.app350.models.shop.PurchaseRequestBuilder;
import com.ralvevex.app350.models.shop.PurchaseResponse;
import com.ralvevex.app350.models.shop.ShopCategoryModel;
import com.ralvevex.app350.models.shop.ShopProductModel;
import com.ralvevex.app350.models.tools.MyCartManager;

import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopRequestsTest {

    private TestBackend mBackend;
    private RequestManager mRequests;

    @Before
    public void setUp() throws Exception {
        mBackend = new TestBackend(RuntimeEnvironment.getApplication());
        mRequests = mBackend.requestManager;
    }

    @Test
    public void appConfigDetailsAndBrandLogoLoad() throws Exception {
        AppConfig config = TestBackend.success(c -> mRequests.getAppConfig(c));
        assertTrue(config.isCurrenciesValid() && config.isBrandValid() && config.isSettingsValid());

        ResponseBody logo = TestBackend.success(c -> mRequests.downloadImage(config.brand().imageName(), c));
        assertTrue(logo.bytes().length > 0);

        AppDetailsModel details = TestBackend.success(c -> mRequests.getAppDetails(c));
        assertEquals(7, details.dailySchedules().size());
    }

    @Test
    public void cashPurchaseOfTheCartIsListedInTheProfile() {
        mBackend.signUp();
        ShopCategoryModel category = TestBackend.<List<ShopCategoryModel>>success(c -> mRequests.getShopCategories(c)).get(0);
        ShopProductModel product = TestBackend.<List<ShopProductModel>>success(
                c -> mRequests.getShopCategoryProducts(category.id(), c)).get(0);
        product.subproducts().get(0).setQuantity(1);
        MyCartManager cart = new MyCartManager();
        cart.add(product);
        cart.add(product);

        PurchasePayment payment = new PurchasePayment();
        payment.setType(PurchasePayment.Type.CASH);
        PurchaseDelivery delivery = new PurchaseDelivery();
        delivery.setDeliveryType(PurchaseDelivery.DeliveryType.PICK_FROM_STORE);
        PurchaseRequestBuilder builder = new PurchaseRequestBuilder()
                .setProducts(MyCartManager.regroupProducts(cart.cart()))
                .setPayment(payment)
                .setDelivery(delivery);
        PurchaseResponse response = TestBackend.success(c -> mRequests.makePurchase(builder.build(), c));
        assertEquals("", response.redirectUrl());

        PurchaseModel purchase = TestBackend.<MyProfile>success(c -> mRequests.getMyProfile(c)).purchases().get(0);
        assertEquals(2 * product.totalPrice(1), purchase.price(), 0.001);
        List<ShopProductModel> bought = TestBackend.success(c -> mRequests.getPurchaseProducts(purchase.id(), c));
        assertEquals(product.id(), bought.get(0).id());
    }
}
