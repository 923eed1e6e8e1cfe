// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * An open handle on the in-memory store of a RealmConfiguration. All instances opened with the
 * same configuration see the same data. Writes need a write transaction; one thread at a time can
 * hold one.
 */
public class Realm implements Closeable {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private static final ExecutorService ASYNC_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "RealmAsyncTransaction");
        thread.setDaemon(true);
        return thread;
    });

    private final RealmConfiguration configuration;
    /**
     * The data lives only in memory, in the store owned by the configuration. Realm itself keeps
     * it in a file on disk, so nothing stored here outlasts the process.
     */
    private final InMemoryStore store;
    private volatile boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = configuration.store;
    }

    /**
     * Initializes the library and sets a default configuration. Later calls do nothing.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            Context appContext = context.getApplicationContext();
            applicationContext = appContext != null ? appContext : context;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Each call makes a new instance. Realm itself hands back one cached instance per thread
        // and configuration, counting opens so that each close undoes one open.
        return new Realm(configuration);
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        checkInTransaction("Changes cannot be committed if the Realm is not in a write transaction.");
        inTransaction = false;
        store.commit();
    }

    /**
     * Reverts every change made since beginTransaction.
     */
    public void cancelTransaction() {
        checkIfValid();
        checkInTransaction("Changes cannot be cancelled if the Realm is not in a write transaction.");
        inTransaction = false;
        store.rollback();
    }

    public boolean isInTransaction() {
        return !closed && inTransaction;
    }

    /**
     * Runs the transaction inside a write transaction: committed if it returns, cancelled if it
     * throws.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on a background thread with its own Realm instance; on success, calls
     * onSuccess on this thread's Looper. A failed transaction is cancelled and its exception is
     * thrown on this thread's Looper.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper();
        if (onSuccess != null && looper == null) {
            throw new IllegalStateException("Callback cannot be delivered on current thread.");
        }
        final Handler handler = looper != null ? new Handler(looper) : null;
        final Future<?> future = ASYNC_EXECUTOR.submit(() -> {
            Throwable failure = null;
            Realm backgroundRealm = Realm.getInstance(configuration);
            try {
                backgroundRealm.beginTransaction();
                transaction.execute(backgroundRealm);
                backgroundRealm.commitTransaction();
            } catch (Throwable e) {
                failure = e;
                if (backgroundRealm.isInTransaction()) {
                    backgroundRealm.cancelTransaction();
                }
            } finally {
                backgroundRealm.close();
            }
            if (handler == null) {
                return;
            }
            if (failure == null) {
                if (onSuccess != null) {
                    handler.post(onSuccess::onSuccess);
                }
            } else {
                final Throwable error = failure;
                handler.post(() -> {
                    throw new RuntimeException("Async transaction failed", error);
                });
            }
        });
        return new RealmAsyncTask() {
            private volatile boolean cancelled;

            @Override
            public void cancel() {
                cancelled = true;
                future.cancel(false);
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        };
    }

    // ---- queries ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz, null);
    }

    // ---- writes ----

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        checkInTransaction("Cannot modify managed objects outside of a write transaction.");
        store.delete(clazz);
    }

    public void deleteAll() {
        checkIfValid();
        checkInTransaction("Cannot modify managed objects outside of a write transaction.");
        store.deleteAll();
    }

    /**
     * Stores a copy of the object; throws RealmPrimaryKeyConstraintException if its primary key is
     * already stored.
     */
    public void insert(RealmModel object) {
        storeObject(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        storeObjects(objects, false);
    }

    /**
     * Stores a copy of the object, overwriting the stored object with the same primary key.
     */
    public void insertOrUpdate(RealmModel object) {
        storeObject(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        storeObjects(objects, true);
    }

    /**
     * A deep copy of a stored object that is not connected to the store.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!store.contains(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return (E) store.detachedCopy(realmObject, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E storeObject(E object, boolean update) {
        checkIfValid();
        checkInTransaction("Cannot modify managed objects outside of a write transaction.");
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return (E) store.store(object, update, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> List<E> storeObjects(Iterable<E> objects, boolean update) {
        checkIfValid();
        checkInTransaction("Cannot modify managed objects outside of a write transaction.");
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        List<E> stored = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            stored.add((E) store.store(object, update, done));
        }
        return stored;
    }

    // ---- lifecycle ----

    /**
     * Closes this instance; an open transaction is cancelled. The data stays in the store.
     */
    @Override
    public void close() {
        // Closing ends this instance alone. With Realm's counting, the shared instance stays open
        // until close has been called once for each getInstance.
        if (closed) {
            return;
        }
        if (inTransaction) {
            inTransaction = false;
            store.rollback();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    // ---- internal ----

    InMemoryStore store() {
        return store;
    }

    /**
     * Only the closed flag is checked. Realm itself also throws IllegalStateException when an
     * instance is used from a thread other than the one that opened it.
     */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction(String message) {
        if (!inTransaction) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Work run inside a write transaction.
     */
    public interface Transaction {

        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }
}
