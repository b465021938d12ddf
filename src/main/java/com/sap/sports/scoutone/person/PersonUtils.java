/*
 * Declares an empty final class with no fields or methods.
 */
package com.sap.sports.scoutone.person;

public final class PersonUtils {

}
