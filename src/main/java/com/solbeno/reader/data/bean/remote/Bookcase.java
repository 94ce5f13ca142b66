/*
 * Empty placeholder class with no fields or behaviour.
 */
package com.solbeno.reader.data.bean.remote;

public class Bookcase {

}
