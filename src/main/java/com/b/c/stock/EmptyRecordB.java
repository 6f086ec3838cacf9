/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.b.c.stock;

public class EmptyRecordB {

}
