package com.prirovia.duobao.app;

/**
 * Base of the app's constant interfaces.
 */
public interface Constants {
}
