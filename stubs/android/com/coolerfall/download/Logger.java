/*
 * Stand-in for com.coolerfall.download.Logger, which no registry serves.
 */
package com.coolerfall.download;

public interface Logger {
    void log(String message);
}
