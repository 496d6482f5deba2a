/*
 * Declares an empty public class with no fields or methods.
 */
package me.teldevex.thirdparty;

public class ThirdParty {


}
