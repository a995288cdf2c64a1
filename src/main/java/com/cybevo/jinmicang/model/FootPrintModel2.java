/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.cybevo.jinmicang.model;

public class FootPrintModel2 {
}
