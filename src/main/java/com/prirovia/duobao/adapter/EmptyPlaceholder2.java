/*
 * Class with no members, visible only inside the adapter package.
 */
package com.prirovia.duobao.adapter;

class EmptyPlaceholder2 {
}
