/*
 * Opens SaleActivityP with a sale type in its "type" extra and checks its views and the purchase
 * its try button asks for. It also checks what cancel and back do for the paywall type 201
 * compared with other types, with Fakes providing the billing service and catching System.exit.
 */
package com.views.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SaleActivityPTest {
    /**
     * setup runs create, start and resume, so the views and the billing connection exist on
     * return.
     */
    private static SaleActivityP open(int type) {
        return Robolectric.buildActivity(SaleActivityP.class, new Intent().putExtra("type", type)).setup().get();
    }

    @Test
    public void showsTheSaleAndTryItAsksBillingForAPack() {
        // No packs are owned, and every purchase is refused.
        Fakes.bindPlayStore();
        SaleActivityP sale = open(0);
        // screenMain is the view set as content.
        assertSame(sale.screenMain, shadowOf(sale).getContentView());
        assertNotNull(sale.screenMain.getBackground());
        assertNotNull(sale.btnTryIt.getBackground());
        assertNotNull(sale.btnCancel.getBackground());

        sale.btnTryIt.performClick();

        // Exactly one pack is requested, but which of the four is not fixed, so any of them is
        // accepted; the refusal shows the "Buy Error" toast.
        assertEquals(1, Fakes.requested.size());
        assertTrue(Arrays.asList(Config.PRODUCT_ID_IAP_2, Config.PRODUCT_ID_IAP_3, Config.PRODUCT_ID_IAP_4,
                Config.PRODUCT_ID_IAP_5).contains(Fakes.requested.get(0)));
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paywallWithoutAPackEndsTheProcess() {
        // No billing service is bound here, so no pack counts as owned.
        SaleActivityP sale = open(201);
        // Both cancel and back ask to end the process, and the activity itself does not finish.
        assertTrue(Fakes.exits(() -> sale.btnCancel.performClick()));
        assertTrue(Fakes.exits(sale::onBackPressed));
        assertFalse(sale.isFinishing());
    }

    @Test
    public void paywallWithAPackOnlyFinishes() {
        // Owning IAP_4 is enough for cancel to leave the paywall with a plain finish.
        Fakes.bindPlayStore(Config.PRODUCT_ID_IAP_4);
        SaleActivityP sale = open(201);
        assertFalse(Fakes.exits(() -> sale.btnCancel.performClick()));
        assertTrue(sale.isFinishing());
    }

    @Test
    public void otherSaleOnlyFinishes() {
        // A type other than 201 finishes on back without exiting.
        SaleActivityP sale = open(7);
        assertFalse(Fakes.exits(sale::onBackPressed));
        assertTrue(sale.isFinishing());
    }
}
