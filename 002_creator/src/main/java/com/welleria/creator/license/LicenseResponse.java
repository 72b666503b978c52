/*
 * The outcomes a licence check can report; GenerationServiceTest expects INVALID both for a blank
 * stored key and for a key the server refuses.
 */
package com.welleria.creator.license;

/**
 * Result of a licence check.
 */
public enum LicenseResponse {
    NO_CONNECTION, VALID, INVALID, EXPIRED, IN_USE, UNDEFINED
}
