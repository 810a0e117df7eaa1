package com.rentafen.util;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The one event bus of the app; posts and registrations happen on the main thread.
 */
public enum BusHolder {
    INSTANCE;

    public final Bus bus = new Bus(ThreadEnforcer.MAIN);
}
