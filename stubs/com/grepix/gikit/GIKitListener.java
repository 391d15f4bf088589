package com.grepix.gikit;

/**
 * Stand-in for the maker's kit (not served on any registry): the callback of a licence check,
 * success or error.
 */
public interface GIKitListener {

    void success(Object response);

    void error(Object error);
}
