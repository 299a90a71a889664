/*
 * Holds the integer ids that the bindings pass to setVariable, onFieldChange and
 * notifyPropertyChanged. DataBinderMapper's BR_NAMES table is indexed by these same values. Ids
 * 12, 15 and 17 have no constant here, and that table holds null at those positions, so a new id
 * must be added in both places at the same index.
 */
package com.example.ysu_library;

/**
 * Ids of the bindable properties the beans notify and of the variables the bindings hold, as the
 * data-binding compiler would give them (0 is every property).
 */
public class BR {
    public static final int _all = 0;
    public static final int author = 1;
    public static final int ballInfo = 2;
    public static final int barCode = 3;
    public static final int book = 4;
    public static final int bookAbstract = 5;
    public static final int bookName = 6;
    public static final int callNumber = 7;
    public static final int collectionNum = 8;
    public static final int displayName = 9;
    public static final int href = 10;
    public static final int activity = 11;
    public static final int number = 13;
    public static final int place = 14;
    public static final int publish = 16;
    public static final int remainNum = 18;
    public static final int state = 19;
    public static final int url = 20;
    public static final int userId = 21;
    public static final int userName = 22;
    public static final int value = 23;
    public static final int volume = 24;
}
