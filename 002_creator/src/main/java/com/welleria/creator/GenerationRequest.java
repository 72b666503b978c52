/*
 * Carries the parameters of one image generation run in a mutable object whose setters return the
 * same instance, so calls can be chained. The constructor fills every field with a default and
 * draws a fresh random seed; the setters store values as given, with no range checks.
 */
package com.welleria.creator;

import java.util.Random;

/**
 * Holds batchSize, strength, image size, seed, steps,..
 */
public class GenerationRequest {

    /**
     * One generator shared by all instances, used only to pick the default seed.
     */
    private static final Random RANDOM = new Random();

    private String model;
    private int batchSize;
    private float cfgScale;
    private float noiseLevel;
    private float strength;
    private int width;

    private int height;

    /**
     * The number of denoising steps.
     */
    private int steps;

    private long seed;

    /**
     * Defaults: one image of 512 by 512 pixels, 10 steps, cfg scale 7.5, noise level 1.0, strength
     * 0.5 and the model name "Default".
     */
    public GenerationRequest() {
        model = "Default";
        batchSize = 1;
        cfgScale = 7.5f;
        noiseLevel = 1.0f;
        strength = 0.5f;
        width = 512;
        height = 512;
        steps = 10;
        // Any long can come out here, negative ones included, so each new request gets its own
        // seed until setSeed is called.
        seed = RANDOM.nextLong();
    }

    public int getBatchSize() {
        return batchSize;
    }

    /**
     * Each setter returns this, so for example new
     * GenerationRequest().setWidth(768).setHeight(768) yields one object with both sizes set.
     */
    public GenerationRequest setBatchSize(int batchSize) {
        this.batchSize = batchSize;
        return this;
    }

    public float getCfgScale() {
        return cfgScale;
    }

    public GenerationRequest setCfgScale(float cfgScale) {
        this.cfgScale = cfgScale;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public GenerationRequest setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public GenerationRequest setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getSteps() {
        return steps;
    }

    public GenerationRequest setSteps(int steps) {
        this.steps = steps;
        return this;
    }

    public long getSeed() {
        return seed;
    }

    public GenerationRequest setSeed(long seed) {
        this.seed = seed;
        return this;
    }

    public float getStrength() {
        return strength;
    }

    public GenerationRequest setStrength(float strength) {
        this.strength = strength;
        return this;
    }

    public float getNoiseLevel() {
        return noiseLevel;
    }

    public GenerationRequest setNoiseLevel(float noiseLevel) {
        this.noiseLevel = noiseLevel;
        return this;
    }

    public GenerationRequest setModel(String model) {
        this.model = model;
        return this;
    }

    public String getModel() {
        return model;
    }

}
