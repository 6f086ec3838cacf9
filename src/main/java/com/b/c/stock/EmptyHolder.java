/*
 * Declares a public class that has no fields, methods or constructors of its own.
 */
package com.b.c.stock;

public class EmptyHolder {
}
