/*
 * Base activity that connects every subclass to an in-app billing processor. onCreate builds the
 * processor with the configured keys and a handler. Purchase and subscription checks and requests
 * all go through that single processor. The handler sets isPurchased when a product is bought and
 * shows a toast on a billing error. Subclasses must call super.onCreate before any check or
 * purchase call, because the processor field stays null until then.
 */
package com.views.purchase;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.Random;

/**
 * Kich hoat cac ham paymnet
 */
public class BaseActivity extends Activity {
    /**
     * Created only in initBilling, so every method that uses it relies on onCreate having run
     * first.
     */
    private  BillingProcessor billingProcessor;
    protected Activity mActivity;
    /**
     * Reset to false on every onCreate and set to true only by the purchase callback; nothing in
     * this class reads it, so subclasses must.
     */
    protected boolean isPurchased = false;

    BillingProcessor.IBillingHandler billingHandler = new BillingProcessor.IBillingHandler() {
        @Override
        public void onProductPurchased(@NonNull String s, @Nullable TransactionDetails transactionDetails) {
            try {
                isPurchased = true;
            } catch (Exception e) {

            }
        }

        @Override
        public void onBillingError(int i, @Nullable Throwable throwable) {
            // Shows only a fixed message; the error code and throwable are not used.
            showToastMsg("Buy Error");
        }

        @Override
        public void onBillingInitialized() {
        }

        @Override
        public void onPurchaseHistoryRestored() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that inner callbacks and purchase calls can refer to the activity without a
        // qualified this.
        mActivity = this;
        isPurchased = false;
        initBilling();
    }

    private void initBilling() {
        billingProcessor = new BillingProcessor(this, Config.LICENSE_KEY, Config.MERCHANT_ID, billingHandler);

    }

    /**
     * Posting through runOnUiThread lets this be called from any thread, since a Toast has to be
     * shown on the UI thread.
     */
    private void showToastMsg(final String msg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity,msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Delegates to the processor and is true when the given product id is recorded as purchased.
     */
    public boolean checkPayIAP(String idIAP) {
        return billingProcessor.isPurchased(idIAP);
    }

        public boolean checkPaySUB(String idSUB)
        {
            return billingProcessor.isSubscribed(idSUB);
        }
    public void paymentIAP(String IDIap) {
        billingProcessor.purchase(mActivity, IDIap);
    }
        public void paymentSUB(String IDSub){
        billingProcessor.subscribe(mActivity,IDSub);
    }
    /**ham lay tham so tao intent.
	 *@return Class object 
	 */
    public Class<?> getClass(String name) {
        // Stays null when the name cannot be loaded, after the stack trace is printed, and callers
        // such as the splash screen pass the result straight into an Intent.
        Class<?> classType = null;
        try {
            classType = Class.forName(name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return classType;
    }

    /**
     * Mua iap1
     *
     */
    public void iAPFreeClick() {
        paymentIAP(Config.PRODUCT_ID_IAP);
    }

    /**
     * Mua iap2
     *
     */
    public void iAPSubClick() {
        paymentIAP(Config.PRODUCT_ID_IAP_2);

    }

    /**
     * Mua iap gia hot save%
     * (Random gia hotsale)
     */
    public void saleClick() {
        // nextInt(5) yields 0 to 4, and both 0 and 4 fall to default. So PRODUCT_ID_IAP_5 is
        // chosen two times in five, and IAP_3, IAP_4 and IAP_2 each one time in five; for example,
        // rand 0 buys PRODUCT_ID_IAP_5.
        Random ran = new Random();
        int rand = ran.nextInt(5);
        switch (rand) {
            case 1:     paymentIAP(Config.PRODUCT_ID_IAP_3);
                break;
            case 2:     paymentIAP(Config.PRODUCT_ID_IAP_4);
                break;
            case 3:     paymentIAP(Config.PRODUCT_ID_IAP_2);
                break;
            default:    paymentIAP(Config.PRODUCT_ID_IAP_5);
                break;
        }
    }
}
