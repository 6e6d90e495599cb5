/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.evmelin.dreye;

public final class PlaceholderHolder {
}
