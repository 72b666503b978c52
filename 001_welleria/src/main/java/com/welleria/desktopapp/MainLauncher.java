/*
 * Entry point that passes its command-line arguments unchanged to DesktopApp.main.
 */
package com.welleria.desktopapp;

public class MainLauncher {

    /**
     * The mains.
     *
     * @param args the args
     */
    public static void main(String[] args) {
        DesktopApp.main(args);
    }
}
