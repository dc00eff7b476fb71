/*
 * Checks the client's connection tasks and the parcel round trip of a service response. A test
 * client records every callback into one shared list, so each test asserts the exact order of
 * connections, failures and progress results. Binders carry a chosen descriptor, or throw
 * RemoteException on every call, to drive the verify task down each branch.
 */
package app.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import common.ConnectionStatus;
import common.ServiceFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The connection tasks and the service response parcel. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    private final List<Object> calls = new ArrayList<>();

    /**
     * The client's descriptor is quiz.IService; failures are logged as "failed" plus the status
     * code, connections as "connected", and progress results as the status object itself.
     */
    private ServiceClient client(boolean fallbackEnabled) {
        ServiceClient client = new ServiceClient(fallbackEnabled) {
            @Override
            protected String getServiceDescriptor() {
                return "quiz.IService";
            }

            @Override
            protected IInterface createServiceInterface(IBinder binder) {
                return () -> binder;
            }
        };
        client.failureListener = result -> calls.add("failed " + result.statusCode);
        client.connectionCallbacks = hint -> calls.add("connected");
        client.progressCallbacks = result -> calls.add(result);
        return client;
    }

    private static IBinder binder(String descriptor) {
        Binder binder = new Binder();
        // Attaching a null interface under a descriptor makes the binder report that descriptor,
        // so a matching or a differing service can be faked.
        binder.attachInterface(null, descriptor);
        return binder;
    }

    @Test
    public void responseSurvivesAParcel() {
        Bundle extras = new Bundle();
        extras.putString("account", "learner");
        IBinder accessor = new Binder();
        ServiceResponse response = new ServiceResponse(extras,
                new ServiceFeature[] {new ServiceFeature("signs", 3)}, 12, new AccountAccessor(accessor));
        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading, since writing leaves the position at
        // the end of the data.
        parcel.setDataPosition(0);
        ServiceResponse read = ServiceResponse.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("learner", read.extras.getString("account"));
        assertEquals("signs", read.features[0].name);
        assertEquals(3, read.features[0].version);
        assertEquals(12, read.serverVersion);
        // Within one process the binder read back is the same object that was written.
        assertSame(accessor, read.accountAccessor.binder);
    }

    @Test
    public void binderVerifyConnectsOnlyAMatchingServiceFromStateTwoOrThree() {
        ServiceClient client = client(false);
        // This earlier failure of 7 must be cleared by the successful verify.
        client.lastFailure = new ConnectionStatus(7);
        client.replaceState(1, 3, null);
        new BinderVerifyTask(client, 0, binder("quiz.IService"), null).deliverResult();
        assertEquals(List.of("connected"), calls);
        assertNull(client.lastFailure);
        // A true result shows the successful verify left the state this call expects; the state is
        // then 2.
        assertEquals(true, client.replaceState(4, 2, null));

        // Each of the next four verifies fails: a different descriptor gives 8, a passed status of
        // 4 is reported as is, a throwing binder gives 8, and a matching binder after the state
        // becomes 1 gives 8.
        new BinderVerifyTask(client, 0, binder("other.IService"), null).deliverResult();
        new BinderVerifyTask(client, 4, binder("quiz.IService"), null).deliverResult();
        IBinder dead = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[] {IBinder.class},
                (proxy, method, args) -> {
                    throw new RemoteException();
                });
        new BinderVerifyTask(client, 0, dead, null).deliverResult();
        client.replaceState(2, 1, null);
        new BinderVerifyTask(client, 0, binder("quiz.IService"), null).deliverResult();
        assertEquals(List.of("connected", "failed 8", "failed 4", "failed 8", "failed 8"), calls);
        assertEquals(8, client.lastFailure.statusCode);
    }

    @Test
    public void fallbackIsTriedOnceWhenEnabled() {
        ServiceClient client = client(true);
        // A status of 0 succeeds at once, and just the success status reaches the progress
        // callback.
        new FallbackConnectTask(client, 0, null).deliverResult();
        assertEquals(List.of(ConnectionStatus.SUCCESS), calls);
        // With fallback on, the first failure of 7 is swallowed with no callback and no stored
        // failure; the second is reported and kept.
        new FallbackConnectTask(client, 7, null).deliverResult();
        assertEquals(1, calls.size());
        assertNull(client.lastFailure);
        new FallbackConnectTask(client, 7, null).deliverResult();
        assertEquals(7, ((ConnectionStatus) calls.get(1)).statusCode);
        assertEquals(7, client.lastFailure.statusCode);

        ServiceClient plain = client(false);
        // Without fallback, the very first failure, 13, is stored.
        new FallbackConnectTask(plain, 13, null).deliverResult();
        assertEquals(13, plain.lastFailure.statusCode);
    }
}
