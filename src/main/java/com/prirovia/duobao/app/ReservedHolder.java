/*
 * Declares an empty package-private class with no members.
 */
package com.prirovia.duobao.app;

class ReservedHolder {
}
