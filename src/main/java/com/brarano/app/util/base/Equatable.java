/*
 * Declares equal(Object), a comparison separate from Object.equals, for implementers.
 */
package com.brarano.app.util.base;

public interface Equatable {
    boolean equal(Object o);
}
