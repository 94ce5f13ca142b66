/*
 * Mutable event carrying one boolean, which is false unless given to the constructor or assigned.
 */
package com.solbeno.reader.event;

public class Flag {

    public boolean enabled;

    public Flag() {
    }

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }
}
