package com.daldalia.commons;

/**
 * ENTest run on this part's own copy of EN, which comes first on this part's class path.
 */
public class ENCopyTest extends ENTest {
}
