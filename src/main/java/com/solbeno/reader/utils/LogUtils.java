/*
 * Static debug and error logging entry points, each taking one message string.
 */
package com.solbeno.reader.utils;

public class LogUtils {
  private static final String TAG = "Log";

  public static void logDebug(String info) {
  }

  public static void logError(String info) {
  }
}
