/*
 * Declares an empty class with no fields or methods.
 */
package com.solbeno.reader.data.bean;

public class LocalChapter {
}
