/*
 * Sort directions carrying the codes 100 (DESC) and 101 (ASC) that queryWords switches on.
 */
package com.evmelin.dreye.htc;

public enum SortOrder {
    DESC(100),
    ASC(101);

    int value;

    SortOrder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
