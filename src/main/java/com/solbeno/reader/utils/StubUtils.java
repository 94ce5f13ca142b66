/*
 * Declares a public class with no members or behavior.
 */
package com.solbeno.reader.utils;

public class StubUtils {
}
