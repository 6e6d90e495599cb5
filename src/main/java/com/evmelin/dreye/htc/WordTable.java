/*
 * Selects the word list: 0 for new words and 1 for history, the values SqlWordStore switches on.
 */
package com.evmelin.dreye.htc;

public enum WordTable {
    TABLE_NEWWORD(0),
    TABLE_HISTORY(1);

    int value;

    WordTable(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
