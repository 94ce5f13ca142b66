/*
 * Checks that Md5Utils gives the same result when called from four threads at once. It runs 400
 * tasks that alternate between md5 and md5WithSite and compares each result with the value
 * computed on the test thread before the pool started. It then checks md5 of 1000 against a fixed
 * digest.
 */
package com.solbeno.reader.utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;

public class Md5UtilsTest {

    /** Request signs are made on several OkHttp threads at once: each must hash its own input. */
    @Test
    public void concurrentSignsStayCorrect() throws Exception {
        final String expected = Md5Utils.md5("1000YOUR_SIGN_KEY");
        final String other = Md5Utils.md5WithSite("secret");
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> results = new ArrayList<>();
        for (int i = 0; i < 400; i++) {
            // Even tasks call md5 and odd tasks call md5WithSite, so the two functions interleave
            // across the threads.
            final boolean first = i % 2 == 0;
            results.add(pool.submit((Callable<Boolean>) () -> first
                    ? expected.equals(Md5Utils.md5("1000YOUR_SIGN_KEY"))
                    : other.equals(Md5Utils.md5WithSite("secret"))));
        }
        for (Future<Boolean> r : results) {
            assertEquals(true, r.get());
        }
        pool.shutdown();
        assertEquals("a9b7ba70783b617e9998dc4dd82eb3c5", Md5Utils.md5("1000"));
    }
}
