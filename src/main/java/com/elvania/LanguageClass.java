/*
 * Declares an empty class with no fields or methods.
 */
package com.elvania;

public class LanguageClass {
}
