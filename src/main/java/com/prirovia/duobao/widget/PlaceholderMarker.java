/*
 * Empty package-private class with no fields or methods.
 */
package com.prirovia.duobao.widget;

class PlaceholderMarker {
}
