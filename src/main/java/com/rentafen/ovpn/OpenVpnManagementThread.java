/*
 * Starts the OpenVPN process from argv, registers itself as the service's management object and
 * logs every output line, reporting "connected" when the initialization-complete line appears.
 * When the output ends, or starting or reading fails, run clears service.management and reports
 * "disconnected". stopVpn destroys the process, which ends the read loop, so run reaches that same
 * reporting.
 */
package com.rentafen.ovpn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.rentafen.util.AppLog;

/**
 * Runs the OpenVPN process and follows its output until it ends.
 */
public class OpenVpnManagementThread implements Runnable {
    private final OpenVPNService service;
    private final String[] argv;
    private Process process;

    OpenVpnManagementThread(OpenVPNService service, String[] argv) {
        this.service = service;
        this.argv = argv;
    }

    @Override
    public void run() {
        try {
            // Merging stderr into stdout means the single reader below sees error messages too.
            process = new ProcessBuilder(argv).redirectErrorStream(true).start();
            service.management = this;
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                AppLog.info(line);
                if (line.contains("Initialization Sequence Completed")) {
                    service.report("connected");
                }
            }
            AppLog.info("OpenVPN exited with " + process.waitFor());
        } catch (IOException | InterruptedException e) {
            AppLog.error("OpenVPN failed: " + e.getLocalizedMessage());
        }
        service.management = null;
        service.report("disconnected");
    }

    /**
     * Ends the OpenVPN process; run then reports the disconnect.
     */
    public void stopVpn() {
        process.destroy();
    }
}
