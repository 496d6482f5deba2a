/*
 * Holds one ConfigManager, created when this class is first initialized.
 */
package com.prirovia.duobao.app;

class ConfigManagerHolder {
    final static ConfigManager configManager = new ConfigManager();
}
