/*
 * Hashes strings, byte arrays and files with MD5 and writes the 16-byte result as 32 lowercase hex
 * characters. All paths go through one shared static MessageDigest, so the methods that touch it
 * are synchronized, and digest() both finishes and resets it for the next caller. The string
 * helpers return null for null or blank input and encode with the platform default charset.
 */
package com.solbeno.reader.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
  protected static char HEX_DIGITS[] =
      {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  protected static MessageDigest digest = null;

  static {
    try {
      digest = MessageDigest.getInstance("MD5");
    } catch(NoSuchAlgorithmException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * @param info string to hash
   */
  public static String md5Salted(String info) {
    String temp = "SALT_PLACEHOLDER";

    return md5(info + temp);
  }

  public static String md5(String info) {
    if (info == null || info.trim().length() <= 0)
      return null;

    return md5Bytes(info.getBytes());
  }

  public static String md5WithSite(String info) {
    String temp = "http://www.site.example/";

    if (info == null || info.trim().length() <= 0)
      return null;

    // The blank check runs before the site suffix is appended, so null or blank info yields null.
    return md5Bytes((info + temp).getBytes());
  }

  public static boolean verify(String info, String checkInfo) {
    return md5(info).equals(checkInfo);
  }

  public static synchronized String md5File(File file) throws IOException {
    byte[] buffer = new byte[1024];
    int read = 0;

    try (InputStream is = new FileInputStream(file)) {
      // Feeds the file in 1024-byte chunks; read returns -1 at end of file, which ends the loop.
      while((read = is.read(buffer)) > 0) {
        digest.update(buffer, 0, read);
      }
    } catch (IOException e) {
      // A failed read leaves no partial input in the shared digest.
      digest.reset();
      throw e;
    }
    return bytesToHex(digest.digest());
  }

  public static synchronized String md5Bytes(byte[] bytes) {
    digest.update(bytes);
    return bytesToHex(digest.digest());
  }

  private static String bytesToHex(byte[] bytes) {
    return bytesRangeToHex(bytes, 0, bytes.length);
  }

  private static String bytesRangeToHex(byte[] bytes, int begin, int length) {
    StringBuffer hexString = new StringBuffer(2 * length);
    int end = begin + length;

    for(int index = begin; index < end; ++index) {
      appendHexByte(bytes[index], hexString);
    }

    return hexString.toString();
  }

  private static void appendHexByte(byte singleByte, StringBuffer hexString) {
    // The byte is widened to int, and masking before the shift keeps the sign bits out: 0xff
    // yields 'f','f' and 0x3a yields '3','a'.
    char high = HEX_DIGITS[(0xf0 & singleByte) >> 4];
    char low = HEX_DIGITS[0x0f & singleByte];
    hexString.append(high);
    hexString.append(low);
  }
}
