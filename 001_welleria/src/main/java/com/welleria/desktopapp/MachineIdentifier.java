/*
 * Computes a hex MD5 identifier for the machine. The input is the hardware serial number, or a key
 * built from the OS manufacturer and the first disk's serial on Linux or when the serial lookup
 * throws. The constructor also waits for the main window to start and then queues the license
 * dialog when no subscription is active and neither headless nor light mode is set; this is why
 * DesktopApp builds it on a background thread. toString returns the hash.
 */
package com.welleria.desktopapp;

import com.welleria.desktopapp.util.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javafx.application.Platform;

import oshi.SystemInfo;
import oshi.hardware.HardwareAbstractionLayer;
import oshi.software.os.OperatingSystem;

public class MachineIdentifier {
    private final String hash;
    private final static String fallbackId = "32746ibds,vpwo34erbqxt,.4379aa#";


    public MachineIdentifier() {
        String serialNumber = null;
        SystemInfo systemInfo = new SystemInfo();
        // DesktopApp.osName must already be set, or this comparison throws.
        if (DesktopApp.osName.equals(DesktopApp.OS_LINUX)) {
            serialNumber = buildMachineKey(systemInfo);
        } else {
            try {
                serialNumber = systemInfo.getHardware().getComputerSystem().getSerialNumber();
            } catch (Exception e) {
                serialNumber = buildMachineKey(systemInfo);
            }
        }
        // Convert serial number to hex HASH
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            md.update(serialNumber.getBytes());
            byte[] cipher_byte = md.digest();
            // Each of MD5's 16 bytes becomes two lowercase hex digits, which gives a 32-character
            // string.
            for (byte b : cipher_byte)
                sb.append(String.format("%02x", b & 0xff));
        } catch (NoSuchAlgorithmException e) {
            DesktopApp.LOG.error("Could not use MD5 Hash", e);
        }
        this.hash = sb.toString();
        //without an active subscription and outside headless or light mode, show the license dialog once the main window is up.
        if(!DesktopApp.subscriptionManager.isSubscriptionActive() && !DesktopApp.isHeadless && !DesktopApp.isLight) {
            // Polls every 20 ms until DesktopApp.mainWindow is assigned and reports that it has
            // started.
            while(DesktopApp.mainWindow==null || !DesktopApp.mainWindow.isStarted()){
                Utils.sleep(20);
            }
            Platform.runLater(() -> DesktopApp.mainWindow.showLicenseDialog());
        }
    }

    /**
     * Joins the trimmed OS manufacturer and first disk serial with fixed separators. Any
     * exception, such as having no disk stores, makes it return the fixed fallback key instead.
     */
    private String buildMachineKey(SystemInfo systemInfo) {
        String returnKey = null;
        try {
            String optSeparator = "]}";
            String serialOptSeparator = "]$[";
            String fieldSeparator = "{[";
            OperatingSystem operatingSystem = systemInfo.getOperatingSystem();
            HardwareAbstractionLayer abstractionLayer = systemInfo.getHardware();
            String manufacturers = operatingSystem.getManufacturer().trim();
            String serialNumber = abstractionLayer.getDiskStores().get(0).getSerial().trim();
            String uniqueMachineKey = fieldSeparator + manufacturers + serialOptSeparator + serialNumber
                    + serialOptSeparator + manufacturers + serialOptSeparator + serialNumber + serialNumber + optSeparator;
            returnKey = uniqueMachineKey;
        }catch(Exception e){
            DesktopApp.LOG.error("Could not get System info properly!",e);
        }finally {
            if(returnKey==null){
                returnKey = fallbackId;
            }
        }
        return returnKey;
    }

    @Override
    public String toString() {
        return hash;
    }
}
