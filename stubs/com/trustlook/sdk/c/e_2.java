/*
 * Stand-in for the cloud antivirus SDK's region setting (no such SDK is served by a registry).
 * The stand-in scans on the device, so the region only names where a real SDK would ask.
 */
package com.trustlook.sdk.c;

public enum e_2 {
    INTL
}
