package com.solbeno.reader.utils;

/**
 * The hashing of Md5Utils under the name the callers use.
 */
public class EncryptUtils extends Md5Utils {
}
