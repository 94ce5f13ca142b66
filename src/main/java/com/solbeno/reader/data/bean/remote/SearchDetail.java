/*
 * Declares a class with no fields or methods of its own.
 */
package com.solbeno.reader.data.bean.remote;

public class SearchDetail {
}
