package com.rentafen.ovpn;

import android.os.Binder;

/**
 * Hands the service itself to clients bound in the same process.
 */
public class LocalBinder extends Binder {
    private final OpenVPNService service;

    LocalBinder(OpenVPNService service) {
        this.service = service;
    }

    public OpenVPNService getService() {
        return service;
    }
}
