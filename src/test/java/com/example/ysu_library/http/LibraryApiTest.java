/*
 * Checks that OnlineDevice equality and its hash code use the IP alone. Two records with different
 * names, times and flags but the same IP are equal and form one set entry, while the same record
 * with another IP is not equal.
 */
package com.example.ysu_library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class LibraryApiTest {

    @Test
    public void onlineDevicesAreEqualByIpAlone() {
        LibraryApi.OnlineDevice phone = new LibraryApi.OnlineDevice("Android 手机", "2024-03-18 08:12:30", true, "10.20.1.17");
        LibraryApi.OnlineDevice pad = new LibraryApi.OnlineDevice("iPad 平板", "2024-03-18 09:01:47", false, "10.20.1.17");
        assertEquals(phone, pad);
        assertEquals(1, new HashSet<>(Arrays.asList(phone, pad)).size());
        assertNotEquals(phone, new LibraryApi.OnlineDevice("Android 手机", "2024-03-18 08:12:30", true, "10.20.3.41"));
    }
}
