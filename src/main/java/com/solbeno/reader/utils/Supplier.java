/*
 * A no-argument functional interface that returns a T, usable as a lambda target.
 */
package com.solbeno.reader.utils;

@FunctionalInterface
public interface Supplier<T> {
  T get();
}
