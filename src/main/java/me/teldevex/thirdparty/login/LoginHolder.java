/*
 * Declares an empty package-private class with no members.
 */
package me.teldevex.thirdparty.login;

class LoginHolder {

}
