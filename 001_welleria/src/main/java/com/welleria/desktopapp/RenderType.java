/*
 * Renderer choices; UserPreferences saves the choice by ordinal, so reordering constants changes
 * what saved settings select.
 */
package com.welleria.desktopapp;

/**
 * The Enum RenderType.
 */
public enum RenderType {

    cloud,
    artstyleAI,
    abstractAI,
    vincentAI,
    vincentV2AI,
    artisticAI,
    photoStyleTransferAI,
    superResolutionAI,
    segmentationAI,
    colorizeAI,
    ganArtwork,
    sketchToArtworkAI;
}
