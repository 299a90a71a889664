/*
 * Checks that coded events on the shared RxBus instance are routed by both code and payload type.
 * A subscriber sees only posts that match its code and class. Posts without a code reach none of
 * the coded subscribers.
 */
package com.example.ysu_library.http.rx;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import rx.Subscription;
import rx.functions.Action1;

public class RxBusTest {

    @Test
    public void codedEventReachesOnlyTheSubscriberOfItsCodeAndType() {
        final List<String> kicks = new ArrayList<>();
        final List<String> refreshes = new ArrayList<>();
        final List<Integer> numbers = new ArrayList<>();
        Subscription a = RxBus.getInstance().observeCoded(1, String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                kicks.add(s);
            }
        });
        Subscription b = RxBus.getInstance().observeCoded(2, String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                refreshes.add(s);
            }
        });
        Subscription c = RxBus.getInstance().observeCoded(1, Integer.class).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer i) {
                numbers.add(i);
            }
        });

        // Each post matches exactly one subscriber. Code 1 with a String reaches a, code 2 reaches
        // b, and code 1 with an Integer reaches c, not a. The uncoded "login" reaches none of
        // them.
        RxBus.getInstance().postCoded(1, "kick");
        RxBus.getInstance().postCoded(2, "refresh");
        RxBus.getInstance().postCoded(1, 7);
        RxBus.getInstance().post("login");

        assertEquals(Arrays.asList("kick"), kicks);
        assertEquals(Arrays.asList("refresh"), refreshes);
        assertEquals(Arrays.asList(7), numbers);
        // RxBus is a singleton that outlives this test, so the subscriptions are ended here, or
        // they would keep collecting events posted by other tests.
        a.unsubscribe();
        b.unsubscribe();
        c.unsubscribe();
    }
}
