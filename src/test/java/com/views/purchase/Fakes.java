/*
 * bindPlayStore and bindBrokenPlayStore must run before the activity under test starts. They
 * register a fake billing service with Robolectric's application shadow, so the bind the billing
 * library makes connects to it at once, and they make AsyncTasks run inline, so the library's
 * queries finish before the call that started them returns. The fake answers getPurchases with the
 * owned product ids, and it records and refuses every other call. exits runs an action with
 * System.exit turned into an exception that it catches.
 */
package com.views.purchase;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * What tests need of the world outside the app: a Play Store billing service that the billing
 * library binds, and a watch on System.exit.
 */
public class Fakes {
    /** The products that a purchase was asked for. */
    public static final List<String> requested = new ArrayList<>();

    /** The service owns these packs and refuses every purchase. */
    public static void bindPlayStore(String... owned) {
        bind(owned);
    }

    /** The service fails every call. */
    public static void bindBrokenPlayStore() {
        bind(null);
    }

    private static void bind(String[] owned) {
        // Cleared on each bind, so a test sees only its own purchase requests.
        requested.clear();
        // A dynamic proxy implements every method of the AIDL interface with the one handler
        // below.
        IInAppBillingService service = (IInAppBillingService) Proxy.newProxyInstance(
                IInAppBillingService.class.getClassLoader(), new Class<?>[]{IInAppBillingService.class},
                (proxy, method, args) -> {
                    // owned is null only for the broken store; every call then throws
                    // RemoteException, as a dead service connection would.
                    if (owned == null)
                        throw new RemoteException("Play Store is down");
                    Bundle bundle = new Bundle();
                    if (method.getName().equals("getPurchases")) {
                        ArrayList<String> purchases = new ArrayList<>();
                        // args[2] of getPurchases(apiVersion, packageName, type,
                        // continuationToken) is the item type: only in-app purchases list the
                        // owned ids, each as JSON with just a productId, and subscriptions come
                        // back empty.
                        if ("inapp".equals(args[2]))
                            for (String id : owned)
                                purchases.add(new JSONObject().put("productId", id).toString());
                        // No RESPONSE_CODE is put, so Bundle.getInt reads 0, the billing API's OK
                        // code, and with no continuation token the list is complete.
                        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
                    } else {
                        // Every other call counts as a purchase request: its third argument, which
                        // in getBuyIntent is the product id, is recorded, and the nonzero response
                        // code refuses it.
                        requested.add((String) args[2]);
                        bundle.putInt("RESPONSE_CODE", 6);
                    }
                    return bundle;
                });
        // attachInterface makes queryLocalInterface return the proxy, so the library's
        // Stub.asInterface uses it directly instead of a remote binder.
        Binder binder = new Binder();
        binder.attachInterface(service, IInAppBillingService.class.getName());
        // The bind is matched by action and package; the component named below is only reported to
        // onServiceConnected.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.android.vending", "Billing"), binder);
        // onServiceConnected then runs inside bindService, not on a later turn of the looper.
        shadowOf(RuntimeEnvironment.getApplication()).setBindServiceCallsOnServiceConnectedDirectly(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Whether the action asks to end the process; the process goes on either way. */
    @SuppressWarnings("removal")
    public static boolean exits(Runnable action) {
        // A local class, so only the exit thrown here is caught; any other exception from the
        // action passes through.
        class Exit extends SecurityException {
        }
        SecurityManager old = System.getSecurityManager();
        // The exit check throws before the JVM stops, and every other permission is allowed, so
        // the action and the restore below go on as before. On Java 18 and later,
        // setSecurityManager throws unless the JVM runs with -Djava.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Exit();
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            return false;
        } catch (Exit e) {
            return true;
        } finally {
            // Restored even when the action throws, so later code is not left under the exit trap.
            System.setSecurityManager(old);
        }
    }
}
