/*
 * Launcher entry point that passes its command-line arguments unchanged to Bootstrap.main.
 */
package com.welvizo.launcher;

import app.ui.Bootstrap;

public final class MainWrapper {

    public static void main(String[] args) {
        Bootstrap.main(args);
    }
}
