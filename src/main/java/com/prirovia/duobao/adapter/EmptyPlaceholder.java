/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.prirovia.duobao.adapter;

class EmptyPlaceholder {
}
