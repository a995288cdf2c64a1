/*
 * Empty class declaring no fields or methods.
 */
package com.cybevo.jinmicang;

public class DataBindingTriggerClass {
}
