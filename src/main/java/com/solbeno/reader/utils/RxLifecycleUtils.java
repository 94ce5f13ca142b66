/*
 * Builds AutoDispose converters that tie an Rx subscription to an Android lifecycle owner; the
 * class holds only static helpers.
 */
package com.solbeno.reader.utils;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class RxLifecycleUtils {

  private RxLifecycleUtils() {
    // Throwing here blocks instantiation, even through reflection.
    throw new IllegalStateException("Can't instance the RxLifecycleUtils");
  }

  /**
   * Disposes the stream when the owner reaches ON_DESTROY.
   */
  public static <T> AutoDisposeConverter<T> bindUntilDestroy(
      LifecycleOwner lifecycleOwner) {
    // T is inferred where the converter is passed to as(), so one helper serves any stream type.
    return AutoDispose.autoDisposable(
        AndroidLifecycleScopeProvider.from(lifecycleOwner,
            Lifecycle.Event.ON_DESTROY));
  }
}
