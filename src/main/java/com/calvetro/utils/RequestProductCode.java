/*
 * Declares an empty public class with no fields or methods.
 */
package com.calvetro.utils;

public class RequestProductCode {
}
