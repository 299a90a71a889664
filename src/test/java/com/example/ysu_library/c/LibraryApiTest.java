package com.example.ysu_library.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class LibraryApiTest {

    @Test
    public void onlineDevicesAreEqualByIpAlone() {
        LibraryApi.OnlineDevice phone = new LibraryApi.OnlineDevice("Android 手机", "2024-03-18 08:12:30", true, "10.20.1.17");
        assertEquals(phone, new LibraryApi.OnlineDevice("iPad 平板", "2024-03-18 09:01:47", false, "10.20.1.17"));
        assertNotEquals(phone, new LibraryApi.OnlineDevice("Android 手机", "2024-03-18 08:12:30", true, "10.20.3.41"));
    }
}
