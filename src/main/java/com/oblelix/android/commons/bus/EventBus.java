/*
 * Keeps two indexes under the class lock: event name to subscribers for dispatch, and target
 * identity to subscribers for unregister. It also keeps the sticky events by name. register scans
 * annotated methods by reflection and links them into both maps before replaying sticky events.
 * dispatch copies the name's list under the lock and delivers outside it. Each Subscriber carries
 * an active flag, so deliveries already copied or queued skip targets that were unregistered in
 * the meantime.
 */
package com.oblelix.android.commons.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oblelix.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Global bus of named events. Registered objects get every posted event whose name one of their
 * @ReceiveEvents methods lists, at once on the main thread (a post from another thread is handed to
 * the main thread). A sticky event is also kept and given to objects that register later, until
 * clearStickyEvents removes it.
 */
public final class EventBus {

    private static final String TAG = "EventBus";

    private static final Map<String, List<Subscriber>> sByName = new HashMap<>();
    /**
     * Identity keys make registration per object instance, independent of equals and hashCode.
     */
    private static final Map<Object, List<Subscriber>> sByTarget = new IdentityHashMap<>();
    private static final Map<String, Object> sSticky = new LinkedHashMap<>();
    private static Handler sMainHandler;

    private EventBus() {
    }

    public static void register(Object target) {
        List<Subscriber> subscribers = new ArrayList<>();
        // The declared methods of each class in the chain are scanned, so private and inherited
        // handlers count; the walk stops at the first android.* class.
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                // Methods with more than one parameter are skipped. A name listed twice on one
                // method gives two subscribers and two calls per event.
                if (ann != null && method.getParameterTypes().length <= 1) {
                    method.setAccessible(true);
                    for (String name : ann.name()) {
                        subscribers.add(new Subscriber(target, method, name));
                    }
                }
            }
        }
        Map<String, Object> sticky;
        synchronized (EventBus.class) {
            // A second register of the same object leaves the first registration unchanged, so
            // handlers are not called twice.
            if (sByTarget.containsKey(target)) {
                return;
            }
            sByTarget.put(target, subscribers);
            for (Subscriber s : subscribers) {
                List<Subscriber> list = sByName.get(s.name);
                if (list == null) {
                    list = new ArrayList<>();
                    sByName.put(s.name, list);
                }
                list.add(s);
            }
            // Sticky events are copied under the lock and replayed outside it, on the registering
            // thread, in the order their names were first stored.
            sticky = new LinkedHashMap<>(sSticky);
        }
        for (Map.Entry<String, Object> event : sticky.entrySet()) {
            for (Subscriber s : subscribers) {
                if (s.name.equals(event.getKey())) {
                    s.deliver(event.getValue());
                }
            }
        }
    }

    public static void unregister(Object target) {
        synchronized (EventBus.class) {
            List<Subscriber> subscribers = sByTarget.remove(target);
            if (subscribers == null) {
                return;
            }
            for (Subscriber s : subscribers) {
                // Clearing active stops deliveries already copied by dispatch, including ones
                // queued on the main handler.
                s.active = false;
                List<Subscriber> list = sByName.get(s.name);
                list.remove(s);
                if (list.isEmpty()) {
                    sByName.remove(s.name);
                }
            }
        }
    }

    public static void postEvent(String name) {
        postEvent(name, null);
    }

    /**
     * A null name posts nothing.
     */
    public static void postEvent(String name, Object data) {
        if (name != null) {
            dispatch(name, data);
        }
    }

    public static void postEventSticky(String name) {
        postEventSticky(name, null);
    }

    public static void postEventSticky(String name, Object data) {
        if (name == null) {
            return;
        }
        synchronized (EventBus.class) {
            // A later sticky post under the same name replaces the stored data.
            sSticky.put(name, data);
        }
        dispatch(name, data);
    }

    public static void clearStickyEvents(String name) {
        synchronized (EventBus.class) {
            // Only future registrations are affected; objects already registered received the
            // event when it was posted.
            sSticky.remove(name);
        }
    }

    private static void dispatch(String name, final Object data) {
        final List<Subscriber> subscribers;
        synchronized (EventBus.class) {
            List<Subscriber> list = sByName.get(name);
            if (list == null) {
                return;
            }
            // Delivering from a copy lets handlers register or unregister during delivery without
            // changing this loop.
            subscribers = new ArrayList<>(list);
        }
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                for (Subscriber s : subscribers) {
                    s.deliver(data);
                }
            }
        };
        // Posts from the main thread run synchronously before postEvent returns. Other threads
        // queue the delivery, so it runs later in main-thread order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            synchronized (EventBus.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
            sMainHandler.post(delivery);
        }
    }

    /**
     * One receiving method of a registered object for one event name.
     */
    private static final class Subscriber {
        final Object target;
        final Method method;
        final String name;
        volatile boolean active = true;

        Subscriber(Object target, Method method, String name) {
            this.target = target;
            this.method = method;
            this.name = name;
        }

        void deliver(Object data) {
            if (!active) {
                return;
            }
            try {
                if (method.getParameterTypes().length == 0) {
                    method.invoke(target);
                } else {
                    // A one-parameter handler receives data as it is, including null from
                    // postEvent(name).
                    method.invoke(target, data);
                }
            } catch (InvocationTargetException e) {
                Log.e(TAG, "handler of " + name + " failed: " + method, e.getCause());
            } catch (Exception e) {
                Log.e(TAG, "cannot deliver " + name + " to " + method, e);
            }
        }
    }
}
