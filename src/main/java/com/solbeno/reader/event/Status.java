/*
 * Class with no declared members; only its implicit constructor exists.
 */
package com.solbeno.reader.event;

public class Status {
}
