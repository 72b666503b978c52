/*
 * Lists the kinds of content to process: none, image, video or webcam.
 */
package com.welleria.desktopapp;

/**
 * Allows for checking the type of content that is to be processed
 */
public enum ApplicationMode {

    NONE,
    IMAGE,
    VIDEO,
    WEBCAM;
}
