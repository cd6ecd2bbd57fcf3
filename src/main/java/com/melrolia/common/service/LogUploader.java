/*
 * Contract for sending a log payload and returning true on success, as each implementation defines
 * success.
 */
package com.melrolia.common.service;

public interface LogUploader {
    boolean postLogs(String logs);
}
